/*
 * Gives typed access to the views of the activity_tc_agri_qsc_sub_menu layout. The static inflate
 * and bind factories either hand off to DataBindingUtil or check the root's tag and call the
 * constructor. The constructor reads each view from the array that mapBindings fills, at the slot
 * given in sViewsWithIds, and then schedules a first pass. The activity variable is only stored,
 * and executeBindings reads no variable, so no view changes when it is set. mDirtyFlags is shared
 * between the setters and the binding pass, and every access to it is locked on this.
 */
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import tc.agri.qsc.layout.SubMenuActivity;
import tc.agriculture.R;

public class ActivityTcAgriQscSubMenuBinding extends ViewDataBinding {

    /**
     * Null means mapBindings has no included binding layouts to map for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so these slots
        // start at 1. The highest slot, 8, plus one gives the size of 9 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.korla_layout, 1);
        sViewsWithIds.put(R.id.other_layout, 2);
        sViewsWithIds.put(R.id.onProductInputManage, 3);
        sViewsWithIds.put(R.id.onProductTest, 4);
        sViewsWithIds.put(R.id.onProductCert, 5);
        sViewsWithIds.put(R.id.onProductProc, 6);
        sViewsWithIds.put(R.id.onProductDist, 7);
        sViewsWithIds.put(R.id.onSlaughterRecord, 8);
    }

    // views
    @NonNull
    public final LinearLayout korlaLayout;
    @NonNull
    public final RelativeLayout onProductCert;
    @NonNull
    public final RelativeLayout onProductDist;
    @NonNull
    public final RelativeLayout onProductInputManage;
    @NonNull
    public final RelativeLayout onProductProc;
    @NonNull
    public final RelativeLayout onProductTest;
    @NonNull
    public final RelativeLayout onSlaughterRecord;
    @NonNull
    public final LinearLayout otherLayout;
    // variables
    @Nullable
    private SubMenuActivity mActivity;
    /**
     * Root LinearLayout, kept private because only the binding itself touches it.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    public ActivityTcAgriQscSubMenuBinding(@NonNull DataBindingComponent bindingComponent,
                                           @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the tree under root and fills a 9-slot array. Slot 0 is the root, and each view
        // listed in sViewsWithIds lands at its mapped slot. The casts below must match the widget
        // types in the layout, or they throw ClassCastException.
        final Object[] bindings =
                ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.korlaLayout = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag on the root, the same tag that bind checks.
        this.mboundView0.setTag(null);
        this.onProductCert = (RelativeLayout) bindings[5];
        this.onProductDist = (RelativeLayout) bindings[7];
        this.onProductInputManage = (RelativeLayout) bindings[3];
        this.onProductProc = (RelativeLayout) bindings[6];
        this.onProductTest = (RelativeLayout) bindings[4];
        this.onSlaughterRecord = (RelativeLayout) bindings[8];
        this.otherLayout = (LinearLayout) bindings[2];
        // Links this binding to root. invalidateAll then requests the first executeBindings pass.
        setRootTag(root);
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static ActivityTcAgriQscSubMenuBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTcAgriQscSubMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTcAgriQscSubMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static ActivityTcAgriQscSubMenuBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root,
                                                          boolean attachToRoot,
                                                          @NonNull DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding. attachToRoot decides whether
        // the new view is added to root.
        return DataBindingUtil.<ActivityTcAgriQscSubMenuBinding>inflate(inflater,
                R.layout.activity_tc_agri_qsc_sub_menu, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTcAgriQscSubMenuBinding inflate(@NonNull LayoutInflater inflater,
                                                          @NonNull DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is built without a parent's layout params. The
        // result then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_tc_agri_qsc_sub_menu, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTcAgriQscSubMenuBinding bind(@NonNull View view,
                                                       @NonNull DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. A view from another layout, or one with a
        // null tag, fails here; for example, a null tag gives "view tag isn't correct on
        // view:null".
        if (!"layout/activity_tc_agri_qsc_sub_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTcAgriQscSubMenuBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags are checked, since it has no included bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the one id accepted, as the activity. Any other id returns false so the caller
        // knows the value was not taken. A non-SubMenuActivity passed under id 1 throws
        // ClassCastException.
        switch (variableId) {
            case 1: {
                setActivity((SubMenuActivity) variable);
                break;
            }
            default: {
                variableSet = false;
            }
        }
        return variableSet;
    }

    /**
     * Sets no dirty bit and requests no rebind, so this only stores the reference for getActivity.
     */
    public void setActivity(@Nullable SubMenuActivity Activity) {
        this.mActivity = Activity;
    }

    @Nullable
    public SubMenuActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always reports that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. Any flag set during the pass is then
        // left for the next one. No expressions read the copy, so no view is updated.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
