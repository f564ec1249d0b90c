/*
 * Data binding class for the activity_farm_detail_ctrler_log layout, giving direct access to its
 * toolbar and SuperRecyclerView. The constructor maps the root, toolbar and recycler view into a
 * three-slot array, tags the root, and marks everything dirty. The activity variable can be set
 * through setVariable or setActivity, but executeBindings only clears the dirty flags and writes
 * nothing to any view. The static inflate and bind methods all end in bind, which checks the root
 * view's layout tag before building the binding.
 */
package com.dalvenix.fruitfarm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvenix.fruitfarm.R;
import com.lanroza.agriculture.farm.detail.cntrols.FarmDetailCtrlerLogActivity;

public class ActivityFarmDetailCtrlerLogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view IDs to slots in the bindings array: toolbar to 1, recyclerView to 2, while slot 0
     * is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final com.malinskiy.superrecyclerview.SuperRecyclerView recyclerView;
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    private FarmDetailCtrlerLogActivity mActivity;

    // runtime
    private long mDirtyFlags = -1L;

    public ActivityFarmDetailCtrlerLogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 covers the root plus the two ID-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (com.malinskiy.superrecyclerview.SuperRecyclerView) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        // Stores this binding on the root view so later lookups can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only flag this class sets; setActivity sets no flag and requests no
            // rebind.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 1 takes the activity, and the cast throws ClassCastException for any other type;
            // other ids return false so the caller knows the variable was not taken.
            case 1:
                setActivity((FarmDetailCtrlerLogActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setActivity(FarmDetailCtrlerLogActivity Activity) {
        this.mActivity = Activity;
    }

    public FarmDetailCtrlerLogActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock so an invalidateAll on another thread is
            // not lost between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityFarmDetailCtrlerLogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFarmDetailCtrlerLogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout resource comes from the tc.agriculture R class while the view IDs above come
        // from com.dalvenix.fruitfarm.R.
        return (ActivityFarmDetailCtrlerLogBinding) DataBindingUtil.inflate(inflater, tc.agriculture.R.layout.activity_farm_detail_ctrler_log, root, attachToRoot, bindingComponent);
    }

    public static ActivityFarmDetailCtrlerLogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFarmDetailCtrlerLogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and sends the result through the tag check in bind.
        return bind(inflater.inflate(tc.agriculture.R.layout.activity_farm_detail_ctrler_log, null, false), bindingComponent);
    }

    public static ActivityFarmDetailCtrlerLogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFarmDetailCtrlerLogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/activity_farm_detail_ctrler_log_0" is accepted; any other
        // view, including one with a null tag, throws a RuntimeException.
        if (!"layout/activity_farm_detail_ctrler_log_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFarmDetailCtrlerLogBinding(bindingComponent, view);
    }
}
