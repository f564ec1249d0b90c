/*
 * Binds one row of a product-test list, filling the card's text views from a Detection.Record and
 * installing a click listener taken from ProductTestListFragment. setItem ORs bit 0x1 into
 * mDirtyFlags and requests a rebind; executeBindings then takes the flags and rebuilds the
 * label-prefixed batch and test type, the product name from Product.convert, and the date
 * formatted as yyyy-MM-dd. The static inflate and bind helpers build instances from the
 * item_qsc_product_test layout, and bind rejects views without its tag.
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

import tc.agri.qsc.data.Detection;
import tc.agriculture.R;

public class ItemQscProductTestBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Places the icon view in slot 5 of the mapped bindings.
        sViewsWithIds.put(android.R.id.icon, 5);
    }

    // views
    public final ImageView icon;
    public final CardView itemTcAgriQscProductTestList;
    public final TextView text2;
    public final TextView text1;

    public final TextView summary;
    private final TextView testType;
    // variables
    private Detection.Record mItem;

    public ItemQscProductTestBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The six slots are the card at 0, summary at 1, text1 at 2, text2 at 3, testType at 4 and
        // icon at 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[5];
        this.itemTcAgriQscProductTestList = (CardView) bindings[0];
        this.itemTcAgriQscProductTestList.setTag(null);
        this.text2 = (TextView) bindings[3];
        this.text2.setTag(null);
        this.text1 = (TextView) bindings[2];
        this.text1.setTag(null);
        this.summary = (TextView) bindings[1];
        this.summary.setTag(null);
        this.testType = (TextView) bindings[4];
        this.testType.setTag(null);
        setRootTag(root);
        // Queues a full rebind so the listener and texts are set before first display.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means full rebind: the text step tests 0x3 and the listener step tests 0x2,
            // so this bit alone refreshes both.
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
            // Id 7 is item, the only variable of this layout; every other id returns false.
            case 7:
                setItem((Detection.Record) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Only bit 0x1 is set, so rebinding a new record leaves the click listener untouched.
     */
    public void setItem(Detection.Record Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public Detection.Record getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock preserves a bit set by a setItem that races with this pass.
            mDirtyFlags = 0;
        }
        java.lang.String stringProductTestDateQscItemDate = null;
        tc.agri.qsc.data.Batch itemBatch = null;
        tc.agri.qsc.data.Product itemProduct = null;
        // Keeps 0 when item is null, and that 0 is what the date formatter receives.
        long itemDate = 0L;
        tc.agri.qsc.data.Detection.Type itemType = null;
        java.lang.String itemTypeResourcesGetString = null;
        java.lang.String itemSummaryResourcesGetString = null;
        tc.agri.qsc.data.Detection.Record item = mItem;

        // Example: with flags 0x1, 0x1 & 0x3 is nonzero, so all three strings are rebuilt. A null
        // item makes each label end in "null".
        if ((dirtyFlags & 0x3L) != 0) {

            if (item != null) {
                // read item.batch
                itemBatch = item.batch;
                // read item.product
                itemProduct = item.product;
                // read item.date
                itemDate = item.date;
                // read item.type
                itemType = item.type;
            }
            // read @{@string/label_product_batch + item.batch}
            itemSummaryResourcesGetString = summary.getResources().getString(R.string.label_product_batch) + itemBatch;
            // read tc.util.UTCDateTimeFormat.format(item.date, "yyyy-MM-dd")
            stringProductTestDateQscItemDate = tc.util.UTCDateTimeFormat.format(itemDate, "yyyy-MM-dd");
            // read @{@string/label_test_item + item.type}
            itemTypeResourcesGetString = testType.getResources().getString(R.string.label_test_item) + itemType;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The static field is read only on a full rebind, so the value it holds at the first
            // binding stays installed until invalidateAll runs again.
            this.itemTcAgriQscProductTestList.setOnClickListener(tc.agri.qsc.layout.ProductTestListFragment.willShowDetail);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The card's tag is set to the record on each item change, giving the click listener
            // the record through the clicked view.
            this.itemTcAgriQscProductTestList.setTag(item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.testType, itemTypeResourcesGetString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summary, itemSummaryResourcesGetString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text1, tc.agri.qsc.data.Product.convert(itemProduct));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text2, stringProductTestDateQscItemDate);
        }
    }

    public static ItemQscProductTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemQscProductTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ItemQscProductTestBinding) DataBindingUtil.inflate(inflater, R.layout.item_qsc_product_test, root,
                attachToRoot, bindingComponent);
    }

    public static ItemQscProductTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemQscProductTestBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and checks the tag through bind.
        return bind(inflater.inflate(R.layout.item_qsc_product_test, null, false), bindingComponent);
    }

    public static ItemQscProductTestBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemQscProductTestBinding bind(View view, DataBindingComponent bindingComponent) {
        // only views inflated from this layout carry the expected tag
        if (!"layout/item_qsc_product_test_0".equals(view.getTag())) {
            // Rejects views from other layouts, whose children would not match the slot order the
            // constructor casts.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQscProductTestBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
