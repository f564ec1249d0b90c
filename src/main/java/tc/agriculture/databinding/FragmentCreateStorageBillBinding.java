/*
 * Keeps the views of the storage-bill creation layout in step with a CreateStorageFragment. The
 * remark EditText is two-way bound to fragment.remark, the RecyclerView shows
 * fragment.stockDetails, and the category and add views get the fragment's selectCategory and
 * addStorageBill listeners, with canInput deciding whether the category view and the EditText are
 * clickable. Setters and observable callbacks only set bits in mDirtyFlags and request a rebind;
 * executeBindings takes those bits, re-reads the values they cover and writes them to the views.
 * Three observable slots (0 canInput, 1 remark, 2 stockDetails) are re-registered on matching
 * passes so change events land in onFieldChange. Instances come from the static inflate and bind
 * factories.
 */
package tc.agriculture.databinding;

import android.databinding.adapters.BindingViewAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import tc.agri.qsc.layout.CreateStorageFragment;
import tc.agriculture.R;

public class FragmentCreateStorageBillBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Puts textView4 in binding slot 5 by id, because the other five views are located through
        // layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView4, 5);
    }
    // views
    public final android.support.v7.widget.RecyclerView createUsageBillRecyclerView;
    public final android.widget.EditText etTextCreateRemark;
    /**
     * Root LinearLayout in slot 0; nothing is bound to it.
     */
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView textView4;
    public final android.widget.TextView tvAddUsageBill;
    public final android.widget.TextView tvSelectCategory;
    // variables
    @Nullable
    private CreateStorageFragment mFragment;
    // listeners
    private android.databinding.InverseBindingListener etTextCreateRemarkTextListener = new android.databinding.InverseBindingListener() {
        // Called by the text watcher set up on the first pass. It copies the EditText text into
        // fragment.remark and reads mFragment each time, so swapping fragments needs no new
        // watcher. With no fragment or no remark field, nothing happens.
        @Override
        public void onChange() {
            // Inverse of fragment.remark.get()
            //         is fragment.remark.set(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etTextCreateRemark);
            // fragment
            CreateStorageFragment fragment = mFragment;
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




                    // The set notifies onChangeFragmentRemark, which sets bit 1, and the following
                    // pass writes the value back to the EditText.
                    fragmentRemark.set(((java.lang.CharSequence) callbackArg_0));
                }
            }
        }
    };
    // bit 0: canInput, bit 1: remark, bit 2: stockDetails, bit 3: fragment, bit 4: initial bind
    private long mDirtyFlags = -1L;

    public FragmentCreateStorageBillBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 observable slots, matching ids 0 to 2 in updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        // Six views: slots 0 to 4 from binding tags, slot 5 by id through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.createUsageBillRecyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        // Clears the binding tag once the view is found; textView4 was found by id and keeps its
        // tag.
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
        // Records this binding on the root so it can later be looked up from the view.
        setRootTag(root);
        // Without this first pass no view would show bound values.
        invalidateAll();
    }

    /**
     * Overwrites the bits with 0x10. Every mask in executeBindings includes bit 4, so the next
     * pass refreshes all views and installs the text watcher.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True from any invalidation until executeBindings clears the bits.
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
     * Only id 4 is handled; a value of the wrong type throws ClassCastException, and other ids
     * return false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 4 :
                setFragment((CreateStorageFragment) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 3 makes the next pass re-read every fragment value and move the three observable
     * registrations to the new fragment's fields; null clears them and leaves canInput false.
     */
    public void setFragment(@Nullable CreateStorageFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public CreateStorageFragment getFragment() {
        return mFragment;
    }

    /**
     * Returns true when the change from slot localFieldId marked a dirty bit and so needs a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentCanInput((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeFragmentRemark((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 2 :
                return onChangeFragmentStockDetails((android.databinding.ObservableArrayList<CreateStorageFragment.Item>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change sent when the ObservableBoolean is set, is handled;
     * it sets bit 0.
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
     * Sets bit 1, which refreshes only the remark text.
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
     * A list change arrives with fieldId 0 and sets bit 2, so the adapter is given the list again.
     */
    private boolean onChangeFragmentStockDetails(android.databinding.ObservableArrayList<CreateStorageFragment.Item> FragmentStockDetails, int fieldId) {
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
        // The bits are copied and zeroed under the lock, so a change made during the pass sets new
        // bits and leads to another pass. Example: setFragment gives 0x8, which matches every mask
        // except 0x10, so all values are re-read but the watcher is not installed again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean fragmentCanInputGet = false;
        android.databinding.ObservableBoolean fragmentCanInput = null;
        android.view.View.OnClickListener fragmentSelectCategory = null;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentRemark = null;
        java.lang.CharSequence fragmentRemarkGet = null;
        android.view.View.OnClickListener fragmentAddStorageBill = null;
        android.databinding.ObservableArrayList<CreateStorageFragment.Item> fragmentStockDetails = null;
        android.databinding.ObservableArrayList<CreateStorageFragment.Item> org_codeandroid_databinding_adapters_BindingViewAdapterListValue = null;
        // fragment
        CreateStorageFragment fragment = mFragment;


        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers bits 0, 3 and 4.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read fragment.canInput
                    if (fragment != null) {


                        // canInput is read from the class, but only when a fragment is set;
                        // otherwise fragmentCanInputGet stays false.
                        fragmentCanInput = CreateStorageFragment.canInput;
                        fragmentSelectCategory = fragment.selectCategory;
                    }
                    // Runs with null as well, which drops any earlier canInput registration.
                    updateRegistration(0, fragmentCanInput);


                if (fragmentCanInput != null) {
                    // read fragment.canInput.get()
                    fragmentCanInputGet = fragmentCanInput.get();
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
            // 0x1c covers bits 2, 3 and 4; the list is registered in slot 2 so that its changes
            // arrive in onChangeFragmentStockDetails.
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read fragment.stockDetails
                    if (fragment != null) {


                        fragmentStockDetails = fragment.stockDetails;
                    }
                    updateRegistration(2, fragmentStockDetails);


                    org_codeandroid_databinding_adapters_BindingViewAdapterListValue = fragmentStockDetails;
            }
            // 0x18 covers bits 3 and 4, because the add listener depends only on which fragment is
            // set.
            if ((dirtyFlags & 0x18L) != 0) {


                    // read fragment.addStorageBill
                    if (fragment != null) {


                        fragmentAddStorageBill = fragment.addStorageBill;
                    }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                // The adapter receives the list, which is null without a fragment, and a creator
                // built from the fragment's item binding class.
                BindingViewAdapter.setAdapter(this.createUsageBillRecyclerView, org_codeandroid_databinding_adapters_BindingViewAdapterListValue, BindingViewAdapter.creator(CreateStorageFragment.itemQscCreateStorageBindingClass));
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.etTextCreateRemark.setClickable(fragmentCanInputGet);
            // The third argument also sets clickability, so with canInput false tvSelectCategory
            // keeps its listener but does not take clicks.
            ViewBindingAdapter.setOnClick(this.tvSelectCategory, fragmentSelectCategory, fragmentCanInputGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etTextCreateRemark, fragmentRemarkGet);
        }
        // Runs only after invalidateAll, which alone sets bit 4.
        if ((dirtyFlags & 0x10L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTextCreateRemark, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTextCreateRemarkTextListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The add view's clickability is left unchanged; only its listener follows the
            // fragment.
            this.tvAddUsageBill.setOnClickListener(fragmentAddStorageBill);
        }
    }

    @NonNull
    public static FragmentCreateStorageBillBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCreateStorageBillBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes the layout id to DataBindingUtil, which creates this binding for the inflated
        // root.
        return (FragmentCreateStorageBillBinding)android.databinding.DataBindingUtil.<FragmentCreateStorageBillBinding>inflate(inflater, R.layout.fragment_create_storage_bill, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCreateStorageBillBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCreateStorageBillBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.fragment_create_storage_bill, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCreateStorageBillBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCreateStorageBillBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout before the constructor casts its
        // children.
        if (!"layout/fragment_create_storage_bill_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCreateStorageBillBinding(bindingComponent, view);
    }
}
