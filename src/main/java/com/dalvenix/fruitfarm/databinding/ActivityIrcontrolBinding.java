/*
 * Binds the activity_ircontrol layout to an IRControlActivity. It caches the layout's views, turns
 * the activity's handler methods into click listeners on four mode rows and the on/off texts, and
 * enables those views from two ObservableBoolean fields of the activity. setActivity, or a change
 * in either boolean, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later
 * snapshots and clears those bits and refreshes only the views the set bits touch. Observers on
 * the two booleans are re-registered in every pass that reads them, so onFieldChange hears changes
 * to whichever instances the current activity holds.
 */
package com.dalvenix.fruitfarm.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.dalvenix.fruitfarm.R;

public class ActivityIrcontrolBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots 7 to 11 for views that are found by id rather than by binding
     * tag; the constructor reads those slots back, so R.id.tv_WindSpeed lands in slot 9 and
     * becomes tvWindSpeed.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.tv_OperationMode, 8);
        sViewsWithIds.put(R.id.tv_WindSpeed, 9);
        sViewsWithIds.put(R.id.tv_Temperature, 10);
        sViewsWithIds.put(R.id.tv_ScavengingMode, 11);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Rows in slots 3 to 6 take the mode listeners and are enabled by activity.can: 3 is operation
     * mode, 4 wind speed, 5 temperature and 6 scavenging mode.
     */
    private final android.widget.LinearLayout mboundView3;
    private final android.widget.LinearLayout mboundView4;
    private final android.widget.LinearLayout mboundView5;
    private final android.widget.LinearLayout mboundView6;
    public final android.support.v7.widget.Toolbar toolbar;
    /**
     * tvOn (slot 1) and tvStatus (slot 2) receive the on and off listeners and are enabled by
     * activity.canControl.
     */
    public final android.widget.TextView tvOn;
    public final android.widget.TextView tvOperationMode;
    public final android.widget.TextView tvScavengingMode;
    public final android.widget.TextView tvStatus;
    public final android.widget.TextView tvTemperature;
    public final android.widget.TextView tvWindSpeed;
    // variables
    private com.lanroza.agriculture.farm.detail.cntrols.IRControlActivity mActivity;
    /**
     * Each listener instance is created the first time executeBindings needs it, then reused and
     * pointed at the current activity through setValue.
     */
    private OnClickListenerImpl5 mActivitySetOnClickByOffAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mActivitySetOnClickByOnAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mActivitySetOnClickByOperationModeAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mActivitySetOnClickByScavengingModeAndroidViewViewOnClickListener;
    private OnClickListenerImpl mActivitySetOnClickByTemperatureAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mActivitySetOnClickByWindSpeedAndroidViewViewOnClickListener;
    /**
     * Bit set of pending changes, laid out as in the flag map at the end of the class; it starts
     * as all ones, and the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ActivityIrcontrolBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable fields this binding watches: slot 0 for canControl and
        // slot 1 for can.
        super(bindingComponent, root, 2);
        // Twelve slots: 0 to 6 come from tagged views and 7 to 11 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view; views found by id, such
        // as the toolbar, keep their tags.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[7];
        this.tvOn = (android.widget.TextView) bindings[1];
        this.tvOn.setTag(null);
        this.tvOperationMode = (android.widget.TextView) bindings[8];
        this.tvScavengingMode = (android.widget.TextView) bindings[11];
        this.tvStatus = (android.widget.TextView) bindings[2];
        this.tvStatus.setTag(null);
        this.tvTemperature = (android.widget.TextView) bindings[10];
        this.tvWindSpeed = (android.widget.TextView) bindings[9];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view, even before an activity is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 alone passes every mask in executeBindings (0xc, 0xd, 0xe and 0xf), so a
                // single pass refreshes all views.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags, and true
            // again after any setter call or observable change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the activity variable; any other id leaves the binding unchanged and returns
        // false so the caller knows.
        switch(variableId) {
            case 1 :
                setActivity((com.lanroza.agriculture.farm.detail.cntrols.IRControlActivity) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(com.lanroza.agriculture.farm.detail.cntrols.IRControlActivity Activity) {
        // The reference is stored outside the lock; only the flag update is synchronized.
        this.mActivity = Activity;
        synchronized(this) {
            // 0x4 reaches the listener block (0xc) and both enable blocks (0xd, 0xe), because a
            // new activity brings new handlers and new observables.
            mDirtyFlags |= 0x4L;
        }
        // Tells property observers of this binding that variable 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.lanroza.agriculture.farm.detail.cntrols.IRControlActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 for
        // canControl, 1 for can.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityCanControl((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeActivityCan((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityCanControl(android.databinding.ObservableBoolean ActivityCanControl, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the whole-object change an ObservableBoolean reports when its value is
            // set; any other id is ignored, and false means no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                // Returning true tells the base class that a rebind is needed.
                return true;
            }
        }
        return false;
    }
    private boolean onChangeActivityCan(android.databinding.ObservableBoolean ActivityCan, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Example: can flips, so the flags become 0x2; in executeBindings only the
                        // 0xe checks pass, so the four mode rows are enabled or disabled while the
                        // listeners and the on/off texts are left alone.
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
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving during this pass sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both booleans default to false, so a null activity or a null observable leaves the
        // matching views disabled.
        boolean androidDatabindingViewDataBindingSafeUnboxActivityCanControlGet = false;
        android.databinding.ObservableBoolean activityCanControl = null;
        View.OnClickListener activitySetOnClickByTemperatureAndroidViewViewOnClickListener = null;
        // Read once into a local so the whole pass works with one activity, even if setActivity
        // runs meanwhile.
        com.lanroza.agriculture.farm.detail.cntrols.IRControlActivity activity = mActivity;
        View.OnClickListener activitySetOnClickByWindSpeedAndroidViewViewOnClickListener = null;
        View.OnClickListener activitySetOnClickByOnAndroidViewViewOnClickListener = null;
        View.OnClickListener activitySetOnClickByOperationModeAndroidViewViewOnClickListener = null;
        View.OnClickListener activitySetOnClickByScavengingModeAndroidViewViewOnClickListener = null;
        android.databinding.ObservableBoolean activityCan = null;
        View.OnClickListener activitySetOnClickByOffAndroidViewViewOnClickListener = null;
        boolean androidDatabindingViewDataBindingSafeUnboxActivityCanGet = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // Listeners depend only on the activity, so they are rebuilt only when it changed
            // (0x4) or on a full refresh (0x8).
            if ((dirtyFlags & 0xcL) != 0) {
                    // With no activity the listener locals stay null, and the views below lose
                    // their listeners.
                    if (activity != null) {
                        // read Activity.setOnClickByTemperature(android.view.View)
                        activitySetOnClickByTemperatureAndroidViewViewOnClickListener = (((mActivitySetOnClickByTemperatureAndroidViewViewOnClickListener == null) ? (mActivitySetOnClickByTemperatureAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivitySetOnClickByTemperatureAndroidViewViewOnClickListener).setValue(activity));
                        // read Activity.setOnClickByWindSpeed(android.view.View)
                        activitySetOnClickByWindSpeedAndroidViewViewOnClickListener = (((mActivitySetOnClickByWindSpeedAndroidViewViewOnClickListener == null) ? (mActivitySetOnClickByWindSpeedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActivitySetOnClickByWindSpeedAndroidViewViewOnClickListener).setValue(activity));
                        // read Activity.setOnClickByOn(android.view.View)
                        activitySetOnClickByOnAndroidViewViewOnClickListener = (((mActivitySetOnClickByOnAndroidViewViewOnClickListener == null) ? (mActivitySetOnClickByOnAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mActivitySetOnClickByOnAndroidViewViewOnClickListener).setValue(activity));
                        // read Activity.setOnClickByOperationMode(android.view.View)
                        activitySetOnClickByOperationModeAndroidViewViewOnClickListener = (((mActivitySetOnClickByOperationModeAndroidViewViewOnClickListener == null) ? (mActivitySetOnClickByOperationModeAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mActivitySetOnClickByOperationModeAndroidViewViewOnClickListener).setValue(activity));
                        // read Activity.setOnClickByScavengingMode(android.view.View)
                        activitySetOnClickByScavengingModeAndroidViewViewOnClickListener = (((mActivitySetOnClickByScavengingModeAndroidViewViewOnClickListener == null) ? (mActivitySetOnClickByScavengingModeAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mActivitySetOnClickByScavengingModeAndroidViewViewOnClickListener).setValue(activity));
                        // read Activity.setOnClickByOff(android.view.View)
                        activitySetOnClickByOffAndroidViewViewOnClickListener = (((mActivitySetOnClickByOffAndroidViewViewOnClickListener == null) ? (mActivitySetOnClickByOffAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mActivitySetOnClickByOffAndroidViewViewOnClickListener).setValue(activity));
                    }
            }
            // 0xd means canControl changed, the activity changed, or a full refresh is due.
            if ((dirtyFlags & 0xdL) != 0) {


                    // read Activity.canControl
                    activityCanControl = ((activity != null) ? activity.canControl : null);
                    // Moves slot 0's observer onto this instance; passing null just stops the slot
                    // from listening, so the boolean of a replaced activity no longer triggers
                    // rebinds.
                    updateRegistration(0, activityCanControl);


                    if (activityCanControl != null) {
                        // read Activity.canControl.get()
                        androidDatabindingViewDataBindingSafeUnboxActivityCanControlGet = activityCanControl.get();
                    }
            }
            // 0xe applies the same pattern to can, registered in slot 1.
            if ((dirtyFlags & 0xeL) != 0) {


                    // read Activity.can
                    activityCan = ((activity != null) ? activity.can : null);
                    updateRegistration(1, activityCan);


                    if (activityCan != null) {
                        // read Activity.can.get()
                        androidDatabindingViewDataBindingSafeUnboxActivityCanGet = activityCan.get();
                    }
            }
        }
        // All four mode rows share the single can value.
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView3.setEnabled(androidDatabindingViewDataBindingSafeUnboxActivityCanGet);
            this.mboundView4.setEnabled(androidDatabindingViewDataBindingSafeUnboxActivityCanGet);
            this.mboundView5.setEnabled(androidDatabindingViewDataBindingSafeUnboxActivityCanGet);
            this.mboundView6.setEnabled(androidDatabindingViewDataBindingSafeUnboxActivityCanGet);
        }
        // Rows 3, 4, 5 and 6 get the operation mode, wind speed, temperature and scavenging mode
        // handlers; tvOn calls setOnClickByOn and tvStatus calls setOnClickByOff.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView3.setOnClickListener(activitySetOnClickByOperationModeAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(activitySetOnClickByWindSpeedAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(activitySetOnClickByTemperatureAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(activitySetOnClickByScavengingModeAndroidViewViewOnClickListener);
            this.tvOn.setOnClickListener(activitySetOnClickByOnAndroidViewViewOnClickListener);
            this.tvStatus.setOnClickListener(activitySetOnClickByOffAndroidViewViewOnClickListener);
        }
        // The on and off texts follow canControl, separately from the mode rows.
        if ((dirtyFlags & 0xdL) != 0) {

            this.tvOn.setEnabled(androidDatabindingViewDataBindingSafeUnboxActivityCanControlGet);
            this.tvStatus.setEnabled(androidDatabindingViewDataBindingSafeUnboxActivityCanControlGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Activity that onClick forwards to; it is replaced on each setValue call.
         */
        private com.lanroza.agriculture.farm.detail.cntrols.IRControlActivity value;
        public OnClickListenerImpl setValue(com.lanroza.agriculture.farm.detail.cntrols.IRControlActivity value) {
            this.value = value;
            // Returns null for a null activity, so the caller assigns no listener at all instead
            // of one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the activity's temperature handler; attached to row 5.
            this.value.setOnClickByTemperature(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.lanroza.agriculture.farm.detail.cntrols.IRControlActivity value;
        /**
         * Same contract as OnClickListenerImpl.setValue: null in gives null out.
         */
        public OnClickListenerImpl1 setValue(com.lanroza.agriculture.farm.detail.cntrols.IRControlActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to setOnClickByWindSpeed; attached to row 4.
            this.value.setOnClickByWindSpeed(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.lanroza.agriculture.farm.detail.cntrols.IRControlActivity value;
        /**
         * Same null-in, null-out contract as the other setValue methods.
         */
        public OnClickListenerImpl2 setValue(com.lanroza.agriculture.farm.detail.cntrols.IRControlActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to setOnClickByOn; attached to tvOn.
            this.value.setOnClickByOn(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.lanroza.agriculture.farm.detail.cntrols.IRControlActivity value;
        /**
         * Same null-in, null-out contract as the other setValue methods.
         */
        public OnClickListenerImpl3 setValue(com.lanroza.agriculture.farm.detail.cntrols.IRControlActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to setOnClickByOperationMode; attached to row 3.
            this.value.setOnClickByOperationMode(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.lanroza.agriculture.farm.detail.cntrols.IRControlActivity value;
        /**
         * Same null-in, null-out contract as the other setValue methods.
         */
        public OnClickListenerImpl4 setValue(com.lanroza.agriculture.farm.detail.cntrols.IRControlActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to setOnClickByScavengingMode; attached to row 6.
            this.value.setOnClickByScavengingMode(arg0); 
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.lanroza.agriculture.farm.detail.cntrols.IRControlActivity value;
        /**
         * Same null-in, null-out contract as the other setValue methods.
         */
        public OnClickListenerImpl5 setValue(com.lanroza.agriculture.farm.detail.cntrols.IRControlActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to setOnClickByOff; attached to tvStatus.
            this.value.setOnClickByOff(arg0); 
        }
    }

    public static ActivityIrcontrolBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityIrcontrolBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns this binding type; attachToRoot decides
        // whether the new view is added to root.
        return android.databinding.DataBindingUtil.<ActivityIrcontrolBinding>inflate(inflater, tc.agriculture.R.layout.activity_ircontrol, root, attachToRoot, bindingComponent);
    }
    public static ActivityIrcontrolBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityIrcontrolBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then lets bind check the tag.
        return bind(inflater.inflate(tc.agriculture.R.layout.activity_ircontrol, null, false), bindingComponent);
    }
    public static ActivityIrcontrolBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityIrcontrolBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The layout's root carries this tag; any other view, or one with a null tag, throws, and
        // the message includes the tag actually found.
        if (!"layout/activity_ircontrol_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityIrcontrolBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity.canControl
        flag 1 (0x2L): activity.can
        flag 2 (0x4L): activity
        flag 3 (0x8L): null
    flag mapping end*/
}
