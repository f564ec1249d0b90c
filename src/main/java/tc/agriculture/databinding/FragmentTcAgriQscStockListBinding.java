package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.BindingViewAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewHolder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import tc.agri.qsc.layout.StockListFragment;
import tc.agriculture.BR;
import tc.agriculture.R;

/**
 * Binds fragment_tc_agri_qsc_stock_list to a StockListFragment: the search box reports to the
 * fragment, the refresh layout follows fragment.isRefreshing and calls fragment.onRefresh, and the
 * list shows fragment.items, with fragment.emptyText in its place while there are none. Dirty bits:
 * 0x1 isRefreshing, 0x2 items, 0x4 emptyText, 0x8 the fragment itself, 0x10 everything.
 */
public class FragmentTcAgriQscStockListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final SearchView mboundView1;
    @NonNull
    private final SwipeRefreshLayout mboundView2;
    @NonNull
    private final RecyclerView mboundView3;
    @NonNull
    private final TextView mboundView4;
    // variables
    @Nullable
    private StockListFragment mFragment;
    // listeners
    private OnRefreshListenerImpl mFragmentOnRefreshListener;
    /**
     * Every bit starts set, but the constructor's invalidateAll narrows this to 0x10 before the
     * first pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentTcAgriQscStockListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observed slots: 0 fragment.isRefreshing, 1 fragment.items, 2 fragment.emptyText.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (SearchView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (SwipeRefreshLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.fragment:
                setFragment((StockListFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setFragment(@Nullable StockListFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    @Nullable
    public StockListFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot owns one bit; only a whole-value change (BR._all) of the observable counts.
        if (fieldId != BR._all) {
            return false;
        }
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 2:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StockListFragment fragment = mFragment;
        ObservableBoolean fragmentIsRefreshing = null;
        boolean fragmentIsRefreshingGet = false;
        ObservableList fragmentItems = null;
        boolean fragmentItemsEmpty = true;
        int fragmentItemsEmptyViewVISIBLEViewGONE = View.VISIBLE;
        ObservableField<CharSequence> fragmentEmptyText = null;
        CharSequence fragmentEmptyTextGet = null;
        ViewHolder.Creator fragmentHolderCreator = null;
        SwipeRefreshLayout.OnRefreshListener fragmentOnRefreshListener = null;

        // 0x19: isRefreshing, the fragment or everything.
        if ((dirtyFlags & 0x19L) != 0) {
            if (fragment != null) {
                // read fragment.isRefreshing
                fragmentIsRefreshing = fragment.isRefreshing;
            }
            updateRegistration(0, fragmentIsRefreshing);
            if (fragmentIsRefreshing != null) {
                // read fragment.isRefreshing.get()
                fragmentIsRefreshingGet = fragmentIsRefreshing.get();
            }
        }
        // 0x1a: items, the fragment or everything.
        if ((dirtyFlags & 0x1aL) != 0) {
            if (fragment != null) {
                // read fragment.items
                fragmentItems = fragment.items;
            }
            updateRegistration(1, fragmentItems);
            if (fragmentItems != null) {
                // read fragment.items.isEmpty()
                fragmentItemsEmpty = fragmentItems.isEmpty();
            }
            // read fragment.items.isEmpty() ? View.VISIBLE : View.GONE
            fragmentItemsEmptyViewVISIBLEViewGONE = fragmentItemsEmpty ? View.VISIBLE : View.GONE;
        }
        // 0x1c: emptyText, the fragment or everything.
        if ((dirtyFlags & 0x1cL) != 0) {
            if (fragment != null) {
                // read fragment.emptyText
                fragmentEmptyText = fragment.emptyText;
            }
            updateRegistration(2, fragmentEmptyText);
            if (fragmentEmptyText != null) {
                // read fragment.emptyText.get()
                fragmentEmptyTextGet = fragmentEmptyText.get();
            }
        }
        // 0x18: the fragment or everything. The adapter watches the list itself, so it is only
        // replaced when the fragment is.
        if ((dirtyFlags & 0x18L) != 0) {
            if (fragment != null) {
                // read fragment.holderCreator
                fragmentHolderCreator = fragment.holderCreator;
                // read fragment::onRefresh
                fragmentOnRefreshListener = (((mFragmentOnRefreshListener == null) ? (mFragmentOnRefreshListener = new OnRefreshListenerImpl()) : mFragmentOnRefreshListener).setValue(fragment));
                // read fragment.items (again, for the adapter)
                fragmentItems = fragment.items;
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The fragment itself is the query listener: submit searches, clearing the text lists
            // everything again.
            this.mboundView1.setOnQueryTextListener(fragment);
            this.mboundView2.setOnRefreshListener(fragmentOnRefreshListener);
            BindingViewAdapter.setAdapter(this.mboundView3, fragmentItems, fragmentHolderCreator);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.mboundView2.setRefreshing(fragmentIsRefreshingGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mboundView4.setVisibility(fragmentItemsEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, fragmentEmptyTextGet);
        }
    }
    // Listener Stub Implementations
    public static class OnRefreshListenerImpl implements SwipeRefreshLayout.OnRefreshListener {
        private StockListFragment value;
        public OnRefreshListenerImpl setValue(StockListFragment value) {
            this.value = value;
            // Returns null for a null fragment, so no listener that would throw is installed.
            return value == null ? null : this;
        }
        @Override
        public void onRefresh() {
            this.value.onRefresh();
        }
    }

    @NonNull
    public static FragmentTcAgriQscStockListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTcAgriQscStockListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentTcAgriQscStockListBinding>inflate(inflater, R.layout.fragment_tc_agri_qsc_stock_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTcAgriQscStockListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTcAgriQscStockListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_tc_agri_qsc_stock_list, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentTcAgriQscStockListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTcAgriQscStockListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root inflated from this layout carries this tag; any other view is rejected.
        if (!"layout/fragment_tc_agri_qsc_stock_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTcAgriQscStockListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): fragment.isRefreshing
        flag 1 (0x2L): fragment.items
        flag 2 (0x4L): fragment.emptyText
        flag 3 (0x8L): fragment
        flag 4 (0x10L): null
    flag mapping end*/
}
