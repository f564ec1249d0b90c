/*
 * Binds the storage-item table to an AbsStockDetailEditorFragment. The table holds a supplier
 * EditText, a stock-date text, a stock-time text and an included bill-detail editor that receives
 * the same fragment. Three observables on the fragment are watched, canInput, stockTime and
 * supplier, each under its own local id and dirty bit. A two-way listener copies supplier edits
 * back into fragment.supplier. setFragment and observable changes only raise bits in mDirtyFlags
 * and request a rebind. executeBindings then reads the bits once, recomputes only the groups whose
 * mask matches, writes the views and runs the bill-detail binding last.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agri.qsc.layout.AbsStockDetailEditorFragment;
import tc.agriculture.R;

public class FragmentTcAgriQscEditStorageItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the table root, 1 to 3 are the supplier, date and time views, and 4 is
        // the included bill-detail layout.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"fragment_tc_agri_qsc_bill_detail_editor"},
            new int[] {4},
            new int[] { R.layout.fragment_tc_agri_qsc_bill_detail_editor});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.TableLayout fragmentTcAgriQscEditStorageDetail;
    @NonNull
    private final tc.agriculture.databinding.FragmentTcAgriQscBillDetailEditorBinding billDetailEditorBinding;
    @NonNull
    private final android.widget.EditText supplierEdit;
    @NonNull
    private final android.widget.TextView stockDateView;
    @NonNull
    private final android.widget.TextView stockTimeView;
    // variables
    @Nullable
    private AbsStockDetailEditorFragment mFragment;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener supplierAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the supplier text changes and copies the EditText's current text into
        // fragment.supplier. Nothing is stored when either the fragment or its supplier field is
        // null, so edits typed before a fragment is set are dropped.
        @Override
        public void onChange() {
            // Inverse of fragment.supplier
            //         is fragment.supplier = ((java.lang.CharSequence) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(supplierEdit);
            // localize variables for thread safety
            // fragment.supplier != null
            boolean fragmentSupplierJavaLangObjectNull = false;
            // fragment.supplier
            android.databinding.ObservableField<java.lang.CharSequence> fragmentSupplier = null;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment.supplier = ((java.lang.CharSequence) callbackArg_0)
            boolean fragmentSupplierJavaLangObjectNotNull_ = false;
            // fragment
            AbsStockDetailEditorFragment fragment = mFragment;

            fragmentJavaLangObjectNull = (fragment) != (null);
            fragmentSupplierJavaLangObjectNotNull_ = fragmentJavaLangObjectNull;

            if (fragmentSupplierJavaLangObjectNotNull_) {
                fragmentSupplier = fragment.supplier;

                fragmentSupplierJavaLangObjectNull = (fragmentSupplier) != (null);
                if (fragmentSupplierJavaLangObjectNull) {

                    // Because executeBindings registered this field under local id 2, the set
                    // reaches onChangeFragmentSupplier. That raises bit 0x4 and starts a rebind
                    // that writes the same text back into supplierEdit.
                    fragmentSupplier.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentTcAgriQscEditStorageItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observable slots are reserved, matching local ids 0, 1 and 2 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.fragmentTcAgriQscEditStorageDetail = (android.widget.TableLayout) bindings[0];
        this.fragmentTcAgriQscEditStorageDetail.setTag(null);
        this.billDetailEditorBinding = (tc.agriculture.databinding.FragmentTcAgriQscBillDetailEditorBinding) bindings[4];
        setContainedBinding(this.billDetailEditorBinding);
        this.supplierEdit = (android.widget.EditText) bindings[1];
        this.supplierEdit.setTag(null);
        this.stockDateView = (android.widget.TextView) bindings[2];
        this.stockDateView.setTag(null);
        this.stockTimeView = (android.widget.TextView) bindings[3];
        this.stockTimeView.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x10, which every mask in executeBindings contains, so the first pass
        // fills all views and installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the only bit that installs the text watcher. Every other mask also
                // includes it, so a full invalidate refreshes everything.
                mDirtyFlags = 0x10L;
        }
        // The bill-detail child keeps its own flags and must be invalidated on its own.
        billDetailEditorBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (billDetailEditorBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        
            case 4 :
                setFragment((AbsStockDetailEditorFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setFragment(@Nullable AbsStockDetailEditorFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x8 alone matches masks 0x19, 0x1a, 0x1c and 0x18. A new fragment therefore
            // refreshes every view and the bill-detail editor, but it does not reinstall the text
            // watcher, because 0x8 & 0x10 = 0.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public AbsStockDetailEditorFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration calls in executeBindings: 0 is canInput, 1 is
        // stockTime and 2 is supplier. Returning true tells the base class that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentCanInput((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeFragmentStockTime((ObservableField<java.util.Date>) object, fieldId);
            case 2 :
                return onChangeFragmentSupplier((ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 raises bit 0x1. A notification with any other field id returns false and
     * leaves the flags unchanged.
     */
    private boolean onChangeFragmentCanInput(ObservableBoolean FragmentCanInput, int fieldId) {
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
    /**
     * Same rule as canInput: field id 0 raises 0x2, and anything else is ignored.
     */
    private boolean onChangeFragmentStockTime(ObservableField<java.util.Date> FragmentStockTime, int fieldId) {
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
    /**
     * Field id 0 raises 0x4, and anything else is ignored.
     */
    private boolean onChangeFragmentSupplier(ObservableField<java.lang.CharSequence> FragmentSupplier, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a change that arrives during this pass
            // raises its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean fragmentCanInputGet = false;
        tc.util.ObservableTimePickerHelper fragmentWillPickStockTime = null;
        android.databinding.ObservableBoolean fragmentCanInput = null;
        java.lang.String fragmentStockTimeDateDEFAULT_TIME_FORMAT = null;
        java.util.Date fragmentStockTimeGet = null;
        android.databinding.ObservableField<java.util.Date> fragmentStockTime = null;
        AbsStockDetailEditorFragment fragment = mFragment;
        java.lang.String fragmentStockTimeDateDEFAULT_DATE_FORMAT = null;
        tc.util.ObservableDatePickerHelper fragmentWillPickStockDate = null;
        java.lang.CharSequence fragmentSupplierGet = null;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentSupplier = null;

        // 0x1f is the union of all five bits. With flags of 0 nothing is read, and the later masks
        // also fail, so the views keep their values.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 matches a canInput change, a new fragment or a full invalidate. The two
            // picker helpers are read in this group because they feed the same click bindings that
            // canInput gates.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (fragment != null) {
                        // read fragment.willPickStockTime
                        fragmentWillPickStockTime = fragment.willPickStockTime;
                        // read fragment.canInput
                        fragmentCanInput = fragment.canInput;
                        // read fragment.willPickStockDate
                        fragmentWillPickStockDate = fragment.willPickStockDate;
                    }
                    // This is called even with null, so the listener on a previous fragment's
                    // canInput is dropped and an old fragment stops marking this binding dirty.
                    updateRegistration(0, fragmentCanInput);


                    // With no fragment or no canInput, fragmentCanInputGet stays false. The
                    // supplier field is then disabled and the date and time views are made
                    // unclickable.
                    if (fragmentCanInput != null) {
                        // read fragment.canInput.get()
                        fragmentCanInputGet = fragmentCanInput.get();
                    }
            }
            // Mask 0x1a matches a stockTime change, a new fragment or a full invalidate. Both
            // strings come from one read of stockTime.get(), so date and time always describe the
            // same Date.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (fragment != null) {
                        // read fragment.stockTime
                        fragmentStockTime = fragment.stockTime;
                    }
                    updateRegistration(1, fragmentStockTime);


                    // A null fragment or field leaves fragmentStockTimeGet null, and that null is
                    // still passed to UTCDateTimeFormat.format for both strings.
                    if (fragmentStockTime != null) {
                        // read fragment.stockTime.get()
                        fragmentStockTimeGet = fragmentStockTime.get();
                    }


                    // read tc.util.UTCDateTimeFormat.format(fragment.stockTime.get(), "HH:mm")
                    fragmentStockTimeDateDEFAULT_TIME_FORMAT = tc.util.UTCDateTimeFormat.format(fragmentStockTimeGet, "HH:mm");
                    // read tc.util.UTCDateTimeFormat.format(fragment.stockTime.get(), "yyyy-MM-dd")
                    fragmentStockTimeDateDEFAULT_DATE_FORMAT = tc.util.UTCDateTimeFormat.format(fragmentStockTimeGet, "yyyy-MM-dd");
            }
            // Mask 0x1c matches a supplier change, a new fragment or a full invalidate. The field
            // is registered under local id 2, or unregistered when null.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (fragment != null) {
                        // read fragment.supplier
                        fragmentSupplier = fragment.supplier;
                    }
                    updateRegistration(2, fragmentSupplier);


                    if (fragmentSupplier != null) {
                        // read fragment.supplier.get()
                        fragmentSupplierGet = fragmentSupplier.get();
                    }
            }
        }
        // Only a new fragment or a full invalidate forwards the fragment to the bill-detail
        // editor. Changes to the fragment's observables do not.
        if ((dirtyFlags & 0x18L) != 0) {

            this.billDetailEditorBinding.setFragment(fragment);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // One value gates everything: the supplier field is editable, and the date and time
            // views get the picker helpers as click listeners, only while canInput is true.
            this.supplierEdit.setEnabled(fragmentCanInputGet);
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.stockDateView, fragmentWillPickStockDate, fragmentCanInputGet);
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.stockTimeView, fragmentWillPickStockTime, fragmentCanInputGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged,
            // which stops the round trip started by supplierAttrChanged from repeating.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.supplierEdit, fragmentSupplierGet);
        }
        // The after-text listener is installed only on a full invalidate. A later fragment reuses
        // it, which works because the listener reads mFragment each time it fires.
        if ((dirtyFlags & 0x10L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.supplierEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, supplierAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Both texts are written from strings computed from the same Date in the 0x1a group
            // above.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.stockDateView, fragmentStockTimeDateDEFAULT_DATE_FORMAT);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.stockTimeView, fragmentStockTimeDateDEFAULT_TIME_FORMAT);
        }
        // The bill-detail binding's pending work runs last, after it may have received the
        // fragment above.
        executeBindingsOn(billDetailEditorBinding);
    }

    @NonNull
    public static FragmentTcAgriQscEditStorageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTcAgriQscEditStorageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentTcAgriQscEditStorageItemBinding>inflate(inflater, R.layout.fragment_tc_agri_qsc_edit_storage_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTcAgriQscEditStorageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTcAgriQscEditStorageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_tc_agri_qsc_edit_storage_item, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTcAgriQscEditStorageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTcAgriQscEditStorageItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from the item layout carries this tag. Any other view, including
        // one with a null tag, makes bind throw.
        if (!"layout/fragment_tc_agri_qsc_edit_storage_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTcAgriQscEditStorageItemBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment.canInput
        flag 1 (0x2L): fragment.stockTime
        flag 2 (0x4L): fragment.supplier
        flag 3 (0x8L): fragment
        flag 4 (0x10L): null
    flag mapping end*/
}
