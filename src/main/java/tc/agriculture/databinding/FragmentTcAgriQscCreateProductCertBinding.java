/*
 * Binds a form layout to a CreateProductCertFragment. Ten views found by mapBindings are filled
 * from the fragment's observable fields and lists, and edits in the two spinners and two text
 * boxes are written back into those fields. Each observable is registered under a local id from 0
 * to 9; a change reaches onFieldChange, which sets a bit in mDirtyFlags so that a rebind is
 * scheduled. executeBindings takes and clears those bits under the object lock, reads only the
 * groups whose bits are set, and pushes the values into the views. Bit 0x400 (new fragment) and
 * bit 0x800 (full invalidation) force every value group.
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
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import tc.agri.qsc.data.Product;
import tc.agri.qsc.data.ProductCert;
import tc.agri.qsc.layout.CreateProductCertFragment;
import tc.agriculture.R;
import tc.util.UTCDateTimeFormat;

/**
 * Holds the ten views of the layout and the single bound fragment; every write to a view happens
 * inside executeBindings, never directly from a setter.
 */
public class FragmentTcAgriQscCreateProductCertBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both are null, so mapBindings gets no included layouts and no id-only views and finds
        // each of the ten views by its binding tag alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Root of the layout, bindings[0]; it is the only view exposed publicly.
     */
    public final NestedScrollView fragmentTcAgriQscCreateProductCert;
    /**
     * Spinner whose entries are fragment.types and whose selected position is kept in step with
     * fragment.selectedType in both directions.
     */
    @NonNull
    private final Spinner mboundView1;
    /**
     * Spinner whose entries are fragment.products; its position is two-way with
     * fragment.selectedProduct, and each selection is also forwarded to fragment.updateBatch.
     */
    @NonNull
    private final Spinner mboundView2;
    /**
     * Text box kept two-way with fragment.content.
     */
    @NonNull
    private final EditText mboundView3;
    /**
     * Shows fragment.date as yyyy-MM-dd; a click runs fragment.willPickDate.
     */
    @NonNull
    private final TextView mboundView4;
    /**
     * Text box kept two-way with fragment.operator.
     */
    @NonNull
    private final EditText mboundView5;
    /**
     * Shows fragment.validUntil as yyyy-MM-dd; a click runs fragment.willPickUntilDate.
     */
    @NonNull
    private final TextView mboundView6;
    /**
     * Button that runs willPickAttach; it is visible only while the attachment list is empty or
     * null.
     */
    @NonNull
    private final ImageButton mboundView7;
    /**
     * List of fragment.attaches; it is visible only while that list has at least one element, so
     * exactly one of this and mboundView7 shows.
     */
    @NonNull
    private final RecyclerView mboundView8;
    /**
     * Button whose click runs willSubmit on the fragment.
     */
    @NonNull
    private final Button mboundView9;
    /**
     * The three listener holders are created lazily on the first bind that has a fragment and are
     * then reused, with setValue only retargeting them.
     */
    private OnItemSelectedImpl mOnItemSelectedListener;
    private OnClickListenerImpl mWillSubmitListener;
    private OnClickListenerImpl1 mPickAttachListener;
    /**
     * The only binding variable; listeners read it without the lock, copying it into a local first
     * so one callback sees one fragment.
     */
    private CreateProductCertFragment mFragment;
    /**
     * Runs after the spinner's selection changes and copies the new position into
     * fragment.selectedType. That set fires onFieldChange id 9, which leads to a rebind; the
     * library setter for the selected position skips an equal position, so the round trip ends
     * there.
     */
    private InverseBindingListener mboundView1androidSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // spinner position -> model.selectedType
            int ___callbackArg_0 = mboundView1.getSelectedItemPosition();
            // localize variables for thread safety
            // model
            CreateProductCertFragment model = mFragment;
            boolean modelSelectedTypeJavaLangObjectNull = false;
            // model.selectedType
            ObservableInt modelSelectedType = null;
            boolean modelSelectedTypeSet22 = false;

            // With no fragment bound, or a null selectedType, the user's choice is dropped rather
            // than stored.
            modelSelectedTypeJavaLangObjectNull = (model) != (null);
            if (modelSelectedTypeJavaLangObjectNull) {


                modelSelectedType = model.selectedType;

                modelSelectedTypeSet22 = (modelSelectedType) != (null);
                if (modelSelectedTypeSet22) {



                    modelSelectedType.set(___callbackArg_0);
                }
            }

        }
    };
    /**
     * Same round trip as the first spinner, but for fragment.selectedProduct, local id 1 and bit
     * 0x2.
     */
    private InverseBindingListener mboundView2androidSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // spinner position -> model.selectedProduct
            int ___callbackArg_0 = mboundView2.getSelectedItemPosition();
            // localize variables for thread safety
            // model
            CreateProductCertFragment model = mFragment;
            boolean modelSelectedProductJavaLangObjectNull = false;
            // model.selectedProduct
            ObservableInt modelSelectedProduct = null;
            boolean modelSelectedProductSet22 = false;

            modelSelectedProductJavaLangObjectNull = (model) != (null);
            if (modelSelectedProductJavaLangObjectNull) {


                modelSelectedProduct = model.selectedProduct;

                modelSelectedProductSet22 = (modelSelectedProduct) != (null);
                if (modelSelectedProductSet22) {



                    modelSelectedProduct.set(___callbackArg_0);
                }
            }

        }
    };
    /**
     * Runs after each edit of mboundView3 and stores the text in fragment.content. That set fires
     * id 8 and a rebind; TextViewBindingAdapter.setText compares contents before writing, so the
     * echo back does not loop or move the cursor.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // edited text -> model.content
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // model.content != null
            boolean modelContentJavaLangObjectNull = false;
            // model.content
            ObservableField<CharSequence> modelContent = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            CreateProductCertFragment model = mFragment;
            // model.content.set((CharSequence) callbackArg_0)
            boolean modelContentSet22 = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelContent = model.content;

                modelContentJavaLangObjectNull = (modelContent) != (null);
                if (modelContentJavaLangObjectNull) {




                    // The set is deferred until both null checks have passed; the flag alone
                    // carries the decision out of the nested ifs.
                    modelContentSet22 = true;
                }
            }
            if (modelContentSet22) {
                modelContent.set(((CharSequence) (callbackArg_0)));
            }
        }
    };
    /**
     * Same edit round trip for mboundView5 and fragment.operator, local id 5 and bit 0x20.
     */
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // edited text -> model.operator
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // model.operator != null
            boolean modelOperatorJavaLangObjectNull = false;
            // model.operator
            ObservableField<CharSequence> modelOperator = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            CreateProductCertFragment model = mFragment;
            // model.operator.set((CharSequence) callbackArg_0)
            boolean modelOperatorSet22 = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelOperator = model.operator;

                modelOperatorJavaLangObjectNull = (modelOperator) != (null);
                if (modelOperatorJavaLangObjectNull) {




                    modelOperatorSet22 = true;
                }
            }
            if (modelOperatorSet22) {
                modelOperator.set(((CharSequence) (callbackArg_0)));
            }
        }
    };
    /**
     * Pending-change bits: 0x1 validUntil, 0x2 selectedProduct, 0x4 canInput, 0x8 types, 0x10
     * products, 0x20 operator, 0x40 attaches, 0x80 date, 0x100 content, 0x200 selectedType, 0x400
     * new fragment, 0x800 full invalidation. The initial -1 is replaced by the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentTcAgriQscCreateProductCertBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the number of local observable ids, 0 to 9, and matches the cases handled in
        // onFieldChange.
        super(bindingComponent, root, 10);
        // Array slots 0 to 9 follow the views' binding tags, and the casts below depend on the
        // layout declaring those exact view types.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.fragmentTcAgriQscCreateProductCert = (NestedScrollView) bindings[0];
        // Each view's tag is cleared once it has been mapped, so the binding tags do not stay on
        // the views.
        this.fragmentTcAgriQscCreateProductCert.setTag(null);
        this.mboundView1 = (Spinner) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Spinner) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (RecyclerView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (Button) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // Schedules the first full bind; until it runs, the views show the layout's defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORs: every value mask below includes 0x800, so this one bit
            // already forces all groups and covers any pending bits.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any change until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 4 is the fragment; any other id returns false so the caller knows the
            // variable was not taken.
            case 4:
                // A variable of the wrong type fails here with a ClassCastException.
                setFragment((CreateProductCertFragment) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is accepted: the next pass then finds no observables, unregisters every slot, and
     * pushes defaults of false, 0 and null, so for example all inputs become disabled.
     */
    public void setFragment(@Nullable CreateProductCertFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            // OR keeps bits already pending, so an earlier field change in the same frame is still
            // applied.
            mDirtyFlags |= 0x400L;
        }
        // Tells listeners on this binding that variable 4 changed, before the rebind is scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public CreateProductCertFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so this switch
        // must mirror those ids; an unknown id returns false and causes no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeFragmentValidUntil((ObservableField<Date>) object, fieldId);
            case 1:
                return onChangeFragmentSelectedProduct((ObservableInt) object, fieldId);
            case 2:
                return onChangeFragmentCanInput((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeFragmentTypes((ObservableList<ProductCert.Type>) object, fieldId);
            case 4:
                return onChangeFragmentProducts((ObservableList<Product>) object, fieldId);
            case 5:
                return onChangeFragmentOperator((ObservableField<CharSequence>) object, fieldId);
            case 6:
                return onChangeFragmentAttaches((ObservableList<Attachment>) object, fieldId);
            case 7:
                return onChangeFragmentDate((ObservableField<Date>) object, fieldId);
            case 8:
                return onChangeFragmentContent((ObservableField<CharSequence>) object, fieldId);
            case 9:
                return onChangeFragmentSelectedType((ObservableInt) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 means the observable as a whole changed; only then is the bit set and true
     * returned so that a rebind follows. Any other fieldId is ignored.
     */
    private boolean onChangeFragmentValidUntil(ObservableField<Date> FragmentValidUntil, int fieldId) {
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

    private boolean onChangeFragmentSelectedProduct(ObservableInt FragmentSelectedProduct, int fieldId) {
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

    private boolean onChangeFragmentCanInput(ObservableBoolean FragmentCanInput, int fieldId) {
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
     * List observables are handled the same way: a change reported with fieldId 0 marks bit 0x8,
     * which later re-sets mboundView1's entries.
     */
    private boolean onChangeFragmentTypes(ObservableList<ProductCert.Type> FragmentTypes, int fieldId) {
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

    private boolean onChangeFragmentProducts(ObservableList<Product> FragmentProducts, int fieldId) {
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

    private boolean onChangeFragmentOperator(ObservableField<CharSequence> FragmentOperator, int fieldId) {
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

    private boolean onChangeFragmentAttaches(ObservableList<Attachment> FragmentAttaches, int fieldId) {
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

    private boolean onChangeFragmentDate(ObservableField<Date> FragmentDate, int fieldId) {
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

    private boolean onChangeFragmentContent(ObservableField<CharSequence> FragmentContent, int fieldId) {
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

    private boolean onChangeFragmentSelectedType(ObservableInt FragmentSelectedType, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change arriving mid-pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fragmentValidUntilGetTcUtilUTCDateTimeFormatFormatJavaUtilDateJavaLangString = null;
        boolean fragmentCanInputGet = false;
        boolean fragmentAttachesSize0 = false;
        int fragmentAttachesSize = 0;
        int fragmentAttachesSize0ViewVISIBLEViewGONE = 0;
        boolean fragmentAttachesSize0Boolean0 = false;
        int fragmentAttachesSize0Boolean0ViewVISIBLEViewGONE = 0;
        java.lang.CharSequence fragmentOperatorGet = null;
        java.util.Date fragmentValidUntilGet = null;
        android.view.View.OnClickListener fragmentWillPickDate = null;
        AdapterViewBindingAdapter.OnItemSelected fragmentUpdateBatch = null;
        android.databinding.ObservableBoolean fragmentCanInput = null;
        java.lang.Class<tc.agriculture.databinding.ItemTcAgriQscProductCertAttachmentBinding> fragmentBindingClass = null;
        java.util.Date fragmentDateGet = null;
        android.databinding.ObservableField<java.util.Date> fragmentValidUntil = null;
        android.databinding.ObservableList<tc.agri.qsc.data.ProductCert.Type> fragmentTypes = null;
        android.view.View.OnClickListener fragmentWillPickUntilDate = null;
        java.lang.String fragmentDateGetTcUtilUTCDateTimeFormatFormatJavaUtilDateJavaLangString = null;
        android.databinding.ObservableList<tc.agri.qsc.data.Product> fragmentProducts = null;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentOperator = null;
        // The fragment is read once, so all groups in this pass use the same fragment even if
        // setFragment runs meanwhile.
        CreateProductCertFragment fragment = mFragment;
        java.lang.CharSequence fragmentContentGet = null;
        ObservableInt fragmentSelectedProduct = null;
        int fragmentSelectedProductGet = 0;
        android.databinding.ObservableField<java.util.Date> fragmentDate = null;
        android.databinding.ObservableList<tc.agri.qsc.data.Attachment> fragmentAttaches = null;
        android.view.View.OnClickListener fragmentWillSubmit = null;
        ObservableField<CharSequence> fragmentContent = null;
        int fragmentSelectedTypeGet = 0;
        android.view.View.OnClickListener fragmentPickAttach = null;
        android.databinding.ObservableInt fragmentSelectedType = null;

        // 0xfff covers bits 0x1 to 0x800; when none are set, no value is read and the locals keep
        // their defaults.
        if ((dirtyFlags & 0xfffL) != 0) {


            // 0xc01 is full, new fragment or validUntil. For example, flags of only 0x100
            // (content) give 0x100 & 0xc01 = 0, so this group is skipped.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (fragment != null) {
                        // read fragment.validUntil
                        fragmentValidUntil = fragment.validUntil;
                    }
                    // Registering on every pass moves the subscription to the current object:
                    // after a new fragment, slot 0 follows its validUntil, and a null unregisters
                    // the slot.
                    updateRegistration(0, fragmentValidUntil);


                    if (fragmentValidUntil != null) {
                        // read fragment.validUntil.get()
                        fragmentValidUntilGet = fragmentValidUntil.get();
                    }


                    // read tc.util.UTCDateTimeFormat.format(fragment.validUntil.get(), "yyyy-MM-dd")
                    fragmentValidUntilGetTcUtilUTCDateTimeFormatFormatJavaUtilDateJavaLangString = UTCDateTimeFormat.format(fragmentValidUntilGet, "yyyy-MM-dd");
            }
            // 0xc02 is full, new fragment or selectedProduct.
            if ((dirtyFlags & 0xc02L) != 0) {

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
            // 0xc40 is full, new fragment or attaches; bindingClass is not observable, so it is
            // read again only when one of those bits is set.
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (fragment != null) {
                        // read fragment.bindingClass
                        fragmentBindingClass = fragment.bindingClass;
                        // read fragment.attaches
                        fragmentAttaches = fragment.attaches;
                    }
                    updateRegistration(6, fragmentAttaches);


                    // A null list leaves the size at 0 and is treated the same as an empty one.
                    if (fragmentAttaches != null) {
                        // read fragment.attaches.size()
                        fragmentAttachesSize = fragmentAttaches.size();
                    }


                    // read fragment.attaches.size() > 0
                    fragmentAttachesSize0 = (fragmentAttachesSize) > (0);
                if((dirtyFlags & 0xc40L) != 0) {
                    if(fragmentAttachesSize0) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read fragment.attaches.size() > 0 ? View.VISIBLE : View.GONE
                    fragmentAttachesSize0ViewVISIBLEViewGONE = ((fragmentAttachesSize0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                    // read !(fragment.attaches.size() > 0)
                    fragmentAttachesSize0Boolean0 = !fragmentAttachesSize0;


                    // read !(fragment.attaches.size() > 0) ? View.VISIBLE : View.GONE
                    fragmentAttachesSize0Boolean0ViewVISIBLEViewGONE = ((fragmentAttachesSize0Boolean0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xc00 is only full or new fragment; the four handlers are plain fields or methods
            // and are not watched for changes. With no fragment, all four stay null and the views
            // lose their handlers.
            if ((dirtyFlags & 0xc00L) != 0) {



                    if (fragment != null) {
                        // read fragment.willPickDate
                        fragmentWillPickDate = fragment.willPickDate;
                        // read fragment::updateBatch
                        fragmentUpdateBatch = (((OnItemSelectedImpl) (mOnItemSelectedListener == null ? (mOnItemSelectedListener = new OnItemSelectedImpl()) : mOnItemSelectedListener)).setValue(fragment));
                        // read fragment::willSubmit
                        fragmentWillSubmit = (((OnClickListenerImpl) (mWillSubmitListener == null ? (mWillSubmitListener = new OnClickListenerImpl()) : mWillSubmitListener)).setValue(fragment));
                        // read fragment.willPickUntilDate
                        fragmentWillPickUntilDate = fragment.willPickUntilDate;
                        // read fragment::willPickAttach
                        fragmentPickAttach = (((OnClickListenerImpl1) (mPickAttachListener == null ? (mPickAttachListener = new OnClickListenerImpl1()) : mPickAttachListener)).setValue(fragment));
                    }
            }
            // 0xc04 is full, new fragment or canInput.
            if ((dirtyFlags & 0xc04L) != 0) {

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
            // Only the registration is refreshed here; the list itself is handed to the spinner
            // further down.
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (fragment != null) {
                        // read fragment.types
                        fragmentTypes = fragment.types;
                    }
                    updateRegistration(3, fragmentTypes);

            }
            // 0xc10 is full, new fragment or products.
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (fragment != null) {
                        // read fragment.products
                        fragmentProducts = fragment.products;
                    }
                    updateRegistration(4, fragmentProducts);

            }
            // 0xc20 is full, new fragment or operator.
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (fragment != null) {
                        // read fragment.operator
                        fragmentOperator = fragment.operator;
                    }
                    updateRegistration(5, fragmentOperator);


                    if (fragmentOperator != null) {
                        // read fragment.operator.get()
                        fragmentOperatorGet = fragmentOperator.get();
                    }
            }
            // 0xc80 is full, new fragment or date; it is formatted the same way as validUntil.
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (fragment != null) {
                        // read fragment.date
                        fragmentDate = fragment.date;
                    }
                    updateRegistration(7, fragmentDate);


                    if (fragmentDate != null) {
                        // read fragment.date.get()
                        fragmentDateGet = fragmentDate.get();
                    }


                    // read tc.util.UTCDateTimeFormat.format(fragment.date.get(), "yyyy-MM-dd")
                    fragmentDateGetTcUtilUTCDateTimeFormatFormatJavaUtilDateJavaLangString = UTCDateTimeFormat.format(fragmentDateGet, "yyyy-MM-dd");
            }
            // 0xd00 is full, new fragment or content.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (fragment != null) {
                        // read fragment.content
                        fragmentContent = fragment.content;
                    }
                    updateRegistration(8, fragmentContent);


                    if (fragmentContent != null) {
                        // read fragment.content.get()
                        fragmentContentGet = fragmentContent.get();
                    }
            }
            // 0xe00 is full, new fragment or selectedType.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (fragment != null) {
                        // read fragment.selectedType
                        fragmentSelectedType = fragment.selectedType;
                    }
                    updateRegistration(9, fragmentSelectedType);


                    if (fragmentSelectedType != null) {
                        // read fragment.selectedType.get()
                        fragmentSelectedTypeGet = fragmentSelectedType.get();
                    }
            }
        }
        // One flag locks the whole form. Spinners and the attach button use setClickable, while
        // text boxes, date labels and the submit button use setEnabled.
        if ((dirtyFlags & 0xc04L) != 0) {

            this.mboundView1.setClickable(fragmentCanInputGet);
            this.mboundView2.setClickable(fragmentCanInputGet);
            this.mboundView3.setEnabled(fragmentCanInputGet);
            this.mboundView4.setEnabled(fragmentCanInputGet);
            this.mboundView5.setEnabled(fragmentCanInputGet);
            this.mboundView6.setEnabled(fragmentCanInputGet);
            this.mboundView7.setClickable(fragmentCanInputGet);
            this.mboundView9.setEnabled(fragmentCanInputGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // The entries are reset whenever the types list or the fragment changes.
            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.mboundView1, android.databinding.adapters.BindingViewAdapter.toObservableList(fragmentTypes));
        }
        // The position is applied after the entries above, so it indexes into the current spinner
        // contents.
        if ((dirtyFlags & 0xe00L) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView1, fragmentSelectedTypeGet);
        }
        // Only the 0x800 pass attaches these listeners. They read mFragment at call time, so a new
        // fragment needs no new listener.
        if ((dirtyFlags & 0x800L) != 0) {

            // The first spinner gets only the write-back callback; no item-selected handler from
            // the fragment is attached.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView1, (AdapterViewBindingAdapter.OnItemSelected)null, (AdapterViewBindingAdapter.OnNothingSelected)null, mboundView1androidSelectedItemPositionAttrChanged);
            // The watcher calls mboundView3androidTextAttrChanged after each text change; the
            // three explicit nulls leave the other phases unused.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            // Same entry reset as the first spinner, for the products list.
            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.mboundView2, android.databinding.adapters.BindingViewAdapter.toObservableList(fragmentProducts));
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // Applied after the entries at 685 for the same reason as the first spinner.
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView2, fragmentSelectedProductGet);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

            // Both fragment.updateBatch and the write-back to selectedProduct run on each
            // selection, and they are rebuilt whenever the fragment changes.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView2, fragmentUpdateBatch, (AdapterViewBindingAdapter.OnNothingSelected)null, mboundView2androidSelectedItemPositionAttrChanged);
            this.mboundView4.setOnClickListener(fragmentWillPickDate);
            this.mboundView6.setOnClickListener(fragmentWillPickUntilDate);
            // Null when there is no fragment, because the holders' setValue is then never called.
            this.mboundView7.setOnClickListener(fragmentPickAttach);
            this.mboundView9.setOnClickListener(fragmentWillSubmit);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            // Null content clears the box; setText writes only when the text differs.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, fragmentContentGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            // The date label is refreshed from the string formatted at the 0xc80 step.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, fragmentDateGetTcUtilUTCDateTimeFormatFormatJavaUtilDateJavaLangString);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, fragmentOperatorGet);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // The validUntil label is refreshed from the string formatted at the 0xc01 step.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, fragmentValidUntilGetTcUtilUTCDateTimeFormatFormatJavaUtilDateJavaLangString);
        }
        // Example: 3 attachments give 3 > 0, so mboundView7 becomes GONE and mboundView8 VISIBLE;
        // 0 attachments or a null list reverse this.
        if ((dirtyFlags & 0xc40L) != 0) {

            this.mboundView7.setVisibility(fragmentAttachesSize0Boolean0ViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(fragmentAttachesSize0ViewVISIBLEViewGONE);
            // The list is passed together with the per-item binding class read at the 0xc40 step.
            android.databinding.adapters.BindingViewAdapter.setAdapter(this.mboundView8, fragmentAttaches, android.databinding.adapters.BindingViewAdapter.creator(fragmentBindingClass));
        }
    }

    /**
     * Uses the app's default binding component; the overloads below all end in either
     * DataBindingUtil.inflate or bind.
     */
    @NonNull
    public static FragmentTcAgriQscCreateProductCertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTcAgriQscCreateProductCertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentTcAgriQscCreateProductCertBinding>inflate(inflater, R.layout.fragment_tc_agri_qsc_create_product_cert, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTcAgriQscCreateProductCertBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, then goes through bind, so the tag check applies here too.
     */
    @NonNull
    public static FragmentTcAgriQscCreateProductCertBinding inflate(LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_tc_agri_qsc_create_product_cert, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTcAgriQscCreateProductCertBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTcAgriQscCreateProductCertBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including an untagged one, fails
        // with the tag it actually had.
        if (!"layout/fragment_tc_agri_qsc_create_product_cert_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTcAgriQscCreateProductCertBinding(bindingComponent, view);
    }
    /**
     * Forwards item selection to the fragment's updateBatch with the same four arguments. setValue
     * returns null for a null fragment, so in that case a view receives no listener at all.
     */
    public static class OnItemSelectedImpl implements AdapterViewBindingAdapter.OnItemSelected{
        private CreateProductCertFragment value;
        public OnItemSelectedImpl setValue(CreateProductCertFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(AdapterView arg0, android.view.View arg1, int arg2,
        		long arg3) {
            // value is non-null whenever this object is attached, because setValue returns this
            // only for a non-null fragment.
            this.value.updateBatch(arg0, arg1, arg2, arg3); 
        }
    }

    /**
     * Click holder for the submit button; it calls willSubmit through the
     * CreateProductBaseFragment type.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CreateProductCertFragment value;
        public OnClickListenerImpl setValue(CreateProductCertFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            ((tc.agri.qsc.layout.CreateProductBaseFragment) this.value).willSubmit(arg0); 
        }
    }

    /**
     * Click holder for the attach button; it forwards the clicked view to willPickAttach.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private CreateProductCertFragment value;
        public OnClickListenerImpl1 setValue(CreateProductCertFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.willPickAttach(arg0); 
        }
    }
}
