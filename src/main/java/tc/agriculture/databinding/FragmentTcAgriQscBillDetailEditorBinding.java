/*
 * Binds the bill-detail editor layout to an AbstractBillDetailEditorFragment. It keeps a category
 * spinner, a material spinner, an amount EditText and a unit TextView in step with the fragment's
 * observable fields. Incoming changes arrive through setFragment and onFieldChange, which only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes those bits, re-reads just
 * the fields they name, re-registers listeners on them and pushes the values into the views. The
 * reverse path runs through three InverseBindingListener fields that copy the spinner positions
 * and the edited text back into the fragment.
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
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import tc.agri.qsc.data.Stock;
import tc.agri.qsc.layout.AbstractBillDetailEditorFragment;
import tc.agriculture.R;
import tc.base.data.Category;
import tc.base.data.Unit;

/**
 * Holds the five bound views, resolved once in the constructor; only the root table is public.
 */
public class FragmentTcAgriQscBillDetailEditorBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public final TableLayout fragmentTcAgriQscEditBillDetail;
    /**
     * Category spinner: its entries, selection, clickability and item-selected listener all follow
     * the fragment.
     */
    private final Spinner mboundView1;
    /**
     * Material spinner; its position picks the Stock that supplies the amount hint and the unit
     * label.
     */
    private final Spinner mboundView2;
    /**
     * Amount entry, two-way bound to fragment.amount and enabled only while canInput is true.
     */
    private final EditText mboundView3;
    private final TextView mboundView4;
    private AbstractBillDetailEditorFragment mFragment;
    /**
     * Fires when the category spinner's selection changes and writes the new position into
     * fragment.selectedCategory. It does nothing if no fragment is set or that field is null. The
     * write notifies this binding through slot 4, which marks bit 0x10 so the position is pushed
     * back to the spinner on the next pass.
     */
    private InverseBindingListener mboundView1androidSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int selectedPosition = mboundView1.getSelectedItemPosition();
            AbstractBillDetailEditorFragment fragment = mFragment;
            boolean fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {
                ObservableInt fragmentSelectedCategory = fragment.selectedCategory;
                boolean fragmentSelectedCategoryJavaLangObjectNull = (fragmentSelectedCategory) != (null);
                if (fragmentSelectedCategoryJavaLangObjectNull) {
                    fragmentSelectedCategory.set(selectedPosition);
                }
            }
        }
    };
    /**
     * Same write-back as the category listener, but from the material spinner into
     * fragment.selectedMaterial, which in turn dirties bit 0x8 and so refreshes the hint and unit
     * label.
     */
    private InverseBindingListener mboundView2androidSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int selectedPosition = mboundView2.getSelectedItemPosition();
            AbstractBillDetailEditorFragment fragment = mFragment;
            boolean fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {
                ObservableInt fragmentSelectedMaterial = fragment.selectedMaterial;
                boolean fragmentSelectedMaterialJavaLangObjectNull = (fragmentSelectedMaterial) != (null);
                if (fragmentSelectedMaterialJavaLangObjectNull) {
                    fragmentSelectedMaterial.set(selectedPosition);
                }
            }
        }
    };
    /**
     * Copies the EditText's current text into fragment.amount on each edit; skipped when the
     * fragment or its amount field is null.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            AbstractBillDetailEditorFragment fragment = mFragment;
            boolean fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {
                ObservableField<CharSequence> fragmentAmount = fragment.amount;
                boolean fragmentAmountJavaLangObjectNull = (fragmentAmount) != (null);
                if (fragmentAmountJavaLangObjectNull) {
                    fragmentAmount.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Pending-work bits: 0x1 canInput, 0x2 categories, 0x4 amount, 0x8 selectedMaterial, 0x10
     * selectedCategory, 0x20 materials, 0x40 the fragment variable, 0x80 full rebind. Starting at
     * -1 sets every bit until invalidateAll narrows it.
     */
    private long mDirtyFlags = -1;

    public FragmentTcAgriQscBillDetailEditorBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the number of observable slots this binding may watch, matching local ids 0 to 5
        // used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 6);
        // Resolves the layout's five tagged views into bindings[0] through bindings[4]; with null
        // include and id tables, no included layouts or id-only views are looked up.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.fragmentTcAgriQscEditBillDetail = ((TableLayout) bindings[0]);
        // Clearing each tag removes the binding marker the layout placed on the view, leaving the
        // tag free for other uses.
        this.fragmentTcAgriQscEditBillDetail.setTag(null);
        this.mboundView1 = ((Spinner) bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView2 = ((Spinner) bindings[2]);
        this.mboundView2.setTag(null);
        this.mboundView3 = ((EditText) bindings[3]);
        this.mboundView3.setTag(null);
        this.mboundView4 = ((TextView) bindings[4]);
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to apply every value, including the listeners that are
        // installed only under 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x80 alone is enough because every read and apply mask in executeBindings
                // includes that bit.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while a change has been recorded but executeBindings has not yet applied it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 4 is accepted; its value is cast to AbstractBillDetailEditorFragment, so
     * any other type there throws ClassCastException. Other ids return false, telling the caller
     * this layout has no such variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
        case 4 :
            setFragment((AbstractBillDetailEditorFragment) variable);
            break;
        default:
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(AbstractBillDetailEditorFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x40 is in every read mask, so a new fragment makes executeBindings re-read all
            // of its fields and move the slot registrations to its observables.
            mDirtyFlags |= 0x40L;
        }
        // Lets observers of this binding learn that variable 4 changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public AbstractBillDetailEditorFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentCanInput((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeFragmentCategories((ObservableList<Category>) object, fieldId);
            case 2 :
                return onChangeFragmentAmount((ObservableField<CharSequence>) object, fieldId);
            case 3 :
                return onChangeFragmentSelectedMaterial((ObservableInt) object, fieldId);
            case 4 :
                return onChangeFragmentSelectedCategory((ObservableInt) object, fieldId);
            case 5 :
                return onChangeFragmentMaterials((ObservableList<Stock>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-object change, marks canInput dirty; any other id returns false
     * and schedules nothing. The five handlers below follow the same pattern, each with its own
     * bit.
     */
    private boolean onChangeFragmentCanInput(ObservableBoolean FragmentCanInput, int fieldId) {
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
    private boolean onChangeFragmentCategories(ObservableList<Category> FragmentCategories, int fieldId) {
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
    private boolean onChangeFragmentAmount(ObservableField<CharSequence> FragmentAmount, int fieldId) {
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
    private boolean onChangeFragmentSelectedMaterial(ObservableInt FragmentSelectedMaterial, int fieldId) {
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
    private boolean onChangeFragmentSelectedCategory(ObservableInt FragmentSelectedCategory, int fieldId) {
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
    private boolean onChangeFragmentMaterials(ObservableList<Stock> FragmentMaterials, int fieldId) {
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
        // Taking and zeroing the flags under the lock means changes that arrive while the views
        // are updated set fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tc.agri.qsc.data.Stock fragmentMaterialsFragmentSelectedMaterial = null;
        java.lang.CharSequence fragmentAmountGet = null;
        android.databinding.ObservableBoolean fragmentCanInput = null;
        boolean fragmentCanInputFragmentCategoriesSizeInt1 = false;
        AdapterViewBindingAdapter.OnItemSelected fragmentOnSelectedCategory = null;
        tc.base.data.Unit fragmentMaterialsFragmentSelectedMaterialUnit = null;
        android.databinding.ObservableList<tc.base.data.Category> fragmentCategories = null;
        boolean fragmentCanInputGet = false;
        android.databinding.ObservableInt fragmentSelectedMaterial = null;
        int fragmentCategoriesSize = 0;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentAmount = null;
        android.databinding.ObservableInt fragmentSelectedCategory = null;
        java.lang.String fragmentMaterialsFragmentSelectedMaterialStrStock = null;

        int fragmentSelectedMaterialGet = 0;
        int fragmentSelectedCategoryGet = 0;
        AbstractBillDetailEditorFragment fragment = mFragment;
        android.databinding.ObservableList<tc.agri.qsc.data.Stock> fragmentMaterials = null;
        // With no fragment every read below stays null, zero or false, and passing null to
        // updateRegistration drops the previous listener in that slot.
        boolean fragmentJavaLangObjectNull = (fragment) != (null);

        // 0xff covers all eight bits; each inner block reads only the data its mask names.
        if ((dirtyFlags & 0xffL) != 0) {
            // Clickability of the category spinner depends on both canInput and categories, so a
            // change to either (0x1 or 0x2) re-reads both.
            if ((dirtyFlags & 0xc3L) != 0) {
                if (fragmentJavaLangObjectNull) {
                        fragmentCanInput = fragment.canInput;
                        fragmentCategories = fragment.categories;
                }
                // Registering slots 0 and 1 attaches change listeners to these objects, replacing
                // any held for earlier ones, so later edits reach onFieldChange.
                updateRegistration(0, fragmentCanInput);
                updateRegistration(1, fragmentCategories);


                // Example: canInput true with three categories gives true; canInput true with one
                // category, or canInput false with any count, gives false.
                if (fragmentCanInput != null) {
                    // read fragment.canInput.get()
                    fragmentCanInputGet = fragmentCanInput.get();
                }
                if (fragmentCategories != null) {
                    // read fragment.categories.size()
                    fragmentCategoriesSize = fragmentCategories.size();
                }


                // read fragment.canInput.get() && fragment.categories.size() > 1
                fragmentCanInputFragmentCategoriesSizeInt1 = ((fragmentCanInputGet) ? (fragmentCategoriesSize > 1) : false);
            }
            // onSelectedCategory is a plain field, not an observable, so it is re-read only when
            // the fragment changes or everything is invalidated.
            if ((dirtyFlags & 0xc0L) != 0) {



                    if (fragmentJavaLangObjectNull) {
                        // read fragment.onSelectedCategory
                        fragmentOnSelectedCategory = fragment.onSelectedCategory;
                    }
            }
            // Amount is read only when its own bit, the fragment or a full rebind is dirty, and
            // slot 2 is re-registered on it.
            if ((dirtyFlags & 0xc4L) != 0) {



                    if (fragmentJavaLangObjectNull) {
                        // read fragment.amount
                        fragmentAmount = fragment.amount;
                    }
                updateRegistration(2, fragmentAmount);


                if (fragmentAmount != null) {
                    // read fragment.amount.get()
                    fragmentAmountGet = fragmentAmount.get();
                }
            }
            // The chosen Stock depends on both the list and the index, so a change to either (0x20
            // or 0x8) re-reads both and recomputes hint and unit.
            if ((dirtyFlags & 0xe8L) != 0) {



                    if (fragmentJavaLangObjectNull) {
                        // read fragment.selectedMaterial
                        fragmentSelectedMaterial = fragment.selectedMaterial;
                        // read fragment.materials
                        fragmentMaterials = fragment.materials;
                    }
                updateRegistration(3, fragmentSelectedMaterial);
                updateRegistration(5, fragmentMaterials);


                if (fragmentSelectedMaterial != null) {
                    // read fragment.selectedMaterial.get()
                    fragmentSelectedMaterialGet = fragmentSelectedMaterial.get();
                }
                // getFromList gives null for an index outside the list, for example
                // selectedMaterial 3 with three stocks, and then hint and unit stay null.
                if (fragmentMaterials != null) {
                    // read fragment.materials.get(fragment.selectedMaterial.get())
                    fragmentMaterialsFragmentSelectedMaterial = getFromList(fragmentMaterials, fragmentSelectedMaterialGet);
                }


                // Example: selectedMaterial 1 picks materials.get(1); its strStock() becomes the
                // EditText hint and its unit feeds the unit label.
                if (fragmentMaterialsFragmentSelectedMaterial != null) {
                    // read fragment.materials.get(fragment.selectedMaterial.get()).strStock()
                    fragmentMaterialsFragmentSelectedMaterialStrStock = fragmentMaterialsFragmentSelectedMaterial.strStock();
                    // read fragment.materials.get(fragment.selectedMaterial.get()).unit
                    fragmentMaterialsFragmentSelectedMaterialUnit = fragmentMaterialsFragmentSelectedMaterial.unit;
                }
            }
            // selectedCategory is read under 0x10, 0x40 or 0x80 and re-registered in slot 4.
            if ((dirtyFlags & 0xd0L) != 0) {



                    if (fragmentJavaLangObjectNull) {
                        // read fragment.selectedCategory
                        fragmentSelectedCategory = fragment.selectedCategory;
                    }
                updateRegistration(4, fragmentSelectedCategory);


                if (fragmentSelectedCategory != null) {
                    // read fragment.selectedCategory.get()
                    fragmentSelectedCategoryGet = fragmentSelectedCategory.get();
                }
            }
        }
        // From here on the values read above are applied, each view property under the same mask
        // that governs its inputs.
        if ((dirtyFlags & 0xc3L) != 0) {

            this.mboundView1.setClickable(fragmentCanInputFragmentCategoriesSizeInt1);
        }
        // Entries are replaced only for categories, fragment or full-rebind changes; a canInput
        // change alone leaves the current list in place.
        if ((dirtyFlags & 0xc2L) != 0) {

            AbsSpinnerBindingAdapter.setEntries(this.mboundView1, BindingViewAdapter.toObservableList(fragmentCategories));
        }
        // Runs after the entries are set, so the position refers to the current list.
        if ((dirtyFlags & 0xd0L) != 0) {

            AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView1, fragmentSelectedCategoryGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // Combines the fragment's onSelectedCategory callback and the inverse listener into
            // one item-selected listener, so a user pick both runs that callback and writes
            // selectedCategory back.
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView1, fragmentOnSelectedCategory, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected) null, mboundView1androidSelectedItemPositionAttrChanged);
        }
        // canInput alone gates the material spinner and the amount field, unlike the category
        // spinner, which also needs more than one category.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.mboundView2.setClickable(fragmentCanInputGet);
            this.mboundView3.setEnabled(fragmentCanInputGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Materials entries are reset under 0x20, not 0x8, so changing only the selected index
            // keeps the list.
            AbsSpinnerBindingAdapter.setEntries(this.mboundView2, BindingViewAdapter.toObservableList(fragmentMaterials));
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView2, fragmentSelectedMaterialGet);
        }
        // Installed only on a full rebind; these listeners read mFragment when they fire, so a
        // later setFragment does not need them reinstalled.
        if ((dirtyFlags & 0x80L) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView2, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected) null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected) null, mboundView2androidSelectedItemPositionAttrChanged);
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xe8L) != 0) {

            // Both values come from the selected Stock and are null when the index misses the
            // list.
            this.mboundView3.setHint(fragmentMaterialsFragmentSelectedMaterialStrStock);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, tc.base.data.Unit.convert(fragmentMaterialsFragmentSelectedMaterialUnit));
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // Pushes fragment.amount into the EditText; the same field is written back by
            // mboundView3androidTextAttrChanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, fragmentAmountGet);
        }
    }
    /**
     * Uses the app's default DataBindingComponent.
     */
    public static FragmentTcAgriQscBillDetailEditorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTcAgriQscBillDetailEditorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentTcAgriQscBillDetailEditorBinding)DataBindingUtil.<FragmentTcAgriQscBillDetailEditorBinding>inflate(inflater, tc.agriculture.R.layout.fragment_tc_agri_qsc_bill_detail_editor, root, attachToRoot, bindingComponent);
    }
    public static FragmentTcAgriQscBillDetailEditorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTcAgriQscBillDetailEditorBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check there applies here
        // too.
        return bind(inflater.inflate(tc.agriculture.R.layout.fragment_tc_agri_qsc_bill_detail_editor, null, false), bindingComponent);
    }
    public static FragmentTcAgriQscBillDetailEditorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTcAgriQscBillDetailEditorBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including an untagged one, raises
        // a RuntimeException instead of producing a binding over the wrong views.
        if (!"layout/fragment_tc_agri_qsc_bill_detail_editor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTcAgriQscBillDetailEditorBinding(bindingComponent, view);
    }
}
