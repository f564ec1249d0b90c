/*
 * Keeps a form for one detection item (a spinner, a text field, a unit label and two buttons in a
 * table) in step with observable fields on a CreateDetectionItemFragment, in both directions. Each
 * change to an observed field sets one bit in mDirtyFlags and requests a rebind, and
 * executeBindings later re-reads only the fields whose bits are set and pushes them into the
 * views. Two inverse listeners carry user edits back: the spinner position into selectedType and
 * the typed text into value. Button clicks go through two reusable holders that forward to
 * willDelete and willSubmit on the current fragment. Instances come from the static inflate and
 * bind helpers, which check the root view's layout tag.
 */
package tc.agriculture.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class FragmentTcAgriQscCreateDetectionItemBinding extends ViewDataBinding {
    /**
     * Both are null, so no included layouts exist and the six views are reached only by their
     * index in the mapped bindings array, never by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Indices 0 to 5 of the bindings array map to these fields: 0 is the table root, 1 the type
     * spinner, 2 the value field, 3 the unit label, 4 the delete button and 5 the submit button.
     */
    private final android.widget.TableLayout mboundView0;
    private final android.widget.Spinner mboundView1;
    private final android.widget.EditText mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.Button mboundView4;
    private final android.widget.Button mboundView5;
    /**
     * The only layout variable; every binding expression reads through it and tolerates it being
     * null.
     */
    private tc.agri.qsc.layout.CreateDetectionItemFragment mFragment;
    /**
     * Runs when the spinner selection changes and copies the new position into
     * fragment.selectedType. If the fragment or its selectedType is null the selection is simply
     * dropped. A successful set fires onChangeFragmentSelectedType, which marks bit 0x8, so the
     * unit label is recomputed on the next pass.
     */
    private android.databinding.InverseBindingListener mboundView1androidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.selectedType.get()
            //         is fragment.selectedType.set((int) callbackArg_0)
            int callbackArg_0 = mboundView1.getSelectedItemPosition();
            // localize variables for thread safety
            // fragment
            tc.agri.qsc.layout.CreateDetectionItemFragment fragment = mFragment;
            // fragment.selectedType
            android.databinding.ObservableInt fragmentSelectedType = null;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment.selectedType != null
            boolean fragmentSelectedTypeJavaLangObjectNull = false;



            // Each step of the path is null-checked, so a binding with no fragment yet ignores
            // user input instead of throwing.
            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentSelectedType = fragment.selectedType;

                fragmentSelectedTypeJavaLangObjectNull = (fragmentSelectedType) != (null);
                if (fragmentSelectedTypeJavaLangObjectNull) {




                    fragmentSelectedType.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Runs on every text change in the value field and stores the current text, as a String, into
     * fragment.value. Setting value marks bit 0x10, which leads to a setText back on the same
     * field; see the note where that happens.
     */
    private android.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.value.get()
            //         is fragment.value.set((java.lang.CharSequence) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment
            tc.agri.qsc.layout.CreateDetectionItemFragment fragment = mFragment;
            // fragment.value != null
            boolean fragmentValueJavaLangObjectNull = false;
            // fragment.value
            android.databinding.ObservableField<java.lang.CharSequence> fragmentValue = null;



            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {


                fragmentValue = fragment.value;

                fragmentValueJavaLangObjectNull = (fragmentValue) != (null);
                if (fragmentValueJavaLangObjectNull) {




                    fragmentValue.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Lazily created on the first pass with a non-null fragment and then reused, only repointed at
     * the current fragment each time.
     */
    private OnClickListenerImpl mFragmentWillDeleteAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mFragmentWillSubmitAndroidViewViewOnClickListener;
    /**
     * Bit map: 0x1 canInput, 0x2 types, 0x4 isCreate, 0x8 selectedType, 0x10 value, 0x20 fragment
     * variable replaced, 0x40 full rebind. Starting at -1 sets every bit, so the binding counts as
     * pending until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    
    public FragmentTcAgriQscCreateDetectionItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 is the number of observable slots, matching local field ids 0 to 4 used in
        // onFieldChange and updateRegistration.
        super(bindingComponent, root, 5);
        // 6 is the number of views in the layout that take part in binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.TableLayout) bindings[0];
        // Clears the marker tag each bound view carries in the layout, once its reference has been
        // taken.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Spinner) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, which also attaches the two inverse listeners.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x40 alone already selects every branch; every
                // mask tested in executeBindings contains 0x40.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including right after construction or a setFragment call.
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
            // Id 4 is the fragment variable; any other id is reported as not handled by returning
            // false.
            case 4 :
                setFragment((tc.agri.qsc.layout.CreateDetectionItemFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
    
    public void setFragment(tc.agri.qsc.layout.CreateDetectionItemFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x20 appears in every mask in executeBindings except the 0x40-only one, so a new
            // fragment re-reads all fields and rewires the click holders but does not re-attach
            // the inverse listeners.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public tc.agri.qsc.layout.CreateDetectionItemFragment getFragment() {
        return mFragment;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration: 0 canInput, 1 types, 2
        // isCreate, 3 selectedType, 4 value. Unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentCanInput((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeFragmentTypes((android.databinding.ObservableList<tc.agri.qsc.data.Detection.Type>) object, fieldId);
            case 2 :
                return onChangeFragmentIsCreate((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeFragmentSelectedType((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeFragmentValue((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole observable, marks it dirty; other field ids return
     * false and request nothing.
     */
    private boolean onChangeFragmentCanInput(android.databinding.ObservableBoolean FragmentCanInput, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeFragmentTypes(android.databinding.ObservableList<tc.agri.qsc.data.Detection.Type> FragmentTypes, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeFragmentIsCreate(android.databinding.ObservableBoolean FragmentIsCreate, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeFragmentSelectedType(android.databinding.ObservableInt FragmentSelectedType, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeFragmentValue(android.databinding.ObservableField<java.lang.CharSequence> FragmentValue, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change arriving while views are
        // updated sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tc.base.data.Unit fragmentUnit = null;
        boolean fragmentIsCreate = false;
        java.lang.CharSequence fragmentValueGet = null;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentValue = null;
        android.view.View.OnClickListener fragmentWillDeleteAndroidViewViewOnClickListener = null;
        tc.agri.qsc.data.Detection.Type fragmentUnitJavaLangObjectNullfragmentUnit = null;
        android.view.View.OnClickListener fragmentWillSubmitAndroidViewViewOnClickListener = null;
        boolean fragmentCanInputAndroidDatabindingObservablefragmentBoolean = false;
        android.databinding.ObservableBoolean fragmentCanInput = null;
        int fragmentIsCreateAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        int fragmentSelectedType = 0;
        java.lang.CharSequence fragmentUnitGetUnit = null;
        tc.agri.qsc.layout.CreateDetectionItemFragment fragment = mFragment;
        android.databinding.ObservableBoolean fragmentIsCreate1 = null;
        android.databinding.ObservableInt fragmentSelectedType1 = null;
        android.databinding.ObservableList<tc.agri.qsc.data.Detection.Type> fragmentTypes = null;
        int fragmentIsCreateAndroidViewViewGONE = 0;

        // 0x7f covers all seven known bits; without any of them no fragment field is read and all
        // locals keep their defaults.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x60L) != 0) {
                    // With a null fragment both listener locals stay null, so the buttons later
                    // get null click listeners.
                    if (fragment != null) {
                        // read fragment::willDelete
                        fragmentWillDeleteAndroidViewViewOnClickListener = (((mFragmentWillDeleteAndroidViewViewOnClickListener == null) ? (mFragmentWillDeleteAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentWillDeleteAndroidViewViewOnClickListener).setValue(fragment));
                        // read fragment::willSubmit
                        fragmentWillSubmitAndroidViewViewOnClickListener = (((mFragmentWillSubmitAndroidViewViewOnClickListener == null) ? (mFragmentWillSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mFragmentWillSubmitAndroidViewViewOnClickListener).setValue(fragment));
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                    if (fragment != null) {
                        // read fragment.canInput
                        fragmentCanInput = fragment.canInput;
                    }
                    // Re-registers the current canInput under slot 0 so its later changes arrive
                    // in onFieldChange.
                    updateRegistration(0, fragmentCanInput);

                    if (fragmentCanInput != null) {
                        // read fragment.canInput.get()
                        fragmentCanInputAndroidDatabindingObservablefragmentBoolean = fragmentCanInput.get();
                    }
            }
            // 0x6a is 0x40, 0x20, 0x8 and 0x2: the unit label depends on both the types list and
            // the selected position.
            if ((dirtyFlags & 0x6aL) != 0) {

                    if (fragment != null) {
                        // read fragment.types
                        fragmentTypes = fragment.types;
                        // read fragment.selectedType
                        fragmentSelectedType1 = fragment.selectedType;
                    }
                    updateRegistration(1, fragmentTypes);
                    updateRegistration(3, fragmentSelectedType1);


                    if (fragmentSelectedType1 != null) {
                        // read fragment.selectedType.get()
                        fragmentSelectedType = fragmentSelectedType1.get();
                    }
                    // read getFromList(fragment.types, fragment.selectedType.get())
                    if (fragmentTypes != null) {
                        // getFromList yields null for an out-of-range position; with three types
                        // and selectedType 5, the element is null and the unit stays null.
                        fragmentUnitJavaLangObjectNullfragmentUnit = getFromList(fragmentTypes, fragmentSelectedType);
                    }
                    if (fragmentUnitJavaLangObjectNullfragmentUnit != null) {
                        // read getFromList(fragment.types, fragment.selectedType.get()).unit
                        fragmentUnit = fragmentUnitJavaLangObjectNullfragmentUnit.unit;
                    }
                    // read unit
                    fragmentUnitGetUnit = tc.base.data.Unit.convert(fragmentUnit);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (fragment != null) {
                        // read fragment.isCreate
                        fragmentIsCreate1 = fragment.isCreate;
                    }
                    updateRegistration(2, fragmentIsCreate1);

                    if (fragmentIsCreate1 != null) {
                        // read fragment.isCreate.get()
                        fragmentIsCreate = fragmentIsCreate1.get();
                    }
                    if ((dirtyFlags & 0x64L) != 0) {
                        if(fragmentIsCreate) {
                                dirtyFlags |= 0x100L;
                        } else {
                                dirtyFlags |= 0x80L;
                        }
                    }

                    // read fragment.isCreate.get() ? View.GONE : View.VISIBLE
                    fragmentIsCreateAndroidViewViewGONEAndroidViewViewVISIBLE = ((fragmentIsCreate) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (fragment != null) {
                        // read fragment.value
                        fragmentValue = fragment.value;
                    }
                    updateRegistration(4, fragmentValue);


                    if (fragmentValue != null) {
                        // read fragment.value.get()
                        fragmentValueGet = fragmentValue.get();
                    }
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // read fragmentIsCreate ? View.GONE : View.VISIBLE
            fragmentIsCreateAndroidViewViewGONE = fragmentIsCreateAndroidViewViewGONEAndroidViewViewVISIBLE;
        }
        // canInput false makes the spinner not clickable and disables the text field and both
        // buttons, turning the form read-only; with no fragment it defaults to false.
        if ((dirtyFlags & 0x61L) != 0) {
            this.mboundView1.setClickable(fragmentCanInputAndroidDatabindingObservablefragmentBoolean);
            this.mboundView2.setEnabled(fragmentCanInputAndroidDatabindingObservablefragmentBoolean);
            this.mboundView4.setEnabled(fragmentCanInputAndroidDatabindingObservablefragmentBoolean);
            this.mboundView5.setEnabled(fragmentCanInputAndroidDatabindingObservablefragmentBoolean);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Entries are set before the selection below, so the position applied next refers to
            // the new list.
            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.mboundView1, android.databinding.adapters.BindingViewAdapter.toObservableList(fragmentTypes));
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // Runs when either types or selectedType changed, so a refreshed list keeps the stored
            // position.
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView1, fragmentSelectedType);
        }
        // Only a full rebind attaches the listeners that feed spinner and text changes back to the
        // fragment; a fragment swap keeps the existing ones, which read mFragment when they fire.
        if ((dirtyFlags & 0x40L) != 0) {
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView1, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected) null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected) null, mboundView1androidSelectedItemPositionAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, mboundView2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // The library setter skips the call when the new text equals the current text, which
            // stops the text watcher and this binding from feeding each other endlessly.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, fragmentValueGet);
        }
        if ((dirtyFlags & 0x6aL) != 0) {
            // Shows the unit of the selected type, recomputed whenever types or selectedType
            // change.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, fragmentUnitGetUnit);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Button 4 deletes and button 5 submits; both are rewired whenever the fragment
            // changes.
            this.mboundView4.setOnClickListener(fragmentWillDeleteAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(fragmentWillSubmitAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // Only the delete button's visibility depends on isCreate; submit is always shown.
            this.mboundView4.setVisibility(fragmentIsCreateAndroidViewViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment the click is forwarded to, replaced on each pass where the fragment
         * changed.
         */
        private tc.agri.qsc.layout.CreateDetectionItemFragment value;
        /**
         * Returning null for a null fragment lets the caller set no click listener at all instead
         * of one that would forward to nothing.
         */
        public OnClickListenerImpl setValue(tc.agri.qsc.layout.CreateDetectionItemFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Only reached while attached, which setValue allows only with a non-null fragment.
            this.value.willDelete(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Same holder scheme as OnClickListenerImpl, forwarding to willSubmit.
         */
        private tc.agri.qsc.layout.CreateDetectionItemFragment value;
        public OnClickListenerImpl1 setValue(tc.agri.qsc.layout.CreateDetectionItemFragment value) {
            this.value = value;
            // Null in gives null out, so the submit button gets no listener without a fragment.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.willSubmit(arg0); 
        }
    }
    /**
     * Uses the app-wide default binding component.
     */
    public static FragmentTcAgriQscCreateDetectionItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTcAgriQscCreateDetectionItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding in one step, optionally
        // attaching it to root.
        return (FragmentTcAgriQscCreateDetectionItemBinding)android.databinding.DataBindingUtil.<FragmentTcAgriQscCreateDetectionItemBinding>inflate(inflater, tc.agriculture.R.layout.fragment_tc_agri_qsc_create_detection_item, root, attachToRoot, bindingComponent);
    }
    public static FragmentTcAgriQscCreateDetectionItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTcAgriQscCreateDetectionItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then checks and binds the new root through bind.
        return (FragmentTcAgriQscCreateDetectionItemBinding)bind(inflater.inflate(tc.agriculture.R.layout.fragment_tc_agri_qsc_create_detection_item, null, false), bindingComponent);
    }
    public static FragmentTcAgriQscCreateDetectionItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTcAgriQscCreateDetectionItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, or one with no tag, fails with a
        // RuntimeException naming the tag found.
        if (!"layout/fragment_tc_agri_qsc_create_detection_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTcAgriQscCreateDetectionItemBinding(bindingComponent, view);
    }
}
