/*
 * Binds one ProductDist record to a card row. Six text views show the batch, operator, receiver,
 * address, product and date, and a click on the card is routed to the edit handler. The
 * constructor takes the seven views out of the inflated layout, clears their tags and calls
 * invalidateAll, so the first pass is always a full bind. setItem and invalidateAll only set bits
 * in mDirtyFlags and ask for a rebind; executeBindings later takes those bits under the object's
 * lock and writes the views. The static inflate and bind helpers are the only ways shown to create
 * an instance.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import tc.User;
import tc.agri.qsc.data.ProductDist;

public class ItemTcAgriQscProductDistListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CardView itemTcAgriQscProductDistList;
    private final TextView mboundView3;
    private final TextView mboundView5;
    private final TextView mboundView6;
    public final TextView summary;
    public final TextView text1;
    public final TextView text2;
    private ProductDist mItem;
    private OnClickListenerImpl mFragmentWillEditItemAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 marks a changed item and bit 0x2 marks a full rebind. The starting value -1 never
     * reaches executeBindings, because the constructor's invalidateAll call overwrites it with
     * 0x2.
     */
    private long mDirtyFlags = -1;

    public ItemTcAgriQscProductDistListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven views come back indexed by binding position: 0 is the card, 1 summary, 2 text1, 4
        // text2, and 3, 5 and 6 are the private text views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.itemTcAgriQscProductDistList = (CardView) bindings[0];
        // Clearing the layout tags frees each view's tag slot, which executeBindings later reuses
        // to hold the item on the card.
        this.itemTcAgriQscProductDistList.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.summary = (TextView) bindings[1];
        this.summary.setTag(null);
        this.text1 = (TextView) bindings[2];
        this.text1.setTag(null);
        this.text2 = (TextView) bindings[4];
        this.text2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but a pending item change is not lost: executeBindings
            // tests 0x3, so the 0x2 bit alone still rebinds the text as well as the listener.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 7 (item) is accepted and any other id returns false. A value of another type for
        // id 7 throws ClassCastException at the cast.
        switch (variableId) {
            case 7: // item
                setItem((tc.agri.qsc.data.ProductDist) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(tc.agri.qsc.data.ProductDist Item) {
        this.mItem = Item;
        synchronized (this) {
            // ORing keeps any pending 0x2 bit. For example, right after construction the flags are
            // 0x2, setItem makes them 0x3, and the next pass sets both the text and the click
            // listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public tc.agri.qsc.data.ProductDist getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 observable fields, so no field change can reach this
        // method and it reports none.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset use the same lock as setItem and invalidateAll, so bits set during a
        // pass survive for the next one instead of being cleared by it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long itemTime = 0L;
        java.lang.String itemReceiverJavaLangString = null;
        java.lang.CharSequence itemAddress = null;
        tc.agri.qsc.data.Product itemProduct = null;
        User itemReceiver1 = null;
        java.lang.String itemTimeDateDEFAULTDATEFORMAT = null;
        tc.agri.qsc.data.Batch itemBatch = null;
        tc.agri.qsc.data.ProductDist item = mItem;
        User itemOperator = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves every value at its default: the references stay null and itemTime
            // stays 0L. The receiver string is still built by Java concatenation, which writes
            // "null" before the suffix, and 0L is still formatted as a date.
            if (item != null) {
                // read item.receiver
                itemReceiver1 = item.receiver;
                // read item.product
                itemProduct = item.product;
                // read item.batch
                itemBatch = item.batch;
                // read item.operator
                itemOperator = item.operator;
                // read item.time
                itemTime = item.time;
                // read item.address
                itemAddress = item.address;
            }


            // read (item.receiver) + ("收")
            itemReceiverJavaLangString = (itemReceiver1) + ("收");
            // format item.time as a date
            itemTimeDateDEFAULTDATEFORMAT = tc.util.UTCDateTimeFormat.format(itemTime, "yyyy-MM-dd");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Tagging the card with the current item keeps the item reachable from the View that
            // the click listener passes on. A null item clears the tag.
            this.itemTcAgriQscProductDistList.setTag(item);
            // The Batch, operator and Product convert helpers get null arguments whenever item is
            // null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, tc.agri.qsc.data.Batch.convert(itemBatch));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, tc.agri.qsc.layout.AbstractBillListFragment.convert(itemOperator));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, itemReceiverJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summary, itemAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text1, tc.agri.qsc.data.Product.convert(itemProduct));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text2, itemTimeDateDEFAULTDATEFORMAT);
        }
        // The listener uses no item data, so it is attached only on a full rebind and not on each
        // setItem. One instance is created lazily and then reused.
        if ((dirtyFlags & 0x2L) != 0) {
            this.itemTcAgriQscProductDistList.setOnClickListener(((mFragmentWillEditItemAndroidViewViewOnClickListener == null) ? (mFragmentWillEditItemAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentWillEditItemAndroidViewViewOnClickListener));
        }
    }
    public static ItemTcAgriQscProductDistListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscProductDistListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemTcAgriQscProductDistListBinding)android.databinding.DataBindingUtil.<ItemTcAgriQscProductDistListBinding>inflate(inflater, tc.agriculture.R.layout.item_tc_agri_qsc_product_dist_list, root, attachToRoot, bindingComponent);
    }
    public static ItemTcAgriQscProductDistListBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscProductDistListBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then goes through bind, so the root tag
        // check still applies.
        return bind(inflater.inflate(tc.agriculture.R.layout.item_tc_agri_qsc_product_dist_list, null, false), bindingComponent);
    }
    public static ItemTcAgriQscProductDistListBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscProductDistListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout key exactly. A view from another layout, or one
        // with no tag, fails here with a RuntimeException that shows the tag it found.
        if (!"layout/item_tc_agri_qsc_product_dist_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQscProductDistListBinding(bindingComponent, view);
    }
    /**
     * Holds no state; it passes the clicked view, which is the card carrying the item tag, to
     * ProductDistListFragment.willEditItem.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        @Override
        public void onClick(android.view.View arg0) {
            tc.agri.qsc.layout.ProductDistListFragment.willEditItem(arg0); 
        }
    }
}
