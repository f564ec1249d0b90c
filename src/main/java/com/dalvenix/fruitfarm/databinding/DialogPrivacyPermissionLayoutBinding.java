package com.dalvenix.fruitfarm.databinding;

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
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;

/**
 * Binding for dialog_privacy_permission_layout. The layout has no expressions and no variables, so
 * this class only exposes the privacy text and the two answer views by id.
 */
public class DialogPrivacyPermissionLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final TextView tvCancel;
    public final TextView tvConfirm;
    public final TextView tvContent;
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    public DialogPrivacyPermissionLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots. Slot 0 is the root and slots 1 to 3 come from the id map below.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCancel = (TextView) bindings[3];
        this.tvConfirm = (TextView) bindings[2];
        this.tvContent = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tvContent, 1);
        sparseIntArray.put(R.id.tvConfirm, 2);
        sparseIntArray.put(R.id.tvCancel, 3);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 1 is the only flag bit this binding ever sets.
            this.mDirtyFlags = 1;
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
     * The layout declares no variables, so every id returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Nothing is written to views here. The flags are only cleared, so hasPendingBindings
        // turns false after the first pass.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogPrivacyPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPrivacyPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogPrivacyPermissionLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_privacy_permission_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogPrivacyPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPrivacyPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_privacy_permission_layout, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static DialogPrivacyPermissionLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPrivacyPermissionLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted, and anything else throws.
        if ("layout/dialog_privacy_permission_layout_0".equals(view.getTag())) {
            return new DialogPrivacyPermissionLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
