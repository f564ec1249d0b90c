/*
 * Connects a product-process editing form to a CreateProductProcFragment. It copies the fragment's
 * observable fields into two spinners, date and time labels, two text editors, an attach button,
 * an attachment list and a submit button, and it copies user edits back into those fields. Each
 * source of change has a bit in mDirtyFlags. setFragment, invalidateAll and onFieldChange set
 * bits, and requestRebind schedules executeBindings. executeBindings takes and clears the bits
 * under the lock, then refreshes only the views whose bits are set. While the fragment is null,
 * values fall back to defaults and the listeners are cleared.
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
import android.databinding.adapters.AbsSpinnerBindingAdapter;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.adapters.BindingViewAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Date;

import tc.agri.qsc.data.Attachment;
import tc.agri.qsc.data.Batch;
import tc.agri.qsc.data.Product;
import tc.agri.qsc.layout.CreateProductProcFragment;
import tc.agriculture.R;
import tc.util.UTCDateTimeFormat;

public class FragmentQscEditProductProcBinding extends ViewDataBinding {
    /**
     * Both are null, so the layout has no included layouts and no views looked up by id; both are
     * handed to mapBindings in the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The root of the inflated layout, taken from slot 0 of the mapped views, and the only view
     * exposed publicly.
     */
    public final NestedScrollView fragmentTcAgriQscCreateProductProc;

    /**
     * These views are reached only from executeBindings and the inverse listeners below, so those
     * two places are the only points where the views and the fragment meet.
     */
    private final Spinner productSpinner;
    private final Spinner batchSpinner;
    private final TextView dateView;
    private final TextView timeView;
    private final MaterialEditText contentEdit;
    private final MaterialEditText operatorEdit;
    private final ImageButton attachButton;
    private final RecyclerView attachList;
    private final Button submitButton;
    // listeners
    private OnClickListenerImpl1 mFragmentPickAttachListener;
    private OnItemSelectedImpl mFragmentUpdateBatchListener;
    private OnClickListenerImpl mFragmentSubmitListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener productSpinnerandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.selectedProduct
            //         is fragment.selectedProduct = productSpinner.getSelectedItemPosition()
            int fragmentSelectedProductInt = productSpinner.getSelectedItemPosition();
            // localize variables for thread safety
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment
            CreateProductProcFragment fragment = mFragment;
            fragmentJavaLangObjectNull = (fragment) != (null);
            // fragment.selectedProduct != null
            boolean fragmentSelectedProductJavaLangObjectNull = false;
            // fragment.selectedProduct
            ObservableInt fragmentSelectedProduct = null;
            if (fragmentJavaLangObjectNull) {
                fragmentSelectedProduct = fragment.selectedProduct;

                fragmentSelectedProductJavaLangObjectNull = (fragmentSelectedProduct) != (null);
                if (fragmentSelectedProductJavaLangObjectNull) {
                    fragmentSelectedProduct.set(fragmentSelectedProductInt);
                }
            }
        }
    };
    /**
     * Mirrors the product listener for the batch spinner and fragment.selectedBatch. It is
     * installed only on a full invalidation (batch #6), which is enough because it looks up
     * mFragment each time it fires.
     */
    private InverseBindingListener batchSpinnerandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.selectedBatch
            //         is fragment.selectedBatch = batchSpinner.getSelectedItemPosition()
            int fragmentSelectedBatchInt = batchSpinner.getSelectedItemPosition();
            // localize variables for thread safety
            // fragment.selectedBatch != null
            boolean fragmentSelectedBatchJavaLangObjectNull = false;
            // fragment.selectedBatch
            ObservableInt fragmentSelectedBatch = null;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment
            CreateProductProcFragment fragment = mFragment;

            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {
                fragmentSelectedBatch = fragment.selectedBatch;

                fragmentSelectedBatchJavaLangObjectNull = (fragmentSelectedBatch) != (null);
                if (fragmentSelectedBatchJavaLangObjectNull) {
                    fragmentSelectedBatch.set(fragmentSelectedBatchInt);
                }
            }
        }
    };
    /**
     * getTextString turns the editor's text into a String, which is then stored into the
     * CharSequence-typed fragment.content. Storing it notifies the slot 7 registration, which sets
     * bit 0x80.
     */
    private InverseBindingListener contentEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.content
            //         is fragment.content = contentEdit.getText()
            String fragmentContentGet = TextViewBindingAdapter.getTextString(contentEdit);
            // localize variables for thread safety
            // fragment
            CreateProductProcFragment fragment = mFragment;
            // fragment.content != null
            boolean fragmentContentJavaLangObjectNull = false;
            // fragment.content
            ObservableField<CharSequence> fragmentContent = null;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;

            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {
                fragmentContent = fragment.content;

                fragmentContentJavaLangObjectNull = (fragmentContent) != (null);
                if (fragmentContentJavaLangObjectNull) {
                    fragmentContent.set(fragmentContentGet);
                }
            }
        }
    };
    /**
     * Same flow as the content listener, but for operatorEdit and fragment.operator; the store
     * notifies registration slot 4 and sets bit 0x10.
     */
    private InverseBindingListener operatorEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.operator
            //         is fragment.operator = operatorEdit.getText()
            String fragmentOperatorGet = TextViewBindingAdapter.getTextString(operatorEdit);
            // localize variables for thread safety
            // fragment
            CreateProductProcFragment fragment = mFragment;
            // fragment.operator != null
            boolean fragmentOperatorJavaLangObjectNull = false;
            // fragment.operator
            ObservableField<CharSequence> fragmentOperator = null;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;

            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {
                fragmentOperator = fragment.operator;

                fragmentOperatorJavaLangObjectNull = (fragmentOperator) != (null);
                if (fragmentOperatorJavaLangObjectNull) {
                    fragmentOperator.set(fragmentOperatorGet);
                }
            }
        }
    };
    // variables
    private CreateProductProcFragment mFragment;
    // StateField
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 9 passed to super is the number of observable registration slots used by onFieldChange.
     * The 10 passed to mapBindings is the number of views collected, and array indices 0 to 9
     * match the field assignments below.
     */
    public FragmentQscEditProductProcBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 9);
        // The casts depend on the layout having these exact view types in this order; a mismatch
        // throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.fragmentTcAgriQscCreateProductProc = ((NestedScrollView) bindings[0]);
        this.fragmentTcAgriQscCreateProductProc.setTag(null);
        this.productSpinner = ((Spinner) bindings[1]);
        this.productSpinner.setTag(null);
        this.batchSpinner = ((Spinner) bindings[2]);
        this.batchSpinner.setTag(null);
        this.dateView = ((TextView) bindings[3]);
        this.dateView.setTag(null);
        this.timeView = ((TextView) bindings[4]);
        this.timeView.setTag(null);
        this.contentEdit = ((MaterialEditText) bindings[5]);
        this.contentEdit.setTag(null);
        this.operatorEdit = ((MaterialEditText) bindings[6]);
        this.operatorEdit.setTag(null);
        this.attachButton = ((ImageButton) bindings[7]);
        this.attachButton.setTag(null);
        this.attachList = ((RecyclerView) bindings[8]);
        this.attachList.setTag(null);
        this.submitButton = ((Button) bindings[9]);
        this.submitButton.setTag(null);
        // setRootTag links the root view to this binding, so DataBindingUtil can find the binding
        // again from the view.
        setRootTag(root);
        // Schedules the first executeBindings so every view is filled once, even before any
        // fragment is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, and 0x400 alone is enough. Every mask tested in
            // executeBindings includes 0x400 (for example, 0x601 & 0x400 != 0), so every block
            // runs.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            // fragment
            case 4:
                setFragment((CreateProductProcFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setFragment(CreateProductProcFragment fragment) {
        // The field is assigned before bit 0x200 is set, so the pass that bit triggers reads the
        // new fragment. Bit 0x200 is in every mask except batch #6, so values, registrations and
        // click listeners are all re-read. With a null fragment, every updateRegistration receives
        // null and each listener local stays null, which clears them from the views.
        this.mFragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifies observers of this binding that variable 4, the fragment, has changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public CreateProductProcFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSelectedProduct((ObservableInt) object, fieldId);
            case 1:
                return onChangeCanInput((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeProducts((ObservableList<Product>) object, fieldId);
            case 3:
                return onChangeSelectedBatch((ObservableInt) object, fieldId);
            case 4:
                return onChangeOperator((ObservableField<CharSequence>) object, fieldId);
            case 5:
                return onChangeAttaches((ObservableList<Attachment>) object, fieldId);
            case 6:
                return onChangeDate((ObservableField<Date>) object, fieldId);
            case 7:
                return onChangeContent((ObservableField<CharSequence>) object, fieldId);
            case 8:
                return onChangeBatches((ObservableList<Batch>) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0, the whole-value change the observable reports, counts. It sets 0x1, which
     * re-reads the position and reapplies it in batch #2.
     */
    private boolean onChangeSelectedProduct(ObservableInt SelectedProduct, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2 drives batch #0, which enables or disables every input view together.
     */
    private boolean onChangeCanInput(ObservableBoolean CanInput, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4 reapplies the product entries to productSpinner in batch #1.
     */
    private boolean onChangeProducts(ObservableList<Product> Products, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 reapplies the batch spinner position in batch #5.
     */
    private boolean onChangeSelectedBatch(ObservableInt SelectedBatch, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x10 rewrites operatorEdit in batch #9.
     */
    private boolean onChangeOperator(ObservableField<CharSequence> Operator, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x20 recomputes attachment visibility and resets the list adapter in batch #10.
     */
    private boolean onChangeAttaches(ObservableList<Attachment> Attaches, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x40 reformats both the date and time labels in batch #7.
     */
    private boolean onChangeDate(ObservableField<Date> Date, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x80 rewrites contentEdit in batch #8.
     */
    private boolean onChangeContent(ObservableField<CharSequence> Content, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x100 reapplies the batch entries to batchSpinner in batch #4.
     */
    private boolean onChangeBatches(ObservableList<Batch> Batches, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A change that arrives while views are
        // being written sets fresh bits and causes another pass instead of being lost. The method
        // first reads every needed value, then writes to the views in numbered batches.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt selectedProduct = null;
        // The fragment is read once, so the whole pass uses one instance even if setFragment runs
        // on another thread meanwhile.
        CreateProductProcFragment fragment = mFragment;
        int fragmentSelectedProductInt = 0;
        ObservableList<Product> products = null;
        Date fragmentDateGet = null;
        CharSequence fragmentContentGet = null;
        Class<ItemTcAgriQscProductProcAttachmentBinding> fragmentBindingClass = null;
        CharSequence fragmentOperatorGet = null;
        ObservableBoolean canInput = null;
        ObservableField<CharSequence> content = null;
        int fragmentAttachesSize0 = 0;
        ObservableInt selectedBatch = null;
        int fragmentAttachesSizeInt1Integer8Integer4 = 0;
        int fragmentSelectedBatchInt = 0;
        ObservableList<Batch> batches = null;
        boolean canInputBoolean = false;
        ObservableList<Attachment> attaches = null;
        ObservableField<CharSequence> operator = null;
        boolean fragmentAttachesSizeInt0 = false;
        ObservableField<Date> date = null;
        String formattedDate = null;
        int fragmentAttachesSizeInt1Integer80 = 0;
        String formattedTime = null;
        View.OnClickListener fragmentWillPickDate = null;
        View.OnClickListener fragmentWillPickTime = null;
        AdapterViewBindingAdapter.OnItemSelected fragmentUpdateBatch = null;
        View.OnClickListener fragmentOnSubmitClick = null;
        View.OnClickListener fragmentOnAttachClick = null;

        // 0x7ff covers every bit from 0x1 through 0x400, so nothing is read when no known bit is
        // set.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // For example, a change that sets only 0x1 passes this mask (0x601 & 0x1 != 0) and
            // batch #2, but fails every other mask, so only the product position is re-read and
            // reapplied.
            if ((dirtyFlags & 0x601L) != 0) {
                if (fragment != null) {
                    // read fragment.selectedProduct
                    selectedProduct = fragment.selectedProduct;
                }
                // Moves slot 0's listener to the current ObservableInt, or drops it when the value
                // is null. A replaced field object therefore stops triggering rebinds.
                updateRegistration(0, selectedProduct);
                if (selectedProduct != null) {
                    // read fragment.selectedProduct.get()
                    fragmentSelectedProductInt = selectedProduct.get();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                if (fragment != null) {
                    // read fragment.bindingClass
                    fragmentBindingClass = fragment.bindingClass;
                    // read fragment.attaches
                    attaches = fragment.attaches;
                }
                updateRegistration(5, attaches);
                if (attaches != null) {
                    // read fragment.attaches.size()
                    fragmentAttachesSize0 = attaches.size();
                }

                // read fragment.attaches.size() > 0
                fragmentAttachesSizeInt0 = (fragmentAttachesSize0) > (0);
                if ((dirtyFlags & 0x620L) != 0) {
                    if (fragmentAttachesSizeInt0) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                    }
                }

                // read fragment.attaches.size() > 0 ? View.VISIBLE : View.GONE
                fragmentAttachesSizeInt1Integer80 = ((fragmentAttachesSizeInt0) ? (View.VISIBLE) : (View.GONE));
                // read fragment.attaches.size() > 0 ? View.GONE : View.VISIBLE
                fragmentAttachesSizeInt1Integer8Integer4 = ((fragmentAttachesSizeInt0) ? (View.GONE) : (View.VISIBLE));
            }
            // These are plain fields, not observables, so they are re-read only when the fragment
            // is replaced or everything is invalidated. Later reassignments inside the fragment
            // are not seen before then.
            if ((dirtyFlags & 0x600L) != 0) {
                if (fragment != null) {
                    // read fragment.willPickDate
                    fragmentWillPickDate = fragment.willPickDate;
                    // read fragment.willPickTime
                    fragmentWillPickTime = fragment.willPickTime;

                    // Each holder is created once and retargeted with setValue. When the fragment
                    // is null this block is skipped, so the locals stay null and batch #3 removes
                    // the listeners.
                    if (mFragmentUpdateBatchListener == null) {
                        mFragmentUpdateBatchListener = new OnItemSelectedImpl();
                    }
                    fragmentUpdateBatch = mFragmentUpdateBatchListener.setValue(fragment);

                    if (mFragmentSubmitListener == null) {
                        mFragmentSubmitListener = new OnClickListenerImpl();
                    }
                    fragmentOnSubmitClick = mFragmentSubmitListener.setValue(fragment);

                    if (mFragmentPickAttachListener == null) {
                        mFragmentPickAttachListener = new OnClickListenerImpl1();
                    }
                    fragmentOnAttachClick = mFragmentPickAttachListener.setValue(fragment);
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                if (fragment != null) {
                    // read fragment.canInput
                    canInput = fragment.canInput;
                }
                // If canInput is null the boolean stays false and batch #0 disables all inputs.
                updateRegistration(1, canInput);
                if (canInput != null) {
                    // read fragment.canInput.get()
                    canInputBoolean = canInput.get();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                if (fragment != null) {
                    // read fragment.products
                    products = fragment.products;
                }
                // The list is registered but not read here, so adding or removing products sets
                // 0x4 and batch #1 reapplies the entries.
                updateRegistration(2, products);
            }
            if ((dirtyFlags & 0x608L) != 0) {
                if (fragment != null) {
                    // read fragment.selectedBatch
                    selectedBatch = fragment.selectedBatch;
                }
                updateRegistration(3, selectedBatch);
                if (selectedBatch != null) {
                    // read fragment.selectedBatch.get()
                    fragmentSelectedBatchInt = selectedBatch.get();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                if (fragment != null) {
                    // read fragment.operator
                    operator = fragment.operator;
                }
                updateRegistration(4, operator);
                if (operator != null) {
                    // read fragment.operator.get()
                    fragmentOperatorGet = operator.get();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                if (fragment != null) {
                    // read fragment.date
                    date = fragment.date;
                }
                updateRegistration(6, date);
                if (date != null) {
                    // read fragment.date.get()
                    fragmentDateGet = date.get();
                }
                // The same Date goes through two patterns: the date label gets year-month-day and
                // the time label gets hours:minutes on a 24-hour clock.
                formattedDate = UTCDateTimeFormat.format(fragmentDateGet, "yyyy-MM-dd");
                formattedTime = UTCDateTimeFormat.format(fragmentDateGet, "HH:mm");
            }
            if ((dirtyFlags & 0x680L) != 0) {
                if (fragment != null) {
                    // read fragment.content
                    content = fragment.content;
                }
                updateRegistration(7, content);
                if (content != null) {
                    // read fragment.content.get()
                    fragmentContentGet = content.get();
                }
            }
            if ((dirtyFlags & 0x700L) != 0) {
                if (fragment != null) {
                    // read fragment.batches
                    batches = fragment.batches;
                }
                // As with products, registering the list makes any change to it set 0x100.
                updateRegistration(8, batches);
            }
        }

        // batch #0
        if ((dirtyFlags & 0x602L) != 0) {
            // The spinners and the attach button are toggled with setClickable, while the labels,
            // editors and submit button use setEnabled.
            this.productSpinner.setClickable(canInputBoolean);
            this.batchSpinner.setClickable(canInputBoolean);
            this.dateView.setEnabled(canInputBoolean);
            this.timeView.setEnabled(canInputBoolean);
            this.contentEdit.setEnabled(canInputBoolean);
            this.operatorEdit.setEnabled(canInputBoolean);
            this.attachButton.setClickable(canInputBoolean);
            this.submitButton.setEnabled(canInputBoolean);
        }
        // batch #1
        if ((dirtyFlags & 0x604L) != 0) {
            AbsSpinnerBindingAdapter.setEntries(this.productSpinner, BindingViewAdapter.toObservableList(products));
        }
        // batch #2
        if ((dirtyFlags & 0x601L) != 0) {
            // Runs after batch #1, so when the products and the selection change in the same pass,
            // the position refers to the new entries.
            AdapterViewBindingAdapter.setSelectedItemPosition(this.productSpinner, fragmentSelectedProductInt);
        }
        // batch #3
        if ((dirtyFlags & 0x600L) != 0) {
            // One selection both stores the position through the inverse listener and calls the
            // fragment's updateBatch. With a null fragment only the inverse listener remains.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.productSpinner, fragmentUpdateBatch, (AdapterViewBindingAdapter.OnNothingSelected) null, productSpinnerandroidSelectedItemPositionAttrChanged);
            this.dateView.setOnClickListener(fragmentWillPickDate);
            this.timeView.setOnClickListener(fragmentWillPickTime);
            this.attachButton.setOnClickListener(fragmentOnAttachClick);
            this.submitButton.setOnClickListener(fragmentOnSubmitClick);
        }
        // batch #4
        if ((dirtyFlags & 0x700L) != 0) {
            AbsSpinnerBindingAdapter.setEntries(this.batchSpinner, BindingViewAdapter.toObservableList(batches));
        }
        // batch #5
        if ((dirtyFlags & 0x608L) != 0) {
            // Placed after batch #4 for the same reason as batch #2: the position must index the
            // batch entries just set.
            AdapterViewBindingAdapter.setSelectedItemPosition(this.batchSpinner, fragmentSelectedBatchInt);
        }
        // batch #6
        if ((dirtyFlags & 0x400L) != 0) {
            // Installed only on a full invalidation (0x400), because these listeners look up
            // mFragment when they fire. A fragment swap therefore does not need to reinstall them.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.batchSpinner, (AdapterViewBindingAdapter.OnItemSelected) null, (AdapterViewBindingAdapter.OnNothingSelected) null, batchSpinnerandroidSelectedItemPositionAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.contentEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, contentEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.operatorEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, operatorEditandroidTextAttrChanged);
        }
        // batch #7
        if ((dirtyFlags & 0x640L) != 0) {
            TextViewBindingAdapter.setText(this.dateView, formattedDate);
            TextViewBindingAdapter.setText(this.timeView, formattedTime);
        }
        // batch #8
        if ((dirtyFlags & 0x680L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged.
            // This keeps the cursor in place and stops the content watcher from feeding an
            // identical value back in a loop.
            TextViewBindingAdapter.setText(this.contentEdit, fragmentContentGet);
        }
        // batch #9
        if ((dirtyFlags & 0x610L) != 0) {
            TextViewBindingAdapter.setText(this.operatorEdit, fragmentOperatorGet);
        }
        // batch #10
        if ((dirtyFlags & 0x620L) != 0) {
            this.attachButton.setVisibility(fragmentAttachesSizeInt1Integer8Integer4);
            this.attachList.setVisibility(fragmentAttachesSizeInt1Integer80);
            // The adapter is rebuilt from the current attaches list, with items created from
            // fragment.bindingClass.
            BindingViewAdapter.setAdapter(this.attachList, attaches, BindingViewAdapter.creator(fragmentBindingClass));
        }
    }
    // Listener Stub Implementations
    public static class OnItemSelectedImpl implements AdapterViewBindingAdapter.OnItemSelected {
        private CreateProductProcFragment value;
        public OnItemSelectedImpl setValue(CreateProductProcFragment value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onItemSelected(AdapterView parent, View view, int position, long id) {
            this.value.updateBatch(parent, view, position, id);
        }
    }
    /**
     * Forwards attach button clicks to the fragment's willPickAttach; setValue follows the same
     * null rule as OnItemSelectedImpl.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private CreateProductProcFragment value;
        public OnClickListenerImpl1 setValue(CreateProductProcFragment value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.willPickAttach(view);
        }
    }
    /**
     * Forwards submit button clicks to the fragment's willSubmit, with the same null rule in
     * setValue.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private CreateProductProcFragment value;
        public OnClickListenerImpl setValue(CreateProductProcFragment value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.willSubmit(view);
        }
    }

    /**
     * Uses the default DataBindingComponent when the caller gives none.
     */
    public static FragmentQscEditProductProcBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the form layout under the given parent, attaching it only if attachToRoot is true.
     */
    public static FragmentQscEditProductProcBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentQscEditProductProcBinding>inflate(inflater, R.layout.fragment_qsc_edit_product_proc, root, attachToRoot, bindingComponent);
    }

    public static FragmentQscEditProductProcBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentQscEditProductProcBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the root's layout parameters from the layout file are
        // not applied until the view is added to a parent.
        return bind(inflater.inflate(R.layout.fragment_qsc_edit_product_proc, null, false), bindingComponent);
    }

    public static FragmentQscEditProductProcBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentQscEditProductProcBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag that marks this layout. Any other view throws
        // RuntimeException, and the message includes the tag it actually found.
        if (!"layout/fragment_qsc_edit_product_proc_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentQscEditProductProcBinding(bindingComponent, view);
    }
}
