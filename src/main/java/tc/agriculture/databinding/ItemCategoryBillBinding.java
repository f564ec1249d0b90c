package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tc.agriculture.BR;
import tc.agriculture.R;
import tc.base.data.Category;

/**
 * Binds one Category to a row of the category picker. The row shows the name and carries the
 * category as its tag; the layout's android:onClick hands the row to
 * CategoryListBillActivity.selectCategoryOK, which returns the tag.
 */
public class ItemCategoryBillBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView mboundView0;
    // variables
    @Nullable
    private Category mItem;
    /**
     * Bit 0x1 is the item and 0x2 a full rebind; both are in the 0x3 mask.
     */
    private long mDirtyFlags = -1L;

    public ItemCategoryBillBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot: the root is the only view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the item is declared; index and total from the list adapter are not used.
        switch (variableId) {
            case BR.item:
                setItem((Category) variable);
                return true;
        }
        return false;
    }

    public void setItem(@Nullable Category Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public Category getItem() {
        return mItem;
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
        java.lang.String itemName = null;
        Category item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.name
                itemName = item.name;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The picker reads the chosen category back from the clicked row's tag.
            this.mboundView0.setTag(item);
            TextViewBindingAdapter.setText(this.mboundView0, itemName);
        }
    }

    @NonNull
    public static ItemCategoryBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCategoryBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCategoryBillBinding>inflate(inflater, R.layout.item_category_bill, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCategoryBillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCategoryBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_category_bill, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCategoryBillBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCategoryBillBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; any other view fails here.
        if (!"layout/item_category_bill_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCategoryBillBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
