/*
 * Binds the activity_category_list_bill layout to a CategoryListBillActivity and gives typed
 * access to its four views. Setting the activity, or invalidating, marks dirty bits under the
 * object lock and requests a rebind. executeBindings then reads activity.items and installs a
 * RecyclerView adapter built from that list and the activity's row binding class. No observable is
 * watched, so later changes to the activity's fields show up only after the activity is set again
 * or all bindings are invalidated.
 */
package tc.agriculture.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import tc.agri.qsc.layout.CategoryListBillActivity;
import tc.agriculture.BR;
import tc.agriculture.R;
import tc.base.data.Category;

public class ActivityCategoryListBillBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two text views have ids but no bound expressions, so they are found by id and placed
        // in binding slots 2 and 3 rather than found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView6, 2);
        sViewsWithIds.put(R.id.textView7, 3);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout activityCategoryListBill;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView textView6;
    @NonNull
    public final android.widget.ImageButton textView7;
    // variables
    @Nullable
    private CategoryListBillActivity mActivity;

    /**
     * Starts with every bit set so hasPendingBindings is true even before the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;
    public ActivityCategoryListBillBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero tracked observables, which matches onFieldChange never asking for a rebind.
        super(bindingComponent, root, 0);
        // Four slots: slot 0 is the root, slot 1 the tagged RecyclerView, and slots 2 and 3 the
        // id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.activityCategoryListBill = (android.widget.RelativeLayout) bindings[0];
        // Clears the marker tag the layout used for lookup, leaving the view's tag free.
        this.activityCategoryListBill.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.textView6 = (android.widget.TextView) bindings[2];
        this.textView7 = (android.widget.ImageButton) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 0x2. executeBindings tests the mask 0x3, so a full invalidate and
                // a new activity both reinstall the adapter.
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

    /**
     * Returns false for any id other than BR.activity, for example BR.item (7), so callers can
     * tell that the variable is not part of this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case BR.activity :
                setActivity((CategoryListBillActivity) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable CategoryListBillActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public CategoryListBillActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags in one locked step, so a change that arrives during the rest
        // of this pass sets fresh bits and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.ArrayList<Category> activityItems = null;
        tc.agri.qsc.layout.CategoryListBillActivity activity = mActivity;

        if ((dirtyFlags & 0x3L) != 0) {

                // With no activity set, activityItems stays null and is still passed to
                // toObservableList.
                if (activity != null) {
                    // read activity.items
                    activityItems = activity.items;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The adapter is rebuilt on each qualifying pass from the current list reference.
            android.databinding.adapters.BindingViewAdapter.setAdapter(this.recyclerView, android.databinding.adapters.BindingViewAdapter.toObservableList(activityItems), android.databinding.adapters.BindingViewAdapter.creator(tc.agri.qsc.layout.CategoryListBillActivity.activityCategoryListBillBindingCLass));
        }
    }
    @NonNull
    public static ActivityCategoryListBillBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCategoryListBillBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityCategoryListBillBinding)android.databinding.DataBindingUtil.<ActivityCategoryListBillBinding>inflate(inflater, tc.agriculture.R.layout.activity_category_list_bill, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCategoryListBillBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCategoryListBillBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds through the tag check in bind.
        return bind(inflater.inflate(tc.agriculture.R.layout.activity_category_list_bill, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCategoryListBillBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCategoryListBillBinding bind(@NonNull android.view.View view, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag, so binding any other view
        // throws.
        if (!"layout/activity_category_list_bill_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCategoryListBillBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
