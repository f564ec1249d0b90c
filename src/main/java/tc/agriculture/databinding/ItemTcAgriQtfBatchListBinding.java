/*
 * Binds one batch detail row in a table, showing its number and batch, and attaches a trace
 * button. setItem sets the 0x1 bit and requests a rebind. executeBindings clears the bits, then
 * writes the text views and the button's tag. A shared click listener is created on the first full
 * pass and forwards each click, with the clicked button, to
 * ProductListFragment.willShowTraceabilityDocument. The bind factories reject views without this
 * layout's tag.
 */
package tc.agriculture.databinding;

public class ItemTcAgriQtfBatchListBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null means no view is located by id alone; mapBindings finds all four views through their
     * layout tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TableRow itemTcAgriQtfBatchList;
    private final android.widget.TextView number;
    private final android.widget.TextView textView2;
    private final android.widget.Button traceButton;
    // variables
    private tc.agri.qsc.data.Batch.Detail mItem;
    // listeners
    private OnClickListenerImpl mWillShowTraceabilityAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemTcAgriQtfBatchListBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemTcAgriQtfBatchList = (android.widget.TableRow) bindings[0];
        this.itemTcAgriQtfBatchList.setTag(null);
        this.number = (android.widget.TextView) bindings[1];
        this.number.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[2];
        this.textView2.setTag(null);
        this.traceButton = (android.widget.Button) bindings[3];
        this.traceButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside mask 0x3, so a full invalidation rewrites the text views and
                // also attaches the listener.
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
     * Only id 7, the item, belongs to this layout; any other id returns false without changing
     * state.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 7 :
                setItem(((tc.agri.qsc.data.Batch.Detail) variable));
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(tc.agri.qsc.data.Batch.Detail Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public tc.agri.qsc.data.Batch.Detail getItem() {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemNumberString = null;
        tc.agri.qsc.data.Batch.Detail Item = mItem;
        tc.agri.qsc.data.Batch ItemBatch = null;
        int ItemNumber = 0;

        // With a null item, the number stays 0 and is shown as "0", and a null batch is passed to
        // Batch.convert.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Item != null) {
                // read item.batch
                ItemBatch = Item.batch;
                // read item.number
                ItemNumber = Item.number;
            }


            // read Integer.toString(item.number)
            ItemNumberString = Integer.toString(ItemNumber);
        }
        // Same mask as the read block above, so the values computed there are always the ones
        // written here.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.number, ItemNumberString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, tc.agri.qsc.data.Batch.convert(ItemBatch));
            // The button's tag carries the whole Detail item, so the click handler receives it
            // through the clicked view.
            this.traceButton.setTag(Item);
        }
        // Runs only on a full invalidation, because the listener depends on no variable.
        if ((dirtyFlags & 0x2L) != 0) {
                if (mWillShowTraceabilityAndroidViewViewOnClickListener == null) {
                    mWillShowTraceabilityAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
            this.traceButton.setOnClickListener(mWillShowTraceabilityAndroidViewViewOnClickListener);
        }
    }
    public static ItemTcAgriQtfBatchListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQtfBatchListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemTcAgriQtfBatchListBinding)android.databinding.DataBindingUtil.<ItemTcAgriQtfBatchListBinding>inflate(inflater, tc.agriculture.R.layout.item_tc_agri_qtf_batch_list, root, attachToRoot, bindingComponent);
    }
    public static ItemTcAgriQtfBatchListBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQtfBatchListBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.agriculture.R.layout.item_tc_agri_qtf_batch_list, null, false), bindingComponent);
    }
    public static ItemTcAgriQtfBatchListBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The expected tag ends in "_0", the form checked for this layout's root view.
     */
    public static ItemTcAgriQtfBatchListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_tc_agri_qtf_batch_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQtfBatchListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Item
        flag 1 (0x2L): null
    flag mapping end*/
public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        @Override
        public void onClick(android.view.View arg0) {
            tc.agri.qtf.ProductListFragment.willShowTraceabilityDocument(arg0);
        }
    }
}
