/*
 * Binds a layout holding a recycler view, a remark edit text and two clickable text views to a
 * CreateUsageBillFragment's observable fields and click listeners. setFragment and the three
 * onChange handlers only set bits in mDirtyFlags and ask for a rebind. executeBindings takes and
 * clears those bits under the lock, re-reads just the fragment fields whose bits are set, and
 * re-registers observers on canInput, remark and stockDetails before pushing values into the
 * views. The remark travels both ways, because text typed into the edit text is written back to
 * fragment.remark by an inverse listener. The static inflate and bind methods build an instance,
 * and bind first checks the root view's tag.
 */
package tc.agriculture.databinding;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import tc.agriculture.R;

public class FragmentCreateUsageBillBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // textView4 has no binding expression, so it is found by its id and placed in slot 5;
        // unlike the bound views, the constructor never clears its tag.
        sViewsWithIds.put(R.id.textView4, 5);
    }
    public final RecyclerView createUsageBillRecyclerView;
    public final EditText etTextCreateRemark;
    private final LinearLayout mboundView0;
    public final TextView textView4;
    public final TextView tvAddUsageBill;
    public final TextView tvSelectCategory;

    /**
     * Reads the edit text's current text as a String and stores it in fragment.remark; when the
     * fragment or its remark field is null the typed text is silently dropped. executeBindings
     * attaches this listener only on a pass with flag 0x10 set.
     */
    private android.databinding.InverseBindingListener etTextCreateRemarkandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.remark
            //         is fragment.remark.set((java.lang.CharSequence) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etTextCreateRemark);
            tc.agri.qsc.layout.CreateUsageBillFragment fragment = mFragment;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                // fragment.remark != null
                boolean fragmentRemarkJavaLangObjectNull = false;
                // fragment.remark
                android.databinding.ObservableField<java.lang.CharSequence> fragmentRemark = fragment.remark;

                fragmentRemarkJavaLangObjectNull = (fragmentRemark) != (null);
                if (fragmentRemarkJavaLangObjectNull) {



                    // If remark is registered in slot 1, this set can come back through
                    // onChangeFragmentRemark as flag 0x2 and a rebind of the same text.
                    fragmentRemark.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    // variables
    private tc.agri.qsc.layout.CreateUsageBillFragment mFragment;
    /**
     * Starts with every bit set; the bit meanings are in the flag mapping at the end, and every
     * read or write of it happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public FragmentCreateUsageBillBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of observable slots, local field ids 0 to 2, used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        // Finds the 6 views of the layout and places them in the slots read below; the root is
        // slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.createUsageBillRecyclerView = (RecyclerView) bindings[1];
        this.createUsageBillRecyclerView.setTag(null);
        this.etTextCreateRemark = (EditText) bindings[3];
        this.etTextCreateRemark.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView4 = (TextView) bindings[5];
        this.tvAddUsageBill = (TextView) bindings[4];
        this.tvAddUsageBill.setTag(null);
        this.tvSelectCategory = (TextView) bindings[2];
        this.tvSelectCategory.setTag(null);
        setRootTag(root);
        // The first pass runs with only flag 0x10, which every mask in executeBindings contains,
        // so all views are bound and the text listener is attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending bits are replaced by 0x10. Because 0x10
                // matches every mask, nothing is lost.
                mDirtyFlags = 0x10L;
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
        boolean variableSet = false;
        switch (variableId) {
            // 4 is the variable id for the fragment; any other id is ignored and false is
            // returned.
            case 4 :
                setFragment((tc.agri.qsc.layout.CreateUsageBillFragment) variable);
                variableSet = true;
                break;
            default:
                break;
        }
        return variableSet;
    }

    /**
     * The field is stored before flag 0x8 is raised, so the next executeBindings sees the new
     * fragment. With null, canInput reads as false and the listeners, list and text all bind as
     * null.
     */
    public void setFragment(@Nullable tc.agri.qsc.layout.CreateUsageBillFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public tc.agri.qsc.layout.CreateUsageBillFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids match the updateRegistration slots in executeBindings: 0 canInput, 1 remark, 2
        // stockDetails.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentCanInput((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeFragmentRemark((ObservableField<CharSequence>) object, fieldId);
            case 2 :
                return onChangeFragmentStockDetails((ObservableArrayList<tc.agri.qsc.layout.CreateUsageBillFragment.Item>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentCanInput(ObservableBoolean FragmentCanInput, int fieldId) {
        // Only field id 0 marks the value dirty; any other id returns false and causes no rebind.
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
    private boolean onChangeFragmentRemark(ObservableField<CharSequence> FragmentRemark, int fieldId) {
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
    private boolean onChangeFragmentStockDetails(ObservableArrayList<tc.agri.qsc.layout.CreateUsageBillFragment.Item> FragmentStockDetails, int fieldId) {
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
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step, so a change that lands during binding sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean fragmentCanInputGet = false;
        android.databinding.ObservableBoolean fragmentCanInput = null;
        java.lang.CharSequence fragmentRemarkGet = null;
        tc.agri.qsc.layout.CreateUsageBillFragment fragment = mFragment;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentRemark = null;
        android.databinding.ObservableArrayList<tc.agri.qsc.layout.CreateUsageBillFragment.Item> fragmentStockDetails = null;
        android.view.View.OnClickListener fragmentSelectCategory = null;
        android.view.View.OnClickListener fragmentAddUsageBill = null;

        // Each mask below is the field's own bit plus 0x8 (fragment replaced) and 0x10 (full
        // invalidate); for example 0x19 = 0x1 | 0x8 | 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (fragment != null) {
                        // read fragment.canInput
                        fragmentCanInput = fragment.canInput;
                        // read fragment.selectCategory
                        fragmentSelectCategory = fragment.selectCategory;
                    }
                    // Moves the slot-0 observer to the current canInput, or drops it when that is
                    // null, so later changes reach onFieldChange case 0.
                    updateRegistration(0, fragmentCanInput);


                    // A null canInput leaves the value false, which makes the remark box
                    // non-clickable and disables select-category clicks.
                    if (fragmentCanInput != null) {
                        // read fragment.canInput.get()
                        fragmentCanInputGet = fragmentCanInput.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (fragment != null) {
                        // read fragment.remark
                        fragmentRemark = fragment.remark;
                    }
                    updateRegistration(1, fragmentRemark);


                    if (fragmentRemark != null) {
                        // read fragment.remark.get()
                        fragmentRemarkGet = fragmentRemark.get();
                    }
            }
            // No value is read here; the list instance itself is handed to the adapter below, and
            // registering it makes list changes raise flag 0x4.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (fragment != null) {
                        // read fragment.stockDetails
                        fragmentStockDetails = fragment.stockDetails;
                    }
                    updateRegistration(2, fragmentStockDetails);
            }
            // addUsageBill is a plain field, not observable, so it is re-read only when the
            // fragment is replaced or everything is invalidated.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (fragment != null) {
                        // read fragment.addUsageBill
                        fragmentAddUsageBill = fragment.addUsageBill;
                    }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The adapter is set again whenever the list instance changes or the list reports a
            // change. Its item creator comes from the fragment class's static bindingClass.
            android.databinding.adapters.BindingViewAdapter.setAdapter(this.createUsageBillRecyclerView, fragmentStockDetails, android.databinding.adapters.BindingViewAdapter.creator(tc.agri.qsc.layout.CreateUsageBillFragment.bindingClass));
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.etTextCreateRemark.setClickable(fragmentCanInputGet);
            // The same canInput value sets the click listener together with whether the view is
            // clickable.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.tvSelectCategory, fragmentSelectCategory, fragmentCanInputGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etTextCreateRemark, fragmentRemarkGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Guarded by 0x10 alone, so the text listener is attached only on the first or a
            // full-invalidate pass, not on every remark change.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTextCreateRemark, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTextCreateRemarkandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.tvAddUsageBill.setOnClickListener(fragmentAddUsageBill);
        }
    }

    @NonNull
    public static FragmentCreateUsageBillBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCreateUsageBillBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentCreateUsageBillBinding)android.databinding.DataBindingUtil.<FragmentCreateUsageBillBinding>inflate(inflater, tc.agriculture.R.layout.fragment_create_usage_bill, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCreateUsageBillBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCreateUsageBillBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then checks and wraps the result through bind.
        return bind(inflater.inflate(tc.agriculture.R.layout.fragment_create_usage_bill, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCreateUsageBillBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCreateUsageBillBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout's tag; any other tag, null included, throws instead of
        // binding views in the wrong slots.
        if (!"layout/fragment_create_usage_bill_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCreateUsageBillBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): fragment.canInput
        flag 1 (0x2L): fragment.remark
        flag 2 (0x4L): fragment.stockDetails
        flag 3 (0x8L): fragment
        flag 4 (0x10L): fragment.remarkandroidTextAttrChanged
    flag mapping end*/
}
