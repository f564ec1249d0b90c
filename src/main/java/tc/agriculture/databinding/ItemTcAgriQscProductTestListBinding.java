/*
 * Binds one Detection.Record to a card showing its product, detection type, batch, its date
 * formatted as yyyy-MM-dd, and its institute. The card also holds the record as its tag and gets a
 * fixed click listener, so a tap gives the listener the card along with the record it shows.
 * setItem (bit 0x1) and invalidateAll (bit 0x2) set bits in mDirtyFlags that drive
 * executeBindings, which snapshots and clears them under the lock, reads the record once and
 * writes every view. inflate and bind create the binding from the card layout or from an existing
 * view.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agriculture.R;

public class ItemTcAgriQscProductTestListBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * The card, summary, text1 and text2 are public so callers can reach them directly; batchView
     * and instituteView are private and written only here.
     */
    public final android.support.v7.widget.CardView itemTcAgriQscProductTestList;
    private  final android.widget.TextView batchView;
    private  final android.widget.TextView instituteView;
    public final android.widget.TextView summary;
    public final android.widget.TextView text1;
    public final android.widget.TextView text2;
    /**
     * May be null; the views then show values derived from nulls and a zero date.
     */
    private tc.agri.qsc.data.Detection.Record mItem;

    /**
     * 0x1 marks a new record and 0x2 a full refresh; -1 lasts only until the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ItemTcAgriQscProductTestListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Binding indexes do not follow field order: card 0, summary 1, text1 2, batch 3, text2 4,
        // institute 5, so each cast must match its index.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemTcAgriQscProductTestList = (android.support.v7.widget.CardView) bindings[0];
        this.itemTcAgriQscProductTestList.setTag(null);
        this.batchView = (android.widget.TextView) bindings[3];
        this.batchView.setTag(null);
        this.instituteView = (android.widget.TextView) bindings[5];
        this.instituteView.setTag(null);
        this.summary = (android.widget.TextView) bindings[1];
        this.summary.setTag(null);
        this.text1 = (android.widget.TextView) bindings[2];
        this.text1.setTag(null);
        this.text2 = (android.widget.TextView) bindings[4];
        this.text2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x2 is also what makes executeBindings attach the click listener; setItem alone (0x1)
     * never attaches it.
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
     * Only id 7 is accepted, and it is routed to setItem; any other id returns false. A value that
     * is not a Detection.Record throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (7 == variableId) {
                setItem((tc.agri.qsc.data.Detection.Record) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * The new record reaches the views in the next executeBindings pass, not in this call.
     */
    public void setItem(tc.agri.qsc.data.Detection.Record Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public tc.agri.qsc.data.Detection.Record getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot-and-clear under the lock means updates made during this pass set new bits
        // and trigger another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tc.agri.qsc.data.Detection.Record item = mItem;
        java.lang.CharSequence batchViewItemBatchConvert = null;
        java.lang.String instituteViewItemInstitute = null;
        java.lang.String textItemDateYyyyMMdd = null;
        // Stays 0 when the record is null, so the formatter still receives 0 instead of being
        // skipped.
        long itemDate = 0;
        tc.agri.qsc.data.Batch itemBatch = null;
        tc.agri.qsc.data.Detection.Type itemType = null;
        java.lang.CharSequence summaryItemTypeConvert = null;
        java.lang.CharSequence text1ItemProductConvert = null;
        java.lang.String itemInstitute = null;
        tc.agri.qsc.data.Product itemProduct = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null record leaves every field at null or 0, yet each convert method and the
                // date formatter is still called with those values.
                if (item != null) {
                    // read item.institute
                    itemInstitute = item.institute;
                    // read item.batch
                    itemBatch = item.batch;
                    // read item.product
                    itemProduct = item.product;
                    // read item.date
                    itemDate = item.date;
                    // read item.type
                    itemType = item.type;
                }


                // read item.batch.convert()
                batchViewItemBatchConvert = tc.agri.qsc.data.Batch.convert(itemBatch);


                // read item.institute
                instituteViewItemInstitute = itemInstitute;


                // read item.type.convert()
                summaryItemTypeConvert = tc.agri.qsc.data.Detection.Type.convert(itemType);


                // read item.product.convert()
                text1ItemProductConvert = tc.agri.qsc.data.Product.convert(itemProduct);


                // read tc.util.UTCDateTimeFormat.format(item.date, "yyyy-MM-dd")
                textItemDateYyyyMMdd = tc.util.UTCDateTimeFormat.format(itemDate, "yyyy-MM-dd");
        }
        // The listener is a single static object that does not depend on the record, so it is
        // attached only on a full refresh (bit 0x2).
        if ((dirtyFlags & 0x2L) != 0) {

            this.itemTcAgriQscProductTestList.setOnClickListener(tc.agri.qsc.layout.ProductTestListFragment.willShowDetail);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Replaces the null tag set in the constructor with the record, so the listener can
            // recover the record from the clicked view it receives.
            this.itemTcAgriQscProductTestList.setTag(item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.batchView, batchViewItemBatchConvert);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.instituteView, instituteViewItemInstitute);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summary, summaryItemTypeConvert);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text1, text1ItemProductConvert);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text2, textItemDateYyyyMMdd);
        }
    }

    public static ItemTcAgriQscProductTestListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the card layout under the given parent and returns its binding,
     * cast to this class.
     */
    public static ItemTcAgriQscProductTestListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemTcAgriQscProductTestListBinding) DataBindingUtil.inflate(inflater, R.layout.item_tc_agri_qsc_product_test_list, root, attachToRoot, bindingComponent);
    }

    public static ItemTcAgriQscProductTestListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriQscProductTestListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params on the card's root are not applied until it is
        // added to one.
        return bind(inflater.inflate(R.layout.item_tc_agri_qsc_product_test_list, null, false), bindingComponent);
    }

    public static ItemTcAgriQscProductTestListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriQscProductTestListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker string, including an untagged
        // one, with RuntimeException.
        if (!"layout/item_tc_agri_qsc_product_test_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQscProductTestListBinding(bindingComponent, view);
    }
}
