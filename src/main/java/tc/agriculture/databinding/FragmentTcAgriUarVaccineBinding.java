/*
 * Ties one screen's views (a list, a placeholder text, five text inputs and two buttons) to the
 * VaccineFragment held in mFragment. Pending work is kept as bits in mDirtyFlags. setFragment,
 * invalidateAll and the per-field change callbacks set those bits. executeBindings takes and
 * clears them in one locked step, then re-reads only the fragment members whose bits are set and
 * pushes their values into the views. Each text input also copies user edits back into its
 * observable field through an InverseBindingListener, and button clicks reach the fragment through
 * two reusable listener objects.
 */
package tc.agriculture.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class FragmentTcAgriUarVaccineBinding extends ViewDataBinding {
    /**
     * Null means the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Null means no view is looked up by id, so all ten views come from mapBindings by index.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final NestedScrollView fragmentTcAgriUarFodder;
    @NonNull
    private final RecyclerView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final EditText mboundView3;
    /**
     * Copies the text of mboundView3 into fragment.name whenever the user edits it. Nothing is
     * stored when mFragment is null or its name field is null, so edits made before a fragment is
     * set are not kept. Storing the text fires onChangeFragmentName, which marks bit 0x1, so the
     * next pass sets the same text back on mboundView3.
     */
    private android.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.name.get()
            //         is fragment.name.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment.name != null
            boolean fragmentNameJavaLangObjectNull = false;
            // fragment
            tc.agri.task.uar.VaccineFragment fragment = mFragment;
            // fragment.name
            android.databinding.ObservableField<java.lang.CharSequence> fragmentName = null;



            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {

                fragmentName = fragment.name;

                fragmentNameJavaLangObjectNull = (fragmentName) != (null);
                if (fragmentNameJavaLangObjectNull) {




                    // The String read from the view is stored as a CharSequence, which is the type
                    // the forward binding reads back in executeBindings.
                    fragmentName.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    @NonNull
    private final EditText mboundView4;
    /**
     * Same write-back as for mboundView3, but from mboundView4 into fragment.amount. A stored
     * value marks bit 0x20 through onChangeFragmentAmount.
     */
    private android.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.amount.get()
            //         is fragment.amount.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // fragment.amount
            android.databinding.ObservableField<java.lang.CharSequence> fragmentAmount = null;
            // fragment.amount != null
            boolean fragmentAmountJavaLangObjectNull = false;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;



            // fragment
            tc.agri.task.uar.VaccineFragment fragment = mFragment;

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
    @NonNull
    private final EditText mboundView5;
    /**
     * Write-back from mboundView5 into fragment.source. A stored value marks bit 0x8 through
     * onChangeFragmentSource.
     */
    private android.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.source.get()
            //         is fragment.source.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // fragment.source
            android.databinding.ObservableField<java.lang.CharSequence> fragmentSource = null;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment.source != null
            boolean fragmentSourceJavaLangObjectNull = false;



            // fragment
            tc.agri.task.uar.VaccineFragment fragment = mFragment;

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
    @NonNull
    private final EditText mboundView6;
    /**
     * Write-back from mboundView6 into fragment.batch. A stored value marks bit 0x40 through
     * onChangeFragmentBatch.
     */
    private android.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.batch.get()
            //         is fragment.batch.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // fragment.batch
            android.databinding.ObservableField<java.lang.CharSequence> fragmentBatch = null;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment
            tc.agri.task.uar.VaccineFragment fragment = mFragment;
            // fragment.batch != null
            boolean fragmentBatchJavaLangObjectNull = false;



            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {

                fragmentBatch = fragment.batch;

                fragmentBatchJavaLangObjectNull = (fragmentBatch) != (null);
                if (fragmentBatchJavaLangObjectNull) {




                    fragmentBatch.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    @NonNull
    private final EditText mboundView7;
    /**
     * Write-back from mboundView7 into fragment.immunization. A stored value marks bit 0x4 through
     * onChangeFragmentImmunization.
     */
    private android.databinding.InverseBindingListener mboundView7androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.immunization.get()
            //         is fragment.immunization.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView7);
            // localize variables for thread safety
            // fragment.immunization != null
            boolean fragmentImmunizationJavaLangObjectNull = false;
            // fragment.immunization
            android.databinding.ObservableField<java.lang.CharSequence> fragmentImmunization = null;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment
            tc.agri.task.uar.VaccineFragment fragment = mFragment;



            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {

                fragmentImmunization = fragment.immunization;

                fragmentImmunizationJavaLangObjectNull = (fragmentImmunization) != (null);
                if (fragmentImmunizationJavaLangObjectNull) {




                    fragmentImmunization.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    @NonNull
    private final Button mboundView8;
    @NonNull
    private final Button mboundView9;
    // fragment
    @Nullable
    private tc.agri.task.uar.VaccineFragment mFragment;
    /**
     * Click listeners are created on the first pass that has a non-null fragment. Later passes
     * reuse them and only change the fragment they call.
     */
    private OnClickListenerImpl mFragmentWillAppendItemAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mFragmentWillDeleteItemAndroidViewViewOnClickListener;
    /**
     * Bit layout: 0x1 name, 0x2 canInput, 0x4 immunization, 0x8 source, 0x10 items, 0x20 amount,
     * 0x40 batch, 0x80 the fragment variable, 0x100 full refresh. The low seven bits follow the
     * registration slots 0 to 6. The field starts at -1, but the constructor's invalidateAll
     * replaces it with 0x100.
     */
    private long mDirtyFlags = -1L;

    /**
     * The 7 passed to super is the number of observable slots used by updateRegistration (0 to 6).
     * The 10 passed to mapBindings is the number of views, bindings[0] to bindings[9].
     */
    public FragmentTcAgriUarVaccineBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 7);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.fragmentTcAgriUarFodder = ((NestedScrollView) (bindings[0]));
        // Tags used to locate bound views are cleared once the view is captured; the same is done
        // for every view below.
        this.fragmentTcAgriUarFodder.setTag(null);
        this.mboundView1 = ((RecyclerView) (bindings[1]));
        this.mboundView1.setTag(null);
        this.mboundView2 = ((TextView) (bindings[2]));
        this.mboundView2.setTag(null);
        this.mboundView3 = ((EditText) (bindings[3]));
        this.mboundView3.setTag(null);
        this.mboundView4 = ((EditText) (bindings[4]));
        this.mboundView4.setTag(null);
        this.mboundView5 = ((EditText) (bindings[5]));
        this.mboundView5.setTag(null);
        this.mboundView6 = ((EditText) (bindings[6]));
        this.mboundView6.setTag(null);
        this.mboundView7 = ((EditText) (bindings[7]));
        this.mboundView7.setTag(null);
        this.mboundView8 = ((Button) (bindings[8]));
        this.mboundView8.setTag(null);
        this.mboundView9 = ((Button) (bindings[9]));
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so the binding can be retrieved from it later.
        setRootTag(root);
        // Schedules the first full pass. That pass is also the only one that installs the text
        // watchers.
        invalidateAll();
    }

    /**
     * Uses the default binding component and forwards to the four-argument overload.
     */
    public static FragmentTcAgriUarVaccineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout through DataBindingUtil. The view is attached to root only when
     * attachToRoot is true.
     */
    public static FragmentTcAgriUarVaccineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentTcAgriUarVaccineBinding>inflate(inflater, tc.agriculture.R.layout.fragment_tc_agri_uar_vaccine, root, attachToRoot, bindingComponent);
    }

    public static FragmentTcAgriUarVaccineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and then goes through bind, so the tag check there applies to the
     * inflated root.
     */
    public static FragmentTcAgriUarVaccineBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.agriculture.R.layout.fragment_tc_agri_uar_vaccine, null, false), bindingComponent);
    }

    public static FragmentTcAgriUarVaccineBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTcAgriUarVaccineBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag; any other tag, including null, throws. For
        // example, a view with no tag fails with the message "view tag isn't correct on
        // view:null".
        if (!"layout/fragment_tc_agri_uar_vaccine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTcAgriUarVaccineBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are replaced by 0x100. Every mask
            // tested in executeBindings includes 0x100, so the next pass re-reads and re-applies
            // every value.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, meaning some change has not yet been applied to the
            // views.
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
            // Id 4 is the only variable this binding accepts. Any other id returns false and
            // changes nothing.
            case 4:
                setFragment((tc.agri.task.uar.VaccineFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Bit 0x80 is included in every mask in executeBindings, so a new fragment, or null, causes
     * all of its members to be re-read and re-registered. mFragment is written before the lock is
     * taken, and the rebind is requested only after the bit is set.
     */
    public void setFragment(@Nullable tc.agri.task.uar.VaccineFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public tc.agri.task.uar.VaccineFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings: 0 name,
        // 1 canInput, 2 immunization, 3 source, 4 items, 5 amount, 6 batch. An unknown slot
        // returns false and requests nothing.
        switch (localFieldId) {
            case 0:
                return onChangeFragmentName((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 1:
                return onChangeFragmentCanInput((android.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeFragmentImmunization((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 3:
                return onChangeFragmentSource((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 4:
                return onChangeFragmentItems((android.databinding.ObservableList<com.alibaba.fastjson.JSONObject>) object, fieldId);
            case 5:
                return onChangeFragmentAmount((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 6:
                return onChangeFragmentBatch((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFragmentName(android.databinding.ObservableField<java.lang.CharSequence> FragmentName, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, meaning the whole value changed, marks bit 0x1. Any other id returns
            // false, so no rebind follows.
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
            // A change in the canInput flag marks 0x2, which re-runs the enabled state of all
            // seven input controls.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFragmentImmunization(android.databinding.ObservableField<java.lang.CharSequence> FragmentImmunization, int fieldId) {
        switch (fieldId) {
            // Marks 0x4, so the next pass re-reads immunization and resets the text of
            // mboundView7.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFragmentSource(android.databinding.ObservableField<java.lang.CharSequence> FragmentSource, int fieldId) {
        switch (fieldId) {
            // Marks 0x8, so the next pass re-reads source and resets the text of mboundView5.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFragmentItems(android.databinding.ObservableList<com.alibaba.fastjson.JSONObject> FragmentItems, int fieldId) {
        switch (fieldId) {
            // A list change arriving with fieldId 0 marks 0x10, which recomputes the list size,
            // both visibilities and the adapter.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFragmentAmount(android.databinding.ObservableField<java.lang.CharSequence> FragmentAmount, int fieldId) {
        switch (fieldId) {
            // Marks 0x20, so the next pass re-reads amount and resets the text of mboundView4.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFragmentBatch(android.databinding.ObservableField<java.lang.CharSequence> FragmentBatch, int fieldId) {
        switch (fieldId) {
            // Marks 0x40, so the next pass re-reads batch and resets the text of mboundView6.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A change that arrives during the pass
        // sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // fragment.amount
        android.databinding.ObservableField<java.lang.CharSequence> fragmentAmount = null;
        // fragment.items.size()
        int fragmentItemsSize = 0;
        // fragment
        tc.agri.task.uar.VaccineFragment fragment = mFragment;
        // fragment.name.get()
        java.lang.CharSequence fragmentNameGet = null;
        // fragment.name
        android.databinding.ObservableField<java.lang.CharSequence> fragmentName = null;
        // fragment.source
        android.databinding.ObservableField<java.lang.CharSequence> fragmentSource = null;
        // fragment.bindingClass
        java.lang.Class<ItemTcAgriUarVaccineBinding> fragmentBindingClass = null;
        // fragment.source.get()
        java.lang.CharSequence fragmentSourceGet = null;
        // fragment.amount.get()
        java.lang.CharSequence fragmentAmountGet = null;
        // fragment.items.size() > 0
        boolean fragmentItemsSizeGt0 = false;
        // fragment.canInput()
        android.databinding.ObservableBoolean fragmentCanInput = null;
        // fragment.canInput().get()
        boolean fragmentCanInputGet = false;
        // fragment.batch.get()
        java.lang.CharSequence fragmentBatchGet = null;
        // fragment.willAppendItem(view)
        android.view.View.OnClickListener fragmentWillAppendItemAndroidViewViewOnClickListener = null;
        // fragment.willDeleteItem(view)
        android.view.View.OnClickListener fragmentWillDeleteItemAndroidViewViewOnClickListener = null;
        // fragment.batch
        android.databinding.ObservableField<java.lang.CharSequence> fragmentBatch = null;
        // fragment.immunization
        android.databinding.ObservableField<java.lang.CharSequence> fragmentImmunization = null;
        // fragment.immunization.get()
        java.lang.CharSequence fragmentImmunizationGet = null;
        // These hold View.VISIBLE or View.GONE for the list and the placeholder text. They are
        // opposite to each other whenever computed.
        int fragmentItemsSizeInt0ViewVISIBLEViewGONE = 0;
        int fragmentItemsSizeInt0ViewGONEViewVISIBLE = 0;
        // fragment.items
        android.databinding.ObservableList<com.alibaba.fastjson.JSONObject> fragmentItems = null;

        // 0x1ff covers all nine flag bits. With none set, nothing is read, and the views keep
        // their state.
        if (((dirtyFlags & 0x1ffL) != 0)) {


            // 0x190 means items (0x10), fragment (0x80) or full refresh (0x100).
            if (((dirtyFlags & 0x190L) != 0)) {

                if (fragment != null) {
                    // read fragment.bindingClass
                    fragmentBindingClass = fragment.bindingClass;
                    // read fragment.items
                    fragmentItems = fragment.items;
                }
                // Runs even when fragmentItems is null. Slot 4 then follows the current list, and
                // passing null drops the listener on any earlier list.
                updateRegistration(4, fragmentItems);

                if (fragmentItems != null) {
                    // read fragment.items.size()
                    fragmentItemsSize = fragmentItems.size();
                }


                // read fragment.items.size() > 0
                fragmentItemsSizeGt0 = (fragmentItemsSize) > (0);
                if((dirtyFlags & 0x190L) != 0) {
                    if(fragmentItemsSizeGt0) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read fragment.items.size() > 0 ? View.VISIBLE : View.GONE
                    fragmentItemsSizeInt0ViewVISIBLEViewGONE = ((fragmentItemsSizeGt0) ? (View.VISIBLE) : (View.GONE));
                    // read fragment.items.size() > 0 ? View.GONE : View.VISIBLE
                    fragmentItemsSizeInt0ViewGONEViewVISIBLE = ((fragmentItemsSizeGt0) ? (View.GONE) : (View.VISIBLE));
            }
            // 0x181 means name changed, fragment changed or full refresh. Slot 0 is re-registered
            // before the value is read.
            if (((dirtyFlags & 0x181L) != 0)) {

                if (fragment != null) {
                    // read fragment.name
                    fragmentName = fragment.name;
                }
                updateRegistration(0, fragmentName);

                if (fragmentName != null) {
                    // read fragment.name.get()
                    fragmentNameGet = fragmentName.get();
                }
            }
            // The button listeners depend only on which fragment is set, so only 0x80 or 0x100
            // re-reads them. With a null fragment both stay null and the buttons lose their
            // listeners.
            if (((dirtyFlags & 0x180L) != 0)) {

                if (fragment != null) {
                    // read fragment.willAppendItem(view)
                    fragmentWillAppendItemAndroidViewViewOnClickListener = (((mFragmentWillAppendItemAndroidViewViewOnClickListener == null) ? (mFragmentWillAppendItemAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentWillAppendItemAndroidViewViewOnClickListener).setValue(fragment));
                    // read fragment.willDeleteItem(view)
                    fragmentWillDeleteItemAndroidViewViewOnClickListener = (((mFragmentWillDeleteItemAndroidViewViewOnClickListener == null) ? (mFragmentWillDeleteItemAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mFragmentWillDeleteItemAndroidViewViewOnClickListener).setValue(fragment));
                }
            }
            // canInput() is called, not read as a field. Whatever ObservableBoolean it returns is
            // what slot 1 listens to from then on.
            if (((dirtyFlags & 0x182L) != 0)) {

                if (fragment != null) {
                    // read fragment.canInput()
                    fragmentCanInput = fragment.canInput();
                }
                updateRegistration(1, fragmentCanInput);

                if (fragmentCanInput != null) {
                    // read fragment.canInput().get()
                    fragmentCanInputGet = fragmentCanInput.get();
                }
            }
            // 0x184 means immunization, fragment or full refresh. Slot 2 tracks the current field
            // object.
            if (((dirtyFlags & 0x184L) != 0)) {

                if (fragment != null) {
                    // read fragment.immunization
                    fragmentImmunization = fragment.immunization;
                }
                updateRegistration(2, fragmentImmunization);

                if (fragmentImmunization != null) {
                    // read fragment.immunization.get()
                    fragmentImmunizationGet = fragmentImmunization.get();
                }
            }
            // 0x188 means source, fragment or full refresh. Slot 3 tracks the current field
            // object.
            if (((dirtyFlags & 0x188L) != 0)) {

                if (fragment != null) {
                    // read fragment.source
                    fragmentSource = fragment.source;
                }
                updateRegistration(3, fragmentSource);

                if (fragmentSource != null) {
                    // read fragment.source.get()
                    fragmentSourceGet = fragmentSource.get();
                }
            }
            // 0x1a0 means amount, fragment or full refresh. Slot 5 tracks the current field
            // object.
            if (((dirtyFlags & 0x1a0L) != 0)) {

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
            // 0x1c0 means batch, fragment or full refresh. Slot 6 tracks the current field object.
            if (((dirtyFlags & 0x1c0L) != 0)) {

                if (fragment != null) {
                    // read fragment.batch
                    fragmentBatch = fragment.batch;
                }
                updateRegistration(6, fragmentBatch);

                if (fragmentBatch != null) {
                    // read fragment.batch.get()
                    fragmentBatchGet = fragmentBatch.get();
                }
            }
        }
        // The list's visibility, the adapter and the placeholder's visibility are applied
        // together, using the values computed under the same 0x190 mask.
        if ((dirtyFlags & 0x190L) != 0) {

            this.mboundView1.setVisibility(fragmentItemsSizeInt0ViewVISIBLEViewGONE);
            // Receives the current items and a creator built from fragment.bindingClass. Both are
            // null when no fragment is set.
            android.databinding.adapters.BindingViewAdapter.setAdapter(this.mboundView1, fragmentItems, android.databinding.adapters.BindingViewAdapter.creator(fragmentBindingClass));
            this.mboundView2.setVisibility(fragmentItemsSizeInt0ViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // One flag drives all five text inputs and both buttons. A null fragment or a null
            // canInput result leaves the flag false, which disables every control.
            this.mboundView3.setEnabled(fragmentCanInputGet);
            this.mboundView4.setEnabled(fragmentCanInputGet);
            this.mboundView5.setEnabled(fragmentCanInputGet);
            this.mboundView6.setEnabled(fragmentCanInputGet);
            this.mboundView7.setEnabled(fragmentCanInputGet);
            this.mboundView8.setEnabled(fragmentCanInputGet);
            this.mboundView9.setEnabled(fragmentCanInputGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // Each text is applied only when its own bit, 0x80 or 0x100 is set. An edit to one
            // input therefore does not touch the text of the others.
            TextViewBindingAdapter.setText(this.mboundView3, fragmentNameGet);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // The write-back listeners are attached only on a full refresh (0x100), not on every
            // text change or fragment change.
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView6, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView7, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, fragmentAmountGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, fragmentSourceGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, fragmentBatchGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView7, fragmentImmunizationGet);
        }
        // A null listener, produced when the fragment is null, clears the button's click handling.
        if ((dirtyFlags & 0x180L) != 0) {

            this.mboundView8.setOnClickListener(fragmentWillAppendItemAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(fragmentWillDeleteItemAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * Fragment that receives the click. It is set by setValue on each pass where the fragment
         * changed.
         */
        private tc.agri.task.uar.VaccineFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            // Calls willAppendItem on the fragment with the clicked view. The listener is attached
            // only when setValue was given a non-null fragment.
            this.value.willAppendItem(arg0);
        }
        public OnClickListenerImpl setValue(tc.agri.task.uar.VaccineFragment value) {
            this.value = value;
            // Returns null for a null fragment, so executeBindings hands the button no listener
            // rather than one with nothing to call.
            return value == null ? null : this;
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards clicks to willDeleteItem for mboundView9.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private tc.agri.task.uar.VaccineFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only after setValue received a non-null fragment, because a null one makes
            // the binding set no listener.
            this.value.willDeleteItem(arg0);
        }
        public OnClickListenerImpl1 setValue(tc.agri.task.uar.VaccineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
