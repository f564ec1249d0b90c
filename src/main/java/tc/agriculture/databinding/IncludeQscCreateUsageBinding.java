/*
 * Connects a CreateUsageBillFragment to the create-usage layout: it holds the layout's views,
 * watches five observable fields of the fragment and copies their values into the views. Changes
 * from those observables, from setFragment and from invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits and refreshes only the views
 * whose inputs changed. The farm spinner is two-way: a user's selection is written back to
 * fragment.selectedFarm by the inverse listener. Instances come from the static inflate and bind
 * methods, which check the root view's layout tag first.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.adapters.ExtraAbsSpinnerBindings;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Date;

import tc.agri.qsc.layout.CreateUsageBillFragment;
import tc.agriculture.R;
import tc.data.OrgNode;
import tc.util.UTCDateTimeFormat;

public class IncludeQscCreateUsageBinding extends ViewDataBinding {
    /**
     * No other layouts are included, so no slots are reserved for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // textView8 is the only view located by id, at binding index 6; the views at indexes 0 to
        // 5 are located through their binding tags.
        sViewsWithIds.put(R.id.textView8, 6);
    }

    // views
    private final LinearLayout layoutRoot;
    private final TextView dateView;
    private final TextView timeView;
    private final LinearLayout farmsLayout;
    private final Spinner farmSpinner;
    public final TextView textView8;
    public final TextView tvBillNum;
    // variables
    private CreateUsageBillFragment mFragment;
    // Inverse binding: writes the spinner selection back to fragment.selectedFarm
    private InverseBindingListener selectedItemPositionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int callbackArg_0 = farmSpinner.getSelectedItemPosition();
            CreateUsageBillFragment fragment = mFragment;
            boolean fragmentJavaLangObjectNull = (fragment) != (null);
            // If no fragment is set yet, or its selectedFarm is null, the user's selection is
            // dropped rather than stored.
            if (fragmentJavaLangObjectNull) {
                ObservableInt fragmentSelectedFarm1 = fragment.selectedFarm;
                boolean fragmentJavaLangObjectNull1 = (fragmentSelectedFarm1) != (null);
                if (fragmentJavaLangObjectNull1) {
                    fragmentSelectedFarm1.set(callbackArg_0);
                }
            }
        }
    };
    // State fields.
    private long mDirtyFlags = -1;

    public IncludeQscCreateUsageBinding(DataBindingComponent bindingComponent, View root) {
        // 5 is the number of observable fields tracked, matching local field ids 0 to 4 used in
        // onFieldChange and updateRegistration.
        super(bindingComponent, root, 5);
        // 7 is the size of the view array, indexes 0 to 6; each view below has its binding tag
        // cleared once it is captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.dateView = (TextView) bindings[2];
        this.dateView.setTag(null);
        this.farmSpinner = (Spinner) bindings[5];
        this.farmSpinner.setTag(null);
        this.farmsLayout = (LinearLayout) bindings[4];
        this.farmsLayout.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.textView8 = (TextView) bindings[6];
        this.timeView = (TextView) bindings[3];
        this.timeView.setTag(null);
        this.tvBillNum = (TextView) bindings[1];
        this.tvBillNum.setTag(null);
        setRootTag(root);
        // Schedules the first full binding pass, so the views are filled even before a fragment is
        // supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing because 0x40 is part of every mask in executeBindings, so
            // it alone refreshes all views; it is also the only bit that attaches the spinner's
            // selection listener.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change is recorded but not yet applied by executeBindings.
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
            // Variable id 4 is the fragment; any other id is rejected by returning false.
            case 4:
                setFragment((CreateUsageBillFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public CreateUsageBillFragment getFragment() {
        return mFragment;
    }

    public void setFragment(CreateUsageBillFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // 0x20 is included in every field mask, so a new fragment makes the next pass re-read
            // and re-register all five of its observables; it does not include 0x40, so the
            // spinner listener is not attached again.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument given to updateRegistration in executeBindings: 0
        // canInput, 1 farms, 2 dateTime, 3 selectedFarm, 4 number.
        switch (localFieldId) {
            case 0:
                return onChangeFragmentCanInput((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeFragmentFarms((ObservableList<OrgNode>) object, fieldId);
            case 2:
                return onChangeFragmentDateTime((ObservableField<Date>) object, fieldId);
            case 3:
                return onChangeFragmentSelectedFarm((ObservableInt) object, fieldId);
            case 4:
                return onChangeFragmentNumber((ObservableField<CharSequence>) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler below accepts only fieldId 0, a change of the whole value, and sets its own
     * bit: 0x1 canInput, 0x2 farms, 0x4 dateTime, 0x8 selectedFarm, 0x10 number.
     */
    private boolean onChangeFragmentCanInput(ObservableBoolean fragmentCanInput, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeFragmentFarms(ObservableList<OrgNode> fragmentFarms, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeFragmentDateTime(ObservableField<Date> fragmentDateTime, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeFragmentSelectedFarm(ObservableInt fragmentSelectedFarm, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeFragmentNumber(ObservableField<CharSequence> fragmentNumber, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a change that arrives during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables
        boolean fragmentCanInputGet = false;
        Date fragmentDateTimeGet = null;
        String timeText = null;
        View.OnClickListener fragmentWillPickDate = null;
        String dateText = null;
        ObservableBoolean fragmentCanInput = null;
        View.OnClickListener fragmentWillPickTime = null;
        ObservableList<OrgNode> fragmentFarms = null;
        CreateUsageBillFragment fragment = mFragment;
        int fragmentSelectedFarmGet = 0;
        int fragmentFarmsSize = 0;
        CharSequence fragmentNumberGet = null;
        ObservableField<Date> fragmentDateTime = null;
        ObservableInt fragmentSelectedFarm = null;
        int farmsVisibility = 0;
        ObservableField<CharSequence> fragmentNumber = null;

        // 0x7f covers the five field bits plus the fragment and full-refresh bits; each inner mask
        // is one field bit combined with 0x60.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                if (fragment != null) {
                    fragmentWillPickDate = fragment.willPickDate;
                    // canInput is read from the class rather than the instance, so it is one value
                    // for all fragments, but it is picked up only while a fragment is set.
                    fragmentCanInput = CreateUsageBillFragment.canInput;
                    fragmentWillPickTime = fragment.willPickTime;
                }
                // Re-points the listener for local field 0 at the current observable; with no
                // fragment this is null and the previous observable is no longer tracked.
                updateRegistration(0, fragmentCanInput);
                if (fragmentCanInput != null) {
                    fragmentCanInputGet = fragmentCanInput.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (fragment != null) {
                    fragmentFarms = fragment.farms;
                }
                updateRegistration(1, fragmentFarms);
                if (fragmentFarms != null) {
                    fragmentFarmsSize = fragmentFarms.size();
                }
                // the farm picker is only shown when there is more than one farm
                boolean fragmentFarmsSizeGreaterThan1 = fragmentFarmsSize > 1;
                if ((dirtyFlags & 0x62L) != 0) {
                    if (fragmentFarmsSizeGreaterThan1) {
                        // These bits mark the branch taken in the local copy only; mDirtyFlags is
                        // left untouched.
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // Example: three farms give size 3 and VISIBLE; one farm, an empty list or no list
                // at all gives GONE.
                farmsVisibility = fragmentFarmsSizeGreaterThan1 ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (fragment != null) {
                    fragmentDateTime = fragment.dateTime;
                }
                updateRegistration(2, fragmentDateTime);
                if (fragmentDateTime != null) {
                    fragmentDateTimeGet = fragmentDateTime.get();
                }
                // Both strings come from the same Date, so the date and time views always show one
                // moment.
                timeText = UTCDateTimeFormat.format(fragmentDateTimeGet, "HH:mm");
                dateText = UTCDateTimeFormat.format(fragmentDateTimeGet, "yyyy-MM-dd");
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (fragment != null) {
                    fragmentSelectedFarm = fragment.selectedFarm;
                }
                updateRegistration(3, fragmentSelectedFarm);
                if (fragmentSelectedFarm != null) {
                    // Left at 0 when there is no fragment or no selectedFarm, so the spinner then
                    // moves to the first position.
                    fragmentSelectedFarmGet = fragmentSelectedFarm.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (fragment != null) {
                    fragmentNumber = fragment.number;
                }
                updateRegistration(4, fragmentNumber);
                if (fragmentNumber != null) {
                    fragmentNumberGet = fragmentNumber.get();
                }
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(dateView, dateText);
            TextViewBindingAdapter.setText(timeView, timeText);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The listener is set and the view's clickability follows canInput, so when input is
            // off, taps on the date and time do nothing.
            ViewBindingAdapter.setOnClick(dateView, fragmentWillPickDate, fragmentCanInputGet);
            ViewBindingAdapter.setOnClick(timeView, fragmentWillPickTime, fragmentCanInputGet);
            farmSpinner.setClickable(fragmentCanInputGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            farmsLayout.setVisibility(farmsVisibility);
            // Entries are replaced before the selection is applied below, so the position is set
            // against the new list.
            ExtraAbsSpinnerBindings.setEntries(farmSpinner, fragmentFarms, true);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            AdapterViewBindingAdapter.setSelectedItemPosition(farmSpinner, fragmentSelectedFarmGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Attached only on a full refresh; the inverse listener reads mFragment when it fires,
            // so it keeps working after the fragment changes.
            AdapterViewBindingAdapter.setOnItemSelectedListener(farmSpinner,
                    (AdapterViewBindingAdapter.OnItemSelected) null, (AdapterViewBindingAdapter.OnNothingSelected) null,
                    selectedItemPositionListener);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(tvBillNum, fragmentNumberGet);
        }
    }

    public static IncludeQscCreateUsageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component, optionally attaching to root.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static IncludeQscCreateUsageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout is inflated through DataBindingUtil, which creates this binding for it.
        return android.databinding.DataBindingUtil.<IncludeQscCreateUsageBinding>inflate(inflater, tc.agriculture.R.layout.include_qsc_create_usage, root, attachToRoot, bindingComponent);
    }

    public static IncludeQscCreateUsageBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static IncludeQscCreateUsageBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the resulting root view.
        return bind(inflater.inflate(tc.agriculture.R.layout.include_qsc_create_usage, null, false), bindingComponent);
    }

    public static IncludeQscCreateUsageBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static IncludeQscCreateUsageBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not mark it as the root of this layout, so a wrong view
        // fails here rather than later in a cast.
        if (!"layout/include_qsc_create_usage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeQscCreateUsageBinding(bindingComponent, view);
    }
}
