/*
 * Shows one fodder record, held as a fastjson JSONObject, on a clickable card: its name, source,
 * amount and brand. A click is forwarded to FodderFragment.willEditItem. setItem sets dirty bit
 * 0x1, which rewrites the four texts and the card tag. invalidateAll sets bit 0x2, which does the
 * same and also attaches the click listener. Each value is shown exactly as stored, with no unit
 * or label conversion.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agriculture.R;

public class ItemTcAgriUarFodderBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = null;
    
    // views
    public final android.support.v7.widget.CardView itemTcAgriUarFodder;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView4;
    public final android.widget.TextView text1;
    public final android.widget.TextView text2;

    private com.alibaba.fastjson.JSONObject mItem;
    /**
     * Created lazily on the first pass with bit 0x2 and kept, so the card always gets the same
     * listener instance.
     */
    private tc.agriculture.databinding.ItemTcAgriUarFodderBinding.OnClickListenerImpl mFragmentWillEditItemAndroidViewViewOnClickListener;
    /**
     * Set to -1 so the binding reports pending work from creation; invalidateAll in the
     * constructor then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemTcAgriUarFodderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five views come back: 0 the card, 1 the name, 2 the amount, 3 the brand and 4 the
        // source; the casts below depend on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.itemTcAgriUarFodder = (android.support.v7.widget.CardView) bindings[0];
        this.itemTcAgriUarFodder.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.text1 = (android.widget.TextView) bindings[2];
        this.text1.setTag(null);
        this.text2 = (android.widget.TextView) bindings[3];
        this.text2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 requests a full pass: both the 0x3 text block and the 0x2 listener
                // block run.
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
            // Id 7 is the item variable. Any other id leaves the binding unchanged and returns
            // false.
            case 7 : // item
                setItem((com.alibaba.fastjson.JSONObject) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * The item is stored before the dirty bit is set, so the requested pass reads this value; a
     * null item makes every text null.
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
            // The snapshot and reset happen in one locked step, so a setItem during binding is not
            // lost and triggers a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object itemForageSource = null;
        com.alibaba.fastjson.JSONObject item = mItem;
        java.lang.Object itemForageName = null;
        java.lang.Object itemForageBrand = null;
        java.lang.Object itemForageAmount = null;
        tc.agriculture.databinding.ItemTcAgriUarFodderBinding.OnClickListenerImpl fragmentWillEditItemAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, or a missing key, the matching local stays null and its view
                // shows no text.
                if (item != null) {
                    itemForageSource = item.get("ForageSource");
                    itemForageName = item.get("ForageName");
                    itemForageBrand = item.get("ForageBrand");
                    itemForageAmount = item.get("ForageAmount");
                }
        }
        // Bit 0x2 comes only from invalidateAll or the initial -1, so the listener is attached on
        // the first pass and not on later setItem passes.
        if ((dirtyFlags & 0x2L) != 0) {




                if (mFragmentWillEditItemAndroidViewViewOnClickListener == null) {
                    mFragmentWillEditItemAndroidViewViewOnClickListener = new tc.agriculture.databinding.ItemTcAgriUarFodderBinding.OnClickListenerImpl();
                }
                fragmentWillEditItemAndroidViewViewOnClickListener = mFragmentWillEditItemAndroidViewViewOnClickListener;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.itemTcAgriUarFodder.setOnClickListener(fragmentWillEditItemAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The card's tag holds the current record, which is what the click handler can read
            // from the view it receives.
            this.itemTcAgriUarFodder.setTag(item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, (java.lang.CharSequence) itemForageName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, (java.lang.CharSequence) itemForageSource);
            // ForageAmount is cast straight to CharSequence, so it must be stored as a string. A
            // numeric value throws ClassCastException.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text1, (java.lang.CharSequence) itemForageAmount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text2, (java.lang.CharSequence) itemForageBrand);
        }
    }

    /**
     * Holds no state and passes the clicked card, tagged with its record, to the static
     * willEditItem.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        @Override
        public void onClick(android.view.View arg0) {
            tc.agri.task.uar.FodderFragment.willEditItem(arg0);
        }
    }
    public static ItemTcAgriUarFodderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriUarFodderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemTcAgriUarFodderBinding>inflate(inflater, R.layout.item_tc_agri_uar_fodder, root, attachToRoot, bindingComponent);
    }
    public static ItemTcAgriUarFodderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriUarFodderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates the fodder layout detached from any parent, then checks its tag and wraps it
        // through bind.
        return bind(inflater.inflate(R.layout.item_tc_agri_uar_fodder, null, false), bindingComponent);
    }
    public static ItemTcAgriUarFodderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriUarFodderBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without the layout tag, including a null tag, makes bind throw before any binding
        // object exists.
        if (!"layout/item_tc_agri_uar_fodder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriUarFodderBinding(bindingComponent, view);
    }
}
