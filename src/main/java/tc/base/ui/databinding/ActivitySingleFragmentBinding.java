/*
 * Binds a CoordinatorLayout screen with a toolbar, a submit text and a scrolling fragment
 * container to a SingleFragmentActivity variable, whose only effect on the views is the toolbar
 * navigation click handler. setActivity sets bit 0x1 and invalidateAll sets 0x2. When either bit
 * is set, executeBindings snapshots and clears them and points the toolbar's navigation listener
 * at the activity. No observable fields are registered, so changes inside the activity never
 * trigger a rebind.
 */
package tc.base.ui.databinding;

import tc.base.ui.R;

public class ActivitySingleFragmentBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 4 are found by view id; slot 0 is the root and slot 1 the toolbar, both matched
     * by binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 2);
        sViewsWithIds.put(R.id.submit, 3);
        sViewsWithIds.put(com.wq.photo.R.id.fragment, 4);
    }
    // views
    public final android.support.design.widget.CoordinatorLayout activitySingleFragment;
    public final android.support.design.widget.AppBarLayout appBarLayout;
    public final android.support.v4.widget.NestedScrollView fragment;
    public final android.widget.TextView submit;
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    private tc.base.ui.SingleFragmentActivity mActivity;
    /**
     * One listener instance is kept and retargeted on each rebind.
     */
    private OnClickListenerImpl mActivityOnNavigationClickAndroidViewViewOnClickListener;

    public ActivitySingleFragmentBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Zero observed fields, so nothing inside the activity is watched.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.activitySingleFragment = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.activitySingleFragment.setTag(null);
        this.appBarLayout = (android.support.design.widget.AppBarLayout) bindings[2];
        this.fragment = (android.support.v4.widget.NestedScrollView) bindings[4];
        this.submit = (android.widget.TextView) bindings[3];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Initial full bind; with no activity yet, the toolbar gets a null handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit and is covered by the 0x3 mask in
                // executeBindings.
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
            // Id 1 is the activity; unknown ids return false and change nothing.
            case 1 :
                setActivity((tc.base.ui.SingleFragmentActivity) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(tc.base.ui.SingleFragmentActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x1 marks the activity as replaced.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public tc.base.ui.SingleFragmentActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because there are no observed fields to report on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setActivity that races with the bind leaves
            // a bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener activityOnNavigationClickAndroidViewViewOnClickListener = null;

        tc.base.ui.SingleFragmentActivity activity = mActivity;

            // Example: after setActivity(a) the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
            // listener is retargeted to a; after setActivity(null) the block runs but leaves the
            // listener null.
            if ((dirtyFlags & 0x3L) != 0) {

                        if (activity != null) {
                            // read activity::onNavigationClick
                            if (mActivityOnNavigationClickAndroidViewViewOnClickListener == null) {
                                mActivityOnNavigationClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                            }
                            activityOnNavigationClickAndroidViewViewOnClickListener = mActivityOnNavigationClickAndroidViewViewOnClickListener.setValue(activity);
                        }
            }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passing null removes any earlier handler, so a cleared activity stops receiving
            // clicks.
            this.toolbar.setNavigationOnClickListener(activityOnNavigationClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private tc.base.ui.SingleFragmentActivity value;
        public OnClickListenerImpl setValue(tc.base.ui.SingleFragmentActivity value) {
            this.value = value;
            // A null target yields null, so the toolbar gets no handler rather than one that would
            // fail on click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls onNavigationClick on whichever activity was last set.
            this.value.onNavigationClick(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivitySingleFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySingleFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates under the given parent and binds; attaching depends on attachToRoot.
        return (ActivitySingleFragmentBinding)android.databinding.DataBindingUtil.<ActivitySingleFragmentBinding>inflate(inflater, tc.base.ui.R.layout.activity_single_fragment, root, attachToRoot, bindingComponent);
    }
    public static ActivitySingleFragmentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySingleFragmentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.base.ui.R.layout.activity_single_fragment, null, false), bindingComponent);
    }
    public static ActivitySingleFragmentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySingleFragmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; anything else throws before any
        // cast.
        if (!"layout/activity_single_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySingleFragmentBinding(bindingComponent, view);
    }
}
