/*
 * Wires a layout made of a FrameLayout root, a floating action button and a SuperRecyclerView to a
 * HarvestRecordFragment. The only binding routes the button's clicks to the fragment's
 * setOnClickByAdd. No observable fields are tracked, so a rebind happens only after setFragment
 * (bit 0x1) or invalidateAll (bit 0x2). A single OnClickListenerImpl is created lazily and reused,
 * and it is re-pointed at the current fragment on each pass.
 */
package tc.agriculture.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import tc.agriculture.R;

public class FragmentHarvestRecordBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The recycler view has no binding expression, so it is found by id in slot 2, keeps its
        // tag, and is only exposed as a field.
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    public final FloatingActionButton add;
    private final FrameLayout mboundView0;
    public final SuperRecyclerView recyclerView;

    // variables
    private tc.agri.harvest.HarvestRecordFragment mFragment;
    // listeners
    private OnClickListenerImpl mFragmentSetOnClickByAddAndroidViewViewOnClickListener;
    private long mDirtyFlags = -1L;

    public FragmentHarvestRecordBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, which is why onFieldChange below always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.add = (FloatingActionButton) bindings[1];
        this.add.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (SuperRecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone falls inside mask 0x3, so the first pass attaches the click
                // listener.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        switch (variableId) {
            case 4 :
                setFragment((tc.agri.harvest.HarvestRecordFragment) variable);
                variableSet = true;
                break;
            default:
                break;
        }
        return variableSet;
    }

    /**
     * With a null fragment, the next executeBindings leaves the listener null and removes the
     * button's click listener.
     */
    public void setFragment(@Nullable tc.agri.harvest.HarvestRecordFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 4 is the same variable id that setVariable accepts.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public tc.agri.harvest.HarvestRecordFragment getFragment() {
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
            mDirtyFlags = 0;
        }
        tc.agri.harvest.HarvestRecordFragment fragment = mFragment;
        android.view.View.OnClickListener fragmentSetOnClickByAddAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // The listener object is made on first use and reused after that; setValue
                // re-points it at the current fragment and returns it.
                if (fragment != null) {
                    // read fragment::setOnClickByAdd
                    fragmentSetOnClickByAddAndroidViewViewOnClickListener = (((mFragmentSetOnClickByAddAndroidViewViewOnClickListener == null) ? (mFragmentSetOnClickByAddAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentSetOnClickByAddAndroidViewViewOnClickListener).setValue(fragment));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.add.setOnClickListener(fragmentSetOnClickByAddAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private tc.agri.harvest.HarvestRecordFragment value;
        public OnClickListenerImpl setValue(tc.agri.harvest.HarvestRecordFragment value) {
            this.value = value;
            // Returning null for a null fragment lets the caller clear the button's listener
            // instead of installing one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The button gets this instance only after setValue with a non-null fragment, so value
            // is set whenever this runs from that button.
            this.value.setOnClickByAdd(arg0); 
        }
    }

    @NonNull
    public static FragmentHarvestRecordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHarvestRecordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentHarvestRecordBinding)android.databinding.DataBindingUtil.<FragmentHarvestRecordBinding>inflate(inflater, tc.agriculture.R.layout.fragment_harvest_record, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHarvestRecordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHarvestRecordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.agriculture.R.layout.fragment_harvest_record, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHarvestRecordBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHarvestRecordBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any root whose tag is not this layout's, null included, throws before any slot is read.
        if (!"layout/fragment_harvest_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHarvestRecordBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
