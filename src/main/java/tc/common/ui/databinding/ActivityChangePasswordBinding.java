/*
 * Binds the change-password screen's views (three password fields, a button and a toolbar) to the
 * screen object given through setActivity, in both directions. executeBindings copies the screen's
 * observable texts and its canInput flag into the views, and three inverse listeners copy typed
 * text back into the screen's observable fields. Each source of change sets its own bit in the
 * shared mDirtyFlags word under the object's lock. executeBindings takes and clears that word,
 * then redoes only the view updates whose masks overlap it. The toolbar's navigation clicks are
 * forwarded to the screen through a reused listener object.
 */
package tc.common.ui.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import tc.common.ui.R;

public class ActivityChangePasswordBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts, and every bound view is found by its
     * binding tag rather than by an id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final LinearLayout activityChangePassword;
    public final com.rengwuxian.materialedittext.MaterialEditText confirmPass;
    /**
     * The button is bound only for its enabled state, so it stays private with no public accessor.
     */
    private final android.widget.Button mboundView5;
    public final com.rengwuxian.materialedittext.MaterialEditText newPassword;
    public final com.rengwuxian.materialedittext.MaterialEditText oldPassword;
    public final android.support.v7.widget.Toolbar toolbar;
    /**
     * The screen object read by every binding expression and inverse listener; it may be null, and
     * each read of it checks for that.
     */
    private tc.user.layout.ChangePasswordActivity mActivity;
    /**
     * Created lazily on the first pass that sees a non-null screen, then reused by swapping its
     * target in setValue.
     */
    private ActivityChangePasswordBinding.OnClickListenerImpl mActivityOnNavigationClickAndroidViewViewOnClickListener;

    /**
     * Runs when the confirm field's text changes and writes that text into activity.confirmPass.
     * If the screen or its field is null, the typed text is kept only in the view. The write marks
     * bit 0x8 through onFieldChange, so a later pass sends the same text back through setText.
     */
    private android.databinding.InverseBindingListener confirmPassandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.confirmPass.get()
            //         is activity.confirmPass.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(confirmPass);
            // localize variables for thread safety
            // activity.confirmPass != null
            boolean activityConfirmPassJavaLangObjectNull = false;
            // activity
            tc.user.layout.ChangePasswordActivity activity = mActivity;
            // activity.confirmPass
            android.databinding.ObservableField<java.lang.CharSequence> activityConfirmPass = null;
            // activity != null
            boolean activityJavaLangObjectNull = false;

            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {


                activityConfirmPass = activity.confirmPass;

                activityConfirmPassJavaLangObjectNull = (activityConfirmPass) != (null);
                if (activityConfirmPassJavaLangObjectNull) {




                    activityConfirmPass.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the confirm listener, but for the new-password field, whose write into
     * activity.newPassword marks bit 0x2.
     */
    private android.databinding.InverseBindingListener newPasswordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.newPassword.get()
            //         is activity.newPassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(newPassword);
            // localize variables for thread safety
            // activity.newPassword != null
            boolean activityNewPasswordJavaLangObjectNull = false;
            // activity
            tc.user.layout.ChangePasswordActivity activity = mActivity;
            // activity.newPassword
            android.databinding.ObservableField<java.lang.CharSequence> activityNewPassword = null;
            // activity != null
            boolean activityJavaLangObjectNull = false;

            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {


                activityNewPassword = activity.newPassword;

                activityNewPasswordJavaLangObjectNull = (activityNewPassword) != (null);
                if (activityNewPasswordJavaLangObjectNull) {




                    activityNewPassword.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the confirm listener, but for the old-password field, whose write into
     * activity.oldPassword marks bit 0x4.
     */
    private android.databinding.InverseBindingListener oldPasswordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.oldPassword.get()
            //         is activity.oldPassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(oldPassword);
            // localize variables for thread safety
            // activity.oldPassword != null
            boolean activityOldPasswordJavaLangObjectNull = false;
            // activity
            tc.user.layout.ChangePasswordActivity activity = mActivity;
            // activity.oldPassword
            android.databinding.ObservableField<java.lang.CharSequence> activityOldPassword = null;
            // activity != null
            boolean activityJavaLangObjectNull = false;

            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {


                activityOldPassword = activity.oldPassword;

                activityOldPasswordJavaLangObjectNull = (activityOldPassword) != (null);
                if (activityOldPasswordJavaLangObjectNull) {




                    activityOldPassword.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set, so the first pass matches every mask; the constructor's
     * invalidateAll then narrows this to 0x20, which every mask still includes.
     */
    private long mDirtyFlags = -1L;

    public ActivityChangePasswordBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observable slots (0 to 3) that updateRegistration and
        // onFieldChange use for canInput and the three text fields.
        super(bindingComponent, root, 4);
        // Collects the six tagged views of the layout into bindings[0] to bindings[5]; the index
        // order is fixed by the layout, so the casts below depend on it.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.activityChangePassword = (LinearLayout) bindings[0];
        // Clears the tags used to find the views, so a view's tag no longer marks it as bound.
        this.activityChangePassword.setTag(null);
        this.confirmPass = (com.rengwuxian.materialedittext.MaterialEditText) bindings[4];
        this.confirmPass.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.newPassword = (com.rengwuxian.materialedittext.MaterialEditText) bindings[3];
        this.newPassword.setTag(null);
        this.oldPassword = (com.rengwuxian.materialedittext.MaterialEditText) bindings[2];
        this.oldPassword.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing them in: 0x20 is part of every mask in
            // executeBindings, so this one bit forces every update, including the text watchers
            // and length limits that only this bit applies.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left set means a change has been recorded that executeBindings has not yet
            // applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable here; any other id returns false, so the caller can tell that
        // it was not applied.
        switch (variableId) {
            case 1:
                setActivity((tc.user.layout.ChangePasswordActivity) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(tc.user.layout.ChangePasswordActivity Activity) {
        mActivity = Activity;
        synchronized (this) {
            // Bit 0x10 is in every mask of executeBindings except the 0x20-only one, so a new
            // screen re-reads all four fields but does not reattach the text watchers.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public tc.user.layout.ChangePasswordActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot passed to updateRegistration in executeBindings, which
        // fixes the type of object for each case. Returning true makes the base class schedule a
        // rebind.
        switch (localFieldId) {
            case 0:
                return onChangeActivityCanInput((android.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeActivityNewPassword((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 2:
                return onChangeActivityOldPassword((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 3:
                return onChangeActivityConfirmPass((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeActivityCanInput(android.databinding.ObservableBoolean ActivityCanInput, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the id sent when the observable's whole value changes, which is how
            // set notifies; any other id is ignored and returns false.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeActivityNewPassword(android.databinding.ObservableField<java.lang.CharSequence> ActivityNewPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeActivityOldPassword(android.databinding.ObservableField<java.lang.CharSequence> ActivityOldPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeActivityConfirmPass(android.databinding.ObservableField<java.lang.CharSequence> ActivityConfirmPass, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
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
            // Takes the flags and clears them in one locked step, so a change recorded while this
            // pass runs sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean activityCanInputEnable = false;
        android.databinding.ObservableBoolean activityCanInput = null;
        java.lang.CharSequence activityConfirmPassGet = null;
        tc.user.layout.ChangePasswordActivity activity = mActivity;
        android.view.View.OnClickListener activityOnNavigationClickAndroidViewViewOnClickListener = null;
        java.lang.CharSequence activityNewPasswordGet = null;
        android.databinding.ObservableField<java.lang.CharSequence> activityNewPassword = null;
        android.databinding.ObservableField<java.lang.CharSequence> activityOldPassword = null;
        java.lang.CharSequence activityOldPasswordGet = null;
        android.databinding.ObservableField<java.lang.CharSequence> activityConfirmPass = null;

        // 0x3f covers all six bits, so a pass with no recorded change reads nothing and only the
        // view-setting checks below run, each of which then finds no bit set.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x30L) != 0) {


                // With a null screen the listener stays null, so the toolbar's navigation listener
                // is cleared below.
                if (activity != null) {
                    // read activity::onNavigationClick
                    activityOnNavigationClickAndroidViewViewOnClickListener = (((mActivityOnNavigationClickAndroidViewViewOnClickListener == null) ? (mActivityOnNavigationClickAndroidViewViewOnClickListener = new ActivityChangePasswordBinding.OnClickListenerImpl()) : mActivityOnNavigationClickAndroidViewViewOnClickListener).setValue(activity));
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (activity != null) {
                    // read activity.canInput
                    activityCanInput = activity.canInput;
                }
                // Moves slot 0 onto the current canInput object, or drops it when that is null, so
                // changes on an old screen's field stop marking this binding. Example: after
                // setActivity, flags 0x10 match 0x31, so the new screen's canInput is registered
                // and read.
                updateRegistration(0, activityCanInput);

                // When the screen or canInput is null, the fields and button fall back to
                // disabled, since the value starts false.
                if (activityCanInput != null) {
                    // read activity.canInput.get()
                    activityCanInputEnable = activityCanInput.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (activity != null) {
                    // read activity.newPassword
                    activityNewPassword = activity.newPassword;
                }
                // Slot 1 must match the case in onFieldChange that sets bit 0x2; the next two
                // registrations use slots 2 and 3 in the same way.
                updateRegistration(1, activityNewPassword);

                if (activityNewPassword != null) {
                    // read activity.newPassword.get()
                    activityNewPasswordGet = activityNewPassword.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (activity != null) {
                    // read activity.oldPassword
                    activityOldPassword = activity.oldPassword;
                }
                updateRegistration(2, activityOldPassword);

                if (activityOldPassword != null) {
                    // read activity.oldPassword.get()
                    activityOldPasswordGet = activityOldPassword.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (activity != null) {
                    // read activity.confirmPass
                    activityConfirmPass = activity.confirmPass;
                }
                updateRegistration(3, activityConfirmPass);

                if (activityConfirmPass != null) {
                    // read activity.confirmPass.get()
                    activityConfirmPassGet = activityConfirmPass.get();
                }
            }
        }
        // One flag sets the enabled state of all three password fields and the button together.
        // Example: canInput changes, bit 0x1 is set, 0x1 & 0x31 is non-zero, and only this block
        // and the canInput read above run.
        if ((dirtyFlags & 0x31L) != 0) {
            this.confirmPass.setEnabled(activityCanInputEnable);
            this.mboundView5.setEnabled(activityCanInputEnable);
            this.newPassword.setEnabled(activityCanInputEnable);
            this.oldPassword.setEnabled(activityCanInputEnable);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.confirmPass, activityConfirmPassGet);
        }
        // Only a full refresh attaches the text watchers and the length limits, so these run on
        // the first pass but not after setActivity, whose 0x10 bit does not match this mask.
        if ((dirtyFlags & 0x20L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmPass, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, confirmPassandroidTextAttrChanged);
            // Applies the field's own length limits of 6 to 16 characters to the new password
            // only; the other two fields get no limits here.
            this.newPassword.setMaxCharacters(16);
            this.newPassword.setMinCharacters(6);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, newPasswordandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.oldPassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, oldPasswordandroidTextAttrChanged);
        }
        // Example: typing into the new-password field sets activity.newPassword, bit 0x2 is
        // marked, and of the view updates only this setText runs on the next pass.
        if ((dirtyFlags & 0x32L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.newPassword, activityNewPasswordGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.oldPassword, activityOldPasswordGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Runs whenever the screen changes, so a null screen leaves the toolbar with no
            // navigation listener.
            this.toolbar.setNavigationOnClickListener(activityOnNavigationClickAndroidViewViewOnClickListener);
        }
    }

    public static ActivityChangePasswordBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the overload below passes the parent and the attach
        // choice on to the library's inflate.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChangePasswordBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityChangePasswordBinding>inflate(inflater, R.layout.activity_change_password, root, attachToRoot, bindingComponent);
    }
    public static ActivityChangePasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChangePasswordBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root's tag in bind.
        return bind(inflater.inflate(R.layout.activity_change_password, null, false), bindingComponent);
    }

    public static ActivityChangePasswordBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChangePasswordBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout tag; any other view, including one whose tag is null,
        // fails here with the tag shown in the message.
        if (!"layout/activity_change_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChangePasswordBinding(bindingComponent, view);
    }
    /**
     * Forwards toolbar navigation clicks to the screen's onNavigationClick; one instance is kept
     * and retargeted on each screen change.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private tc.user.layout.ChangePasswordActivity value;
        public OnClickListenerImpl setValue(tc.user.layout.ChangePasswordActivity value) {
            this.value = value;
            // Returns null for a null screen, so the caller installs no listener instead of one
            // with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because the binding only installs this listener after
            // setValue with a non-null screen.
            this.value.onNavigationClick(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): activity.canInput
        flag 1 (0x2L): activity.newPassword
        flag 2 (0x4L): activity.oldPassword
        flag 3 (0x8L): activity.confirmPass
        flag 4 (0x10L): activity
    flag mapping end*/
}
