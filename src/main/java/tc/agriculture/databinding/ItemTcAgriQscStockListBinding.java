/*
 * Binds one Stock to a card showing a name produced by Stock.convert and an amount line made of
 * the amount, a space and the unit. setItem and invalidateAll set dirty bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears the bits under the lock, reads amount
 * and unit once, builds both strings and writes them. The static inflate and bind methods create
 * the binding from the stock card layout or from an existing view.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agriculture.R;

public class ItemTcAgriQscStockListBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.support.v7.widget.CardView itemTcAgriQscStockList;
    private  final android.widget.TextView nameView;
    private  final android.widget.TextView amountView;
    /**
     * May be null; both cells are still written, using null-derived text.
     */
    private tc.agri.qsc.data.Stock mItem;

    /**
     * 0x1 marks a new item and 0x2 a full refresh; the initial -1 is replaced by 0x2 in the
     * constructor.
     */
    private long mDirtyFlags = -1;

    public ItemTcAgriQscStockListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three tagged views: the card at index 0, the name at 1 and the amount at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemTcAgriQscStockList = (android.support.v7.widget.CardView) bindings[0];
        this.itemTcAgriQscStockList.setTag(null);
        this.nameView = (android.widget.TextView) bindings[1];
        this.nameView.setTag(null);
        this.amountView = (android.widget.TextView) bindings[2];
        this.amountView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets exactly 0x2, which passes the 0x3 mask in executeBindings, so both cells are rewritten.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 7 reaches setItem; other ids return false, and a non-Stock value throws
     * ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (7 == variableId) {
                setItem((tc.agri.qsc.data.Stock) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Only marks bit 0x1 and schedules a rebind; the cells update in the next executeBindings.
     */
    public void setItem(tc.agri.qsc.data.Stock Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public tc.agri.qsc.data.Stock getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags while holding the lock lets an item set during this pass schedule a
        // fresh pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Number itemAmount = null;
        tc.agri.qsc.data.Stock item = mItem;
        java.lang.String amountViewAndItemAmount1ItemUnit = null;
        java.lang.String amountViewAndItemAmount1 = null;
        java.lang.CharSequence nameViewItemConvert = null;
        tc.base.data.Unit itemUnit = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves amount and unit null, and concatenation renders each as the
                // text "null", so the amount line reads "null null". With amount 12 and a unit, it
                // reads "12 " followed by the unit's string form. Stock.convert receives the whole
                // item, even when it is null.
                if (item != null) {
                    // read item.amount
                    itemAmount = item.amount;
                    // read item.unit
                    itemUnit = item.unit;
                }


                // read item.amount + " "
                amountViewAndItemAmount1 = (itemAmount) + (" ");


                // read item.convert()
                nameViewItemConvert = tc.agri.qsc.data.Stock.convert(item);


                // read (item.amount + " ") + item.unit
                amountViewAndItemAmount1ItemUnit = (amountViewAndItemAmount1) + (itemUnit);
        }
        // Both cells are written together, and only when bit 0x1 or 0x2 was set.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, amountViewAndItemAmount1ItemUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, nameViewItemConvert);
        }
    }

    /**
     * DataBindingUtil inflates the stock card layout under the given parent; its binding is cast
     * to this class.
     */
    public static ItemTcAgriQscStockListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriQscStockListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemTcAgriQscStockListBinding) DataBindingUtil.inflate(inflater, R.layout.item_tc_agri_qsc_stock_list, root, attachToRoot, bindingComponent);
    }

    public static ItemTcAgriQscStockListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root's layout params wait until the card is added to a
     * parent.
     */
    public static ItemTcAgriQscStockListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_tc_agri_qsc_stock_list, null, false), bindingComponent);
    }

    public static ItemTcAgriQscStockListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a view tagged with this layout's marker string is accepted; any other view raises
     * RuntimeException.
     */
    public static ItemTcAgriQscStockListBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_tc_agri_qsc_stock_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQscStockListBinding(bindingComponent, view);
    }
}
