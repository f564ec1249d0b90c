/*
 * Keeps the views of the return-bill creation layout in step with a CreateReturnBillFragment. The
 * remark EditText is two-way bound to fragment.remark, the RecyclerView shows
 * fragment.stockDetails, and the category and add views get the fragment's click listeners, with
 * canInput deciding whether the category view and the EditText are clickable. Setters and
 * observable callbacks only set bits in mDirtyFlags and request a rebind; executeBindings later
 * takes those bits, re-reads only the values behind them and pushes them to the views. Three
 * observable slots (0 canInput, 1 remark, 2 stockDetails) are re-registered on matching passes, so
 * change events arrive in onFieldChange. Instances come from the static inflate and bind
 * factories, which check the root view's layout tag.
 */
package tc.agriculture.databinding;

import android.databinding.adapters.BindingViewAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import tc.agri.qsc.layout.CreateReturnBillFragment;
import tc.agriculture.R;

public class FragmentCreateReturnBillBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps textView4's id to binding slot 5, so mapBindings finds that view by id; the other
        // five views are found by their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView4, 5);
    }
    // views
    public final android.support.v7.widget.RecyclerView createUsageBillRecyclerView;
    public final android.widget.EditText etTextCreateRemark;
    /**
     * Root LinearLayout, slot 0; kept private because nothing is bound to it, but its tag is still
     * cleared in the constructor.
     */
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView textView4;
    public final android.widget.TextView tvAddUsageBill;
    public final android.widget.TextView tvSelectCategory;
    // variables
    @Nullable
    private CreateReturnBillFragment mFragment;
    // listeners
    private android.databinding.InverseBindingListener etTextCreateRemarkTextListener = new android.databinding.InverseBindingListener() {
        // Runs through the text watcher installed on the first bind pass and copies the EditText's
        // text into fragment.remark. It reads mFragment at event time, so the one watcher keeps
        // working after setFragment swaps fragments; with no fragment or a null remark the typed
        // text is dropped.
        @Override
        public void onChange() {
            // Inverse of fragment.remark.get()
            //         is fragment.remark.set(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etTextCreateRemark);
            // fragment
            CreateReturnBillFragment fragment = mFragment;
            // fragment.remark != null
            boolean fragmentRemarkJavaLangObjectNull = false;
            // fragment.remark
            android.databinding.ObservableField<java.lang.CharSequence> fragmentRemark = null;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;



            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentRemark = fragment.remark;

                fragmentRemarkJavaLangObjectNull = (fragmentRemark) != (null);
                if (fragmentRemarkJavaLangObjectNull) {




                    // Setting remark fires onChangeFragmentRemark, which sets bit 1 and schedules
                    // a pass that writes the value back into the same EditText through
                    // TextViewBindingAdapter.setText.
                    fragmentRemark.set(((java.lang.CharSequence) callbackArg_0));
                }
            }
        }
    };
    // bit 0: canInput, bit 1: remark, bit 2: stockDetails, bit 3: fragment, bit 4: initial bind
    private long mDirtyFlags = -1L;

    public FragmentCreateReturnBillBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 is the number of observable slots, matching the ids 0 to 2 used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 3);
        // Collects six views: slots 0 to 4 from binding tags in the layout, slot 5 through
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.createUsageBillRecyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        // Removes the binding tag that mapBindings used to locate the view; textView4 is found by
        // id and keeps its tag.
        this.createUsageBillRecyclerView.setTag(null);
        this.etTextCreateRemark = (android.widget.EditText) bindings[3];
        this.etTextCreateRemark.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView4 = (android.widget.TextView) bindings[5];
        this.tvAddUsageBill = (android.widget.TextView) bindings[4];
        this.tvAddUsageBill.setTag(null);
        this.tvSelectCategory = (android.widget.TextView) bindings[2];
        this.tvSelectCategory.setTag(null);
        // Stores this binding on the root view so the binding for an already bound view can be
        // found from the view.
        setRootTag(root);
        // Schedules the first full pass; no view holds bound values until executeBindings runs.
        invalidateAll();
    }

    /**
     * Assigns 0x10 instead of OR-ing it. Bit 4 is part of every mask that executeBindings tests,
     * so the next pass refreshes everything, including the one-time text watcher setup.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Reports true from any invalidation until executeBindings has taken and cleared the bits.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 4 is accepted, and it goes to setFragment; a value of another type throws
     * ClassCastException. For other ids the method returns false and changes nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 4 :
                setFragment((CreateReturnBillFragment) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null fragment is allowed. The next pass then unregisters all three observables, clears the
     * click listeners, hands a null list to the adapter and leaves canInput false. Bit 3 is in
     * every mask except the text-watcher one, so every value that comes from the fragment is
     * re-read.
     */
    public void setFragment(@Nullable CreateReturnBillFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners on this binding that variable 4 changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public CreateReturnBillFragment getFragment() {
        return mFragment;
    }

    /**
     * localFieldId is the slot given to updateRegistration. Returning true means a dirty bit was
     * set and a rebind is wanted; unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentCanInput((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeFragmentRemark((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 2 :
                return onChangeFragmentStockDetails((android.databinding.ObservableArrayList<CreateReturnBillFragment.Item>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change that ObservableBoolean reports on set; it sets bit 0.
     * Other field ids are ignored.
     */
    private boolean onChangeFragmentCanInput(android.databinding.ObservableBoolean FragmentCanInput, int fieldId) {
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
     * A new remark value sets bit 1, which refreshes only the EditText text.
     */
    private boolean onChangeFragmentRemark(android.databinding.ObservableField<java.lang.CharSequence> FragmentRemark, int fieldId) {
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
     * List mutations reach this method with fieldId 0 and set bit 2, so the adapter is set again
     * with the same list.
     */
    private boolean onChangeFragmentStockDetails(android.databinding.ObservableArrayList<CreateReturnBillFragment.Item> FragmentStockDetails, int fieldId) {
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
     * Takes the dirty bits and clears them under the lock, so any change during this pass sets
     * fresh bits and causes another pass instead of being lost. Example: only remark changed, so
     * dirtyFlags is 0x2. 0x2 & 0x19 is 0 and 0x2 & 0x1a is 2, so only remark is read and only
     * setText runs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean fragmentCanInputGet = false;
        android.databinding.ObservableBoolean fragmentCanInput = null;
        android.view.View.OnClickListener fragmentTvAddUsageBillOnClick = null;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentRemark = null;
        java.lang.CharSequence fragmentRemarkGet = null;
        android.view.View.OnClickListener fragmentTvSelectCategoryOnClick = null;
        android.databinding.ObservableArrayList<CreateReturnBillFragment.Item> fragmentStockDetails = null;
        android.databinding.ObservableArrayList<CreateReturnBillFragment.Item> org_codeandroid_databinding_adapters_BindingViewAdapterListValue = null;
        // fragment
        CreateReturnBillFragment fragment = mFragment;


        // 0x1f covers bits 0 to 4, so fragment values are read only when something is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers bits 0, 3 and 4: canInput changed, the fragment changed, or this is the
            // first pass.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read fragment.canInput
                    if (fragment != null) {


                        // canInput is read from the class, not the instance, but only when a
                        // fragment is set; without one, fragmentCanInputGet stays false.
                        fragmentCanInput = CreateReturnBillFragment.canInput;
                        fragmentTvSelectCategoryOnClick = fragment.tvSelectCategoryOnClick;
                    }
                    // Runs even when the value is null, so slot 0 drops its earlier registration
                    // when the fragment is cleared.
                    updateRegistration(0, fragmentCanInput);


                if (fragmentCanInput != null) {
                    // read fragment.canInput.get()
                    fragmentCanInputGet = fragmentCanInput.get();
                }
            }
            // 0x18 covers bits 3 and 4; the add listener changes only when the fragment does.
            if ((dirtyFlags & 0x18L) != 0) {


                    // read fragment.tvAddUsageBillOnClick
                    if (fragment != null) {


                        fragmentTvAddUsageBillOnClick = fragment.tvAddUsageBillOnClick;
                    }
            }
            // 0x1a covers bits 1, 3 and 4.
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read fragment.remark
                    if (fragment != null) {


                        fragmentRemark = fragment.remark;
                    }
                    updateRegistration(1, fragmentRemark);


                if (fragmentRemark != null) {
                    // read fragment.remark.get()
                    fragmentRemarkGet = fragmentRemark.get();
                }
            }
            // 0x1c covers bits 2, 3 and 4; the list reference is also re-registered in slot 2.
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read fragment.stockDetails
                    if (fragment != null) {


                        fragmentStockDetails = fragment.stockDetails;
                    }
                    updateRegistration(2, fragmentStockDetails);


                    org_codeandroid_databinding_adapters_BindingViewAdapterListValue = fragmentStockDetails;
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                // Gives BindingViewAdapter the RecyclerView, the current list (null when there is
                // no fragment) and a creator built from the fragment's item binding class.
                BindingViewAdapter.setAdapter(this.createUsageBillRecyclerView, org_codeandroid_databinding_adapters_BindingViewAdapterListValue, BindingViewAdapter.creator(CreateReturnBillFragment.itemQscCreateReturnBindingClass));
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.etTextCreateRemark.setClickable(fragmentCanInputGet);
            // ViewBindingAdapter.setOnClick also sets clickability from the third argument. With
            // canInput false the listener is still attached, but tvSelectCategory is not
            // clickable.
            ViewBindingAdapter.setOnClick(this.tvSelectCategory, fragmentTvSelectCategoryOnClick, fragmentCanInputGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etTextCreateRemark, fragmentRemarkGet);
        }
        // Bit 4 is set only by invalidateAll, so the watcher is installed once per full
        // invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTextCreateRemark, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTextCreateRemarkTextListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Only the listener is set here; clickability of this view is not tied to canInput.
            this.tvAddUsageBill.setOnClickListener(fragmentTvAddUsageBillOnClick);
        }
    }

    @NonNull
    public static FragmentCreateReturnBillBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCreateReturnBillBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentCreateReturnBillBinding)android.databinding.DataBindingUtil.<FragmentCreateReturnBillBinding>inflate(inflater, R.layout.fragment_create_return_bill, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCreateReturnBillBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCreateReturnBillBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the layout tag is checked on
        // this path too.
        return bind(inflater.inflate(R.layout.fragment_create_return_bill, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCreateReturnBillBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCreateReturnBillBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view that was not inflated from this layout fails here with a RuntimeException instead
        // of causing wrong casts in the constructor.
        if (!"layout/fragment_create_return_bill_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCreateReturnBillBinding(bindingComponent, view);
    }
}
