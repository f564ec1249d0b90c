/*
 * Connects a product-certificate form to a CreateProductCertFragment in both directions: spinners,
 * text fields, date labels, an attachment list, a picker button and a submit button. When one of
 * the fragment's observable fields changes, onFieldChange ORs that field's bit into mDirtyFlags.
 * setFragment and invalidateAll set two higher bits that force every field to be reread.
 * executeBindings takes and clears those bits, rereads only the flagged fields, re-subscribes to
 * them and pushes the values into the views. In the other direction, inverse listeners copy
 * spinner positions and typed text back into the fragment, and small listener classes forward
 * clicks and selections to fragment methods.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.BindingViewAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Date;

import tc.agri.qsc.data.Attachment;
import tc.agri.qsc.data.Product;
import tc.agri.qsc.data.ProductCert;
import tc.agri.qsc.layout.CreateProductBaseFragment;
import tc.agri.qsc.layout.CreateProductCertFragment;
import tc.agriculture.R;
import tc.data.OrgNode;

/**
 * Keeps one final field per bound view and a single mutable fragment reference. Every view update
 * is driven by the bit set in mDirtyFlags, so a new input must get its own bit and a matching mask
 * in executeBindings.
 */
public class FragmentQscEditProductCertBinding extends ViewDataBinding {

    /**
     * There are no included layouts and no views bound by id alone, so every view is reached by
     * its index in the array that mapBindings returns.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds =
            null;

    // views
    public final android.support.v4.widget.NestedScrollView fragmentTcAgriQscCreateProductCert;
    /**
     * Index 10: its click runs willSubmit, and its enabled state follows canInput.
     */
    private final android.widget.Button mboundView10;
    /**
     * Index 2: lists the certificate types and is two-way bound to selectedType, with no fragment
     * selection callback.
     */
    private final android.widget.Spinner mboundView2;
    /**
     * Index 3: lists products, is two-way bound to selectedProduct, and also forwards each
     * selection to updateBatch.
     */
    private final android.widget.Spinner mboundView3;
    /**
     * Index 4: edit text two-way bound to content.
     */
    private final com.rengwuxian.materialedittext.MaterialEditText mboundView4;
    /**
     * Index 5: shows date as a yyyy-MM-dd string; a click runs the fragment's willPickDate
     * listener.
     */
    private final android.widget.TextView mboundView5;
    /**
     * Index 6: edit text two-way bound to operator.
     */
    private final com.rengwuxian.materialedittext.MaterialEditText mboundView6;
    /**
     * Index 7: shows validUntil as a yyyy-MM-dd string; a click runs willPickUntilDate.
     */
    private final android.widget.TextView mboundView7;
    /**
     * Index 8: a click runs willPickAttach; canInput controls whether it is clickable.
     */
    private final android.widget.ImageButton mboundView8;
    /**
     * Index 9: shows attaches and is set to GONE while that list is empty or null.
     */
    private final android.support.v7.widget.RecyclerView mboundView9;
    /**
     * Index 1: lists orgNodes, is two-way bound to selectedOrgNode, and forwards each selection to
     * updateProperty.
     */
    public final android.widget.Spinner spinnerFarm;
    // variables
    private CreateProductCertFragment mFragment;
    /**
     * The first bind with a non-null fragment creates these listener objects, and later binds
     * reuse them; setValue repoints them at the current fragment instead of allocating new ones on
     * each rebind.
     */
    private tc.agriculture.databinding.FragmentQscEditProductCertBinding.OnItemSelectedImpl mFragmentUpdateBatchAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected;
    private tc.agriculture.databinding.FragmentQscEditProductCertBinding.OnItemSelectedImpl1 mFragmentUpdatePropertyAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected;
    private tc.agriculture.databinding.FragmentQscEditProductCertBinding.OnClickListenerImpl mFragmentWillSubmitAndroidViewViewOnClickListener;
    private tc.agriculture.databinding.FragmentQscEditProductCertBinding.OnClickListenerImpl1 mFragmentWillPickAttachAndroidViewViewOnClickListener;
    /**
     * Bits 0 to 11 mark changed fragment fields, bit 12 a new fragment and bit 13 a full refresh.
     * The constructor's invalidateAll replaces this all-ones start value with 0x2000.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Takes an inflated root, pulls the 11 views out by index, tags the root with this binding and
     * schedules the first bind.
     */
    public FragmentQscEditProductCertBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 is the number of observable slots (local ids 0 to 11) that updateRegistration and
        // onFieldChange use for the fragment's fields.
        super(bindingComponent, root, 12);
        // Returns the 11 views in layout index order; index 0 is the scroll view root.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.fragmentTcAgriQscCreateProductCert = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.fragmentTcAgriQscCreateProductCert.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.Spinner) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Spinner) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.rengwuxian.materialedittext.MaterialEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.rengwuxian.materialedittext.MaterialEditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageButton) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.support.v7.widget.RecyclerView) bindings[9];
        this.mboundView9.setTag(null);
        this.spinnerFarm = (android.widget.Spinner) bindings[1];
        this.spinnerFarm.setTag(null);
        // Tagging the root lets DataBindingUtil find this binding again from the view.
        setRootTag(root);
        // Sets bit 13 and requests a rebind. The first executeBindings therefore installs the text
        // watchers and spinner inverse listeners, and it reads every field because every section
        // mask contains 0x2000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setFragment((CreateProductCertFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 12, which every section checks, so the next bind rereads all fields and moves each
     * slot's registration from the old fragment's observables to the new ones. With null, every
     * read keeps its default (null, 0 or false), click and selection listeners are cleared, and
     * canInput false disables the inputs.
     */
    public void setFragment(CreateProductCertFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public CreateProductCertFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentValidUntil((android.databinding.ObservableField<Date>) object, fieldId);
            case 1 :
                return onChangeFragmentSelectedProduct((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeFragmentCanInput((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeFragmentOrgNodes((android.databinding.ObservableList<OrgNode>) object, fieldId);
            case 4 :
                return onChangeFragmentTypes((android.databinding.ObservableList<ProductCert.Type>) object, fieldId);
            case 5 :
                return onChangeFragmentProducts((android.databinding.ObservableList<Product>) object, fieldId);
            case 6 :
                return onChangeFragmentOperator((android.databinding.ObservableField<CharSequence>) object, fieldId);
            case 7 :
                return onChangeFragmentAttaches((android.databinding.ObservableList<Attachment>) object, fieldId);
            case 8 :
                return onChangeFragmentDate((android.databinding.ObservableField<Date>) object, fieldId);
            case 9 :
                return onChangeFragmentContent((android.databinding.ObservableField<CharSequence>) object, fieldId);
            case 10 :
                return onChangeFragmentSelectedOrgNode((android.databinding.ObservableInt) object, fieldId);
            case 11 :
                return onChangeFragmentSelectedType((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler here sets its field's bit only for fieldId 0, the id under which a whole-value
     * change of an ObservableField, ObservableInt or ObservableList is reported. Any other id
     * leaves the flags alone and returns false, so no rebind follows.
     */
    private boolean onChangeFragmentValidUntil(android.databinding.ObservableField<Date> Fragment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentSelectedProduct(android.databinding.ObservableInt Fragment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * This one bit controls the enabled or clickable state of nine views.
     */
    private boolean onChangeFragmentCanInput(android.databinding.ObservableBoolean Fragment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentOrgNodes(android.databinding.ObservableList<OrgNode> Fragment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentTypes(android.databinding.ObservableList<ProductCert.Type> Fragment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentProducts(android.databinding.ObservableList<Product> Fragment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentOperator(android.databinding.ObservableField<CharSequence> Fragment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Adding or removing attachments lands here and sets 0x80. The next bind then recomputes the
     * list's visibility and rebinds its adapter.
     */
    private boolean onChangeFragmentAttaches(android.databinding.ObservableList<Attachment> Fragment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentDate(android.databinding.ObservableField<Date> Fragment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentContent(android.databinding.ObservableField<CharSequence> Fragment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentSelectedOrgNode(android.databinding.ObservableInt Fragment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentSelectedType(android.databinding.ObservableInt Fragment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits and causes another pass instead of being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<Date> fragmentValidUntil = null;
        java.util.Date fragmentValidUntilGet = null;
        android.databinding.ObservableInt fragmentSelectedProduct = null;
        int fragmentSelectedProductGet = 0;
        boolean fragmentCanInputGet = false;
        tc.agriculture.databinding.FragmentQscEditProductCertBinding.OnItemSelectedImpl fragmentUpdateBatchAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = null;
        android.databinding.ObservableBoolean fragmentCanInput = null;
        android.databinding.ObservableList<OrgNode> fragmentOrgNodes = null;
        android.databinding.ObservableList<ProductCert.Type> fragmentTypes = null;
        android.databinding.ObservableList<Product> fragmentProducts = null;
        android.databinding.ObservableField<CharSequence> fragmentOperator = null;
        java.lang.CharSequence fragmentOperatorGet = null;
        tc.agriculture.databinding.FragmentQscEditProductCertBinding.OnClickListenerImpl1 fragmentWillPickAttachAndroidViewViewOnClickListener = null;
        android.databinding.ObservableList<Attachment> fragmentAttaches = null;
        java.lang.Class<ItemTcAgriQscProductCertAttachmentBinding> fragmentBindingClass = null;
        android.view.View.OnClickListener fragmentWillPickDate = null;
        int attachesSize = 0;
        boolean attachesSizeInt0 = false;
        android.databinding.ObservableField<Date> fragmentDate = null;
        java.util.Date fragmentDateGet = null;
        android.databinding.ObservableField<CharSequence> fragmentContent = null;
        java.lang.CharSequence fragmentContentGet = null;
        android.view.View.OnClickListener fragmentWillPickUntilDate = null;
        android.databinding.ObservableInt fragmentSelectedOrgNode = null;
        int fragmentSelectedOrgNodeGet = 0;
        int attachesSizeInt0ViewVISIBLEViewGONE = 0;
        android.databinding.ObservableInt fragmentSelectedType = null;
        int fragmentSelectedTypeGet = 0;
        tc.agriculture.databinding.FragmentQscEditProductCertBinding.OnItemSelectedImpl1 fragmentUpdatePropertyAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = null;
        java.lang.String fragmentValidUntilComAgriTcUtilUTCDateTimeFormatValidUntilYyyyMmDd = null;
        java.lang.String fragmentDateComAgriTcUtilUTCDateTimeFormatDateYyyyMmDd = null;
        tc.agriculture.databinding.FragmentQscEditProductCertBinding.OnClickListenerImpl fragmentWillSubmitAndroidViewViewOnClickListenerWillSubmitAndroidViewView = null;
        // mFragment is read once. A setFragment during this pass sets bit 12 again and is handled
        // on the next pass.
        CreateProductCertFragment fragment = mFragment;

        // 0x3fff covers bits 0 to 13, and every later mask lies inside it, so when none of these
        // bits is set no view is touched.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // Each section runs when its own bit, bit 12 or bit 13 is set. updateRegistration
            // moves slot 0's listener to the current validUntil object so later changes arrive in
            // onFieldChange; passing null drops the slot's listener.
            if ((dirtyFlags & 0x3001L) != 0) {
                    if (fragment != null) {
                        // read fragment.validUntil
                        fragmentValidUntil = fragment.validUntil;
                    }
                    updateRegistration(0, fragmentValidUntil);


                    if (fragmentValidUntil != null) {
                        // read fragment.validUntil.get()
                        fragmentValidUntilGet = fragmentValidUntil.get();
                    }


                    // read tc.util.UTCDateTimeFormat.format(fragment.validUntil.get(), "yyyy-MM-dd")
                    fragmentValidUntilComAgriTcUtilUTCDateTimeFormatValidUntilYyyyMmDd = tc.util.UTCDateTimeFormat.format(fragmentValidUntilGet, "yyyy-MM-dd");
            }
            // Example: selectedProduct.set(3) calls onFieldChange with slot 1 and sets 0x2. This
            // section then reads 3, and the product spinner is later moved to position 3.
            if ((dirtyFlags & 0x3002L) != 0) {
                    if (fragment != null) {
                        // read fragment.selectedProduct
                        fragmentSelectedProduct = fragment.selectedProduct;
                    }
                    updateRegistration(1, fragmentSelectedProduct);


                    if (fragmentSelectedProduct != null) {
                        // read fragment.selectedProduct.get()
                        fragmentSelectedProductGet = fragmentSelectedProduct.get();
                    }
            }
            // Only bits 12 and 13 trigger this, because these listeners depend on the fragment
            // object and not on any of its fields. With a null fragment the locals stay null, so
            // the setters further down remove the listeners.
            if ((dirtyFlags & 0x3000L) != 0) {
                    if (fragment != null) {
                        // read fragment::updateBatch
                        fragmentUpdateBatchAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = (((mFragmentUpdateBatchAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected == null) ? (mFragmentUpdateBatchAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = new tc.agriculture.databinding.FragmentQscEditProductCertBinding.OnItemSelectedImpl()) : mFragmentUpdateBatchAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected).setValue(fragment));
                        // read fragment::willSubmit
                        fragmentWillSubmitAndroidViewViewOnClickListenerWillSubmitAndroidViewView = (((mFragmentWillSubmitAndroidViewViewOnClickListener == null) ? (mFragmentWillSubmitAndroidViewViewOnClickListener = new tc.agriculture.databinding.FragmentQscEditProductCertBinding.OnClickListenerImpl()) : mFragmentWillSubmitAndroidViewViewOnClickListener).setValue(fragment));

                        // read fragment::willPickDate
                        fragmentWillPickDate = fragment.willPickDate;

                        // read fragment::willPickUntilDate
                        fragmentWillPickUntilDate = fragment.willPickUntilDate;
                        // read fragment::willPickAttach
                        fragmentWillPickAttachAndroidViewViewOnClickListener = (((mFragmentWillPickAttachAndroidViewViewOnClickListener == null) ? (mFragmentWillPickAttachAndroidViewViewOnClickListener = new tc.agriculture.databinding.FragmentQscEditProductCertBinding.OnClickListenerImpl1()) : mFragmentWillPickAttachAndroidViewViewOnClickListener).setValue(fragment));


                        // read fragment::updateProperty
                        fragmentUpdatePropertyAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = (((mFragmentUpdatePropertyAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected == null) ? (mFragmentUpdatePropertyAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = new tc.agriculture.databinding.FragmentQscEditProductCertBinding.OnItemSelectedImpl1()) : mFragmentUpdatePropertyAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected).setValue(fragment));
                    }
            }
            // With no fragment or no canInput field the value stays false, which disables the
            // inputs.
            if ((dirtyFlags & 0x3004L) != 0) {
                    if (fragment != null) {
                        // read fragment.canInput
                        fragmentCanInput = fragment.canInput;
                    }
                    updateRegistration(2, fragmentCanInput);


                    if (fragmentCanInput != null) {
                        // read fragment.canInput.get()
                        fragmentCanInputGet = fragmentCanInput.get();
                    }
            }
            // The list object itself is handed to the spinner, so only replacing the object or the
            // fragment re-runs this section; a slot is still registered for it.
            if ((dirtyFlags & 0x3008L) != 0) {
                    if (fragment != null) {
                        // read fragment.orgNodes
                        fragmentOrgNodes = fragment.orgNodes;
                    }
                    updateRegistration(3, fragmentOrgNodes);
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                    if (fragment != null) {
                        // read fragment.types
                        fragmentTypes = fragment.types;
                    }
                    updateRegistration(4, fragmentTypes);
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                    if (fragment != null) {
                        // read fragment.products
                        fragmentProducts = fragment.products;
                    }
                    updateRegistration(5, fragmentProducts);
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                    if (fragment != null) {
                        // read fragment.operator
                        fragmentOperator = fragment.operator;
                    }
                    updateRegistration(6, fragmentOperator);


                    if (fragmentOperator != null) {
                        // read fragment.operator.get()
                        fragmentOperatorGet = fragmentOperator.get();
                    }
            }
            // bindingClass has no bit of its own. It is reread only when attaches changes, the
            // fragment changes or a full refresh runs.
            if ((dirtyFlags & 0x3080L) != 0) {
                    if (fragment != null) {
                        // read fragment.bindingClass
                        fragmentBindingClass = fragment.bindingClass;
                        // read fragment.attaches
                        fragmentAttaches = fragment.attaches;
                    }
                    updateRegistration(7, fragmentAttaches);


                    // A null list counts as size 0. Example: 2 attachments give true and VISIBLE;
                    // a null or empty list gives GONE.
                    if (fragmentAttaches != null) {
                        // read fragment.attaches.size()
                        attachesSize = fragmentAttaches.size();
                    }


                    // read (fragment.attaches.size()) > (0)
                    attachesSizeInt0 = (attachesSize) > (0);
                if((dirtyFlags & 0x3080L) != 0) {
                    if(attachesSizeInt0) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read (fragment.attaches.size()) > (0) ? View.VISIBLE : View.GONE
                    attachesSizeInt0ViewVISIBLEViewGONE = ((attachesSizeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Formats the Date here, so the text view receives a string rather than the Date.
            if ((dirtyFlags & 0x3100L) != 0) {
                    if (fragment != null) {
                        // read fragment.date
                        fragmentDate = fragment.date;
                    }
                    updateRegistration(8, fragmentDate);


                    if (fragmentDate != null) {
                        // read fragment.date.get()
                        fragmentDateGet = fragmentDate.get();
                    }


                    // read tc.util.UTCDateTimeFormat.format(fragment.date.get(), "yyyy-MM-dd")
                    fragmentDateComAgriTcUtilUTCDateTimeFormatDateYyyyMmDd = tc.util.UTCDateTimeFormat.format(fragmentDateGet, "yyyy-MM-dd");
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                    if (fragment != null) {
                        // read fragment.content
                        fragmentContent = fragment.content;
                    }
                    updateRegistration(9, fragmentContent);


                    if (fragmentContent != null) {
                        // read fragment.content.get()
                        fragmentContentGet = fragmentContent.get();
                    }
            }
            // selectedOrgNode is reread on its own bit 0x400, independent of the orgNodes list
            // bit.
            if ((dirtyFlags & 0x3400L) != 0) {
                    if (fragment != null) {
                        // read fragment.selectedOrgNode
                        fragmentSelectedOrgNode = fragment.selectedOrgNode;
                    }
                    updateRegistration(10, fragmentSelectedOrgNode);


                    if (fragmentSelectedOrgNode != null) {
                        // read fragment.selectedOrgNode.get()
                        fragmentSelectedOrgNodeGet = fragmentSelectedOrgNode.get();
                    }
            }
            // With no fragment or no selectedType field the position stays 0.
            if ((dirtyFlags & 0x3800L) != 0) {
                    if (fragment != null) {
                        // read fragment.selectedType
                        fragmentSelectedType = fragment.selectedType;
                    }
                    updateRegistration(11, fragmentSelectedType);


                    if (fragmentSelectedType != null) {
                        // read fragment.selectedType.get()
                        fragmentSelectedTypeGet = fragmentSelectedType.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3004L) != 0) {

            // One flag drives every input: views that take typed input or start an action are
            // enabled or disabled, while the spinners and image button are only made clickable or
            // not.
            this.mboundView10.setEnabled(fragmentCanInputGet);
            this.mboundView2.setClickable(fragmentCanInputGet);
            this.mboundView3.setClickable(fragmentCanInputGet);
            this.mboundView4.setEnabled(fragmentCanInputGet);
            this.mboundView5.setEnabled(fragmentCanInputGet);
            this.mboundView6.setEnabled(fragmentCanInputGet);
            this.mboundView7.setEnabled(fragmentCanInputGet);
            this.mboundView8.setClickable(fragmentCanInputGet);
            this.spinnerFarm.setClickable(fragmentCanInputGet);
        }
        if ((dirtyFlags & 0x3000L) != 0) {

            // Each call replaces the previous listener, and null clears it. On the product and
            // farm spinners the library adapter wraps the fragment callback together with the
            // inverse listener, so one selection both writes the position back and calls
            // updateBatch or updateProperty.
            this.mboundView10.setOnClickListener(fragmentWillSubmitAndroidViewViewOnClickListenerWillSubmitAndroidViewView);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView3, fragmentUpdateBatchAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, mboundView3androidSelectedItemPositionAttrChanged);
            this.mboundView5.setOnClickListener(fragmentWillPickDate);
            this.mboundView7.setOnClickListener(fragmentWillPickUntilDate);
            this.mboundView8.setOnClickListener(fragmentWillPickAttachAndroidViewViewOnClickListener);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerFarm, fragmentUpdatePropertyAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, spinnerFarmandroidSelectedItemPositionAttrChanged);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            // Entries are replaced before the selection section below, so the stored position is
            // applied to the current list.
            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.mboundView2, BindingViewAdapter.toObservableList(fragmentTypes));
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            // Example: selectedType 2 selects the third entry of the type list set just above.
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView2, fragmentSelectedTypeGet);
        }
        if ((dirtyFlags & 0x2000L) != 0) {

            // Runs only on bit 13, so these watchers are installed once per invalidateAll and not
            // on setFragment. That is enough because each inverse listener reads mFragment when it
            // fires.
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView2, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, mboundView2androidSelectedItemPositionAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            // Product entries are set before the product position section below, for the same
            // reason as the type spinner.
            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.mboundView3, BindingViewAdapter.toObservableList(fragmentProducts));
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            // A position that falls outside the new entries is passed on unchanged.
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView3, fragmentSelectedProductGet);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            // Typed text reaches content through the text watcher, and the resulting change
            // notification brings the same value back to this view on the next bind.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, fragmentContentGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            // Shows the formatted date computed in the section for bit 0x100.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, fragmentDateComAgriTcUtilUTCDateTimeFormatDateYyyyMmDd);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            // Shows operator, which the inverse listener updates as the user types.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, fragmentOperatorGet);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            // Shows the formatted validUntil computed in the section for bit 0x1.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, fragmentValidUntilComAgriTcUtilUTCDateTimeFormatValidUntilYyyyMmDd);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            // Visibility is set before the adapter is rebuilt from the list and a row creator
            // built from bindingClass.
            this.mboundView9.setVisibility(attachesSizeInt0ViewVISIBLEViewGONE);
            BindingViewAdapter.setAdapter(this.mboundView9, fragmentAttaches, BindingViewAdapter.creator(fragmentBindingClass));
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            // Farm entries are set before the farm position section below.
            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spinnerFarm, BindingViewAdapter.toObservableList(fragmentOrgNodes));
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            // Moves the farm spinner to selectedOrgNode after its entries are in place.
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerFarm, fragmentSelectedOrgNodeGet);
        }
    }

    /**
     * Same as the overload below, using the default binding component.
     */
    public static FragmentQscEditProductCertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentQscEditProductCertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates under the given parent, attaching only when attachToRoot is true, and lets
        // DataBindingUtil build and return the binding.
        return (FragmentQscEditProductCertBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_qsc_edit_product_cert, root, attachToRoot, bindingComponent);
    }
    public static FragmentQscEditProductCertBinding inflate(LayoutInflater inflater) {
        // Same as the overload below, using the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentQscEditProductCertBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.fragment_qsc_edit_product_cert, null, false), bindingComponent);
    }
    public static FragmentQscEditProductCertBinding bind(View view) {
        // Same as the overload below, using the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentQscEditProductCertBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying exactly this layout tag is accepted; any other tag, or none, throws
        // a RuntimeException that names the tag found.
        if (!"layout/fragment_qsc_edit_product_cert_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentQscEditProductCertBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnItemSelectedImpl implements android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        private CreateProductCertFragment value;
        /**
         * Stores the fragment and returns this, or null for a null fragment so that no listener
         * gets installed.
         */
        public OnItemSelectedImpl setValue(CreateProductCertFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView parent, android.view.View view, int position, long id) {
            // executeBindings calls setValue only with a non-null fragment, and only then attaches
            // this object, so value is set whenever this runs.
            value.updateBatch(parent, view, position, id);
        }
    }
    public static class OnItemSelectedImpl1 implements android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        private CreateProductCertFragment value;
        /**
         * Same null rule as the other stubs: a null fragment yields no listener.
         */
        public OnItemSelectedImpl1 setValue(CreateProductCertFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView parent, android.view.View view, int position, long id) {
            // Used for the farm spinner; forwards the selection to updateProperty.
            value.updateProperty(parent, view, position, id);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CreateProductCertFragment value;
        public OnClickListenerImpl setValue(CreateProductCertFragment value) {
            this.value = value;
            // Same null rule: a null fragment yields no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            ((CreateProductBaseFragment) value).willSubmit(view);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private CreateProductCertFragment value;
        public OnClickListenerImpl1 setValue(CreateProductCertFragment value) {
            this.value = value;
            // Same null rule: a null fragment yields no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Used for the image button; forwards the click to willPickAttach.
            value.willPickAttach(view);
        }
    }
    /**
     * Writes the type spinner's position back into selectedType. mFragment is read into a local
     * once, so the null checks and the write use the same object. Example: picking the first entry
     * stores 0, which sets 0x800 through onFieldChange, and the next bind reselects position 0.
     */
    private android.databinding.InverseBindingListener mboundView2androidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.selectedType.get()
            //         is fragment.selectedType.set((int) callbackArg_0)
            int callbackArg_0 = mboundView2.getSelectedItemPosition();
            // localize variables for thread safety
            // fragment.selectedType != null
            boolean fragmentSelectedTypeJavaLangObjectNull = false;
            // fragment
            CreateProductCertFragment fragment = mFragment;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment.selectedType
            android.databinding.ObservableInt fragmentSelectedType = null;



            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentSelectedType = fragment.selectedType;

                fragmentSelectedTypeJavaLangObjectNull = (fragmentSelectedType) != (null);
                if (fragmentSelectedTypeJavaLangObjectNull) {




                    fragmentSelectedType.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes the product spinner's position back into selectedProduct. If nothing is selected, the
     * spinner reports -1 and that value is stored.
     */
    private android.databinding.InverseBindingListener mboundView3androidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.selectedProduct.get()
            //         is fragment.selectedProduct.set((int) callbackArg_0)
            int callbackArg_0 = mboundView3.getSelectedItemPosition();
            // localize variables for thread safety
            // fragment.selectedProduct != null
            boolean fragmentSelectedProductJavaLangObjectNull = false;
            // fragment
            CreateProductCertFragment fragment = mFragment;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment.selectedProduct
            android.databinding.ObservableInt fragmentSelectedProduct = null;



            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentSelectedProduct = fragment.selectedProduct;

                fragmentSelectedProductJavaLangObjectNull = (fragmentSelectedProduct) != (null);
                if (fragmentSelectedProductJavaLangObjectNull) {




                    fragmentSelectedProduct.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reads the edit text as a String and stores it into content. Nothing is written when the
     * fragment or its content field is null.
     */
    private android.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.content.get()
            //         is fragment.content.set((java.lang.CharSequence) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // fragment.content != null
            boolean fragmentContentJavaLangObjectNull = false;
            // fragment
            CreateProductCertFragment fragment = mFragment;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment.content
            android.databinding.ObservableField<java.lang.CharSequence> fragmentContent = null;



            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentContent = fragment.content;

                fragmentContentJavaLangObjectNull = (fragmentContent) != (null);
                if (fragmentContentJavaLangObjectNull) {




                    fragmentContent.set(((java.lang.CharSequence) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same as the content listener, but for the operator field and the edit text at index 6.
     */
    private android.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.operator.get()
            //         is fragment.operator.set((java.lang.CharSequence) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // fragment
            CreateProductCertFragment fragment = mFragment;
            // fragment.operator != null
            boolean fragmentOperatorJavaLangObjectNull = false;
            // fragment.operator
            android.databinding.ObservableField<java.lang.CharSequence> fragmentOperator = null;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;



            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentOperator = fragment.operator;

                fragmentOperatorJavaLangObjectNull = (fragmentOperator) != (null);
                if (fragmentOperatorJavaLangObjectNull) {




                    fragmentOperator.set(((java.lang.CharSequence) callbackArg_0));
                }
            }
        }
    };
    /**
     * Writes the farm spinner's position back into selectedOrgNode. The setter's notification then
     * sets 0x400, and the next bind reapplies the same position.
     */
    private android.databinding.InverseBindingListener spinnerFarmandroidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.selectedOrgNode.get()
            //         is fragment.selectedOrgNode.set((int) callbackArg_0)
            int callbackArg_0 = spinnerFarm.getSelectedItemPosition();
            // localize variables for thread safety
            // fragment.selectedOrgNode != null
            boolean fragmentSelectedOrgNodeJavaLangObjectNull = false;
            // fragment
            CreateProductCertFragment fragment = mFragment;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment.selectedOrgNode
            android.databinding.ObservableInt fragmentSelectedOrgNode = null;



            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentSelectedOrgNode = fragment.selectedOrgNode;

                fragmentSelectedOrgNodeJavaLangObjectNull = (fragmentSelectedOrgNode) != (null);
                if (fragmentSelectedOrgNodeJavaLangObjectNull) {




                    fragmentSelectedOrgNode.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): fragment.validUntil
        flag 1 (0x2L): fragment.selectedProduct
        flag 2 (0x4L): fragment.canInput
        flag 3 (0x8L): fragment.orgNodes
        flag 4 (0x10L): fragment.types
        flag 5 (0x20L): fragment.products
        flag 6 (0x40L): fragment.operator
        flag 7 (0x80L): fragment.attaches
        flag 8 (0x100L): fragment.date
        flag 9 (0x200L): fragment.content
        flag 10 (0x400L): fragment.selectedOrgNode
        flag 11 (0x800L): fragment.selectedType
        flag 12 (0x1000L): fragment
        flag 13 (0x2000L): null
        flag 14 (0x4000L): attachesSizeInt0 ? android.view.View.VISIBLE : android.view.View.GONE, false branch
        flag 15 (0x8000L): attachesSizeInt0 ? android.view.View.VISIBLE : android.view.View.GONE, true branch
    flag mapping end*/
}
