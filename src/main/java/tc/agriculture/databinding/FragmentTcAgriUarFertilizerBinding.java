/*
 * Connects a fertilizer form screen to a FertilizeFragment: it holds the screen's ten views and
 * keeps them in step with the fragment's observable fields (name, type, amount, brand, source,
 * canInput and items). Changes come in through setFragment or onFieldChange, which set bits in
 * mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits and writes
 * only the affected views. The other way, the five InverseBindingListener fields copy what the
 * user types or selects back into the fragment's fields. Two click listener objects are reused
 * across rebinds and forward button taps to the current fragment.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agriculture.R;

@SuppressWarnings("unchecked")
public class FragmentTcAgriUarFertilizerBinding extends ViewDataBinding {

    /**
     * Both are null, so the view lookup in the constructor uses no included layouts and no extra
     * id-based mapping; every bound view is found by its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.support.v4.widget.NestedScrollView fragmentTcAgriUarFertilizer;
    /**
     * Slots 1 to 9 of the bindings array: a RecyclerView for the items list, a TextView shown when
     * the list is empty, the name, amount, brand and source EditTexts, the type Spinner, and the
     * two buttons for appending and deleting items.
     */
    private final android.support.v7.widget.RecyclerView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.EditText mboundView3;
    private final android.widget.Spinner mboundView4;
    private final android.widget.EditText mboundView5;
    private final android.widget.EditText mboundView6;
    private final android.widget.EditText mboundView7;
    private final android.widget.Button mboundView8;
    private final android.widget.Button mboundView9;
    // variables
    private tc.agri.task.uar.FertilizeFragment mFragment;
    /**
     * These listeners are created lazily in executeBindings and then kept. Each rebind only points
     * them at the current fragment, so the buttons get no new listener objects.
     */
    private OnClickListenerImpl mFragmentWillAppendItemAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mFragmentWillDeleteItemAndroidViewViewOnClickListener;
    /**
     * Two-way path for the name field. Whenever mboundView3's text changes, its text is read as a
     * String and stored into fragment.name. This listener is attached once, in the 0x100 block of
     * executeBindings.
     */
    private android.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.name.get()
            //         is fragment.name.set((CharSequence) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // fragment.name != null
            boolean fragmentNameJavaLangObjectNull = false;
            // fragment /* fertilizeFragment */
            tc.agri.task.uar.FertilizeFragment fragment = mFragment;
            // fragment.name
            android.databinding.ObservableField<java.lang.CharSequence> fragmentName = null;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;



            // The fragment and its field are read into locals before use. If either one is null,
            // the user's edit is dropped without any error.
            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentName = fragment.name;

                fragmentNameJavaLangObjectNull = (fragmentName) != (null);
                if (fragmentNameJavaLangObjectNull) {




                    // Setting the observable fires onFieldChange with slot 0. That sets dirty bit
                    // 0x1, so the next rebind writes the same text back into mboundView3.
                    fragmentName.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Two-way path for the type Spinner. The selected item position is stored as a plain int in
     * fragment.type.
     */
    private android.databinding.InverseBindingListener mboundView4androidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.type.get()
            //         is fragment.type.set((int) callbackArg_0)
            int callbackArg_0 = mboundView4.getSelectedItemPosition();
            // localize variables for thread safety
            // fragment /* fertilizeFragment */
            tc.agri.task.uar.FertilizeFragment fragment = mFragment;
            // fragment.type != null
            boolean fragmentTypeJavaLangObjectNull = false;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment.type
            android.databinding.ObservableInt fragmentType = null;



            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentType = fragment.type;

                fragmentTypeJavaLangObjectNull = (fragmentType) != (null);
                if (fragmentTypeJavaLangObjectNull) {




                    // The position is stored exactly as the spinner reports it. For example,
                    // choosing the third entry stores 2, and that value indexes the
                    // FertilizeType.values() order used to fill the entries.
                    fragmentType.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as the name listener, but for mboundView5 and fragment.amount. A change here
     * comes back as dirty bit 0x20.
     */
    private android.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.amount.get()
            //         is fragment.amount.set((CharSequence) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // fragment /* fertilizeFragment */
            tc.agri.task.uar.FertilizeFragment fragment = mFragment;
            // fragment.amount
            android.databinding.ObservableField<java.lang.CharSequence> fragmentAmount = null;
            // fragment.amount != null
            boolean fragmentAmountJavaLangObjectNull = false;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;






            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentAmount = fragment.amount;

                fragmentAmountJavaLangObjectNull = (fragmentAmount) != (null);
                if (fragmentAmountJavaLangObjectNull) {




                    fragmentAmount.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for mboundView6 and fragment.brand. A change here comes back as dirty bit 0x40.
     */
    private android.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.brand.get()
            //         is fragment.brand.set((CharSequence) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // fragment /* fertilizeFragment */
            tc.agri.task.uar.FertilizeFragment fragment = mFragment;
            // fragment.brand != null
            boolean fragmentBrandJavaLangObjectNull = false;
            // fragment.brand
            android.databinding.ObservableField<java.lang.CharSequence> fragmentBrand = null;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;






            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentBrand = fragment.brand;

                fragmentBrandJavaLangObjectNull = (fragmentBrand) != (null);
                if (fragmentBrandJavaLangObjectNull) {




                    fragmentBrand.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for mboundView7 and fragment.source. A change here comes back as dirty bit 0x4.
     */
    private android.databinding.InverseBindingListener mboundView7androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.source.get()
            //         is fragment.source.set((CharSequence) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            // localize variables for thread safety
            // fragment /* fertilizeFragment */
            tc.agri.task.uar.FertilizeFragment fragment = mFragment;
            // fragment.source != null
            boolean fragmentSourceJavaLangObjectNull = false;
            // fragment.source
            android.databinding.ObservableField<java.lang.CharSequence> fragmentSource = null;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;






            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentSource = fragment.source;

                fragmentSourceJavaLangObjectNull = (fragmentSource) != (null);
                if (fragmentSourceJavaLangObjectNull) {




                    fragmentSource.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Takes a root view that is already inflated and carries the expected tag, which bind()
     * checks. It resolves all bound views and then schedules the first full binding pass.
     */
    public FragmentTcAgriUarFertilizerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 7 is the number of observable slots this binding can register, ids 0 to 6. These are
        // the same ids that onFieldChange switches on.
        super(bindingComponent, root, 7);
        // Ten entries are collected: index 0 is the NestedScrollView root and indexes 1 to 9 are
        // the bound child views. The casts below depend on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.fragmentTcAgriUarFertilizer = (android.support.v4.widget.NestedScrollView) bindings[0];
        // Each view's tag is cleared once the view has been found, because the tag was only needed
        // for the lookup.
        this.fragmentTcAgriUarFertilizer.setTag(null);
        this.mboundView1 = (android.support.v7.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Spinner) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.EditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.EditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // The field starts with every bit set, but invalidateAll reduces it to 0x100. Every mask
        // in executeBindings includes 0x100, so the first pass writes all views and also attaches
        // the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Any pending bits are replaced by the single bit
                // 0x100, and that bit alone makes every block in executeBindings run.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit is still waiting, including the initial 0x100
            // before the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 4 is the fragment, the same id that setFragment passes to
            // notifyPropertyChanged. Any other id is ignored and returns false, which tells the
            // caller this binding has no such variable.
            case 4 :
                setFragment((tc.agri.task.uar.FertilizeFragment) variable);
                break;
            default :
                variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(tc.agri.task.uar.FertilizeFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // Bit 0x80 stands for "the fragment itself changed". Every per-field mask also
            // includes it, so swapping fragments re-reads all fields and re-registers every
            // observable.
            mDirtyFlags |= 0x80L;
        }
        // Observers of this binding are notified before the rebind is requested. The views only
        // update later, when executeBindings runs.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public tc.agri.task.uar.FertilizeFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration in executeBindings. For
        // example, slot 3 is fragment.type and maps to dirty bit 0x8. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentName((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeFragmentCanInput((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeFragmentSource((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onChangeFragmentType((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeFragmentItems((android.databinding.ObservableList<com.alibaba.fastjson.JSONObject>) object, fieldId);
            case 5 :
                return onChangeFragmentAmount((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 6 :
                return onChangeFragmentBrand((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentName(android.databinding.ObservableField<java.lang.CharSequence> FragmentName, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the change id that means the whole value changed, marks the view
            // dirty. Any other property id returns false and leaves the flags untouched. The five
            // handlers below follow the same rule with their own bits.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentCanInput(android.databinding.ObservableBoolean FragmentCanInput, int fieldId) {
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
    private boolean onChangeFragmentSource(android.databinding.ObservableField<java.lang.CharSequence> FragmentSource, int fieldId) {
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
    private boolean onChangeFragmentType(android.databinding.ObservableInt FragmentType, int fieldId) {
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
    private boolean onChangeFragmentItems(android.databinding.ObservableList<com.alibaba.fastjson.JSONObject> FragmentItems, int fieldId) {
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
    private boolean onChangeFragmentAmount(android.databinding.ObservableField<java.lang.CharSequence> FragmentAmount, int fieldId) {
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
    private boolean onChangeFragmentBrand(android.databinding.ObservableField<java.lang.CharSequence> FragmentBrand, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being written sets new bits, and those bits are handled in a later pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence fragmentNameGet = null;
        java.lang.CharSequence fragmentSourceGet = null;
        java.lang.Class<ItemTcAgriUarFertilizeBinding> fragmentBindingClass = null;
        java.lang.CharSequence fragmentAmountGet = null;
        tc.agri.task.uar.FertilizeType[] FragmentTypeValues = null;
        tc.agri.task.uar.FertilizeFragment fragment = mFragment;
        boolean getSizeI0 = false;
        boolean fragmentCanInputGet = false;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentName = null;
        int fragmentTypeGet = 0;
        java.lang.CharSequence fragmentBrandGet = null;
        android.databinding.ObservableList<com.alibaba.fastjson.JSONObject> fragmentItems = null;
        int getSizeI1 = 0;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentAmount = null;
        int mboundView1AndroidVisibilityMboundView20Mboundview2AndroidVisibilityGone = 0;
        int mboundView2AndroidVisibilityGoneMboundView10Mboundview1AndroidVisibilityVisible = 0;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentBrand = null;
        android.databinding.ObservableBoolean fragmentCanInput = null;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentSource = null;
        android.databinding.ObservableInt fragmentType = null;
        android.view.View.OnClickListener fragmentWillAppendItemAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener fragmentWillDeleteItemAndroidViewViewOnClickListener = null;


        // 0x1ff covers bits 0x1 to 0x100, which are all the bits that can be set from outside. If
        // none of them is set, nothing is read from the fragment.
        if ((dirtyFlags & 0x1ffL) != 0) {

                // 0x181 means name changed, fragment replaced, or full invalidation. For example,
                // if only amount changed (0x20), this block is skipped and mboundView3 keeps its
                // text.
                if ((dirtyFlags & 0x181L) != 0) {
                        if (fragment != null) {
                            // read fragment.name
                            fragmentName = fragment.name;
                        }
                        // This runs even when the fragment is null. Registration then follows
                        // whatever instance is current, so an old fragment's field stops driving
                        // this binding and a null value drops the registration.
                        updateRegistration(0, fragmentName);


                        if (fragmentName != null) {
                            // read fragment.name.get()
                            fragmentNameGet = fragmentName.get();
                        }
                }
                // canInput() is called as a method on every pass that reaches this block. With no
                // fragment the value stays false, which disables every input below.
                if ((dirtyFlags & 0x182L) != 0) {
                        if (fragment != null) {
                            // read fragment.canInput
                            fragmentCanInput = fragment.canInput();
                        }
                        updateRegistration(1, fragmentCanInput);


                        if (fragmentCanInput != null) {
                            // read fragment.canInput.get()
                            fragmentCanInputGet = fragmentCanInput.get();
                        }
                }
                if ((dirtyFlags & 0x184L) != 0) {
                        if (fragment != null) {
                            // read fragment.source
                            fragmentSource = fragment.source;
                        }
                        updateRegistration(2, fragmentSource);


                        if (fragmentSource != null) {
                            // read fragment.source.get()
                            fragmentSourceGet = fragmentSource.get();
                        }
                }
                if ((dirtyFlags & 0x188L) != 0) {
                        if (fragment != null) {
                            // read fragment.type
                            fragmentType = fragment.type;
                        }
                        updateRegistration(3, fragmentType);


                        if (fragmentType != null) {
                            // read fragment.type.get()
                            fragmentTypeGet = fragmentType.get();
                        }
                }
                // The items list and its row binding class are read together. The size decides
                // which view is shown: with 3 items the RecyclerView is VISIBLE and mboundView2 is
                // GONE, while with an empty or null list it is the other way round.
                if ((dirtyFlags & 0x190L) != 0) {
                        if (fragment != null) {
                            // read fragment.bindingClass
                            fragmentBindingClass = fragment.bindingClass;
                            // read fragment.items
                            fragmentItems = fragment.items;
                        }
                        updateRegistration(4, fragmentItems);


                        // read fragment.items.size()
                        getSizeI1 = fragmentItems != null ? fragmentItems.size() : 0;
                    // read fragment.items.size() > 0
                    getSizeI0 = (getSizeI1) > (0);
                        if((dirtyFlags & 0x190L) != 0) {
                            if(getSizeI0) {
                                        dirtyFlags |= 0x400L;
                                        dirtyFlags |= 0x1000L;
                            }
                            else {
                                        dirtyFlags |= 0x200L;
                                        dirtyFlags |= 0x800L;
                            }
                        }
                    // read fragment.items.size() > 0 ? View.VISIBLE : View.GONE
                    mboundView1AndroidVisibilityMboundView20Mboundview2AndroidVisibilityGone = ((getSizeI0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read fragment.items.size() > 0 ? View.GONE : View.VISIBLE
                    mboundView2AndroidVisibilityGoneMboundView10Mboundview1AndroidVisibilityVisible = ((getSizeI0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                if ((dirtyFlags & 0x1a0L) != 0) {
                        if (fragment != null) {
                            // read fragment.amount
                            fragmentAmount = fragment.amount;
                        }
                        updateRegistration(5, fragmentAmount);


                        if (fragmentAmount != null) {
                            // read fragment.amount.get()
                            fragmentAmountGet = fragmentAmount.get();
                        }
                }
                if ((dirtyFlags & 0x1c0L) != 0) {
                        if (fragment != null) {
                            // read fragment.brand
                            fragmentBrand = fragment.brand;
                        }
                        updateRegistration(6, fragmentBrand);


                        if (fragmentBrand != null) {
                            // read fragment.brand.get()
                            fragmentBrandGet = fragmentBrand.get();
                        }
                }
                // The fragment must be non-null here. When it is null this block is skipped, the
                // local listeners stay null, and the buttons' click listeners are cleared further
                // down.
                if ((dirtyFlags & 0x180L) != 0 && fragment != null) {
                        // click listeners are created once and rebound to the current fragment
                        if (mFragmentWillAppendItemAndroidViewViewOnClickListener == null) {
                            mFragmentWillAppendItemAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        fragmentWillAppendItemAndroidViewViewOnClickListener = mFragmentWillAppendItemAndroidViewViewOnClickListener.setValue(fragment);
                        if (mFragmentWillDeleteItemAndroidViewViewOnClickListener == null) {
                            mFragmentWillDeleteItemAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                        }
                        fragmentWillDeleteItemAndroidViewViewOnClickListener = mFragmentWillDeleteItemAndroidViewViewOnClickListener.setValue(fragment);
                }
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // The RecyclerView's adapter is given the observable items list and a row creator
            // built from the fragment's bindingClass. Both can be null when there is no fragment.
            this.mboundView1.setVisibility(mboundView1AndroidVisibilityMboundView20Mboundview2AndroidVisibilityGone);
            android.databinding.adapters.BindingViewAdapter.setAdapter(this.mboundView1, fragmentItems, android.databinding.adapters.BindingViewAdapter.creator(fragmentBindingClass));
            this.mboundView2.setVisibility(mboundView2AndroidVisibilityGoneMboundView10Mboundview1AndroidVisibilityVisible);
        }
        // A single canInput value drives all seven inputs, so the whole form turns editable or
        // read-only at once.
        if ((dirtyFlags & 0x182L) != 0) {

            this.mboundView3.setEnabled(fragmentCanInputGet);
            // The Spinner is switched by clickability rather than by setEnabled, unlike the other
            // six views.
            this.mboundView4.setClickable(fragmentCanInputGet);
            this.mboundView5.setEnabled(fragmentCanInputGet);
            this.mboundView6.setEnabled(fragmentCanInputGet);
            this.mboundView7.setEnabled(fragmentCanInputGet);
            this.mboundView8.setEnabled(fragmentCanInputGet);
            this.mboundView9.setEnabled(fragmentCanInputGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, fragmentNameGet);
        }
        // Runs only after invalidateAll, because setVariable and the field changes never set
        // 0x100. This attaches the five two-way watchers and refills the Spinner entries.
        if ((dirtyFlags & 0x100L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);

            // The Spinner entries come from FertilizeType.values() passed through convert. Their
            // positions are the ints stored in fragment.type.
            FragmentTypeValues = tc.agri.task.uar.FertilizeType.values();
            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.mboundView4, tc.agri.task.uar.FertilizeType.convert(FragmentTypeValues));
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView4, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, mboundView4androidSelectedItemPositionAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // This is written after the entries are set in the same pass, so on the first binding
            // the chosen position refers to entries that already exist.
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView4, fragmentTypeGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, fragmentAmountGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, fragmentBrandGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, fragmentSourceGet);
        }
        // Null listeners from the skipped branch above remove any earlier click handlers, so the
        // buttons do nothing while there is no fragment.
        if ((dirtyFlags & 0x180L) != 0) {

            this.mboundView8.setOnClickListener(fragmentWillAppendItemAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(fragmentWillDeleteItemAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * This is the fragment that receives the taps. The same instance is re-pointed every time
         * executeBindings runs with a fragment.
         */
        private tc.agri.task.uar.FertilizeFragment value;
        public OnClickListenerImpl setValue(tc.agri.task.uar.FertilizeFragment value) {
            this.value = value;
            // Returns null for a null fragment, so the caller then installs no listener rather
            // than one that would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Sends the tapped view to the fragment's append handler. This listener is only
            // installed after setValue has received a non-null fragment.
            this.value.willAppendItem(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private tc.agri.task.uar.FertilizeFragment value;
        public OnClickListenerImpl1 setValue(tc.agri.task.uar.FertilizeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Sends the tapped view to the fragment's delete handler, with the same non-null rule
            // as the append listener.
            this.value.willDeleteItem(arg0); 
        }
    }
    
    

    /**
     * Uses the process-wide default DataBindingComponent. The layout is inflated without a parent.
     */
    public static FragmentTcAgriUarFertilizerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTcAgriUarFertilizerBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then passes the view through bind() so its
        // tag check still applies.
        return bind(inflater.inflate(R.layout.fragment_tc_agri_uar_fertilizer, null, false), bindingComponent);
    }


    public static FragmentTcAgriUarFertilizerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTcAgriUarFertilizerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Here DataBindingUtil does the inflation and creates the binding, so the result is cast
        // to this class.
        return (FragmentTcAgriUarFertilizerBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_tc_agri_uar_fertilizer, root, attachToRoot, bindingComponent);
    }


    public static FragmentTcAgriUarFertilizerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTcAgriUarFertilizerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view tagged for this layout is accepted. Any other view, including one with
        // a null tag, throws a RuntimeException whose message contains the tag it found.
        if (!"layout/fragment_tc_agri_uar_fertilizer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // A new binding object is built on every call. Calling bind twice on the same view gives
        // two bindings that both listen to it.
        return new FragmentTcAgriUarFertilizerBinding(bindingComponent, view);
    }
}
