/*
 * Gives typed access to the views of the activity_traval_new layout: a header text, a radio group
 * with two buttons, a list view and an add container. The factories lead to the constructor, which
 * takes views from the array that mapBindings fills and schedules a pass. Slots 1 and 2 are not
 * listed in sViewsWithIds, so mapBindings finds those views through tags in the layout, and the
 * constructor then clears those tags. There are no variables, so setVariable rejects every id, and
 * executeBindings only clears the flags under a lock on this.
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tc.agriculture.R;

public class ActivityTravalNewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null means no included binding layouts are mapped.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slots 3 to 7 come from view ids. Slot 0 is the root, and slots 1 and 2 come from
        // layout tags. The highest slot is 7, which gives the array size of 8.
        sViewsWithIds.put(R.id.TextViewSub, 3);
        sViewsWithIds.put(R.id.radioGroup, 4);
        sViewsWithIds.put(R.id.rb_travel, 5);
        sViewsWithIds.put(R.id.rb_got_out, 6);
        sViewsWithIds.put(R.id.listViewTraval, 7);
    }

    // views
    @NonNull
    public final TextView TextViewSub;
    @NonNull
    public final LinearLayout addLinearLayout;
    @NonNull
    public final ListView listViewTraval;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RadioButton rbGotOut;
    @NonNull
    public final RadioButton rbTravel;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Slot-1 RelativeLayout, reached only through its tag, and private because only the binding
     * uses it.
     */
    @NonNull
    private final RelativeLayout mboundView1;
    /**
     * Starts with all bits set. invalidateAll narrows it to 0x1 during construction.
     */
    private long mDirtyFlags = -1;

    public ActivityTravalNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below must match the widget type at that slot in the layout, or it throws
        // ClassCastException.
        final Object[] bindings =
                ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.TextViewSub = (TextView) bindings[3];
        this.addLinearLayout = (LinearLayout) bindings[2];
        // The tag that mapBindings used to place this view in slot 2 is cleared once the view has
        // been read.
        this.addLinearLayout.setTag(null);
        this.listViewTraval = (ListView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        // Slot 1 was found the same way, so its tag is cleared too.
        this.mboundView1.setTag(null);
        this.radioGroup = (RadioGroup) bindings[4];
        this.rbGotOut = (RadioButton) bindings[6];
        this.rbTravel = (RadioButton) bindings[5];
        // Links the binding to root, then requests the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static ActivityTravalNewBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTravalNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTravalNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static ActivityTravalNewBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot,
                                                   @NonNull DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding. attachToRoot decides whether
        // the view joins root.
        return DataBindingUtil.<ActivityTravalNewBinding>inflate(inflater,
                R.layout.activity_traval_new, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTravalNewBinding inflate(@NonNull LayoutInflater inflater,
                                                   @NonNull DataBindingComponent bindingComponent) {
        // No parent is given, so no parent layout params are applied before bind checks the tag.
        return bind(inflater.inflate(R.layout.activity_traval_new, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTravalNewBinding bind(@NonNull View view,
                                                @NonNull DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag. Any other view, or a null tag, throws with the
        // tag in the message.
        if (!"layout/activity_traval_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTravalNewBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, since nothing else is tracked. It keeps hasPendingBindings true
            // until the pass runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // No variable ids exist here, so every id returns false.
        switch (variableId) {
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are swapped to zero under the lock. No expressions use them, so no view is
        // changed.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
