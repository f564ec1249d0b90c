/*
 * Binds one row of a product-processing list, filling the card's text views from a ProductProc and
 * setting one shared click handler. setItem ORs bit 0x1 into mDirtyFlags and requests a rebind;
 * executeBindings then takes the flags and rebuilds the texts, formatting the time as yyyy-MM-dd
 * and adding resource labels in front of the operator and content. The click handler is created
 * once, installed only on a full rebind, and hands the clicked card to
 * ProductProcListFragment.willEditItem. The static inflate and bind helpers build instances from
 * the item_qsc_product_proc layout.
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

import tc.agri.qsc.data.ProductProc;
import tc.agriculture.R;

public class ItemQscProductProcBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Places the icon view in slot 6 of the mapped bindings.
        sViewsWithIds.put(android.R.id.icon, 6);
    }

    // views
    public final ImageView icon;
    public final CardView itemTcAgriQscProductProcList;
    private final TextView batch;
    private final TextView operator;
    public final TextView text1;

    public final TextView summary;
    public final TextView text2;
    // variables
    private ProductProc mItem;
    // listeners
    private OnClickListenerImpl editItemClickListener;

    public ItemQscProductProcBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The seven slots are the card at 0, text1 at 1, batch at 2, summary at 3, text2 at 4,
        // operator at 5 and icon at 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[6];
        this.itemTcAgriQscProductProcList = (CardView) bindings[0];
        this.itemTcAgriQscProductProcList.setTag(null);
        this.batch = (TextView) bindings[2];
        this.batch.setTag(null);
        this.operator = (TextView) bindings[5];
        this.operator.setTag(null);
        this.summary = (TextView) bindings[3];
        this.summary.setTag(null);
        this.text1 = (TextView) bindings[1];
        this.text1.setTag(null);
        this.text2 = (TextView) bindings[4];
        this.text2.setTag(null);
        setRootTag(root);
        // Queues a full rebind, so the texts and the click handler are set up before the row is
        // first shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-rebind bit. Both text steps test 0x3 and the listener step tests
            // 0x2, so setting this bit alone refreshes everything.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 7 (item) is known to this layout; every other id is refused with false.
            case 7:
                setItem((ProductProc) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Sets only bit 0x1, so a new item refreshes the texts and tag but leaves the installed click
     * handler as it is.
     */
    public void setItem(ProductProc Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public ProductProc getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps any bit set by a concurrent setItem for the next pass.
            mDirtyFlags = 0;
        }
        tc.agri.qsc.data.Batch itemBatch = null;
        java.lang.String itemOperatorResourcesGetString = null;
        tc.agri.qsc.data.Product itemProduct = null;
        java.lang.String stringProductProc = null;
        tc.User itemOperator = null;
        java.lang.String itemSummaryResourcesGetString = null;
        // Starts at 0 and keeps that value when item is null, so the date formatter then receives
        // 0.
        long itemTime = 0L;
        java.lang.CharSequence itemContent = null;
        tc.agri.qsc.data.ProductProc item = mItem;

        // Example: right after setItem the flags are 0x1, and 0x1 & 0x3 is nonzero, so the strings
        // are rebuilt. With a null item the concatenations end in "null" and both convert calls
        // receive null.
        if ((dirtyFlags & 0x3L) != 0) {

            if (item != null) {
                // read item.batch
                itemBatch = item.batch;
                // read item.product
                itemProduct = item.product;
                // read item.operator
                itemOperator = item.operator;
                // read item.time
                itemTime = item.time;
                // read item.content
                itemContent = item.content;
            }

            // read @{@string/label_processor_name + item.operator}
            itemOperatorResourcesGetString = operator.getResources().getString(R.string.label_processor_name) + itemOperator;
            // read tc.util.UTCDateTimeFormat.format(item.time, "yyyy-MM-dd")
            stringProductProc = tc.util.UTCDateTimeFormat.format(itemTime, "yyyy-MM-dd");
            // read @{@string/label_process_content + item.content}
            itemSummaryResourcesGetString = summary.getResources().getString(R.string.label_process_content) + itemContent;
        }
        // The texts are written only after every value has been computed, and the card tag is set
        // to the same item they show.
        if ((dirtyFlags & 0x3L) != 0) {

            this.itemTcAgriQscProductProcList.setTag(item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.batch, tc.agri.qsc.data.Batch.convert(itemBatch));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.operator, itemOperatorResourcesGetString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summary, itemSummaryResourcesGetString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text1, tc.agri.qsc.data.Product.convert(itemProduct));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text2, stringProductProc);
        }
        // Runs only on a full rebind, meaning the first pass after construction or after
        // invalidateAll, because the handler does not depend on the item.
        if ((dirtyFlags & 0x2L) != 0) {

            // the click listener is created once and reused
            this.itemTcAgriQscProductProcList.setOnClickListener(
                    (editItemClickListener == null) ? (editItemClickListener = new OnClickListenerImpl()) : editItemClickListener);
        }
    }

    public static ItemQscProductProcBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemQscProductProcBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ItemQscProductProcBinding) DataBindingUtil.inflate(inflater, R.layout.item_qsc_product_proc, root,
                attachToRoot, bindingComponent);
    }

    public static ItemQscProductProcBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemQscProductProcBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and checks the tag through bind.
        return bind(inflater.inflate(R.layout.item_qsc_product_proc, null, false), bindingComponent);
    }

    public static ItemQscProductProcBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemQscProductProcBinding bind(View view, DataBindingComponent bindingComponent) {
        // only views inflated from this layout carry the expected tag
        if (!"layout/item_qsc_product_proc_0".equals(view.getTag())) {
            // A view from any other layout would break the slot order the constructor assumes, so
            // it is rejected here.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQscProductProcBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked card, whose tag holds the bound ProductProc, so the fragment can
            // tell which record was chosen.
            tc.agri.qsc.layout.ProductProcListFragment.willEditItem(view);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
