/*
 * Binds one operate-record item to a row with two texts. The static inflate and bind methods build
 * the binding from the item_device_control_record layout. setItem stores the item and marks it
 * dirty, and executeBindings later copies the item's operate time and text into the row's two
 * TextViews. A long of dirty bits, guarded by locking the binding, records what changed: bit 1
 * means the item was set and bit 2 means a full refresh, and either one repaints both texts. The
 * up and down views are exposed only as fields and receive no data.
 */
package com.dalvenix.fruitfarm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanroza.agriculture.farm.detail.models.OperateRecord;

import tc.agriculture.R;

public class ItemDeviceControlRecordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final View viewDown;
    public final View viewUp;
    private OperateRecord.RecordBean.ItemsBeanX mItem;
    /**
     * Starts with all bits set and is replaced by 2 when the constructor calls invalidateAll, so
     * the first executeBindings run always writes both texts.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;

    public ItemDeviceControlRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root LinearLayout, 1 and 2 are the two text views, and 3 and 4 are
        // the up and down views found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags of the three bound views; viewUp and viewDown are found by id and keep
        // their tags.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.viewDown = (View) bindings[4];
        this.viewUp = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.view_up, 3);
        sparseIntArray.put(R.id.view_down, 4);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending item bit is replaced by the full-refresh bit
            // 2, which mask 3 in executeBindings still covers.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts only variable id 7 and casts the value to the item type; any other id returns false
     * and changes nothing. A value of another type fails with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 7:
                setItem((OperateRecord.RecordBean.ItemsBeanX) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(@Nullable OperateRecord.RecordBean.ItemsBeanX Item) {
        this.mItem = Item;
        synchronized (this) {
            // Bit 1 marks the item as changed, and the rebind request that follows schedules
            // executeBindings.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Nullable
    public OperateRecord.RecordBean.ItemsBeanX getItem() {
        return this.mItem;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the flags under the lock, so a setItem that arrives while the views
            // are updated sets a fresh bit and causes another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String textStrItem = null;
        String value = null;
        OperateRecord.RecordBean.ItemsBeanX Item = this.mItem;
        // With flags 1, 2 or 3 and a null item, both strings stay null, so both TextViews are
        // emptied instead of keeping the previous record's text.
        if ((dirtyFlags & 3) != 0 && Item != null) {
            textStrItem = Item.getTextStr();
            value = Item.getOperateTime0();
        }
        if ((dirtyFlags & 3) != 0) {
            // The first text view shows the operate time and the second shows the text string.
            TextViewBindingAdapter.setText(this.mboundView1, value);
            TextViewBindingAdapter.setText(this.mboundView2, textStrItem);
        }
    }

    @NonNull
    public static ItemDeviceControlRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDeviceControlRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemDeviceControlRecordBinding) DataBindingUtil.inflate(inflater, R.layout.item_device_control_record, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemDeviceControlRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDeviceControlRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so that the tag check still applies.
        return bind(inflater.inflate(R.layout.item_device_control_record, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ItemDeviceControlRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDeviceControlRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag names this layout is accepted; a view from another layout, or one
        // with a null tag, throws RuntimeException.
        if ("layout/item_device_control_record_0".equals(view.getTag())) {
            return new ItemDeviceControlRecordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
