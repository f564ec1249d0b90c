/*
 * Connects the user activity report screen's views to observable state held by a
 * UserActiveReportActivity, in both directions. Setting the activity, or any of six observed
 * fields changing, sets bits in a dirty-flag word and requests a rebind. executeBindings then
 * takes and clears those bits, reads only the activity fields whose bits are set, and pushes the
 * values into the spinners, date and time texts, content editor and action button. Two inverse
 * listeners carry user input back the other way, copying the user spinner's selected position into
 * activity.selectedUser and the editor's text into activity.content. The static inflate and bind
 * methods build an instance from the layout or from an already inflated root view.
 */
package tc.agriculture.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Date;

import tc.User;
import tc.agri.task.uar.UserActiveReportActivity;
import tc.agriculture.R;
import tc.data.OrgNode;

/**
 * Dirty bits map as follows: 0x1 selectedUser, 0x2 users, 0x4 content, 0x8 canInput, 0x10 date,
 * 0x20 farms, 0x40 the activity variable itself, and 0x80 a full invalidation. Each view update is
 * guarded by a mask that combines its own field bit with 0x40 and 0x80, so replacing the activity
 * or invalidating refreshes everything that depends on it.
 */
public class ActivityUserActiveReportBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the data frame is found by view id; it lands at index 8 of the bindings array,
        // while indices 0 to 7 are located by their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_active_report_data, 8);
    }
    // views
    public final TableLayout activityUserActiveReport;
    /**
     * Private because the views from here down to actionButton are only driven by executeBindings
     * and are not exposed to callers.
     */
    private final Spinner reportTypeSpinner;
    private final Spinner farmSpinner;
    private final Spinner userSpinner;
    private final TextView dateText;
    private final TextView timeText;
    private final MaterialEditText contentEdit;
    private final Button actionButton;
    public final FrameLayout userActiveReportData;
    // variables
    private UserActiveReportActivity mActivity;
    /**
     * Adapters are cached and reused across rebinds, created lazily the first time an activity is
     * bound, so the spinner listeners are not reallocated on each pass.
     */
    private OnItemSelectedImpl mActivityOnFarmSelected;
    private OnItemSelectedImpl1 mActivityOnReportTypeSelected;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    private android.databinding.InverseBindingListener selectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the user spinner's selection changes and writes the new position into
        // activity.selectedUser, so the activity sees the user choice without polling the view.
        @Override
        public void onChange() {
            // Inverse of activity.selectedUser.get()
            //         is activity.selectedUser.set((int) val)
            int activitySelectedUserGet = userSpinner.getSelectedItemPosition();
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity
            UserActiveReportActivity activity = mActivity;
            // activity != null
            activityJavaLangObjectNull = (activity) != (null);
            // With no activity bound, the selection change is dropped instead of throwing.
            if (activityJavaLangObjectNull) {




                // activity.selectedUser != null
                boolean activitySelectedUserJavaLangObjectNull = false;
                // activity.selectedUser
                ObservableInt activitySelectedUser = activity.selectedUser;
                // activity.selectedUser != null
                activitySelectedUserJavaLangObjectNull = (activitySelectedUser) != (null);
                if (activitySelectedUserJavaLangObjectNull) {




                    // Setting the ObservableInt fires a change on local field 0, which marks bit
                    // 0x1 and leads to a rebind that sets the same position back on the spinner.
                    activitySelectedUser.set(((int) (activitySelectedUserGet)));
                }
            }
        }
    };
    /**
     * Attached as a text watcher on the content editor; each edit copies the current text into
     * activity.content.
     */
    private android.databinding.InverseBindingListener textAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.content.get()
            //         is activity.content.set((java.lang.CharSequence) val)
            java.lang.String activityContentGet = android.databinding.adapters.TextViewBindingAdapter.getTextString(contentEdit);
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity
            UserActiveReportActivity activity = mActivity;
            // activity != null
            activityJavaLangObjectNull = (activity) != (null);
            // Both the activity and its content field must be non-null; otherwise the typed text
            // is not stored anywhere.
            if (activityJavaLangObjectNull) {




                // activity.content != null
                boolean activityContentJavaLangObjectNull = false;
                // activity.content
                android.databinding.ObservableField<java.lang.CharSequence> activityContent = activity.content;
                // activity.content != null
                activityContentJavaLangObjectNull = (activityContent) != (null);
                if (activityContentJavaLangObjectNull) {




                    // This set notifies field 2, marking bit 0x4, so the next pass writes the same
                    // text back into the editor.
                    activityContent.set(activityContentGet);
                }
            }
        }
    };

    /**
     * Builds the binding from a root view that already carries the expected layout tag; bind
     * checks that tag before calling this.
     */
    public ActivityUserActiveReportBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 6 reserves local observable ids 0 to 5, matching the cases handled in onFieldChange.
        super(bindingComponent, root, 6);
        // The 9 is the number of view slots: the eight tagged views plus the data frame found by
        // id.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.activityUserActiveReport = ((TableLayout) bindings[0]);
        // Tags on tagged views are cleared once they have been located, so they no longer carry
        // the binding's marker tags.
        this.activityUserActiveReport.setTag(null);
        this.reportTypeSpinner = ((Spinner) bindings[1]);
        this.reportTypeSpinner.setTag(null);
        this.farmSpinner = ((Spinner) bindings[2]);
        this.farmSpinner.setTag(null);
        this.userSpinner = ((Spinner) bindings[3]);
        this.userSpinner.setTag(null);
        this.dateText = ((TextView) bindings[4]);
        this.dateText.setTag(null);
        this.timeText = ((TextView) bindings[5]);
        this.timeText.setTag(null);
        this.contentEdit = ((MaterialEditText) bindings[6]);
        this.contentEdit.setTag(null);
        this.actionButton = ((Button) bindings[7]);
        this.actionButton.setTag(null);
        // Its tag is left as is because this view was found by id rather than by a tag.
        this.userActiveReportData = ((FrameLayout) bindings[8]);
        setRootTag(root);
        // Overwrites the all-ones initial dirty word with 0x80 and schedules the first binding
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by the instance lock because executeBindings reads and clears the same word
        // under this lock.
        synchronized(this) {
                // 0x80 sets only the invalidation bit, yet every view block's mask includes 0x80,
                // so the whole layout is rebound, including the one-time setup of report type
                // entries and inverse listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, field or full invalidation, means a rebind is still outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 1 is the activity; any other id leaves this binding unchanged and
            // returns false so the caller knows the variable does not belong here.
            case 1 :
                setActivity((UserActiveReportActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Storing a new activity marks 0x40, so every activity-dependent block rereads its fields and
     * swaps observable registrations over to the new object on the next pass.
     */
    public void setActivity(UserActiveReportActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding that its property 1 changed, separately from the view
        // refresh requested next.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public UserActiveReportActivity getActivity() {
        return mActivity;
    }

    /**
     * Dispatches a change reported by an observed object to the handler for its local id, as
     * registered by updateRegistration in executeBindings; an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActivitySelectedUser((ObservableInt) object, fieldId);
            case 1 :
                return onChangeActivityUsers((ObservableList<User>) object, fieldId);
            case 2 :
                return onChangeActivityContent((ObservableField<CharSequence>) object, fieldId);
            case 3 :
                return onChangeActivityCanInput((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeActivityDate((ObservableField<Date>) object, fieldId);
            case 5 :
                return onChangeActivityFarms((ObservableList<OrgNode>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change to the observable's whole value, is handled here; any other field
     * id returns false and marks nothing dirty. The five handlers below follow the same rule, each
     * with its own bit.
     */
    private boolean onChangeActivitySelectedUser(ObservableInt activitySelectedUser, int fieldId) {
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
    private boolean onChangeActivityUsers(ObservableList<User> activityUsers, int fieldId) {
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
    private boolean onChangeActivityContent(ObservableField<CharSequence> activityContent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeActivityCanInput(ObservableBoolean activityCanInput, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeActivityDate(ObservableField<Date> activityDate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeActivityFarms(ObservableList<OrgNode> activityFarms, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Does the actual work of a rebind: reads the activity's observables for the dirty bits,
     * reregisters them, then updates the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock so changes arriving during this pass
            // set fresh bits and trigger a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence activityContentGet = null;
        java.lang.String dateFormatDateDateYyyyyMmDd = null;
        java.lang.String dateFormatDateDateHheeMm = null;
        android.databinding.ObservableInt activitySelectedUser = null;
        boolean activityCanInputValue = false;
        java.util.Date dateFormatDateDate = null;
        android.databinding.ObservableList<User> activityUsers = null;
        tc.agri.task.uar.ReportType[] reportTypeValues = null;
        tc.agri.task.uar.UserActiveReportActivity activity = mActivity;
        android.databinding.ObservableField<CharSequence> activityContent = null;
        int activitySelectedUserGet = 0;
        android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected activityOnReportTypeSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = null;
        android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected activityOnFarmSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = null;
        tc.util.ObservableTimePickerHelper activityWillPickTime = null;
        android.databinding.ObservableField<java.util.Date> activityDate = null;
        android.databinding.ObservableList<OrgNode> activityFarms = null;
        android.databinding.ObservableBoolean activityCanInput = null;
        tc.util.ObservableDatePickerHelper activityWillPickDate = null;

        // The reading phase: values are gathered into locals first, and views are written only in
        // the blocks after it.
        if ((dirtyFlags & 0xffL) != 0) {


            // onFarmSelected and onReportTypeSelected are only read when the activity itself
            // changes or on full invalidation; with a null activity both locals stay null and the
            // spinners receive null listeners.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (activity != null) {
                        // read activity::onFarmSelected
                        activityOnFarmSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = (((mActivityOnFarmSelected == null) ? (mActivityOnFarmSelected = new OnItemSelectedImpl()) : mActivityOnFarmSelected).setValue(activity));
                        // read activity::onReportTypeSelected
                        activityOnReportTypeSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = (((mActivityOnReportTypeSelected == null) ? (mActivityOnReportTypeSelected = new OnItemSelectedImpl1()) : mActivityOnReportTypeSelected).setValue(activity));
                    }
            }
            // For example, dirty 0x01 from a selection change matches 0xc1, so only selectedUser
            // is reread here; the users, content and date blocks are skipped because 0x01 AND 0xc2
            // is 0.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (activity != null) {
                        // read activity.selectedUser
                        activitySelectedUser = activity.selectedUser;
                    }
                    // Registers the current ObservableInt under local id 0, replacing any earlier
                    // registration, so a later change reaches onChangeActivitySelectedUser; a null
                    // value leaves nothing observed on that id.
                    updateRegistration(0, activitySelectedUser);


                    if (activitySelectedUser != null) {
                        // read activity.selectedUser.get()
                        activitySelectedUserGet = activitySelectedUser.get();
                    }
            }
            // The users list is only registered here; it is turned into spinner entries further
            // down.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (activity != null) {
                        // read activity.users
                        activityUsers = activity.users;
                    }
                    updateRegistration(1, activityUsers);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (activity != null) {
                        // read activity.content
                        activityContent = activity.content;
                    }
                    updateRegistration(2, activityContent);


                    if (activityContent != null) {
                        // read activity.content.get()
                        activityContentGet = activityContent.get();
                    }
            }
            // canInput, willPickTime and willPickDate share one bit, so the pickers are reread
            // only when canInput changes, the activity is replaced, or everything is invalidated.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (activity != null) {
                        // read activity.canInput
                        activityCanInput = activity.canInput;
                        // read activity.willPickTime
                        activityWillPickTime = activity.willPickTime;
                        // read activity.willPickDate
                        activityWillPickDate = activity.willPickDate;
                    }
                    updateRegistration(3, activityCanInput);


                    if (activityCanInput != null) {
                        // read activity.canInput.get()
                        activityCanInputValue = activityCanInput.get();
                    }
            }
            // The same Date value is formatted twice, once as a day and once as hours and minutes,
            // each with the UTCDateTimeFormat helper.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (activity != null) {
                        // read activity.date
                        activityDate = activity.date;
                    }
                    updateRegistration(4, activityDate);


                    if (activityDate != null) {
                        // read activity.date.get()
                        dateFormatDateDate = activityDate.get();
                    }


                    // read UTCDateTimeFormat.format(activity.date.get(), "yyyy-MM-dd")
                    dateFormatDateDateYyyyyMmDd = tc.util.UTCDateTimeFormat.format(dateFormatDateDate, "yyyy-MM-dd");


                    // read UTCDateTimeFormat.format(activity.date.get(), "HH:mm")
                    dateFormatDateDateHheeMm = tc.util.UTCDateTimeFormat.format(dateFormatDateDate, "HH:mm");
            }
            // Bit 0x20 or an activity change rereads the farms list and moves the observer onto
            // it.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (activity != null) {
                        // read activity.farms
                        activityFarms = activity.farms;
                    }
                    updateRegistration(5, activityFarms);
            }
        }
        // Report type values come from the enum, not from the activity, so they are read only on
        // full invalidation.
        if ((dirtyFlags & 0x80L) != 0) {

                // read ReportType.values()
                reportTypeValues = tc.agri.task.uar.ReportType.values();
        }
        // One flag controls all input: it enables the click handlers on the date and time texts,
        // the editor, the button, and the clickability of all three spinners.
        if ((dirtyFlags & 0xc8L) != 0) {

                android.databinding.adapters.ViewBindingAdapter.setOnClick(this.dateText, activityWillPickDate, activityCanInputValue);
                android.databinding.adapters.ViewBindingAdapter.setOnClick(this.timeText, activityWillPickTime, activityCanInputValue);
                this.contentEdit.setEnabled(activityCanInputValue);
                this.actionButton.setEnabled(activityCanInputValue);
                this.farmSpinner.setClickable(activityCanInputValue);
                this.reportTypeSpinner.setClickable(activityCanInputValue);
                this.userSpinner.setClickable(activityCanInputValue);
        }
        // Runs only on full invalidation because these attachments do not depend on activity
        // state: report type entries and the two inverse listeners.
        if ((dirtyFlags & 0x80L) != 0) {

                android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.reportTypeSpinner, tc.agri.task.uar.ReportType.convert(reportTypeValues));
                // The user spinner gets only the inverse listener, no item-selected callback, so
                // its selection flows solely into activity.selectedUser.
                android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.userSpinner, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, selectedItemPositionAttrChanged);
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contentEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textAttrChanged);
        }
        // Reattaches the farm and report type callbacks whenever the activity is replaced, so they
        // forward to the current activity.
        if ((dirtyFlags & 0xc0L) != 0) {

                android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.farmSpinner, activityOnFarmSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (android.databinding.InverseBindingListener)null);
                android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.reportTypeSpinner, activityOnReportTypeSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (android.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

                // Entries are reset whenever the farms list is replaced or changes.
                android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.farmSpinner, android.databinding.adapters.BindingViewAdapter.toObservableList(activityFarms));
        }
        // The user spinner's entries are updated before its selection below, so the position is
        // applied to the current list.
        if ((dirtyFlags & 0xc2L) != 0) {

                android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.userSpinner, android.databinding.adapters.BindingViewAdapter.toObservableList(activityUsers));
        }
        if ((dirtyFlags & 0xc1L) != 0) {

                // Pushes the model's selected index into the view; with no activity or no
                // selectedUser field the local stays 0 and the first item is selected.
                android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.userSpinner, activitySelectedUserGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

                // The date text and time text are always updated together because both depend on
                // bit 0x10.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, dateFormatDateDateYyyyyMmDd);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, dateFormatDateDateHheeMm);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.contentEdit, activityContentGet);
        }
    }
    /**
     * Inflates the layout with the default binding component; attachToRoot decides whether the new
     * view is added to root.
     */
    public static ActivityUserActiveReportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityUserActiveReportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityUserActiveReportBinding)android.databinding.DataBindingUtil.<ActivityUserActiveReportBinding>inflate(inflater, tc.agriculture.R.layout.activity_user_active_report, root, attachToRoot, bindingComponent);
    }
    public static ActivityUserActiveReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and then goes through bind, so the tag check in bind applies here
     * as well.
     */
    public static ActivityUserActiveReportBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.agriculture.R.layout.activity_user_active_report, null, false), bindingComponent);
    }
    public static ActivityUserActiveReportBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a root carrying the layout's tag; any other view, including one without a tag,
     * raises a RuntimeException.
     */
    public static ActivityUserActiveReportBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_user_active_report_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserActiveReportBinding(bindingComponent, view);
    }
    /**
     * Forwards farm spinner selections to the bound activity's onFarmSelected.
     */
    public static class OnItemSelectedImpl implements android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        private UserActiveReportActivity value;
        public OnItemSelectedImpl setValue(UserActiveReportActivity value) {
            this.value = value;
            // Returning null for a null activity means no listener is attached rather than one
            // that would fail on the first selection.
            return this.value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView arg0, android.view.View arg1, int arg2, long arg3) {
            // value is non-null whenever this is attached, because setValue returns null
            // otherwise.
            this.value.onFarmSelected(arg0, arg1, arg2, arg3);
        }
    }
    /**
     * Same forwarding pattern for the report type spinner, calling onReportTypeSelected.
     */
    public static class OnItemSelectedImpl1 implements android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        private UserActiveReportActivity value;
        public OnItemSelectedImpl1 setValue(UserActiveReportActivity value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView arg0, android.view.View arg1, int arg2, long arg3) {
            this.value.onReportTypeSelected(arg0, arg1, arg2, arg3);
        }
    }
}
