/*
 * Binds a single-TextView spinner row to an arbitrary item object. setItem marks a dirty bit and
 * requests a rebind, and executeBindings then writes String.valueOf(item) into text1. Index and
 * total are stored as variables but never affect what the view shows.
 */
package tc.base.ui.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wq.photo.R;

public class SimpleSpinnerItemDarkBinding extends android.databinding.ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView text1;
    // variables
    private int mIndex;
    private Object mItem;
    private int mTotal;
    /**
     * Bit 0x1 means the item changed and 0x8 means full invalidation. The all-ones start value is
     * replaced by 0x8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SimpleSpinnerItemDarkBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots: nothing here is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        // The layout holds one tagged view, the root TextView itself, mapped at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.text1 = (android.widget.TextView) bindings[0];
        this.text1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is inside the 0x9 mask, so a full invalidation rewrites the text even when
                // setItem was never called.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            case 5 :
                // The (int) cast unboxes an Integer, so a null or non-Integer value throws instead
                // of returning false.
                setIndex((int) variable);
                return true;
            case 7 :
                setItem(variable);
                return true;
            case 12 :
                setTotal((int) variable);
                return true;
            default :
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * The only setter that marks dirty and requests a rebind, because the shown text depends on
     * the item alone.
     */
    public void setItem(Object item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public Object getItem() {
        return mItem;
    }
    /**
     * Stores the value without setting a dirty bit or requesting a rebind, since executeBindings
     * never reads it.
     */
    public void setIndex(int index) {
        this.mIndex = index;
    }
    public int getIndex() {
        return mIndex;
    }
    public void setTotal(int total) {
        this.mTotal = total;
    }
    public int getTotal() {
        return mTotal;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValueOfItem = null;
        java.lang.Object item = mItem;

        if ((dirtyFlags & 0x9L) != 0) {
            // A null item becomes the text "null", and any other item shows its toString result.
            java.lang.String stringValueOfItemJavaLangStringValueOfItem = java.lang.String.valueOf(item);

            stringValueOfItem = stringValueOfItemJavaLangStringValueOfItem;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text1, stringValueOfItem);
        }
    }
    public static SimpleSpinnerItemDarkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SimpleSpinnerItemDarkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SimpleSpinnerItemDarkBinding>inflate(inflater, R.layout.simple_spinner_item_dark, root, attachToRoot, bindingComponent);
    }
    public static SimpleSpinnerItemDarkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SimpleSpinnerItemDarkBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds the resulting root through the tag check below.
        return bind(inflater.inflate(R.layout.simple_spinner_item_dark, null, false), bindingComponent);
    }
    public static SimpleSpinnerItemDarkBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SimpleSpinnerItemDarkBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. Any other view throws before the
        // constructor casts it to a TextView.
        if (!"layout/simple_spinner_item_dark_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SimpleSpinnerItemDarkBinding(bindingComponent, view);
    }
}
