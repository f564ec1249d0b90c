/*
 * Shows one Bill in a CardView from the item_qsc_bill_list layout: its number, its date formatted
 * as yyyy-MM-dd, and its creator converted by AbstractBillListFragment.convert. setItem sets dirty
 * bit 0x1, and a full refresh (0x2, from invalidateAll) also attaches the static
 * AbstractBillListFragment.willShowDetail listener to the card. executeBindings takes and clears
 * the bits under the lock before applying them, and the card's tag is set to the current bill so
 * the row's bill can be reached from the clicked view. Static inflate and bind methods build
 * instances after checking the root's layout tag.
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

public class ItemQscBillListBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the summary row by its id to slot 4 and exposes it through the public summary
        // field. That view has no binding expression.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(android.R.id.summary, 4);
    }
    // views
    @NonNull
    public final android.support.v7.widget.CardView itemTcAgriQscUsageList;
    @NonNull
    private final android.widget.TextView creatorView;
    @NonNull
    public final android.widget.TableRow summary;
    @NonNull
    public final android.widget.TextView text1;
    @NonNull
    public final android.widget.TextView text2;
    // variables
    private tc.agri.qsc.data.Bill mItem;

    public ItemQscBillListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots are mapped: the card 0, text1 1, text2 2, the creator text 3, and summary 4
        // from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.itemTcAgriQscUsageList = (android.support.v7.widget.CardView) bindings[0];
        this.itemTcAgriQscUsageList.setTag(null);
        this.creatorView = (android.widget.TextView) bindings[3];
        this.creatorView.setTag(null);
        // summary is found through its id rather than a binding tag, so unlike the other views
        // there is no tag to clear.
        this.summary = (android.widget.TableRow) bindings[4];
        this.text1 = (android.widget.TextView) bindings[1];
        this.text1.setTag(null);
        this.text2 = (android.widget.TextView) bindings[2];
        this.text2.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so that the first executeBindings pass attaches the listener
        // and fills every text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone reaches the listener branch, and it also lies inside the 0x3 mask
                // used for the texts.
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
            // Only id 7 is accepted. Any other id returns false.
            if (7 == variableId) {
                setItem((tc.agri.qsc.data.Bill) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable tc.agri.qsc.data.Bill Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 only redraws the texts and the tag. It does not set the card's listener
            // again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public tc.agri.qsc.data.Bill getItem() {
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
            // Clearing inside the lock means a setItem during binding sets a new bit and gets
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tc.agri.qsc.data.Bill item = mItem;
        java.lang.String itemDateNum = null;
        // A primitive default of 0, so a null item still goes through UTCDateTimeFormat.format
        // with 0, while its number and creator stay null.
        long itemDate = 0;
        java.lang.String itemNum = null;
        tc.User itemCreator = null;

        // Mask 0x3: either a new bill or a full refresh recomputes the displayed values.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.date
                    itemDate = item.date;
                    // read item.num
                    itemNum = item.num;
                    // read item.creator
                    itemCreator = item.creator;
                }


                // read tc.util.UTCDateTimeFormat.format(item.date,"yyyy-MM-dd")
                itemDateNum = tc.util.UTCDateTimeFormat.format(itemDate,"yyyy-MM-dd");
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener is a single static instance and does not depend on the bill, so it is
            // set only when a full refresh is pending.
            this.itemTcAgriQscUsageList.setOnClickListener(tc.agri.qsc.layout.AbstractBillListFragment.willShowDetail);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The tag is replaced by the bill on every item change, including a null bill.
            this.itemTcAgriQscUsageList.setTag(item);
            // AbstractBillListFragment.convert gets the creator, which can be null, and decides
            // the text shown.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.creatorView, tc.agri.qsc.layout.AbstractBillListFragment.convert(itemCreator));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text1, itemNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text2, itemDateNum);
        }
    }

    @NonNull
    public static ItemQscBillListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemQscBillListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Takes the library's inflate path, which creates the binding through the layout's
        // registered tag.
        return (ItemQscBillListBinding) DataBindingUtil.inflate(inflater, R.layout.item_qsc_bill_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemQscBillListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemQscBillListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and detached, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.item_qsc_bill_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemQscBillListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemQscBillListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException naming the tag it found if the view was not inflated from
        // item_qsc_bill_list.
        if (!"layout/item_qsc_bill_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQscBillListBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
