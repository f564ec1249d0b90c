/*
 * Binds the activity_harvest_record layout to a HarvestRecordActivity. It watches two observables
 * of the activity, canInput in slot 0 and date in slot 1, so their changes set bits 0x1 and 0x2
 * and request a rebind; a new activity sets 0x4 and a full invalidate sets 0x8. executeBindings
 * then re-runs only the parts whose masks meet the dirty bits: the enabled state of the editors
 * and the time view, the time view's click handler, and its date text. The spinners, the toolbar
 * and the weight view are only exposed by id and are never touched here.
 */
package tc.agriculture.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import tc.agri.harvest.HarvestRecordActivity;
import tc.agriculture.BR;
import tc.agriculture.R;

public class ActivityHarvestRecordBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These six views have ids but no bound expressions, so they fill binding slots 10 to 15
        // by id and keep their tags.
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.fragment_tc_agri_qsc_create_product_cert, 11);
        sViewsWithIds.put(R.id.spinner_farm, 12);
        sViewsWithIds.put(R.id.spinner_crop, 13);
        sViewsWithIds.put(R.id.spinner_variety, 14);
        sViewsWithIds.put(R.id.et_weight, 15);
    }
    // views
    @NonNull
    public final android.widget.EditText etAddress;
    @NonNull
    public final android.widget.EditText etArea;
    @NonNull
    public final android.widget.EditText etDistributionMan;
    @NonNull
    public final android.widget.EditText etDistributionMode;
    @NonNull
    public final android.widget.EditText etHarvestWeight;
    @NonNull
    public final android.widget.EditText etLostWeight;
    @NonNull
    public final android.widget.EditText etRemark;
    @NonNull
    public final android.widget.TextView etWeight;
    @NonNull
    public final android.support.v4.widget.NestedScrollView fragmentTcAgriQscCreateProductCert;
    /**
     * The root and the button carry bindings but no id, so they are kept private under generated
     * names.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView9;
    @NonNull
    public final android.widget.Spinner spinnerCrop;
    @NonNull
    public final android.widget.Spinner spinnerFarm;
    @NonNull
    public final android.widget.Spinner spinnerVariety;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvTime;
    // variables
    @Nullable
    private HarvestRecordActivity mActivity;

    /**
     * All bits are set at first, so bindings count as pending until the constructor's
     * invalidateAll narrows them to 0x8.
     */
    private long mDirtyFlags = -1L;
    public ActivityHarvestRecordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 for activity.canInput and 1 for activity.date, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Sixteen slots: 0 is the root, 1 to 9 are the tagged bound views, and 10 to 15 are the
        // id-only ones.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.etAddress = (android.widget.EditText) bindings[5];
        this.etAddress.setTag(null);
        this.etArea = (android.widget.EditText) bindings[4];
        this.etArea.setTag(null);
        this.etDistributionMan = (android.widget.EditText) bindings[7];
        this.etDistributionMan.setTag(null);
        this.etDistributionMode = (android.widget.EditText) bindings[6];
        this.etDistributionMode.setTag(null);
        this.etHarvestWeight = (android.widget.EditText) bindings[2];
        this.etHarvestWeight.setTag(null);
        this.etLostWeight = (android.widget.EditText) bindings[3];
        this.etLostWeight.setTag(null);
        this.etRemark = (android.widget.EditText) bindings[8];
        this.etRemark.setTag(null);
        this.etWeight = (android.widget.TextView) bindings[15];
        this.fragmentTcAgriQscCreateProductCert = (android.support.v4.widget.NestedScrollView) bindings[11];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        this.spinnerCrop = (android.widget.Spinner) bindings[13];
        this.spinnerFarm = (android.widget.Spinner) bindings[12];
        this.spinnerVariety = (android.widget.Spinner) bindings[14];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[10];
        this.tvTime = (android.widget.TextView) bindings[1];
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x8, which lies in every mask tested in executeBindings (0xd, 0xc and
                // 0xe), so a full invalidate refreshes everything.
                mDirtyFlags = 0x8L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case BR.activity :
                setActivity((HarvestRecordActivity) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable HarvestRecordActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x4 is also in each of the three masks, so a new activity re-reads canInput,
            // willPickDate and date and re-points both observable registrations.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public HarvestRecordActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers come from the updateRegistration calls in executeBindings. The return
        // value tells the base class whether to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityCanInput((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeActivityDate((android.databinding.ObservableField<java.util.Date>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityCanInput(android.databinding.ObservableBoolean ActivityCanInput, int fieldId) {
        switch (fieldId) {
            // ObservableBoolean reports a set with BR._all, so any change to canInput marks 0x1.
            // Any other property id is ignored and returns false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeActivityDate(android.databinding.ObservableField<java.util.Date> ActivityDate, int fieldId) {
        switch (fieldId) {
            case BR._all: {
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
        synchronized(this) {
            // Reads and resets the flags under the lock, so changes made during this pass set new
            // bits and cause another rebind rather than being cleared.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean activityCanInputGet = false;
        android.databinding.ObservableBoolean activityCanInput = null;
        android.view.View.OnClickListener activityWillPickDate = null;
        java.util.Date activityDateGet = null;
        java.lang.String dateFormatActivityDateDateDEFAULTDATEFORMAT = null;
        tc.agri.harvest.HarvestRecordActivity activity = mActivity;
        android.databinding.ObservableField<java.util.Date> activityDate = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd covers canInput, activity and full invalidate, so toggling canInput re-runs
                // this block. A date change does not: it sets 0x2, and 0x2 & 0xd is 0.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (activity != null) {
                            // read activity.canInput
                            activityCanInput = activity.canInput;
                        }
                        // Re-points slot 0 at the current canInput object and drops the listener
                        // on any earlier one. With no activity it registers null and nothing is
                        // watched.
                        updateRegistration(0, activityCanInput);


                        // With no activity, activityCanInputGet stays false and all the editors
                        // are disabled.
                        if (activityCanInput != null) {
                            // read activity.canInput.get()
                            activityCanInputGet = activityCanInput.get();
                        }
                }
                // 0xc has no observable bits because willPickDate is a plain field. A changed
                // listener is only picked up when the activity is set again or everything is
                // invalidated.
                if ((dirtyFlags & 0xcL) != 0) {

                        if (activity != null) {
                            // read activity.willPickDate
                            activityWillPickDate = activity.willPickDate;
                        }
                }
                // 0xe covers date, activity and full invalidate. Setting a new value on
                // activity.date sets 0x2, and 0x2 & 0xe is 2, so only this block and the text
                // update run.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (activity != null) {
                            // read activity.date
                            activityDate = activity.date;
                        }
                        updateRegistration(1, activityDate);


                        if (activityDate != null) {
                            // read activity.date.get()
                            activityDateGet = activityDate.get();
                        }

                        // The text is computed even when the date or the activity is null, which
                        // leaves that case to UTCDateTimeFormat.format.
                        dateFormatActivityDateDateDEFAULTDATEFORMAT = tc.util.UTCDateTimeFormat.format(activityDateGet, "yyyy-MM-dd");
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.etAddress.setEnabled(activityCanInputGet);
            this.etArea.setEnabled(activityCanInputGet);
            this.etDistributionMan.setEnabled(activityCanInputGet);
            this.etDistributionMode.setEnabled(activityCanInputGet);
            this.etHarvestWeight.setEnabled(activityCanInputGet);
            this.etLostWeight.setEnabled(activityCanInputGet);
            this.etRemark.setEnabled(activityCanInputGet);
            // The button is made clickable or not instead of enabled, so its enabled state stays
            // as the layout set it.
            this.mboundView9.setClickable(activityCanInputGet);
            this.tvTime.setEnabled(activityCanInputGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With no activity, a null listener is set, which removes any earlier click handler.
            this.tvTime.setOnClickListener(activityWillPickDate);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, dateFormatActivityDateDateDEFAULTDATEFORMAT);
        }
    }
    @NonNull
    public static ActivityHarvestRecordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHarvestRecordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityHarvestRecordBinding)android.databinding.DataBindingUtil.<ActivityHarvestRecordBinding>inflate(inflater, tc.agriculture.R.layout.activity_harvest_record, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityHarvestRecordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHarvestRecordBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds through the tag check in bind.
        return bind(inflater.inflate(tc.agriculture.R.layout.activity_harvest_record, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityHarvestRecordBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHarvestRecordBinding bind(@NonNull android.view.View view, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // Binding a view that was not inflated from this layout throws, since only that layout's
        // root carries this tag.
        if (!"layout/activity_harvest_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHarvestRecordBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity.canInput
        flag 1 (0x2L): activity.date
        flag 2 (0x4L): activity
        flag 3 (0x8L): null
    flag mapping end*/
}
