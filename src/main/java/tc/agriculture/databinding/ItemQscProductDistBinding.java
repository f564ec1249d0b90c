/*
 * Binds one ProductDist delivery record to a card that shows product, batch, date, address,
 * operator and receiver. setItem and invalidateAll set dirty bits 1 and 2 under the object's lock
 * and request a rebind. executeBindings later copies and clears the bits, builds the label
 * strings, and writes them into six text views along with the card's tag. Only on bit 2 does it
 * attach a lazily created OnClickListenerImpl. That listener forwards each click on the card to
 * ProductDistListFragment.willEditItem. The static inflate and bind factories verify the layout's
 * tag before building the binding.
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

import tc.agri.qsc.data.ProductDist;
import tc.agri.qsc.layout.ProductDistListFragment;
import tc.agriculture.R;
import tc.util.UTCDateTimeFormat;

public class ItemQscProductDistBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The icon is registered by android.R.id.icon at index 7. It is only looked up, never
        // written by executeBindings, and keeps its own tag.
        sViewsWithIds.put(android.R.id.icon, 7);
    }

    private ProductDist mItem;
    private long mDirtyFlags = -1L;

    public final ImageView icon;
    public final CardView itemTcAgriQscProductDistList;
    private final TextView batch;
    private final TextView operator;
    private final TextView receiver;
    public final TextView summary;
    public final TextView text1;
    public final TextView text2;
    /**
     * Created on the first full invalidation and then reused, so repeated invalidateAll calls do
     * not allocate new listeners.
     */
    private OnClickListenerImpl mFragmentWillEditItemAndroidViewViewOnClickListener;

    public ItemQscProductDistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has eight slots: 0 is the card, 1 text1, 2 batch, 3 text2, 4 summary, 5
        // operator, 6 receiver and 7 icon.
        Object bindings[] = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        icon = (ImageView) bindings[7];
        itemTcAgriQscProductDistList = (CardView) bindings[0];
        itemTcAgriQscProductDistList.setTag(null);
        batch = (TextView) bindings[2];
        batch.setTag(null);
        operator = (TextView) bindings[5];
        operator.setTag(null);
        receiver = (TextView) bindings[6];
        receiver.setTag(null);
        summary = (TextView) bindings[4];
        summary.setTag(null);
        text1 = (TextView) bindings[1];
        text1.setTag(null);
        text2 = (TextView) bindings[3];
        text2.setTag(null);
        setRootTag(root);
        // Guarantees an initial pass with bit 2 set, which is when the click listener is first
        // attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
        // Only id 7 maps to setItem; every other id yields false.
        case 7 :
            setItem((tc.agri.qsc.data.ProductDist) variable);
            variableSet= true;
            break;
        default:
            variableSet = false;
            break;
        }
        return variableSet;
    }

    public void setItem(ProductDist Item) {
        mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public ProductDist getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so changes inside a ProductDist need a new setItem
        // call to show up.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the mask under the lock means a setItem during this pass
            // schedules another pass rather than being dropped.
            mDirtyFlags = 0;
        }
        tc.agri.qsc.data.Batch itemBatch = null;
        tc.User itemReceiver = null;
        tc.agri.qsc.data.Product itemProduct = null;
        tc.User itemOperator = null;
        java.lang.String stringOperatorLabel = null;
        long itemTime = 0;
        java.lang.String convertItemTime = null;
        java.lang.String stringSummaryLabel = null;
        java.lang.CharSequence itemAddress = null;
        java.lang.String converItemReceiver = null;
        tc.agri.qsc.data.ProductDist item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
            // When the item is null, every reference stays null and the time stays 0. Java string
            // concatenation then writes the text "null" into the label strings: a null receiver,
            // for example, shows as "null" followed by the fixed suffix.
            if (item != null) {
                // read item.batch
                itemBatch = item.batch;
                // read item.receiver
                itemReceiver = item.receiver;
                // read item.product
                itemProduct = item.product;
                // read item.operator
                itemOperator = item.operator;
                // read item.time
                itemTime = item.time;
                // read item.address
                itemAddress = item.address;
            }
            // read (item.receiver) + ("收")
            converItemReceiver = ((itemReceiver) + ("收"));
            // read (@string/label_deliver_name) + (item.operator)
            stringOperatorLabel = ((operator.getResources().getString(R.string.label_deliver_name)) + (itemOperator));
            // read UTCDateTimeFormat.format(item.time, "yyyy-MM-dd")
            convertItemTime = UTCDateTimeFormat.format(itemTime, "yyyy-MM-dd");
            // read (@string/label_deliver_address) + (item.address)
            stringSummaryLabel = ((summary.getResources().getString(R.string.label_deliver_address)) + (itemAddress));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The card's tag is the current record, and it is the view handed to the click
            // listener.
            this.itemTcAgriQscProductDistList.setTag(item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.batch, tc.agri.qsc.data.Batch.convert(itemBatch));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.operator, stringOperatorLabel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.receiver, converItemReceiver);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summary, stringSummaryLabel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text1, tc.agri.qsc.data.Product.convert(itemProduct));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text2, convertItemTime);
        }
        if ((dirtyFlags & 0x2L) != 0) {
                // This is independent of the item, so a plain setItem call leaves the existing
                // listener in place.
                this.itemTcAgriQscProductDistList.setOnClickListener(((mFragmentWillEditItemAndroidViewViewOnClickListener == null) ? (mFragmentWillEditItemAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentWillEditItemAndroidViewViewOnClickListener));
        }
    }
    public static ItemQscProductDistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemQscProductDistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemQscProductDistBinding)DataBindingUtil.<ItemQscProductDistBinding>inflate(inflater, R.layout.item_qsc_product_dist, root, attachToRoot, bindingComponent);
    }
    public static ItemQscProductDistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemQscProductDistBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then passes the result to bind so the tag
        // check still runs.
        return bind(inflater.inflate(R.layout.item_qsc_product_dist, null, false), bindingComponent);
    }
    public static ItemQscProductDistBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemQscProductDistBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view tagged for any other layout causes a RuntimeException naming the tag that was
        // found.
        if (!"layout/item_qsc_product_dist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQscProductDistBinding(bindingComponent, view);
    }
    /**
     * Holds no state. Each click passes the clicked card, whose tag is the bound ProductDist, on
     * to ProductDistListFragment.willEditItem.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        @Override
        public void onClick(android.view.View view) {
            ProductDistListFragment.willEditItem(view);
        }
    }
}
