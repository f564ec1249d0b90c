/*
 * Binds a seed storage editing screen: a scroll view wrapping a linear layout that holds an
 * included storage-item layout and an image button. The button shows an image whose URL comes from
 * the fragment's NON_GMO observable. It also gets the fragment's willPickNONGMO listener and is
 * clickable only while the canInput observable is true. A new fragment, an invalidation and a
 * change to either observable each set their own dirty bit. executeBindings reads the mask once,
 * updates only the views whose inputs changed, then runs the included binding.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.GlideImageViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import tc.agri.qsc.layout.EditStorageSeedItemFragment;

public class FragmentTcAgriQscEditStorageSeedBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private EditStorageSeedItemFragment mFragment;
    /**
     * Bits: 0x1 NON_GMO changed, 0x2 canInput changed, 0x4 new fragment, 0x8 full invalidation.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    private final NestedScrollView mboundView0;
    private final FragmentTcAgriQscEditStorageItemBinding mboundView1;
    private final ImageButton mboundView2;

    
    public final LinearLayout fragmentTcAgriQscEditStorageSeed;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include sits inside slot 1, the linear layout, and its binding is stored in slot 3.
        sIncludes.setIncludes(1, 
                new String[] {"fragment_tc_agri_qsc_edit_storage_item"},
                new int[] {3},
                new int[] {tc.agriculture.R.layout.fragment_tc_agri_qsc_edit_storage_item});
        sViewsWithIds = null;
    }


    public FragmentTcAgriQscEditStorageSeedBinding(DataBindingComponent bindingComponent, View root) {
        // Two fields are observed: local id 0 for NON_GMO and id 1 for canInput, matching
        // updateRegistration and onFieldChange. The four slots are 0 scroll view, 1 linear layout,
        // 2 image button and 3 included binding.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.fragmentTcAgriQscEditStorageSeed = (LinearLayout) bindings[1];
        this.fragmentTcAgriQscEditStorageSeed.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FragmentTcAgriQscEditStorageItemBinding) bindings[3];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (ImageButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set, but every mask tested in executeBindings includes it, so all
                // views are rebound on the next pass.
                mDirtyFlags = 0x8L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 4 :
                setFragment((tc.agri.qsc.layout.EditStorageSeedItemFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setFragment(tc.agri.qsc.layout.EditStorageSeedItemFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public tc.agri.qsc.layout.EditStorageSeedItemFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id of the observable that reported a change picks the dirty bit to set; an
        // unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentNONGMO((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeFragmentCanInput((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentNONGMO(android.databinding.ObservableField<java.lang.String> FragmentNONGMO, int fieldId) {
        // Field id 0 is the whole-value change an ObservableField reports from set(). Only that id
        // sets 0x1; any other leaves the mask alone and returns false.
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
    private boolean onChangeFragmentCanInput(android.databinding.ObservableBoolean FragmentCanInput, int fieldId) {
        // Same rule as for NON_GMO, with bit 0x2.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // fragment.canInput.get()
        boolean fragmentCanInputGet = false;
        // fragment.NON_GMO
        android.databinding.ObservableField<java.lang.String> fragmentNONGMO = null;
        // fragment.NON_GMO.get()
        java.lang.String fragmentNONGMOGet = null;
        // fragment.willPickNONGMO
        android.view.View.OnClickListener fragmentWillPickNONGMO = null;
        // fragment.canInput
        ObservableBoolean fragmentCanInput = null;
        // tc.app.Application.toAbsoluteWebfileURL(fragment.NON_GMO.get())
        java.lang.String appToAbsoluteWebfileURLFragmentNONGMO = null;
        // fragment
        tc.agri.qsc.layout.EditStorageSeedItemFragment fragment = mFragment;

        // 0xf is the union of all four bits, so a pass with an empty mask only runs the included
        // binding.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers NON_GMO, fragment and invalidation. Example: NON_GMO is set, the mask
            // becomes 0x1, and 0x1 & 0xd is non-zero while 0x1 & 0xe and 0x1 & 0xc are zero, so
            // only the image URL is recomputed and reloaded.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (fragment != null) {
                        // read fragment.NON_GMO
                        fragmentNONGMO = fragment.NON_GMO;
                    }
                // Registers local id 0 on the observable the current fragment holds, so after a
                // fragment swap the new NON_GMO is watched instead of the old one.
                updateRegistration(0, fragmentNONGMO);


                    // When the fragment or its NON_GMO is null, toAbsoluteWebfileURL receives
                    // null.
                    if (fragmentNONGMO != null) {
                        // read fragment.NON_GMO.get()
                        fragmentNONGMOGet = fragmentNONGMO.get();
                    }
                // read tc.app.Application.toAbsoluteWebfileURL(fragment.NON_GMO.get())
                appToAbsoluteWebfileURLFragmentNONGMO = tc.app.Application.toAbsoluteWebfileURL(fragmentNONGMOGet);
            }
            // 0xe covers canInput, fragment and invalidation. The listener is read in the same
            // block because setOnClick needs it together with canInput.
            if ((dirtyFlags & 0xeL) != 0) {
                    if (fragment != null) {
                        // read fragment.canInput
                        fragmentCanInput = fragment.canInput;
                        // read fragment.willPickNONGMO
                        fragmentWillPickNONGMO = fragment.willPickNONGMO;
                    }
                updateRegistration(1, fragmentCanInput);


                    // With no fragment or no observable, canInput stays false.
                    if (fragmentCanInput != null) {
                        // read fragment.canInput.get()
                        fragmentCanInputGet = fragmentCanInput.get();
                    }
            }
        }
        // Only a new fragment or a full invalidation (0xc) reaches the included layout; the two
        // observables never affect it.
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView1.setFragment(fragment);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The absolute URL is passed with the platform gallery icon as the placeholder
            // drawable.
            GlideImageViewBindingAdapter.setImageURL(this.mboundView2, appToAbsoluteWebfileURLFragmentNONGMO, getDrawableFromResource(mboundView2, android.R.drawable.ic_menu_gallery));
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // setOnClick attaches the listener and sets clickability from canInput, so while
            // canInput is false the button does not react.
            ViewBindingAdapter.setOnClick(this.mboundView2, fragmentWillPickNONGMO, fragmentCanInputGet);
        }
        // Runs every pass so the included binding's own pending changes are applied.
        executeBindingsOn(mboundView1);
    }

    public static FragmentTcAgriQscEditStorageSeedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTcAgriQscEditStorageSeedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentTcAgriQscEditStorageSeedBinding)DataBindingUtil.<FragmentTcAgriQscEditStorageSeedBinding>inflate(inflater, tc.agriculture.R.layout.fragment_tc_agri_qsc_edit_storage_seed, root, attachToRoot, bindingComponent);
    }
    public static FragmentTcAgriQscEditStorageSeedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTcAgriQscEditStorageSeedBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.agriculture.R.layout.fragment_tc_agri_qsc_edit_storage_seed, null, false), bindingComponent);
    }
    public static FragmentTcAgriQscEditStorageSeedBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A view whose tag differs from this layout's tag is rejected with an exception naming the tag
     * found.
     */
    public static FragmentTcAgriQscEditStorageSeedBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_tc_agri_qsc_edit_storage_seed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTcAgriQscEditStorageSeedBinding(bindingComponent, view);
    }
}
