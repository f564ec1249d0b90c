/*
 * Binds the layout fragment_tc_agri_qsc_edit_storage_other to an AbsStockDetailEditorFragment. The
 * root NestedScrollView only wraps the included storage-item layout. setFragment records the
 * fragment, raises dirty bit 0x1 and requests a rebind. executeBindings then passes the fragment
 * down to FragmentTcAgriQscEditStorageItemBinding and runs that child's pending bindings. The
 * child does all the view work, so invalidation and pending-work checks always cover both
 * bindings.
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

public class FragmentTcAgriQscEditStorageOtherBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two slots: 0 is the root scroll view and 1 is the included item layout. No extra views
        // are bound by id.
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

    public FragmentTcAgriQscEditStorageOtherBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots are needed because nothing here is observed directly, and
        // onFieldChange accordingly returns false.
        super(bindingComponent, root, 0);
        // Fills the two-slot array from the tagged view tree, using sIncludes to create the
        // included item binding at slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.fragmentTcAgriQscEditStorageOther = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.fragmentTcAgriQscEditStorageOther.setTag(null);
        this.itemBinding = (tc.agriculture.databinding.FragmentTcAgriQscEditStorageItemBinding) bindings[1];
        // Makes the included item binding a child of this one.
        setContainedBinding(this.itemBinding);
        setRootTag(root);
        // Leaves the flags at 0x2, which the 0x3 mask accepts, so the first pass pushes the
        // current fragment (null until set) to the child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment: any pending 0x1 is overwritten, yet 0x2 alone still forwards
                // mFragment because it falls inside the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        // The child's views depend on its own flags, so it is invalidated too.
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
        // Work still pending in the item binding also counts as pending here.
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
                // Only id 4, the fragment, is accepted. A value of another type throws
                // ClassCastException, and any other id returns false.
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
        // Listeners hear of the change at once, while the views wait for the scheduled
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
            dirtyFlags = mDirtyFlags;
            // The flags are swapped out under the lock, so a concurrent setFragment raises its bit
            // for the following pass rather than being lost.
            mDirtyFlags = 0;
        }
        AbsStockDetailEditorFragment fragment = mFragment;
        // Either bit forwards the fragment. For example, after invalidateAll the flags are 0x2,
        // and 0x2 & 0x3 = 0x2, so the child gets mFragment.
        if ((dirtyFlags & 0x3L) != 0) {

            this.itemBinding.setFragment(fragment);
        }
        // The child runs every pass, so changes to its own observables apply even when no fragment
        // was forwarded.
        executeBindingsOn(itemBinding);
    }

    @NonNull
    public static FragmentTcAgriQscEditStorageOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTcAgriQscEditStorageOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentTcAgriQscEditStorageOtherBinding>inflate(inflater, R.layout.fragment_tc_agri_qsc_edit_storage_other, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTcAgriQscEditStorageOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTcAgriQscEditStorageOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root has no parent layout params, and bind then checks
        // the tag.
        return bind(inflater.inflate(R.layout.fragment_tc_agri_qsc_edit_storage_other, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTcAgriQscEditStorageOtherBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTcAgriQscEditStorageOtherBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry this tag. Any other view, including one with
        // a null tag, makes bind throw.
        if (!"layout/fragment_tc_agri_qsc_edit_storage_other_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTcAgriQscEditStorageOtherBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
