/*
 * Binds the activity_usage_farm_list layout: a toolbar, a spinner and a recycler view. Its one
 * variable, the activity, drives the toolbar's navigation click. setActivity sets dirty bit 0x1
 * and requests a rebind; invalidateAll sets 0x2. executeBindings runs when either bit is set,
 * wraps the activity in a reused OnClickListenerImpl and installs it on the toolbar. The flags are
 * shared state, and every access to them is locked on this.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import tc.agri.qsc.layout.UsageFarmListActivity;
import tc.agriculture.R;

public class ActivityUsageFarmListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null means no included binding layouts are mapped.
        sIncludes = null;
        // The spinner and recycler view sit at slots 2 and 3 by id. The toolbar is at slot 1
        // through a layout tag, and the root is at slot 0. That gives the array size of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spinner, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    // views
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private UsageFarmListActivity mActivity;
    // reused navigation click listener
    @Nullable
    private OnClickListenerImpl mActivityOnNavigationClickAndroidViewViewOnClickListener;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with all bits set. The constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    public ActivityUsageFarmListBinding(@NonNull DataBindingComponent bindingComponent,
                                        @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below must match the widget type in the layout, or it throws
        // ClassCastException.
        final Object[] bindings =
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.spinner = (Spinner) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        // The toolbar was found through its tag, and that tag is cleared now that the view has
        // been read.
        this.toolbar.setTag(null);
        // Links the binding to root. invalidateAll then requests the first pass, which sets the
        // toolbar listener.
        setRootTag(root);
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static ActivityUsageFarmListBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUsageFarmListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUsageFarmListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static ActivityUsageFarmListBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot,
                                                       @NonNull DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding. attachToRoot decides
        // whether the view joins root.
        return DataBindingUtil.<ActivityUsageFarmListBinding>inflate(inflater,
                R.layout.activity_usage_farm_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityUsageFarmListBinding inflate(@NonNull LayoutInflater inflater,
                                                       @NonNull DataBindingComponent bindingComponent) {
        // Inflated with no parent. The view then has to pass bind's tag check.
        return bind(inflater.inflate(R.layout.activity_usage_farm_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityUsageFarmListBinding bind(@NonNull View view,
                                                    @NonNull DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag. Any other view, or a null tag, throws with the
        // tag it found.
        if (!"layout/activity_usage_farm_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUsageFarmListBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The invalidate-all bit, separate from the 0x1 activity bit. Either bit makes
            // executeBindings reapply the listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the activity. A value of another type under id 1 throws ClassCastException, and
        // any other id returns false.
        switch (variableId) {
            case 1: {
                setActivity((UsageFarmListActivity) variable);
                break;
            }
            default: {
                variableSet = false;
            }
        }
        return variableSet;
    }

    public void setActivity(@Nullable UsageFarmListActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            // Marks the activity as changed so that the next pass rebinds the toolbar listener.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers registered on this binding that property 1 changed. requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public UsageFarmListActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works from one value even if setActivity runs meanwhile.
        UsageFarmListActivity activity = mActivity;
        OnClickListenerImpl activityOnNavigationClickAndroidViewViewOnClickListener = null;
        // 0x3 covers both the activity bit and the invalidate-all bit. For example, after
        // setActivity the flags are 0x1, and 0x1 & 0x3 is nonzero, so the listener is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {

            // If activity is null, the local listener stays null, and the toolbar's navigation
            // listener is set to null.
            if (activity != null) {
                // read activity::onNavigationClick

                if (mActivityOnNavigationClickAndroidViewViewOnClickListener == null) {
                    mActivityOnNavigationClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // The cached instance is pointed at the current activity and returned. setValue
                // returns null only for a null value, and this call never passes one.
                activityOnNavigationClickAndroidViewViewOnClickListener = mActivityOnNavigationClickAndroidViewViewOnClickListener.setValue(activity);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs under the same mask as above, so the listener and the toolbar are updated
            // together.
            this.toolbar.setNavigationOnClickListener(activityOnNavigationClickAndroidViewViewOnClickListener);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * The activity that clicks go to, replaced on each binding pass.
         */
        private UsageFarmListActivity value;

        /**
         * Returning null for a null value means the caller installs no listener at all.
         */
        public OnClickListenerImpl setValue(UsageFarmListActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Calls the activity's onNavigationClick with the clicked view.
            this.value.onNavigationClick(arg0);
        }
    }
}
