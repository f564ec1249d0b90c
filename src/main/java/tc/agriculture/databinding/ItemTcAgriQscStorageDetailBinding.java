/*
 * Binds one stock detail and its list position onto a card row that shows a name, a supplier and
 * an amount summary. The setters store a value, set a dirty bit under the object lock and request
 * a rebind. Later, executeBindings takes and clears those bits, then writes only the views whose
 * inputs changed. The bind and inflate factories first check the root view's layout tag and then
 * construct the binding, and the constructor ends with invalidateAll so the first pass fills every
 * view.
 */
package tc.agriculture.databinding;

import tc.agri.qsc.layout.AbstractBillDetailListFragment;

public class ItemTcAgriQscStorageDetailBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to a bindings slot, so mapBindings finds android.R.id.text1 by its id and
     * puts it in slot 4. The other views are found through their layout tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(android.R.id.text1, 4);
    }
    // views
    public final android.support.v7.widget.CardView itemTcAgriQscStorageDetail;
    private final android.widget.TextView name;
    private final android.widget.TextView supplier;
    public final android.widget.TextView summary;
    public final android.widget.TextView text1;
    // variables
    private int mIndex;
    private tc.agri.qsc.data.StockDetail mItem;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemTcAgriQscStorageDetailBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Five slots, indexed 0 to 4; each index below must match the view's slot or the cast
        // fails.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.itemTcAgriQscStorageDetail = (android.support.v7.widget.CardView) bindings[0];
        // Clearing the binding tags leaves the views' tags free, which matters because
        // executeBindings later stores the index in the card's tag.
        this.itemTcAgriQscStorageDetail.setTag(null);
        this.name = (android.widget.TextView) bindings[1];
        this.name.setTag(null);
        this.supplier = (android.widget.TextView) bindings[3];
        this.supplier.setTag(null);
        this.summary = (android.widget.TextView) bindings[2];
        this.summary.setTag(null);
        this.text1 = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set here, but 0x4 is part of both masks 0x5 and 0x6, so all three
                // blocks in executeBindings run on a full invalidation.
                mDirtyFlags = 0x4L;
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
     * Id 5 is the index and id 7 is the item. Any other id returns false, meaning the variable
     * does not belong to this layout. The int cast unboxes an Integer, so passing null or another
     * type throws.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 5 :
                setIndex(((int) variable));
                break;
            case 7 :
                setItem(((tc.agri.qsc.data.StockDetail) variable));
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * The views are not touched here; they change only on the later binding pass that
     * requestRebind schedules.
     */
    public void setItem(tc.agri.qsc.data.StockDetail Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public tc.agri.qsc.data.StockDetail getItem() {
        return mItem;
    }
    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized(this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a setter called during this pass
        // sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tc.agri.qsc.data.StockDetail Item = mItem;
        int Index = mIndex;
        java.lang.String SummaryStringValue = null;
        tc.base.data.Unit ItemStockUnit = null;
        tc.agri.qsc.data.Stock ItemStock = null;
        String SupplierString = null;
        String ItemAmountStringValue0 = null;

        // This block runs when the item changed or on a full invalidation. With a null item,
        // stock, supplier and amount stay null, and the concatenation below yields "null null".
        // For example, amount "12" gives "12 " followed by the unit's toString().
        if ((dirtyFlags & 0x5L) != 0) {
            if (Item != null) {
                // read item.stock
                ItemStock = Item.stock;
                // read item.getSupplier()
                SupplierString = Item.getSupplier();
                // read item.strAmount()
                ItemAmountStringValue0 = Item.strAmount();
            }

            // The stock can be null even when the item is not, which leaves the unit null.
            if (ItemStock != null) {
                // read item.stock.unit
                ItemStockUnit = ItemStock.unit;
            }

            // read (item.strAmount()) + (" ") + (item.stock.unit)
            SummaryStringValue = ItemAmountStringValue0 + " " + ItemStockUnit;
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // The listener depends on no variable, so it is attached only on a full invalidation.
            this.itemTcAgriQscStorageDetail.setOnClickListener(AbstractBillDetailListFragment.willShowItemDetail);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The card's tag holds the boxed index, rewritten when the index changes or on a full
            // invalidation.
            this.itemTcAgriQscStorageDetail.setTag(Index);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Stock.convert receives the stock as read, which may be null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, tc.agri.qsc.data.Stock.convert(ItemStock));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.supplier, SupplierString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summary, SummaryStringValue);
        }
    }
    public static ItemTcAgriQscStorageDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscStorageDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemTcAgriQscStorageDetailBinding)android.databinding.DataBindingUtil.<ItemTcAgriQscStorageDetailBinding>inflate(inflater, tc.agriculture.R.layout.item_tc_agri_qsc_storage_detail, root, attachToRoot, bindingComponent);
    }
    public static ItemTcAgriQscStorageDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscStorageDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout tag check still
        // applies.
        return bind(inflater.inflate(tc.agriculture.R.layout.item_tc_agri_qsc_storage_detail, null, false), bindingComponent);
    }
    public static ItemTcAgriQscStorageDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscStorageDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from this layout, because the slot casts in the
        // constructor depend on that layout.
        if (!"layout/item_tc_agri_qsc_storage_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQscStorageDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Item
        flag 1 (0x2L): Index
        flag 2 (0x4L): null
    flag mapping end*/
}
