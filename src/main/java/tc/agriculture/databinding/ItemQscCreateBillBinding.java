/*
 * Binds one editable row of a list to a CreateUsageBillFragment.Item and an index, covering a
 * category label, a spinner of Stock entries, a value field, a unit label and a remove button.
 * Setters and observable callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots those bits and refreshes only the views whose inputs changed.
 * Two inverse listeners write user edits back into item.value and item.selectedItem. Those writes
 * mark the row dirty again, so the views are re-read from the model.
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
import android.databinding.adapters.ViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import tc.agri.qsc.data.Stock;
import tc.agri.qsc.layout.CreateUsageBillFragment;
import tc.agriculture.R;
import tc.base.data.Category;
import tc.base.data.Unit;

public class ItemQscCreateBillBinding extends ViewDataBinding {

    /**
     * Both are null because the layout has no included layouts and no views found by id alone, so
     * mapBindings locates all six views through their binding tags.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CardView itemAgriQscEditBillDetail;
    private final EditText editValue;
    private final TextView unitText;
    private final ImageButton removeButton;
    public final Spinner spinner;
    public final TextView textView3;
    /**
     * Written to the remove button's tag whenever the index bit 0x20 or the full-rebind bit 0x40
     * is set.
     */
    private int mIndex;
    private CreateUsageBillFragment.Item mItem;
    /**
     * Runs on every text change in editValue and copies the text into item.value. It does nothing
     * while no item is bound or item.value is null. Setting the value fires onChangeItemValue,
     * which marks bit 0x4 and re-applies the same text on the next rebind.
     */
    private InverseBindingListener editValueTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            //             Inverse of item.value
            //         is item.value.set((java.lang.CharSequence) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editValue);
            // localize variables for thread safety
            // item
            CreateUsageBillFragment.Item item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item.value
            ObservableField<CharSequence> itemValue = null;
            // item.value != null
            boolean itemValueJavaLangObjectNull = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {


                itemValue = item.value;

                itemValueJavaLangObjectNull = (itemValue) != (null);
                if (itemValueJavaLangObjectNull) {




                    itemValue.set(((CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the spinner's selected position into item.selectedItem. For example, picking position
     * 2 sets selectedItem to 2, which marks bit 0x8. The next rebind then reads
     * entries.get(2).unit for the unit label and sets the spinner back to position 2.
     */
    private InverseBindingListener spinnerSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            //             Inverse of item.selectedItem
            //         is item.selectedItem.set((int) callbackArg_0)
            int callbackArg_0 = spinner.getSelectedItemPosition();
            // localize variables for thread safety
            // item.selectedItem
            ObservableInt itemSelectedItem = null;
            // item
            CreateUsageBillFragment.Item item = mItem;
            // item.selectedItem != null
            boolean itemSelectedItemJavaLangObjectNull = false;
            // item != null
            boolean itemJavaLangObjectNull = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {


                itemSelectedItem = item.selectedItem;

                itemSelectedItemJavaLangObjectNull = (itemSelectedItem) != (null);
                if (itemSelectedItemJavaLangObjectNull) {




                    itemSelectedItem.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Bits are 0x1 entries, 0x2 canInput, 0x4 value, 0x8 selectedItem, 0x10 item, 0x20 index and
     * 0x40 full rebind. The initial -1 marks everything dirty until the constructor's
     * invalidateAll narrows it to 0x40.
     */
    private long mDirtyFlags = -1;

    public ItemQscCreateBillBinding(DataBindingComponent bindingComponent, View root) {
        // The count 4 reserves the observable slots 0 to 3 that updateRegistration and
        // onFieldChange use: entries, canInput, value and selectedItem.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemAgriQscEditBillDetail = (CardView) bindings[0];
        // Clearing the tags removes the layout's binding markers, so the views are free for other
        // uses, such as the index stored on removeButton.
        this.itemAgriQscEditBillDetail.setTag(null);
        this.editValue = (EditText) bindings[3];
        this.editValue.setTag(null);
        this.unitText = (TextView) bindings[4];
        this.unitText.setTag(null);
        this.removeButton = (ImageButton) bindings[5];
        this.removeButton.setTag(null);
        this.spinner = (Spinner) bindings[2];
        this.spinner.setTag(null);
        this.textView3 = (TextView) bindings[1];
        this.textView3.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill every view even before an item or index is set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x40 alone already satisfies every mask tested
                // in executeBindings.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or observable change until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only ids 5 (index) and 7 (item) are accepted. For id 5 the value is unboxed from
        // Integer, so a null there fails before setIndex runs.
        boolean variableSet = true;
        switch (variableId) {
            case 5 :
                setIndex((Integer) variable);
                break;
            case 7 :
                setItem((CreateUsageBillFragment.Item) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(CreateUsageBillFragment.Item Item) {
        // The field is assigned before the flag is set under the lock, so the rebind that follows
        // reads the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners registered on this binding under the same id that setVariable maps to
        // the item.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public CreateUsageBillFragment.Item getItem() {
        return mItem;
    }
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
        // Slots match the updateRegistration calls: 0 entries, 1 canInput, 2 value and 3
        // selectedItem. A true return makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItemEntries((ObservableList<Stock>) object, fieldId);
            case 1 :
                return onChangeFragmentCanInput((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeItemValue((ObservableField<CharSequence>) object, fieldId);
            case 3 :
                return onChangeItemSelectedItem((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemEntries(ObservableList<Stock> ItemEntries, int fieldId) {
        switch (fieldId) {
            // Field id 0 signals a change of the whole observable, the only kind these handlers
            // react to. Other ids return false and cause no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentCanInput(ObservableBoolean FragmentCanInput, int fieldId) {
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
    private boolean onChangeItemValue(ObservableField<CharSequence> ItemValue, int fieldId) {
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
    private boolean onChangeItemSelectedItem(ObservableInt ItemSelectedItem, int fieldId) {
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
            // Taking and clearing the flags in one locked step means a change arriving mid-pass
            // sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // item
        CreateUsageBillFragment.Item item = mItem;
        // item.entries
        ObservableList<Stock> itemEntries = null;
        // item.entries.get(item.selectedItem.get()).unit
        Unit itemEntriesItemSelectedItemUnit = null;
        // index
        int index = mIndex;
        // item.value
        ObservableField<CharSequence> itemValue = null;
        // item.selectedItem.get()
        int itemSelectedItem3 = 0;
        // item.selectedItem
        ObservableInt itemSelectedItem = null;
        // item.cate.name
        java.lang.String itemCateName = null;
        // item.value.get()
        java.lang.CharSequence itemValueGet = null;
        // item.entries.get(item.selectedItem.get())
        Stock itemEntriesItemSelectedItem = null;
        // item.cate
        Category itemCate = null;

        // 0x5d is the union of every bit that depends on item, so none of the model reads happen
        // when only canInput or index changed.
        if ((dirtyFlags & 0x5dL) != 0) {


            // Entries, the selection and the unit are read together when the item, its entries,
            // its selection or a full rebind is pending. The unit depends on both the list and the
            // position.
            if ((dirtyFlags & 0x59L) != 0) {
                if (item != null) {
                    // read item.entries
                    itemEntries = item.entries;
                    // read item.selectedItem
                    itemSelectedItem = item.selectedItem;
                }
                // Re-registering on each pass moves the observers to the current item's
                // observables, and passing null when no item is bound drops the old ones.
                updateRegistration(0, itemEntries);
                updateRegistration(3, itemSelectedItem);
                if (itemSelectedItem != null) {
                    // read item.selectedItem.get()
                    itemSelectedItem3 = itemSelectedItem.get();
                }
                // getFromList yields null for a position outside the list, such as a fresh
                // selection of 0 on an empty entries list. In that case the unit stays null.
                if (itemEntries != null) {
                    // read item.entries.get(item.selectedItem.get())
                    itemEntriesItemSelectedItem = getFromList(itemEntries, itemSelectedItem3);
                }
                if (itemEntriesItemSelectedItem != null) {
                    // read item.entries.get(item.selectedItem.get()).unit
                    itemEntriesItemSelectedItemUnit = itemEntriesItemSelectedItem.unit;
                }
            }
            // Bit 0x4 joins the item and full-rebind bits here, so a value change alone refreshes
            // only editValue.
            if ((dirtyFlags & 0x54L) != 0) {
                if (item != null) {
                    // read item.value
                    itemValue = item.value;
                }
                updateRegistration(2, itemValue);
                if (itemValue != null) {
                    // read item.value.get()
                    itemValueGet = itemValue.get();
                }
            }
            // The category name has no observable of its own, so it is re-read only when a new
            // item is set or on a full rebind.
            if ((dirtyFlags & 0x50L) != 0) {
                if (item != null) {
                    // read item.cate
                    itemCate = item.cate;
                }
                if (itemCate != null) {
                    // read item.cate.name
                    itemCateName = itemCate.name;
                }
            }
        }
        // Listeners and the clickable state are set on a full rebind or when canInput changes;
        // setting item or index alone does not re-read it.
        if ((dirtyFlags & 0x42L) != 0) {
            // canInput is a static observable shared by every row, so a change to it marks all
            // bound rows with bit 0x2.
            updateRegistration(1, CreateUsageBillFragment.canInput);
            this.editValue.setClickable(CreateUsageBillFragment.canInput.get());
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editValue, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editValueTextAttrChanged);
            // The same canInput flag both gates clicks on the remove button and sets editValue and
            // the spinner clickable.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.removeButton, CreateUsageBillFragment.removeItem, CreateUsageBillFragment.canInput.get());
            this.spinner.setClickable(CreateUsageBillFragment.canInput.get());
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinner, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, spinnerSelectedItemPositionAttrChanged);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editValue, itemValueGet);
        }
        if ((dirtyFlags & 0x59L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.unitText, Unit.convert(itemEntriesItemSelectedItemUnit));
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The row's position travels with the button view, so a listener shared by all rows
            // can tell which row was pressed.
            this.removeButton.setTag(index);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // Uses bit 0x1 rather than 0x8, so the adapter is rebuilt only when the list or item
            // changes, not on every selection.
            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spinner, android.databinding.adapters.BindingViewAdapter.toObservableList(itemEntries));
        }
        if ((dirtyFlags & 0x58L) != 0) {
            // Runs after setEntries on the same pass, so the position applies to the current
            // entries.
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spinner, itemSelectedItem3);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, itemCateName);
        }
    }
    public static ItemQscCreateBillBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }public static ItemQscCreateBillBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {

        // Inflates the row layout under the given parent using the supplied component. With
        // attachToRoot true the view is added to root.
        return android.databinding.DataBindingUtil.<ItemQscCreateBillBinding>inflate(inflater, tc.agriculture.R.layout.item_qsc_create_bill, root, attachToRoot, bindingComponent);
    }
    public static ItemQscCreateBillBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }public static ItemQscCreateBillBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent and binds it, so layout params from a container are
        // not applied.
        return bind(inflater.inflate(tc.agriculture.R.layout.item_qsc_create_bill, null, false), bindingComponent);
    }
    public static ItemQscCreateBillBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }public static ItemQscCreateBillBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout marker tag. Any other view, including one whose tag was
        // already cleared by an earlier binding, throws here instead of binding.
        if (!"layout/item_qsc_create_bill_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQscCreateBillBinding(bindingComponent, view);
    }

}
