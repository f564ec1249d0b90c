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
import android.widget.ScrollView;
import android.widget.TextView;

import tc.agri.qsc.data.StockDetail;
import tc.agriculture.BR;
import tc.agriculture.R;

/**
 * Binds fragment_tc_agri_qsc_storage_item to one StockDetail: category, material, amount with its
 * unit, supplier, supplier certificate and stock-in time.
 */
public class FragmentTcAgriQscStorageItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    // variables
    @Nullable
    private StockDetail mItem;
    /**
     * Bit 0x1 is the item and 0x2 a full rebind; either rewrites every row (mask 0x3).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentTcAgriQscStorageItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The detail is a plain Parcelable, so nothing is observed.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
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
        boolean variableSet = true;
        switch (variableId) {
            case BR.item:
                setItem((StockDetail) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(@Nullable StockDetail Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public StockDetail getItem() {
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
        StockDetail item = mItem;
        tc.agri.qsc.data.Stock itemStock = null;
        tc.base.data.Unit itemStockUnit = null;
        java.lang.String itemStockCategoryName = null;
        java.lang.String itemStockMaterialName = null;
        java.lang.String itemStrAmount = null;
        java.lang.String itemAmountText = null;
        java.lang.String itemSupplier = null;
        java.lang.String itemExtraCert = null;
        java.lang.String itemStrStockInTime = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With no item (the host passed no extra) every row stays empty.
            if (item != null) {
                // read item.stock
                itemStock = item.stock;
                // read item.strAmount()
                itemStrAmount = item.strAmount();
                // read item.getSupplier()
                itemSupplier = item.getSupplier();
                // read item.getExtraCert()
                itemExtraCert = item.getExtraCert();
                // read item.strStockInTime()
                itemStrStockInTime = item.strStockInTime();
            }
            if (itemStock != null) {
                // read item.stock.CategoryName()
                itemStockCategoryName = itemStock.CategoryName();
                // read item.stock.MaterialName()
                itemStockMaterialName = itemStock.MaterialName();
                // read item.stock.unit
                itemStockUnit = itemStock.unit;
            }
            if (item != null) {
                // read (item.strAmount()) + (" ") + (item.stock.unit)
                itemAmountText = itemStrAmount + " " + itemStockUnit;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, itemStockCategoryName);
            TextViewBindingAdapter.setText(this.mboundView2, itemStockMaterialName);
            TextViewBindingAdapter.setText(this.mboundView3, itemAmountText);
            TextViewBindingAdapter.setText(this.mboundView4, itemSupplier);
            TextViewBindingAdapter.setText(this.mboundView5, itemExtraCert);
            TextViewBindingAdapter.setText(this.mboundView6, itemStrStockInTime);
        }
    }

    @NonNull
    public static FragmentTcAgriQscStorageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTcAgriQscStorageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentTcAgriQscStorageItemBinding>inflate(inflater, R.layout.fragment_tc_agri_qsc_storage_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTcAgriQscStorageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTcAgriQscStorageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_tc_agri_qsc_storage_item, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentTcAgriQscStorageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTcAgriQscStorageItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root inflated from this layout carries this tag; any other view is rejected.
        if (!"layout/fragment_tc_agri_qsc_storage_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTcAgriQscStorageItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
