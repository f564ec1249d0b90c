/*
 * Binds the product-distribution form layout to a CreateProductDistFragment: two spinners for
 * product and batch, two date/time texts, three edit texts and a submit button. Each Observable
 * field read from the fragment gets a local field id from 0 to 8. A change to one of them sets the
 * matching bit in mDirtyFlags, and executeBindings later pushes only the dirty values into the
 * views. Inverse listeners carry the other direction: a spinner selection or an edited text is
 * written back into the fragment's Observable. That write in turn marks the field dirty and
 * triggers a rebind.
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
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Date;

import tc.agri.qsc.data.Batch;
import tc.agri.qsc.data.Product;
import tc.agri.qsc.layout.CreateProductBaseFragment;
import tc.agri.qsc.layout.CreateProductDistFragment;
import tc.agriculture.R;
import tc.util.UTCDateTimeFormat;

/**
 * The layout has no included layouts and no views that carry only an id, so both lookup tables
 * below are null and mapBindings finds each view by its binding tag alone.
 */
public class FragmentTcAgriQscCreateProductDistBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  /**
   * The form's root view, taken from slot 0 of the mapped bindings.
   */
  public final NestedScrollView fragmentTcAgriQscCreateProductDist;
  /**
   * Spinner showing fragment.products; its position is two-way bound to fragment.selectedProduct.
   */
  private final Spinner mboundView1;
  /**
   * Spinner showing fragment.batches; its position is two-way bound to fragment.selectedBatch.
   */
  private final Spinner mboundView2;
  /**
   * These two texts show fragment.date as a date and as a time, and clicking them calls
   * willPickDate and willPickTime.
   */
  private final TextView mboundView3;
  private final TextView mboundView4;
  /**
   * These three edit texts are two-way bound to fragment.content, fragment.receiver and
   * fragment.operator, in that order.
   */
  private final EditText mboundView5;
  private final EditText mboundView6;
  private final EditText mboundView7;
  /**
   * The submit button, wired to the fragment's willSubmit.
   */
  private final Button mboundView8;
  /**
   * This listener object is created once and reused on every rebind; only the fragment it points
   * at is swapped by setValue.
   */
  private OnItemSelectedImpl mFragmentUpdateBatchAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected;
  private OnClickListenerImpl mFragmentWillSubmitAndroidViewViewOnClickListener;
  /**
   * The one bound variable; the listeners and executeBindings copy it into a local before use.
   */
  private CreateProductDistFragment mFragment;
  /**
   * When the user picks a product, the new position is written into fragment.selectedProduct.
   * Nothing happens while no fragment is bound or while the field is null.
   */
  private InverseBindingListener mboundView1androidSelectedItemPositionAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of fragment.selectedProduct.get()
      //         is fragment.selectedProduct.set((int) callbackArg_0)
      int callbackArg_0 = mboundView1.getSelectedItemPosition();
      // localize variables for thread safety
      // fragment
      CreateProductDistFragment fragment = mFragment;
      // fragment != null
      boolean fragmentJavaLangObjectNull = false;
      // fragment.selectedProduct
      ObservableInt fragmentSelectedProduct = null;
      // fragment.selectedProduct != null
      boolean fragmentSelectedProductJavaLangObjectNull = false;



      fragmentJavaLangObjectNull = (fragment) != (null);
      if (fragmentJavaLangObjectNull) {


        fragmentSelectedProduct = fragment.selectedProduct;

        fragmentSelectedProductJavaLangObjectNull = (fragmentSelectedProduct) != (null);
        if (fragmentSelectedProductJavaLangObjectNull) {




          // This set notifies the binding through registration 0, which marks flag 0 and later
          // reapplies the same position to the spinner.
          fragmentSelectedProduct.set(((int) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * This listener mirrors the product one: a batch selection on the second spinner is written into
   * fragment.selectedBatch, which comes back as flag 3.
   */
  private InverseBindingListener mboundView2androidSelectedItemPositionAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of fragment.selectedBatch.get()
      //         is fragment.selectedBatch.set((int) callbackArg_0)
      int callbackArg_0 = mboundView2.getSelectedItemPosition();
      // localize variables for thread safety
      // fragment
      CreateProductDistFragment fragment = mFragment;
      // fragment != null
      boolean fragmentJavaLangObjectNull = false;
      // fragment.selectedBatch
      ObservableInt fragmentSelectedBatch = null;
      // fragment.selectedBatch != null
      boolean fragmentSelectedBatchJavaLangObjectNull = false;



      fragmentJavaLangObjectNull = (fragment) != (null);
      if (fragmentJavaLangObjectNull) {


        fragmentSelectedBatch = fragment.selectedBatch;

        fragmentSelectedBatchJavaLangObjectNull = (fragmentSelectedBatch) != (null);
        if (fragmentSelectedBatchJavaLangObjectNull) {




          fragmentSelectedBatch.set(((int) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * On every text change in the content field, the current text string is copied into
   * fragment.content, which comes back as flag 7.
   */
  private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of fragment.content.get()
      //         is fragment.content.set((CharSequence) callbackArg_0)
      String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView5);
      // localize variables for thread safety
      // fragment
      CreateProductDistFragment fragment = mFragment;
      // fragment != null
      boolean fragmentJavaLangObjectNull = false;
      // fragment.content
      ObservableField<CharSequence> fragmentContent = null;
      // fragment.content != null
      boolean fragmentContentJavaLangObjectNull = false;



      fragmentJavaLangObjectNull = (fragment) != (null);
      if (fragmentJavaLangObjectNull) {


        fragmentContent = fragment.content;

        fragmentContentJavaLangObjectNull = (fragmentContent) != (null);
        if (fragmentContentJavaLangObjectNull) {




          fragmentContent.set(((CharSequence) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * This listener works like the content listener but feeds fragment.receiver, which comes back as
   * flag 6.
   */
  private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of fragment.receiver.get()
      //         is fragment.receiver.set((CharSequence) callbackArg_0)
      String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView6);
      // localize variables for thread safety
      // fragment
      CreateProductDistFragment fragment = mFragment;
      // fragment != null
      boolean fragmentJavaLangObjectNull = false;
      // fragment.receiver
      ObservableField<CharSequence> fragmentReceiver = null;
      // fragment.receiver != null
      boolean fragmentReceiverJavaLangObjectNull = false;



      fragmentJavaLangObjectNull = (fragment) != (null);
      if (fragmentJavaLangObjectNull) {


        fragmentReceiver = fragment.receiver;

        fragmentReceiverJavaLangObjectNull = (fragmentReceiver) != (null);
        if (fragmentReceiverJavaLangObjectNull) {




          fragmentReceiver.set(((CharSequence) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * This listener works like the content listener but feeds fragment.operator, which comes back as
   * flag 4.
   */
  private InverseBindingListener mboundView7androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of fragment.operator.get()
      //         is fragment.operator.set((CharSequence) callbackArg_0)
      String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView7);
      // localize variables for thread safety
      // fragment
      CreateProductDistFragment fragment = mFragment;
      // fragment != null
      boolean fragmentJavaLangObjectNull = false;
      // fragment.operator
      ObservableField<CharSequence> fragmentOperator = null;
      // fragment.operator != null
      boolean fragmentOperatorJavaLangObjectNull = false;



      fragmentJavaLangObjectNull = (fragment) != (null);
      if (fragmentJavaLangObjectNull) {


        fragmentOperator = fragment.operator;

        fragmentOperatorJavaLangObjectNull = (fragmentOperator) != (null);
        if (fragmentOperatorJavaLangObjectNull) {




          fragmentOperator.set(((CharSequence) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * Each bit is one entry of the flag mapping at the end of the class. The all-ones start value is
   * replaced by 0x400 as soon as the constructor calls invalidateAll.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentTcAgriQscCreateProductDistBinding(DataBindingComponent bindingComponent, View root) {
    // The 9 is the number of local observable field ids that can be registered, 0 through 8,
    // matching the cases in onFieldChange.
    super(bindingComponent, root, 9);
    // The array is indexed by binding tag: slot 0 is the root, and slots 1 to 8 are the spinners,
    // texts, edits and button in layout order.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.fragmentTcAgriQscCreateProductDist = (NestedScrollView) bindings[0];
    // Each view's binding tag is cleared once the view has been captured, because the tag was only
    // needed to locate it.
    this.fragmentTcAgriQscCreateProductDist.setTag(null);
    this.mboundView1 = (Spinner) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (Spinner) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (EditText) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (EditText) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (EditText) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (Button) bindings[8];
    this.mboundView8.setTag(null);
    // This records the binding on the root view so it can be looked up again from that view.
    setRootTag(root);
    // This schedules the first full bind, so every view is filled before the first frame that uses
    // this binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only flag 10 is set, yet every block in executeBindings runs, because every mask there
      // includes 0x400. For example, 0x400 & 0x601 is 0x400, which is nonzero. This flag alone
      // also selects the block that installs the one-time listeners.
      mDirtyFlags = 0x400L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including one set during a running executeBindings, counts as pending work.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Only variable id 4 is accepted, and it is routed to setFragment. Any other id returns false
    // so the caller knows the variable does not belong to this layout.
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

  public void setFragment(CreateProductDistFragment Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
      // Flag 9 is included in every mask except 0x400. A new fragment therefore re-reads every
      // field and re-registers every observable, but it does not reinstall the second spinner's
      // listener or the text watchers. Those listeners read mFragment at event time, so they
      // follow the new fragment anyway.
      mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  public CreateProductDistFragment getFragment() {
    return mFragment;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field id is the first argument that executeBindings passed to updateRegistration
    // for that observable. Unknown ids return false and cause no rebind.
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
        return onChangeFragmentDate((ObservableField<Date>) object, fieldId);
      case 6 :
        return onChangeFragmentReceiver((ObservableField<CharSequence>) object, fieldId);
      case 7 :
        return onChangeFragmentContent((ObservableField<CharSequence>) object, fieldId);
      case 8 :
        return onChangeFragmentBatches((ObservableList<Batch>) object, fieldId);
    }
    return false;
  }
  /**
   * Each handler below reacts only to fieldId 0 and sets the one dirty bit for its field, here
   * 0x1. Returning true lets the base class schedule a rebind; any other fieldId returns false and
   * schedules nothing.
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
  private boolean onChangeFragmentDate(ObservableField<Date> FragmentDate, int fieldId) {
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
  private boolean onChangeFragmentReceiver(ObservableField<CharSequence> FragmentReceiver, int fieldId) {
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
  private boolean onChangeFragmentContent(ObservableField<CharSequence> FragmentContent, int fieldId) {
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
   * Batches use bit 0x100, the highest per-field bit. Together with 0x200 for the fragment and
   * 0x400 for the full refresh, that gives the mask 0x7ff checked in executeBindings.
   */
  private boolean onChangeFragmentBatches(ObservableList<Batch> FragmentBatches, int fieldId) {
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

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and cleared in a single locked step. A change that arrives while the
      // views are being updated therefore sets a fresh bit and leads to another pass instead of
      // being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // fragment.selectedProduct
    ObservableInt fragmentSelectedProduct = null;
    // fragment.canInput
    ObservableBoolean fragmentCanInput = null;
    // fragment.products
    ObservableList<Product> fragmentProducts = null;
    // fragment.receiver.get()
    CharSequence fragmentReceiverGet = null;
    // fragment.content.get()
    CharSequence fragmentContentGet = null;
    // fragment.canInput.get()
    boolean fragmentCanInputGet = false;
    // fragment.selectedBatch
    ObservableInt fragmentSelectedBatch = null;
    // fragment.batches
    ObservableList<Batch> fragmentBatches = null;
    // fragment.operator
    ObservableField<CharSequence> fragmentOperator = null;
    // fragment.date
    ObservableField<Date> fragmentDate = null;
    // fragment.date.get()
    Date fragmentDateGet = null;
    // fragment.selectedBatch.get()
    int fragmentSelectedBatchGet = 0;
    // fragment.operator.get()
    CharSequence fragmentOperatorGet = null;
    // fragment
    CreateProductDistFragment fragment = mFragment;
    // fragment.selectedProduct.get()
    int fragmentSelectedProductGet = 0;
    // fragment.willPickDate
    View.OnClickListener fragmentWillPickDate = null;
    // fragment.willPickTime
    View.OnClickListener fragmentWillPickTime = null;
    // fragment.willSubmit
    android.view.View.OnClickListener fragmentWillSubmitAndroidViewViewOnClickListener = null;
    // fragment != null
    boolean fragmentJavaLangObjectNull = false;
    // fragment.updateBatch
    AdapterViewBindingAdapter.OnItemSelected fragmentUpdateBatchAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = null;
    // fragment.date.get() formatted as time
    java.lang.String fragmentDateDateDEFAULTTIMEFORMAT = null;
    // fragment.receiver
    ObservableField<CharSequence> fragmentReceiver = null;
    // fragment.date.get() formatted as date
    java.lang.String fragmentDateDateDEFAULTDATEFORMAT = null;
    // fragment.content
    ObservableField<CharSequence> fragmentContent = null;

    // 0x7ff covers all 11 flags, so this outer block is entered whenever anything is dirty.
    if ((dirtyFlags & 0x7ffL) != 0) {


        // Each mask combines one field's bit with 0x200 and 0x400. For example, 0x601 means
        // selectedProduct changed, the fragment was replaced, or a full refresh was requested.
        if (((dirtyFlags & 0x601L) != 0)) {

            if (fragment != null) {
                // read fragment.selectedProduct
                fragmentSelectedProduct = fragment.selectedProduct;
            }
            // Registration is redone even when the fragment is null. Passing null drops the
            // listener on the previously bound observable, so an old fragment no longer triggers
            // rebinds.
            updateRegistration(0, fragmentSelectedProduct);


            if (fragmentSelectedProduct != null) {
                // read fragment.selectedProduct.get()
                fragmentSelectedProductGet = fragmentSelectedProduct.get();
            }
        }
        // The click and selection handlers depend only on which fragment is bound, so they are
        // refreshed only on flag 9 or flag 10.
        if (((dirtyFlags & 0x600L) != 0)) {


                // read fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                if (fragment != null) {
                    // read fragment.willPickDate
                    fragmentWillPickDate = fragment.willPickDate;
                }

                if (fragment != null) {
                    // read fragment.willPickTime
                    fragmentWillPickTime = fragment.willPickTime;
                }
                if(mFragmentUpdateBatchAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected == null) {
                    mFragmentUpdateBatchAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = new OnItemSelectedImpl();
                }
                // setValue returns the shared listener object now pointed at this fragment. It
                // would return null for a null fragment, but this branch only runs with a fragment
                // present.
                fragmentUpdateBatchAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = mFragmentUpdateBatchAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected.setValue(fragment);
                if(mFragmentWillSubmitAndroidViewViewOnClickListener == null) {
                    mFragmentWillSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                fragmentWillSubmitAndroidViewViewOnClickListener = mFragmentWillSubmitAndroidViewViewOnClickListener.setValue(fragment);
            }
        }
        if (((dirtyFlags & 0x602L) != 0)) {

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
        // Only the list reference is read here; the list itself is handed to the spinner adapter
        // further down.
        if (((dirtyFlags & 0x604L) != 0)) {

            if (fragment != null) {
                // read fragment.products
                fragmentProducts = fragment.products;
            }
            updateRegistration(2, fragmentProducts);

        }
        if (((dirtyFlags & 0x608L) != 0)) {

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
        if (((dirtyFlags & 0x610L) != 0)) {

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
        if (((dirtyFlags & 0x620L) != 0)) {

            if (fragment != null) {
                // read fragment.date
                fragmentDate = fragment.date;
            }
            updateRegistration(5, fragmentDate);

            if (fragmentDate != null) {
                // read fragment.date.get()
                fragmentDateGet = fragmentDate.get();
            }
            // Both strings are built from the same Date value, so the date and time texts always
            // change together under flag 5.
            fragmentDateDateDEFAULTDATEFORMAT = UTCDateTimeFormat.format(fragmentDateGet, "yyyy-MM-dd");
            fragmentDateDateDEFAULTTIMEFORMAT = UTCDateTimeFormat.format(fragmentDateGet, "HH:mm");
        }
        if (((dirtyFlags & 0x640L) != 0)) {

            if (fragment != null) {
                // read fragment.receiver
                fragmentReceiver = fragment.receiver;
            }
            updateRegistration(6, fragmentReceiver);

            if (fragmentReceiver != null) {
                // read fragment.receiver.get()
                fragmentReceiverGet = fragmentReceiver.get();
            }
        }
        if (((dirtyFlags & 0x680L) != 0)) {

            if (fragment != null) {
                // read fragment.content
                fragmentContent = fragment.content;
            }
            updateRegistration(7, fragmentContent);

            if (fragmentContent != null) {
                // read fragment.content.get()
                fragmentContentGet = fragmentContent.get();
            }
        }
        if (((dirtyFlags & 0x700L) != 0)) {

            if (fragment != null) {
                // read fragment.batches
                fragmentBatches = fragment.batches;
            }
            updateRegistration(8, fragmentBatches);

        }
    }
    // Spinners are made clickable or not, while the texts, edits and button are enabled or
    // disabled. All eight views follow the single canInput value.
    if ((dirtyFlags & 0x602L) != 0) {

        this.mboundView1.setClickable(fragmentCanInputGet);
        this.mboundView2.setClickable(fragmentCanInputGet);
        this.mboundView3.setEnabled(fragmentCanInputGet);
        this.mboundView4.setEnabled(fragmentCanInputGet);
        this.mboundView5.setEnabled(fragmentCanInputGet);
        this.mboundView6.setEnabled(fragmentCanInputGet);
        this.mboundView7.setEnabled(fragmentCanInputGet);
        this.mboundView8.setEnabled(fragmentCanInputGet);
    }
    if ((dirtyFlags & 0x604L) != 0) {

        // The entries are applied before the selection block below. A simultaneous change to
        // products and selectedProduct therefore positions the spinner within the new list.
        AbsSpinnerBindingAdapter.setEntries(this.mboundView1, BindingViewAdapter.toObservableList(fragmentProducts));
    }
    if ((dirtyFlags & 0x601L) != 0) {

        AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView1, fragmentSelectedProductGet);
    }
    if ((dirtyFlags & 0x600L) != 0) {

        // The product spinner receives both the fragment's updateBatch handler and the inverse
        // listener, so a selection both runs updateBatch and writes selectedProduct.
        AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView1, fragmentUpdateBatchAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected, (AdapterViewBindingAdapter.OnNothingSelected) null, mboundView1androidSelectedItemPositionAttrChanged);
        this.mboundView3.setOnClickListener(fragmentWillPickDate);
        this.mboundView4.setOnClickListener(fragmentWillPickTime);
        this.mboundView8.setOnClickListener(fragmentWillSubmitAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x700L) != 0) {

        AbsSpinnerBindingAdapter.setEntries(this.mboundView2, BindingViewAdapter.toObservableList(fragmentBatches));
    }
    if ((dirtyFlags & 0x608L) != 0) {

        // This block, too, runs after the batch entries have been set, so the position refers to
        // the current batches list.
        AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView2, fragmentSelectedBatchGet);
    }
    // This block runs only on a full refresh, which happens at construction or through
    // invalidateAll. It attaches the inverse listeners that have no per-fragment handler, so
    // reinstalling them on every rebind would only repeat the same work.
    if ((dirtyFlags & 0x400L) != 0) {

        AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView2, (AdapterViewBindingAdapter.OnItemSelected) null, (AdapterViewBindingAdapter.OnNothingSelected) null, mboundView2androidSelectedItemPositionAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.mboundView5, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mboundView5androidTextAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.mboundView6, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mboundView6androidTextAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.mboundView7, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mboundView7androidTextAttrChanged);
    }
    if ((dirtyFlags & 0x620L) != 0) {

        // The date text gets the yyyy-MM-dd form and the time text the HH:mm form of
        // fragment.date.
        TextViewBindingAdapter.setText(this.mboundView3, fragmentDateDateDEFAULTDATEFORMAT);
        TextViewBindingAdapter.setText(this.mboundView4, fragmentDateDateDEFAULTTIMEFORMAT);
    }
    if ((dirtyFlags & 0x680L) != 0) {

        TextViewBindingAdapter.setText(this.mboundView5, fragmentContentGet);
    }
    if ((dirtyFlags & 0x640L) != 0) {

        TextViewBindingAdapter.setText(this.mboundView6, fragmentReceiverGet);
    }
    if ((dirtyFlags & 0x610L) != 0) {

        TextViewBindingAdapter.setText(this.mboundView7, fragmentOperatorGet);
    }
  }
  // Listener Stub Implementations
  // callback impl #0
  public static class OnItemSelectedImpl implements AdapterViewBindingAdapter.OnItemSelected{
      /**
       * This holds the bound fragment and forwards each item selection to updateBatch with the
       * same four arguments the spinner reports.
       */
      private CreateProductDistFragment value;
      public OnItemSelectedImpl setValue(CreateProductDistFragment value) {
          this.value = value;
          // When the fragment is null, setValue returns null instead of this, so no handler that
          // would forward to a missing fragment gets attached.
          return value == null ? null : this;
      }
      @Override
      public void onItemSelected(AdapterView parent, View view, int position, long id) {
        value.updateBatch(parent, view, position, id);
      }
    }
    // callback impl #1
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * This holds the bound fragment and forwards each click to willSubmit, called through the
         * CreateProductBaseFragment type.
         */
        private CreateProductDistFragment value;
        public OnClickListenerImpl setValue(CreateProductDistFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
          ((CreateProductBaseFragment) (value)).willSubmit(view);
        }
    }

  /**
   * This and the next overload inflate the form layout through DataBindingUtil, optionally into a
   * parent. Without an explicit component, the default binding component is used.
   */
  public static FragmentTcAgriQscCreateProductDistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentTcAgriQscCreateProductDistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (FragmentTcAgriQscCreateProductDistBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_tc_agri_qsc_create_product_dist, root, attachToRoot, bindingComponent);
  }
  public static FragmentTcAgriQscCreateProductDistBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentTcAgriQscCreateProductDistBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // This overload inflates the layout with no parent and then binds the resulting view directly.
    return bind(inflater.inflate(R.layout.fragment_tc_agri_qsc_create_product_dist, null, false), bindingComponent);
  }
  public static FragmentTcAgriQscCreateProductDistBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentTcAgriQscCreateProductDistBinding bind(View view, DataBindingComponent bindingComponent) {
    // The root must carry the layout's own tag; a view from any other layout is rejected with a
    // RuntimeException before any binding is built.
    if (!"layout/fragment_tc_agri_qsc_create_product_dist_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentTcAgriQscCreateProductDistBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): fragment.selectedProduct
      flag 1 (0x2L): fragment.canInput
      flag 2 (0x4L): fragment.products
      flag 3 (0x8L): fragment.selectedBatch
      flag 4 (0x10L): fragment.operator
      flag 5 (0x20L): fragment.date
      flag 6 (0x40L): fragment.receiver
      flag 7 (0x80L): fragment.content
      flag 8 (0x100L): fragment.batches
      flag 9 (0x200L): fragment
      flag 10 (0x400L): null
    flag mapping end*/
}
