/*
 * Binds one inventory record and an optional click listener to a card that shows product name,
 * date, bill number, grade level and quantity. setItem and setOnClickListener each set their own
 * dirty bit and request a rebind. executeBindings then reads the record once, builds the label
 * strings and writes only the views whose inputs changed. The card gets the record as its tag and
 * the caller's listener, so a click delivers a view from which the record can be read. The grade
 * text uses a fixed label for level 99 and a prefixed number for any other level.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ItemTcAgriQscProductStorageListBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
            
    private static final android.util.SparseIntArray sViewsWithIds = null;
    
    public final android.support.v7.widget.CardView itemTcAgriQscUsageList;
    
    private final android.widget.TextView nameText;
    
    private final android.widget.TextView dateText;
    
    private final android.widget.TextView billNoText;
    
    private final android.widget.TextView levelText;
    
    private final android.widget.TextView quantityText;
    
    // variables
    private tc.agri.qsc.data.InventoryRecordsList.ItemsBeanX mItem;
    
    private android.view.View.OnClickListener mOnClickListener;
    
    
    /**
     * Bits: 0x1 item, 0x2 click listener, 0x4 full invalidation. The bits 0x8 and 0x10 are set
     * only on the local copy inside executeBindings, to record which grade branch was taken.
     */
    private long mDirtyFlags = -1L;
    public ItemTcAgriQscProductStorageListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Maps the layout's six views by index, with the card at 0 and the five text views after
        // it, then clears their tags.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemTcAgriQscUsageList = (android.support.v7.widget.CardView) bindings[0];
        this.itemTcAgriQscUsageList.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        this.dateText = (android.widget.TextView) bindings[2];
        this.dateText.setTag(null);
        this.billNoText = (android.widget.TextView) bindings[3];
        this.billNoText.setTag(null);
        this.levelText = (android.widget.TextView) bindings[4];
        this.levelText.setTag(null);
        this.quantityText = (android.widget.TextView) bindings[5];
        this.quantityText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Id 7 sets the record and id 8 sets the listener; any other id returns false.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 7 :
                setItem((tc.agri.qsc.data.InventoryRecordsList.ItemsBeanX) variable);
                break;
            case 8 :
                setOnClickListener((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }    return variableSet;
    }
    
    public void setItem(tc.agri.qsc.data.InventoryRecordsList.ItemsBeanX item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public tc.agri.qsc.data.InventoryRecordsList.ItemsBeanX getItem() {
        return mItem;
    }
    /**
     * Only bit 0x2 changes here, so the next pass reattaches the listener without recomputing any
     * text.
     */
    public void setOnClickListener(android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    /**
     * Mask 0x5 means the record changed or everything was invalidated, and mask 0x6 means the
     * listener changed or everything was invalidated. Each block runs only under its own mask, so
     * setting just the listener leaves all texts untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemInventoryTime = null;
        int itemInventoryNumber = 0;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        java.lang.String itemUnitName = null;
        java.lang.String itemProductName = null;
        java.lang.String javaLangStringItemInventoryNumber243UnitAndUnit = null;
        java.lang.String tcUtilUTCDateTimeFormatParseItemInventoryTimeYyyyMmDd = null;
        java.lang.String javaLangStringLevel247JavaLangStringSpace = null;
        java.lang.String javaLangStringItemBillNo244 = null;
        java.lang.String javaLangStringItemLevel248 = null;
        java.lang.String levelText = null;
        java.lang.String itemBillNo = null;
        boolean itemLevelLevelText99 = false;
        tc.agri.qsc.data.InventoryRecordsList.ItemsBeanX item = mItem;
        java.lang.String javaLangStringItemInventoryNumber243 = null;
        int itemLevel = 0;
    
        // Example: inventory number 20 and unit kg give the quantity prefix, then 20, a space and
        // kg. The bill line is the bill prefix followed by the bill number, and the date is
        // formatted with the pattern yyyy-MM-dd.
        if ((dirtyFlags & 0x5L) != 0) {
    
                // With a null record every field keeps its default: number and level are 0 and the
                // strings are null. Java concatenation then renders each null string as the text
                // null, and level 0 takes the numbered grade branch.
                if (item != null) {
                    // read item.inventoryTime
                    itemInventoryTime = item.getInventoryTime();
                    // read item.inventoryNumber
                    itemInventoryNumber = item.getInventoryNumber();
                    // read item.unitName
                    itemUnitName = item.getUnitName();
                    // read item.productName
                    itemProductName = item.getProductName();
                    // read item.billNo
                    itemBillNo = item.getBillNo();
                    // read item.level
                    itemLevel = item.getLevel();
                }
                // read tc.util.UTCDateTimeFormat.parse(item.inventoryTime, "yyyy-MM-dd")
                tcUtilUTCDateTimeFormatParseItemInventoryTimeYyyyMmDd = tc.util.UTCDateTimeFormat.parse(itemInventoryTime, "yyyy-MM-dd");
                // read ("入库数量:  ") + (item.inventoryNumber)
                javaLangStringItemInventoryNumber243 = ("入库数量:  ") + (itemInventoryNumber);
                // read ("入库单号:  ") + (item.billNo)
                javaLangStringItemBillNo244 = ("入库单号:  ") + (itemBillNo);
                // read item.level == 99
                itemLevelLevelText99 = (itemLevel) == (99);
            // The grade choice is recorded as a bit on the local flags: level 99 sets 0x10 and any
            // other level sets 0x8, and 0x8 gates the building of the numbered grade text below.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemLevelLevelText99) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // read ((("入库数量:  ") + (item.inventoryNumber)) + (" ")) + (item.unitName)
            javaLangStringItemInventoryNumber243UnitAndUnit = ((javaLangStringItemInventoryNumber243) + (" ")) + (itemUnitName);
        }
        // Built only when the level is not 99. For example, level 3 yields the grade prefix
        // followed by 3 and then the suffix, which begins with a space.
        if ((dirtyFlags & 0x8L) != 0) {
            // read ("产品等级:  ") + (item.level)
            javaLangStringItemLevel248 = ("产品等级:  ") + (itemLevel);
            // read (("产品等级:  ") + (item.level)) + (" 级")
            javaLangStringLevel247JavaLangStringSpace = (javaLangStringItemLevel248) + (" 级");
        }
        // Picks the fixed label for level 99. Otherwise it uses the string built above, which
        // always exists under this mask because bit 0x8 was added earlier in the same pass.
        if ((dirtyFlags & 0x5L) != 0) {
            // read item.level == 99 ? "产品等级:  特级" : (("产品等级:  ") + (item.level)) + (" 级")
            levelText = itemLevelLevelText99 ? "产品等级:  特级" : javaLangStringLevel247JavaLangStringSpace;
        }
        // Runs when the listener changed or on invalidation; passing a null listener removes the
        // card's click handler.
        if ((dirtyFlags & 0x6L) != 0) {
    
            this.itemTcAgriQscUsageList.setOnClickListener(onClickListener);
        }
        // The record goes into the card's tag so a click handler that receives the card can
        // recover it. All five texts are rewritten together from the values computed above.
        if ((dirtyFlags & 0x5L) != 0) {
    
            this.itemTcAgriQscUsageList.setTag(item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemProductName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, tcUtilUTCDateTimeFormatParseItemInventoryTimeYyyyMmDd);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.billNoText, javaLangStringItemBillNo244);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.levelText, levelText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.quantityText, javaLangStringItemInventoryNumber243UnitAndUnit);
        }
    }
    public static ItemTcAgriQscProductStorageListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscProductStorageListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemTcAgriQscProductStorageListBinding)DataBindingUtil.<ItemTcAgriQscProductStorageListBinding>inflate(inflater, tc.agriculture.R.layout.item_tc_agri_qsc_product_storage_list, root, attachToRoot, bindingComponent);
    }
    public static ItemTcAgriQscProductStorageListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscProductStorageListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.agriculture.R.layout.item_tc_agri_qsc_product_storage_list, null, false), bindingComponent);
    }
    public static ItemTcAgriQscProductStorageListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException that names the actual tag when the root does not carry this
     * layout's marker string.
     */
    public static ItemTcAgriQscProductStorageListBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_tc_agri_qsc_product_storage_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQscProductStorageListBinding(bindingComponent, view);
    }
}
