/*
 * Binds a CoordinatorLayout screen with a toolbar and a FrameLayout content area to a
 * WebViewActivity variable, used only as the target of the toolbar's navigation click. Replacing
 * the activity sets bit 0x1 and invalidateAll sets 0x2, and each requests a rebind.
 * executeBindings consumes both bits together to install or clear the click handler. No fields are
 * observed, so nothing inside the activity causes a rebind.
 */
package tc.base.ui.databinding;

import tc.base.ui.R;

public class ActivityWebViewBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 and 3 are found by view id; slots 0 and 1, the root and the toolbar, are found by
     * their binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 2);
        sViewsWithIds.put(com.wq.photo.R.id.fragment, 3);
    }
    // views
    public final android.support.design.widget.CoordinatorLayout activityWebViewFragment;
    public final android.support.design.widget.AppBarLayout appBarLayout;
    public final android.widget.FrameLayout fragment;
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    private tc.base.ui.WebViewActivity mActivity;
    /**
     * Created on the first bind with a non-null activity and reused afterwards.
     */
    private OnClickListenerImpl mActivityOnNavigationClickAndroidViewViewOnClickListener;

    public ActivityWebViewBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Four slots in total: two tagged views and two id-mapped ones.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.activityWebViewFragment = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.activityWebViewFragment.setTag(null);
        this.appBarLayout = (android.support.design.widget.AppBarLayout) bindings[2];
        this.fragment = (android.widget.FrameLayout) bindings[3];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        // Drops the binding tag once the toolbar has been matched.
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation; either bit in 0x3 reruns the only binding block.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Only id 1 is accepted, and its value must be a WebViewActivity or the cast throws
            // ClassCastException.
            case 1 :
                setActivity((tc.base.ui.WebViewActivity) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(tc.base.ui.WebViewActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x1 records that the activity changed; requestRebind then schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public tc.base.ui.WebViewActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every change notification is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset as one locked step, so a concurrent setter cannot lose its bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener activityOnNavigationClickAndroidViewViewOnClickListener = null;

        tc.base.ui.WebViewActivity activity = mActivity;

            if ((dirtyFlags & 0x3L) != 0) {

                        // A null activity skips this block, so the handler stays null and is
                        // removed below.
                        if (activity != null) {
                            // read activity::onNavigationClick
                            if (mActivityOnNavigationClickAndroidViewViewOnClickListener == null) {
                                mActivityOnNavigationClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                            }
                            activityOnNavigationClickAndroidViewViewOnClickListener = mActivityOnNavigationClickAndroidViewViewOnClickListener.setValue(activity);
                        }
            }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on any change to the activity, including a change to null.
            this.toolbar.setNavigationOnClickListener(activityOnNavigationClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private tc.base.ui.WebViewActivity value;
        public OnClickListenerImpl setValue(tc.base.ui.WebViewActivity value) {
            this.value = value;
            // Returns null for a null target, so no handler is installed that would dereference
            // it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Delegates to the activity stored by the latest setValue.
            this.value.onNavigationClick(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivityWebViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWebViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityWebViewBinding)android.databinding.DataBindingUtil.<ActivityWebViewBinding>inflate(inflater, tc.base.ui.R.layout.activity_web_view, root, attachToRoot, bindingComponent);
    }
    public static ActivityWebViewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWebViewBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent, then validated and bound through bind.
        return bind(inflater.inflate(tc.base.ui.R.layout.activity_web_view, null, false), bindingComponent);
    }
    public static ActivityWebViewBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWebViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws if the root tag is not this layout's marker, for example for a view inflated from
        // a different layout.
        if (!"layout/activity_web_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWebViewBinding(bindingComponent, view);
    }
}
