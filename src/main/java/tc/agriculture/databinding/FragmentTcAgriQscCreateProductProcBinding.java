/*
 * Binds a form layout (a scroll view holding a product spinner, a batch spinner, date and time
 * labels, two text inputs and a submit button) to one CreateProductProcFragment in both
 * directions. Each observable field of the fragment is watched through a numbered registration,
 * and each change sets one bit in a shared dirty mask; executeBindings later copies and clears
 * that mask, reads only the affected fields and pushes them into the views. Edits made in the
 * spinners and inputs flow back through inverse listeners that write into the same observables,
 * which in turn set dirty bits again. The fragment arrives through setFragment or setVariable;
 * while it is null the observable values are taken as null, 0 or false.
 */
package tc.agriculture.databinding;

import android.view.View;

/**
 * Holds final references to the eight views taken from the inflated layout and one mutable
 * fragment reference; every view update happens in executeBindings and every view-to-model write
 * happens in the inverse listeners below.
 */
public class FragmentTcAgriQscCreateProductProcBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no id-based view table;
     * all eight views come back in the bindings array by index.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final android.support.v4.widget.NestedScrollView fragmentTcAgriQscCreateProductProc;
    /**
     * The form views are private, so outside code reaches only the root scroll view; everything
     * else is driven through the fragment's observables.
     */
    private final android.widget.Spinner spinnerProduct;
    private final android.widget.Spinner spinnerBatch;
    private final android.widget.TextView textDate;
    private final android.widget.TextView textTime;
    private final android.widget.EditText editContent;
    private final android.widget.EditText editOperator;
    private final android.widget.Button buttonSubmit;
    // variables
    private tc.agri.qsc.layout.CreateProductProcFragment mFragment;
    /**
     * Both listener adapters are created lazily on the first rebind with a fragment and then
     * reused; a later fragment only re-points them through setValue.
     */
    private OnItemSelectedImpl mFragmentUpdateBatchOnItemSelected;
    private OnClickListenerImpl mFragmentWillSubmitOnClickListener;
    /**
     * Inverse listener for the product spinner: it reads the current selected position and writes
     * it into fragment.selectedProduct. If the fragment or that field is null, the position is
     * dropped and nothing is written. The fragment is read from mFragment when the listener fires,
     * so it needs no reinstalling when the fragment changes.
     */
    private android.databinding.InverseBindingListener mspinnerProductAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.selectedProduct.get()
            //         is fragment.selectedProduct.set((int) newValue)
            int fragmentSelectedProduct = spinnerProduct.getSelectedItemPosition();
            // localize variables for thread safety
            // fragment.selectedProduct != null
            boolean fragmentSelectedProductJavaLangObjectNull = false;
            // fragment.selectedProduct
            android.databinding.ObservableInt fragmentSelectedProduct1 = null;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment
            tc.agri.qsc.layout.CreateProductProcFragment fragment = mFragment;



            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentSelectedProduct1 = fragment.selectedProduct;

                fragmentSelectedProductJavaLangObjectNull = (fragmentSelectedProduct1) != (null);
                if (fragmentSelectedProductJavaLangObjectNull) {




                    // This set fires the registration in slot 0, which marks bit 0x1 and schedules
                    // a rebind that pushes the same position back into the spinner; for example,
                    // choosing row 2 stores 2 and the rebind selects row 2 again.
                    fragmentSelectedProduct1.set(((int) (fragmentSelectedProduct)));
                }
            }
        }
    };
    /**
     * Inverse listener for the batch spinner, working the same way as the product one but writing
     * into fragment.selectedBatch; a write marks bit 0x8 through slot 3.
     */
    private android.databinding.InverseBindingListener mspinnerBatchAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.selectedBatch.get()
            //         is fragment.selectedBatch.set((int) newValue)
            int fragmentSelectedBatch = spinnerBatch.getSelectedItemPosition();
            // localize variables for thread safety
            // fragment.selectedBatch != null
            boolean fragmentSelectedBatchJavaLangObjectNull = false;
            // fragment.selectedBatch
            android.databinding.ObservableInt fragmentSelectedBatch1 = null;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment
            tc.agri.qsc.layout.CreateProductProcFragment fragment = mFragment;



            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentSelectedBatch1 = fragment.selectedBatch;

                fragmentSelectedBatchJavaLangObjectNull = (fragmentSelectedBatch1) != (null);
                if (fragmentSelectedBatchJavaLangObjectNull) {




                    fragmentSelectedBatch1.set(((int) (fragmentSelectedBatch)));
                }
            }
        }
    };
    /**
     * Inverse listener for the content input: the text is read as a String and stored in
     * fragment.content as a CharSequence, marking bit 0x40 through slot 6 when the field exists.
     */
    private android.databinding.InverseBindingListener meditContentTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.content.get()
            //         is fragment.content.set((CharSequence) newValue)
            java.lang.String editContentGetValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(editContent);
            // localize variables for thread safety
            // fragment.content
            android.databinding.ObservableField<java.lang.CharSequence> fragmentContent = null;
            // fragment.content != null
            boolean fragmentContentJavaLangObjectNull = false;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment
            tc.agri.qsc.layout.CreateProductProcFragment fragment = mFragment;



            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentContent = fragment.content;

                fragmentContentJavaLangObjectNull = (fragmentContent) != (null);
                if (fragmentContentJavaLangObjectNull) {




                    fragmentContent.set(((java.lang.CharSequence) (editContentGetValue)));
                }
            }
        }
    };
    /**
     * Inverse listener for the operator input, storing the typed text in fragment.operator; a
     * write marks bit 0x10 through slot 4, and a null fragment or field discards the edit.
     */
    private android.databinding.InverseBindingListener meditOperatorTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.operator.get()
            //         is fragment.operator.set((CharSequence) newValue)
            java.lang.String editOperatorGetValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(editOperator);
            // localize variables for thread safety
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment.operator != null
            boolean fragmentOperatorJavaLangObjectNull = false;
            // fragment
            tc.agri.qsc.layout.CreateProductProcFragment fragment = mFragment;
            // fragment.operator
            android.databinding.ObservableField<java.lang.CharSequence> fragmentOperator = null;



            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {




                fragmentOperator = fragment.operator;

                fragmentOperatorJavaLangObjectNull = (fragmentOperator) != (null);
                if (fragmentOperatorJavaLangObjectNull) {




                    fragmentOperator.set(((java.lang.CharSequence) (editOperatorGetValue)));
                }
            }
        }
    };

    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentTcAgriQscCreateProductProcBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 8 is the number of observable registration slots, ids 0 to 7, which
        // updateRegistration and onFieldChange use for the fragment's eight observable fields.
        super(bindingComponent, root, 8);
        // The bindings array is indexed in layout order: 0 is the root scroll view, 1 and 2 the
        // product and batch spinners, 3 and 4 the date and time labels, 5 and 6 the content and
        // operator inputs, and 7 the submit button.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.fragmentTcAgriQscCreateProductProc = (android.support.v4.widget.NestedScrollView) bindings[0];
        // Each view's tag is cleared right after lookup, so the views carry no leftover tag from
        // the binding lookup.
        this.fragmentTcAgriQscCreateProductProc.setTag(null);
        this.spinnerProduct = (android.widget.Spinner) bindings[1];
        this.spinnerProduct.setTag(null);
        this.spinnerBatch = (android.widget.Spinner) bindings[2];
        this.spinnerBatch.setTag(null);
        this.textDate = (android.widget.TextView) bindings[3];
        this.textDate.setTag(null);
        this.textTime = (android.widget.TextView) bindings[4];
        this.textTime.setTag(null);
        this.editContent = (android.widget.EditText) bindings[5];
        this.editContent.setTag(null);
        this.editOperator = (android.widget.EditText) bindings[6];
        this.editOperator.setTag(null);
        this.buttonSubmit = (android.widget.Button) bindings[7];
        this.buttonSubmit.setTag(null);
        // Stores this binding on the root view so the root can be mapped back to this binding
        // instance later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view and installs every
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is replaced, not ORed, with bit 9 alone. Every block mask in
                // executeBindings contains 0x200, so this one bit re-runs all reads and view
                // updates; for example 0x200 & 0x301 is nonzero, so the product selection is
                // refreshed too.
                mDirtyFlags = 0x200L;
        }
        // The rebind is scheduled rather than run here, so several invalidations in a row collapse
        // into one executeBindings pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a change that has been recorded but not yet pushed to the
            // views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
            return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // variable id of "fragment"
            case 4 :
                setFragment((tc.agri.qsc.layout.CreateProductProcFragment) variable);
                break;
                // Unknown variable ids are reported with false so the caller can tell the value
                // was not accepted; only id 4 is handled.
                default:
                    variableSet = false;
                    break;
        }
        return variableSet;
    }

    public void setFragment(tc.agri.qsc.layout.CreateProductProcFragment Fragment) {
        // The reference is replaced before the dirty bit is set, so the scheduled rebind reads the
        // new fragment.
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 8 appears in every block mask except the one that only installs inverse
            // listeners. All fields are therefore re-read from the new fragment, and
            // updateRegistration moves each slot from the old fragment's observables to the new
            // ones.
            mDirtyFlags |= 0x100L;
        }
        // Id 4 is the same variable id that setVariable accepts, so property listeners on this
        // binding see the fragment change.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public tc.agri.qsc.layout.CreateProductProcFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number equals the bit position in mDirtyFlags: slot n sets bit 1 << n, so slot
        // 5, the date, sets 0x20. A slot outside 0 to 7 returns false, which schedules no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentSelectedProduct((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeFragmentCanInput((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeFragmentProducts((android.databinding.ObservableList<tc.agri.qsc.data.Product>) object, fieldId);
            case 3 :
                return onChangeFragmentSelectedBatch((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeFragmentOperator((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 5 :
                return onChangeFragmentDate((android.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 6 :
                return onChangeFragmentContent((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 7 :
                return onChangeFragmentBatches((android.databinding.ObservableList<tc.agri.qsc.data.Batch>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to fieldId 0, the id an ObservableInt reports when its whole value changes; any
     * other id returns false and causes no rebind.
     */
    private boolean onChangeFragmentSelectedProduct(android.databinding.ObservableInt FragmentSelectedProduct, int fieldId) {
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
     * Bit 0x2 feeds only the enable and clickable block, so toggling canInput touches no text,
     * selection or entries.
     */
    private boolean onChangeFragmentCanInput(android.databinding.ObservableBoolean FragmentCanInput, int fieldId) {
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
     * Bit 0x4 reloads the product spinner's entries; the selection is refreshed only if bit 0x1 or
     * a fragment bit is also set.
     */
    private boolean onChangeFragmentProducts(android.databinding.ObservableList<tc.agri.qsc.data.Product> FragmentProducts, int fieldId) {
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
    /**
     * Bit 0x8 causes the batch spinner to be set to the stored position.
     */
    private boolean onChangeFragmentSelectedBatch(android.databinding.ObservableInt FragmentSelectedBatch, int fieldId) {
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
    /**
     * Bit 0x10 causes the operator input's text to be replaced with the stored value.
     */
    private boolean onChangeFragmentOperator(android.databinding.ObservableField<java.lang.CharSequence> FragmentOperator, int fieldId) {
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
    /**
     * Bit 0x20 refreshes both the date label and the time label, since both are formatted from the
     * one Date.
     */
    private boolean onChangeFragmentDate(android.databinding.ObservableField<java.util.Date> FragmentDate, int fieldId) {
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
     * Bit 0x40 causes the content input's text to be replaced with the stored value.
     */
    private boolean onChangeFragmentContent(android.databinding.ObservableField<java.lang.CharSequence> FragmentContent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x80 reloads the batch spinner's entries.
     */
    private boolean onChangeFragmentBatches(android.databinding.ObservableList<tc.agri.qsc.data.Batch> FragmentBatches, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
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
            // The mask is copied and zeroed under the lock, so a change arriving during this pass
            // sets a bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field names
        java.lang.String fragmentDateConvertDateToStringYyyyMmDd = null;
        java.lang.String fragmentDateConvertDateToStringHhMm = null;
        java.lang.CharSequence fragmentOperatorGet = null;
        java.lang.CharSequence fragmentContentGet = null;
        int fragmentSelectedBatchGet = 0;
        boolean fragmentCanInputGet = false;
        int fragmentSelectedProductGet = 0;

        // localize variables for thread safety
        // fragment.willPickDate
        android.view.View.OnClickListener fragmentWillPickDate = null;
        // fragment.willPickTime
        android.view.View.OnClickListener fragmentWillPickTime = null;
        // fragment.updateBatch
        android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected fragmentUpdateBatchInstance = null;
        // fragment.selectedProduct
        android.databinding.ObservableInt fragmentSelectedProduct = null;
        // fragment.canInput
        android.databinding.ObservableBoolean fragmentCanInput = null;
        // fragment
        tc.agri.qsc.layout.CreateProductProcFragment fragment = mFragment;
        // fragment.willSubmit
        android.view.View.OnClickListener fragmentWillSubmit = null;
        // fragment.products
        android.databinding.ObservableList<tc.agri.qsc.data.Product> fragmentProducts = null;
        // fragment.selectedBatch
        android.databinding.ObservableInt fragmentSelectedBatch = null;
        // fragment.operator
        android.databinding.ObservableField<java.lang.CharSequence> fragmentOperator = null;
        // fragment.operator.get()
        java.lang.CharSequence fragmentOperatorJavaLangObjectNull = null;
        // fragment.date.get()
        java.util.Date fragmentDateJavaLangObjectNull = null;
        // fragment.date
        android.databinding.ObservableField<java.util.Date> fragmentDate = null;
        // fragment.content
        android.databinding.ObservableField<java.lang.CharSequence> fragmentContent = null;
        // fragment.content.get()
        java.lang.CharSequence fragmentContentJavaLangObjectNull = null;
        // fragment.batches
        android.databinding.ObservableList<tc.agri.qsc.data.Batch> fragmentBatches = null;

        // 0x3ff covers all ten bits; the reads below run whenever any bit is set, and each inner
        // block checks its own field bit together with the fragment bit 0x100 and the refresh bit
        // 0x200.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Runs for a selectedProduct change or for a new or invalidated fragment. With a null
            // fragment, updateRegistration gets null for slot 0, so the old registration is
            // dropped and the position stays 0.
            if ((dirtyFlags & 0x301L) != 0) {



                if (fragment != null) {
                        // read fragment.selectedProduct
                    fragmentSelectedProduct = fragment.selectedProduct;
                }
                // Registration happens before the value is read, so a change to this observable
                // after this point still marks bit 0x1 for another pass.
                updateRegistration(0, fragmentSelectedProduct);


                if (fragmentSelectedProduct != null) {
                    // read fragment.selectedProduct.get()
                    fragmentSelectedProductGet = fragmentSelectedProduct.get();
                }
            }
            // Only the listeners depend on nothing but the fragment itself, so this block needs no
            // field bit, only 0x300.
            if ((dirtyFlags & 0x300L) != 0) {

                // The date and time click listeners are taken straight from the fragment's fields.
                // updateBatch and willSubmit are wrapped in the cached adapters, which are
                // non-null here because setValue is given a non-null fragment.
                if (fragment != null) {


                        // read fragment.willPickDate
                    fragmentWillPickDate = fragment.willPickDate;
                        // read fragment.willPickTime
                    fragmentWillPickTime = fragment.willPickTime;


                        // read fragment.updateBatch
                    fragmentUpdateBatchInstance = (((mFragmentUpdateBatchOnItemSelected == null) ? (mFragmentUpdateBatchOnItemSelected = new OnItemSelectedImpl()) : mFragmentUpdateBatchOnItemSelected).setValue(fragment));

                        // read fragment.willSubmit
                    fragmentWillSubmit = (((mFragmentWillSubmitOnClickListener == null) ? (mFragmentWillSubmitOnClickListener = new OnClickListenerImpl()) : mFragmentWillSubmitOnClickListener).setValue(fragment));
                }
            }
            // canInput is registered in slot 1, and its boolean drives the enable block below; a
            // null fragment or field leaves it false, so every input is disabled.
            if ((dirtyFlags & 0x302L) != 0) {



                if (fragment != null) {
                        // read fragment.canInput
                    fragmentCanInput = fragment.canInput;
                }
                updateRegistration(1, fragmentCanInput);


                if (fragmentCanInput != null) {
                    // read fragment.canInput.get()
                    fragmentCanInputGet = fragmentCanInput.get();
                }
            }
            // The products list is only registered and passed whole to the spinner; a change in
            // the list's contents marks bit 0x4.
            if ((dirtyFlags & 0x304L) != 0) {



                if (fragment != null) {
                        // read fragment.products
                    fragmentProducts = fragment.products;
                }
                updateRegistration(2, fragmentProducts);
            }
            // selectedBatch is registered in slot 3, and its value becomes the batch spinner's
            // position; without a fragment the position is 0.
            if ((dirtyFlags & 0x308L) != 0) {



                if (fragment != null) {
                        // read fragment.selectedBatch
                    fragmentSelectedBatch = fragment.selectedBatch;
                }
                updateRegistration(3, fragmentSelectedBatch);


                if (fragmentSelectedBatch != null) {
                    // read fragment.selectedBatch.get()
                    fragmentSelectedBatchGet = fragmentSelectedBatch.get();
                }
            }
            // The operator text is read from slot 4's observable; a null fragment or field leaves
            // the text null.
            if ((dirtyFlags & 0x310L) != 0) {

                if (fragment != null) {


                        // read fragment.operator
                    fragmentOperator = fragment.operator;
                }
                updateRegistration(4, fragmentOperator);


                if (fragmentOperator != null) {
                    // read fragment.operator.get()
                    fragmentOperatorJavaLangObjectNull = fragmentOperator.get();
                }


                // The value read, possibly null, is what setText receives below.
                fragmentOperatorGet = (fragmentOperatorJavaLangObjectNull);
            }
            // Both strings are built from the same Date value with UTCDateTimeFormat.format, one
            // with the date pattern and one with the hour-minute pattern.
            if ((dirtyFlags & 0x320L) != 0) {

                if (fragment != null) {


                        // read fragment.date
                    fragmentDate = fragment.date;
                }
                updateRegistration(5, fragmentDate);


                if (fragmentDate != null) {
                    // read fragment.date.get()
                    fragmentDateJavaLangObjectNull = fragmentDate.get();
                }


                        // read UTCDateTimeFormat.format(fragment.date.get(), "yyyy-MM-dd")
                fragmentDateConvertDateToStringYyyyMmDd = tc.util.UTCDateTimeFormat.format(fragmentDateJavaLangObjectNull, "yyyy-MM-dd");
                        // read UTCDateTimeFormat.format(fragment.date.get(), "HH:mm")
                fragmentDateConvertDateToStringHhMm = tc.util.UTCDateTimeFormat.format(fragmentDateJavaLangObjectNull, "HH:mm");
            }
            // The content text is read from slot 6's observable; a null fragment or field leaves
            // the text null.
            if ((dirtyFlags & 0x340L) != 0) {

                if (fragment != null) {


                        // read fragment.content
                    fragmentContent = fragment.content;
                }
                updateRegistration(6, fragmentContent);


                if (fragmentContent != null) {
                    // read fragment.content.get()
                    fragmentContentJavaLangObjectNull = fragmentContent.get();
                }


                fragmentContentGet = (fragmentContentJavaLangObjectNull);
            }
            // The batches list is registered in slot 7 and later handed to the batch spinner as
            // its entries.
            if ((dirtyFlags & 0x380L) != 0) {



                if (fragment != null) {
                        // read fragment.batches
                    fragmentBatches = fragment.batches;
                }
                updateRegistration(7, fragmentBatches);
            }
        }
        // With canInput false, both spinners stop taking clicks and the labels, inputs and button
        // are disabled; true restores all seven.
        if ((dirtyFlags & 0x302L) != 0) {

            this.spinnerBatch.setClickable(fragmentCanInputGet);
            this.spinnerProduct.setClickable(fragmentCanInputGet);
            this.textDate.setEnabled(fragmentCanInputGet);
            this.textTime.setEnabled(fragmentCanInputGet);
            this.editContent.setEnabled(fragmentCanInputGet);
            this.editOperator.setEnabled(fragmentCanInputGet);
            this.buttonSubmit.setEnabled(fragmentCanInputGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // This runs before the product selection block, so the position set below applies to
            // the updated entries.
            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spinnerProduct, android.databinding.adapters.BindingViewAdapter.toObservableList(fragmentProducts));
        }
        if ((dirtyFlags & 0x301L) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerProduct, fragmentSelectedProductGet);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // The product spinner gets both fragment.updateBatch and the inverse listener in one
            // call. It is reinstalled whenever the fragment changes because updateBatch is bound
            // to a specific fragment.
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerProduct, fragmentUpdateBatchInstance, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, mspinnerProductAttrChanged);
            this.textDate.setOnClickListener(fragmentWillPickDate);
            this.textTime.setOnClickListener(fragmentWillPickTime);
            this.buttonSubmit.setOnClickListener(fragmentWillSubmit);
        }
        // The batch entries are set before the batch selection block below, for the same reason as
        // the product spinner.
        if ((dirtyFlags & 0x380L) != 0) {

            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spinnerBatch, android.databinding.adapters.BindingViewAdapter.toObservableList(fragmentBatches));
        }
        if ((dirtyFlags & 0x308L) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerBatch, fragmentSelectedBatchGet);
        }
        // This runs only on bit 9, set at construction or by invalidateAll. These three inverse
        // listeners read mFragment when they fire, so a fragment change needs no reinstall.
        if ((dirtyFlags & 0x200L) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerBatch, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, mspinnerBatchAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editContent, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, meditContentTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editOperator, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, meditOperatorTextAttrChanged);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // Both labels are set together from the two strings formatted from the same date.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textDate, fragmentDateConvertDateToStringYyyyMmDd);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textTime, fragmentDateConvertDateToStringHhMm);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // The content input receives the stored text; each inverse write triggers this setText
            // pass with the value the input already holds.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editContent, fragmentContentGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // The operator input is set last; its refresh bit is 0x10 or either fragment bit.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editOperator, fragmentOperatorGet);
        }
    }

    /**
     * These overloads without a component fall back to DataBindingUtil's default component.
     */
    public static FragmentTcAgriQscCreateProductProcBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTcAgriQscCreateProductProcBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the form layout into the given parent, attaching it only when attachToRoot is
        // true, and lets DataBindingUtil create the binding.
        return android.databinding.DataBindingUtil.<FragmentTcAgriQscCreateProductProcBinding>inflate(inflater, tc.agriculture.R.layout.fragment_tc_agri_qsc_create_product_proc, root, attachToRoot, bindingComponent);
    }
    public static FragmentTcAgriQscCreateProductProcBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTcAgriQscCreateProductProcBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks the root and builds the binding
        // through bind.
        return bind(inflater.inflate(tc.agriculture.R.layout.fragment_tc_agri_qsc_create_product_proc, null, false), bindingComponent);
    }
    public static FragmentTcAgriQscCreateProductProcBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTcAgriQscCreateProductProcBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view's tag must equal this layout's marker string; any other view, or a view
        // without that tag, throws a RuntimeException that shows the tag it found.
        if (!"layout/fragment_tc_agri_qsc_create_product_proc_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTcAgriQscCreateProductProcBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnItemSelectedImpl implements android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        /**
         * The fragment that item selections are forwarded to, replaced on each rebind that follows
         * a fragment change.
         */
        private tc.agri.qsc.layout.CreateProductProcFragment value;
        public OnItemSelectedImpl setValue(tc.agri.qsc.layout.CreateProductProcFragment value) {
            this.value = value;
            // Returns null for a null fragment so the spinner receives no selection callback
            // instead of one that would forward to nothing.
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView arg0, android.view.View arg1, int arg2, long arg3) {
            // Passes the spinner, row view, position and row id unchanged to the fragment's
            // updateBatch.
            this.value.updateBatch(arg0, arg1, arg2, arg3); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private tc.agri.qsc.layout.CreateProductProcFragment value;
        /**
         * Works like OnItemSelectedImpl.setValue: a null fragment yields null, so the submit
         * button gets no listener.
         */
        public OnClickListenerImpl setValue(tc.agri.qsc.layout.CreateProductProcFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Calls willSubmit through the CreateProductBaseFragment type, passing the clicked view.
         */
        @Override
        public void onClick(android.view.View arg0) {
            ((tc.agri.qsc.layout.CreateProductBaseFragment) this.value).willSubmit(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): fragment.selectedProduct
        flag 1 (0x2L): fragment.canInput
        flag 2 (0x4L): fragment.products
        flag 3 (0x8L): fragment.selectedBatch
        flag 4 (0x10L): fragment.operator
        flag 5 (0x20L): fragment.date
        flag 6 (0x40L): fragment.content
        flag 7 (0x80L): fragment.batches
        flag 8 (0x100L): fragment
        flag 9 (0x200L): null
    flag mapping end*/
}
