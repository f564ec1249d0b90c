/*
 * Holds the view references for the new-leave form, which has no variables and no expressions. The
 * constructor maps six views once: three layouts that data binding tagged, plus a text view, a
 * type view and an edit field found by id. Dirty flags are kept only to satisfy the
 * ViewDataBinding contract; setVariable and onFieldChange report nothing, and executeBindings
 * clears the flags without touching any view. Callers obtain an instance through the inflate or
 * bind factories and then read or write the public views directly.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import tc.agriculture.R;

public class ActivityLeaveNewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 5 of the bindings array hold the views found by id; slots 0 to 2 hold the tagged
     * layouts.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(tc.agriculture.R.id.TextViewNextName, 3);
        sViewsWithIds.put(tc.agriculture.R.id.textViewType, 4);
        sViewsWithIds.put(tc.agriculture.R.id.editTextContent, 5);
    }

    public final EditText editTextContent;
    public final TextView TextViewNextName;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView2;
    public final TextView textViewType;

    public ActivityLeaveNewBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed-field slots, since the layout binds no observable values.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.TextViewNextName = (TextView) bindings[3];
        this.editTextContent = (EditText) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the three tagged layouts have their tags reset; the id-only views keep whatever tag
        // the layout gave them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.textViewType = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x1 is the only flag used; it makes hasPendingBindings true until
                // executeBindings runs and clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
            // No variable id is accepted, so every call returns false and stores nothing.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags is the whole of binding here, because no expression writes to any
            // view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityLeaveNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLeaveNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ActivityLeaveNewBinding) DataBindingUtil.inflate(inflater, R.layout.activity_leave_new, root,
                attachToRoot, bindingComponent);
    }

    public static ActivityLeaveNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLeaveNewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Without a parent, the layout is inflated detached and passed through bind, so the tag
        // check still applies.
        return bind(inflater.inflate(R.layout.activity_leave_new, null, false), bindingComponent);
    }

    public static ActivityLeaveNewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLeaveNewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not the activity_leave_new layout tag, including a null tag, is
        // rejected with a RuntimeException.
        if (!"layout/activity_leave_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLeaveNewBinding(bindingComponent, view);
    }
}
