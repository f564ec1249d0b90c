/*
 * Connects the fullscreen chart layout's toolbar, value-type spinner, two date labels and range
 * radio group to a FullscreenChartActivity and an optional OnItemSelected callback. Setting either
 * variable, or any change to one of the activity's five observables, ORs a bit into mDirtyFlags
 * and requests a rebind. executeBindings then snapshots and clears those bits, recomputes only the
 * values they cover, re-registers observers and pushes the results to the views. Two inverse
 * listeners copy user changes, namely the spinner position and the checked radio id, back into the
 * activity's observables, so each of these two controls is bound in both directions.
 */
package tc.base.chart.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.BindingViewAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import tc.base.chart.BR;
import tc.util.UTCDateTimeFormat;
import tc.video.hik.R;

public class ActivityFullscreenChartBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the bindings array for views found by id rather than by a
     * binding tag; here those are the three radio buttons, at slots 6, 7 and 8.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    public final android.widget.LinearLayout activityFullscreenChart;
    @NonNull
    private final android.widget.TextView endAtDateText;
    @NonNull
    private final android.widget.TextView startDateText;
    @NonNull
    private final android.widget.RadioGroup checkedButtonGroup;
    @NonNull
    public final android.widget.RadioButton radioLast15Days;
    @NonNull
    public final android.widget.RadioButton radioLast30Days;
    @NonNull
    public final android.widget.RadioButton radioLast7Days;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    /**
     * Source of every activity-derived value and the target of both inverse listeners; it may be
     * null, and in that case the bound values are computed from nulls and zeros.
     */
    @Nullable
    private tc.base.chart.layout.FullscreenChartActivity mActivity;
    /**
     * A null value hides the spinner (GONE) on the next rebind; a non-null value shows it.
     */
    @Nullable
    private android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected mOnItemSelected;
    @NonNull
    private final android.widget.Spinner valueTypeSpinner;
    @NonNull
    private android.databinding.InverseBindingListener mvalueTypeSpinnerAttrChanged =
        new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of activity.selectedValueType.get()
                //         is activity.selectedValueType.set((int) callbackArg_0)
                int callbackArg_0 = valueTypeSpinner.getSelectedItemPosition();
                // localize variables for thread safety
                // activity
                tc.base.chart.layout.FullscreenChartActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity.selectedValueType
                android.databinding.ObservableInt activitySelectedValueType = null;
                // activity.selectedValueType != null
                boolean activitySelectedValueTypeJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activitySelectedValueType = activity.selectedValueType;

                    activitySelectedValueTypeJavaLangObjectNull = (activitySelectedValueType) != (null);
                    if (activitySelectedValueTypeJavaLangObjectNull) {




                        // The set notifies slot 4, which sets dirty bit 0x10 and triggers a rebind
                        // that pushes the same position back; the spinner adapter then sees no
                        // difference and does not reselect.
                        activitySelectedValueType.set(((int) (callbackArg_0)));
                    }
                }
            }
        };
    @NonNull
    private android.databinding.InverseBindingListener mcheckedButtonGroupAttrChanged =
        new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of activity.checkedButtonID.get()
                //         is activity.checkedButtonID.set((int) callbackArg_0)
                int callbackArg_0 = checkedButtonGroup.getCheckedRadioButtonId();
                // localize variables for thread safety
                // activity
                tc.base.chart.layout.FullscreenChartActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity.checkedButtonID
                android.databinding.ObservableInt activityCheckedButtonID = null;
                // activity.checkedButtonID != null
                boolean activityCheckedButtonIDJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activityCheckedButtonID = activity.checkedButtonID;

                    activityCheckedButtonIDJavaLangObjectNull = (activityCheckedButtonID) != (null);
                    if (activityCheckedButtonIDJavaLangObjectNull) {




                        // Writing the id triggers slot 2 and a rebind with the same id, which
                        // setCheckedButton leaves alone because it only calls check when the id
                        // differs.
                        activityCheckedButtonID.set(((int) (callbackArg_0)));
                    }
                }
            }
        };
    /**
     * Allocated lazily once and reused on every rebind; only its target activity is replaced
     * through setValue.
     */
    private OnClickListenerImpl mActivityOnBackPressedAndroidViewViewOnClickListener;
    /**
     * Bits: 0x1 valueTypes, 0x2 startDate, 0x4 checkedButtonID, 0x8 endAtDate, 0x10
     * selectedValueType, 0x20 activity variable, 0x40 onItemSelected variable, 0x80 full
     * invalidation. Starting at -1 leaves every bit pending until the constructor's invalidateAll
     * replaces it.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Only the radio buttons are listed; the other bound views are located through their
        // layout tags by mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.radio_last_7_days, 6);
        sViewsWithIds.put(R.id.radio_last_15_days, 7);
        sViewsWithIds.put(R.id.radio_last_30_days, 8);
    }

    public ActivityFullscreenChartBinding(
        @Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable slots, and it must match onFieldChange cases 0–4 and
        // the updateRegistration indexes used in executeBindings.
        super(bindingComponent, root, 5);
        final Object[] bindings =
            mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.activityFullscreenChart = (android.widget.LinearLayout) bindings[0];
        // Removes the binding tags that mapBindings used to locate each view; the radio buttons
        // below were found by id, so nothing is cleared on them.
        this.activityFullscreenChart.setTag(null);
        this.valueTypeSpinner = (android.widget.Spinner) bindings[2];
        this.valueTypeSpinner.setTag(null);
        this.endAtDateText = (android.widget.TextView) bindings[3];
        this.endAtDateText.setTag(null);
        this.startDateText = (android.widget.TextView) bindings[4];
        this.startDateText.setTag(null);
        this.checkedButtonGroup = (android.widget.RadioGroup) bindings[5];
        this.checkedButtonGroup.setTag(null);
        this.radioLast15Days = (android.widget.RadioButton) bindings[7];
        this.radioLast30Days = (android.widget.RadioButton) bindings[8];
        this.radioLast7Days = (android.widget.RadioButton) bindings[6];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings computes and pushes every
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR is enough, because 0x80 falls inside every mask that
            // executeBindings tests (0xbf, 0xc0 and each 0xa? mask), so every block runs.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including a variable change that has not been bound yet, counts as
            // pending; the layout has no included bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any other id, leaving state unchanged; for example, BR.data (3)
        // returns false. A value of the wrong type fails the cast with ClassCastException.
        if (BR.activity == variableId) {
            setActivity((tc.base.chart.layout.FullscreenChartActivity) variable);
        } else if (BR.onItemSelected == variableId) {
            setOnItemSelected((android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable tc.base.chart.layout.FullscreenChartActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            // Bit 0x20 falls inside masks 0xa1 through 0xb0 and 0xa0, so a new activity re-reads
            // all five observables, the radio listeners and the toolbar click target, but not the
            // spinner visibility.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Nullable
    public tc.base.chart.layout.FullscreenChartActivity getActivity() {
        return mActivity;
    }

    public void setOnItemSelected(
        @Nullable android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected OnItemSelected) {
        this.mOnItemSelected = OnItemSelected;
        synchronized (this) {
            // Bit 0x40 is matched only by mask 0xc0, so this change touches only the spinner's
            // visibility and listeners.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.onItemSelected);
        super.requestRebind();
    }

    @Nullable
    public android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected getOnItemSelected() {
        return mOnItemSelected;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 valueTypes, 1 startDate, 2
        // checkedButtonID, 3 endAtDate, 4 selectedValueType. Returning true tells the base class
        // to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeActivityValueTypes((android.databinding.ObservableList<String>) object,
                    fieldId);
            case 1:
                return onChangeActivityStartDate((android.databinding.ObservableField<java.util.Date>) object,
                    fieldId);
            case 2:
                return onChangeActivityCheckedButtonID((android.databinding.ObservableInt) object,
                    fieldId);
            case 3:
                return onChangeActivityEndAtDate((android.databinding.ObservableField<java.util.Date>) object,
                    fieldId);
            case 4:
                return onChangeActivitySelectedValueType((android.databinding.ObservableInt) object,
                    fieldId);
        }
        return false;
    }

    private boolean onChangeActivityValueTypes(android.databinding.ObservableList<String> ActivityValueTypes, int fieldId) {
        switch (fieldId) {
            // Only the whole-value id 0 marks the field dirty; any other property id returns false
            // and causes no rebind.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeActivityStartDate(android.databinding.ObservableField<java.util.Date> ActivityStartDate, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeActivityCheckedButtonID(android.databinding.ObservableInt ActivityCheckedButtonID, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeActivityEndAtDate(android.databinding.ObservableField<java.util.Date> ActivityEndAtDate, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeActivitySelectedValueType(android.databinding.ObservableInt ActivitySelectedValueType, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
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
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits and is handled by the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field currentEndAtString
        String activityEndAtDateDateDEFAULTDATEFORMATCurrentEndAtString = null;
        // field currentStartDateString
        String activityStartDateDateDEFAULTDATEFORMATCurrentStartDateString = null;
        // activity.valueTypes
        android.databinding.ObservableList<String> activityValueTypes = null;
        // activity.startDate.get()
        java.util.Date activityStartDateGet = null;
        // activity.checkedButtonID.get()
        int activityCheckedButtonIDGet = 0;
        // activity
        tc.base.chart.layout.FullscreenChartActivity activity = mActivity;
        // activity.endAtDate.get()
        java.util.Date activityEndAtDateGet = null;
        // activity.startDate
        android.databinding.ObservableField<java.util.Date> activityStartDate = null;
        // onItemSelected
        android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected onItemSelected = mOnItemSelected;
        // onItemSelectedVisibility
        int onItemSelectedVisibility = 0;
        // activity.selectedValueType
        android.databinding.ObservableInt activitySelectedValueType = null;
        // activity.checkedButtonID
        android.databinding.ObservableInt activityCheckedButtonID = null;
        // activity.endAtDate
        android.databinding.ObservableField<java.util.Date> activityEndAtDate = null;
        // onItemSelected == null
        boolean onItemSelectedJavaLangObjectNull = false;
        // activity.selectedValueType.get()
        int activitySelectedValueTypeGet = 0;
        android.view.View.OnClickListener activityOnBackPressedAndroidViewViewOnClickListener = null;

        // 0xbf is every bit except 0x40, so this section runs on any activity-related change and
        // skips when only onItemSelected changed.
        if ((dirtyFlags & 0xbfL) != 0) {


            // 0xa1 = full invalidation, activity or valueTypes; for example, after setActivity,
            // the value 0x20 & 0xa1 = 0x20 is non-zero, so the list is re-read.
            if ((dirtyFlags & 0xa1L) != 0) {

                if (activity != null) {
                    // read activity.valueTypes
                    activityValueTypes = activity.valueTypes;
                }
                // Re-registering moves the slot-0 observer to the current list, or drops it when
                // activity is null, so changes to a previous activity's list stop marking this
                // binding dirty.
                updateRegistration(0, activityValueTypes);
            }
            if ((dirtyFlags & 0xa2L) != 0) {

                if (activity != null) {
                    // read activity.startDate
                    activityStartDate = activity.startDate;
                }
                updateRegistration(1, activityStartDate);

                // With activity or startDate null, activityStartDateGet stays null and null is
                // what gets formatted.
                if (activityStartDate != null) {
                    // read activity.startDate.get()
                    activityStartDateGet = activityStartDate.get();
                }
                // read UTCDateTimeFormat.format(activity.startDate.get(), "yyyy-MM-dd")
                activityStartDateDateDEFAULTDATEFORMATCurrentStartDateString = UTCDateTimeFormat.format(activityStartDateGet, "yyyy-MM-dd");
            }
            if ((dirtyFlags & 0xa4L) != 0) {

                if (activity != null) {
                    // read activity.checkedButtonID
                    activityCheckedButtonID = activity.checkedButtonID;
                }
                updateRegistration(2, activityCheckedButtonID);

                // Without an activity the group is bound with id 0.
                if (activityCheckedButtonID != null) {
                    // read activity.checkedButtonID.get()
                    activityCheckedButtonIDGet = activityCheckedButtonID.get();
                }
            }
            if ((dirtyFlags & 0xa8L) != 0) {

                if (activity != null) {
                    // read activity.endAtDate
                    activityEndAtDate = activity.endAtDate;
                }
                updateRegistration(3, activityEndAtDate);

                if (activityEndAtDate != null) {
                    // read activity.endAtDate.get()
                    activityEndAtDateGet = activityEndAtDate.get();
                }
                // read UTCDateTimeFormat.format(activity.endAtDate.get(), "yyyy-MM-dd")
                activityEndAtDateDateDEFAULTDATEFORMATCurrentEndAtString = UTCDateTimeFormat.format(activityEndAtDateGet, "yyyy-MM-dd");
            }
            if ((dirtyFlags & 0xb0L) != 0) {

                if (activity != null) {
                    // read activity.selectedValueType
                    activitySelectedValueType = activity.selectedValueType;
                }
                updateRegistration(4, activitySelectedValueType);

                // Without an activity the spinner is bound to position 0.
                if (activitySelectedValueType != null) {
                    // read activity.selectedValueType.get()
                    activitySelectedValueTypeGet = activitySelectedValueType.get();
                }
            }
            if ((dirtyFlags & 0xa0L) != 0) {


                if (activity != null) {
                    // The listener object is created only the first time an activity is present
                    // and is reused on later passes.
                    if (mActivityOnBackPressedAndroidViewViewOnClickListener == null) {
                        mActivityOnBackPressedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns null when given null, so the toolbar's navigation listener
                    // is cleared when no activity is set.
                    activityOnBackPressedAndroidViewViewOnClickListener = mActivityOnBackPressedAndroidViewViewOnClickListener.setValue(activity);
                }
            }
        }
        // 0xc0 = full invalidation or onItemSelected changed.
        if ((dirtyFlags & 0xc0L) != 0) {

            // read onItemSelected == null
            onItemSelectedJavaLangObjectNull = (onItemSelected) == (null);
            if ((dirtyFlags & 0xc0L) != 0) {
                if (onItemSelectedJavaLangObjectNull) {
                    // These bits are set only on the local copy and record which side of the null
                    // test was taken.
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }


                // read onItemSelected == null ? View.GONE : View.VISIBLE
                onItemSelectedVisibility = ((onItemSelectedJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0xa1L) != 0) {

            // Entries are reset on bits 0x1, 0x20 or 0x80, so replacing or changing the activity's
            // list refills the spinner.
            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.valueTypeSpinner, (BindingViewAdapter.toObservableList(activityValueTypes)));
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            // Runs after setEntries in the same pass, so the position applies to the current
            // entries.
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.valueTypeSpinner, activitySelectedValueTypeGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.valueTypeSpinner.setVisibility(onItemSelectedVisibility);
            // The user callback and the inverse listener share one registration, so each selection
            // both calls onItemSelected and writes selectedValueType; with no nothing-selected
            // handler, null is passed for it.
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.valueTypeSpinner, onItemSelected, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected) null, mvalueTypeSpinnerAttrChanged);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            // Both date labels are formatted "yyyy-MM-dd" through UTCDateTimeFormat; for example,
            // a start date set to the first of March shows as its four-digit year followed by
            // "-03-01".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.endAtDateText, activityEndAtDateDateDEFAULTDATEFORMATCurrentEndAtString);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.startDateText, activityStartDateDateDEFAULTDATEFORMATCurrentStartDateString);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            // Skipped on a pass where only the activity's start or end date changed, since the
            // bits 0x2 and 0x8 are not in 0xa4.
            android.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.checkedButtonGroup, activityCheckedButtonIDGet);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            // The activity itself is passed as the radio group's checked-change listener, so
            // FullscreenChartActivity must implement RadioGroup.OnCheckedChangeListener; the
            // inverse listener is attached along with it.
            android.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.checkedButtonGroup, activity, mcheckedButtonGroupAttrChanged);
            // The toolbar back arrow is rebound only when the activity changes or everything is
            // invalidated, because the click target depends on nothing else.
            this.toolbar.setNavigationOnClickListener(activityOnBackPressedAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static ActivityFullscreenChartBinding inflate(
        @NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
            android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFullscreenChartBinding inflate(
        @NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
        boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Unlike the inflate overloads without a root, this delegates to DataBindingUtil, which
        // creates the binding from the inflated layout using the given root and attach flag.
        return (ActivityFullscreenChartBinding) android.databinding.DataBindingUtil.inflate(
            inflater, tc.base.chart.R.layout.activity_fullscreen_chart, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFullscreenChartBinding inflate(
        @NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFullscreenChartBinding inflate(
        @NonNull android.view.LayoutInflater inflater,
        @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then checks the root tag through bind before
        // constructing the binding.
        return bind(inflater.inflate(tc.base.chart.R.layout.activity_fullscreen_chart, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFullscreenChartBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFullscreenChartBinding bind(@NonNull android.view.View view,
                                                      @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout tag "layout/activity_fullscreen_chart_0"; any other view,
        // including one with no tag, throws and no binding is created.
        if (!"layout/activity_fullscreen_chart_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFullscreenChartBinding(bindingComponent, view);
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private tc.base.chart.layout.FullscreenChartActivity value;

        public OnClickListenerImpl setValue(tc.base.chart.layout.FullscreenChartActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller pass the result straight to
            // setNavigationOnClickListener, which clears the listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the activity's onBackPressed(View); this is reached
            // only while a non-null activity is set, because setValue returns null otherwise.
            this.value.onBackPressed(arg0);
        }
    }
}
