/*
 * Keeps the views of the product-test editing layout and a CreateProductTestFragment in step, in
 * both directions. The constructor takes the thirteen views found in the inflated layout and calls
 * invalidateAll. setFragment and the onChange handlers record what changed as bits in mDirtyFlags.
 * executeBindings takes and clears those bits under the lock, re-reads only the fragment values
 * whose bits are set, re-subscribes to them and pushes them into the views. The inverse listeners
 * carry spinner positions and typed text back into the fragment's observables, and small wrapper
 * classes forward clicks and item selections to the fragment's methods.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agri.qsc.layout.CreateProductBaseFragment;
import tc.agriculture.R;

/**
 * Holds one fragment variable, thirteen views and fifteen observed fields. ViewDataBinding
 * supplies mapBindings, updateRegistration, requestRebind and the callback into onFieldChange that
 * this class overrides.
 */
public class FragmentQscEditProductTestBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null means the layout has no included sub-layouts for mapBindings to bind separately.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null means mapBindings collects no views by id alone, so every view in the bindings array is
     * one that carries a binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final android.support.v4.widget.NestedScrollView fragmentTcAgriQscCreateProductTest;
    /**
     * Click forwards to fragment.willPickAttach. The button is clickable only while
     * fragment.canInput is true.
     */
    private final android.widget.ImageButton mboundView10;
    /**
     * Lists fragment.attaches with items built from fragment.bindingClass. It is shown only while
     * that list has at least one entry.
     */
    private final android.support.v7.widget.RecyclerView mboundView11;
    /**
     * Click forwards to willSubmit. The button is enabled only while canInput is true.
     */
    private final android.widget.Button mboundView12;
    /**
     * Entries come from fragment.products, and the position is kept two-way with selectedProduct.
     * A selection also calls fragment.updateBatch.
     */
    private final android.widget.Spinner mboundView2;
    /**
     * Entries come from fragment.batches, and the position is kept two-way with selectedBatch. No
     * fragment method is called on selection.
     */
    private final android.widget.Spinner mboundView3;
    /**
     * Entries come from fragment.types, and the position is kept two-way with selectedType. A
     * selection also calls willUpdateSubTypes.
     */
    private final android.widget.Spinner mboundView4;
    /**
     * Shows fragment.date formatted as yyyy-MM-dd. A click runs the fragment's willPickDate
     * listener.
     */
    private final android.widget.TextView mboundView5;
    /**
     * Text is kept two-way with fragment.content. The field is enabled only while canInput is
     * true.
     */
    private final com.rengwuxian.materialedittext.MaterialEditText mboundView6;
    /**
     * Text is kept two-way with fragment.operator. The field is enabled only while canInput is
     * true.
     */
    private final com.rengwuxian.materialedittext.MaterialEditText mboundView7;
    /**
     * Lists fragment.detail with items built from fragment.bindingDetail. canInput has no effect
     * on it.
     */
    private final android.support.v7.widget.RecyclerView mboundView8;
    /**
     * Click forwards to willCreateDetection. The button is visible only while fragment.subTypes
     * has at least one entry.
     */
    private final android.widget.Button mboundView9;
    /**
     * Entries come from fragment.orgNodes, and the position is kept two-way with selectedOrgNode.
     * A selection also calls fragment.updateProperty.
     */
    public final android.widget.Spinner spinnerFarm;
    // variables
    private tc.agri.qsc.layout.CreateProductTestFragment mFragment;
    // listeners
    private OnClickListenerImpl mWillCreateDetectionListener;
    /**
     * These wrappers, like mWillCreateDetectionListener above, are created on the first bind that
     * has a fragment and are reused afterwards. Each bind only points them at the current fragment
     * through setValue, so the views keep the same listener objects across rebinds.
     */
    private OnItemSelectedImpl mUpdateBatchListener;
    private OnClickListenerImpl1 mWillSubmitListener;
    private OnItemSelectedImpl1 mWillUpdateSubTypesListener;
    private OnClickListenerImpl2 mWillPickAttachListener;
    private OnItemSelectedImpl2 mUpdatePropertyListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener mProductSpinnerAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the user picks an item in mboundView2, after the fragment's own updateBatch
        // handler, and stores the new position in fragment.selectedProduct. If no fragment is
        // bound or selectedProduct is null, the position is dropped. ObservableInt.set notifies
        // only when the value differs, and the rebind it triggers finds the spinner already at
        // that position, so the change does not come back here.
        @Override
        public void onChange() {
            // Inverse of fragment.selectedProduct.get()
            //         is fragment.selectedProduct.set((int) callbackArg_0)
            int callbackArg_0 = mboundView2.getSelectedItemPosition();
            // localize variables for thread safety
            // fragment.selectedProduct != null
            boolean fragmentSelectedProductJavaLangObjectNull = false;
            // fragment
            tc.agri.qsc.layout.CreateProductTestFragment fragment = mFragment;
            // fragment.selectedProduct
            android.databinding.ObservableInt fragmentSelectedProduct = null;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;



            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentSelectedProduct = fragment.selectedProduct;

                fragmentSelectedProductJavaLangObjectNull = (fragmentSelectedProduct) != (null);
                if (fragmentSelectedProductJavaLangObjectNull) {




                    // For example, picking the third product gives position 2, so selectedProduct
                    // becomes 2 and bit 0x2 is set through onChangeSelectedProduct.
                    fragmentSelectedProduct.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener mBatchSpinnerAttrChanged = new android.databinding.InverseBindingListener() {
        // Follows the same path as the product listener, but for mboundView3 and selectedBatch.
        // This spinner has no fragment handler, so this listener is the only code told of the
        // user's choice.
        @Override
        public void onChange() {
            // Inverse of fragment.selectedBatch.get()
            //         is fragment.selectedBatch.set((int) callbackArg_0)
            int callbackArg_0 = mboundView3.getSelectedItemPosition();
            // localize variables for thread safety
            // fragment.selectedBatch != null
            boolean fragmentSelectedBatchJavaLangObjectNull = false;
            // fragment.selectedBatch
            android.databinding.ObservableInt fragmentSelectedBatch = null;
            // fragment
            tc.agri.qsc.layout.CreateProductTestFragment fragment = mFragment;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;



            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentSelectedBatch = fragment.selectedBatch;

                fragmentSelectedBatchJavaLangObjectNull = (fragmentSelectedBatch) != (null);
                if (fragmentSelectedBatchJavaLangObjectNull) {




                    // A missing fragment or selectedBatch leaves the user's choice unrecorded,
                    // although the spinner still shows it.
                    fragmentSelectedBatch.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener mTypeSpinnerAttrChanged = new android.databinding.InverseBindingListener() {
        // For mboundView4, this stores the picked position in selectedType. The item-selected
        // adapter calls willUpdateSubTypes first, so during that call selectedType still holds the
        // previous position.
        @Override
        public void onChange() {
            // Inverse of fragment.selectedType.get()
            //         is fragment.selectedType.set((int) callbackArg_0)
            int callbackArg_0 = mboundView4.getSelectedItemPosition();
            // localize variables for thread safety
            // fragment.selectedType
            android.databinding.ObservableInt fragmentSelectedType = null;
            // fragment.selectedType != null
            boolean fragmentSelectedTypeJavaLangObjectNull = false;
            // fragment
            tc.agri.qsc.layout.CreateProductTestFragment fragment = mFragment;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;



            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentSelectedType = fragment.selectedType;

                fragmentSelectedTypeJavaLangObjectNull = (fragmentSelectedType) != (null);
                if (fragmentSelectedTypeJavaLangObjectNull) {




                    // The new position reaches the fragment here, and onChangeSelectedType then
                    // sets bit 0x4000 for the next pass.
                    fragmentSelectedType.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener mContentTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs on each text change in mboundView6 and stores the whole text as a new String in
        // fragment.content. ObservableField.set compares by reference, so each edit notifies and
        // schedules a rebind. The text adapter in executeBindings then finds the text unchanged
        // and leaves the field alone.
        @Override
        public void onChange() {
            // Inverse of fragment.content.get()
            //         is fragment.content.set((CharSequence) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // fragment.content
            android.databinding.ObservableField<java.lang.CharSequence> fragmentContent = null;
            // fragment
            tc.agri.qsc.layout.CreateProductTestFragment fragment = mFragment;
            // fragment.content != null
            boolean fragmentContentJavaLangObjectNull = false;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;



            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentContent = fragment.content;

                fragmentContentJavaLangObjectNull = (fragmentContent) != (null);
                if (fragmentContentJavaLangObjectNull) {




                    fragmentContent.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener mOperatorTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Does for mboundView7 and fragment.operator what the content listener does. Nothing is
        // stored when no fragment is bound or operator is null.
        @Override
        public void onChange() {
            // Inverse of fragment.operator.get()
            //         is fragment.operator.set((CharSequence) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            // localize variables for thread safety
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment.operator != null
            boolean fragmentOperatorJavaLangObjectNull = false;
            // fragment.operator
            android.databinding.ObservableField<java.lang.CharSequence> fragmentOperator = null;
            // fragment
            tc.agri.qsc.layout.CreateProductTestFragment fragment = mFragment;



            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentOperator = fragment.operator;

                fragmentOperatorJavaLangObjectNull = (fragmentOperator) != (null);
                if (fragmentOperatorJavaLangObjectNull) {




                    // Setting the field triggers onChangeOperator, which sets bit 0x80 so that the
                    // next pass re-applies the same text.
                    fragmentOperator.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener mFarmSpinnerAttrChanged = new android.databinding.InverseBindingListener() {
        // For spinnerFarm, this stores the picked position in selectedOrgNode. The adapter has
        // already called updateProperty with the same position as its int argument.
        @Override
        public void onChange() {
            // Inverse of fragment.selectedOrgNode.get()
            //         is fragment.selectedOrgNode.set((int) callbackArg_0)
            int callbackArg_0 = spinnerFarm.getSelectedItemPosition();
            // localize variables for thread safety
            // fragment.selectedOrgNode != null
            boolean fragmentSelectedOrgNodeJavaLangObjectNull = false;
            // fragment.selectedOrgNode
            android.databinding.ObservableInt fragmentSelectedOrgNode = null;
            // fragment
            tc.agri.qsc.layout.CreateProductTestFragment fragment = mFragment;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;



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

    /**
     * The 15 tells the base class how many observable fields may be registered. It matches local
     * ids 0 to 14, used by updateRegistration in executeBindings and by onFieldChange.
     */
    public FragmentQscEditProductTestBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 15);
        // 13 is the length of the returned array. Each view is placed at the index given by its
        // binding tag, from 0 to 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // Index 0 is the root scroll view and spinnerFarm sits at index 1, so each mboundViewN
        // field matches its array index N.
        this.fragmentTcAgriQscCreateProductTest = (android.support.v4.widget.NestedScrollView) bindings[0];
        // Clears the binding tag that mapBindings used to find this view, freeing the tag once the
        // view is mapped.
        this.fragmentTcAgriQscCreateProductTest.setTag(null);
        this.mboundView10 = (android.widget.ImageButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.support.v7.widget.RecyclerView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.Button) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.Spinner) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Spinner) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Spinner) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.rengwuxian.materialedittext.MaterialEditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.rengwuxian.materialedittext.MaterialEditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.support.v7.widget.RecyclerView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        this.spinnerFarm = (android.widget.Spinner) bindings[1];
        this.spinnerFarm.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil can find it from the view
        // later.
        setRootTag(root);
        // Marks everything dirty and schedules the first full bind. No view shows fragment data
        // until that bind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        // Only schedules the work. The views change later, when executeBindings runs.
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
        // Only variable id 4 is accepted, and it is passed on to setFragment. The cast throws
        // ClassCastException for any other non-null object type. Unknown ids return false so a
        // caller can tell the variable was not taken. Variable id 4 is unrelated to local field id
        // 4 in onFieldChange.
        boolean variableSet = true;
        switch (variableId) {
            case 4 :
                setFragment((tc.agri.qsc.layout.CreateProductTestFragment) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 15 (0x8000) is part of every read mask in executeBindings, so all values are re-read
     * from the new fragment and every subscription moves to its objects. With null, nothing is
     * read, so the next pass applies false to canInput, 0 to positions and null to texts, lists
     * and listeners, which locks the inputs. notifyPropertyChanged(4) tells observers of this
     * binding that the fragment variable changed.
     */
    public void setFragment(tc.agri.qsc.layout.CreateProductTestFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Returns the last value given to setFragment, which may be null.
     */
    public tc.agri.qsc.layout.CreateProductTestFragment getFragment() {
        return mFragment;
    }

    /**
     * Called by the base class when an observable registered through updateRegistration reports a
     * change. localFieldId is the id given at registration, and each handler sets bit 1 <<
     * localFieldId. Returning true makes the base class schedule a rebind, while unknown ids
     * return false. The observable values and lists registered here report their changes with
     * fieldId 0, the only id the handlers accept.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetail((android.databinding.ObservableList<tc.agri.qsc.data.Detection>) object, fieldId);
            case 1 :
                return onChangeSelectedProduct((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeCanInput((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeOrgNodes((android.databinding.ObservableList<tc.data.OrgNode>) object, fieldId);
            case 4 :
                return onChangeTypes((android.databinding.ObservableList<tc.agri.qsc.data.Detection.Type.Data>) object, fieldId);
            case 5 :
                return onChangeProducts((android.databinding.ObservableList<tc.agri.qsc.data.Product>) object, fieldId);
            case 6 :
                return onChangeSelectedBatch((android.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeOperator((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 8 :
                return onChangeAttaches((android.databinding.ObservableList<tc.agri.qsc.data.Attachment>) object, fieldId);
            case 9 :
                return onChangeDate((android.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 10 :
                return onChangeSubTypes((android.databinding.ObservableList<tc.agri.qsc.data.Detection.Type>) object, fieldId);
            case 11 :
                return onChangeContent((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 12 :
                return onChangeSelectedOrgNode((android.databinding.ObservableInt) object, fieldId);
            case 13 :
                return onChangeBatches((android.databinding.ObservableList<tc.agri.qsc.data.Batch>) object, fieldId);
            case 14 :
                return onChangeSelectedType((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 selects the step that re-reads detail and resets mboundView8's adapter. Adding a
     * detection gives 0x1 & 0x18001 != 0 but 0x1 & 0x18004 == 0, so only that list is rebound.
     */
    private boolean onChangeDetail(android.databinding.ObservableList<tc.agri.qsc.data.Detection> DetailObservableList, int fieldId) {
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
     * Bit 0x2 re-reads selectedProduct and re-applies mboundView2's position. The spinner's
     * entries are left as they are.
     */
    private boolean onChangeSelectedProduct(android.databinding.ObservableInt selectedProduct, int fieldId) {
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
     * Bit 0x4 re-reads canInput and re-applies the clickable or enabled state of the ten input
     * views.
     */
    private boolean onChangeCanInput(android.databinding.ObservableBoolean CanInputObservableBoolean, int fieldId) {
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
     * Bit 0x8 resets spinnerFarm's entries from orgNodes. It does not re-apply the position, since
     * 0x8 & 0x19000 == 0.
     */
    private boolean onChangeOrgNodes(android.databinding.ObservableList<tc.data.OrgNode> OrgNodesObservableList, int fieldId) {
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
     * Bit 0x10 resets mboundView4's entries from types, without re-applying selectedType.
     */
    private boolean onChangeTypes(android.databinding.ObservableList<tc.agri.qsc.data.Detection.Type.Data> TypesObservableList, int fieldId) {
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
     * Bit 0x20 resets mboundView2's entries from products, without re-applying selectedProduct.
     */
    private boolean onChangeProducts(android.databinding.ObservableList<tc.agri.qsc.data.Product> ProductsObservableList, int fieldId) {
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
     * Bit 0x40 re-reads selectedBatch and re-applies mboundView3's position.
     */
    private boolean onChangeSelectedBatch(android.databinding.ObservableInt selectedBatch, int fieldId) {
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
     * Bit 0x80 re-reads operator and re-applies mboundView7's text.
     */
    private boolean onChangeOperator(android.databinding.ObservableField<java.lang.CharSequence> Operator, int fieldId) {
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
    /**
     * Bit 0x100 re-reads attaches and bindingClass, then re-applies mboundView11's visibility and
     * adapter. A list growing from 0 to 1 entry switches the view from GONE to VISIBLE.
     */
    private boolean onChangeAttaches(android.databinding.ObservableList<tc.agri.qsc.data.Attachment> AttachesObservableList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x200 re-reads date and re-applies the yyyy-MM-dd text of mboundView5.
     */
    private boolean onChangeDate(android.databinding.ObservableField<java.util.Date> Date, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x400 re-reads subTypes and re-applies only mboundView9's visibility.
     */
    private boolean onChangeSubTypes(android.databinding.ObservableList<tc.agri.qsc.data.Detection.Type> SubTypesObservableList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x800 re-reads content and re-applies mboundView6's text.
     */
    private boolean onChangeContent(android.databinding.ObservableField<java.lang.CharSequence> Content, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x1000 falls inside mask 0x19000, so it re-applies spinnerFarm's position.
     */
    private boolean onChangeSelectedOrgNode(android.databinding.ObservableInt selectedOrgNode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2000 falls inside mask 0x1a000, so it resets mboundView3's entries.
     */
    private boolean onChangeBatches(android.databinding.ObservableList<tc.agri.qsc.data.Batch> BatchesObservableList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4000 falls inside mask 0x1c000, so it re-applies mboundView4's position.
     */
    private boolean onChangeSelectedType(android.databinding.ObservableInt selectedType, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means that a change arriving while the
        // views are being updated sets a fresh bit and schedules another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // fragment.detail
        android.databinding.ObservableList<tc.agri.qsc.data.Detection> fragmentDetail = null;
        // fragment.bindingDetail
        java.lang.Class<ItemTcAgriQscEditProductDetectionBinding> fragmentBindingDetail = null;
        // fragment.bindingClass
        java.lang.Class<ItemTcAgriQscEditDetectionAttachmentBinding> fragmentBindingClass = null;
        // fragment.selectedProduct
        android.databinding.ObservableInt fragmentSelectedProduct = null;
        // fragment.selectedProduct != null
        boolean fragmentSelectedProductJavaLangObjectNull = false;
        // fragment.selectedProduct.get()
        int fragmentSelectedProductGet = 0;
        // fragment
        tc.agri.qsc.layout.CreateProductTestFragment fragment = mFragment;
        // fragment.canInput.get()
        boolean fragmentCanInputGet = false;
        // fragment.canInput != null
        boolean fragmentCanInputJavaLangObjectNull = false;
        // fragment.orgNodes
        android.databinding.ObservableList<tc.data.OrgNode> fragmentOrgNodes = null;
        // fragment.canInput
        android.databinding.ObservableBoolean fragmentCanInput = null;
        // fragment.types
        android.databinding.ObservableList<tc.agri.qsc.data.Detection.Type.Data> fragmentTypes = null;
        // fragment.products
        android.databinding.ObservableList<tc.agri.qsc.data.Product> fragmentProducts = null;
        // fragment.selectedBatch
        android.databinding.ObservableInt fragmentSelectedBatch = null;
        // fragment.selectedBatch != null
        boolean fragmentSelectedBatchJavaLangObjectNull = false;
        // fragment.selectedBatch.get()
        int fragmentSelectedBatchGet = 0;
        // fragment.operator != null
        boolean fragmentOperatorJavaLangObjectNull = false;
        // fragment.operator
        android.databinding.ObservableField<java.lang.CharSequence> fragmentOperator = null;
        // fragment.operator.get()
        java.lang.CharSequence fragmentOperatorGet = null;
        // fragment.attaches != null
        boolean fragmentAttachesJavaLangObjectNull = false;
        // fragment.willPickDate
        android.view.View.OnClickListener fragmentWillPickDate = null;
        // fragment::willCreateDetection
        android.view.View.OnClickListener fragmentWillCreateDetectionListener = null;
        // fragment::willSubmit
        android.view.View.OnClickListener fragmentWillSubmitListener = null;
        // fragment::willPickAttach
        android.view.View.OnClickListener fragmentWillPickAttachListener = null;
        // fragment::updateBatch
        android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected fragmentUpdateBatchListener = null;
        // fragment::willUpdateSubTypes
        android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected fragmentWillUpdateSubTypesListener = null;
        // fragment::updateProperty
        android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected fragmentUpdatePropertyListener = null;
        // fragment.attaches
        android.databinding.ObservableList<tc.agri.qsc.data.Attachment> fragmentAttaches = null;
        // fragment.date
        android.databinding.ObservableField<java.util.Date> fragmentDate = null;
        // fragment.date != null
        boolean fragmentDateJavaLangObjectNull = false;
        // fragment.content
        android.databinding.ObservableField<java.lang.CharSequence> fragmentContent = null;
        // fragment.content.get()
        java.lang.CharSequence fragmentContentGet = null;
        // fragment.date.get()
        java.util.Date fragmentDateGet = null;
        // fragment.content != null
        boolean fragmentContentJavaLangObjectNull = false;
        // UTCDateTimeFormat.format(fragment.date.get(), "yyyy-MM-dd")
        java.lang.String convertDateToStringFragmentDateGet = null;
        // fragment.subTypes != null
        boolean fragmentSubTypesJavaLangObjectNull = false;
        // fragment.subTypes.size() > 0 ? View.VISIBLE : View.GONE
        int subTypesVisibility = 0;
        // fragment.selectedOrgNode != null
        boolean fragmentSelectedOrgNodeJavaLangObjectNull = false;
        // fragment.subTypes
        android.databinding.ObservableList<tc.agri.qsc.data.Detection.Type> fragmentSubTypes = null;
        // fragment.selectedOrgNode
        android.databinding.ObservableInt fragmentSelectedOrgNode = null;
        // fragment.subTypes.size()
        int fragmentSubTypesSize = 0;
        // fragment.attaches.size()
        int fragmentAttachesSize = 0;
        // fragment.attaches.size() > 0 ? View.VISIBLE : View.GONE
        int attachesVisibility = 0;
        // fragment.batches
        android.databinding.ObservableList<tc.agri.qsc.data.Batch> fragmentBatches = null;
        // fragment.selectedOrgNode.get()
        int fragmentSelectedOrgNodeGet = 0;
        // fragment.selectedType != null
        boolean fragmentSelectedTypeJavaLangObjectNull = false;
        // fragment.selectedType.get()
        int fragmentSelectedTypeGet = 0;
        // fragment.selectedType
        android.databinding.ObservableInt fragmentSelectedType = null;
        // fragment.subTypes.size() > 0
        boolean fragmentSubTypesSizeGt0 = false;
        // fragment.attaches.size() > 0
        boolean fragmentAttachesSizeGt0 = false;

        // 0x1ffff covers flags 0 to 16. With none of them set, the read phase is skipped, and so
        // is every apply step below, since each apply mask lies within 0x1ffff.
        if ((dirtyFlags & 0x1ffffL) != 0) {


            // Each read step tests its own bit together with 0x8000 and 0x10000, so it runs when
            // its observable changed, when the fragment changed or when everything was
            // invalidated. For example, 0x18001 is 0x1 | 0x8000 | 0x10000.
            if ((dirtyFlags & 0x18001L) != 0) {

                    if (fragment != null) {
                        // read fragment.detail
                        fragmentDetail = fragment.detail;
                        // read fragment.bindingDetail
                        fragmentBindingDetail = fragment.bindingDetail;
                    }
                    // Subscribes local id 0 to the list now held and drops any earlier
                    // subscription. Without a fragment, null is passed, which leaves nothing
                    // subscribed. This is why the call sits outside the null check.
                    updateRegistration(0, fragmentDetail);
            }
            if ((dirtyFlags & 0x18002L) != 0) {

                    if (fragment != null) {
                        // read fragment.selectedProduct
                        fragmentSelectedProduct = fragment.selectedProduct;
                    }
                    // The subscription follows the fragment's current ObservableInt. The position
                    // is read only when that object exists, and otherwise 0 is applied.
                    updateRegistration(1, fragmentSelectedProduct);
                    // read fragment.selectedProduct != null
                    fragmentSelectedProductJavaLangObjectNull = (fragmentSelectedProduct) != (null);
                    if (fragmentSelectedProductJavaLangObjectNull) {


                        // read fragment.selectedProduct.get()
                        fragmentSelectedProductGet = fragmentSelectedProduct.get();
                    }
            }
            // attaches and bindingClass share one step because both feed mboundView11's adapter.
            if ((dirtyFlags & 0x18100L) != 0) {

                    if (fragment != null) {
                        // read fragment.bindingClass
                        fragmentBindingClass = fragment.bindingClass;
                        // read fragment.attaches
                        fragmentAttaches = fragment.attaches;
                    }
                    updateRegistration(8, fragmentAttaches);


                    if((dirtyFlags & 0x18100L) != 0) {

                        // read fragment.attaches != null
                        fragmentAttachesJavaLangObjectNull = (fragmentAttaches) != (null);
                        // Three attachments give size 3, and 3 > 0 gives VISIBLE. An empty or
                        // missing list leaves size 0 and gives GONE.
                        if (fragmentAttachesJavaLangObjectNull) {
                            // read fragment.attaches.size()
                            fragmentAttachesSize = fragmentAttaches.size();
                        }
                        // read fragment.attaches.size() > 0
                        fragmentAttachesSizeGt0 = (fragmentAttachesSize) > (0);
                        if((dirtyFlags & 0x18100L) != 0) {
                            if(fragmentAttachesSizeGt0) {
                                    dirtyFlags |= 0x40000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000L;
                            }
                        }


                            // read fragment.attaches.size() > 0 ? View.VISIBLE : View.GONE
                            attachesVisibility = ((fragmentAttachesSizeGt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
            }
            // Listeners depend only on which fragment is bound, so they are rebuilt on a fragment
            // change or full invalidation, never on an observable change. willPickDate is the
            // fragment's own listener field and is used as it is. The others are cached wrappers
            // re-pointed at the fragment.
            if ((dirtyFlags & 0x18000L) != 0) {

                    if (fragment != null) {
                        // read fragment.willPickDate
                        fragmentWillPickDate = fragment.willPickDate;
                        // read fragment::willCreateDetection
                        fragmentWillCreateDetectionListener = (((mWillCreateDetectionListener == null) ? (mWillCreateDetectionListener = new OnClickListenerImpl()) : mWillCreateDetectionListener).setValue(fragment));
                        // read fragment::updateBatch
                        fragmentUpdateBatchListener = (((mUpdateBatchListener == null) ? (mUpdateBatchListener = new OnItemSelectedImpl()) : mUpdateBatchListener).setValue(fragment));
                        // read fragment::willSubmit
                        fragmentWillSubmitListener = (((mWillSubmitListener == null) ? (mWillSubmitListener = new OnClickListenerImpl1()) : mWillSubmitListener).setValue(fragment));
                        // read fragment::willUpdateSubTypes
                        fragmentWillUpdateSubTypesListener = (((mWillUpdateSubTypesListener == null) ? (mWillUpdateSubTypesListener = new OnItemSelectedImpl1()) : mWillUpdateSubTypesListener).setValue(fragment));
                        // read fragment::willPickAttach
                        fragmentWillPickAttachListener = (((mWillPickAttachListener == null) ? (mWillPickAttachListener = new OnClickListenerImpl2()) : mWillPickAttachListener).setValue(fragment));
                        // read fragment::updateProperty
                        fragmentUpdatePropertyListener = (((mUpdatePropertyListener == null) ? (mUpdatePropertyListener = new OnItemSelectedImpl2()) : mUpdatePropertyListener).setValue(fragment));
                    }
            }
            // When canInput is missing, the default false is applied and the inputs are locked.
            if ((dirtyFlags & 0x18004L) != 0) {

                    if (fragment != null) {
                        // read fragment.canInput
                        fragmentCanInput = fragment.canInput;
                    }
                    updateRegistration(2, fragmentCanInput);
                    // read fragment.canInput != null
                    fragmentCanInputJavaLangObjectNull = (fragmentCanInput) != (null);
                    if (fragmentCanInputJavaLangObjectNull) {


                        // read fragment.canInput.get()
                        fragmentCanInputGet = fragmentCanInput.get();
                    }
            }
            // Lists are only subscribed and kept in locals here. The apply phase hands them to the
            // spinner adapters.
            if ((dirtyFlags & 0x18008L) != 0) {

                    if (fragment != null) {
                        // read fragment.orgNodes
                        fragmentOrgNodes = fragment.orgNodes;
                    }
                    updateRegistration(3, fragmentOrgNodes);
            }
            if ((dirtyFlags & 0x18010L) != 0) {

                    if (fragment != null) {
                        // read fragment.types
                        fragmentTypes = fragment.types;
                    }
                    updateRegistration(4, fragmentTypes);
            }
            if ((dirtyFlags & 0x18020L) != 0) {

                    if (fragment != null) {
                        // read fragment.products
                        fragmentProducts = fragment.products;
                    }
                    updateRegistration(5, fragmentProducts);
            }
            if ((dirtyFlags & 0x18040L) != 0) {

                    if (fragment != null) {
                        // read fragment.selectedBatch
                        fragmentSelectedBatch = fragment.selectedBatch;
                    }
                    updateRegistration(6, fragmentSelectedBatch);
                    // read fragment.selectedBatch != null
                    fragmentSelectedBatchJavaLangObjectNull = (fragmentSelectedBatch) != (null);
                    if (fragmentSelectedBatchJavaLangObjectNull) {


                        // read fragment.selectedBatch.get()
                        fragmentSelectedBatchGet = fragmentSelectedBatch.get();
                    }
            }
            // The text stays null when operator is missing, and that null is what mboundView7
            // receives.
            if ((dirtyFlags & 0x18080L) != 0) {

                    if (fragment != null) {
                        // read fragment.operator
                        fragmentOperator = fragment.operator;
                    }
                    updateRegistration(7, fragmentOperator);
                    // read fragment.operator != null
                    fragmentOperatorJavaLangObjectNull = (fragmentOperator) != (null);
                    if (fragmentOperatorJavaLangObjectNull) {


                        // read fragment.operator.get()
                        fragmentOperatorGet = fragmentOperator.get();
                    }
            }
            // The date is formatted with the fixed pattern yyyy-MM-dd. The formatter is called
            // even when no date is available, and then it receives null.
            if ((dirtyFlags & 0x18200L) != 0) {

                    if (fragment != null) {
                        // read fragment.date
                        fragmentDate = fragment.date;
                    }
                    updateRegistration(9, fragmentDate);
                    // read fragment.date != null
                    fragmentDateJavaLangObjectNull = (fragmentDate) != (null);
                    if (fragmentDateJavaLangObjectNull) {


                        // read fragment.date.get()
                        fragmentDateGet = fragmentDate.get();
                    }


                    // read UTCDateTimeFormat.format(fragment.date.get(), "yyyy-MM-dd")
                    convertDateToStringFragmentDateGet = tc.util.UTCDateTimeFormat.format(fragmentDateGet, "yyyy-MM-dd");
            }
            // Works like the attaches step: the size defaults to 0 when the list is missing, which
            // hides mboundView9. Two subtypes would give size 2 and VISIBLE.
            if ((dirtyFlags & 0x18400L) != 0) {

                    if (fragment != null) {
                        // read fragment.subTypes
                        fragmentSubTypes = fragment.subTypes;
                    }
                    updateRegistration(10, fragmentSubTypes);


                    if((dirtyFlags & 0x18400L) != 0) {

                        // read fragment.subTypes != null
                        fragmentSubTypesJavaLangObjectNull = (fragmentSubTypes) != (null);
                        if (fragmentSubTypesJavaLangObjectNull) {
                            // read fragment.subTypes.size()
                            fragmentSubTypesSize = fragmentSubTypes.size();
                        }
                        // read fragment.subTypes.size() > 0
                        fragmentSubTypesSizeGt0 = (fragmentSubTypesSize) > (0);
                        if((dirtyFlags & 0x18400L) != 0) {
                            if(fragmentSubTypesSizeGt0) {
                                    dirtyFlags |= 0x100000L;
                            }
                            else {
                                    dirtyFlags |= 0x80000L;
                            }
                        }


                            // read fragment.subTypes.size() > 0 ? View.VISIBLE : View.GONE
                            subTypesVisibility = ((fragmentSubTypesSizeGt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
            }
            // The text stays null when content is missing, and that null is what mboundView6
            // receives.
            if ((dirtyFlags & 0x18800L) != 0) {

                    if (fragment != null) {
                        // read fragment.content
                        fragmentContent = fragment.content;
                    }
                    updateRegistration(11, fragmentContent);
                    // read fragment.content != null
                    fragmentContentJavaLangObjectNull = (fragmentContent) != (null);
                    if (fragmentContentJavaLangObjectNull) {


                        // read fragment.content.get()
                        fragmentContentGet = fragmentContent.get();
                    }
            }
            // Mask 0x19000 is the selectedOrgNode bit 0x1000 together with the fragment and
            // invalidate bits.
            if ((dirtyFlags & 0x19000L) != 0) {

                    if (fragment != null) {
                        // read fragment.selectedOrgNode
                        fragmentSelectedOrgNode = fragment.selectedOrgNode;
                    }
                    updateRegistration(12, fragmentSelectedOrgNode);
                    // read fragment.selectedOrgNode != null
                    fragmentSelectedOrgNodeJavaLangObjectNull = (fragmentSelectedOrgNode) != (null);
                    if (fragmentSelectedOrgNodeJavaLangObjectNull) {


                        // read fragment.selectedOrgNode.get()
                        fragmentSelectedOrgNodeGet = fragmentSelectedOrgNode.get();
                    }
            }
            // Mask 0x1a000 is the batches bit 0x2000 together with 0x8000 and 0x10000.
            if ((dirtyFlags & 0x1a000L) != 0) {

                    if (fragment != null) {
                        // read fragment.batches
                        fragmentBatches = fragment.batches;
                    }
                    updateRegistration(13, fragmentBatches);
            }
            // Mask 0x1c000 is the selectedType bit 0x4000 together with 0x8000 and 0x10000.
            if ((dirtyFlags & 0x1c000L) != 0) {

                    if (fragment != null) {
                        // read fragment.selectedType
                        fragmentSelectedType = fragment.selectedType;
                    }
                    updateRegistration(14, fragmentSelectedType);
                    // read fragment.selectedType != null
                    fragmentSelectedTypeJavaLangObjectNull = (fragmentSelectedType) != (null);
                    if (fragmentSelectedTypeJavaLangObjectNull) {


                        // read fragment.selectedType.get()
                        fragmentSelectedTypeGet = fragmentSelectedType.get();
                    }
            }
        }
        // The spinners and the image button are toggled through setClickable. The date text view,
        // the two text fields and the two buttons are toggled through setEnabled. The two lists
        // are not touched.
        if ((dirtyFlags & 0x18004L) != 0) {

            this.mboundView10.setClickable(fragmentCanInputGet);
            this.mboundView12.setEnabled(fragmentCanInputGet);
            this.mboundView2.setClickable(fragmentCanInputGet);
            this.mboundView3.setClickable(fragmentCanInputGet);
            this.mboundView4.setClickable(fragmentCanInputGet);
            this.mboundView5.setEnabled(fragmentCanInputGet);
            this.mboundView6.setEnabled(fragmentCanInputGet);
            this.mboundView7.setEnabled(fragmentCanInputGet);
            this.mboundView9.setEnabled(fragmentCanInputGet);
            this.spinnerFarm.setClickable(fragmentCanInputGet);
        }
        // The product, type and farm spinners each get the fragment handler and an inverse
        // listener. The library adapter calls the handler first and the inverse listener second.
        // With no fragment the handlers are null, but the inverse listeners stay installed and do
        // nothing.
        if ((dirtyFlags & 0x18000L) != 0) {

            this.mboundView10.setOnClickListener(fragmentWillPickAttachListener);
            this.mboundView12.setOnClickListener(fragmentWillSubmitListener);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView2, fragmentUpdateBatchListener, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, mProductSpinnerAttrChanged);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView4, fragmentWillUpdateSubTypesListener, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, mTypeSpinnerAttrChanged);
            this.mboundView5.setOnClickListener(fragmentWillPickDate);
            this.mboundView9.setOnClickListener(fragmentWillCreateDetectionListener);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerFarm, fragmentUpdatePropertyListener, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, mFarmSpinnerAttrChanged);
        }
        if ((dirtyFlags & 0x18100L) != 0) {

            // Visibility and adapter come from the same snapshot of attaches. The adapter's item
            // creator is built from fragment.bindingClass.
            this.mboundView11.setVisibility(attachesVisibility);
            android.databinding.adapters.BindingViewAdapter.setAdapter(this.mboundView11, fragmentAttaches, android.databinding.adapters.BindingViewAdapter.creator(fragmentBindingClass));
        }
        if ((dirtyFlags & 0x18020L) != 0) {

            // Entries are applied before the position step below. When products and
            // selectedProduct change in one pass, the position therefore indexes the new entries.
            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.mboundView2, android.databinding.adapters.BindingViewAdapter.toObservableList(fragmentProducts));
        }
        if ((dirtyFlags & 0x18002L) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView2, fragmentSelectedProductGet);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {

            // The same entries-before-position order holds for batches and selectedBatch.
            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.mboundView3, android.databinding.adapters.BindingViewAdapter.toObservableList(fragmentBatches));
        }
        if ((dirtyFlags & 0x18040L) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView3, fragmentSelectedBatchGet);
        }
        if ((dirtyFlags & 0x10000L) != 0) {

            // This depends on flag 16 alone. These listeners read mFragment only when they fire,
            // so a new fragment does not require reinstalling them. mboundView3 gets no fragment
            // handler, unlike the other three spinners.
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView3, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, mBatchSpinnerAttrChanged);
            // Only the text-changed hook is used: each edit of mboundView6 calls
            // mContentTextAttrChanged, and the other callbacks stay null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mContentTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mOperatorTextAttrChanged);
        }
        if ((dirtyFlags & 0x18010L) != 0) {

            // Entries are applied before the selectedType position step that follows, so a
            // position arriving in the same pass indexes the new types.
            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.mboundView4, android.databinding.adapters.BindingViewAdapter.toObservableList(fragmentTypes));
        }
        if ((dirtyFlags & 0x1c000L) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView4, fragmentSelectedTypeGet);
        }
        if ((dirtyFlags & 0x18200L) != 0) {

            // Text set here is not written back, since mboundView5 has no inverse listener.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, convertDateToStringFragmentDateGet);
        }
        if ((dirtyFlags & 0x18800L) != 0) {

            // The library's setText skips text equal to the current text. The echo of the user's
            // own typing through fragment.content therefore leaves the field untouched.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, fragmentContentGet);
        }
        if ((dirtyFlags & 0x18080L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, fragmentOperatorGet);
        }
        if ((dirtyFlags & 0x18001L) != 0) {

            // The adapter gets the detail list and a creator built from bindingDetail, both read
            // in the same step.
            android.databinding.adapters.BindingViewAdapter.setAdapter(this.mboundView8, fragmentDetail, android.databinding.adapters.BindingViewAdapter.creator(fragmentBindingDetail));
        }
        if ((dirtyFlags & 0x18400L) != 0) {

            // Visibility derived in the subTypes step is applied here: VISIBLE only for a
            // non-empty list.
            this.mboundView9.setVisibility(subTypesVisibility);
        }
        if ((dirtyFlags & 0x18008L) != 0) {

            // Entries are applied before the selectedOrgNode position step that follows, for the
            // same reason as the other spinners.
            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spinnerFarm, android.databinding.adapters.BindingViewAdapter.toObservableList(fragmentOrgNodes));
        }
        if ((dirtyFlags & 0x19000L) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerFarm, fragmentSelectedOrgNodeGet);
        }
    }

    /**
     * Uses the default binding component. root and attachToRoot keep their usual LayoutInflater
     * meaning.
     */
    public static FragmentQscEditProductTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentQscEditProductTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates the layout and returns the binding created for it. The
        // cast holds because the layout id is fixed.
        return (FragmentQscEditProductTestBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_qsc_edit_product_test, root, attachToRoot, bindingComponent);
    }
    public static FragmentQscEditProductTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentQscEditProductTestBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated without a parent, so the caller must attach the returned root
        // itself.
        return bind(inflater.inflate(R.layout.fragment_qsc_edit_product_test, null, false), bindingComponent);
    }
    public static FragmentQscEditProductTestBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentQscEditProductTestBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag. Any other tag, or none, throws, and the
        // message includes the tag that was found.
        if (!"layout/fragment_qsc_edit_product_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentQscEditProductTestBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment the click forwards to. executeBindings sets it each time a fragment is
         * bound.
         */
        private tc.agri.qsc.layout.CreateProductTestFragment value;
        public OnClickListenerImpl setValue(tc.agri.qsc.layout.CreateProductTestFragment value) {
            this.value = value;
            // Returning null for a null fragment gives the view no listener at all, rather than
            // one that would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Used by mboundView9. It forwards the clicked view to willCreateDetection.
            this.value.willCreateDetection(arg0);
        }
    }
    /**
     * Used by mboundView2. It forwards parent, view, position and id unchanged to updateBatch.
     */
    public static class OnItemSelectedImpl implements android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        private tc.agri.qsc.layout.CreateProductTestFragment value;
        public OnItemSelectedImpl setValue(tc.agri.qsc.layout.CreateProductTestFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView arg0,android.view.View arg1,int arg2,long arg3) {
            this.value.updateBatch(arg0,arg1,arg2,arg3);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private tc.agri.qsc.layout.CreateProductTestFragment value;
        public OnClickListenerImpl1 setValue(tc.agri.qsc.layout.CreateProductTestFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Used by mboundView12. willSubmit is reached through the CreateProductBaseFragment type,
         * and the cast fails at run time unless the fragment is one.
         */
        @Override
        public void onClick(android.view.View arg0) {
            ((CreateProductBaseFragment) this.value).willSubmit(arg0);
        }
    }
    /**
     * Used by mboundView4. It forwards all four selection arguments unchanged to
     * willUpdateSubTypes.
     */
    public static class OnItemSelectedImpl1 implements android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        private tc.agri.qsc.layout.CreateProductTestFragment value;
        public OnItemSelectedImpl1 setValue(tc.agri.qsc.layout.CreateProductTestFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView arg0,android.view.View arg1,int arg2,long arg3) {
            this.value.willUpdateSubTypes(arg0,arg1,arg2,arg3);
        }
    }
    /**
     * Used by mboundView10. It forwards the clicked view to willPickAttach.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private tc.agri.qsc.layout.CreateProductTestFragment value;
        public OnClickListenerImpl2 setValue(tc.agri.qsc.layout.CreateProductTestFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.willPickAttach(arg0);
        }
    }
    /**
     * Used by spinnerFarm. It forwards all four selection arguments unchanged to updateProperty.
     */
    public static class OnItemSelectedImpl2 implements android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        private tc.agri.qsc.layout.CreateProductTestFragment value;
        public OnItemSelectedImpl2 setValue(tc.agri.qsc.layout.CreateProductTestFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView arg0,android.view.View arg1,int arg2,long arg3) {
            this.value.updateProperty(arg0,arg1,arg2,arg3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment.detail
        flag 1 (0x2L): fragment.selectedProduct
        flag 2 (0x4L): fragment.canInput
        flag 3 (0x8L): fragment.orgNodes
        flag 4 (0x10L): fragment.types
        flag 5 (0x20L): fragment.products
        flag 6 (0x40L): fragment.selectedBatch
        flag 7 (0x80L): fragment.operator
        flag 8 (0x100L): fragment.attaches
        flag 9 (0x200L): fragment.date
        flag 10 (0x400L): fragment.subTypes
        flag 11 (0x800L): fragment.content
        flag 12 (0x1000L): fragment.selectedOrgNode
        flag 13 (0x2000L): fragment.batches
        flag 14 (0x4000L): fragment.selectedType
        flag 15 (0x8000L): fragment
        flag 16 (0x10000L): null
        flag 17 (0x20000L): fragment.attaches.size() > 0 ? 1 : 0
        flag 18 (0x40000L): fragment.attaches.size() > 0 ? 1 : 0
        flag 19 (0x80000L): fragment.subTypes.size() > 0 ? 1 : 0
        flag 20 (0x100000L): fragment.subTypes.size() > 0 ? 1 : 0
    flag mapping end*/
}
