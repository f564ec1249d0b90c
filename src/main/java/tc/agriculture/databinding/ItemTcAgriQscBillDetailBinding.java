/*
 * Binds a stock detail and its list position to a card with two text lines. Two variables feed it:
 * setItem sets bit 0x1, setIndex sets bit 0x2, and invalidateAll sets bit 0x4. executeBindings
 * takes and clears these bits under a lock and updates only the views whose inputs changed. The
 * first line shows what Stock.convert returns for the detail's stock, the second shows the amount
 * followed by the unit. The card carries the position as its tag for the shared willShowItemDetail
 * listener.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tc.agriculture.R;

public class ItemTcAgriQscBillDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CardView itemTcAgriQscUsageDetailList;
    public final TextView summary;
    private final TextView mboundView1;
    private int mIndex;
    private tc.agri.qsc.data.StockDetail mItem;
    /**
     * -1 has every bit set, so the first pass refreshes text, tag and listener alike.
     */
    private long mDirtyFlags = -1L;

    public ItemTcAgriQscBillDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Index 0 is the card, 1 the first text line and 2 the summary.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemTcAgriQscUsageDetailList = (CardView) bindings[0];
        this.itemTcAgriQscUsageDetailList.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.summary = (TextView) bindings[2];
        this.summary.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit. It falls inside the 0x5, 0x6 and 0x4 masks below, so
            // every step runs.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Id 7 takes the StockDetail and id 5 the position. Because setIndex takes an int, a null
        // value throws NullPointerException on unboxing and a non-Integer throws
        // ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 7:
                setItem((tc.agri.qsc.data.StockDetail) variable);
                variableSet = true;
                break;
            case 5:
                setIndex((Integer) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(tc.agri.qsc.data.StockDetail Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public tc.agri.qsc.data.StockDetail getItem() {
        return mItem;
    }

    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized (this) {
            // Only bit 0x2 is set, so a new position updates the tag without recomputing either
            // text line.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemStrAmount = null;
        tc.agri.qsc.data.Stock item = null;
        // The fields are read after the snapshot. Below, the local named item holds the detail's
        // stock, not the detail itself.
        int index = mIndex;
        java.lang.String itemStrAmountItemStockUnit = null;
        tc.base.data.Unit itemStockUnit = null;
        tc.agri.qsc.data.StockDetail itemStockDetail = mItem;

        // Mask 0x5 means the detail changed or a full rebind was asked for.
        if ((dirtyFlags & 0x5L) != 0) {


            // With no detail, the amount and the stock stay null.
            if (itemStockDetail != null) {
                // read item.strAmount()
                itemStrAmount = itemStockDetail.strAmount();
                // read item.stock
                item = itemStockDetail.stock;
            }


            // read item.strAmount() + " "
            itemStrAmountItemStockUnit = (itemStrAmount) + (" ");


            // The unit is read only when a stock exists, and string concatenation prints any null
            // part as null. For a detail whose strAmount() is "12.5" and whose unit prints as
            // "kg", the summary reads "12.5 kg".
            if (item != null) {
                // read item.unit
                itemStockUnit = item.unit;
            }


            // read item.strAmount() + " " + item.unit
            itemStrAmountItemStockUnit = itemStrAmountItemStockUnit + itemStockUnit;
        }
        // Mask 0x4 only: the listener is shared and does not depend on the item, so only a full
        // rebind attaches it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.itemTcAgriQscUsageDetailList.setOnClickListener(tc.agri.qsc.layout.AbstractBillDetailListFragment.willShowItemDetail);
        }
        // Mask 0x6 means the position changed or a full rebind was requested; the int is boxed
        // into an Integer tag.
        if ((dirtyFlags & 0x6L) != 0) {

            this.itemTcAgriQscUsageDetailList.setTag(index);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The stock is passed even when null, so what shows for a missing stock depends on
            // Stock.convert.
            TextViewBindingAdapter.setText(this.mboundView1, tc.agri.qsc.data.Stock.convert(item));
            TextViewBindingAdapter.setText(this.summary, itemStrAmountItemStockUnit);
        }
    }

    public static ItemTcAgriQscBillDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriQscBillDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated card is added to root.
        return DataBindingUtil.<ItemTcAgriQscBillDetailBinding>inflate(inflater, R.layout.item_tc_agri_qsc_bill_detail, root, attachToRoot, bindingComponent);
    }

    public static ItemTcAgriQscBillDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriQscBillDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_tc_agri_qsc_bill_detail, null, false), bindingComponent);
    }

    public static ItemTcAgriQscBillDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriQscBillDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root still carrying this layout's tag string is accepted; any other tag,
        // including the null left by an earlier binding, throws RuntimeException.
        if (!"layout/item_tc_agri_qsc_bill_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQscBillDetailBinding(bindingComponent, view);
    }
}
