/*
 * Connects a form of views to a CreateProductDistFragment's observable fields. Two spinners show
 * products and batches, two text views show a date and a time, three text inputs hold content,
 * receiver and operator, and a button, an image button and a recycler view show attachments. Each
 * observable change or fragment swap sets a bit in a shared dirty mask under a lock. The next
 * executeBindings pass takes a snapshot of that mask and refreshes only the views tied to the set
 * bits. Inverse listeners write spinner positions and typed text back into the fragment. Listener
 * holder classes route clicks and item selections to fragment methods.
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
import tc.agri.qsc.layout.CreateProductBaseFragment;
import tc.agri.qsc.layout.CreateProductDistFragment;
import tc.agriculture.R;
import tc.util.UTCDateTimeFormat;

/**
 * Holds one final field per bound view, indexed 0 to 10 as mapBindings returns them. Index 0 is
 * the public NestedScrollView root. Indexes 1 to 10 are private views read only in executeBindings
 * and the inverse listeners.
 */
public class FragmentQscEditProductDistBinding extends ViewDataBinding {

    /**
     * Both static tables are null, so mapBindings gets no included layouts and no views located
     * only by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * The single binding variable, with variable id 4 in setVariable and notifyPropertyChanged. It
     * may be null, and every read of it below is guarded.
     */
    private CreateProductDistFragment mFragment;
    /**
     * Created lazily on the first bind with a non-null fragment, then reused on each rebind.
     * setValue only swaps the fragment they point at.
     */
    private OnItemSelectedImpl mUpdateBatchListener;
    private OnClickListenerImpl mWillSubmitListener;
    private OnClickListenerImpl1 mWillPickAttachListener;
    public final NestedScrollView fragmentTcAgriQscCreateProductDist;
    private final Spinner mboundView1;
    /**
     * Copies spinner 1's selected position into fragment.selectedProduct when the user picks an
     * item. It reads mFragment once into a local and checks it and the field for null. If either
     * is missing, the pick is dropped.
     */
    private InverseBindingListener mboundView1androidSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.selectedProduct.get()
            //         is fragment.selectedProduct.set((int) callbackArg_0)
            int callbackArg_0 = mboundView1.getSelectedItemPosition();
            // localize variables for thread safety
            // fragment.selectedProduct != null
            boolean fragmentSelectedProductJavaLangObjectNull = false;
            // fragment.selectedProduct
            ObservableInt fragmentSelectedProduct = null;
            // fragment
            CreateProductDistFragment fragment = mFragment;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;

            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentSelectedProduct = fragment.selectedProduct;

                fragmentSelectedProductJavaLangObjectNull = (fragmentSelectedProduct) != (null);
                if (fragmentSelectedProductJavaLangObjectNull) {




                    // Setting the ObservableInt fires onChangeFragmentSelectedProduct, which sets
                    // bit 0x1. The next pass then writes the same position back to the spinner.
                    fragmentSelectedProduct.set(callbackArg_0);
                }
            }
        }
    };
    private final Button mboundView10;
    private final Spinner mboundView2;
    /**
     * Mirrors the spinner 1 listener for spinner 2 and fragment.selectedBatch. It is attached only
     * on a full invalidation (bit 0x800), not on each fragment swap.
     */
    private InverseBindingListener mboundView2androidSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.selectedBatch.get()
            //         is fragment.selectedBatch.set((int) callbackArg_0)
            int callbackArg_0 = mboundView2.getSelectedItemPosition();
            // localize variables for thread safety
            // fragment.selectedBatch != null
            boolean fragmentSelectedBatchJavaLangObjectNull = false;
            // fragment.selectedBatch
            ObservableInt fragmentSelectedBatch = null;
            // fragment
            CreateProductDistFragment fragment = mFragment;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;

            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentSelectedBatch = fragment.selectedBatch;

                fragmentSelectedBatchJavaLangObjectNull = (fragmentSelectedBatch) != (null);
                if (fragmentSelectedBatchJavaLangObjectNull) {




                    fragmentSelectedBatch.set(callbackArg_0);
                }
            }
        }
    };
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final MaterialEditText mboundView5;
    /**
     * Each edit in input 5 is copied into fragment.content as a String, and the write is skipped
     * while fragment or content is null. The write sets dirty bit 0x100, so the text is set back
     * on the next pass.
     */
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.content.get()
            //         is fragment.content.set((CharSequence) TextViewBindingAdapter.getTextString(mboundView5))
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // fragment
            CreateProductDistFragment fragment = mFragment;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment.content != null
            boolean fragmentContentJavaLangObjectNull = false;
            // fragment.content
            ObservableField<CharSequence> fragmentContent = null;

            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentContent = fragment.content;

                fragmentContentJavaLangObjectNull = (fragmentContent) != (null);
                if (fragmentContentJavaLangObjectNull) {




                    fragmentContent.set((CharSequence) (callbackArg_0));
                }
            }
        }
    };
    private final MaterialEditText mboundView6;
    /**
     * Same write-back for input 6 into fragment.receiver. The write sets dirty bit 0x80.
     */
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.receiver.get()
            //         is fragment.receiver.set((CharSequence) TextViewBindingAdapter.getTextString(mboundView6))
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // fragment.receiver
            ObservableField<CharSequence> fragmentReceiver = null;
            // fragment.receiver != null
            boolean fragmentReceiverJavaLangObjectNull = false;
            // fragment
            CreateProductDistFragment fragment = mFragment;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;

            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentReceiver = fragment.receiver;

                fragmentReceiverJavaLangObjectNull = (fragmentReceiver) != (null);
                if (fragmentReceiverJavaLangObjectNull) {




                    fragmentReceiver.set((CharSequence) (callbackArg_0));
                }
            }
        }
    };
    private final MaterialEditText mboundView7;
    /**
     * Same write-back for input 7 into fragment.operator. The write sets dirty bit 0x10.
     */
    private InverseBindingListener mboundView7androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.operator.get()
            //         is fragment.operator.set((CharSequence) TextViewBindingAdapter.getTextString(mboundView7))
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView7);
            // localize variables for thread safety
            // fragment.operator
            ObservableField<CharSequence> fragmentOperator = null;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment.operator != null
            boolean fragmentOperatorJavaLangObjectNull = false;
            // fragment
            CreateProductDistFragment fragment = mFragment;

            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentOperator = fragment.operator;

                fragmentOperatorJavaLangObjectNull = (fragmentOperator) != (null);
                if (fragmentOperatorJavaLangObjectNull) {




                    fragmentOperator.set((CharSequence) (callbackArg_0));
                }
            }
        }
    };
    private final ImageButton mboundView8;
    private final RecyclerView mboundView9;
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * The 10 passed to super is the number of observable slots, local ids 0 to 9, that
     * onFieldChange handles. The 11 is the count of views mapBindings collects from the root.
     */
    public FragmentQscEditProductDistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 10);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.fragmentTcAgriQscCreateProductDist = (NestedScrollView) bindings[0];
        // Each view's tag is cleared once the view is stored in its field.
        this.fragmentTcAgriQscCreateProductDist.setTag(null);
        this.mboundView1 = (Spinner) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (Spinner) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (MaterialEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (MaterialEditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (MaterialEditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ImageButton) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (RecyclerView) bindings[9];
        this.mboundView9.setTag(null);
        // Links this binding to the root view so the root can lead back to it.
        setRootTag(root);
        // mDirtyFlags starts as -1L, with all bits set. This call replaces it with just 0x800 and
        // schedules the first full pass.
        invalidateAll();
    }

    /**
     * Bit 0x800 means "everything". Every mask tested in executeBindings includes it, so one pass
     * rereads every field and reattaches every listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Any set dirty bit means a rebind is still owed. executeBindings zeroes the mask when it
     * takes its snapshot.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 4 is known, and it is cast to CreateProductDistFragment. A wrong type
     * throws ClassCastException. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        
            case 4 :
                setFragment((CreateProductDistFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The new fragment is stored before bit 0x400 is set, so the pass it triggers reads the new
     * value. Every per-field mask includes 0x400, so swapping the fragment rereads all fields and
     * rebinds all listeners.
     */
    public void setFragment(CreateProductDistFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public CreateProductDistFragment getFragment() {
        return mFragment;
    }

    /**
     * Maps the local slot id passed to updateRegistration into a dirty bit, one bit per slot. Slot
     * 0 maps to 0x1, slot 1 to 0x2, and so on up to slot 9 at 0x200. Returning true tells the base
     * class that the change needs a rebind. An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentSelectedProduct((ObservableInt) object, fieldId);
            case 1 :
                return onChangeFragmentCanInput((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeFragmentProducts((ObservableList<Product>) object, fieldId);
            case 3 :
                return onChangeFragmentSelectedBatch((ObservableInt) object, fieldId);
            case 4 :
                return onChangeFragmentOperator((ObservableField<CharSequence>) object, fieldId);
            case 5 :
                return onChangeFragmentAttaches((ObservableList<Attachment>) object, fieldId);
            case 6 :
                return onChangeFragmentDate((ObservableField<Date>) object, fieldId);
            case 7 :
                return onChangeFragmentReceiver((ObservableField<CharSequence>) object, fieldId);
            case 8 :
                return onChangeFragmentContent((ObservableField<CharSequence>) object, fieldId);
            case 9 :
                return onChangeFragmentBatches((ObservableList<Batch>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole observable, marks the bit. Any other fieldId is
     * ignored and returns false.
     */
    private boolean onChangeFragmentSelectedProduct(ObservableInt FragmentSelectedProduct, int fieldId) {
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
    private boolean onChangeFragmentCanInput(ObservableBoolean FragmentCanInput, int fieldId) {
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
     * Used for the products list. The list change is reduced to bit 0x4, so the whole spinner 1
     * entry list is rebound rather than the single changed item.
     */
    private boolean onChangeFragmentProducts(ObservableList<Product> FragmentProducts, int fieldId) {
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
    private boolean onChangeFragmentSelectedBatch(ObservableInt FragmentSelectedBatch, int fieldId) {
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
    private boolean onChangeFragmentOperator(ObservableField<CharSequence> FragmentOperator, int fieldId) {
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
     * Marks bit 0x20. That bit drives both the attachment visibility toggle and the recycler
     * adapter.
     */
    private boolean onChangeFragmentAttaches(ObservableList<Attachment> FragmentAttaches, int fieldId) {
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
    private boolean onChangeFragmentDate(ObservableField<Date> FragmentDate, int fieldId) {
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
    private boolean onChangeFragmentReceiver(ObservableField<CharSequence> FragmentReceiver, int fieldId) {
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
    private boolean onChangeFragmentContent(ObservableField<CharSequence> FragmentContent, int fieldId) {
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
    private boolean onChangeFragmentBatches(ObservableList<Batch> FragmentBatches, int fieldId) {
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
     * Reads the dirty bits: 0x1 selectedProduct, 0x2 canInput, 0x4 products, 0x8 selectedBatch,
     * 0x10 operator, 0x20 attaches, 0x40 date, 0x80 receiver, 0x100 content, 0x200 batches, 0x400
     * fragment and 0x800 all. Each field is reread when its own bit, 0x400 or 0x800 is set. For
     * example, 0xc01 is 0x800, 0x400 and 0x1.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock. A change that arrives while views are
        // being updated sets a new bit and is handled by a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field names
        boolean fragmentCanInputBoolean0 = false;
        ObservableBoolean fragmentCanInput = null;
        ObservableInt fragmentSelectedProduct = null;
        CharSequence fragmentOperatorGet = null;
        CharSequence fragmentReceiverGet = null;
        CharSequence fragmentContentGet = null;
        ObservableField<Date> fragmentDate = null;
        int fragmentSelectedProductGet = 0;
        int fragmentAttachesSize = 0;
        ObservableInt fragmentSelectedBatch = null;
        ObservableField<CharSequence> fragmentReceiver = null;
        boolean fragmentAttachesSizeInt0 = false;
        int fragmentSelectedBatchGet = 0;
        ObservableField<CharSequence> fragmentOperator = null;
        Date fragmentDateGet = null;
        String fragmentDateFormatStringTime = null;
        View.OnClickListener fragmentWillPickTime = null;
        String fragmentDateFormatStringDate = null;
        CreateProductDistFragment fragment = mFragment;
        ObservableList<Product> fragmentProducts = null;
        int boundView9VisibleOrGone = 0;
        View.OnClickListener fragmentWillPickDate = null;
        AdapterViewBindingAdapter.OnItemSelected fragmentUpdateBatchJavaLangObjectNullFragmentUpdateBatchLanFragmentUpdateBatchLa = null;
        ObservableList<Attachment> fragmentAttaches = null;
        ObservableField<CharSequence> fragmentContent = null;
        Class<ItemTcAgriQscProductProcAttachmentBinding> fragmentBindingClass = null;
        int boundView8GoneOrVisible = 0;
        View.OnClickListener fragmentWillSubmitJavaLangObjectNullFragmentWillSubmitLangFragmentWillSubmitLangVi = null;
        View.OnClickListener fragmentWillPickAttachJavaLangObjectNullFragmentWillPickAttachLanFragmentWillPickAttachLa = null;
        ObservableList<Batch> fragmentBatches = null;

        // 0xfff covers every bit from 0x1 to 0x800, so this block runs for any pending change.
        if ((dirtyFlags & 0xfffL) != 0) {
            // A null fragment leaves fragmentSelectedProduct null. updateRegistration then drops
            // the earlier listener for slot 0, and the position falls back to 0.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (fragment != null) {
                        // read fragment.selectedProduct
                        fragmentSelectedProduct = fragment.selectedProduct;
                    }
                    updateRegistration(0, fragmentSelectedProduct);


                    if (fragmentSelectedProduct != null) {
                        // read fragment.selectedProduct.get()
                        fragmentSelectedProductGet = fragmentSelectedProduct.get();
                    }
            }
            // bindingClass is read together with attaches because both feed the recycler adapter
            // at the end.
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (fragment != null) {
                        // read fragment.bindingClass
                        fragmentBindingClass = fragment.bindingClass;
                        // read fragment.attaches
                        fragmentAttaches = fragment.attaches;
                    }
                    updateRegistration(5, fragmentAttaches);


                    if (fragmentAttaches != null) {
                        // read fragment.attaches.size()
                        fragmentAttachesSize = fragmentAttaches.size();
                    }


                    // read fragment.attaches.size() > 0
                    fragmentAttachesSizeInt0 = (fragmentAttachesSize) > (0);
                if((dirtyFlags & 0xc20L) != 0) {
                    if(fragmentAttachesSizeInt0) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }


                // With 3 attachments, size 3 > 0 makes the recycler VISIBLE and the image button
                // GONE. With an empty or null list, size stays 0, so the recycler is GONE and the
                // picker button is VISIBLE.
                if(fragmentAttachesSizeInt0) {
                    // read fragment.attaches.size() > 0 ? View.VISIBLE : View.GONE
                    boundView9VisibleOrGone = View.VISIBLE;
                    // read fragment.attaches.size() > 0 ? View.GONE : View.VISIBLE
                    boundView8GoneOrVisible = View.GONE;
                }
                else {
                    // read fragment.attaches.size() > 0 ? View.VISIBLE : View.GONE
                    boundView9VisibleOrGone = View.GONE;
                    // read fragment.attaches.size() > 0 ? View.GONE : View.VISIBLE
                    boundView8GoneOrVisible = View.VISIBLE;
                }
            }
            // Each holder's setValue returns null for a null fragment. Here, though, fragment is
            // already non-null, so the holders are returned and retargeted at it.
            if ((dirtyFlags & 0xc00L) != 0) {


                if (fragment != null) {
                    // read fragment.willPickDate and fragment.willPickTime
                    fragmentWillPickDate = fragment.willPickDate;
                    fragmentWillPickTime = fragment.willPickTime;
                    // read fragment::updateBatch
                    fragmentUpdateBatchJavaLangObjectNullFragmentUpdateBatchLanFragmentUpdateBatchLa = (((mUpdateBatchListener == null) ? (mUpdateBatchListener = new OnItemSelectedImpl()) : mUpdateBatchListener).setValue(fragment));
                    // read fragment::willSubmit
                    fragmentWillSubmitJavaLangObjectNullFragmentWillSubmitLangFragmentWillSubmitLangVi = (((mWillSubmitListener == null) ? (mWillSubmitListener = new OnClickListenerImpl()) : mWillSubmitListener).setValue(fragment));
                    // read fragment::willPickAttach
                    fragmentWillPickAttachJavaLangObjectNullFragmentWillPickAttachLanFragmentWillPickAttachLa = (((mWillPickAttachListener == null) ? (mWillPickAttachListener = new OnClickListenerImpl1()) : mWillPickAttachListener).setValue(fragment));
                }
            }
            // When fragment or canInput is null, the flag stays false, so every input in the form
            // is disabled.
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (fragment != null) {
                        // read fragment.canInput
                        fragmentCanInput = fragment.canInput;
                    }
                    updateRegistration(1, fragmentCanInput);


                    if (fragmentCanInput != null) {
                        // read fragment.canInput.get()
                        fragmentCanInputBoolean0 = fragmentCanInput.get();
                    }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (fragment != null) {
                        // read fragment.products
                        fragmentProducts = fragment.products;
                    }
                    updateRegistration(2, fragmentProducts);
            }
            if ((dirtyFlags & 0xc08L) != 0) {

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
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (fragment != null) {
                        // read fragment.operator
                        fragmentOperator = fragment.operator;
                    }
                    updateRegistration(4, fragmentOperator);


                    if (fragmentOperator != null) {
                        // read fragment.operator.get()
                        fragmentOperatorGet = fragmentOperator.get();
                    }
            }
            // Both strings come from one Date read. With a date of 2020-03-05 14:07 in UTC, view 3
            // shows "2020-03-05" and view 4 shows "14:07".
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (fragment != null) {
                        // read fragment.date
                        fragmentDate = fragment.date;
                    }
                    updateRegistration(6, fragmentDate);


                    if (fragmentDate != null) {
                        // read fragment.date.get()
                        fragmentDateGet = fragmentDate.get();
                    }


                    // read UTCDateTimeFormat.format(fragment.date.get(), "HH:mm")
                    fragmentDateFormatStringTime = UTCDateTimeFormat.format(fragmentDateGet, "HH:mm");
                    // read UTCDateTimeFormat.format(fragment.date.get(), "yyyy-MM-dd")
                    fragmentDateFormatStringDate = UTCDateTimeFormat.format(fragmentDateGet, "yyyy-MM-dd");
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (fragment != null) {
                        // read fragment.receiver
                        fragmentReceiver = fragment.receiver;
                    }
                    updateRegistration(7, fragmentReceiver);


                    if (fragmentReceiver != null) {
                        // read fragment.receiver.get()
                        fragmentReceiverGet = fragmentReceiver.get();
                    }
            }
            // 0xd00 is 0x800, 0x400 and 0x100, so the content text is refreshed only for its own
            // change, a fragment swap or a full pass.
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
            // 0xe00 is 0x800, 0x400 and 0x200, covering the batches list.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (fragment != null) {
                        // read fragment.batches
                        fragmentBatches = fragment.batches;
                    }
                    updateRegistration(9, fragmentBatches);
            }
        }
        // Spinners and the image button only lose clickability. The submit button, date and time
        // views and text inputs are disabled instead.
        if ((dirtyFlags & 0xc02L) != 0) {

            this.mboundView1.setClickable(fragmentCanInputBoolean0);
            this.mboundView10.setEnabled(fragmentCanInputBoolean0);
            this.mboundView2.setClickable(fragmentCanInputBoolean0);
            this.mboundView3.setEnabled(fragmentCanInputBoolean0);
            this.mboundView4.setEnabled(fragmentCanInputBoolean0);
            this.mboundView5.setEnabled(fragmentCanInputBoolean0);
            this.mboundView6.setEnabled(fragmentCanInputBoolean0);
            this.mboundView7.setEnabled(fragmentCanInputBoolean0);
            this.mboundView8.setClickable(fragmentCanInputBoolean0);
        }
        // Entries are replaced before the selection below in the same pass, so the position
        // indexes the new product list.
        if ((dirtyFlags & 0xc04L) != 0) {

            AbsSpinnerBindingAdapter.setEntries(this.mboundView1, BindingViewAdapter.toObservableList(fragmentProducts));
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView1, fragmentSelectedProductGet);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

            // The item-selected callback and the inverse listener are installed together. Each
            // pick both calls fragment.updateBatch and writes the position into selectedProduct.
            // If the fragment is null, the callback is null and only the inverse listener remains.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView1, ((fragmentUpdateBatchJavaLangObjectNullFragmentUpdateBatchLanFragmentUpdateBatchLa != null) ? fragmentUpdateBatchJavaLangObjectNullFragmentUpdateBatchLanFragmentUpdateBatchLa : null), ((AdapterViewBindingAdapter.OnNothingSelected)null), mboundView1androidSelectedItemPositionAttrChanged);
            this.mboundView10.setOnClickListener(fragmentWillSubmitJavaLangObjectNullFragmentWillSubmitLangFragmentWillSubmitLangVi);
            this.mboundView3.setOnClickListener(fragmentWillPickDate);
            this.mboundView4.setOnClickListener(fragmentWillPickTime);
            this.mboundView8.setOnClickListener(fragmentWillPickAttachJavaLangObjectNullFragmentWillPickAttachLanFragmentWillPickAttachLa);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            AbsSpinnerBindingAdapter.setEntries(this.mboundView2, BindingViewAdapter.toObservableList(fragmentBatches));
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView2, fragmentSelectedBatchGet);
        }
        // Runs only on a full invalidation, so these watchers and spinner 2's listener are
        // attached once and survive later fragment swaps.
        if ((dirtyFlags & 0x800L) != 0) {

            AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView2, ((AdapterViewBindingAdapter.OnItemSelected)null), ((AdapterViewBindingAdapter.OnNothingSelected)null), mboundView2androidSelectedItemPositionAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView6, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView7, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, fragmentDateFormatStringDate);
            TextViewBindingAdapter.setText(this.mboundView4, fragmentDateFormatStringTime);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, fragmentContentGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, fragmentReceiverGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView7, fragmentOperatorGet);
        }
        // The adapter gets the attachments list and a creator built from fragment.bindingClass.
        // Both are null when no fragment is set.
        if ((dirtyFlags & 0xc20L) != 0) {

            this.mboundView8.setVisibility(boundView8GoneOrVisible);
            this.mboundView9.setVisibility(boundView9VisibleOrGone);
            BindingViewAdapter.setAdapter(this.mboundView9, fragmentAttaches, BindingViewAdapter.creator(fragmentBindingClass));
        }
    }

    /**
     * Uses the default component. The overload taking a component inflates through DataBindingUtil
     * and can attach to root.
     */
    public static FragmentQscEditProductDistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentQscEditProductDistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentQscEditProductDistBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_qsc_edit_product_dist, root, attachToRoot, bindingComponent);
    }

    public static FragmentQscEditProductDistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and goes through bind, so the inflated root must carry the layout
     * tag.
     */
    public static FragmentQscEditProductDistBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_qsc_edit_product_dist, null, false), bindingComponent);
    }

    public static FragmentQscEditProductDistBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentQscEditProductDistBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is null or different fails this check and throws RuntimeException, with
        // the tag in the message.
        if (!"layout/fragment_qsc_edit_product_dist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentQscEditProductDistBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnItemSelectedImpl implements AdapterViewBindingAdapter.OnItemSelected{
        /**
         * The fragment this holder forwards item selections to. setValue replaces it on each
         * rebind.
         */
        private CreateProductDistFragment value;
        /**
         * Returns null for a null fragment, so callers clear the listener instead of installing
         * one that would call into null.
         */
        public OnItemSelectedImpl setValue(CreateProductDistFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
            // Passes the adapter view, item view, position and row id unchanged to
            // fragment.updateBatch.
            this.value.updateBatch(arg0, arg1, arg2, arg3); 
        }
    }
    /**
     * Routes the submit button's click to willSubmit, called through the CreateProductBaseFragment
     * type.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private CreateProductDistFragment value;
        public OnClickListenerImpl setValue(CreateProductDistFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            ((CreateProductBaseFragment) this.value).willSubmit(arg0); 
        }
    }
    /**
     * Routes the image button's click to fragment.willPickAttach, with the same null-returning
     * setValue rule.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private CreateProductDistFragment value;
        public OnClickListenerImpl1 setValue(CreateProductDistFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.willPickAttach(arg0); 
        }
    }
}
