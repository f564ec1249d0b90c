package tc.base.chart.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;

import tc.base.chart.BR;
import tc.base.chart.layout.CombinedChartFragment;
import tc.video.hik.R;

/**
 * Binds fragment_combined_chart to a CombinedChartFragment: the chart shows fragment.data through
 * CombinedChartFragment.setData (android:data). Dirty bits: 0x1 data, 0x2 fragment, 0x4 all.
 */
public class FragmentCombinedChartBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final CombinedChart chart;
    @NonNull
    private final FrameLayout mboundView0;
    // variables
    @Nullable
    private CombinedChartFragment mFragment;
    /**
     * Every bit starts set; the constructor's invalidateAll narrows this to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentCombinedChartBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot: 0 is fragment.data.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.chart = (CombinedChart) bindings[1];
        this.chart.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
                setFragment((CombinedChartFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setFragment(@Nullable CombinedChartFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    @Nullable
    public CombinedChartFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFragmentData((ObservableField<CombinedData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentData(ObservableField<CombinedData> FragmentData, int fieldId) {
        switch (fieldId) {
            // Only a whole-value change (set) of the data marks bit 0x1.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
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
        ObservableField<CombinedData> fragmentData = null;
        CombinedData fragmentDataGet = null;
        CombinedChartFragment fragment = mFragment;

        if ((dirtyFlags & 0x7L) != 0) {
            if (fragment != null) {
                // read fragment.data
                fragmentData = fragment.data;
            }
            // Registering even when null drops the observer on a previous fragment's field.
            updateRegistration(0, fragmentData);
            if (fragmentData != null) {
                // read fragment.data.get()
                fragmentDataGet = fragmentData.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null value is drawn as an empty CombinedData by the adapter.
            CombinedChartFragment.setData(this.chart, fragmentDataGet);
        }
    }

    @NonNull
    public static FragmentCombinedChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCombinedChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentCombinedChartBinding>inflate(inflater, R.layout.fragment_combined_chart, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCombinedChartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCombinedChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_combined_chart, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCombinedChartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCombinedChartBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root inflated from this layout carries this tag; any other view is rejected.
        if (!"layout/fragment_combined_chart_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCombinedChartBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): fragment.data
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
    flag mapping end*/
}
