/*
 * Binds a storage-item editor layout to an AbsStockDetailEditorFragment. The fragment's supplier
 * text, stock time and canInput flag drive a supplier EditText, a date TextView and a time
 * TextView, and the same fragment is passed down to an included bill-detail editor binding.
 * Setting the fragment, or any change to one of its three observables, sets bits in mDirtyFlags
 * and requests a rebind. executeBindings later snapshots those bits and refreshes only the views
 * that depend on them. Typing in the supplier field flows back into fragment.supplier through an
 * inverse listener, so that text is bound both ways.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.Date;

import tc.agri.qsc.layout.AbsStockDetailEditorFragment;
import tc.agriculture.R;
import tc.util.ObservableDatePickerHelper;
import tc.util.ObservableTimePickerHelper;
import tc.util.UTCDateTimeFormat;

public class FragmentQscEditStorageItemBinding extends ViewDataBinding {
    /**
     * Describes one include inside the root at index 0: the bill-detail editor layout lands at
     * binding index 4, within the 5 slots that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final TextView dateText;
    public final TableLayout fragmentTcAgriQscEditStorageDetail;
    private final EditText supplierEdit;
    private final TextView timeText;
    private AbsStockDetailEditorFragment mFragment;
    /**
     * Bit map of pending work: 1 canInput, 2 stockTime, 4 supplier, 8 fragment variable, 16 full
     * invalidation. The masks in executeBindings combine these bits, for example 0x19 means a
     * canInput change, a new fragment or a full rebind.
     */
    private long mDirtyFlags;
    /**
     * Inverse half of the supplier two-way binding. It is attached as a text watcher only during a
     * full rebind.
     */
    private InverseBindingListener mSupplierTextChanged;
    private final FragmentTcAgriQscBillDetailEditorBinding mboundView0;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"fragment_tc_agri_qsc_bill_detail_editor"}, new int[]{4}, new int[]{R.layout.fragment_tc_agri_qsc_bill_detail_editor});
        sViewsWithIds = null;
    }

    public FragmentQscEditStorageItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of observable slots filled through updateRegistration: 0 for
        // canInput, 1 for stockTime and 2 for supplier.
        super(bindingComponent, root, 3);
        mSupplierTextChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Copies the field's current text into fragment.supplier. With no fragment or no
                // supplier field, the edit is dropped. A successful set fires slot 2, which later
                // writes the same text back to the field.
                String supplierEditGetTextString = TextViewBindingAdapter.getTextString(supplierEdit);
                AbsStockDetailEditorFragment fragment = mFragment;
                if (fragment != null) {
                    ObservableField<CharSequence> fragmentSupplier = fragment.supplier;
                    if (fragmentSupplier != null) fragmentSupplier.set(supplierEditGetTextString);
                }
            }
        };
        // All bits are set while the views are mapped, so the binding reports pending work until
        // invalidateAll below replaces this with the full-invalidation bit alone.
        mDirtyFlags = -1;
        // Index 0 is the TableLayout root, 1 to 3 are the supplier, date and time views, and 4 is
        // the included editor binding. The lookup tags are cleared once each view is held.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.fragmentTcAgriQscEditStorageDetail = (TableLayout) bindings[0];
        this.fragmentTcAgriQscEditStorageDetail.setTag(null);
        this.mboundView0 = (FragmentTcAgriQscBillDetailEditorBinding) bindings[4];
        // Marks the included binding as contained, so its rebinds are driven from this binding.
        setContainedBinding(this.mboundView0);
        this.supplierEdit = (EditText) bindings[1];
        this.supplierEdit.setTag(null);
        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);
        this.timeText = (TextView) bindings[3];
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16;
        }
        // The included binding is invalidated too, so one full rebind refreshes both layouts.
        mboundView0.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work that is pending only in the included binding also counts as pending here.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 4 is the fragment's variable id. Any other id is refused by returning false.
            case 4:
                setFragment((AbsStockDetailEditorFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Bit 8 makes the next pass reread all three observables from the new fragment and hand it to
     * the included binding. It does not reattach the text watcher, which needs bit 16.
     */
    public void setFragment(AbsStockDetailEditorFragment Fragment) {
        mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public AbsStockDetailEditorFragment getFragment() {
        return mFragment;
    }

    /**
     * Called when an observable registered in slot localFieldId changes, and the slot decides
     * which dirty bit to set. A true return makes the framework schedule a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handle = false;
        switch (localFieldId) {
            case 0:
                handle = onChangeFragmentCanInput((ObservableBoolean) object, fieldId);
                break;
            case 1:
                handle = onChangeFragmentStockTime((ObservableField<Date>) object, fieldId);
                break;
            case 2:
                handle = onChangeFragmentSupplier((ObservableField<CharSequence>) object, fieldId);
                break;
        }
        return handle;
    }

    private boolean onChangeFragmentCanInput(ObservableBoolean FragmentCanInput, int fieldId) {
        switch (fieldId) {
            // Only field id 0, a change of the whole value, marks canInput dirty. Other ids return
            // false and cause no rebind. The two handlers below follow the same rule.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeFragmentStockTime(ObservableField<Date> FragmentStockTime, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeFragmentSupplier(ObservableField<CharSequence> FragmentSupplier,
                                             int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 4;
                }
                return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean canInputGet = false;
        ObservableTimePickerHelper fragmentWillPickStockTime = null;
        ObservableBoolean fragmentCanInput = null;
        String stockTimeHHMM = null;
        ObservableField<Date> fragmentStockTime = null;
        AbsStockDetailEditorFragment fragment = mFragment;
        ObservableDatePickerHelper fragmentWillPickStockDate = null;
        Date fragmentStockTimeGet = null;
        String stockTimeMDY = null;
        ObservableField<CharSequence> fragmentSupplier = null;
        CharSequence fragmentSupplierGet4 = null;
        // Flags are copied and cleared under the lock. A change that arrives during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1f) != 0) {
            // Example: a canInput change alone gives flags 1. Since 1 & 0x19 is nonzero, canInput
            // and both picker helpers are reread. Since 1 & 0x1a and 1 & 0x1c are zero, the date,
            // time and supplier text are left as they are.
            if ((dirtyFlags & 0x19) != 0) {
                if (fragment != null) {
                    fragmentWillPickStockTime = fragment.willPickStockTime;
                    fragmentCanInput = fragment.canInput;
                    fragmentWillPickStockDate = fragment.willPickStockDate;
                }
                // Registering slot 0 on the current observable moves the listener when the
                // fragment changes. With no fragment, null is registered and canInput stays false.
                updateRegistration(0, fragmentCanInput);
                if (fragmentCanInput != null) {
                    canInputGet = fragmentCanInput.get();
                }
            }
            if ((dirtyFlags & 0x1a) != 0) {
                if (fragment != null) {
                    fragmentStockTime = fragment.stockTime;
                }
                updateRegistration(1, fragmentStockTime);
                if (fragmentStockTime != null) {
                    fragmentStockTimeGet = fragmentStockTime.get();
                }
                // Both strings come from the same Date, so the date and time views show one
                // instant: the date as year-month-day and the time as 24-hour hour and minute.
                stockTimeHHMM = UTCDateTimeFormat.format(fragmentStockTimeGet, "HH:mm");
                stockTimeMDY = UTCDateTimeFormat.format(fragmentStockTimeGet, "yyyy-MM-dd");
            }
            if ((dirtyFlags & 0x1c) != 0) {
                if (fragment != null) {
                    fragmentSupplier = fragment.supplier;
                }
                updateRegistration(2, fragmentSupplier);
                if (fragmentSupplier != null) {
                    fragmentSupplierGet4 = fragmentSupplier.get();
                }
            }
        }
        // Only a new fragment (8) or a full rebind (16) pushes the fragment into the included
        // editor, because its observables are not watched here.
        if ((dirtyFlags & 0x18) != 0) {
            this.mboundView0.setFragment(fragment);
        }
        if ((dirtyFlags & 0x19) != 0) {
            // When canInput is false, the supplier field is disabled and the date and time views
            // keep the picker helpers as click listeners but are marked not clickable.
            this.supplierEdit.setEnabled(canInputGet);
            ViewBindingAdapter.setOnClick(this.dateText, fragmentWillPickStockDate, canInputGet);
            ViewBindingAdapter.setOnClick(this.timeText, fragmentWillPickStockTime, canInputGet);
        }
        if ((dirtyFlags & 0x1c) != 0) {
            TextViewBindingAdapter.setText(this.supplierEdit, fragmentSupplierGet4);
        }
        if ((dirtyFlags & 0x10) != 0) {
            // Only a full rebind (16) attaches the inverse listener as the text watcher, not every
            // supplier or fragment change.
            TextViewBindingAdapter.setTextWatcher(this.supplierEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mSupplierTextChanged);
        }
        if ((dirtyFlags & 0x1a) != 0) {
            TextViewBindingAdapter.setText(this.dateText, stockTimeMDY);
            TextViewBindingAdapter.setText(this.timeText, stockTimeHHMM);
        }
        // Runs the included binding's pending work in the same pass, after this layout's own views
        // are updated.
        executeBindingsOn(this.mboundView0);
    }

    public static FragmentQscEditStorageItemBinding inflate(LayoutInflater inflater,
                                                            ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component. The four-argument form below attaches to root when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentQscEditStorageItemBinding inflate(LayoutInflater inflater,
                                                            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentQscEditStorageItemBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_qsc_edit_storage_item, root, attachToRoot, bindingComponent);
    }

    public static FragmentQscEditStorageItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentQscEditStorageItemBinding inflate(LayoutInflater inflater,
                                                            DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_qsc_edit_storage_item, null, false), bindingComponent);
    }

    public static FragmentQscEditStorageItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentQscEditStorageItemBinding bind(View view,
                                                         DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view makes bind throw a
        // RuntimeException.
        if ("layout/fragment_qsc_edit_storage_item_0".equals(view.getTag())) {
            return new FragmentQscEditStorageItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
