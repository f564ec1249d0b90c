/*
 * Binds one Detection to a table row of five text cells: the detection type, the measured value,
 * the unit, a condition text built from the type's condition, standard and unit, and an OK or NG
 * verdict. setItem stores the item and sets dirty bit 0x1, and invalidateAll sets bit 0x2.
 * executeBindings then takes and clears the mask under the lock and pushes the values into the
 * views. The row's tag holds the current Detection, and a shared click listener hands the tapped
 * row to CreateProductTestFragment.willEditDetection. The static inflate and bind methods build an
 * instance from the item_tc_agri_qsc_edit_product_detection layout.
 */
package tc.agriculture.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import tc.agri.qsc.data.Detection;
import tc.agriculture.R;

public class ItemTcAgriQscEditProductDetectionBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TableRow rowView;
    @NonNull
    private final android.widget.TextView typeView;
    @NonNull
    private final android.widget.TextView valueView;
    @NonNull
    private final android.widget.TextView unitView;
    @NonNull
    private final android.widget.TextView conditionView;
    @NonNull
    private final android.widget.TextView okView;
    // variables
        private Detection mItem;
    /**
     * Created on the first full rebind and reused afterwards, so later rebinds keep the same
     * listener instance on the row.
     */
    private ItemTcAgriQscEditProductDetectionBinding.OnClickListenerImpl mEditDetectionListener;

    /**
     * Bit 0x1 means the item changed and bit 0x2 means a full invalidation. Reads and writes go
     * through synchronized(this), so a setter on another thread cannot race the snapshot in
     * executeBindings. The all-ones start value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * mapBindings finds the six tagged views of the layout, indexed 0 to 5 in the order used
     * below. Each view's tag is cleared, which leaves rowView's tag free to carry the bound item
     * later.
     */
    public ItemTcAgriQscEditProductDetectionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rowView = (android.widget.TableRow) bindings[0];
        this.rowView.setTag(null);
        this.typeView = (android.widget.TextView) bindings[1];
        this.typeView.setTag(null);
        this.valueView = (android.widget.TextView) bindings[2];
        this.valueView.setTag(null);
        this.unitView = (android.widget.TextView) bindings[3];
        this.unitView.setTag(null);
        this.conditionView = (android.widget.TextView) bindings[4];
        this.conditionView.setTag(null);
        this.okView = (android.widget.TextView) bindings[5];
        this.okView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x2 instead of OR-ing it in, which drops a pending item bit. Nothing is lost,
     * because executeBindings rebinds the item views on either bit and also reattaches the click
     * listener on 0x2.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll until the next executeBindings clears the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 7, the same id that setItem notifies, is accepted, and the value is cast to
     * Detection, so a value of another type throws ClassCastException. Any other id returns false
     * and changes nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (7 == variableId) {
                setItem((Detection) variable);
            }
            else {
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted. The field is written before the dirty bit is set, so a rebind caused by
     * that bit reads the new item.
     */
    public void setItem(@Nullable Detection item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public Detection getItem() {
        return mItem;
    }

    /**
     * No observable fields are registered, so changes made inside a Detection go unseen until
     * setItem is called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the mask under the lock before touching views, so a setItem that arrives
     * during the update sets a fresh bit and causes another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTypeCondition = null;
        java.lang.String textDetectionOK = null;
        java.lang.Number itemTypeStandard = null;
        java.lang.String itemValueToString = null;
        tc.agri.qsc.data.Detection.Type itemType = null;
        java.lang.String itemValueToStringItemTypeConditionItemTypeStandard = null;
        java.lang.Number itemValue = null;
        tc.agri.qsc.data.Detection item = mItem;
        tc.base.data.Unit itemTypeUnit = null;
        java.lang.String textDetectionNG = null;
        boolean itemIsOK = false;

        // Item reads happen on either bit. With a null item, value and type stay null and isOK
        // stays false, so the NG string is shown. Exactly one of textDetectionOK and
        // textDetectionNG is non-empty, and the final choice for okView picks that one.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.value
                    itemValue = item.value;
                    // read item.isOK()
                    itemIsOK = item.isOK();
                    // read item.type
                    itemType = item.type;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsOK) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read (item.value).toString()
                itemValueToString = (itemValue) != null ? (itemValue).toString() : null;


                // read itemIsOK ? @string/text_detection_OK : @string/text_detection_NG
                textDetectionOK = itemIsOK ? okView.getResources().getString(R.string.text_detection_OK) : "";
                // read itemIsOK ? @string/text_detection_OK : @string/text_detection_NG
                textDetectionNG = itemIsOK ? "" : okView.getResources().getString(R.string.text_detection_NG);


                // Condition, standard and unit are joined by plain concatenation with no
                // separators. For example, condition "<", standard 5 and a unit whose toString
                // gives "mg" produce "<5mg". Without a type, each of the three parts is null and
                // is appended as the text null.
                if (itemType != null) {
                    // read item.type.condition
                    itemTypeCondition = itemType.condition;
                    // read item.type.standard
                    itemTypeStandard = itemType.standard;
                    // read item.type.unit
                    itemTypeUnit = itemType.unit;
                }
                // read (item.type.condition) + (item.type.standard)
                itemValueToStringItemTypeConditionItemTypeStandard = (itemTypeCondition) + "" + (itemTypeStandard);


                // read ((item.type.condition) + (item.type.standard)) + (item.type.unit)
                itemValueToStringItemTypeConditionItemTypeStandard = (itemValueToStringItemTypeConditionItemTypeStandard) + (itemTypeUnit);
        }
        // The row's tag holds the bound Detection, so a click handler that receives the row view
        // can reach it. The unit cell uses Unit.convert, while the condition cell uses the unit's
        // toString, so the two unit texts may differ.
        if ((dirtyFlags & 0x3L) != 0) {

                // read item
                rowView.setTag(item);
                // read Detection.Type.convert(item.type)
                TextViewBindingAdapter.setText(typeView, tc.agri.qsc.data.Detection.Type.convert(itemType));
                // read ((item.type.condition) + (item.type.standard)) + (item.type.unit)
                TextViewBindingAdapter.setText(conditionView, itemValueToStringItemTypeConditionItemTypeStandard);
                // read Unit.convert(item.type.unit)
                TextViewBindingAdapter.setText(unitView, tc.base.data.Unit.convert(itemTypeUnit));
                // read (item.value).toString()
                TextViewBindingAdapter.setText(valueView, itemValueToString);
                // read itemIsOK ? @string/text_detection_OK : @string/text_detection_NG
                TextViewBindingAdapter.setText(okView, itemIsOK ? textDetectionOK : textDetectionNG);
        }
        // The listener uses no item data, so it is attached only on a full invalidation and not on
        // every setItem.
        if ((dirtyFlags & 0x2L) != 0) {

                if (this.rowView != null) {
                    // read willEditDetection
                    this.rowView.setOnClickListener(((mEditDetectionListener == null) ? (mEditDetectionListener = new ItemTcAgriQscEditProductDetectionBinding.OnClickListenerImpl()) : mEditDetectionListener));
                }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{

        @Override
        public void onClick(View arg0) {
            // Static call that receives the clicked row, whose tag carries the Detection bound at
            // that moment.
            tc.agri.qsc.layout.CreateProductTestFragment.willEditDetection(arg0);
        }
    }
    /**
     * Uses the default DataBindingComponent; DataBindingUtil attaches the view to root only when
     * attachToRoot is true.
     */
    @NonNull
    public static ItemTcAgriQscEditProductDetectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTcAgriQscEditProductDetectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemTcAgriQscEditProductDetectionBinding>inflate(inflater, R.layout.item_tc_agri_qsc_edit_product_detection, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTcAgriQscEditProductDetectionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, then binds directly, so no parent layout params
     * are applied to the row.
     */
    @NonNull
    public static ItemTcAgriQscEditProductDetectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_tc_agri_qsc_edit_product_detection, null, false), bindingComponent);
    }
    @NonNull
    public static ItemTcAgriQscEditProductDetectionBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTcAgriQscEditProductDetectionBinding bind(@NonNull android.view.View view, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // The view's tag must equal this layout's marker string. Any other view is rejected with a
        // RuntimeException that reports the tag it found.
        if (!"layout/item_tc_agri_qsc_edit_product_detection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQscEditProductDetectionBinding(bindingComponent, view);
    }
}
