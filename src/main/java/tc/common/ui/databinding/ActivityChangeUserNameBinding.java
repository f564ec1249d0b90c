/*
 * Binds the change-user-name layout to a ChangeUserNameActivity. The activity's observable
 * nickName fills and is filled by the editPhone field, its observable canInput enables the field
 * and button and shows or hides the progress bar, and its onNavigationClick serves the toolbar.
 * setActivity, invalidateAll and the observable callbacks only set bits in mDirtyFlags and request
 * a rebind; executeBindings consumes those bits and touches only the affected views. User edits
 * travel back through editPhoneTextAttrChanged into activity.nickName.
 */
package tc.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivityChangeUserNameBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.LinearLayout activityChangePhoneNumber;
    public final com.rengwuxian.materialedittext.MaterialEditText editPhone;
    /**
     * Button at binding index 3, enabled only while canInput is true.
     */
    private final android.widget.Button mboundView3;
    /**
     * Progress bar at binding index 4, GONE while canInput is true and VISIBLE otherwise.
     */
    private final android.support.v4.widget.ContentLoadingProgressBar mboundView4;
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    private tc.user.layout.ChangeUserNameActivity mActivity;
    // listeners
    private OnClickListenerImpl mNavigationClickListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener editPhoneTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Fired when editPhone's text changes once setTextWatcher has attached this listener. It
        // writes the text into activity.nickName and skips the write when no activity is bound or
        // nickName is null. The write triggers onFieldChange with slot 1, setting bit 0x2 and
        // scheduling the text to be rebound.
        @Override
        public void onChange() {
            // Inverse of activity.nickName
            //         is activity.nickName.set(((java.lang.CharSequence) callbackArg_0))
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editPhone);
            // localize variables for thread safety
            // activity.nickName
            android.databinding.ObservableField<java.lang.CharSequence> activityNickName = null;
            // activity.nickName != null
            boolean activityNickNameJavaLangObjectNull = false;
            // java.lang.CharSequencecallbackArg_0
            java.lang.CharSequence callbackArg_0Cast = null;
            // activity
            tc.user.layout.ChangeUserNameActivity activity = mActivity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {




                callbackArg_0Cast = ((java.lang.CharSequence) (callbackArg_0));
                activityNickName = activity.nickName;

                activityNickNameJavaLangObjectNull = (activityNickName) != (null);
                if (activityNickNameJavaLangObjectNull) {

                    activityNickName.set(((java.lang.CharSequence) (callbackArg_0Cast)));
                }
            }
        }
    };
    /**
     * Pending-update bits: 0x1 canInput changed, 0x2 nickName changed, 0x4 activity replaced, 0x8
     * full refresh. It starts with every bit set, and invalidateAll in the constructor narrows it
     * to 0x8; all access is under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public ActivityChangeUserNameBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 observable slots: slot 0 holds canInput and slot 1 holds nickName. This order is the
        // reverse of the field order in the phone-number binding.
        super(bindingComponent, root, 2);
        // The 5 mapped views by index: 0 root layout, 1 toolbar, 2 edit field, 3 button, 4
        // progress bar.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.activityChangePhoneNumber = ((android.widget.LinearLayout) bindings[0]);
        this.activityChangePhoneNumber.setTag(null);
        this.editPhone = ((com.rengwuxian.materialedittext.MaterialEditText) bindings[2]);
        this.editPhone.setTag(null);
        this.mboundView3 = ((android.widget.Button) bindings[3]);
        this.mboundView3.setTag(null);
        this.mboundView4 = ((android.support.v4.widget.ContentLoadingProgressBar) bindings[4]);
        this.mboundView4.setTag(null);
        this.toolbar = ((android.support.v7.widget.Toolbar) bindings[1]);
        this.toolbar.setTag(null);
        setRootTag(root);
        // The resulting 0x8 makes the first pass apply everything, including the hint and text
        // watcher, which are set only under 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings (0xd, 0xc, 0xe, 0x8) includes 0x8, so this single
                // bit rebinds all views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a bind is still owed, including right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only variable id 1, the activity, is accepted; any other id leaves state untouched
            // and returns false.
            if (1 == variableId) {
                setActivity((tc.user.layout.ChangeUserNameActivity) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setActivity(tc.user.layout.ChangeUserNameActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x4 makes the next pass re-read canInput, nickName and the navigation listener from
            // the new activity and move observers onto its fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public tc.user.layout.ChangeUserNameActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 dispatches to canInput and slot 1 to nickName; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityCanInput((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeActivityNickName((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityCanInput(android.databinding.ObservableBoolean ActivityCanInput, int fieldId) {
        // Only fieldId 0 sets bit 0x1; any other id is ignored and returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeActivityNickName(android.databinding.ObservableField<java.lang.CharSequence> ActivityNickName, int fieldId) {
        // Only fieldId 0 sets bit 0x2, which the 0xe mask below turns into a text update.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock, so a change that arrives mid-pass sets a new
        // bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // activity.canInput
        android.databinding.ObservableBoolean activityCanInput = null;
        // activity.canInputGet()
        boolean activityCanInputGet = false;
        // listener for activity::onNavigationClick
        android.view.View.OnClickListener activityOnNavigationClickListener = null;
        // activity.nickNameGet()
        java.lang.CharSequence activityNickNameGet = null;
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        tc.user.layout.ChangeUserNameActivity activity = mActivity;
        // activity.canInputGet() ? View.GONE : View.VISIBLE
        int activityCanInputGetViewGONEViewVISIBLE = 0;
        // android.databinding.ObservableField<java.lang.CharSequence> activity.nickName
        android.databinding.ObservableField<java.lang.CharSequence> activityNickName = null;



        // Nothing is read unless at least one of the four input bits is set.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd means canInput changed, activity set or full refresh. For example, a
            // nickName-only change gives 0x2 & 0xd = 0, so enabled and visibility states are not
            // touched.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (activity != null) {
                        // read activity.canInput
                        activityCanInput = activity.canInput;
                    }
                // Registers canInput under slot 0 so onChangeActivityCanInput hears its changes;
                // it passes null when there is no activity.
                updateRegistration(0, activityCanInput);


                if (activityCanInput != null) {
                    // read activity.canInput.get()
                    activityCanInputGet = activityCanInput.get();
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(activityCanInputGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read activity.canInput.get() ? View.GONE : View.VISIBLE
                    activityCanInputGetViewGONEViewVISIBLE = ((activityCanInputGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The toolbar listener depends only on which activity is bound, hence the 0xc mask
            // (0x4 or 0x8).
            if ((dirtyFlags & 0xcL) != 0) {



                    // read activity::onNavigationClick
                    activityJavaLangObjectNull = (activity) != (null);
                    if (activityJavaLangObjectNull) {

                        // The listener object is created once and re-pointed at the current
                        // activity by setValue.
                        if (this.mNavigationClickListener == null) {
                            this.mNavigationClickListener = new OnClickListenerImpl();
                        }
                        activityOnNavigationClickListener = this.mNavigationClickListener.setValue(activity);
                    }
            }
            // 0xe means nickName changed, activity set or full refresh.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (activity != null) {
                        // read activity.nickName
                        activityNickName = activity.nickName;
                    }
                // Slot 1 registration routes later nickName changes to onChangeActivityNickName.
                updateRegistration(1, activityNickName);


                if (activityNickName != null) {
                    // read activity.nickName.get()
                    activityNickNameGet = activityNickName.get();
                }
            }
        }

        // Example: canInput false, or no activity, disables editPhone and the button and makes the
        // progress bar VISIBLE.
        if ((dirtyFlags & 0xdL) != 0) {

            this.editPhone.setEnabled(activityCanInputGet);
            this.mboundView3.setEnabled(activityCanInputGet);
            this.mboundView4.setVisibility(activityCanInputGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The hint comes from tc.User.currentUser().name, which is not observed, so it is
            // refreshed only when 0x8 is set.
            this.editPhone.setHint(tc.User.currentUser().name
            );
            // Attaches only the inverse listener; no before, during or after callbacks are added.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editPhone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editPhoneTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // When the activity or nickName is missing, activityNickNameGet is still null and that
            // null is set as the text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editPhone, activityNickNameGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // A null listener, when no activity is bound, removes the toolbar's navigation
            // handler.
            this.toolbar.setNavigationOnClickListener(activityOnNavigationClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Activity that handles navigation clicks; setValue replaces it on each rebuild.
         */
        private tc.user.layout.ChangeUserNameActivity value;
        public OnClickListenerImpl setValue(tc.user.layout.ChangeUserNameActivity value) {
            this.value = value;
            // Returning null for a null activity leaves the toolbar with no handler instead of
            // this object.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onNavigationClick(arg0); 
        }
    }
    /**
     * Overloads without a component fall back to DataBindingUtil's default component.
     */
    public static ActivityChangeUserNameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChangeUserNameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityChangeUserNameBinding)android.databinding.DataBindingUtil.<ActivityChangeUserNameBinding>inflate(inflater, tc.common.ui.R.layout.activity_change_user_name, root, attachToRoot, bindingComponent);
    }
    public static ActivityChangeUserNameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChangeUserNameBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached, then passed to bind for the tag check.
        return bind(inflater.inflate(tc.common.ui.R.layout.activity_change_user_name, null, false), bindingComponent);
    }
    public static ActivityChangeUserNameBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChangeUserNameBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view, or one with no tag,
        // throws before a binding is made.
        if (!"layout/activity_change_user_name_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChangeUserNameBinding(bindingComponent, view);
    }
}
