/*
 * Binds one row view: a card with a category label, a spinner of Stock entries, an editable value,
 * the unit of the selected entry and a remove button. Callers supply an Item and a row index
 * through setItem, setIndex or setVariable. Each setter sets a bit in mDirtyFlags and requests a
 * rebind, and executeBindings later reads those bits so it updates only the views whose inputs
 * changed. The Item's observable fields and the shared CreateStorageFragment.canInput are watched
 * through four observer slots, and their changes arrive in onFieldChange, which sets their own
 * bits. Edits in the text box and the spinner flow back into item.value and item.selectedItem
 * through two inverse listeners.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.AbsSpinnerBindingAdapter;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.adapters.BindingViewAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agriculture.R;
import tc.base.data.Unit;

public class ItemQscCreateStorageBinding extends ViewDataBinding {
    /**
     * Both lookup tables are null, so no included layouts are bound and mapBindings fills its
     * array only from the tagged views of this layout.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.support.v7.widget.CardView itemAgriQscEditBillDetail;
    /**
     * Two-way bound to item.value: executeBindings writes it, and editText3TextAttrChanged reads
     * it back on every edit.
     */
    @NonNull
    private final android.widget.EditText editText3;
    /**
     * Shows the unit of the entry at position item.selectedItem in item.entries.
     */
    @NonNull
    private final android.widget.TextView textView4;
    /**
     * Remove button, tagged with mIndex and wired to the shared removeItem listener; it is
     * clickable only while canInput is true.
     */
    @NonNull
    private final android.widget.ImageButton imageButton5;
    /**
     * Filled from item.entries and two-way bound to item.selectedItem by position.
     */
    @NonNull
    public final android.widget.Spinner spinner;
    /**
     * Shows item.cate.name.
     */
    @NonNull
    public final android.widget.TextView textView3;
    // variables
    @Nullable
    private tc.agri.qsc.layout.CreateStorageFragment.Item mItem;
    /**
     * Row position, used only as imageButton5's tag.
     */
    private int mIndex;
    // listeners
    private InverseBindingListener editText3TextAttrChanged = new InverseBindingListener() {
        // Runs on each text change once setTextWatcher has attached it in executeBindings, and
        // copies the current text into item.value. If mItem or item.value is null at that moment,
        // the typed text is dropped and the model keeps its old value.
        @Override
        public void onChange() {
            // Inverse of item.value.get()
            //         is item.value.set((CharSequence) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(editText3);
            // localize variables for thread safety
            // item
            tc.agri.qsc.layout.CreateStorageFragment.Item item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item.value != null
            boolean itemValueJavaLangObjectNull = false;
            // item.value
            android.databinding.ObservableField<java.lang.CharSequence> itemValue = null;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {


                itemValue = item.value;

                itemValueJavaLangObjectNull = (itemValue) != (null);
                if (itemValueJavaLangObjectNull) {




                    // The set notifies the observer registered in slot 2, which lands in
                    // onChangeItemValue, sets bit 0x4 and schedules a pass that writes item.value
                    // back to editText3.
                    itemValue.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Attached to the spinner through setOnItemSelectedListener, so each selection copies the
     * chosen position into item.selectedItem; it does nothing when the item or its selectedItem is
     * null.
     */
    private InverseBindingListener spinnerandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.selectedItem.get()
            //         is item.selectedItem.set((int) callbackArg_0)
            int callbackArg_0 = spinner.getSelectedItemPosition();
            // localize variables for thread safety
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            tc.agri.qsc.layout.CreateStorageFragment.Item item = mItem;
            // item.selectedItem
            android.databinding.ObservableInt itemSelectedItem = null;
            // item.selectedItem != null
            boolean itemSelectedItemJavaLangObjectNull = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {


                itemSelectedItem = item.selectedItem;

                itemSelectedItemJavaLangObjectNull = (itemSelectedItem) != (null);
                if (itemSelectedItemJavaLangObjectNull) {




                    // The set reaches onChangeItemSelectedItem through slot 3 and sets bit 0x8, so
                    // the next pass looks up the newly chosen entry and refreshes textView4's
                    // unit.
                    itemSelectedItem.set(((int) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * The 4 passed to super reserves observer slots 0 to 3 for updateRegistration. The 6 is the
     * number of bound views mapBindings collects, and each index in the array below belongs to one
     * of them.
     */
    public ItemQscCreateStorageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemAgriQscEditBillDetail = (android.support.v7.widget.CardView) bindings[0];
        // Each lookup tag is cleared after the view is found; imageButton5's tag is later reused
        // to hold the row index.
        this.itemAgriQscEditBillDetail.setTag(null);
        this.editText3 = (android.widget.EditText) bindings[3];
        this.editText3.setTag(null);
        this.textView4 = (android.widget.TextView) bindings[4];
        this.textView4.setTag(null);
        this.imageButton5 = (android.widget.ImageButton) bindings[5];
        this.imageButton5.setTag(null);
        this.spinner = (android.widget.Spinner) bindings[2];
        this.spinner.setTag(null);
        this.textView3 = (android.widget.TextView) bindings[1];
        this.textView3.setTag(null);
        // Stores this binding on the root view so the library can find it from that view later.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with bit 0x40 and requests the first
        // full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 0x40. Every mask in executeBindings includes 0x40, so this alone
                // forces every block to run, including the listener setup.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by a field change that no pass has
            // run for yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 7 maps to item and 5 to index. Any other id returns false so the caller
        // learns this layout has no such variable. A wrong type throws ClassCastException, and a
        // null for id 5 fails when it is unboxed to int.
        switch (variableId) {
            case 7 :
                setItem((tc.agri.qsc.layout.CreateStorageFragment.Item) variable);
                break;
            case 5 :
                setIndex((int) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x10 is in every item mask (0x7d and the inner 0x59, 0x54, 0x50, 0x51 and 0x58), so a
     * new item refreshes every item-derived view. It also moves observer slots 0, 2 and 3 onto the
     * new item's fields.
     */
    public void setItem(@Nullable tc.agri.qsc.layout.CreateStorageFragment.Item Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public tc.agri.qsc.layout.CreateStorageFragment.Item getItem() {
        return mItem;
    }
    /**
     * Bit 0x20 passes the outer 0x7d check but matches none of the inner item masks, so a new
     * index only retags imageButton5 in the 0x60 block.
     */
    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public int getIndex() {
        return mIndex;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 entries, 1 canInput, 2 value,
        // 3 selectedItem.
        switch (localFieldId) {
            case 0 :
                return onChangeItemEntries((android.databinding.ObservableList<tc.agri.qsc.data.Stock>) object, fieldId);
            case 1 :
                return onChangeFragmentCanInput((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeItemValue((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onChangeItemSelectedItem((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the flag and reports a change; any other id returns false and requests
     * no pass. The three handlers below follow the same rule for their own bits.
     */
    private boolean onChangeItemEntries(android.databinding.ObservableList<tc.agri.qsc.data.Stock> ItemEntries, int fieldId) {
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
     * canInput is a static field shared by every row, and each row binding registers it in slot 1
     * on its 0x42 pass, so one change there sets 0x2 in all those bindings.
     */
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
    private boolean onChangeItemValue(android.databinding.ObservableField<java.lang.CharSequence> ItemValue, int fieldId) {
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
    private boolean onChangeItemSelectedItem(android.databinding.ObservableInt ItemSelectedItem, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the bits under the lock means a change that arrives while the
            // views are updating sets fresh bits and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // item
        tc.agri.qsc.layout.CreateStorageFragment.Item item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.cate
        tc.base.data.Category itemCate = null;
        // index
        int index = mIndex;
        // item.cate != null
        boolean itemCateJavaLangObjectNull = false;
        // item.entries
        android.databinding.ObservableList<tc.agri.qsc.data.Stock> itemEntries = null;
        // item.value
        android.databinding.ObservableField<java.lang.CharSequence> itemValue = null;
        // item.cate.name
        java.lang.String itemCateName = null;
        // item.selectedItem
        android.databinding.ObservableInt itemSelectedItem = null;
        // fragment.canInput.get()
        boolean fragmentCanInputGet = false;
        int tmpItemSelectedItemGetObjectItemSelectedItemInt0 = 0;
        int tmpItemSelectedItemGetObjectItemSelectedItem = 0;
        // item.selectedItem != null
        boolean itemSelectedItemJavaLangObjectNull = false;
        // item.value.get()
        java.lang.CharSequence itemValueGet = null;
        // item.entries.get(item.selectedItem.get())
        tc.agri.qsc.data.Stock itemEntriesItemSelectedItem = null;
        // item.entries.get(item.selectedItem.get()).unit
        tc.base.data.Unit itemEntriesItemSelectedItemUnit = null;
        // item.entries != null
        boolean itemEntriesJavaLangObjectNull = false;
        // item.entries.get(item.selectedItem.get()) != null
        boolean itemEntriesItemSelectedItemJavaLangObjectNull = false;
        // item.value != null
        boolean itemValueJavaLangObjectNull = false;

        // Enters on any item-related bit or the full-pass bit. Mask 0x7d also contains the index
        // bit 0x20, which gets in here without matching any of the three inner masks.
        if ((dirtyFlags & 0x7dL) != 0) {

                // read item != null
                itemJavaLangObjectNull = (item) != (null);

            // When the entries or selectedItem change (0x59), slots 0 and 3 are re-registered on
            // the current item's fields. With a null item both are null, which drops the old
            // registrations so the previous item's list and position stop triggering passes.
            if ((dirtyFlags & 0x59L) != 0) {

                    if (itemJavaLangObjectNull) {
                        // read item.entries
                        itemEntries = item.entries;
                        // read item.selectedItem
                        itemSelectedItem = item.selectedItem;
                    }
                updateRegistration(0, itemEntries);
                updateRegistration(3, itemSelectedItem);
                // read item.entries != null
                itemEntriesJavaLangObjectNull = (itemEntries) != (null);
                // read item.selectedItem != null
                itemSelectedItemJavaLangObjectNull = (itemSelectedItem) != (null);
                // A null selectedItem leaves the position at 0, so the first entry is looked up.
                if (itemSelectedItemJavaLangObjectNull) {
                        // read item.selectedItem.get()
                        tmpItemSelectedItemGetObjectItemSelectedItemInt0 = itemSelectedItem.get();
                }
                // read int:0 + (item.selectedItem.get())
                tmpItemSelectedItemGetObjectItemSelectedItem = (int) (0 + tmpItemSelectedItemGetObjectItemSelectedItemInt0);

                        // getFromList returns null when the list is null or the position is
                        // outside it. For example, position 5 on a 3-entry list gives a null
                        // Stock, so the unit stays null and Unit.convert receives null.
                        if (itemEntriesJavaLangObjectNull) {
                            // read item.entries.get(item.selectedItem.get())
                            itemEntriesItemSelectedItem = getFromList(itemEntries, tmpItemSelectedItemGetObjectItemSelectedItem);
                        }

                        // read item.entries.get(item.selectedItem.get()) != null
                        itemEntriesItemSelectedItemJavaLangObjectNull = (itemEntriesItemSelectedItem) != (null);
                    if (itemEntriesItemSelectedItemJavaLangObjectNull) {


                        itemEntriesItemSelectedItemUnit = itemEntriesItemSelectedItem.unit;
                    }
            }
            // On a value change or a new item (0x54), slot 2 is re-registered and the current text
            // is read for editText3.
            if ((dirtyFlags & 0x54L) != 0) {

                        if (itemJavaLangObjectNull) {
                            // read item.value
                            itemValue = item.value;
                        }
                        updateRegistration(2, itemValue);

                        // read item.value != null
                        itemValueJavaLangObjectNull = (itemValue) != (null);
                    if (itemValueJavaLangObjectNull) {



                        itemValueGet = itemValue.get();
                    }
            }
            // item.cate has no observer slot, so item.cate is read again only for a new item or a
            // full pass (0x50).
            if ((dirtyFlags & 0x50L) != 0) {

                        if (itemJavaLangObjectNull) {
                            // read item.cate
                            itemCate = item.cate;
                        }

                        // read item.cate != null
                        itemCateJavaLangObjectNull = (itemCate) != (null);
                    if (itemCateJavaLangObjectNull) {



                        itemCateName = itemCate.name;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x42L) != 0) {

            // Runs only on a full pass or a canInput change (0x42), so setItem alone never reaches
            // it. The text watcher and the spinner listener are attached on the first pass and
            // attached again whenever canInput changes. canInput.get() is called with no null
            // check, so that static field must be set before the first pass. The same flag makes
            // editText3 and the spinner clickable and is passed with removeItem to setOnClick for
            // imageButton5.
            updateRegistration(1, tc.agri.qsc.layout.CreateStorageFragment.canInput);
            // read fragment.canInput.get()
            fragmentCanInputGet = tc.agri.qsc.layout.CreateStorageFragment.canInput.get();
                // read View.setClickable(fragment.canInput.get())
                editText3.setClickable(fragmentCanInputGet);
                // read TextView.setTextWatcher(editText3, null, null, null, editText3TextAttrChanged)
                TextViewBindingAdapter.setTextWatcher(this.editText3, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editText3TextAttrChanged);
            // read ViewBindingAdapter.setOnClick(imageButton5, fragment.removeItem, fragment.canInput.get())
            ViewBindingAdapter.setOnClick(this.imageButton5, tc.agri.qsc.layout.CreateStorageFragment.removeItem, fragmentCanInputGet);
                // read View.setClickable(fragment.canInput.get())
                spinner.setClickable(fragmentCanInputGet);
                // read AdapterViewBindingAdapter.setOnItemSelectedListener(spinner, (AdapterViewBindingAdapter.OnItemSelected)null, (AdapterViewBindingAdapter.OnNothingSelected)null, spinnerandroidSelectedItemPositionAttrChanged)
                AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinner, (AdapterViewBindingAdapter.OnItemSelected)null, (AdapterViewBindingAdapter.OnNothingSelected)null, spinnerandroidSelectedItemPositionAttrChanged);
        }
        // itemValueGet stays null when the item or item.value is null, and that null is passed on
        // as the text.
        if ((dirtyFlags & 0x54L) != 0) {

            // read TextView.setText(editText3, item.value.get())
            TextViewBindingAdapter.setText(this.editText3, itemValueGet);
        }
        // Uses the same mask as the lookup above, so textView4 follows every change of entries,
        // position or item.
        if ((dirtyFlags & 0x59L) != 0) {

            // read TextView.setText(textView4, Unit.convert(item.entries.get(item.selectedItem.get()).unit))
            TextViewBindingAdapter.setText(this.textView4, Unit.convert(itemEntriesItemSelectedItemUnit));
        }
        // The tag of the clicked button carries this row's index to removeItem, which every row
        // shares.
        if ((dirtyFlags & 0x60L) != 0) {

            // read imageButton5.setTag(index)
            this.imageButton5.setTag(index);
        }
        // Runs before the selection block below, so on a pass that changes both, the position is
        // applied after the spinner has its new entries.
        if ((dirtyFlags & 0x51L) != 0) {

            // read AbsSpinnerBindingAdapter.setEntries(spinner, BindingViewAdapter.toObservableList(item.entries))
            AbsSpinnerBindingAdapter.setEntries(this.spinner, BindingViewAdapter.toObservableList(itemEntries));
        }
        // Uses the raw selectedItem value, so a null item or null selectedItem selects position 0.
        if ((dirtyFlags & 0x58L) != 0) {

            // read AdapterViewBindingAdapter.setSelectedItemPosition(spinner, (int) item.selectedItem.get())
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spinner, tmpItemSelectedItemGetObjectItemSelectedItemInt0);
        }
        // textView3 gets null when the item or item.cate is null.
        if ((dirtyFlags & 0x50L) != 0) {

            // read TextView.setText(textView3, item.cate.name)
            TextViewBindingAdapter.setText(this.textView3, itemCateName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.entries
        flag 1 (0x2L): fragment.canInput
        flag 2 (0x4L): item.value
        flag 3 (0x8L): item.selectedItem
        flag 4 (0x10L): item
        flag 5 (0x20L): index
        flag 6 (0x40L): null
    flag mapping end*/

    @NonNull
    public static ItemQscCreateStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemQscCreateStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_qsc_create_storage and returns the binding for its root,
        // cast to this class.
        return (ItemQscCreateStorageBinding) DataBindingUtil.inflate(inflater, R.layout.item_qsc_create_storage, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemQscCreateStorageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemQscCreateStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and not attached, then binds the new root, which must pass the
        // tag check in bind.
        return bind(inflater.inflate(R.layout.item_qsc_create_storage, null, false), bindingComponent);
    }
    @NonNull
    public static ItemQscCreateStorageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemQscCreateStorageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, so a view from another layout
        // is never bound here; the exception message shows the tag that was found.
        if (!"layout/item_qsc_create_storage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQscCreateStorageBinding(bindingComponent, view);
    }
}
