/*
 * Binds a Bill to a detail layout made of a usage-time text, a RecyclerView of the bill's
 * stock-detail items and a remark text. Bill is held as a plain field with no observable
 * registration. setItem sets dirty bit 1 and invalidateAll sets bit 2, and executeBindings redraws
 * all three views when either bit is set. A change made inside a Bill after it was set shows only
 * after setItem or invalidateAll is called again.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.BindingViewAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

import tc.agri.qsc.data.Bill;
import tc.agri.qsc.data.MaterialList;
import tc.agri.qsc.data.StockDetail;
import tc.agri.qsc.layout.AbstractBillDetailListFragment;
import tc.agriculture.R;

public class FragmentTcAgriQscBillDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final RecyclerView qscBillRecyclerView;
    public final TableRow tableRow;
    public final TextView textView4;
    public final TextView textView5;
    private Bill mItem;
    /**
     * 1 means the item was set and 2 means a full invalidation. Either bit leads to the same full
     * refresh.
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    private final TextView usageTimeView;

    static {
        sIncludes = null;
        // These two views have ids but no bound expressions. They are found by id at indices 4 and
        // 5 and, unlike the others, keep their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tableRow, 4);
        sViewsWithIds.put(R.id.textView4, 5);
    }

    public FragmentTcAgriQscBillDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots means nothing inside Bill is watched, so onFieldChange below never
        // asks for a rebind.
        super(bindingComponent, root, 0);
        mDirtyFlags = -1;
        // Six slots: 0 is the root, 1 the usage time, 2 the recycler, 3 the remark, and 4 and 5
        // the id-only views.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.usageTimeView = (TextView) bindings[1];
        this.usageTimeView.setTag(null);
        this.qscBillRecyclerView = (RecyclerView) bindings[2];
        this.qscBillRecyclerView.setTag(null);
        this.tableRow = (TableRow) bindings[4];
        this.textView4 = (TextView) bindings[5];
        this.textView5 = (TextView) bindings[3];
        this.textView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 7 is the item's variable id. Other ids return false.
            case 7:
                setItem((Bill) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(Bill Item) {
        mItem = Item;
        synchronized (this) {
            // The item reference is stored before the bit is set, so the pass this triggers reads
            // the new Bill.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public Bill getItem() {
        return mItem;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        Bill item = mItem;
        MaterialList itemDetail = null;
        String itemRemark = null;
        String usageTimeGetUsageTime = null;
        List<StockDetail> itemDetailItemsObservableList = null;
        // The flags are taken and cleared under the lock, so a setItem that arrives mid-pass
        // schedules a fresh pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 3) != 0) {
            // A null item leaves detail and remark null, so the remark text is set to null.
            // getUsageTime is still called with the null item.
            if (item != null) {
                itemDetail = item.detail;
                itemRemark = item.remark;
            }
            usageTimeGetUsageTime = AbstractBillDetailListFragment.getUsageTime(item);
            // Items are read only when a detail exists. Otherwise a null list is handed to
            // toObservableList.
            if (itemDetail != null) itemDetailItemsObservableList = itemDetail.Items();
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.usageTimeView, usageTimeGetUsageTime);
            // The adapter is set again on every refresh, with rows created from
            // AbstractBillDetailListFragment.bindingCLass.
            BindingViewAdapter.setAdapter(this.qscBillRecyclerView, BindingViewAdapter.toObservableList(itemDetailItemsObservableList), BindingViewAdapter.creator(AbstractBillDetailListFragment.bindingCLass));
            TextViewBindingAdapter.setText(this.textView5, itemRemark);
        }
    }

    public static FragmentTcAgriQscBillDetailBinding inflate(LayoutInflater inflater,
                                                             ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTcAgriQscBillDetailBinding inflate(LayoutInflater inflater,
                                                             ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentTcAgriQscBillDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_tc_agri_qsc_bill_detail, root, attachToRoot, bindingComponent);
    }

    public static FragmentTcAgriQscBillDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTcAgriQscBillDetailBinding inflate(LayoutInflater inflater,
                                                             DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_tc_agri_qsc_bill_detail, null, false), bindingComponent);
    }

    public static FragmentTcAgriQscBillDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTcAgriQscBillDetailBinding bind(View view,
                                                          DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view makes bind throw a
        // RuntimeException.
        if ("layout/fragment_tc_agri_qsc_bill_detail_0".equals(view.getTag())) {
            return new FragmentTcAgriQscBillDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
