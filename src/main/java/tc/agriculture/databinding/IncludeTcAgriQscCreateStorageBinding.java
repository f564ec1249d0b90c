/*
 * Binds a create-storage form to a CreateStorageFragment: the bill number, the date and time taken
 * from the fragment's dateTime, and date/time tap handlers enabled by canInput. Observable changes
 * and a new fragment set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears the bits, rereads just the matching observables, re-registers listeners on them, and
 * pushes the values to the views. With no fragment bound, the texts become null and the tap
 * handlers are disabled.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import tc.agri.qsc.layout.CreateStorageFragment;
import tc.agriculture.R;
import tc.util.UTCDateTimeFormat;

public class IncludeTcAgriQscCreateStorageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private CreateStorageFragment mFragment;
    /**
     * Bit map: 1 canInput, 2 dateTime, 4 number, 8 fragment replaced, 16 full refresh. The -1
     * start is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    public final TextView tvBillNum;
    private final LinearLayout mboundView0;
    private final TextView mboundView2;
    private final TextView mboundView3;

    public IncludeTcAgriQscCreateStorageBinding(DataBindingComponent component, View view) {
        // Three observable slots, matching localFieldId 0 to 2 in onFieldChange.
        super(component, view, 3);
        // Four views are mapped (root, bill number, date, time). With no id-only views,
        // sViewsWithIds is null.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, IncludeTcAgriQscCreateStorageBinding.sIncludes, IncludeTcAgriQscCreateStorageBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tags on bound views, leaving only the root tag set by setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvBillNum = (TextView) bindings[1];
        this.tvBillNum.setTag(null);
        this.setRootTag(view);
        // Runs after all view fields are assigned, because the scheduled executeBindings writes to
        // them.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 sits in every refresh mask (25, 26, 28), so this forces every view to update
            // on the next pass.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true while any change is still waiting for executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 4 is the only accepted variable. Any other id returns false without touching
            // state.
            case 4:
                this.setFragment((CreateStorageFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setFragment(CreateStorageFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // Bit 8 is in every mask, so swapping the fragment refreshes every derived view.
            this.mDirtyFlags |= 8L;
        }
        // Notifies property observers of variable id 4, apart from the view refresh scheduled
        // next.
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    public CreateStorageFragment getFragment() {
        return this.mFragment;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        // Slot numbers match updateRegistration calls: 0 canInput, 1 dateTime, 2 number.
        switch (localFieldId) {
            case 0:
                result = onChangeFragmentCanInput((ObservableBoolean) object, fieldId);
                break;
            case 1:
                result = onChangeFragmentDateTime((ObservableField) object, fieldId);
                break;
            case 2:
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
        // Only fieldId 0, a whole-value change, marks the flag. Other ids return false.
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

    private boolean onChangeFragmentDateTime(ObservableField<Date> fragmentDateTime, int fieldId) {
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

    private boolean onChangeFragmentNumber(ObservableField<CharSequence> fragmentNumber, int fieldId) {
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

    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset under the lock, so changes made during this pass schedule another
        // pass rather than being cleared unseen.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CharSequence fragmentNumberGet = null;
        boolean fragmentCanInputGet = false;
        ObservableField<Date> fragmentDateTime = null;
        ObservableField<CharSequence> fragmentNumber = null;
        Date fragmentDateTimeGet = null;
        String fragmentDateTimeTimeFormatHHMM = null;
        android.view.View.OnClickListener fragmentWillPickDateAndroidViewViewOnClickListener = null;
        String fragmentDateTimeDateFormatYyyyyMMDd = null;
        CreateStorageFragment fragment = this.mFragment;
        ObservableBoolean fragmentCanInput = null;
        android.view.View.OnClickListener fragmentWillPickTimeAndroidViewViewOnClickListener = null;
        // 31 covers all five bits. Each inner mask adds 16 and 8 to one observable bit, e.g. 26 =
        // 16 + 8 + 2 for dateTime.
        if ((dirtyFlags & 31L) != 0L) {
            if ((dirtyFlags & 25L) != 0L) {
                if (fragment != null) {
                    fragmentWillPickDateAndroidViewViewOnClickListener = fragment.willPickDate;
                    // canInput is a static on the fragment class, but it is only read when a
                    // fragment is bound. Otherwise the flag stays false.
                    fragmentCanInput = CreateStorageFragment.canInput;
                    fragmentWillPickTimeAndroidViewViewOnClickListener = fragment.willPickTime;
                }
                // Registering each pass moves the listener to the current observable, and a null
                // argument drops the previous one.
                this.updateRegistration(0, fragmentCanInput);
                if (fragmentCanInput != null) {
                    fragmentCanInputGet = fragmentCanInput.get();
                }
            }
            if ((dirtyFlags & 26L) != 0L) {
                if (fragment != null) {
                    fragmentDateTime = fragment.dateTime;
                }
                this.updateRegistration(1, fragmentDateTime);
                if (fragmentDateTime != null) {
                    fragmentDateTimeGet = fragmentDateTime.get();
                }
                // Date and time strings share one Date read, so they stay consistent with each
                // other.
                fragmentDateTimeTimeFormatHHMM = UTCDateTimeFormat.format(fragmentDateTimeGet, "HH:mm");
                fragmentDateTimeDateFormatYyyyyMMDd = UTCDateTimeFormat.format(fragmentDateTimeGet, "yyyy-MM-dd");
            }
            if ((dirtyFlags & 28L) != 0L) {
                if (fragment != null) {
                    fragmentNumber = fragment.number;
                }
                this.updateRegistration(2, fragmentNumber);
                if (fragmentNumber != null) {
                    fragmentNumberGet = fragmentNumber.get();
                }
            }
        }
        if ((dirtyFlags & 26L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, fragmentDateTimeDateFormatYyyyyMMDd);
            TextViewBindingAdapter.setText(this.mboundView3, fragmentDateTimeTimeFormatHHMM);
        }
        if ((dirtyFlags & 25L) != 0L) {
            // The clickable flag comes from canInput. When it is false, the date and time views
            // are not clickable.
            ViewBindingAdapter.setOnClick(this.mboundView2, fragmentWillPickDateAndroidViewViewOnClickListener, fragmentCanInputGet);
            ViewBindingAdapter.setOnClick(this.mboundView3, fragmentWillPickTimeAndroidViewViewOnClickListener, fragmentCanInputGet);
        }
        if ((dirtyFlags & 28L) != 0L) {
            // Shows the fragment's number, or null when no fragment or number is present.
            TextViewBindingAdapter.setText(this.tvBillNum, fragmentNumberGet);
        }
    }

    public static IncludeTcAgriQscCreateStorageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component. attachToRoot controls whether the new view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeTcAgriQscCreateStorageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (IncludeTcAgriQscCreateStorageBinding) DataBindingUtil.inflate(inflater, R.layout.include_tc_agri_qsc_create_storage, root, attachToRoot, bindingComponent);
    }

    public static IncludeTcAgriQscCreateStorageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeTcAgriQscCreateStorageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the caller must attach the returned root view.
        return bind(inflater.inflate(R.layout.include_tc_agri_qsc_create_storage, null, false), bindingComponent);
    }

    public static IncludeTcAgriQscCreateStorageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeTcAgriQscCreateStorageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views whose root tag doesn't mark this layout, throwing instead of building a
        // binding over the wrong view tree.
        if (!"layout/include_tc_agri_qsc_create_storage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new IncludeTcAgriQscCreateStorageBinding(bindingComponent, view);
        }
    }

    static {
        // No included layouts and no id-only views, so mapBindings needs neither table.
        sIncludes = null;
        sViewsWithIds = null;
    }
}
