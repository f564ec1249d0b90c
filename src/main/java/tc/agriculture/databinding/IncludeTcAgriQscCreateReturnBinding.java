/*
 * Binds a create-return form to a CreateReturnBillFragment: the bill number, the date and time of
 * the fragment's dateTime, a farm spinner, and date/time tap handlers gated by canInput. Each
 * observable the fragment exposes, plus the fragment itself, owns a bit in mDirtyFlags.
 * onFieldChange and setFragment set bits and request a rebind, and executeBindings later takes and
 * clears them and refreshes only the views those bits touch. The spinner's chosen position flows
 * back into fragment.selectedFarm through an inverse listener. Until setFragment (or setVariable
 * with id 4) supplies a fragment, every view gets null, false, 0 or hidden defaults.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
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
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Date;

import tc.agri.qsc.layout.CreateReturnBillFragment;
import tc.agriculture.R;
import tc.data.OrgNode;
import tc.util.UTCDateTimeFormat;

public class IncludeTcAgriQscCreateReturnBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private CreateReturnBillFragment mFragment;
    /**
     * Two-way path from spinner to model: fires when the spinner's selected position changes and
     * copies it into fragment.selectedFarm.
     */
    private InverseBindingListener mboundView5androidSelectedItemPositionAttrChanged;
    /**
     * Bit map: 1 canInput, 2 farms, 4 dateTime, 8 selectedFarm, 16 number, 32 fragment replaced,
     * 64 full refresh. It starts at -1 (all bits set) only until the constructor's invalidateAll
     * narrows it to 64.
     */
    private long mDirtyFlags = -1L;
    public final TextView textView10;
    public final TextView tvBillNum;
    private final LinearLayout mboundView0;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final LinearLayout mboundView4;
    private final Spinner mboundView5;

    public IncludeTcAgriQscCreateReturnBinding(DataBindingComponent component, View view) {
        // The 5 is the number of observable slots, matching localFieldId 0 to 4 in onFieldChange.
        super(component, view, 5);
        this.mboundView5androidSelectedItemPositionAttrChanged = new InverseBindingListener() {
            public void onChange() {
                int value = IncludeTcAgriQscCreateReturnBinding.this.mboundView5.getSelectedItemPosition();
                CreateReturnBillFragment fragment = IncludeTcAgriQscCreateReturnBinding.this.mFragment;
                boolean fragmentJavaLangObjectNull = false;
                // With no fragment or no selectedFarm the user's choice is dropped, and the
                // spinner keeps showing it until the next rebind.
                fragmentJavaLangObjectNull = (fragment != null);
                if (fragmentJavaLangObjectNull) {
                    ObservableInt fragmentSelectedFarm = fragment.selectedFarm;
                    boolean fragmentSelectedFarmJavaLangObjectNull = false;
                    fragmentSelectedFarmJavaLangObjectNull = (fragmentSelectedFarm != null);
                    if (fragmentSelectedFarmJavaLangObjectNull) {
                        // Setting the ObservableInt marks bit 8 through onFieldChange, so the next
                        // rebind pushes this same position back to the spinner.
                        fragmentSelectedFarm.set(value);
                    }
                }
            }
        };
        // The 7 is the view count: indexes 0 to 5 hold the bound views, and 6 holds textView10,
        // which sViewsWithIds places there only because it has an id.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, IncludeTcAgriQscCreateReturnBinding.sIncludes, IncludeTcAgriQscCreateReturnBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tags left on bound views, so the root tag alone is what bind() and
        // later lookups rely on.
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (Spinner) bindings[5];
        this.mboundView5.setTag(null);
        this.textView10 = (TextView) bindings[6];
        this.tvBillNum = (TextView) bindings[1];
        this.tvBillNum.setTag(null);
        this.setRootTag(view);
        // Must come last, after every view field is assigned, because the scheduled
        // executeBindings writes to them.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs. Bit 64 alone matches every mask in executeBindings (97,
            // 98, 100, 104, 112 and 64 all contain it), so every view is refreshed.
            this.mDirtyFlags = 64L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one set by a field change not yet rebound, counts as pending.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 4 is the only one this layout accepts. Any other id returns false, so
        // callers can tell that the variable was ignored.
        switch (variableId) {
            case 4:
                this.setFragment((CreateReturnBillFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setFragment(CreateReturnBillFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // Bit 32 is part of every refresh mask, so a new fragment makes every fragment-derived
            // view reread its values.
            this.mDirtyFlags |= 32L;
        }
        // Tells property observers of this binding that id 4 changed, separately from scheduling
        // the view refresh.
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    public CreateReturnBillFragment getFragment() {
        return this.mFragment;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 canInput, 1
        // farms, 2 dateTime, 3 selectedFarm, 4 number.
        switch (localFieldId) {
            case 0:
                result = onChangeFragmentCanInput((ObservableBoolean) object, fieldId);
                break;
            case 1:
                result = onChangeFragmentFarms((ObservableList) object, fieldId);
                break;
            case 2:
                result = onChangeFragmentDateTime((ObservableField) object, fieldId);
                break;
            case 3:
                result = onChangeFragmentSelectedFarm((ObservableInt) object, fieldId);
                break;
            case 4:
                result = onChangeFragmentNumber((ObservableField) object, fieldId);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    private boolean onChangeFragmentCanInput(ObservableBoolean fragmentCanInput, int fieldId) {
        boolean result;
        // Only fieldId 0 (a whole-value change) marks the view dirty. Any other id returns false
        // and leaves the flags alone.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    private boolean onChangeFragmentFarms(ObservableList<OrgNode> fragmentFarms, int fieldId) {
        boolean result;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    private boolean onChangeFragmentDateTime(ObservableField<Date> fragmentDateTime, int fieldId) {
        boolean result;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    private boolean onChangeFragmentSelectedFarm(ObservableInt fragmentSelectedFarm, int fieldId) {
        boolean result;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    private boolean onChangeFragmentNumber(ObservableField<CharSequence> fragmentNumber, int fieldId) {
        boolean result;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                }
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means changes that arrive during this pass set
            // fresh bits and trigger another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String fragmentDateTimeTimeFormatHHMM = null;
        android.view.View.OnClickListener fragmentWillPickDateAndroidViewViewOnClickListener = null;
        String fragmentDateTimeDateFormatYyyyyMMDd = null;
        boolean fragmentCanInputGet = false;
        ObservableBoolean fragmentCanInput = null;
        int fragmentFarmsSize = 0;
        android.view.View.OnClickListener fragmentWillPickTimeAndroidViewViewOnClickListener = null;
        CreateReturnBillFragment fragment = this.mFragment;
        CharSequence fragmentNumberGet = null;
        ObservableField<Date> fragmentDateTime = null;
        ObservableInt fragmentSelectedFarm = null;
        Date fragmentDateTimeGet = null;
        ObservableField<CharSequence> fragmentNumber = null;
        int fragmentSelectedFarmGet = 0;
        ObservableList<OrgNode> fragmentFarms = null;
        int fragmentFarmsJavaLangObjectNullViewVISIBLEViewGONE = 0;
        // 127 is all seven bits. Each inner mask is one observable's bit plus 32 and 64, e.g. 97 =
        // 64 + 32 + 1 for canInput.
        if ((dirtyFlags & 127L) != 0L) {
            if ((dirtyFlags & 97L) != 0L) {
                if (fragment != null) {
                    fragmentWillPickDateAndroidViewViewOnClickListener = fragment.willPickDate;
                    // canInput is read as a static of the fragment class, yet only when a fragment
                    // is bound. With none, the taps and the spinner end up disabled.
                    fragmentCanInput = CreateReturnBillFragment.canInput;
                    fragmentWillPickTimeAndroidViewViewOnClickListener = fragment.willPickTime;
                }
                // Re-registering each pass moves the listener to the current observable. Passing
                // null drops the old registration, so a replaced fragment stops driving this view.
                this.updateRegistration(0, fragmentCanInput);
                if (fragmentCanInput != null) {
                    fragmentCanInputGet = fragmentCanInput.get();
                }
            }
            if ((dirtyFlags & 98L) != 0L) {
                if (fragment != null) {
                    fragmentFarms = fragment.farms;
                }
                this.updateRegistration(1, fragmentFarms);
                if (fragmentFarms != null) {
                    fragmentFarmsSize = fragmentFarms.size();
                }
                boolean fragmentFarmsJavaLangObjectNull = false;
                // The farm row shows only for two or more farms. One farm, an empty list or a null
                // list (size left at 0) all hide it.
                fragmentFarmsJavaLangObjectNull = (fragmentFarmsSize > 1);
                if ((dirtyFlags & 98L) != 0L) {
                    if (fragmentFarmsJavaLangObjectNull) {
                        dirtyFlags |= 256L;
                    } else {
                        dirtyFlags |= 128L;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE. With farms of size 3 the row gets 0
                // (visible), and with size 1 it gets 8 (gone).
                fragmentFarmsJavaLangObjectNullViewVISIBLEViewGONE = (fragmentFarmsJavaLangObjectNull) ? 0 : 8;
            }
            if ((dirtyFlags & 100L) != 0L) {
                if (fragment != null) {
                    fragmentDateTime = fragment.dateTime;
                }
                this.updateRegistration(2, fragmentDateTime);
                if (fragmentDateTime != null) {
                    fragmentDateTimeGet = fragmentDateTime.get();
                }
                // Both strings come from the same Date read once here, so the date and time fields
                // can't show different values.
                fragmentDateTimeTimeFormatHHMM = UTCDateTimeFormat.format(fragmentDateTimeGet, "HH:mm");
                fragmentDateTimeDateFormatYyyyyMMDd = UTCDateTimeFormat.format(fragmentDateTimeGet, "yyyy-MM-dd");
            }
            if ((dirtyFlags & 104L) != 0L) {
                if (fragment != null) {
                    fragmentSelectedFarm = fragment.selectedFarm;
                }
                this.updateRegistration(3, fragmentSelectedFarm);
                if (fragmentSelectedFarm != null) {
                    fragmentSelectedFarmGet = fragmentSelectedFarm.get();
                }
            }
            if ((dirtyFlags & 112L) != 0L) {
                if (fragment != null) {
                    fragmentNumber = fragment.number;
                }
                this.updateRegistration(4, fragmentNumber);
                if (fragmentNumber != null) {
                    fragmentNumberGet = fragmentNumber.get();
                }
            }
        }
        if ((dirtyFlags & 100L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, fragmentDateTimeDateFormatYyyyyMMDd);
            TextViewBindingAdapter.setText(this.mboundView3, fragmentDateTimeTimeFormatHHMM);
        }
        if ((dirtyFlags & 97L) != 0L) {
            // The listener is installed with the canInput flag as its clickable state, so taps do
            // nothing while input is disabled.
            ViewBindingAdapter.setOnClick(this.mboundView2, fragmentWillPickDateAndroidViewViewOnClickListener, fragmentCanInputGet);
            ViewBindingAdapter.setOnClick(this.mboundView3, fragmentWillPickTimeAndroidViewViewOnClickListener, fragmentCanInputGet);
            // The spinner has no click handler of its own, only its clickable state gated by the
            // same flag.
            this.mboundView5.setClickable(fragmentCanInputGet);
        }
        if ((dirtyFlags & 98L) != 0L) {
            this.mboundView4.setVisibility(fragmentFarmsJavaLangObjectNullViewVISIBLEViewGONE);
            // Entries are replaced before the selection step below, so when both are dirty the
            // position is applied to the new list.
            ExtraAbsSpinnerBindings.setEntries(this.mboundView5, fragmentFarms, true);
        }
        if ((dirtyFlags & 104L) != 0L) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView5, fragmentSelectedFarmGet);
        }
        if ((dirtyFlags & 64L) != 0L) {
            // Bit 64 is only set by invalidateAll, so the inverse listener is attached on the
            // first pass and on full refreshes, not on each field change.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView5, (AdapterViewBindingAdapter.OnItemSelected) null, (AdapterViewBindingAdapter.OnNothingSelected) null, this.mboundView5androidSelectedItemPositionAttrChanged);
        }
        if ((dirtyFlags & 112L) != 0L) {
            // Bit 16 (number) or a new fragment updates the bill number. With no fragment or
            // number it is set to null.
            TextViewBindingAdapter.setText(this.tvBillNum, fragmentNumberGet);
        }
    }

    public static IncludeTcAgriQscCreateReturnBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component. The root argument supplies layout params, and
        // attachToRoot decides whether the view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeTcAgriQscCreateReturnBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (IncludeTcAgriQscCreateReturnBinding) DataBindingUtil.inflate(inflater, R.layout.include_tc_agri_qsc_create_return, root, attachToRoot, bindingComponent);
    }

    public static IncludeTcAgriQscCreateReturnBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeTcAgriQscCreateReturnBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view has no layout params from a container and must be
        // added by the caller.
        return bind(inflater.inflate(R.layout.include_tc_agri_qsc_create_return, null, false), bindingComponent);
    }

    public static IncludeTcAgriQscCreateReturnBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeTcAgriQscCreateReturnBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag marks a view inflated from this layout. A view from any other layout, or
        // with no tag, fails here instead of miscasting later.
        if (!"layout/include_tc_agri_qsc_create_return_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new IncludeTcAgriQscCreateReturnBinding(bindingComponent, view);
        }
    }

    static {
        // No included sub-layouts. Only textView10, which has an id but no bound value, needs an
        // explicit slot (6) in the views array.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView10, 6);
    }
}
