/*
 * Shows one fertilizer record, held as a fastjson JSONObject, on a card: its name, type label,
 * amount with a unit, brand and source. A click on the card goes to
 * FertilizeFragment.willEditItem. Dirty bit 0x1, set by setItem, refreshes only the texts and the
 * card tag. Bit 0x2, set by invalidateAll and present in the initial -1, also attaches the click
 * listener. The card's tag is set to the current item, so the view handed to onClick carries the
 * record it shows.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agriculture.R;

public class ItemTcAgriUarFertilizeBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = null;
    
    // views
    public final android.support.v7.widget.CardView itemTcAgriUarFertilize;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView5;
    public final android.widget.TextView text1;
    public final android.widget.TextView text2;

    private com.alibaba.fastjson.JSONObject mItem;
    /**
     * The single listener instance is created lazily on the first pass with bit 0x2 and reused on
     * every later pass.
     */
    private tc.agriculture.databinding.ItemTcAgriUarFertilizeBinding.OnClickListenerImpl mFragmentWillEditItemAndroidViewViewOnClickListener;
    private long mDirtyFlags = -1L;

    public ItemTcAgriUarFertilizeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six views: 0 the card, 1 the name, 2 the type, 3 the amount, 4 the brand and 5 the
        // source.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemTcAgriUarFertilize = (android.support.v7.widget.CardView) bindings[0];
        this.itemTcAgriUarFertilize.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.text1 = (android.widget.TextView) bindings[3];
        this.text1.setTag(null);
        this.text2 = (android.widget.TextView) bindings[4];
        this.text2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 makes the next pass run both the 0x3 text block and the 0x2
                // listener block.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 7 : // item
                setItem((com.alibaba.fastjson.JSONObject) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null item is allowed, but the next pass still builds the amount text and the type label
     * from nulls.
     */
    public void setItem(com.alibaba.fastjson.JSONObject Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public com.alibaba.fastjson.JSONObject getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together under the lock lets a concurrent setItem set a
            // new bit that the next pass will see.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object itemFragmentFertilizerName = null;
        com.alibaba.fastjson.JSONObject item = mItem;
        java.lang.Integer integerItemFragmentFertilizerType = null;
        java.lang.String itemFragmentFertilizerAmountText1AndroidStringTextUarFertilizeUnit = null;
        java.lang.Object itemFragmentFertilizerAmount = null;
        tc.agri.task.uar.FertilizeType typeValueOfIntegerItemFragmentFertilizerType = null;
        java.lang.Object itemFragmentFertilizerType = null;
        java.lang.Object itemFragmentFertilizerSource = null;
        java.lang.Object itemFragmentFertilizerBrand = null;
        tc.agriculture.databinding.ItemTcAgriUarFertilizeBinding.OnClickListenerImpl fragmentWillEditItemAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // Keys are read by exact name. A key that is absent, or a null item, leaves
                    // the value null.
                    itemFragmentFertilizerName = item.get("FertilizerName");
                    itemFragmentFertilizerAmount = item.get("FertilizerAmount");
                    itemFragmentFertilizerType = item.get("FertilizerType");
                    itemFragmentFertilizerSource = item.get("FertilizerSource");
                    itemFragmentFertilizerBrand = item.get("FertilizerBrand");
                }


                // This is plain string concatenation, so a null amount becomes the text "null"
                // followed by the unit. For example, an amount of 12 and a unit text of kg give
                // "12kg".
                itemFragmentFertilizerAmountText1AndroidStringTextUarFertilizeUnit = (itemFragmentFertilizerAmount) + (text1.getResources().getString(R.string.text_uar_fertilize_unit));
            // The raw value is cast to Integer, so a type stored as any other class throws
            // ClassCastException here.
            if(itemFragmentFertilizerType!=null) {
                integerItemFragmentFertilizerType = (java.lang.Integer) itemFragmentFertilizerType;
            }
                // a missing type unboxes to 0
                typeValueOfIntegerItemFragmentFertilizerType = tc.agri.task.uar.FertilizeType.valueOf(DynamicUtil.safeUnbox(integerItemFragmentFertilizerType));
        }
        // Only passes that carry bit 0x2 reach this block, so a setItem alone never creates or
        // reattaches the listener.
        if ((dirtyFlags & 0x2L) != 0) {




                if (mFragmentWillEditItemAndroidViewViewOnClickListener == null) {
                    mFragmentWillEditItemAndroidViewViewOnClickListener = new tc.agriculture.databinding.ItemTcAgriUarFertilizeBinding.OnClickListenerImpl();
                }
                fragmentWillEditItemAndroidViewViewOnClickListener = mFragmentWillEditItemAndroidViewViewOnClickListener;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.itemTcAgriUarFertilize.setOnClickListener(fragmentWillEditItemAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The card's tag is reused to hold the record; the constructor had cleared the tag for
            // this purpose.
            this.itemTcAgriUarFertilize.setTag(item);
            // Each text value is cast to CharSequence, so the name, source and brand keys must
            // hold strings or be absent. Any other type throws ClassCastException.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, (java.lang.CharSequence) itemFragmentFertilizerName);
            // FertilizeType.convert turns the enum found by valueOf into the label shown.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, tc.agri.task.uar.FertilizeType.convert(typeValueOfIntegerItemFragmentFertilizerType));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, (java.lang.CharSequence) itemFragmentFertilizerSource);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text1, itemFragmentFertilizerAmountText1AndroidStringTextUarFertilizeUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text2, (java.lang.CharSequence) itemFragmentFertilizerBrand);
        }
    }

    /**
     * Holds no state and forwards the clicked card, whose tag is the item, to the static
     * willEditItem handler.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        @Override
        public void onClick(android.view.View arg0) {
            tc.agri.task.uar.FertilizeFragment.willEditItem(arg0);
        }
    }
    public static ItemTcAgriUarFertilizeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriUarFertilizeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemTcAgriUarFertilizeBinding>inflate(inflater, R.layout.item_tc_agri_uar_fertilize, root, attachToRoot, bindingComponent);
    }
    public static ItemTcAgriUarFertilizeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriUarFertilizeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_tc_agri_uar_fertilize, null, false), bindingComponent);
    }
    public static ItemTcAgriUarFertilizeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriUarFertilizeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout tag. A view from another layout, or one with a null tag,
        // fails here with a RuntimeException naming the tag that was found.
        if (!"layout/item_tc_agri_uar_fertilize_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriUarFertilizeBinding(bindingComponent, view);
    }
}
