/*
 * Gives typed access to the views of the activity_traval_mark layout: a radio group with two
 * buttons, two edit texts and their containers. The inflate and bind factories lead to the
 * constructor, which takes each view from its mapBindings slot and schedules a pass. The binding
 * has no variables, so setVariable rejects every id, and executeBindings only clears the dirty
 * flags under a lock on this.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import tc.agriculture.R;

public class ActivityTravalMarkBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null means this layout maps no included binding layouts.
        sIncludes = null;
        // Slots 1 to 7 hold the views with ids, and slot 0 is the root. That gives the array size
        // of 8 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayoutSure, 1);
        sViewsWithIds.put(R.id.RadioGroupSign, 2);
        sViewsWithIds.put(R.id.RadioButtonNeed, 3);
        sViewsWithIds.put(R.id.RadioButtonNeedNo, 4);
        sViewsWithIds.put(R.id.linearLayoutScale, 5);
        sViewsWithIds.put(R.id.editTextScale, 6);
        sViewsWithIds.put(R.id.editTextContent, 7);
    }

    // views
    @NonNull
    public final RadioButton RadioButtonNeed;
    @NonNull
    public final RadioButton RadioButtonNeedNo;
    @NonNull
    public final RadioGroup RadioGroupSign;
    @NonNull
    public final EditText editTextContent;
    @NonNull
    public final EditText editTextScale;
    @NonNull
    public final LinearLayout linearLayoutScale;
    @NonNull
    public final LinearLayout linearLayoutSure;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with all bits set. invalidateAll in the constructor then narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    public ActivityTravalMarkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills an 8-slot array from the tree under root. Each cast below must match the widget
        // type in the layout, or it throws ClassCastException.
        final Object[] bindings =
                ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.RadioButtonNeed = (RadioButton) bindings[3];
        this.RadioButtonNeedNo = (RadioButton) bindings[4];
        this.RadioGroupSign = (RadioGroup) bindings[2];
        this.editTextContent = (EditText) bindings[7];
        this.editTextScale = (EditText) bindings[6];
        this.linearLayoutScale = (LinearLayout) bindings[5];
        this.linearLayoutSure = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag, the same tag that bind checks.
        this.mboundView0.setTag(null);
        // Links this binding to root. invalidateAll then requests the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static ActivityTravalMarkBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTravalMarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTravalMarkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static ActivityTravalMarkBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot,
                                                    @NonNull DataBindingComponent bindingComponent) {
        // DataBindingUtil does the inflating and creates the binding. attachToRoot controls
        // whether the view is added to root.
        return DataBindingUtil.<ActivityTravalMarkBinding>inflate(inflater,
                R.layout.activity_traval_mark, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTravalMarkBinding inflate(@NonNull LayoutInflater inflater,
                                                    @NonNull DataBindingComponent bindingComponent) {
        // Inflated without a parent, so no parent layout params are applied. The view then goes
        // through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_traval_mark, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTravalMarkBinding bind(@NonNull View view,
                                                 @NonNull DataBindingComponent bindingComponent) {
        // Throws for any view that is not the root of this layout, including one with a null tag.
        // The message includes the tag it found.
        if (!"layout/activity_traval_mark_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTravalMarkBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single flag bit. It stays set, and hasPendingBindings stays true, until
            // executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only its own flags are checked, since it has no included bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // No variable ids exist for this layout, so every id returns false.
        switch (variableId) {
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and reset under the lock so that a later invalidateAll is not lost.
        // No expressions read them, so the pass changes no view.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
