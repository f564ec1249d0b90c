/*
 * Fills one TableRow of the item_qsc_bill_detail layout from a StockDetail: the converted stock,
 * its category name, and the amount followed by the unit. setItem sets dirty bit 0x1 and requests
 * a rebind, and invalidateAll sets bit 0x2 to force a full refresh. executeBindings takes the bits
 * under the lock and, when either bit is set, walks item → stock → unit and category and writes
 * all three cells together. The static inflate and bind methods build instances after checking the
 * root's layout tag.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agriculture.R;

/**
 * Holds the row and three text cells. Its only variable is the StockDetail under id 7.
 */
public class ItemQscBillDetailBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TableRow rowView;
    @NonNull
    private final android.widget.TextView stockView;
    @NonNull
    private final android.widget.TextView categoryView;
    @NonNull
    private final android.widget.TextView amountView;
    // variables
    private tc.agri.qsc.data.StockDetail mItem;

    public ItemQscBillDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots are mapped: the row is 0, and the stock, category and amount cells are 1 to
        // 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rowView = (android.widget.TableRow) bindings[0];
        // The binding marker tags are cleared from each mapped view once it is captured.
        this.rowView.setTag(null);
        this.stockView = (android.widget.TextView) bindings[1];
        this.stockView.setTag(null);
        this.categoryView = (android.widget.TextView) bindings[2];
        this.categoryView.setTag(null);
        this.amountView = (android.widget.TextView) bindings[3];
        this.amountView.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so that the first executeBindings pass fills all three cells.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies inside the 0x3 mask that executeBindings tests, so it redraws every
                // cell.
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
            // Only id 7 is accepted. Any other id returns false and leaves the row unchanged.
            if (7 == variableId) {
                setItem((tc.agri.qsc.data.StockDetail) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable tc.agri.qsc.data.StockDetail Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed. notifyPropertyChanged(7) uses the same id that
            // setVariable accepts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public tc.agri.qsc.data.StockDetail getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setItem during binding sets a new bit and triggers
            // another pass.
            mDirtyFlags = 0;
        }
        tc.agri.qsc.data.StockDetail item = mItem;
        // Every local starts as null, so each read skipped for a null item or stock leaves its
        // cell input null.
        java.lang.String amountAmountItemItemUnit = null;
        tc.base.data.Unit itemStockUnit = null;
        tc.agri.qsc.data.Stock itemStock = null;
        java.lang.String itemStockCategoryName = null;
        java.lang.String itemStrAmount = null;

        // Mask 0x3 covers both a new item and a full refresh, so the cells are recomputed in
        // either case.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves stock and strAmount null.
                if (item != null) {
                    // read item.stock
                    itemStock = item.stock;
                    // read item.strAmount()
                    itemStrAmount = item.strAmount();
                }


                // Checked separately, because a non-null item can still have a null stock, which
                // leaves unit and category null.
                if (itemStock != null) {
                    // read item.stock.unit
                    itemStockUnit = itemStock.unit;
                    // read item.stock.CategoryName()
                    itemStockCategoryName = itemStock.CategoryName();
                }


                // read (item.strAmount()) + (" ")
                amountAmountItemItemUnit = (itemStrAmount) + (" ");


                // read ((item.strAmount()) + (" ")) + (item.stock.unit)
                amountAmountItemItemUnit = (amountAmountItemItemUnit) + (itemStockUnit);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Stock.convert gets the stock object itself, which can be null, and decides its text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.stockView, tc.agri.qsc.data.Stock.convert(itemStock));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.categoryView, itemStockCategoryName);
            // The amount text comes from Java string concatenation, so a null amount or unit
            // appears as the word "null". Example: strAmount "12.5" and a unit whose string form
            // is "kg" give "12.5 kg".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, amountAmountItemItemUnit);
        }
    }

    @NonNull
    public static ItemQscBillDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemQscBillDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Takes the library's inflate path, which creates the binding through the layout's
        // registered tag.
        return (ItemQscBillDetailBinding) DataBindingUtil.inflate(inflater, R.layout.item_qsc_bill_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemQscBillDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemQscBillDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and detached, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.item_qsc_bill_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ItemQscBillDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemQscBillDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException naming the tag it found if the view was not inflated from
        // item_qsc_bill_detail.
        if (!"layout/item_qsc_bill_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQscBillDetailBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
