/*
 * Binds one row of a product-picking list by pushing a picking record and a click listener into
 * the row's card and four text views. Setting either value ORs a bit into mDirtyFlags and requests
 * a rebind; executeBindings later takes and clears those bits under the lock and updates only the
 * views whose inputs changed. The static inflate and bind helpers build an instance from the
 * item_qsc_product_pick layout, and bind rejects any view that lacks that layout's tag. The card
 * view carries the bound item as its tag.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tc.agri.qsc.data.ProPickingList;
import tc.agriculture.R;

public class ItemQscProductPickBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places the view with id android.R.id.icon in slot 5 of the array that mapBindings returns.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(android.R.id.icon, 5);
    }
    // views
    public final ImageView icon;
    public final CardView itemTcAgriQscProductProcList;
    private final TextView operatorNickName;
    private final TextView pickingContent;
    private final TextView pickingTime;
    private final TextView productName;
    // variables
    private ProPickingList.ItemsBeanX mItem;
    private View.OnClickListener mOnClickListener;

    public ItemQscProductPickBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The six slots are the card at 0, productName at 1, pickingTime at 2, pickingContent at
        // 3, operatorNickName at 4 and icon at 5, and the casts below depend on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[5];
        this.itemTcAgriQscProductProcList = (CardView) bindings[0];
        // Clears the tag used to find this view, leaving it free to hold the bound item later.
        this.itemTcAgriQscProductProcList.setTag(null);
        this.operatorNickName = (TextView) bindings[4];
        this.operatorNickName.setTag(null);
        this.pickingContent = (TextView) bindings[3];
        this.pickingContent.setTag(null);
        this.pickingTime = (TextView) bindings[2];
        this.pickingTime.setTag(null);
        this.productName = (TextView) bindings[1];
        this.productName.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every view even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-rebind bit: executeBindings tests 0x5 for the texts and 0x6
                // for the listener, so this bit alone refreshes both groups. Plain assignment is
                // enough because 0x4 already covers every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the setters and executeBindings use, so a bit set by
            // another thread is seen.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 7 and 8 are the binding ids of item and onClickListener. Any other id returns false,
        // telling the caller this layout has no such variable.
        switch (variableId) {
            case 7 :
                setItem((ProPickingList.ItemsBeanX) variable);
                return true;
            case 8 :
                setOnClickListener((View.OnClickListener) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Stores the value before setting bit 0x1, so the rebind that follows reads the new item. A
     * null item is accepted and shown as described in executeBindings.
     */
    public void setItem(ProPickingList.ItemsBeanX Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public ProPickingList.ItemsBeanX getItem() {
        return mItem;
    }
    /**
     * Sets bit 0x2, which only affects the listener step, so changing the listener does not
     * recompute any text.
     */
    public void setOnClickListener(View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The bound values are plain objects with no observed fields, so a field change never
        // causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during binding sets a
            // fresh bit for the next pass instead of having it erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemPickingContent = null;
        java.lang.String itemOperatorNickName = null;
        java.lang.String pickingContentText = null;
        java.lang.String itemProductName = null;
        java.lang.String operatorNickNameText = null;
        java.lang.String pickingTimeText = null;
        java.lang.String itemPickingTime = null;
        tc.agri.qsc.data.ProPickingList.ItemsBeanX item = mItem;
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        // Example: after only setItem the flags are 0x1, so 0x1 & 0x5 is nonzero and the texts are
        // rebuilt, while 0x1 & 0x6 is zero and the listener is left alone.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null item every local stays null, and string concatenation then shows
                // each fixed prefix followed by "null".
                if (item != null) {
                    // read item.pickingContent
                    itemPickingContent = item.getPickingContent();
                    // read item.operatorNickName
                    itemOperatorNickName = item.getOperatorNickName();
                    // read item.productName
                    itemProductName = item.getProductName();
                    // read item.pickingTime
                    itemPickingTime = item.getPickingTime();
                }

                // read @{"采摘记录:  " + item.pickingContent}
                pickingContentText = "\u91c7\u6458\u8bb0\u5f55:  " + itemPickingContent;
                // read @{"采摘人员:  " + item.operatorNickName}
                operatorNickNameText = "\u91c7\u6458\u4eba\u5458:  " + itemOperatorNickName;
                // read tc.util.UTCDateTimeFormat.parse(item.pickingTime, "yyyy-MM-dd")
                pickingTimeText = tc.util.UTCDateTimeFormat.parse(itemPickingTime, "yyyy-MM-dd");
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // Runs on a listener change or a full rebind. A null listener is passed straight
                // to setOnClickListener.
                this.itemTcAgriQscProductProcList.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

                // Rebuilt together with the texts, so the card's tag always matches the record
                // being shown.
                this.itemTcAgriQscProductProcList.setTag(item);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.operatorNickName, operatorNickNameText);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.pickingContent, pickingContentText);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.pickingTime, pickingTimeText);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.productName, itemProductName);
        }
    }

    public static ItemQscProductPickBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToRoot decides whether the row is added to root or root only supplies layout
     * parameters.
     */
    public static ItemQscProductPickBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ItemQscProductPickBinding) DataBindingUtil.inflate(inflater, R.layout.item_qsc_product_pick, root,
                attachToRoot, bindingComponent);
    }

    public static ItemQscProductPickBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemQscProductPickBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so that the layout tag is checked.
        return bind(inflater.inflate(R.layout.item_qsc_product_pick, null, false), bindingComponent);
    }

    public static ItemQscProductPickBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemQscProductPickBinding bind(View view, DataBindingComponent bindingComponent) {
        // only views inflated from this layout carry the expected tag
        if (!"layout/item_qsc_product_pick_0".equals(view.getTag())) {
            // Fails fast when the view did not come from this layout, because the slot order
            // assumed by the constructor would then not hold.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQscProductPickBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
