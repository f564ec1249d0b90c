/*
 * Binds the change-phone-number layout to a ChangePhoneNumberActivity. The activity's observable
 * phoneNumber sets the edit field's text, its observable canInput enables the field and button and
 * shows or hides the progress bar, and its onNavigationClick handles the toolbar's navigation
 * button. Field-change callbacks, setActivity and invalidateAll only set bits in mDirtyFlags and
 * request a rebind; executeBindings later reads and clears those bits and updates just the views
 * whose inputs changed. Typing in the field flows back through editPhoneTextAttrChanged into
 * activity.phoneNumber.
 */
package tc.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivityChangePhoneNumberBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.LinearLayout activityChangePhoneNumber;
    public final com.rengwuxian.materialedittext.MaterialEditText editPhone;
    /**
     * Button at binding index 3; its enabled state follows activity.canInput.
     */
    private final android.widget.Button mboundView3;
    /**
     * Progress bar at binding index 4; it is GONE while canInput is true and VISIBLE otherwise.
     */
    private final android.support.v4.widget.ContentLoadingProgressBar mboundView4;
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    private tc.user.layout.ChangePhoneNumberActivity mActivity;
    // listeners
    private OnClickListenerImpl mNavigationClickListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener editPhoneTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when editPhone's text changes, once setTextWatcher has installed this listener. It
        // copies the current text into activity.phoneNumber and does nothing when no activity is
        // bound or its phoneNumber is null. Setting the field fires onFieldChange with slot 0,
        // which sets bit 0x1 and schedules a rebind of the text.
        @Override
        public void onChange() {
            // Inverse of activity.phoneNumber
            //         is activity.phoneNumber.set(((java.lang.CharSequence) callbackArg_0))
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editPhone);
            // localize variables for thread safety
            // activity
            tc.user.layout.ChangePhoneNumberActivity activity = mActivity;
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // java.lang.CharSequencecallbackArg_0
            java.lang.CharSequence callbackArg_0Cast = null;
            // activity.phoneNumber
            android.databinding.ObservableField<java.lang.CharSequence> activityPhoneNumber = null;
            // activity.phoneNumber != null
            boolean activityPhoneNumberJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {


                callbackArg_0Cast = ((java.lang.CharSequence) (callbackArg_0));
                activityPhoneNumber = activity.phoneNumber;

                activityPhoneNumberJavaLangObjectNull = (activityPhoneNumber) != (null);
                if (activityPhoneNumberJavaLangObjectNull) {




                    activityPhoneNumber.set(((java.lang.CharSequence) (callbackArg_0Cast)));
                }
            }
        }
    };
    /**
     * Pending-update bits: 0x1 phoneNumber changed, 0x2 canInput changed, 0x4 activity replaced,
     * 0x8 full refresh. It starts at -1 (every bit set), the constructor's invalidateAll replaces
     * that with 0x8, and every access is under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public ActivityChangePhoneNumberBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 is the number of observable slots this binding watches: slot 0 for phoneNumber and
        // slot 1 for canInput, matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // Collects the 5 views of the root by index: 0 root layout, 1 toolbar, 2 edit field, 3
        // button, 4 progress bar.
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
        // Sets 0x8 so the first executeBindings pass sets every view, including the hint and text
        // watcher, which are only applied under 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone forces a full refresh because every mask tested in executeBindings
                // (0xd, 0xc, 0xe, 0x8) contains it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial -1, means executeBindings still has work to
            // do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Variable id 1 is the activity; any other id returns false, so the caller can tell
            // the variable was not taken.
            if (1 == variableId) {
                setActivity((tc.user.layout.ChangePhoneNumberActivity) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setActivity(tc.user.layout.ChangePhoneNumberActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x4 makes the next pass re-read everything reached through the activity
            // (phoneNumber, canInput, navigation listener) and re-register observers on the new
            // activity's fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public tc.user.layout.ChangePhoneNumberActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is phoneNumber and 1 is
        // canInput. Unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityPhoneNumber((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeActivityCanInput((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityPhoneNumber(android.databinding.ObservableField<java.lang.CharSequence> ActivityPhoneNumber, int fieldId) {
        // Only fieldId 0 marks bit 0x1 and reports a change; any other id returns false and
        // schedules nothing.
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
    private boolean onChangeActivityCanInput(android.databinding.ObservableBoolean ActivityCanInput, int fieldId) {
        // Same rule as for phoneNumber, but it marks bit 0x2, which the 0xe mask below picks up.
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
        // Flags are copied and zeroed under the lock, so changes arriving during this pass set
        // fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // activity
        tc.user.layout.ChangePhoneNumberActivity activity = mActivity;
        // activity.phoneNumberGet()
        java.lang.CharSequence activityPhoneNumberGet = null;
        // android.databinding.ObservableField<java.lang.CharSequence> activity.phoneNumber
        android.databinding.ObservableField<java.lang.CharSequence> activityPhoneNumber = null;
        // android.databinding.ObservableBoolean activity.canInput
        android.databinding.ObservableBoolean activityCanInput = null;
        // activity.canInputGet()
        boolean activityCanInputGet = false;
        // listener for activity::onNavigationClick
        android.view.View.OnClickListener activityOnNavigationClickListener = null;
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity.canInputGet() ? View.GONE : View.VISIBLE
        int activityCanInputGetViewGONEViewVISIBLE = 0;



        // 0xf covers all four input bits; with none set, every read below is skipped.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd means phoneNumber changed, activity set or full refresh. For example, when only
            // canInput changed, 0x2 & 0xd = 0, so the text is left alone.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (activity != null) {
                        // read activity.phoneNumber
                        activityPhoneNumber = activity.phoneNumber;
                    }
                // Observes the field under slot 0 so its changes reach
                // onChangeActivityPhoneNumber; it passes null when there is no activity.
                updateRegistration(0, activityPhoneNumber);


                if (activityPhoneNumber != null) {
                    // read activity.phoneNumber.get()
                    activityPhoneNumberGet = activityPhoneNumber.get();
                }
            }
            // The navigation listener depends only on the activity reference, so it is rebuilt
            // only on setActivity (0x4) or a full refresh (0x8).
            if ((dirtyFlags & 0xcL) != 0) {



                    // read activity::onNavigationClick
                    activityJavaLangObjectNull = (activity) != (null);
                    if (activityJavaLangObjectNull) {

                        // A single OnClickListenerImpl is kept and retargeted by setValue on each
                        // rebuild.
                        if (this.mNavigationClickListener == null) {
                            this.mNavigationClickListener = new OnClickListenerImpl();
                        }
                        activityOnNavigationClickListener = this.mNavigationClickListener.setValue(activity);
                    }
            }
            // 0xe means canInput changed, activity set or full refresh.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (activity != null) {
                        // read activity.canInput
                        activityCanInput = activity.canInput;
                    }
                updateRegistration(1, activityCanInput);


                if (activityCanInput != null) {
                    // read activity.canInput.get()
                    activityCanInputGet = activityCanInput.get();
                }
                if((dirtyFlags & 0xeL) != 0) {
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
        }

        // Example: canInput true enables editPhone and the button and hides the progress bar.
        // False, or no activity, disables both and shows the bar.
        if ((dirtyFlags & 0xeL) != 0) {

            this.editPhone.setEnabled(activityCanInputGet);
            this.mboundView3.setEnabled(activityCanInputGet);
            this.mboundView4.setVisibility(activityCanInputGetViewGONEViewVISIBLE);
        }
        // The hint comes from tc.User.currentUser().phone, which is not observed, so it is read
        // only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {

            this.editPhone.setHint(tc.User.currentUser().phone
            );
            // Only the inverse-binding listener is attached; the three null callbacks add no other
            // text hooks.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editPhone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editPhoneTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // activityPhoneNumberGet stays null when the activity or its phoneNumber is missing,
            // and that null is what gets set as the text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editPhone, activityPhoneNumberGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // When no activity is bound the listener is null, which clears the toolbar's
            // navigation handler.
            this.toolbar.setNavigationOnClickListener(activityOnNavigationClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Activity that receives navigation clicks; it is replaced by setValue on each listener
         * rebuild.
         */
        private tc.user.layout.ChangePhoneNumberActivity value;
        public OnClickListenerImpl setValue(tc.user.layout.ChangePhoneNumberActivity value) {
            this.value = value;
            // A null activity yields a null listener, so the toolbar gets no click handler at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onNavigationClick(arg0); 
        }
    }
    /**
     * Overloads without a component use DataBindingUtil's default component.
     */
    public static ActivityChangePhoneNumberBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChangePhoneNumberBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityChangePhoneNumberBinding)android.databinding.DataBindingUtil.<ActivityChangePhoneNumberBinding>inflate(inflater, tc.common.ui.R.layout.activity_change_phone_number, root, attachToRoot, bindingComponent);
    }
    public static ActivityChangePhoneNumberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChangePhoneNumberBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(tc.common.ui.R.layout.activity_change_phone_number, null, false), bindingComponent);
    }
    public static ActivityChangePhoneNumberBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChangePhoneNumberBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. Any other view, or one with no tag, throws
        // before a binding is built.
        if (!"layout/activity_change_phone_number_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChangePhoneNumberBinding(bindingComponent, view);
    }
}
