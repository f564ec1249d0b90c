/*
 * Connects a layout with a scroll root, a list, a placeholder label, four text inputs and two
 * buttons to a FodderFragment's observable fields, in both directions. Changes reach the binding
 * through setFragment, invalidateAll or the observables registered in executeBindings, and each
 * sets a bit in mDirtyFlags. executeBindings then takes those bits and refreshes only the views
 * whose masks they hit. Edits typed into the four inputs flow back through the inverse listeners
 * into the fragment's name, amount, brand and source fields. The two buttons are wired to the
 * fragment's willAppendItem and willDeleteItem.
 */
package tc.agriculture.databinding;

import android.view.View;

import tc.agri.task.uar.FodderFragment;

public class FragmentTcAgriUarFodderBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both are null, so mapBindings gets no included layouts and no id-only views, and locates
     * every bound view by its binding index alone.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.support.v4.widget.NestedScrollView fragmentTcAgriUarFodder;
    /**
     * The numeric suffixes match the indexes of the bindings array filled in the constructor, from
     * 1 for the list through 8 for the second button.
     */
    private final android.support.v7.widget.RecyclerView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.EditText mboundView3;
    private final android.widget.EditText mboundView4;
    private final android.widget.EditText mboundView5;
    private final android.widget.EditText mboundView6;
    private final android.widget.Button mboundView7;
    private final android.widget.Button mboundView8;
    // variables
    private FodderFragment mFragment;
    // listeners
    private OnClickListenerImpl mFragmentWillAppendItemAndroidViewViewOnClickListener;
    /**
     * These click listeners are created lazily and then reused on each rebind; only the fragment
     * they point at is replaced.
     */
    private OnClickListenerImpl1 mFragmentWillDeleteItemAndroidViewViewOnClickListener;
    /**
     * Runs when the first input's text changes and copies the typed string back into
     * fragment.name. The setter fires the name observable, which sets bit 0x1 and schedules a
     * rebind that writes the text back into the same view.
     */
    private android.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.name.get()
            //         is fragment.name.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // fragment
            FodderFragment fragment = mFragment;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment.name        
            android.databinding.ObservableField<java.lang.CharSequence> fragmentName = null;
            // fragment.name != null
            boolean fragmentNameJavaLangObjectNull = false;
            // fragment.name.set((java.lang.String) callbackArg_0)
            // fragment
            fragmentJavaLangObjectNull = (fragment) != (null);
            // The fragment is read once into a local, so a concurrent setFragment cannot swap it
            // between the check and the write. With no fragment the edit is dropped.
            if (fragmentJavaLangObjectNull) {


                fragmentName = fragment.name;
                // fragment.name != null
                fragmentNameJavaLangObjectNull = (fragmentName) != (null);
                // A fragment whose name field is null also drops the edit rather than throwing.
                if (fragmentNameJavaLangObjectNull) {


                    fragmentName.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as the name listener, for the second input and fragment.amount, which reports
     * through bit 0x10.
     */
    private android.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.amount.get()
            //         is fragment.amount.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // fragment
            FodderFragment fragment = mFragment;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment.amount        
            android.databinding.ObservableField<java.lang.CharSequence> fragmentAmount = null;
            // fragment.amount != null
            boolean fragmentAmountJavaLangObjectNull = false;
            // fragment.amount.set((java.lang.String) callbackArg_0)
            // fragment
            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentAmount = fragment.amount;
                // fragment.amount != null
                fragmentAmountJavaLangObjectNull = (fragmentAmount) != (null);
                if (fragmentAmountJavaLangObjectNull) {


                    fragmentAmount.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for the third input and fragment.brand, which reports through bit 0x20.
     */
    private android.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.brand.get()
            //         is fragment.brand.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // fragment
            FodderFragment fragment = mFragment;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment.brand        
            android.databinding.ObservableField<java.lang.CharSequence> fragmentBrand = null;
            // fragment.brand != null
            boolean fragmentBrandJavaLangObjectNull = false;
            // fragment.brand.set((java.lang.String) callbackArg_0)
            // fragment
            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentBrand = fragment.brand;
                // fragment.brand != null
                fragmentBrandJavaLangObjectNull = (fragmentBrand) != (null);
                if (fragmentBrandJavaLangObjectNull) {


                    fragmentBrand.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for the fourth input and fragment.source, which reports through bit 0x4.
     */
    private android.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.source.get()
            //         is fragment.source.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // fragment
            FodderFragment fragment = mFragment;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment.source        
            android.databinding.ObservableField<java.lang.CharSequence> fragmentSource = null;
            // fragment.source != null
            boolean fragmentSourceJavaLangObjectNull = false;
            // fragment.source.set((java.lang.String) callbackArg_0)
            // fragment
            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentSource = fragment.source;
                // fragment.source != null
                fragmentSourceJavaLangObjectNull = (fragmentSource) != (null);
                if (fragmentSourceJavaLangObjectNull) {


                    fragmentSource.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * The bits are 0x1 name, 0x2 canInput, 0x4 source, 0x8 items, 0x10 amount, 0x20 brand, 0x40
     * fragment variable and 0x80 full refresh. The starting value of -1 is overwritten by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;

    public FragmentTcAgriUarFodderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 6 is the count of observable slots, ids 0 to 5, that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 6);
        // The 9 is the number of tagged views in the layout, indexes 0 to 8, returned in this
        // array.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.fragmentTcAgriUarFodder = ((android.support.v4.widget.NestedScrollView) bindings[0]);
        // Each tag is cleared once the view is captured, because mapBindings uses the tags only to
        // find the views.
        this.fragmentTcAgriUarFodder.setTag(null);
        this.mboundView1 = ((android.support.v7.widget.RecyclerView) bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView2 = ((android.widget.TextView) bindings[2]);
        this.mboundView2.setTag(null);
        this.mboundView3 = ((android.widget.EditText) bindings[3]);
        this.mboundView3.setTag(null);
        this.mboundView4 = ((android.widget.EditText) bindings[4]);
        this.mboundView4.setTag(null);
        this.mboundView5 = ((android.widget.EditText) bindings[5]);
        this.mboundView5.setTag(null);
        this.mboundView6 = ((android.widget.EditText) bindings[6]);
        this.mboundView6.setTag(null);
        this.mboundView7 = ((android.widget.Button) bindings[7]);
        this.mboundView7.setTag(null);
        this.mboundView8 = ((android.widget.Button) bindings[8]);
        this.mboundView8.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so the text watchers are attached and every view gets its
        // starting state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This replaces the flags rather than OR-ing into them. 0x80 is in every mask
                // tested in executeBindings, so one pass updates every view and reattaches the
                // watchers.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one set by an observable between rebinds, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 4 is the one this binding treats as the fragment. Any other id is left
            // unset and reported with false.
            case 4 :
                setFragment((tc.agri.task.uar.FodderFragment) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setFragment(tc.agri.task.uar.FodderFragment fragment) {
        // The field is written outside the lock, so the next executeBindings reads whichever
        // fragment was assigned last.
        this.mFragment = fragment;
        synchronized(this) {
            // Bit 0x40 is part of every per-view mask, so changing the fragment refreshes all
            // views, listeners and observable registrations. It does not reattach the text
            // watchers, which only 0x80 does.
            mDirtyFlags |= 0x40L;
        }
        // Uses the same id 4 as setVariable, so observers of this binding learn that the fragment
        // property changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public tc.agri.task.uar.FodderFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId values match the updateRegistration slots in executeBindings: 0 name, 1
        // canInput, 2 source, 3 items, 4 amount, 5 brand. An unknown slot returns false and
        // schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentName((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeFragmentCanInput((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeFragmentSource((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onChangeFragmentItems((android.databinding.ObservableList<com.alibaba.fastjson.JSONObject>) object, fieldId);
            case 4 :
                return onChangeFragmentAmount((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 5 :
                return onChangeFragmentBrand((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentName(android.databinding.ObservableField<java.lang.CharSequence> FragmentName, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, meaning the whole observable changed, marks the view dirty and
            // returns true. Any other fieldId is ignored.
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
    private boolean onChangeFragmentItems(android.databinding.ObservableList<com.alibaba.fastjson.JSONObject> FragmentItems, int fieldId) {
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
    private boolean onChangeFragmentAmount(android.databinding.ObservableField<java.lang.CharSequence> FragmentAmount, int fieldId) {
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
    private boolean onChangeFragmentBrand(android.databinding.ObservableField<java.lang.CharSequence> FragmentBrand, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence fragmentNameGet = null;
        int fragmentItemsSize = 0;
        android.view.View.OnClickListener fragmentWillAppendItemAndroidViewViewOnClickListener = null;
        int fragmentItemsSizeInt0ViewVISIBLEViewGONE = 0;
        int fragmentItemsSizeInt0ViewGONEViewVISIBLE = 0;
        android.view.View.OnClickListener fragmentWillDeleteItemAndroidViewViewOnClickListener = null;
        boolean fragmentCanInputGet = false;
        java.lang.CharSequence fragmentAmountGet = null;
        tc.agri.task.uar.FodderFragment fragment = mFragment;
        android.databinding.ObservableList<com.alibaba.fastjson.JSONObject> fragmentItems = null;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentName = null;
        boolean fragmentItemsSizeInt0 = false;
        java.lang.CharSequence fragmentSourceGet = null;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentSource = null;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentAmount = null;
        java.lang.Class<tc.agriculture.databinding.ItemTcAgriUarFodderBinding> fragmentBindingClass = null;
        android.databinding.ObservableBoolean fragmentCanInput = null;
        java.lang.CharSequence fragmentBrandGet = null;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentBrand = null;

        // 0xff covers all eight request bits. If none is set, nothing is read from the fragment,
        // though the apply blocks below still test the same flags.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc8 is items (0x8), the fragment (0x40) or a full refresh (0x80). A name-only
            // change, 0x1, misses it and leaves the list alone.
            if ((dirtyFlags & 0xc8L) != 0) {


                    if ((dirtyFlags & 0xc8L) != 0) {

                            if (fragment != null) {
                                // read fragment.items
                                fragmentItems = fragment.items;
                            }
                    }


                    if ((dirtyFlags & 0xc8L) != 0) {
                            if (fragment != null) {
                                // read fragment.bindingClass
                                fragmentBindingClass = fragment.bindingClass;
                            }
                    }

                    // The listener moves to the current items list. Passing null when the fragment
                    // is null removes the old registration, so a list from a replaced fragment
                    // stops triggering rebinds.
                    updateRegistration(3, fragmentItems);


                    if ((dirtyFlags & 0xc8L) != 0) {

                            // Worked example: a fragment with 3 items gives size 3 and a true
                            // flag. A null fragment or null list leaves the size at 0, so the flag
                            // is false.
                            if (fragmentItems != null) {
                                // read fragment.items.size()
                                fragmentItemsSize = fragmentItems.size();
                            }


                            // read fragment.items.size() > 0
                            fragmentItemsSizeInt0 = (fragmentItemsSize) > (0);
                        if((dirtyFlags & 0xc8L) != 0) {
                            if(fragmentItemsSizeInt0) {
                                    dirtyFlags |= 0x200L;
                                    dirtyFlags |= 0x800L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                                    dirtyFlags |= 0x400L;
                            }
                        }
                    // The list and the placeholder label get opposite visibilities. With items the
                    // list is VISIBLE and the label GONE; with none it is the reverse.
                    if(fragmentItemsSizeInt0) {
                            fragmentItemsSizeInt0ViewVISIBLEViewGONE = android.view.View.VISIBLE;
                    } else {
                            fragmentItemsSizeInt0ViewVISIBLEViewGONE = android.view.View.GONE;
                    }
                    if(fragmentItemsSizeInt0) {
                            fragmentItemsSizeInt0ViewGONEViewVISIBLE = android.view.View.GONE;
                    } else {
                            fragmentItemsSizeInt0ViewGONEViewVISIBLE = android.view.View.VISIBLE;
                    }
                }
            }


            // 0xc1 is name (0x1), the fragment or a full refresh. The other text fields follow the
            // same shape with their own bits.
            if ((dirtyFlags & 0xc1L) != 0) {


                    if (fragment != null) {
                        // read fragment.name
                        fragmentName = fragment.name;
                    }

                    // Registering slot 0 is what lets onChangeFragmentName see later edits to the
                    // name.
                    updateRegistration(0, fragmentName);


                    if ((dirtyFlags & 0xc1L) != 0) {

                            if (fragmentName != null) {
                                // read fragment.name.get()
                                fragmentNameGet = fragmentName.get();
                            }
                    }
            }


            // 0xc0 fires only when the fragment is replaced or everything is refreshed, because
            // the click targets depend on nothing else.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (fragment != null) {

                            {
                                    // Each listener is built once and then pointed at the current
                                    // fragment. Without a fragment these locals stay null, so the
                                    // buttons lose their click listeners.
                                    if (mFragmentWillAppendItemAndroidViewViewOnClickListener == null) {
                                        mFragmentWillAppendItemAndroidViewViewOnClickListener = new OnClickListenerImpl();
                                    }
                                    // read fragment.willAppendItem(androidViewView)
                                    fragmentWillAppendItemAndroidViewViewOnClickListener = mFragmentWillAppendItemAndroidViewViewOnClickListener.setValue(fragment);
                            }

                            {
                                    if (mFragmentWillDeleteItemAndroidViewViewOnClickListener == null) {
                                        mFragmentWillDeleteItemAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                                    }
                                    // read fragment.willDeleteItem(androidViewView)
                                    fragmentWillDeleteItemAndroidViewViewOnClickListener = mFragmentWillDeleteItemAndroidViewViewOnClickListener.setValue(fragment);
                            }
                    }
            }


            // canInput is read through a method call on the fragment, and the ObservableBoolean it
            // returns is registered in slot 1.
            if ((dirtyFlags & 0xc2L) != 0) {


                    // With no fragment, or a null observable, the enabled state falls back to
                    // false, which disables all six controls below.
                    if (fragment != null) {
                        // read fragment.canInput()
                        fragmentCanInput = fragment.canInput();
                    }

                    updateRegistration(1, fragmentCanInput);


                    if ((dirtyFlags & 0xc2L) != 0) {

                            if (fragmentCanInput != null) {
                                // read fragment.canInput().get()
                                fragmentCanInputGet = fragmentCanInput.get();
                            }
                    }
            }


            // 0xc4 is source (0x4), the fragment or a full refresh.
            if ((dirtyFlags & 0xc4L) != 0) {


                    if (fragment != null) {
                        // read fragment.source
                        fragmentSource = fragment.source;
                    }

                    updateRegistration(2, fragmentSource);


                    if ((dirtyFlags & 0xc4L) != 0) {

                            if (fragmentSource != null) {
                                // read fragment.source.get()
                                fragmentSourceGet = fragmentSource.get();
                            }
                    }
            }


            // 0xd0 is amount (0x10), the fragment or a full refresh.
            if ((dirtyFlags & 0xd0L) != 0) {


                    if (fragment != null) {
                        // read fragment.amount
                        fragmentAmount = fragment.amount;
                    }

                    updateRegistration(4, fragmentAmount);


                    if ((dirtyFlags & 0xd0L) != 0) {

                            if (fragmentAmount != null) {
                                // read fragment.amount.get()
                                fragmentAmountGet = fragmentAmount.get();
                            }
                    }
            }


            // 0xe0 is brand (0x20), the fragment or a full refresh.
            if ((dirtyFlags & 0xe0L) != 0) {


                    if (fragment != null) {
                        // read fragment.brand
                        fragmentBrand = fragment.brand;
                    }

                    updateRegistration(5, fragmentBrand);


                    if ((dirtyFlags & 0xe0L) != 0) {

                            if (fragmentBrand != null) {
                                // read fragment.brand.get()
                                fragmentBrandGet = fragmentBrand.get();
                            }
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc8L) != 0) {

            this.mboundView1.setVisibility(fragmentItemsSizeInt0ViewVISIBLEViewGONE);
            // The list receives the current items and a creator built from the fragment's
            // bindingClass. Both are null when the fragment is null.
            android.databinding.adapters.BindingViewAdapter.setAdapter(this.mboundView1, fragmentItems, android.databinding.adapters.BindingViewAdapter.creator(fragmentBindingClass));
            this.mboundView2.setVisibility(fragmentItemsSizeInt0ViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // A single canInput value switches all four inputs and both buttons together.
            this.mboundView3.setEnabled(fragmentCanInputGet);
            this.mboundView4.setEnabled(fragmentCanInputGet);
            this.mboundView5.setEnabled(fragmentCanInputGet);
            this.mboundView6.setEnabled(fragmentCanInputGet);
            this.mboundView7.setEnabled(fragmentCanInputGet);
            this.mboundView8.setEnabled(fragmentCanInputGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, fragmentNameGet);
        }
        // The watchers are only installed on a full refresh. Each inverse listener reads mFragment
        // when it fires, so a later setFragment needs no reinstall.
        if ((dirtyFlags & 0x80L) != 0) {

            // Only the after-change inverse listener is supplied. The three null callbacks leave
            // the before, on and after text hooks unset.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, fragmentAmountGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, fragmentBrandGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, fragmentSourceGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // Clicks go to the fragment through the cached listeners. A null listener from a null
            // fragment clears the handler.
            this.mboundView7.setOnClickListener(fragmentWillAppendItemAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(fragmentWillDeleteItemAndroidViewViewOnClickListener);
        }
    }
    /**
     * Uses the default component. This overload and the next go through DataBindingUtil, which can
     * attach the layout to the given parent.
     */
    public static FragmentTcAgriUarFodderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTcAgriUarFodderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentTcAgriUarFodderBinding>inflate(inflater, tc.agriculture.R.layout.fragment_tc_agri_uar_fodder, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, via the overload below, using the default binding component.
     */
    public static FragmentTcAgriUarFodderBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTcAgriUarFodderBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds the resulting root through bind.
        return bind(inflater.inflate(tc.agriculture.R.layout.fragment_tc_agri_uar_fodder, null, false), bindingComponent);
    }
    /**
     * Binds an already inflated view using the default component.
     */
    public static FragmentTcAgriUarFodderBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTcAgriUarFodderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, including one whose tag is null,
        // fails here with a RuntimeException naming the tag it found.
        if (!"layout/fragment_tc_agri_uar_fodder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTcAgriUarFodderBinding(bindingComponent, view);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private FodderFragment value;
        /**
         * Returns null for a null fragment so executeBindings can clear the button's listener. A
         * non-null result always holds a fragment, so onClick can call through without a check.
         */
        public OnClickListenerImpl setValue(FodderFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the fragment's append handler.
            this.value.willAppendItem(arg0); 
        }
    }
    /**
     * Same as OnClickListenerImpl but forwards clicks to willDeleteItem for the second button.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private FodderFragment value;
        public OnClickListenerImpl1 setValue(FodderFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.willDeleteItem(arg0); 
        }
    }
}
