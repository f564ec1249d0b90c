/*
 * Keeps the views of a pesticide-entry layout in step with a PesticideFragment. The layout has
 * four edit fields, an item list with an alternate text view, and two buttons. Setting the
 * fragment, or a change in any of six observed values, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then snapshots and clears those bits, and rereads and writes only the
 * parts whose masks match. Text typed into the edit fields flows back into the fragment's name,
 * amount, brand and source fields through inverse listeners, and button clicks reach
 * willAppendItem and willDeleteItem through reused listener objects.
 */
package tc.agriculture.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import tc.agri.task.uar.PesticideFragment;

public class FragmentTcAgriUarPesticideBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so views are found only through their binding tags, none by id alone.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Root view of the layout, index 0 of the mapped views.
     */
    @NonNull
    public final android.support.v4.widget.NestedScrollView fragmentTcAgriUarPesticide;
    /**
     * Item list, shown only when fragment.items has at least one element.
     */
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView1;
    /**
     * Shown in place of the list when items is null or empty.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Name input, two-way with fragment.name.
     */
    @NonNull
    private final android.widget.EditText mboundView3;
    /**
     * Amount input, two-way with fragment.amount.
     */
    @NonNull
    private final android.widget.EditText mboundView4;
    /**
     * Brand input, two-way with fragment.brand.
     */
    @NonNull
    private final android.widget.EditText mboundView5;
    /**
     * Source input, two-way with fragment.source.
     */
    @NonNull
    private final android.widget.EditText mboundView6;
    /**
     * Append button, forwarding clicks to fragment.willAppendItem.
     */
    @NonNull
    private final android.widget.Button mboundView7;
    /**
     * Delete button, forwarding clicks to fragment.willDeleteItem.
     */
    @NonNull
    private final android.widget.Button mboundView8;
    // variables
    @Nullable
    private PesticideFragment mFragment;
    /**
     * Runs on each text change in the name field: it reads the text as a String and writes it into
     * fragment.name. With no fragment, or a null name field, the typed text is dropped. The write
     * fires onChangeFragmentName, which schedules a pass that pushes the same text back, and
     * setText then skips it as unchanged.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.name.get()
            //         is fragment.name.set((CharSequence) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // fragment.name != null
            boolean fragmentNameJavaLangObjectNull = false;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment
            PesticideFragment fragment = mFragment;
            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {
                // fragment.name
                android.databinding.ObservableField<java.lang.CharSequence> fragmentName = fragment.name;
                fragmentNameJavaLangObjectNull = (fragmentName) != (null);
                if (fragmentNameJavaLangObjectNull) {
                    fragmentName.set(((CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the name listener, for the amount field and fragment.amount.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.amount.get()
            //         is fragment.amount.set((CharSequence) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // fragment.amount != null
            boolean fragmentAmountJavaLangObjectNull = false;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment
            PesticideFragment fragment = mFragment;
            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {
                // fragment.amount
                android.databinding.ObservableField<java.lang.CharSequence> fragmentAmount = fragment.amount;
                fragmentAmountJavaLangObjectNull = (fragmentAmount) != (null);
                if (fragmentAmountJavaLangObjectNull) {
                    fragmentAmount.set(((CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the name listener, for the brand field and fragment.brand.
     */
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.brand.get()
            //         is fragment.brand.set((CharSequence) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // fragment.brand != null
            boolean fragmentBrandJavaLangObjectNull = false;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment
            PesticideFragment fragment = mFragment;
            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {
                // fragment.brand
                android.databinding.ObservableField<java.lang.CharSequence> fragmentBrand = fragment.brand;
                fragmentBrandJavaLangObjectNull = (fragmentBrand) != (null);
                if (fragmentBrandJavaLangObjectNull) {
                    fragmentBrand.set(((CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the name listener, for the source field and fragment.source.
     */
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.source.get()
            //         is fragment.source.set((CharSequence) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // fragment.source != null
            boolean fragmentSourceJavaLangObjectNull = false;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment
            PesticideFragment fragment = mFragment;
            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {
                // fragment.source
                android.databinding.ObservableField<java.lang.CharSequence> fragmentSource = fragment.source;
                fragmentSourceJavaLangObjectNull = (fragmentSource) != (null);
                if (fragmentSourceJavaLangObjectNull) {
                    fragmentSource.set(((CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    // listeners
    @Nullable
    private FragmentTcAgriUarPesticideBinding.OnClickListenerImpl mFragmentWillAppendItemAndroidViewViewOnClickListener;
    /**
     * Both click-listener fields start null, are created on the first binding pass that has a
     * fragment, and are reused after that.
     */
    @Nullable
    private FragmentTcAgriUarPesticideBinding.OnClickListenerImpl1 mFragmentWillDeleteItemAndroidViewViewOnClickListener;

    public FragmentTcAgriUarPesticideBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the number of observable slots, matching local field ids 0 to 5 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 6);
        // Collects the nine tagged views of the layout into an array indexed 0 to 8, in the order
        // the casts below expect.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.fragmentTcAgriUarPesticide = ((android.support.v4.widget.NestedScrollView) bindings[0]);
        // Each view's tag is reset once the view is captured, and setRootTag below ties the root
        // view to this binding.
        this.fragmentTcAgriUarPesticide.setTag(null);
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
        // Schedules the first full pass, which is also the pass that attaches the text watchers.
        invalidateAll();
    }
    /**
     * Bits: 0x1 name, 0x2 canInput, 0x4 source, 0x8 items, 0x10 amount, 0x20 brand, 0x40 fragment
     * variable, 0x80 full invalidation. The initializer gives -1, but it runs before the
     * constructor body, whose invalidateAll call replaces that with 0x80 before any pass.
     */
    private long mDirtyFlags = -1L;

    /**
     * Replaces any pending bits with 0x80 alone. Every section mask includes 0x80, so the next
     * pass redoes every read and write, including the watcher setup.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        // Only schedules the rebind; executeBindings does the work later.
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is, between a change report and the next
     * executeBindings snapshot.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 4 is known, the same id setFragment reports. Any other id returns false and
     * changes nothing. A non-null object that is not a PesticideFragment makes the cast throw.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 4 :
                setFragment((PesticideFragment) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the fragment before marking 0x40, so the next pass reads the new value. Every section
     * mask includes 0x40, so a new fragment refreshes all views and re-registers all six
     * observables. Null is accepted: fields get null text, inputs and buttons are disabled, the
     * list is hidden with the text shown, and the buttons lose their listeners.
     */
    public void setFragment(@Nullable PesticideFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding's own properties that variable 4 changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public PesticideFragment getFragment() {
        return mFragment;
    }

    /**
     * Called when an observable registered under local id 0 to 5 reports a change, and routes it
     * to the handler for that value. True makes the library request a rebind, and an unknown id
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    /**
     * Each onChange handler works the same way: only fieldId 0, the whole-value change that
     * ObservableField.set reports, sets its bit (here 0x1). Any other fieldId returns false and
     * causes no rebind.
     */
    private boolean onChangeFragmentName(android.databinding.ObservableField<java.lang.CharSequence> FragmentName, int fieldId) {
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
    private boolean onChangeFragmentCanInput(android.databinding.ObservableBoolean FragmentCanInput, int fieldId) {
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
    private boolean onChangeFragmentSource(android.databinding.ObservableField<java.lang.CharSequence> FragmentSource, int fieldId) {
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
     * Every kind of list change (insert, remove, move, replace) arrives here as fieldId 0, so each
     * one sets 0x8 and reruns the list section.
     */
    private boolean onChangeFragmentItems(android.databinding.ObservableList<com.alibaba.fastjson.JSONObject> FragmentItems, int fieldId) {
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
    private boolean onChangeFragmentAmount(android.databinding.ObservableField<java.lang.CharSequence> FragmentAmount, int fieldId) {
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
    private boolean onChangeFragmentBrand(android.databinding.ObservableField<java.lang.CharSequence> FragmentBrand, int fieldId) {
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

    /**
     * Works in two halves: it first reads the fragment values for each dirty section into locals
     * and refreshes observer registrations, then writes to the views under the same masks.
     * Example: typing a name sets 0x1, which only masks 0xc1 and 0xff contain, so only
     * fragment.name is reread and only the name field gets setText.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change reported during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The two visibility locals always hold opposite values: list visible with the text gone,
        // or the reverse.
        int fragmentItemsJavaLangObjectNullViewVISIBLEViewGONE = 0;
        boolean fragmentCanInputGet = false;
        java.lang.CharSequence fragmentBrandGet = null;
        int fragmentItemsJavaLangObjectNullViewGONEViewVISIBLE = 0;
        java.lang.Class<ItemTcAgriUarPesticideBinding> fragmentBindingClass = null;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentName = null;
        java.lang.CharSequence fragmentAmountGet = null;
        android.view.View.OnClickListener fragmentWillAppendItemAndroidViewViewOnClickListener = null;
        android.databinding.ObservableBoolean fragmentCanInput = null;
        java.lang.CharSequence fragmentSourceGet = null;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentSource = null;
        // fragment
        PesticideFragment fragment = mFragment;
        java.lang.CharSequence fragmentNameGet = null;
        android.databinding.ObservableList<com.alibaba.fastjson.JSONObject> fragmentItems = null;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment.items.size()
        int fragmentItemsSize = 0;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentAmount = null;
        // fragment.items != null
        boolean fragmentItemsJavaLangObjectNull_1 = false;
        android.view.View.OnClickListener fragmentWillDeleteItemAndroidViewViewOnClickListener = null;
        // fragment.items.size() > 0
        boolean fragmentItemsSizeInt0 = false;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentBrand = null;

        // 0xff covers every bit that can be set from outside this method.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc8 means items changed, the fragment changed, or a full invalidation.
            if ((dirtyFlags & 0xc8L) != 0) {
                    // fragment != null
                    fragmentJavaLangObjectNull = (fragment) != (null);
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (fragmentJavaLangObjectNull) {
                        // read fragment.bindingClass
                        fragmentBindingClass = fragment.bindingClass;
                        // read fragment.items
                        fragmentItems = fragment.items;
                    }
                }
                // Registers the list under id 3 so its changes reach onChangeFragmentItems; with a
                // null list, the earlier registration under that id is dropped.
                updateRegistration(3, fragmentItems);


                    // fragment.items != null
                    fragmentItemsJavaLangObjectNull_1 = (fragmentItems) != (null);
                // A null list leaves the size at 0, so null and empty are handled alike. Example:
                // 3 items gives true, showing the list and hiding the text; null or 0 items shows
                // the text and hides the list.
                if (fragmentItemsJavaLangObjectNull_1) {
                    // read fragment.items.size()
                    fragmentItemsSize = fragmentItems.size();
                }
                    // fragment.items.size() > 0
                    fragmentItemsSizeInt0 = (fragmentItemsSize) > (0);
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (fragmentItemsSizeInt0) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    }
                }
                if (fragmentItemsSizeInt0) {
                    fragmentItemsJavaLangObjectNullViewVISIBLEViewGONE = android.view.View.VISIBLE;
                }
                else {
                    fragmentItemsJavaLangObjectNullViewVISIBLEViewGONE = android.view.View.GONE;
                }
                if (fragmentItemsSizeInt0) {
                    fragmentItemsJavaLangObjectNullViewGONEViewVISIBLE = android.view.View.GONE;
                }
                else {
                    fragmentItemsJavaLangObjectNullViewGONEViewVISIBLE = android.view.View.VISIBLE;
                }
            }

            // 0xc1 covers a name change, a new fragment, or a full invalidation. With a null
            // fragment, name stays null, registration 0 is dropped, and the name field receives
            // null text.
            if ((dirtyFlags & 0xc1L) != 0) {

                if (fragment != null) {
                    // fragment.name
                    fragmentName = fragment.name;
                }
                updateRegistration(0, fragmentName);

                if (fragmentName != null) {
                    // read fragment.name.get()
                    fragmentNameGet = fragmentName.get();
                }
            }
            // Click listeners are rebuilt only when the fragment changes or on a full
            // invalidation; field changes leave them as they are.
            if ((dirtyFlags & 0xc0L) != 0) {



                    // fragment != null
                    fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    // Each listener object is created once and reused. setValue points it at the
                    // current fragment and returns it, or returns null for a null fragment.
                    fragmentWillAppendItemAndroidViewViewOnClickListener = (((mFragmentWillAppendItemAndroidViewViewOnClickListener == null) ? (mFragmentWillAppendItemAndroidViewViewOnClickListener = new FragmentTcAgriUarPesticideBinding.OnClickListenerImpl()) : mFragmentWillAppendItemAndroidViewViewOnClickListener).setValue(fragment));
                    fragmentWillDeleteItemAndroidViewViewOnClickListener = (((mFragmentWillDeleteItemAndroidViewViewOnClickListener == null) ? (mFragmentWillDeleteItemAndroidViewViewOnClickListener = new FragmentTcAgriUarPesticideBinding.OnClickListenerImpl1()) : mFragmentWillDeleteItemAndroidViewViewOnClickListener).setValue(fragment));
                }
            }
            // canInput() is called again on every 0xc2 pass, and the ObservableBoolean it returns
            // is registered under id 1. A null result leaves the flag false, so all inputs are
            // disabled.
            if ((dirtyFlags & 0xc2L) != 0) {

                if (fragment != null) {
                    // fragment.canInput()
                    fragmentCanInput = fragment.canInput();
                }
                updateRegistration(1, fragmentCanInput);


                if (fragmentCanInput != null) {
                    // read fragment.canInput().get()
                    fragmentCanInputGet = fragmentCanInput.get();
                }
            }
            // Source follows the same read, register and get steps, under id 2 with mask 0xc4.
            if ((dirtyFlags & 0xc4L) != 0) {

                if (fragment != null) {
                    // fragment.source
                    fragmentSource = fragment.source;
                }
                updateRegistration(2, fragmentSource);

                if (fragmentSource != null) {
                    // read fragment.source.get()
                    fragmentSourceGet = fragmentSource.get();
                }
            }
            // Amount follows the same steps, under id 4 with mask 0xd0.
            if ((dirtyFlags & 0xd0L) != 0) {

                if (fragment != null) {
                    // fragment.amount
                    fragmentAmount = fragment.amount;
                }
                updateRegistration(4, fragmentAmount);

                if (fragmentAmount != null) {
                    // read fragment.amount.get()
                    fragmentAmountGet = fragmentAmount.get();
                }
            }
            // Brand follows the same steps, under id 5 with mask 0xe0.
            if ((dirtyFlags & 0xe0L) != 0) {

                if (fragment != null) {
                    // fragment.brand
                    fragmentBrand = fragment.brand;
                }
                updateRegistration(5, fragmentBrand);

                if (fragmentBrand != null) {
                    // read fragment.brand.get()
                    fragmentBrandGet = fragmentBrand.get();
                }
            }
        }
        // View writes follow, each gated by the same mask as the read that fed it, so views whose
        // data did not change are left alone.
        if ((dirtyFlags & 0xc8L) != 0) {

            this.mboundView1.setVisibility(fragmentItemsJavaLangObjectNullViewVISIBLEViewGONE);
            // Hands the list and a creator built from fragment.bindingClass to the adapter helper;
            // both are null when the fragment is null.
            android.databinding.adapters.BindingViewAdapter.setAdapter(this.mboundView1, fragmentItems, android.databinding.adapters.BindingViewAdapter.creator(fragmentBindingClass));
            this.mboundView2.setVisibility(fragmentItemsJavaLangObjectNullViewGONEViewVISIBLE);
        }
        // A single flag governs six views: the four edit fields and both buttons.
        if ((dirtyFlags & 0xc2L) != 0) {

            this.mboundView3.setEnabled(fragmentCanInputGet);
            this.mboundView4.setEnabled(fragmentCanInputGet);
            this.mboundView5.setEnabled(fragmentCanInputGet);
            this.mboundView6.setEnabled(fragmentCanInputGet);
            this.mboundView7.setEnabled(fragmentCanInputGet);
            this.mboundView8.setEnabled(fragmentCanInputGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so the
            // round trip through the inverse listener does not reset the field while the user
            // types.
            TextViewBindingAdapter.setText(this.mboundView3, fragmentNameGet);
        }
        // Watchers are attached only on full invalidation (0x80), at construction or after
        // invalidateAll, not on field or fragment changes.
        if ((dirtyFlags & 0x80L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.mboundView3, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView6, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, fragmentAmountGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, fragmentBrandGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, fragmentSourceGet);
        }
        // Both buttons get null listeners whenever the fragment is null.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.mboundView7.setOnClickListener(fragmentWillAppendItemAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(fragmentWillDeleteItemAndroidViewViewOnClickListener);
        }
    }
    /**
     * Uses the default DataBindingComponent and delegates to the four-argument inflate.
     */
    @NonNull
    public static FragmentTcAgriUarPesticideBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout, attaching it to root when attachToRoot is true, and the
     * binding it returns is cast to this type.
     */
    @NonNull
    public static FragmentTcAgriUarPesticideBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentTcAgriUarPesticideBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, tc.agriculture.R.layout.fragment_tc_agri_uar_pesticide, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTcAgriUarPesticideBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and then binds, so the tag check in bind applies.
     */
    @NonNull
    public static FragmentTcAgriUarPesticideBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.agriculture.R.layout.fragment_tc_agri_uar_pesticide, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentTcAgriUarPesticideBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTcAgriUarPesticideBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. A view from any other layout is refused with
        // a RuntimeException rather than cast into the wrong views.
        if (!"layout/fragment_tc_agri_uar_pesticide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTcAgriUarPesticideBinding(bindingComponent, view);
    }
    /**
     * Forwards clicks to fragment.willAppendItem, and executeBindings reuses one instance per
     * binding.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private PesticideFragment value;
        public OnClickListenerImpl setValue(PesticideFragment value) {
            this.value = value;
            // Returning null for a null fragment means a view is given this listener only while it
            // holds a fragment.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here whenever the listener was attached by executeBindings,
            // because it is attached only after setValue with a non-null fragment.
            this.value.willAppendItem(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to fragment.willDeleteItem.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private PesticideFragment value;
        public OnClickListenerImpl1 setValue(PesticideFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.willDeleteItem(arg0); 
        }
    }
}
