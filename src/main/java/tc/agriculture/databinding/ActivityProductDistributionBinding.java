package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agriculture.R;

/**
 * Binding for layout activity_product_distribution (ProductDistributionActivity): the toolbar with the org spinner and the
 * paged list. The add button calls setOnClickByAdd through android:onClick.
 */
public class ActivityProductDistributionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view carries an expression, so every view the callers use is found by its id,
        // in slots after the root at 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.spinner, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.malinskiy.superrecyclerview.SuperRecyclerView recyclerView;
    @NonNull
    public final android.widget.Spinner spinner;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    /**
     * The layout declares no variables, so 0x1 (set by invalidateAll) is the only flag.
     */
    private long mDirtyFlags = -1L;

    public ActivityProductDistributionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root and the 3 views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind() checked on the root.
        this.mboundView0.setTag(null);
        this.recyclerView = (com.malinskiy.superrecyclerview.SuperRecyclerView) bindings[3];
        this.spinner = (android.widget.Spinner) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // No variable is declared, so every id is reported as not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // No expressions: the views keep what the layout gives them.
    }

    @NonNull
    public static ActivityProductDistributionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductDistributionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityProductDistributionBinding>inflate(inflater, R.layout.activity_product_distribution, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityProductDistributionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductDistributionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_product_distribution, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityProductDistributionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductDistributionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root inflated from this layout carries this tag; any other view is rejected.
        if (!"layout/activity_product_distribution_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProductDistributionBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
