/*
 * Binds one form screen's views to the observable fields of a CreateProductTestFragment, in both
 * directions. The screen has product, batch and type spinners, a date label, content and operator
 * text boxes, a detection list and an attachment list. Each observable the fragment exposes is
 * registered under a local id from 0 to 12. A change to one sets its own bit in mDirtyFlags and
 * schedules a rebind. executeBindings then reads only the dirty parts of the fragment and pushes
 * them into the views. Spinner picks and text edits flow back into the fragment through the
 * inverse listeners, and button clicks and item selections are forwarded to fragment methods
 * through small listener objects that hold the current fragment.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Date;

import tc.agri.qsc.data.Attachment;
import tc.agri.qsc.data.Batch;
import tc.agri.qsc.data.Detection;
import tc.agri.qsc.data.Product;
import tc.agri.qsc.layout.CreateProductBaseFragment;
import tc.agri.qsc.layout.CreateProductTestFragment;
import tc.agriculture.R;
import tc.util.UTCDateTimeFormat;

/**
 * Holds the views taken from the layout, the bound fragment and a bit set of pending work. The
 * bits 0x1 to 0x1000 stand for the thirteen fragment observables in local-id order, 0x2000 for a
 * new fragment and 0x4000 for a full refresh.
 */
public class FragmentTcAgriQscCreateProductTestBinding extends ViewDataBinding {
    /**
     * No included layouts and no id-only views, so mapBindings fills the array only from the
     * layout's tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Root view of the layout, kept public so callers can reach the scrolling container.
     */
    public final NestedScrollView fragmentTcAgriQscCreateProductTest;
    /**
     * These view references are fixed by the constructor and never reassigned. executeBindings
     * writes to them, and the inverse listeners read back from them.
     */
    private final Spinner mProductSpinner;
    private final RecyclerView mAttachList;
    private final Button mSubmitButton;
    private final Spinner mBatchSpinner;
    private final Spinner mTypeSpinner;
    private final TextView mDateText;
    private final EditText mContentEdit;
    private final EditText mOperatorEdit;
    private final RecyclerView mDetectionList;
    private final Button mCreateDetectionButton;
    private final ImageButton mPickAttachButton;
    /**
     * Fragment being bound. It can be null, and every read of it below is guarded so the views
     * simply get default values then.
     */
    private CreateProductTestFragment mFragment;
    /**
     * Listener objects are cached and re-pointed with setValue on each rebind, so a new fragment
     * reuses the same instances instead of allocating new ones.
     */
    private OnItemSelectedImpl mUpdateBatchListener;
    private OnClickListenerImpl mCreateDetectionListener;
    private OnClickListenerImpl2 mPickAttachListener;
    private OnClickListenerImpl1 mSubmitListener;
    private OnItemSelectedImpl1 mUpdateSubTypesListener;
    /**
     * Inverse binding for the product spinner. It copies the spinner's selected position into
     * fragment.selectedProduct, so a user pick becomes fragment state.
     */
    private InverseBindingListener mProductSelectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.selectedProduct.get()
            //         is fragment.selectedProduct.set((int) ((int) callbackArg_0))
            int callbackArg_0 = mProductSpinner.getSelectedItemPosition();
            // fragment
            CreateProductTestFragment fragment = mFragment;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment.selectedProduct
            ObservableInt fragmentSelectedProduct = null;
            // fragment.selectedProduct != null
            boolean fragmentSelectedProductJavaLangObjectNull = false;



            // If no fragment is bound, the user's pick is dropped rather than stored.
            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentSelectedProduct = fragment.selectedProduct;

                fragmentSelectedProductJavaLangObjectNull = (fragmentSelectedProduct) != (null);
                if (fragmentSelectedProductJavaLangObjectNull) {




                    // Writing the observable fires onFieldChange with local id 1, which sets bit
                    // 0x2 and schedules a rebind that pushes the same position back to the
                    // spinner.
                    fragmentSelectedProduct.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse binding for the batch spinner, copying its selected position into
     * fragment.selectedBatch. This is the only selection hook the batch spinner gets, because it
     * has no forwarding callback.
     */
    private InverseBindingListener mBatchSelectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.selectedBatch.get()
            //         is fragment.selectedBatch.set((int) ((int) callbackArg_0))
            int callbackArg_0 = mBatchSpinner.getSelectedItemPosition();
            // fragment
            CreateProductTestFragment fragment = mFragment;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment.selectedBatch
            ObservableInt fragmentSelectedBatch = null;
            // fragment.selectedBatch != null
            boolean fragmentSelectedBatchJavaLangObjectNull = false;



            // mFragment is read when the event fires, not when the listener was installed, so this
            // follows any fragment set later through setFragment.
            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentSelectedBatch = fragment.selectedBatch;

                fragmentSelectedBatchJavaLangObjectNull = (fragmentSelectedBatch) != (null);
                if (fragmentSelectedBatchJavaLangObjectNull) {




                    // Sets local id 5, which means dirty bit 0x20 on the next change callback.
                    fragmentSelectedBatch.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse binding for the type spinner. It runs alongside the willUpdateSubTypes forwarding
     * listener installed on the same spinner.
     */
    private InverseBindingListener mTypeSelectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.selectedType.get()
            //         is fragment.selectedType.set((int) ((int) callbackArg_0))
            int callbackArg_0 = mTypeSpinner.getSelectedItemPosition();
            // fragment.selectedType != null
            boolean fragmentSelectedTypeJavaLangObjectNull = false;
            // fragment
            CreateProductTestFragment fragment = mFragment;
            // fragment.selectedType
            ObservableInt fragmentSelectedType = null;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;



            // Both the fragment and its selectedType must be non-null before the position is
            // stored.
            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentSelectedType = fragment.selectedType;

                fragmentSelectedTypeJavaLangObjectNull = (fragmentSelectedType) != (null);
                if (fragmentSelectedTypeJavaLangObjectNull) {




                    // Sets local id 12, so dirty bit 0x1000 is raised and the type spinner's
                    // position is reapplied on the rebind.
                    fragmentSelectedType.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse binding for the content box. TextViewBindingAdapter.getTextString reads the current
     * text, and it is stored in fragment.content.
     */
    private InverseBindingListener mContentAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.content.get()
            //         is fragment.content.set((java.lang.CharSequence) ((java.lang.CharSequence) callbackArg_0))
            CharSequence callbackArg_0 = TextViewBindingAdapter.getTextString(mContentEdit);
            // fragment.content != null
            boolean fragmentContentJavaLangObjectNull = false;
            // fragment
            CreateProductTestFragment fragment = mFragment;
            // fragment.content
            ObservableField<CharSequence> fragmentContent = null;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;



            // With no fragment bound, typing still changes the EditText, but nothing is recorded.
            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentContent = fragment.content;

                fragmentContentJavaLangObjectNull = (fragmentContent) != (null);
                if (fragmentContentJavaLangObjectNull) {




                    // Triggers local id 10 and bit 0x400, so the rebind writes the same text back
                    // into mContentEdit.
                    fragmentContent.set((CharSequence) callbackArg_0);
                }
            }
        }
    };
    /**
     * Inverse binding for the operator box, which feeds fragment.operator from the EditText on
     * every text change.
     */
    private InverseBindingListener mOperatorAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.operator.get()
            //         is fragment.operator.set((java.lang.CharSequence) ((java.lang.CharSequence) callbackArg_0))
            CharSequence callbackArg_0 = TextViewBindingAdapter.getTextString(mOperatorEdit);
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment
            CreateProductTestFragment fragment = mFragment;
            // fragment.operator != null
            boolean fragmentOperatorJavaLangObjectNull = false;
            // fragment.operator
            ObservableField<CharSequence> fragmentOperator = null;



            // Same two-level null guard as the other inverse listeners: fragment first, then its
            // field.
            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentOperator = fragment.operator;

                fragmentOperatorJavaLangObjectNull = (fragmentOperator) != (null);
                if (fragmentOperatorJavaLangObjectNull) {




                    // Triggers local id 6 and bit 0x40 on the following change callback.
                    fragmentOperator.set((CharSequence) callbackArg_0);
                }
            }
        }
    };

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with exactly
     * 0x4000.
     */
    private long mDirtyFlags = -1L;

    public FragmentTcAgriQscCreateProductTestBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen observable slots match the local ids 0 to 12 that onFieldChange dispatches on.
        super(bindingComponent, root, 13);
        // Collects the twelve tagged views of the layout into bindings[0] to bindings[11], in the
        // order the casts below expect.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.fragmentTcAgriQscCreateProductTest = (android.support.v4.widget.NestedScrollView) bindings[0];
        // Each tag is cleared after mapping, so the views no longer carry the binding tags they
        // were found by.
        this.fragmentTcAgriQscCreateProductTest.setTag(null);
        this.mProductSpinner = (android.widget.Spinner) bindings[1];
        this.mProductSpinner.setTag(null);
        this.mAttachList = (android.support.v7.widget.RecyclerView) bindings[10];
        this.mAttachList.setTag(null);
        this.mSubmitButton = (android.widget.Button) bindings[11];
        this.mSubmitButton.setTag(null);
        this.mBatchSpinner = (android.widget.Spinner) bindings[2];
        this.mBatchSpinner.setTag(null);
        this.mTypeSpinner = (android.widget.Spinner) bindings[3];
        this.mTypeSpinner.setTag(null);
        this.mDateText = (android.widget.TextView) bindings[4];
        this.mDateText.setTag(null);
        this.mContentEdit = (android.widget.EditText) bindings[5];
        this.mContentEdit.setTag(null);
        this.mOperatorEdit = (android.widget.EditText) bindings[6];
        this.mOperatorEdit.setTag(null);
        this.mDetectionList = (android.support.v7.widget.RecyclerView) bindings[7];
        this.mDetectionList.setTag(null);
        this.mCreateDetectionButton = (android.widget.Button) bindings[8];
        this.mCreateDetectionButton.setTag(null);
        this.mPickAttachButton = (android.widget.ImageButton) bindings[9];
        this.mPickAttachButton.setTag(null);
        // Marks the root view as owned by this binding.
        setRootTag(root);
        // Schedules the first full pass. Bit 0x4000 is part of every mask in executeBindings, so
        // every view gets its initial values and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR. This is enough because 0x4000 alone already
                // passes every test in executeBindings, so no pending narrower bits are lost.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether a single field or a full refresh, counts as pending until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted, and it is routed to setFragment. The same id is
        // announced by notifyPropertyChanged there.
        switch (variableId) {
            // The cast throws ClassCastException if a caller passes anything other than a
            // CreateProductTestFragment under id 4.
            case 4 :
                setFragment((CreateProductTestFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setFragment(CreateProductTestFragment Fragment) {
        // The field is assigned outside the lock. Only the dirty bit update is synchronized.
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x2000 is in every mask except the 0x4000-only block, so a new fragment rereads
            // all of its fields but does not reinstall the batch and text-box inverse watchers.
            // Those read mFragment when they fire and so follow the new fragment anyway.
            mDirtyFlags |= 0x2000L;
        }
        // Notifies anyone observing this binding that variable id 4 changed.
        notifyPropertyChanged(4);
        // Schedules executeBindings instead of running it now, so several changes before the next
        // frame are applied in one pass.
        super.requestRebind();
    }

    public CreateProductTestFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each registered observable's local id to its change handler. Each handler sets one
        // bit from 0x1 to 0x1000 in id order, for example local id 5 gives 0x20. An unknown id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentDetail((ObservableList<Detection>) object, fieldId);
            case 1 :
                return onChangeFragmentSelectedProduct((ObservableInt) object, fieldId);
            case 2 :
                return onChangeFragmentCanInput((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeFragmentTypes((ObservableList<Detection.Type.Data>) object, fieldId);
            case 4 :
                return onChangeFragmentProducts((ObservableList<Product>) object, fieldId);
            case 5 :
                return onChangeFragmentSelectedBatch((ObservableInt) object, fieldId);
            case 6 :
                return onChangeFragmentOperator((ObservableField<CharSequence>) object, fieldId);
            case 7 :
                return onChangeFragmentAttaches((ObservableList<Attachment>) object, fieldId);
            case 8 :
                return onChangeFragmentDate((ObservableField<Date>) object, fieldId);
            case 9 :
                return onChangeFragmentSubTypes((ObservableList<Detection.Type>) object, fieldId);
            case 10 :
                return onChangeFragmentContent((ObservableField<CharSequence>) object, fieldId);
            case 11 :
                return onChangeFragmentBatches((ObservableList<Batch>) object, fieldId);
            case 12 :
                return onChangeFragmentSelectedType((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Like every handler below, it reacts only to fieldId 0. Any other field id returns false and
     * leaves the dirty flags untouched.
     */
    private boolean onChangeFragmentDetail(ObservableList<Detection> FragmentDetail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 schedules only the detection list adapter block.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentSelectedProduct(ObservableInt FragmentSelectedProduct, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x2 makes the next pass reread selectedProduct and reapply the
                        // product spinner position.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentCanInput(ObservableBoolean FragmentCanInput, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x4 drives the clickable and enabled state of ten views at once.
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentTypes(ObservableList<Detection.Type.Data> FragmentTypes, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x8 refreshes the type spinner's entries.
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentProducts(ObservableList<Product> FragmentProducts, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x10 refreshes the product spinner's entries.
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentSelectedBatch(ObservableInt FragmentSelectedBatch, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x20 reapplies only the batch spinner position.
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentOperator(ObservableField<CharSequence> FragmentOperator, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x40 rewrites the operator text box.
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentAttaches(ObservableList<Attachment> FragmentAttaches, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x80 refreshes the attachment list and both attachment visibilities.
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentDate(ObservableField<Date> FragmentDate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x100 reformats the date label.
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentSubTypes(ObservableList<Detection.Type> FragmentSubTypes, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x200 recomputes whether the create-detection button is shown.
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentContent(ObservableField<CharSequence> FragmentContent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x400 rewrites the content text box.
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentBatches(ObservableList<Batch> FragmentBatches, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x800 refreshes the batch spinner's entries.
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentSelectedType(ObservableInt FragmentSelectedType, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1000 reapplies the type spinner position. Its masks use 0x7000,
                        // because 0x1000 plus the 0x2000 and 0x4000 bits gives 0x7000.
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // sets a fresh bit and causes another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // fragment.attaches.isEmpty()
        boolean fragmentAttachesIsEmpty = false;
        // fragment.operator.get()
        CharSequence presenterOperator = null;
        // fragment.selectedProduct
        ObservableInt fragmentSelectedProduct = null;
        // fragment.willPickDate
        View.OnClickListener presenterWillPickDate = null;
        // fragment.attaches.isEmpty() ? View.GONE : View.VISIBLE
        int fragmentAttachesIsEmptyViewGoneViewVISIBLE = 0;
        // fragment.canInput
        ObservableBoolean fragmentCanInput = null;
        // fragment.selectedProduct.get()
        int presenterSelectedProduct = 0;
        // fragment.detail
        ObservableList<Detection> fragmentDetail = null;
        // fragment
        CreateProductTestFragment fragment = mFragment;
        // fragment.bindingDetail
        Class<ItemTcAgriQscEditProductDetectionBinding> fragmentBindingDetailNullBindingDetail = null;
        // fragment.canInput != null
        boolean fragmentCanInputJavaLangObjectNull = false;
        // fragment.types
        ObservableList<Detection.Type.Data> fragmentTypes = null;
        // fragment::updateBatch
        AdapterViewBindingAdapter.OnItemSelected presenterUpdateBatchSelected = null;
        // fragment.products
        ObservableList<Product> fragmentProducts = null;
        // fragment.selectedBatch
        ObservableInt fragmentSelectedBatch = null;
        // fragment.selectedBatch != null
        boolean fragmentSelectedBatchJavaLangObjectNull = false;
        // fragment.selectedType != null
        boolean fragmentSelectedTypeJavaLangObjectNull = false;
        // fragment.operator
        ObservableField<CharSequence> fragmentOperator = null;
        // fragment.operator != null
        boolean fragmentOperatorJavaLangObjectNull = false;
        // fragment.subTypes != null
        boolean fragmentSubTypesJavaLangObjectNull = false;
        // fragment.attaches
        ObservableList<Attachment> fragmentAttaches = null;
        // fragment.attaches != null
        boolean fragmentAttachesJavaLangObjectNull = false;
        // fragment.bindingClass
        Class<ItemTcAgriQscEditDetectionAttachmentBinding> fragmentBindingClassNullBindingClass = null;
        // fragment.date
        ObservableField<Date> fragmentDate = null;
        // fragment.date != null
        boolean fragmentDateJavaLangObjectNull = false;
        // fragment.subTypes.size()
        int fragmentSubTypesSize = 0;
        // fragment.selectedProduct != null
        boolean fragmentSelectedProductJavaLangObjectNull = false;
        // fragment.selectedType
        ObservableInt fragmentSelectedType = null;
        // fragment.subTypes
        ObservableList<Detection.Type> fragmentSubTypes = null;
        // fragment::willSubmit
        View.OnClickListener presenterSubmit = null;
        // fragment.content
        ObservableField<CharSequence> fragmentContent = null;
        // fragment::willCreateDetection
        View.OnClickListener presenterCreateDetection = null;
        // fragment::willUpdateSubTypes
        AdapterViewBindingAdapter.OnItemSelected presenterUpdateSubTypesSelected = null;
        // fragment.date.get()
        Date fragmentDate1 = null;
        // fragment != null
        boolean presenterJavaLangObjectNull = false;
        // fragment::willPickAttach
        View.OnClickListener presenterPickAttach = null;
        // fragment.subTypes.size() > 0 ? View.VISIBLE : View.GONE
        int fragmentSubTypesJavaLangObjectNullViewGoneViewVISIBLE = 0;
        // fragment.canInput.get()
        boolean presenterCanInput = false;
        // fragment.batches
        ObservableList<Batch> fragmentBatches = null;
        // fragment.content != null
        boolean fragmentContentJavaLangObjectNull = false;
        // UTCDateTimeFormat.format(fragment.date.get(), "yyyy-MM-dd")
        String fragmentDateUTCDateTimeFormatFormatFragmentDateGet = null;
        // fragment.selectedBatch.get()
        int presenterSelectedBatch = 0;
        // fragment.selectedType.get()
        int presenterSelectedType = 0;
        // fragment.content.get()
        CharSequence presenterContent = null;


        // 0x7fff covers bits 0x1 to 0x4000, so nothing is read from the fragment when no known bit
        // is set.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // Each mask is one field bit plus 0x2000 and 0x4000, so a block runs when its field
            // changed, the fragment was replaced, or everything was invalidated.
            if ((dirtyFlags & 0x6001L) != 0) {

                    if (fragment != null) {
                        // read fragment.detail
                        fragmentDetail = fragment.detail;
                        // read fragment.bindingDetail
                        fragmentBindingDetailNullBindingDetail = fragment.bindingDetail;
                    }
                    // Re-registers local id 0 on the current detail list, so later list changes
                    // reach onChangeFragmentDetail. A null fragment leaves fragmentDetail null.
                    updateRegistration(0, fragmentDetail);
            }
            // Example: if selectedProduct alone changed, the flags are 0x2. Since 0x2 & 0x6002 is
            // nonzero, this block runs, and 0x2 & 0x6010 is zero, so the product entries are left
            // alone.
            if ((dirtyFlags & 0x6002L) != 0) {

                    if (fragment != null) {
                        // read fragment.selectedProduct
                        fragmentSelectedProduct = fragment.selectedProduct;
                    }
                    updateRegistration(1, fragmentSelectedProduct);


                    // If selectedProduct is null, the position stays at its default of 0.
                    fragmentSelectedProductJavaLangObjectNull = (fragmentSelectedProduct) != (null);


                    if (fragmentSelectedProductJavaLangObjectNull) {
                        // read fragment.selectedProduct.get()
                        presenterSelectedProduct = fragmentSelectedProduct.get();
                    }
            }
            // The attachment block also reads bindingClass, which chooses the row binding used by
            // the attachment list's adapter.
            if ((dirtyFlags & 0x6080L) != 0) {

                    if (fragment != null) {
                        // read fragment.bindingClass
                        fragmentBindingClassNullBindingClass = fragment.bindingClass;
                        // read fragment.attaches
                        fragmentAttaches = fragment.attaches;
                    }
                    updateRegistration(7, fragmentAttaches);


                    // If the attaches list is null, fragmentAttachesIsEmpty stays false. The list
                    // is then treated as non-empty: the list is shown and the pick button is
                    // hidden.
                    fragmentAttachesJavaLangObjectNull = (fragmentAttaches) != (null);


                    if (fragmentAttachesJavaLangObjectNull) {
                        // read fragment.attaches.isEmpty()
                        fragmentAttachesIsEmpty = fragmentAttaches.isEmpty();
                    }
                if ((dirtyFlags & 0x6080L) != 0) {
                    if (fragmentAttachesIsEmpty) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                    }
                }
                // The attachment list is GONE when empty and VISIBLE otherwise. For example, with
                // 0 items the list is hidden and, further down, the pick button is shown.
                if((dirtyFlags & 0x6080L) != 0) {
                    if(fragmentAttachesIsEmpty) {
                            fragmentAttachesIsEmptyViewGoneViewVISIBLE = View.GONE;
                    } else {
                            fragmentAttachesIsEmptyViewGoneViewVISIBLE = View.VISIBLE;
                    }
                }
            }
            // Listener objects depend only on which fragment is bound, so they are rebuilt only
            // for the 0x2000 or 0x4000 bits.
            if ((dirtyFlags & 0x6000L) != 0) {

                    if (fragment != null) {
                        // read fragment.willPickDate
                        presenterWillPickDate = fragment.willPickDate;
                    }


                    // With no fragment, every forwarding listener below resolves to null, which
                    // clears the click and selection handlers on the views.
                    presenterJavaLangObjectNull = (fragment) != (null);


                // Each cached stub is created on first use and then only re-pointed at the
                // fragment, so the same listener instance survives across rebinds.
                presenterCreateDetection = (presenterJavaLangObjectNull) ? (mCreateDetectionListener == null ? (mCreateDetectionListener = new OnClickListenerImpl()).setValue(fragment) : mCreateDetectionListener.setValue(fragment)) : (null);


                presenterUpdateBatchSelected = (presenterJavaLangObjectNull) ? (mUpdateBatchListener == null ? (mUpdateBatchListener = new OnItemSelectedImpl()).setValue(fragment) : mUpdateBatchListener.setValue(fragment)) : (null);


                presenterSubmit = (presenterJavaLangObjectNull) ? (mSubmitListener == null ? (mSubmitListener = new OnClickListenerImpl1()).setValue(fragment) : mSubmitListener.setValue(fragment)) : (null);


                presenterUpdateSubTypesSelected = (presenterJavaLangObjectNull) ? (mUpdateSubTypesListener == null ? (mUpdateSubTypesListener = new OnItemSelectedImpl1()).setValue(fragment) : mUpdateSubTypesListener.setValue(fragment)) : (null);


                presenterPickAttach = (presenterJavaLangObjectNull) ? (mPickAttachListener == null ? (mPickAttachListener = new OnClickListenerImpl2()).setValue(fragment) : mPickAttachListener.setValue(fragment)) : (null);
            }
            // One boolean, canInput, controls whether the whole form can be operated.
            if ((dirtyFlags & 0x6004L) != 0) {

                    if (fragment != null) {
                        // read fragment.canInput
                        fragmentCanInput = fragment.canInput;
                    }
                    updateRegistration(2, fragmentCanInput);


                    fragmentCanInputJavaLangObjectNull = (fragmentCanInput) != (null);


                    if (fragmentCanInputJavaLangObjectNull) {
                        // read fragment.canInput.get()
                        presenterCanInput = fragmentCanInput.get();
                    }
            }
            // Only the list reference is needed here. The spinner adapter itself takes the items
            // when the entries are set.
            if ((dirtyFlags & 0x6008L) != 0) {

                    if (fragment != null) {
                        // read fragment.types
                        fragmentTypes = fragment.types;
                    }
                    updateRegistration(3, fragmentTypes);
            }
            // Registers local id 4 so that changes to the products list reset the product spinner
            // entries.
            if ((dirtyFlags & 0x6010L) != 0) {

                    if (fragment != null) {
                        // read fragment.products
                        fragmentProducts = fragment.products;
                    }
                    updateRegistration(4, fragmentProducts);
            }
            // A null selectedBatch leaves position 0 to be applied.
            if ((dirtyFlags & 0x6020L) != 0) {

                    if (fragment != null) {
                        // read fragment.selectedBatch
                        fragmentSelectedBatch = fragment.selectedBatch;
                    }
                    updateRegistration(5, fragmentSelectedBatch);


                    fragmentSelectedBatchJavaLangObjectNull = (fragmentSelectedBatch) != (null);


                    if (fragmentSelectedBatchJavaLangObjectNull) {
                        // read fragment.selectedBatch.get()
                        presenterSelectedBatch = fragmentSelectedBatch.get();
                    }
            }
            // Unlike content, operator falls back to null text explicitly when the observable is
            // missing.
            if ((dirtyFlags & 0x6040L) != 0) {

                    if (fragment != null) {
                        // read fragment.operator
                        fragmentOperator = fragment.operator;
                    }
                    updateRegistration(6, fragmentOperator);


                    fragmentOperatorJavaLangObjectNull = (fragmentOperator) != (null);


                    // read fragment.operator == null ? null : fragment.operator.get()
                    presenterOperator = (fragmentOperatorJavaLangObjectNull) ? (fragmentOperator.get()) : (null);
            }
            // If the date observable is null, fragmentDate1 stays null and that null is passed to
            // the formatter.
            if ((dirtyFlags & 0x6100L) != 0) {

                    if (fragment != null) {
                        // read fragment.date
                        fragmentDate = fragment.date;
                    }
                    updateRegistration(8, fragmentDate);


                    fragmentDateJavaLangObjectNull = (fragmentDate) != (null);


                    if (fragmentDateJavaLangObjectNull) {
                        // read fragment.date.get()
                        fragmentDate1 = fragmentDate.get();
                    }


                    // read UTCDateTimeFormat.format(fragment.date.get(), "yyyy-MM-dd")
                    fragmentDateUTCDateTimeFormatFormatFragmentDateGet = UTCDateTimeFormat.format(fragmentDate1, "yyyy-MM-dd");
            }
            // Subtype visibility depends only on the count. A null list counts as 0, so the button
            // is hidden.
            if ((dirtyFlags & 0x6200L) != 0) {

                    if (fragment != null) {
                        // read fragment.subTypes
                        fragmentSubTypes = fragment.subTypes;
                    }
                    updateRegistration(9, fragmentSubTypes);


                    fragmentSubTypesJavaLangObjectNull = (fragmentSubTypes) != (null);


                    if (fragmentSubTypesJavaLangObjectNull) {
                        // read fragment.subTypes.size()
                        fragmentSubTypesSize = fragmentSubTypes.size();
                    }


                    // For example, 3 subtypes give true, so the create-detection button is
                    // VISIBLE. With 0 subtypes the button is GONE.
                    boolean fragmentSubTypesJavaLangObjectNullFragmentSubTypesSize0 = (fragmentSubTypesSize) > (0);
                if ((dirtyFlags & 0x6200L) != 0) {
                    if (fragmentSubTypesJavaLangObjectNullFragmentSubTypesSize0) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x6200L) != 0) {
                    if(fragmentSubTypesJavaLangObjectNullFragmentSubTypesSize0) {
                            fragmentSubTypesJavaLangObjectNullViewGoneViewVISIBLE = View.VISIBLE;
                    } else {
                            fragmentSubTypesJavaLangObjectNullViewGoneViewVISIBLE = View.GONE;
                    }
                }
            }
            // Content text is read here but written later, after the inverse watchers may have
            // been installed by the 0x4000 block.
            if ((dirtyFlags & 0x6400L) != 0) {

                    if (fragment != null) {
                        // read fragment.content
                        fragmentContent = fragment.content;
                    }
                    updateRegistration(10, fragmentContent);


                    fragmentContentJavaLangObjectNull = (fragmentContent) != (null);


                    if (fragmentContentJavaLangObjectNull) {
                        // read fragment.content.get()
                        presenterContent = fragmentContent.get();
                    }
            }
            // Registers local id 11 so edits to the batches list refresh the batch spinner.
            if ((dirtyFlags & 0x6800L) != 0) {

                    if (fragment != null) {
                        // read fragment.batches
                        fragmentBatches = fragment.batches;
                    }
                    updateRegistration(11, fragmentBatches);
            }
            // selectedType is read under its own 0x7000 mask so a type change does not touch the
            // other spinners.
            if ((dirtyFlags & 0x7000L) != 0) {

                    if (fragment != null) {
                        // read fragment.selectedType
                        fragmentSelectedType = fragment.selectedType;
                    }
                    updateRegistration(12, fragmentSelectedType);


                    fragmentSelectedTypeJavaLangObjectNull = (fragmentSelectedType) != (null);


                    if (fragmentSelectedTypeJavaLangObjectNull) {
                        // read fragment.selectedType.get()
                        presenterSelectedType = fragmentSelectedType.get();
                    }
            }
        }

        // Spinners, the attachment list and the pick button get setClickable. The buttons, date
        // label and text boxes get setEnabled.
        if ((dirtyFlags & 0x6004L) != 0) {

                this.mProductSpinner.setClickable(presenterCanInput);
                this.mAttachList.setClickable(presenterCanInput);
                this.mSubmitButton.setEnabled(presenterCanInput);
                this.mBatchSpinner.setClickable(presenterCanInput);
                this.mTypeSpinner.setClickable(presenterCanInput);
                this.mDateText.setEnabled(presenterCanInput);
                this.mContentEdit.setEnabled(presenterCanInput);
                this.mOperatorEdit.setEnabled(presenterCanInput);
                this.mCreateDetectionButton.setEnabled(presenterCanInput);
                this.mPickAttachButton.setClickable(presenterCanInput);
        }
        // Entries are written before the selected position further down, so the position indexes
        // into the list just set.
        if ((dirtyFlags & 0x6010L) != 0) {

                AbsSpinnerBindingAdapter.setEntries(this.mProductSpinner, BindingViewAdapter.toObservableList(fragmentProducts));
        }
        if ((dirtyFlags & 0x6002L) != 0) {

                // Moves the product spinner to the fragment's index. A change made by the user
                // comes back here through mProductSelectedAttrChanged.
                AdapterViewBindingAdapter.setSelectedItemPosition(this.mProductSpinner, (int) (presenterSelectedProduct));
        }
        if ((dirtyFlags & 0x6000L) != 0) {

                // The product spinner forwards picks to fragment.updateBatch and also feeds
                // selectedProduct through the inverse listener. Both are passed in one adapter
                // call.
                AdapterViewBindingAdapter.setOnItemSelectedListener(this.mProductSpinner, (AdapterViewBindingAdapter.OnItemSelected) (presenterUpdateBatchSelected), (AdapterViewBindingAdapter.OnNothingSelected)null, mProductSelectedAttrChanged);
                this.mSubmitButton.setOnClickListener(presenterSubmit);
                // The type spinner likewise pairs willUpdateSubTypes with the selectedType inverse
                // listener.
                AdapterViewBindingAdapter.setOnItemSelectedListener(this.mTypeSpinner, (AdapterViewBindingAdapter.OnItemSelected) (presenterUpdateSubTypesSelected), (AdapterViewBindingAdapter.OnNothingSelected)null, mTypeSelectedAttrChanged);
                // The date label is clickable and uses the fragment's willPickDate listener object
                // directly, not a cached stub.
                this.mDateText.setOnClickListener(presenterWillPickDate);
                this.mCreateDetectionButton.setOnClickListener(presenterCreateDetection);
                this.mPickAttachButton.setOnClickListener(presenterPickAttach);
        }
        // The attachment list and the pick button always get opposite visibilities from the same
        // emptiness check.
        if ((dirtyFlags & 0x6080L) != 0) {

                this.mAttachList.setVisibility(fragmentAttachesIsEmptyViewGoneViewVISIBLE);
                // The adapter is built from the attaches list and a creator for the bindingClass
                // row type.
                BindingViewAdapter.setAdapter(this.mAttachList, fragmentAttaches, BindingViewAdapter.creator(fragmentBindingClassNullBindingClass));
                this.mPickAttachButton.setVisibility(fragmentAttachesIsEmpty ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x6800L) != 0) {

                AbsSpinnerBindingAdapter.setEntries(this.mBatchSpinner, BindingViewAdapter.toObservableList(fragmentBatches));
        }
        if ((dirtyFlags & 0x6020L) != 0) {

                AdapterViewBindingAdapter.setSelectedItemPosition(this.mBatchSpinner, (int) (presenterSelectedBatch));
        }
        // Runs only on a full invalidation, such as the one the constructor requests. The batch
        // spinner and the two text boxes get their inverse listeners here once, not on every
        // fragment change.
        if ((dirtyFlags & 0x4000L) != 0) {

                AdapterViewBindingAdapter.setOnItemSelectedListener(this.mBatchSpinner, (AdapterViewBindingAdapter.OnItemSelected)null, (AdapterViewBindingAdapter.OnNothingSelected)null, mBatchSelectedAttrChanged);
                TextViewBindingAdapter.setTextWatcher(this.mContentEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mContentAttrChanged);
                TextViewBindingAdapter.setTextWatcher(this.mOperatorEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mOperatorAttrChanged);
        }
        // The type spinner is filled from fragment.types, which holds Detection.Type.Data items.
        if ((dirtyFlags & 0x6008L) != 0) {

                AbsSpinnerBindingAdapter.setEntries(this.mTypeSpinner, BindingViewAdapter.toObservableList(fragmentTypes));
        }
        // Applies the type position after its entries, which are set just above when both are
        // dirty.
        if ((dirtyFlags & 0x7000L) != 0) {

                AdapterViewBindingAdapter.setSelectedItemPosition(this.mTypeSpinner, (int) (presenterSelectedType));
        }
        // Shows the date as a "yyyy-MM-dd" string from UTCDateTimeFormat.
        if ((dirtyFlags & 0x6100L) != 0) {

                TextViewBindingAdapter.setText(this.mDateText, fragmentDateUTCDateTimeFormatFormatFragmentDateGet);
        }
        // Writes content back into the box. On the round trip started by the inverse listener,
        // this is the same text the user just typed.
        if ((dirtyFlags & 0x6400L) != 0) {

                TextViewBindingAdapter.setText(this.mContentEdit, presenterContent);
        }
        // Writes the operator text, which is null when the fragment or its operator field is null.
        if ((dirtyFlags & 0x6040L) != 0) {

                TextViewBindingAdapter.setText(this.mOperatorEdit, presenterOperator);
        }
        // Rebuilds the detection list adapter from the detail list and bindingDetail. It runs on
        // bit 0x1 as well as on a fragment change or full refresh.
        if ((dirtyFlags & 0x6001L) != 0) {

                BindingViewAdapter.setAdapter(this.mDetectionList, fragmentDetail, BindingViewAdapter.creator(fragmentBindingDetailNullBindingDetail));
        }
        // Shows the create-detection button only while at least one subtype exists.
        if ((dirtyFlags & 0x6200L) != 0) {

                this.mCreateDetectionButton.setVisibility(fragmentSubTypesJavaLangObjectNullViewGoneViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnItemSelectedImpl implements AdapterViewBindingAdapter.OnItemSelected{
        /**
         * The fragment whose updateBatch receives the product spinner's selections.
         */
        private CreateProductTestFragment value;
        public OnItemSelectedImpl setValue(CreateProductTestFragment value) {
            this.value = value;
            // Returns null for a null fragment, so the caller's ternary would install no listener.
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(AdapterView parent, View view, int position, long id) {
            // Passes all four selection arguments straight through to the fragment.
            this.value.updateBatch(parent, view, position, id); 
        }
    }
    /**
     * Click stub for the create-detection button, forwarding to willCreateDetection.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CreateProductTestFragment value;
        public OnClickListenerImpl setValue(CreateProductTestFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.willCreateDetection(arg0); 
        }
    }
    /**
     * Click stub for the pick-attachment button, forwarding to willPickAttach.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private CreateProductTestFragment value;
        public OnClickListenerImpl2 setValue(CreateProductTestFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.willPickAttach(arg0); 
        }
    }
    /**
     * Click stub for the submit button. It calls willSubmit through a CreateProductBaseFragment
     * cast.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private CreateProductTestFragment value;
        public OnClickListenerImpl1 setValue(CreateProductTestFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            ((CreateProductBaseFragment) this.value).willSubmit(arg0); 
        }
    }
    /**
     * Selection stub for the type spinner, forwarding to willUpdateSubTypes.
     */
    public static class OnItemSelectedImpl1 implements AdapterViewBindingAdapter.OnItemSelected{
        private CreateProductTestFragment value;
        public OnItemSelectedImpl1 setValue(CreateProductTestFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(AdapterView parent, View view, int position, long id) {
            this.value.willUpdateSubTypes(parent, view, position, id); 
        }
    }

    /**
     * Inflates with the default DataBindingComponent, with the root and attach flag passed
     * through.
     */
    public static FragmentTcAgriQscCreateProductTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTcAgriQscCreateProductTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns a binding for it, which is cast to this
        // class.
        return (FragmentTcAgriQscCreateProductTestBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_tc_agri_qsc_create_product_test, root, attachToRoot, bindingComponent);
    }

    public static FragmentTcAgriQscCreateProductTestBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTcAgriQscCreateProductTestBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then binds through bind, which checks the root
        // tag.
        return bind(inflater.inflate(R.layout.fragment_tc_agri_qsc_create_product_test, null, false), bindingComponent);
    }

    public static FragmentTcAgriQscCreateProductTestBinding bind(View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTcAgriQscCreateProductTestBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string. A view from any other layout gets a
        // RuntimeException naming the tag it had.
        if (!"layout/fragment_tc_agri_qsc_create_product_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the views, clears their tags and schedules the first full refresh.
        return new FragmentTcAgriQscCreateProductTestBinding(bindingComponent, view);
    }
}
