/*
 * Binds a pesticide storage editing screen whose root scroll view holds one included storage-item
 * layout, with an editor fragment as its only variable. Setting the fragment or invalidating sets
 * a bit in a dirty mask and requests a rebind. executeBindings then hands the fragment to the
 * included binding and runs that binding's own pass. Instances come from the inflate overloads or
 * from bind, which first checks the root view's layout tag.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agri.qsc.layout.AbsStockDetailEditorFragment;

public class FragmentTcAgriQscEditStoragePesticideBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private AbsStockDetailEditorFragment mFragment;
    /**
     * Bit 0x1 marks a new fragment and 0x2 a full invalidation; the all-ones start value is
     * replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    private final FragmentTcAgriQscEditStorageItemBinding mboundView0;

    
    public final NestedScrollView fragmentTcAgriQscEditStoragePesticide;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
                new String[] {"fragment_tc_agri_qsc_edit_storage_item"},
                new int[] {1},
                new int[] {tc.agriculture.R.layout.fragment_tc_agri_qsc_edit_storage_item});
        sViewsWithIds = null;
    }


    /**
     * No observable fields are watched, hence the 0 passed to the base. mapBindings fills two
     * slots: slot 0 is the root scroll view and slot 1 the included binding, which
     * setContainedBinding attaches to this one.
     */
    public FragmentTcAgriQscEditStoragePesticideBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.fragmentTcAgriQscEditStoragePesticide = (NestedScrollView) bindings[0];
        this.fragmentTcAgriQscEditStoragePesticide.setTag(null);
        this.mboundView0 = (FragmentTcAgriQscEditStorageItemBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1 bit, which is harmless because
                // executeBindings treats 0x2 exactly like 0x1.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 4 :
                setFragment((tc.agri.qsc.layout.AbsStockDetailEditorFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setFragment(tc.agri.qsc.layout.AbsStockDetailEditorFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public tc.agri.qsc.layout.AbsStockDetailEditorFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is read and cleared under the lock, so a change arriving during binding sets a
        // fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tc.agri.qsc.layout.AbsStockDetailEditorFragment fragment = mFragment;
        // Either bit pushes the fragment down. The included binding then runs even when neither
        // bit is set, so its own pending changes are still applied.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setFragment(fragment);
        }
        executeBindingsOn(mboundView0);
    }

    public static FragmentTcAgriQscEditStoragePesticideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTcAgriQscEditStoragePesticideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentTcAgriQscEditStoragePesticideBinding)DataBindingUtil.<FragmentTcAgriQscEditStoragePesticideBinding>inflate(inflater, tc.agriculture.R.layout.fragment_tc_agri_qsc_edit_storage_pesticide, root, attachToRoot, bindingComponent);
    }
    public static FragmentTcAgriQscEditStoragePesticideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTcAgriQscEditStoragePesticideBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.agriculture.R.layout.fragment_tc_agri_qsc_edit_storage_pesticide, null, false), bindingComponent);
    }
    public static FragmentTcAgriQscEditStoragePesticideBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A view whose tag differs from this layout's tag is rejected with an exception naming the tag
     * found; otherwise a new binding is built on that view.
     */
    public static FragmentTcAgriQscEditStoragePesticideBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_tc_agri_qsc_edit_storage_pesticide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTcAgriQscEditStoragePesticideBinding(bindingComponent, view);
    }
}
