/*
 * Binds the layout fragment_tc_agri_qsc_edit_storage_fertilize to an AbsStockDetailEditorFragment.
 * The layout is a NestedScrollView holding one included storage-item layout. The fragment is the
 * only variable. setFragment stores it, raises dirty bit 0x1 and schedules a rebind.
 * executeBindings later hands the fragment to the included
 * FragmentTcAgriQscEditStorageItemBinding, which makes every view update. This binding and its
 * child are invalidated, checked for pending work and executed together, so pending work in either
 * one counts for both.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agri.qsc.layout.AbsStockDetailEditorFragment;
import tc.agriculture.R;

public class FragmentTcAgriQscEditStorageFertilizeBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two binding slots: index 0 is the root scroll view and index 1 is the included item
        // layout. No other view is bound by id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
            new String[] {"fragment_tc_agri_qsc_edit_storage_item"},
            new int[] {1},
            new int[] { R.layout.fragment_tc_agri_qsc_edit_storage_item});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.support.v4.widget.NestedScrollView fragmentTcAgriQscEditStorageOther;
    @NonNull
    private final tc.agriculture.databinding.FragmentTcAgriQscEditStorageItemBinding itemBinding;
    // variables
    @Nullable
    private AbsStockDetailEditorFragment mFragment;

    public FragmentTcAgriQscEditStorageFertilizeBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots are passed because this binding watches no observable fields of
        // its own, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        // mapBindings walks the tagged view tree and fills a two-slot array in the slot order that
        // sIncludes declares.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.fragmentTcAgriQscEditStorageOther = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.fragmentTcAgriQscEditStorageOther.setTag(null);
        this.itemBinding = (tc.agriculture.databinding.FragmentTcAgriQscEditStorageItemBinding) bindings[1];
        // The included item binding is registered as a child of this binding.
        setContainedBinding(this.itemBinding);
        setRootTag(root);
        // Starts a full first bind. The flags become 0x2, which matches the 0x3 mask in
        // executeBindings, so the fragment (still null here) is pushed to the child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is replaced. That loses nothing,
                // because 0x2 alone still matches the 0x3 mask and forwards the current mFragment.
                mDirtyFlags = 0x2L;
        }
        // The child keeps its own flags, so it has to be invalidated separately for its views to
        // be refreshed.
        itemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (itemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        
            case 4 :
                // Id 4 is the fragment variable. A value of another type makes the cast throw
                // ClassCastException. Any other id returns false so the caller knows the variable
                // was not handled.
                setFragment((AbsStockDetailEditorFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setFragment(@Nullable AbsStockDetailEditorFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified now, while the views are only updated later by the scheduled
        // executeBindings.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public AbsStockDetailEditorFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock. A setFragment that races with this pass
            // then raises its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AbsStockDetailEditorFragment fragment = mFragment;
        // 0x3 is the fragment bit plus the full-invalidate bit. For example, after setFragment the
        // flags are 0x1, and 0x1 & 0x3 = 0x1, so the child receives the fragment.
        if ((dirtyFlags & 0x3L) != 0) {

            this.itemBinding.setFragment(fragment);
        }
        // The child's pending bindings run in this same pass even when nothing was forwarded, so
        // its own observable changes are applied too.
        executeBindingsOn(itemBinding);
    }

    @NonNull
    public static FragmentTcAgriQscEditStorageFertilizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTcAgriQscEditStorageFertilizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentTcAgriQscEditStorageFertilizeBinding>inflate(inflater, R.layout.fragment_tc_agri_qsc_edit_storage_fertilize, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTcAgriQscEditStorageFertilizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTcAgriQscEditStorageFertilizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent layout params, and then leaves the
        // tag check to bind.
        return bind(inflater.inflate(R.layout.fragment_tc_agri_qsc_edit_storage_fertilize, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTcAgriQscEditStorageFertilizeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTcAgriQscEditStorageFertilizeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from this layout, including one with a null tag, fails this check
        // and makes bind throw.
        if (!"layout/fragment_tc_agri_qsc_edit_storage_fertilize_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTcAgriQscEditStorageFertilizeBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
