/*
 * Connects the stock in farm list layout to a StockInFarmListActivity; the only bound behavior is
 * the toolbar's navigation click, which is forwarded to the activity. mDirtyFlags uses two bits,
 * 0x1 for a new activity and 0x2 for a full invalidate, and executeBindings refreshes the listener
 * when either is set. No observable fields are watched, so a new pass comes only from setActivity
 * or invalidateAll. The static inflate and bind methods create instances after checking the root
 * view's tag.
 */
package tc.agriculture.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import tc.agri.qsc.layout.StockInFarmListActivity;
import tc.agriculture.R;

public class ActivityStockInFarmListLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The spinner and recycler view are found by id in slots 2 and 3; the toolbar, in slot 1,
        // is found by its binding tag, which the constructor clears.
        sViewsWithIds.put(R.id.spinner, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.Spinner spinner;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private StockInFarmListActivity mActivity;
    private OnClickListenerImpl mNavigationClickListener;

    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x2, which still
     * passes the 0x3 mask.
     */
    private long mDirtyFlags = -1L;

    public ActivityStockInFarmListLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields: nothing is ever registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        // Four view slots: 0 root, 1 toolbar, 2 spinner, 3 recycler view.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        this.spinner = (android.widget.Spinner) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the activity; other ids return false.
        switch (variableId) {
            case 1 :
                setActivity((StockInFarmListActivity) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setActivity(@Nullable StockInFarmListActivity Activity) {
        mActivity = Activity;
        synchronized(this) {
        // Bit 0x1 marks a new activity; notifyPropertyChanged(1) then tells listeners about
        // variable 1 before the rebind is scheduled.
        mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public StockInFarmListActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no field change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a setActivity arriving during this pass
        // schedules another one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tc.agri.qsc.layout.StockInFarmListActivity activity = mActivity;
        android.view.View.OnClickListener activityNavigationClick = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // The listener object is made once and retargeted to the current activity on each
                // pass; with a null activity, activityNavigationClick stays null and the toolbar's
                // navigation listener is cleared.
                if (activity != null) {
                    // read activity::onNavigationClick
                    if (mNavigationClickListener == null) {
                        mNavigationClickListener = new OnClickListenerImpl();
                    }
                    mNavigationClickListener.setValue(activity);
                    activityNavigationClick = mNavigationClickListener;
                }
        }
        // Uses the same 0x3 mask as the read above: flags 0x1 after setActivity or 0x2 after
        // invalidateAll both reset the listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.toolbar.setNavigationOnClickListener(activityNavigationClick);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private tc.agri.qsc.layout.StockInFarmListActivity value;
        /**
         * Returns this for a non-null value and null otherwise; executeBindings calls it only with
         * a non-null activity.
         */
        public OnClickListenerImpl setValue(tc.agri.qsc.layout.StockInFarmListActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
            public void onClick(android.view.View arg0) {
                // Runs only after setValue with a non-null activity, since the listener is
                // attached only then.
                this.value.onNavigationClick(arg0); 
            }
        }
    @NonNull
    public static ActivityStockInFarmListLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityStockInFarmListLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityStockInFarmListLayoutBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, tc.agriculture.R.layout.activity_stock_in_farm_list_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityStockInFarmListLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityStockInFarmListLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked by bind.
        return bind(inflater.inflate(tc.agriculture.R.layout.activity_stock_in_farm_list_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityStockInFarmListLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityStockInFarmListLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root's tag names this layout, so a view from another layout, or one
        // with no tag, cannot be bound.
        if (!"layout/activity_stock_in_farm_list_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityStockInFarmListLayoutBinding(bindingComponent, view);
    }
}
