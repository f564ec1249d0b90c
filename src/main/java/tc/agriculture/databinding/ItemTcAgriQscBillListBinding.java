/*
 * Shows one Bill as a card: setItem stores the bill and marks it dirty, and the rebind it requests
 * later runs executeBindings. executeBindings copies the bill's num, a usage time from
 * AbstractBillListFragment.getUsageTime and the items of its detail into two text views and a
 * nested RecyclerView. It also puts the bill on boundView4 as that view's tag and gives boundView4
 * a static click listener. The setters and executeBindings share one bitmask, mDirtyFlags, guarded
 * by synchronizing on the binding: 0x1 means the item changed and 0x2 means a full invalidation.
 * The static inflate and bind factories build instances, and bind accepts only a view carrying
 * this layout's root tag.
 */
package tc.agriculture.databinding;

import tc.agriculture.R;

public class ItemTcAgriQscBillListBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // tableRow has no bound expression, so it gets slot 5 through this map rather than a
        // layout tag; that is also why the constructor never clears its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tableRow, 5);
    }
    // views
    public final android.support.v7.widget.CardView itemTcAgriQscUsageList;
    private final android.view.View boundView4;
    public final android.support.v7.widget.RecyclerView qscBillRecyclerView;
    public final android.widget.TableRow tableRow;
    public final android.widget.TextView textView;
    public final android.widget.TextView textView9;
    // variables
    private tc.agri.qsc.data.Bill mItem;

    /**
     * Starting at -1 sets every bit, so the binding counts as pending until invalidateAll in the
     * constructor replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemTcAgriQscBillListBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Fills a 6-slot array from the view tree, so each index read below must match the slot
        // that mapBindings assigns to that view.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemTcAgriQscUsageList = (android.support.v7.widget.CardView) bindings[0];
        this.itemTcAgriQscUsageList.setTag(null);
        this.boundView4 = (android.view.View) bindings[4];
        this.boundView4.setTag(null);
        this.qscBillRecyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.qscBillRecyclerView.setTag(null);
        this.tableRow = (android.widget.TableRow) bindings[5];
        this.textView = (android.widget.TextView) bindings[3];
        this.textView.setTag(null);
        this.textView9 = (android.widget.TextView) bindings[1];
        this.textView9.setTag(null);
        // Stores this binding on the root view so that lookups through DataBindingUtil can return
        // it later.
        setRootTag(root);
        // Queues the first bind, so a new row shows its initial state even if setItem is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: a pending 0x1 is dropped, but executeBindings tests
                // 0x3, so the item values are still written.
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

    /**
     * Only variable id 7 is handled, as the item; any other id returns false. A value that is not
     * a Bill throws ClassCastException here.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 7 :
                setItem((tc.agri.qsc.data.Bill) variable);
                return true;
        }
        return false;
    }

    public void setItem(tc.agri.qsc.data.Bill Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps a pending 0x2, so a full invalidation queued earlier is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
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
            // Reading and clearing the flags under the lock means a setItem that runs during the
            // bind sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String usageNum = null;
        java.lang.String getUsageTimeMItem = null;
        tc.agri.qsc.data.MaterialList materialListDetail = null;
        java.util.List<tc.agri.qsc.data.StockDetail> materialListDetailItems = null;
        tc.agri.qsc.data.Bill mItem = this.mItem;

        // Runs on an item change or a full invalidation. Right after construction the flags are
        // 0x2, so this block runs with mItem null and every value stays null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (mItem != null) {
                    // read Item.num
                    usageNum = mItem.num;
                    // read Item.detail
                    materialListDetail = mItem.detail;
                }
                // read tc.agri.qsc.layout.AbstractBillListFragment.getUsageTime(Item)
                getUsageTimeMItem = tc.agri.qsc.layout.AbstractBillListFragment.getUsageTime(mItem);


                // A bill without a detail leaves the list null, and that null is passed to
                // toObservableList below.
                if (materialListDetail != null) {
                    // read Item.detail.Items()
                    materialListDetailItems = materialListDetail.Items();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Set only on a full invalidation, since the listener comes from a static field that
            // does not depend on the item.
            this.boundView4.setOnClickListener(tc.agri.qsc.layout.AbstractBillListFragment.willShowDetail);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The view that receives the shared listener carries the current bill, so a click
            // arrives with this row's bill on the clicked view.
            this.boundView4.setTag(mItem);
            android.databinding.adapters.BindingViewAdapter.setAdapter(this.qscBillRecyclerView, android.databinding.adapters.BindingViewAdapter.toObservableList(materialListDetailItems), android.databinding.adapters.BindingViewAdapter.creator(tc.agri.qsc.layout.AbstractBillListFragment.bindingCLass));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, getUsageTimeMItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView9, usageNum);
        }
    }

    public static ItemTcAgriQscBillListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscBillListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemTcAgriQscBillListBinding>inflate(inflater, R.layout.item_tc_agri_qsc_bill_list, root, attachToRoot, bindingComponent);
    }
    public static ItemTcAgriQscBillListBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscBillListBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check also applies on
        // this path.
        return bind(inflater.inflate(R.layout.item_tc_agri_qsc_bill_list, null, false), bindingComponent);
    }
    public static ItemTcAgriQscBillListBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscBillListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only this layout's root carries that tag; any other view, including one with a null tag,
        // raises a RuntimeException.
        if (!"layout/item_tc_agri_qsc_bill_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQscBillListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): static bindings, set by invalidateAll
    flag mapping end*/
}
