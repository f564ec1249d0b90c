/*
 * Binds the photo report layout to a PhotoReportActivity with the Android Data Binding library.
 * The start and end date observables are shown as yyyy-MM-dd text in two text views, and three
 * click listeners forward clicks on those views and on the button to the activity. setActivity, a
 * change of either date observable, and invalidateAll each set a bit in mDirtyFlags and request a
 * rebind. executeBindings snapshots the bits and redoes only the work whose mask they hit. Each
 * date has its own watch slot, so a change to one date rewrites only its own text view.
 */
package tc.video.hik.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.video.hik.R;

public class ActivityPhotoReportBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views used without a binding expression; each id maps to its slot in the mapBindings array,
     * and some ids come from the tc.agriculture resources.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.rgTime, 5);
        sViewsWithIds.put(tc.agriculture.R.id.rb_today, 6);
        sViewsWithIds.put(tc.agriculture.R.id.rb_7d, 7);
        sViewsWithIds.put(tc.agriculture.R.id.rb_30d, 8);
        sViewsWithIds.put(tc.agriculture.R.id.rb_custom, 9);
        sViewsWithIds.put(R.id.ll_custom, 10);
        sViewsWithIds.put(tc.agriculture.R.id.recyclerView, 11);
    }
    // views
    public final android.widget.Button button;
    public final android.widget.LinearLayout llCustom;
    public final android.widget.RadioButton rb30d;
    public final android.widget.RadioButton rb7d;
    public final android.widget.RadioButton rbCustom;
    public final android.widget.RadioButton rbToday;
    public final com.malinskiy.superrecyclerview.SuperRecyclerView recyclerView;
    public final android.widget.RadioGroup rgTime;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView tvStartDate;
    public final android.widget.TextView tvStopDate;
    // variables
    private tc.video.hik.PhotoReportActivity mActivity;
    /**
     * The three listeners are held in fields so that later passes reuse the same instances and
     * only rebind them to the current activity.
     */
    private OnClickListenerImpl mStartDateClickListener;
    private OnClickListenerImpl1 mEndDateClickListener;
    private OnClickListenerImpl2 mSureClickListener;

    public ActivityPhotoReportBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two watch slots: 0 for activity.startDate and 1 for activity.endDate.
        super(bindingComponent, root, 2);
        // 12 views in all. Slots 0 to 3 are the root, the two date views and the button, which
        // carry expressions; slots 4 to 11 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.button = (android.widget.Button) bindings[3];
        // Clears the marker tag only on views with expressions; the other views keep theirs.
        this.button.setTag(null);
        this.llCustom = (android.widget.LinearLayout) bindings[10];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rb30d = (android.widget.RadioButton) bindings[8];
        this.rb7d = (android.widget.RadioButton) bindings[7];
        this.rbCustom = (android.widget.RadioButton) bindings[9];
        this.rbToday = (android.widget.RadioButton) bindings[6];
        this.recyclerView = (com.malinskiy.superrecyclerview.SuperRecyclerView) bindings[11];
        this.rgTime = (android.widget.RadioGroup) bindings[5];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[4];
        this.tvStartDate = (android.widget.TextView) bindings[1];
        this.tvStartDate.setTag(null);
        this.tvStopDate = (android.widget.TextView) bindings[2];
        this.tvStopDate.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 (0x8) lies in all three inner masks of executeBindings (0xd, 0xc and 0xe),
                // so the next pass redoes both dates and all listeners.
                mDirtyFlags = 0x8l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 1, the activity, is accepted; any other id returns false.
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setActivity((tc.video.hik.PhotoReportActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Bit 2 (0x4) is also in all three masks, so a new activity rebinds both date watches and all
     * three listeners. notifyPropertyChanged(1) tells observers of this binding that the activity
     * changed.
     */
    public void setActivity(tc.video.hik.PhotoReportActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4l;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public tc.video.hik.PhotoReportActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 carries startDate changes and slot 1 carries endDate changes, matching the
        // updateRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityStartDate((android.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 1 :
                return onChangeActivityEndDate((android.databinding.ObservableField<java.util.Date>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityStartDate(android.databinding.ObservableField<java.util.Date> ActivityStartDate, int fieldId) {
        switch (fieldId) {
            // A whole-object change of startDate (field id 0) sets bit 0 (0x1) and returns true to
            // request a rebind; other field ids are ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1l;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeActivityEndDate(android.databinding.ObservableField<java.util.Date> ActivityEndDate, int fieldId) {
        switch (fieldId) {
            // Same as for startDate, but with bit 1 (0x2), so only the end date text is redone.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2l;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset together under the lock, so a date change arriving
        // mid-pass sets a new bit and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.Date activityStartDateGet = null;
        android.view.View.OnClickListener activityWillPickEndedDateAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener activityWillPickStartDateAndroidViewViewOnClickListener = null;
        tc.video.hik.PhotoReportActivity activity = mActivity;
        java.util.Date activityEndDate = null;
        android.databinding.ObservableField<java.util.Date> activityStartDate = null;
        java.lang.String activityStartDateTcUtilUTCDateTimeFormatFormatActivityStartDateGet = null;
        java.lang.String activityEndDateTcUtilUTCDateTimeFormatFormatActivityEndDateGet = null;
        android.view.View.OnClickListener activitySetOnClickBySureAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.util.Date> activityEndDate1 = null;

        // 0xf covers every bit. The inner masks split the work into the start date (0xd =
        // startDate, activity, all), the listeners (0xc = activity, all) and the end date (0xe =
        // endDate, activity, all).
        if ((dirtyFlags & 0xfl) != 0) {

            if ((dirtyFlags & 0xdl) != 0) {

                    if (activity != null) {
                        // read activity.startDate
                        activityStartDate = activity.startDate;
                    }
                    // Moves watch slot 0 to the current activity's startDate, or only drops the
                    // old watch when there is none.
                    updateRegistration(0, activityStartDate);


                    if (activityStartDate != null) {
                        // read activity.startDate.get()
                        activityStartDateGet = activityStartDate.get();
                    }


                    // read (activity.startDate.get())
                    activityStartDateTcUtilUTCDateTimeFormatFormatActivityStartDateGet = (tc.util.UTCDateTimeFormat.format(activityStartDateGet, "yyyy-MM-dd"));
            }
            if ((dirtyFlags & 0xcl) != 0) {

                    if (activity != null) {
                        // read activity::willPickStartDate
                        activityWillPickStartDateAndroidViewViewOnClickListener = (((mStartDateClickListener == null) ? (mStartDateClickListener = new OnClickListenerImpl()) : mStartDateClickListener).setValue(activity));
                        // read activity::willPickEndedDate
                        activityWillPickEndedDateAndroidViewViewOnClickListener = (((mEndDateClickListener == null) ? (mEndDateClickListener = new OnClickListenerImpl1()) : mEndDateClickListener).setValue(activity));
                        // read activity::setOnClickBySure
                        activitySetOnClickBySureAndroidViewViewOnClickListener = (((mSureClickListener == null) ? (mSureClickListener = new OnClickListenerImpl2()) : mSureClickListener).setValue(activity));
                    }
            }
            if ((dirtyFlags & 0xel) != 0) {

                    if (activity != null) {
                        // read activity.endDate
                        activityEndDate1 = activity.endDate;
                    }
                    // Slot 1 follows activity.endDate in the same way that slot 0 follows
                    // startDate.
                    updateRegistration(1, activityEndDate1);


                    if (activityEndDate1 != null) {
                        // read activity.endDate.get()
                        activityEndDate = activityEndDate1.get();
                    }


                    // read (activity.endDate.get())
                    activityEndDateTcUtilUTCDateTimeFormatFormatActivityEndDateGet = (tc.util.UTCDateTimeFormat.format(activityEndDate, "yyyy-MM-dd"));
            }
        }
        // Example: if only endDate changed, the flags are 0x2. Both 0x2 & 0xc and 0x2 & 0xd are
        // zero, which skips the listeners and the start text. 0x2 & 0xe is nonzero, so only
        // tvStopDate is rewritten.
        if ((dirtyFlags & 0xcl) != 0) {

            // The button forwards to setOnClickBySure, tvStartDate to willPickStartDate, and
            // tvStopDate to willPickEndedDate.
            this.button.setOnClickListener(activitySetOnClickBySureAndroidViewViewOnClickListener);
            this.tvStartDate.setOnClickListener(activityWillPickStartDateAndroidViewViewOnClickListener);
            this.tvStopDate.setOnClickListener(activityWillPickEndedDateAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdl) != 0) {

            // Set through TextViewBindingAdapter.setText, which leaves the view untouched when the
            // text has not changed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartDate, activityStartDateTcUtilUTCDateTimeFormatFormatActivityStartDateGet);
        }
        if ((dirtyFlags & 0xel) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStopDate, activityEndDateTcUtilUTCDateTimeFormatFormatActivityEndDateGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private tc.video.hik.PhotoReportActivity value;
        public OnClickListenerImpl setValue(tc.video.hik.PhotoReportActivity value) {
            this.value = value;
            // Returning null for a null activity leaves the view with no listener rather than one
            // that would hit null in onClick.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.willPickStartDate(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private tc.video.hik.PhotoReportActivity value;
        public OnClickListenerImpl1 setValue(tc.video.hik.PhotoReportActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.willPickEndedDate(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private tc.video.hik.PhotoReportActivity value;
        public OnClickListenerImpl2 setValue(tc.video.hik.PhotoReportActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.setOnClickBySure(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags  =  0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity.startDate
        flag 1 (0x2L): activity.endDate
        flag 2 (0x4L): activity
        flag 3 (0x8L): null
    flag mapping end*/

    private final android.widget.LinearLayout mboundView0;
    public static ActivityPhotoReportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPhotoReportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout from the tc.agriculture resources through DataBindingUtil, which
        // creates this binding.
        return (ActivityPhotoReportBinding)android.databinding.DataBindingUtil.<ActivityPhotoReportBinding>inflate(inflater, tc.agriculture.R.layout.activity_photo_report, root, attachToRoot, bindingComponent);
    }
    public static ActivityPhotoReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPhotoReportBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the resulting root.
        return bind(inflater.inflate(tc.agriculture.R.layout.activity_photo_report, null, false), bindingComponent);
    }
    public static ActivityPhotoReportBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPhotoReportBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with the photo report layout marker is accepted; any other view
        // raises a RuntimeException naming the tag it found.
        if (!"layout/activity_photo_report_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPhotoReportBinding(bindingComponent, view);
    }
}
