/*
 * Binds one list row to a CreateReturnBillFragment.Item: a category label, a spinner of Stock
 * entries, an editable text field, a unit label and a remove button. Setters and observable
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits and pushes just the affected values into the views. Two inverse listeners
 * carry user edits the other way, writing the text into item.value and the spinner position into
 * item.selectedItem. The static CreateReturnBillFragment.canInput flag governs clickability for
 * every row at once.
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
import tc.agri.qsc.layout.CreateReturnBillFragment;
import tc.agriculture.R;
import tc.base.data.Category;
import tc.base.data.Unit;

/**
 * Dirty bits are 0x1 item.entries, 0x2 canInput, 0x4 item.value, 0x8 item.selectedItem, 0x10 item
 * replaced, 0x20 index and 0x40 full rebind; each view update in executeBindings tests a mask of
 * the bits it depends on.
 */
public class ItemQscCreateReturnBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView textView3;
    /**
     * Installed as the EditText's text watcher, so each edit copies the current text into
     * item.value.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged;
    private CreateReturnBillFragment.Item mItem;
    public final CardView itemAgriQscEditBillDetail;
    private final EditText mboundView3;
    private final TextView mboundView4;
    private final ImageButton mboundView5;
    public final Spinner spinner;
    /**
     * Installed as the spinner's selection listener, so each user selection copies the position
     * into item.selectedItem.
     */
    private InverseBindingListener spinnerandroidSelectedItemPositionAttrChanged;
    /**
     * Every read and write of this field happens inside synchronized(this), so setters, callbacks
     * and executeBindings never lose each other's bits.
     */
    private long mDirtyFlags;
    private int mIndex;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemQscCreateReturnBinding(final DataBindingComponent bindingComponent, final View root) {
        // 4 is the number of observable slots used by updateRegistration below, ids 0 to 3.
        super(bindingComponent, root, 4);
        this.mboundView3androidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String textViewmboundView3 = TextViewBindingAdapter.getTextString(ItemQscCreateReturnBinding.this.mboundView3);
                final CreateReturnBillFragment.Item item = ItemQscCreateReturnBinding.this.mItem;
                boolean itemJavaLangObjectNull1 = false;
                itemJavaLangObjectNull1 = (item != null);
                // With no item bound, or a null value field, the typed text is dropped rather than
                // stored anywhere.
                if (itemJavaLangObjectNull1) {
                    boolean itemValueJavaLangObjectNull = false;
                    ObservableField<CharSequence> itemValue1 = item.value;
                    itemValueJavaLangObjectNull = (itemValue1 != null);
                    if (itemValueJavaLangObjectNull) {

                        // Setting the field fires its callback, which marks 0x4 and schedules a
                        // pass that writes this same text back into the EditText.
                        itemValue1.set((CharSequence) textViewmboundView3);
                    }
                }
            }
        };
        this.spinnerandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final int androidSelectedItemPosition = ItemQscCreateReturnBinding.this.spinner.getSelectedItemPosition();
                final CreateReturnBillFragment.Item item = ItemQscCreateReturnBinding.this.mItem;
                boolean itemJavaLangObjectNull1 = false;
                itemJavaLangObjectNull1 = (item != null);
                if (itemJavaLangObjectNull1) {
                    boolean itemSelectedItemJavaLangObjectNull = false;
                    ObservableInt itemSelectedItem1 = item.selectedItem;
                    itemSelectedItemJavaLangObjectNull = (itemSelectedItem1 != null);
                    if (itemSelectedItemJavaLangObjectNull) {

                        // This triggers onChangeItemSelectedItem (bit 0x8), so the next pass also
                        // refreshes the unit label for the newly chosen Stock.
                        itemSelectedItem1.set(androidSelectedItemPosition);
                    }
                }
            }
        };
        // All bits are set during construction; invalidateAll below narrows this to 0x40.
        this.mDirtyFlags = -1L;
        // 6 is the view count; indexes 0 to 5 pick the card root, category label, spinner,
        // EditText, unit label and button.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, ItemQscCreateReturnBinding.sIncludes, ItemQscCreateReturnBinding.sViewsWithIds);
        this.itemAgriQscEditBillDetail = (CardView) bindings[0];
        // Tags are cleared on each view; the remove button later gets the row index as its tag in
        // executeBindings.
        this.itemAgriQscEditBillDetail.setTag((Object) null);
        this.mboundView3 = (EditText) bindings[3];
        this.mboundView3.setTag((Object) null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag((Object) null);
        this.mboundView5 = (ImageButton) bindings[5];
        this.mboundView5.setTag((Object) null);
        this.spinner = (Spinner) bindings[2];
        this.spinner.setTag((Object) null);
        this.textView3 = (TextView) bindings[1];
        this.textView3.setTag((Object) null);
        this.setRootTag(root);
        // Forces the first pass to bind every view.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x40 alone passes every mask in executeBindings and
            // so rebinds everything.
            this.mDirtyFlags = 64L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one for a view that is already up to date, counts as pending.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Id 5 expects an Integer and id 7 an Item; any other id returns false so the caller knows
        // this layout has no such variable.
        switch (variableId) {
            case 5:
                this.setIndex((Integer) variable);
                break;
            case 7:
                this.setItem((CreateReturnBillFragment.Item) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(final CreateReturnBillFragment.Item Item) {
        // The new item's observable fields are not watched yet; executeBindings moves the
        // registrations onto them in the next pass.
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    public CreateReturnBillFragment.Item getItem() {
        return this.mItem;
    }

    public void setIndex(final int Index) {
        this.mIndex = Index;
        synchronized (this) {
            // Bit 0x20 only affects the remove button's tag.
            this.mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    public int getIndex() {
        return this.mIndex;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean fieldChanged = true;
        // localFieldId is the slot passed to updateRegistration: 0 entries, 1 canInput, 2 value, 3
        // selectedItem.
        switch (localFieldId) {
            case 0:
                fieldChanged = this.onChangeItemEntries((ObservableList<Stock>) object, fieldId);
                break;
            case 1:
                fieldChanged = this.onChangeFragmentCanInput((ObservableBoolean) object, fieldId);
                break;
            case 2:
                fieldChanged = this.onChangeItemValue((ObservableField<CharSequence>) object, fieldId);
                break;
            case 3:
                fieldChanged = this.onChangeItemSelectedItem((ObservableInt) object, fieldId);
                break;
            default:
                fieldChanged = false;
                break;
        }
        return fieldChanged;
    }

    private boolean onChangeItemEntries(final ObservableList<Stock> ItemEntries, final int fieldId) {
        boolean refreshed = true;
        switch (fieldId) {
            // fieldId 0 means the whole observable changed; other property ids are not tracked and
            // return false, so no rebind is requested.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                break;
            default:
                refreshed = false;
                break;
        }
        return refreshed;
    }

    private boolean onChangeFragmentCanInput(final ObservableBoolean FragmentCanInput, final int fieldId) {
        boolean refreshed = true;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
                }
                break;
            default:
                refreshed = false;
                break;
        }
        return refreshed;
    }

    private boolean onChangeItemValue(final ObservableField<CharSequence> ItemValue, final int fieldId) {
        boolean refreshed = true;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x4L;
                }
                break;
            default:
                refreshed = false;
                break;
        }
        return refreshed;
    }

    private boolean onChangeItemSelectedItem(final ObservableInt ItemSelectedItem, final int fieldId) {
        boolean refreshed = true;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x8L;
                }
                break;
            default:
                refreshed = false;
                break;
        }
        return refreshed;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Snapshot and clear under the lock, so a change arriving while views are updated sets
        // fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final CreateReturnBillFragment.Item item1 = this.mItem;
        ObservableList<Stock> itemEntries1 = null;
        Unit itemEntriesItemSelectedItemUnit1 = null;
        final int index1 = this.mIndex;
        ObservableField<CharSequence> itemValue1 = null;
        int itemSelectedItemGet1 = 0;
        ObservableInt itemSelectedItem1 = null;
        String itemCateName1 = null;
        CharSequence itemValueGet1 = null;
        Stock itemEntriesItemSelectedItem1 = null;
        Category itemCate1 = null;
        // Example: typing fires onChangeItemValue, giving dirtyFlags 0x4; this 0x5D test passes,
        // 0x59 and 0x50 fail, 0x54 passes, so only the value is read and only the EditText text is
        // set below.
        if ((0x5DL & dirtyFlags) != 0x0L) {
            if ((0x59L & dirtyFlags) != 0x0L) {
                if (item1 != null) {
                    itemEntries1 = item1.entries;
                    itemSelectedItem1 = item1.selectedItem;
                }
                // updateRegistration drops the old observer in the slot and watches the new
                // object, or nothing when null, so a replaced item stops driving this row.
                this.updateRegistration(0, itemEntries1);
                this.updateRegistration(3, itemSelectedItem1);
                if (itemSelectedItem1 != null) {
                    itemSelectedItemGet1 = itemSelectedItem1.get();
                }
                if (itemEntries1 != null) {
                    // getFromList yields null for a position outside the list, which leaves the
                    // unit null and the unit label built from null.
                    itemEntriesItemSelectedItem1 = getFromList(itemEntries1, itemSelectedItemGet1);
                }
                if (itemEntriesItemSelectedItem1 != null) {
                    itemEntriesItemSelectedItemUnit1 = itemEntriesItemSelectedItem1.unit;
                }
            }
            // With no item or no value field, itemValueGet1 stays null and the EditText is given
            // null text.
            if ((0x54L & dirtyFlags) != 0x0L) {
                if (item1 != null) {
                    itemValue1 = item1.value;
                }
                this.updateRegistration(2, itemValue1);
                if (itemValue1 != null) {
                    itemValueGet1 = itemValue1.get();
                }
            }
            // cate is read as a plain field with no registration, so the label refreshes only when
            // the item is replaced or on a full rebind.
            if ((0x50L & dirtyFlags) != 0x0L) {
                if (item1 != null) {
                    itemCate1 = item1.cate;
                }
                if (itemCate1 != null) {
                    itemCateName1 = itemCate1.name;
                }
            }
        }
        // Listeners and clickability are set on a full rebind (0x40) or a canInput change (0x2).
        // Replacing the item does not reapply canInput.
        if ((0x42L & dirtyFlags) != 0x0L) {
            // canInput is static, so every bound row observes the same flag and a single change
            // re-enables or locks all rows.
            this.updateRegistration(1, CreateReturnBillFragment.canInput);
            this.mboundView3.setClickable(CreateReturnBillFragment.canInput.get());
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.mboundView3androidTextAttrChanged);
            // The remove button gets removeItemOnClick with clickability equal to canInput, so
            // while input is off the button stays non-clickable.
            ViewBindingAdapter.setOnClick(this.mboundView5, CreateReturnBillFragment.removeItemOnClick, CreateReturnBillFragment.canInput.get());
            this.spinner.setClickable(CreateReturnBillFragment.canInput.get());
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinner, (AdapterViewBindingAdapter.OnItemSelected) null, (AdapterViewBindingAdapter.OnNothingSelected) null, this.spinnerandroidSelectedItemPositionAttrChanged);
        }
        if ((0x54L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView3, itemValueGet1);
        }
        if ((0x59L & dirtyFlags) != 0x0L) {
            // Runs when entries, selection or the item change, since any of them can pick a
            // different Stock.
            TextViewBindingAdapter.setText(this.mboundView4, Unit.convert(itemEntriesItemSelectedItemUnit1));
        }
        if ((0x60L & dirtyFlags) != 0x0L) {
            // The row index is kept on the remove button's tag and updated whenever setIndex is
            // called or on a full rebind.
            this.mboundView5.setTag(Integer.valueOf(index1));
        }
        if ((0x51L & dirtyFlags) != 0x0L) {
            // Entries are set before the selection below, so the position is applied against the
            // new list.
            AbsSpinnerBindingAdapter.setEntries(this.spinner, BindingViewAdapter.toObservableList(itemEntries1));
        }
        if ((0x58L & dirtyFlags) != 0x0L) {
            // Example: selectedItem 2 with three entries selects the third one; a value past the
            // list end still reaches the spinner, while the unit label above was built from null.
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spinner, itemSelectedItemGet1);
        }
        if ((0x50L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.textView3, itemCateName1);
        }
    }

    public static ItemQscCreateReturnBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemQscCreateReturnBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns this binding for its root; attachToRoot
        // follows the usual LayoutInflater meaning.
        return DataBindingUtil.<ItemQscCreateReturnBinding>inflate(inflater, R.layout.item_qsc_create_return, root, attachToRoot, bindingComponent);
    }

    public static ItemQscCreateReturnBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemQscCreateReturnBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root gets no layout params from a container before it is
        // bound.
        return bind(inflater.inflate(R.layout.item_qsc_create_return, (ViewGroup) null, false), bindingComponent);
    }

    public static ItemQscCreateReturnBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemQscCreateReturnBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with a null tag, is
        // rejected with a RuntimeException.
        if (!"layout/item_qsc_create_return_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQscCreateReturnBinding(bindingComponent, view);
    }
}
