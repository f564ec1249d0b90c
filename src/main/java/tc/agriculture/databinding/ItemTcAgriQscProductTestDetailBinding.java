/*
 * Binds one Detection to a table row of five text cells: its type, measured value, unit, a
 * condition line built from the type's condition, standard and unit, and a pass/fail status.
 * setItem or invalidateAll sets dirty bits in mDirtyFlags and asks for a rebind. executeBindings
 * later snapshots and clears those bits under the object lock, reads the item once, derives every
 * string and writes them all to the views. The static inflate and bind methods build the binding
 * from the row layout or from an already inflated view.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agriculture.R;

/**
 * The row view and its five cells are fixed at construction; the only mutable state is the bound
 * item and the dirty bits.
 */
public class ItemTcAgriQscProductTestDetailBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private  final android.widget.TableRow rowView;
    private  final android.widget.TextView typeView;
    private  final android.widget.TextView valueView;
    private  final android.widget.TextView unitView;
    private  final android.widget.TextView conditionView;
    private  final android.widget.TextView statusView;
    /**
     * May be null, in which case executeBindings fills every cell from null defaults.
     */
    private tc.agri.qsc.data.Detection mItem;

    /**
     * Bit 0x1 means the item changed and bit 0x2 means a full refresh was requested;
     * executeBindings acts when either is set (mask 0x3). The initial -1 lasts only until the
     * constructor's invalidateAll call replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    public ItemTcAgriQscProductTestDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the six tagged views of the layout into an array indexed by their binding tag;
        // each view's tag is cleared below so it no longer carries that marker.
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
        this.statusView = (android.widget.TextView) bindings[5];
        this.statusView.setTag(null);
        // Attaches this binding to the root view so DataBindingUtil can find it from the view
        // later.
        setRootTag(root);
        // Schedules the first full binding pass; the cells show no item data until executeBindings
        // runs.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 rather than OR-ing it in; because 0x2 alone passes the 0x3
     * mask, every cell is still rewritten.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from a setItem or invalidateAll call until the next executeBindings clears the flags.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes variable id 7 to setItem and returns false for any other id, so the caller can tell
     * the value was ignored. A value of the wrong type fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (7 == variableId) {
                setItem((tc.agri.qsc.data.Detection) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Stores the item before setting bit 0x1 under the lock, so a pass that picks up the bit also
     * reads the new item. It notifies listeners of property 7 and only schedules a rebind; the
     * views change in executeBindings, not here.
     */
    public void setItem(tc.agri.qsc.data.Detection Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public tc.agri.qsc.data.Detection getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags inside the lock, so a setItem arriving during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Number itemValue = null;
        java.lang.String statusViewAndroidStringTextDetectionOKStatusViewAndroidStringTextDetectionNG = null;
        boolean itemIsOK = false;
        java.lang.String itemValueToString = null;
        java.lang.String itemTypeCondition = null;
        java.lang.Number itemTypeStandard = null;
        tc.agri.qsc.data.Detection.Type itemType = null;
        tc.base.data.Unit itemTypeUnit = null;
        tc.agri.qsc.data.Detection item = mItem;
        java.lang.CharSequence typeViewItemTypeConvert = null;
        java.lang.String conditionViewText = null;
        java.lang.CharSequence unitViewItemTypeUnitConvert = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, value and type stay null and itemIsOK stays false, so the
                // status cell shows the NG string.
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


                // A null value leaves the value text null, which empties the cell; otherwise the
                // number's own toString is shown, e.g. a Double 3.5 gives "3.5".
                if (itemValue != null) {
                    // read item.value.toString()
                    itemValueToString = itemValue.toString();
                }


                // read item.isOK() ? @string/text_detection_OK : @string/text_detection_NG
                statusViewAndroidStringTextDetectionOKStatusViewAndroidStringTextDetectionNG = ((itemIsOK) ? (statusView.getResources().getString(R.string.text_detection_OK)) : (statusView.getResources().getString(R.string.text_detection_NG)));

            // Condition, standard and unit stay null when the type is null. String concatenation
            // then turns each null into the text "null", so a missing type yields the fixed label
            // followed by "nullnullnull". With condition "<=", standard 0.5 and a unit, the line
            // reads the label, "<=0.5" and the unit's string form.
            if (itemType != null) {
                // read item.type.condition
                itemTypeCondition = itemType.condition;
                // read item.type.standard
                itemTypeStandard = itemType.standard;
                // read item.type.unit
                itemTypeUnit = itemType.unit;
            }


                // standard-value label + item.type.condition + item.type.standard + item.type.unit
                conditionViewText = "\u6807\u51c6\u503c\uff1a" + (itemTypeCondition) + (itemTypeStandard) + (itemTypeUnit);


                // read item.type.convert()
                typeViewItemTypeConvert = tc.agri.qsc.data.Detection.Type.convert(itemType);


                // read item.type.unit.convert()
                unitViewItemTypeUnitConvert = tc.base.data.Unit.convert(itemTypeUnit);
        }
        // Views are written only after all strings are derived, and only when bit 0x1 or 0x2 was
        // set.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.conditionView, conditionViewText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, statusViewAndroidStringTextDetectionOKStatusViewAndroidStringTextDetectionNG);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeView, typeViewItemTypeConvert);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.unitView, unitViewItemTypeUnitConvert);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, itemValueToString);
        }
    }

    /**
     * Uses the default binding component. DataBindingUtil inflates the row layout under the given
     * parent and returns its binding, which is cast to this class.
     */
    public static ItemTcAgriQscProductTestDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriQscProductTestDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemTcAgriQscProductTestDetailBinding) DataBindingUtil.inflate(inflater, R.layout.item_tc_agri_qsc_product_test_detail, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, so layout params on the layout's root are not applied until the
     * view is added to one.
     */
    public static ItemTcAgriQscProductTestDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriQscProductTestDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_tc_agri_qsc_product_test_detail, null, false), bindingComponent);
    }

    public static ItemTcAgriQscProductTestDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view whose tag equals this layout's marker string; any other view, including
     * one with no tag, raises RuntimeException.
     */
    public static ItemTcAgriQscProductTestDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_tc_agri_qsc_product_test_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQscProductTestDetailBinding(bindingComponent, view);
    }
}
