/*
 * Binds a RecyclerViewFragment's state to a six-view layout: a list, an empty-state text inside a
 * scroll view, a swipe-refresh container and a floating button. Setting the fragment, or a change
 * in one of its three observed values (empty text, refreshing flag, item list), sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and pushes
 * only the affected values into the views. Two reusable listener classes forward refresh and
 * next-page callbacks back to the fragment. Static inflate and bind methods build an instance from
 * the layout resource or from an already inflated root.
 */
package tc.base.ui.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.BindingViewAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewHolder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.base.ui.R;
import tc.base.ui.RecyclerViewFragment;

public class FragmentRecyclerViewBinding extends android.databinding.ViewDataBinding {

    /**
     * Both are null because there are no included layouts and no views found by id alone, so
     * mapBindings locates all six views by their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView empty;
    public final android.support.v7.widget.RecyclerView list;
    private final android.widget.FrameLayout mRootLayout;
    private final android.support.v4.widget.SwipeRefreshLayout mRefreshLayout;
    private final android.support.v4.widget.NestedScrollView mScrollView;
    private final android.support.design.widget.FloatingActionButton mFab;
    // variables
    private RecyclerViewFragment mFragment;
    // listeners
    private OnLoadNextPageListenerImpl mLoadNextPageListener;
    private OnRefreshListenerImpl mRefreshListener;
    /**
     * Bit meanings: 0x1 empty text changed, 0x2 refreshing flag changed, 0x4 item list changed,
     * 0x8 fragment replaced, 0x10 full invalidation. The all-ones start value is replaced by 0x10
     * when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRecyclerViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 reserves observable slots 0 to 2, which updateRegistration uses for emptyText,
        // isRefreshing and items, and which onFieldChange switches on.
        super(bindingComponent, root, 3);
        // Returns the six tagged views in tag order, so each array index read below must match
        // that view's tag position in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.empty = (android.widget.TextView) bindings[4];
        this.empty.setTag(null);
        this.list = (android.support.v7.widget.RecyclerView) bindings[2];
        this.list.setTag(null);
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
        this.mRefreshLayout.setTag(null);
        this.mScrollView = (android.support.v4.widget.NestedScrollView) bindings[3];
        this.mScrollView.setTag(null);
        this.mFab = (android.support.design.widget.FloatingActionButton) bindings[5];
        this.mFab.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the views show the fragment's state, or the defaults
        // when no fragment is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs. 0x10 falls inside every mask tested in executeBindings,
                // so this bit alone forces every view to update.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one raised by an observable since the last pass, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            switch (variableId) {
            // Only id 4 is handled. Any other id returns false, so a caller can tell that the
            // variable was not applied.
            case 4 :
                setFragment((RecyclerViewFragment) variable);
                return true;
            default :
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x8, which every mask in executeBindings includes, so the next pass rereads all
     * fragment fields and moves the three observable registrations onto the new fragment's
     * objects. A null fragment is accepted and resets the views to their defaults.
     */
    public void setFragment(RecyclerViewFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public RecyclerViewFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentEmptyText((android.databinding.ObservableField<CharSequence>) object, fieldId);
            case 1 :
                return onChangeFragmentIsRefreshing((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeFragmentItems((android.databinding.ObservableList<java.lang.Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentEmptyText(android.databinding.ObservableField<CharSequence> FragmentEmptyText, int fieldId) {
        // Only fieldId 0 marks the text dirty. Any other id returns false and triggers no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentIsRefreshing(android.databinding.ObservableBoolean FragmentIsRefreshing, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * List content callbacks arrive with fieldId 0, so additions or removals mark 0x4 and rerun
     * both the empty check and the adapter binding.
     */
    private boolean onChangeFragmentItems(android.databinding.ObservableList<java.lang.Object> FragmentItems, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int fragmentItemsEmptyViewGONEViewVISIBLE = 0;
        BindingViewAdapter.OnLoadNextPageListener fragmentLoadNextPageListener = null;
        boolean fragmentIsRefreshingGet = false;
        View.OnClickListener fragmentWillCreateItem = null;
        ObservableField<CharSequence> FragmentEmptyText = null;
        int fragmentItemsEmptyViewVISIBLEViewGONE = 0;
        CharSequence fragmentEmptyTextGet = null;
        boolean fragmentItemsEmpty = false;
        ObservableBoolean FragmentIsRefreshing = null;
        RecyclerViewFragment fragment = mFragment;
        SwipeRefreshLayout.OnRefreshListener fragmentRefreshViewOnRefreshListener = null;
        int pageSize = 0;
        ViewHolder.Creator fragmentHolderCreator = null;
        ObservableList fragmentItems = null;
        int fragmentWillCreateItemViewVISIBLEViewGONE = 0;

    // 0x1f means any tracked change, and each inner block tests only the bits that feed it. For
    // example, a lone isRefreshing change (0x2) passes only the 0x1a test, so setRefreshing is the
    // only view call made.
    if ((dirtyFlags & 0x1fL) != 0) {

        if ((dirtyFlags & 0x1cL) != 0) {
            if (fragment != null) {
                // Reuses one listener object across passes and points it at the current fragment.
                fragmentLoadNextPageListener = (((mLoadNextPageListener == null) ? (mLoadNextPageListener = new OnLoadNextPageListenerImpl()) : mLoadNextPageListener).setValue(fragment));
                // read fragment.pageSize
                pageSize = fragment.pageSize;
                // read fragment.holderCreator
                fragmentHolderCreator = fragment.holderCreator;
                // read fragment.items
                fragmentItems = fragment.items;
            }
            // Moves slot 2's listener onto the current list, or drops it when the list is null, so
            // later content changes report through onFieldChange.
            updateRegistration(2, fragmentItems);
            if (fragmentItems != null) {
                // A null list stays not-empty, so the list view is shown and the scroll view is
                // hidden.
                fragmentItemsEmpty = fragmentItems.isEmpty();
            }
            if((dirtyFlags & 0x1cL) != 0) {
                if(fragmentItemsEmpty) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
                // read fragment.items.empty ? View.GONE : View.VISIBLE
                fragmentItemsEmptyViewGONEViewVISIBLE = ((fragmentItemsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read fragment.items.empty ? View.VISIBLE : View.GONE
                fragmentItemsEmptyViewVISIBLEViewGONE = ((fragmentItemsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // willCreateItem and the refresh listener are read as plain fields, not observed, so
        // changing them on the fragment has no effect until setFragment or invalidateAll runs
        // again.
        if ((dirtyFlags & 0x18L) != 0) {
            if (fragment != null) {
                // read fragment.willCreateItem
                fragmentWillCreateItem = fragment.willCreateItem;
                    fragmentRefreshViewOnRefreshListener = (((mRefreshListener == null) ? (mRefreshListener = new OnRefreshListenerImpl()) : mRefreshListener).setValue(fragment));
            }
            // Example: a fragment whose willCreateItem is null yields View.GONE for the button and
            // a null click listener.
            boolean fragmentWillCreateItemNotNull = fragmentWillCreateItem != null;
            if((dirtyFlags & 0x18L) != 0) {
                if(fragmentWillCreateItemNotNull) {
                        dirtyFlags |= 0x400L;
                } else {
                        dirtyFlags |= 0x200L;
                }
            }
                // read fragment.willCreateItem != null ? View.VISIBLE : View.GONE
                fragmentWillCreateItemViewVISIBLEViewGONE = ((fragmentWillCreateItemNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x19L) != 0) {
            if (fragment != null) {
                // read fragment.emptyText
                FragmentEmptyText = fragment.emptyText;
            }
            // Slot 0 follows the current emptyText object. A null field leaves the shown text
            // null.
            updateRegistration(0, FragmentEmptyText);
            if (FragmentEmptyText != null) {
                // read fragment.emptyText.get()
                fragmentEmptyTextGet = FragmentEmptyText.get();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            if (fragment != null) {
                // read fragment.isRefreshing
                FragmentIsRefreshing = fragment.isRefreshing;
            }
            // Slot 1 follows isRefreshing. A null field leaves the refreshing indicator off.
            updateRegistration(1, FragmentIsRefreshing);
            if (FragmentIsRefreshing != null) {
                // read fragment.isRefreshing.get()
                fragmentIsRefreshingGet = FragmentIsRefreshing.get();
            }
        }
    }
        // View writes come after all reads, so every view receives values computed from the same
        // snapshot of dirty bits.
        if((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.empty, fragmentEmptyTextGet);
        }
        if((dirtyFlags & 0x1cL) != 0) {
            this.list.setVisibility(fragmentItemsEmptyViewGONEViewVISIBLE);
            // Called again whenever the list contents change (bit 0x4), passing the current list,
            // holder creator, page size and next-page listener.
            BindingViewAdapter.setAdapter(this.list, fragmentItems, fragmentHolderCreator, pageSize, fragmentLoadNextPageListener);
            // The scroll view holding the empty text is the complement of the list, so exactly one
            // of the two is VISIBLE.
            this.mScrollView.setVisibility(fragmentItemsEmptyViewVISIBLEViewGONE);
        }
        if((dirtyFlags & 0x18L) != 0) {
            this.mRefreshLayout.setOnRefreshListener(fragmentRefreshViewOnRefreshListener);
            this.mFab.setVisibility(fragmentWillCreateItemViewVISIBLEViewGONE);
            this.mFab.setOnClickListener(fragmentWillCreateItem);
        }
        if((dirtyFlags & 0x1aL) != 0) {
            // Driven only by the observed flag, so the fragment toggles the spinner by setting
            // isRefreshing rather than touching the view.
            this.mRefreshLayout.setRefreshing(fragmentIsRefreshingGet);
        }
    }
    public static FragmentRecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to root, and returns an
        // instance of this class for it.
        return DataBindingUtil.<FragmentRecyclerViewBinding>inflate(inflater, R.layout.fragment_recycler_view, root, attachToRoot, bindingComponent);
    }
    public static FragmentRecyclerViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRecyclerViewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds the resulting root through the tag check below.
        return bind(inflater.inflate(R.layout.fragment_recycler_view, null, false), bindingComponent);
    }
    public static FragmentRecyclerViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRecyclerViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. Any other view throws before the
        // constructor's casts run.
        if (!"layout/fragment_recycler_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRecyclerViewBinding(bindingComponent, view);
    }

    /**
     * Forwards swipe-to-refresh to the fragment held in value. One instance is repointed on each
     * bind pass.
     */
    public static class OnRefreshListenerImpl implements SwipeRefreshLayout.OnRefreshListener {
        private RecyclerViewFragment value;
        public OnRefreshListenerImpl setValue(RecyclerViewFragment value) {
            this.value = value;
            // Returning null for a null fragment clears the view's listener instead of installing
            // one whose call would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onRefresh() {
            this.value.onRefresh();
        }
    }

    /**
     * Forwards the adapter's next-page request to the fragment's onLoadNextPage, with the same
     * null-returning setValue rule as the refresh listener.
     */
    public static class OnLoadNextPageListenerImpl implements BindingViewAdapter.OnLoadNextPageListener {
        private RecyclerViewFragment value;
        public OnLoadNextPageListenerImpl setValue(RecyclerViewFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onLoadNextPage() {
            this.value.onLoadNextPage();
        }
    }
}
