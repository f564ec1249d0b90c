package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import tc.User;
import tc.agri.qsc.data.ProductProc;
import tc.agriculture.BR;
import tc.agriculture.R;

/**
 * Binds one ProductProc to a card that shows product, batch, content, processor and date. Tapping
 * the card hands the card view, tagged with its item, to ProductProcListFragment.willEditItem.
 */
public class ItemTcAgriQscProductProcListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final CardView mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private ProductProc mItem;
    private OnClickListenerImpl mFragmentWillEditItemAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 means the item changed and bit 0x2 means a full rebind. Starting at -1 sets every
     * bit, so the first pass refreshes both the text and the click listener.
     */
    private long mDirtyFlags = -1;

    public ItemTcAgriQscProductProcListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the card and its five bound text views, in layout order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            case BR.item:
                setItem((ProductProc) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(ProductProc Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // The item itself is not observed; editing its fields later shows only after setItem.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public ProductProc getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long itemTime = 0L;
        tc.agri.qsc.data.Product itemProduct = null;
        tc.agri.qsc.data.Batch itemBatch = null;
        java.lang.CharSequence itemContent = null;
        User itemOperator = null;
        java.lang.String contentText = null;
        java.lang.String operatorText = null;
        java.lang.String itemTimeDateDEFAULTDATEFORMAT = null;
        ProductProc item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item the locals keep their defaults: time stays 0 and the texts null.
            if (item != null) {
                // read item.product
                itemProduct = item.product;
                // read item.batch
                itemBatch = item.batch;
                // read item.content
                itemContent = item.content;
                // read item.operator
                itemOperator = item.operator;
                // read item.time
                itemTime = item.time;
            }
            // read @string/label_process_content + item.content
            contentText = mboundView3.getResources().getString(R.string.label_process_content) + itemContent;
            // read @string/label_processor_name + AbstractBillListFragment.convert(item.operator)
            operatorText = mboundView4.getResources().getString(R.string.label_processor_name) + tc.agri.qsc.layout.AbstractBillListFragment.convert(itemOperator);
            // format item.time as a date
            itemTimeDateDEFAULTDATEFORMAT = tc.util.UTCDateTimeFormat.format(itemTime, "yyyy-MM-dd");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The click handler gets only the view, so the item travels in the card's tag.
            this.mboundView0.setTag(item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, tc.agri.qsc.data.Product.convert(itemProduct));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, tc.agri.qsc.data.Batch.convert(itemBatch));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, contentText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, operatorText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemTimeDateDEFAULTDATEFORMAT);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // One listener instance is created on first use and reused; it is only installed on a
            // full rebind.
            this.mboundView0.setOnClickListener(((mFragmentWillEditItemAndroidViewViewOnClickListener == null) ? (mFragmentWillEditItemAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentWillEditItemAndroidViewViewOnClickListener));
        }
    }
    public static ItemTcAgriQscProductProcListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscProductProcListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemTcAgriQscProductProcListBinding>inflate(inflater, tc.agriculture.R.layout.item_tc_agri_qsc_product_proc_list, root, attachToRoot, bindingComponent);
    }
    public static ItemTcAgriQscProductProcListBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscProductProcListBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.agriculture.R.layout.item_tc_agri_qsc_product_proc_list, null, false), bindingComponent);
    }
    public static ItemTcAgriQscProductProcListBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscProductProcListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from this exact layout carries this marker. Any other view is
        // rejected.
        if (!"layout/item_tc_agri_qsc_product_proc_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQscProductProcListBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        @Override
        public void onClick(android.view.View arg0) {
            tc.agri.qsc.layout.ProductProcListFragment.willEditItem(arg0);
        }
    }
}
