/*
 * Binds one row showing a StockDetail: the category name as a hint, the stock, the amount and the
 * unit, with a delete button and a clickable card. setItem and setIndex set bits in mDirtyFlags
 * and request a rebind, and executeBindings updates only the views fed by the changed input. No
 * observable fields are watched, so the views change only when a new item or index is set or
 * invalidateAll runs. Delete clicks go through callback1 to _internalCallbackOnClick, which hands
 * the current item to AbstractBillEditorFragment.willDeleteItemDetail, while card clicks go
 * straight to the shared willShowItemDetail listener.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agriculture.R;

public class ItemQscEditBillBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.support.v7.widget.CardView itemAgriQscEditBillDetail;
    /**
     * Receives item.stock.CategoryName() as its hint, not as its text.
     */
    @NonNull
    private final android.widget.TextView textView1;
    @NonNull
    private final android.widget.TextView textView2;
    /**
     * Shows item.strAmount().
     */
    @NonNull
    private final android.widget.TextView textView3;
    @NonNull
    private final android.widget.TextView textView4;
    /**
     * Delete button; its click listener is callback1.
     */
    @NonNull
    private final android.widget.ImageButton imageButton5;
    // variables
    @Nullable
    private tc.agri.qsc.data.StockDetail mItem;
    /**
     * Used only as the card's tag.
     */
    private int mIndex;
    // listeners
    private final android.view.View.OnClickListener callback1;

    /**
     * The 0 passed to super reserves no observer slots, so onFieldChange has no field changes to
     * handle. callback1 is created with id 1, the sourceId later passed to
     * _internalCallbackOnClick.
     */
    public ItemQscEditBillBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemAgriQscEditBillDetail = (android.support.v7.widget.CardView) bindings[0];
        this.itemAgriQscEditBillDetail.setTag(null);
        this.textView1 = (android.widget.TextView) bindings[1];
        this.textView1.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[2];
        this.textView2.setTag(null);
        this.textView3 = (android.widget.TextView) bindings[3];
        this.textView3.setTag(null);
        this.textView4 = (android.widget.TextView) bindings[4];
        this.textView4.setTag(null);
        this.imageButton5 = (android.widget.ImageButton) bindings[5];
        this.imageButton5.setTag(null);
        setRootTag(root);
        // listeners
        callback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // callback1 is assigned before this first rebind request, and the pass it requests
        // installs callback1 on imageButton5.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Each mask in executeBindings (0x5, 0x6, 0x4) contains bit 0x4, so this one bit
                // drives a full pass that updates every view and sets both click listeners.
                mDirtyFlags = 0x4L;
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
        // Id 7 sets item and 5 sets index, and other ids return false. A null for id 5 fails when
        // it is unboxed to int.
        switch (variableId) {
            case 7 :
                setItem((tc.agri.qsc.data.StockDetail) variable);
                break;
            case 5 :
                setIndex((int) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable tc.agri.qsc.data.StockDetail Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is tested only by the 0x5 masks, so a new item refreshes the four text views
            // but leaves the listeners alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public tc.agri.qsc.data.StockDetail getItem() {
        return mItem;
    }
    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized(this) {
            // Bit 0x2 reaches only the 0x6 block, which retags the card.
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
        // No observer slots were reserved, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // item
        tc.agri.qsc.data.StockDetail item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.stock != null
        boolean itemStockJavaLangObjectNull = false;
        // item.stock.unit
        tc.base.data.Unit itemStockUnit = null;
        // index
        int index = mIndex;
        // item.stock
        tc.agri.qsc.data.Stock itemStock = null;
        // item.stock.CategoryName()
        java.lang.String itemStockCategoryName = null;
        // item.strAmount()
        java.lang.String itemStrAmount = null;

        // With a null item, stock and amount stay null. With a null stock, unit and category name
        // stay null. Those nulls go on to the views and to Stock.convert and Unit.convert.
        if ((dirtyFlags & 0x5L) != 0) {

                // read item != null
                itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {


                itemStock = item.stock;

                // strAmount() is called only on passes where bit 0x1 or 0x4 is set, so a later
                // change inside the same StockDetail does not show until setItem or invalidateAll
                // runs again.
                itemStrAmount = item.strAmount();
            }


                // read item.stock != null
                itemStockJavaLangObjectNull = (itemStock) != (null);
            if (itemStockJavaLangObjectNull) {




                itemStockUnit = itemStock.unit;

                itemStockCategoryName = itemStock.CategoryName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Both listeners are set only on a full pass (0x4) because neither depends on the item
            // or the index. The card's listener is one static object shared by all rows, and the
            // index tag set below is what tells rows apart.
            this.itemAgriQscEditBillDetail.setOnClickListener(tc.agri.qsc.layout.AbstractBillEditorFragment.willShowItemDetail);
            this.imageButton5.setOnClickListener(callback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Retags the card with the row index on every index change or full pass.
            this.itemAgriQscEditBillDetail.setTag(index);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The category name goes to the hint, so it shows only while textView1 has no text.
            this.textView1.setHint(itemStockCategoryName);
            // read TextView.setText(textView2, Stock.convert(item.stock))
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, tc.agri.qsc.data.Stock.convert(itemStock));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, itemStrAmount);
            // read TextView.setText(textView4, Unit.convert(item.stock.unit))
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, tc.base.data.Unit.convert(itemStockUnit));
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        tc.agri.qsc.data.StockDetail item = mItem;



        // mItem is read at click time, not at bind time, so a click after setItem passes the newer
        // item, and a click before any item is set passes null. sourceId is not checked because
        // callback1 is the only callback here.
        tc.agri.qsc.layout.AbstractBillEditorFragment.willDeleteItemDetail(item);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): index
        flag 2 (0x4L): null
    flag mapping end*/

    @NonNull
    public static ItemQscEditBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemQscEditBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_qsc_edit_bill and returns the binding for its root, cast
        // to this class.
        return (ItemQscEditBillBinding) DataBindingUtil.inflate(inflater, R.layout.item_qsc_edit_bill, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemQscEditBillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemQscEditBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and not attached, then binds the new root through the tag check
        // in bind.
        return bind(inflater.inflate(R.layout.item_qsc_edit_bill, null, false), bindingComponent);
    }
    @NonNull
    public static ItemQscEditBillBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemQscEditBillBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag; the exception message shows
        // the tag that was found.
        if (!"layout/item_qsc_edit_bill_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQscEditBillBinding(bindingComponent, view);
    }
}
