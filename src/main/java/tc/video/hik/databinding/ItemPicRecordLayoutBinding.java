package tc.video.hik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tc.agriculture.R;
import tc.video.hik.PhotoList;

/**
 * Binds one photo-record item: a date text from a PhotoList plus a RecyclerView. The RecyclerView
 * is exposed for the caller to populate. Dirty bits: 0x1 item, 0x2 full rebind.
 */
public class ItemPicRecordLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
            

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    
    /**
     * Public, with no binding expression, so the caller sets its adapter and layout manager.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    private PhotoList mItem;

    static {
        sIncludes = null;
        // recyclerView has only an id and no expression, so it is located through this map and
        // placed in slot 2 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    /**
     * Starts at -1 so hasPendingBindings is true until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;
    public ItemPicRecordLayoutBinding(DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Zero observable fields: nothing in this layout is re-read on its own, only on setItem or
        // invalidateAll.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Unlike the bound views, its tag is not cleared, because it was found by id and not by a
        // binding marker.
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 7 is the item. Any other id is reported as not set.
            case 7 :
                setItem((PhotoList) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable PhotoList Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public PhotoList getItem() {
        return mItem;
    }

    /**
     * No observables are registered, so no field change can ever dirty this binding.
     */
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
        java.lang.String itemDate = null;
        tc.video.hik.PhotoList item = mItem;

        // 0x3 means either a new item or a full rebind. A null item yields a null date, which
        // clears the text.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read item.getDate()
                    itemDate = item == null ? null : item.getDate();
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemDate);
        }
    }

    /**
     * Upgrades a view to data binding if tagged with this layout, using the default
     * binding component.
     * @param view The view to which to attach the binding.
     * @return The binding attached to the view.
     * @throws RuntimeException if the view is not tagged with this layout.
     */
    @NonNull
    public static tc.video.hik.databinding.ItemPicRecordLayoutBinding bind(
            @NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Upgrades a view to data binding if tagged with this layout.
     * @param view The view to which to attach the binding.
     * @param bindingComponent The binding component to use.
     * @return The binding attached to the view.
     * @throws RuntimeException if the view is not tagged with this layout.
     */
    @NonNull
    public static tc.video.hik.databinding.ItemPicRecordLayoutBinding bind(
            @NonNull View view, DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        if (!"layout/item_pic_record_layout_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new tc.video.hik.databinding.ItemPicRecordLayoutBinding(bindingComponent, view);
    }

    /**
     * Inflates the view hierarchy represented by this binding and its children and attaches
     * it to the {@code parent} with the default data binding component.
     * @param inflater The LayoutInflater to be used to inflate the view hierarchy.
     * @param parent The parent view to which to attach the inflated view hierarchy.
     * @param attachToParent True if the inflated view is to be attached to the {@code parent}.
     * @return The binding for the inflated view hierarchy.
     */
    @NonNull
    public static tc.video.hik.databinding.ItemPicRecordLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the view hierarchy represented by this binding and its children and attaches
     * it to the {@code parent}.
     * @param inflater The LayoutInflater to be used to inflate the view hierarchy.
     * @param parent The parent view to which to attach the inflated view hierarchy.
     * @param attachToParent True if the inflated view is to be attached to the {@code parent}.
     * @param bindingComponent The binding component to use.
     * @return The binding for the inflated view hierarchy.
     */
    @NonNull
    public static tc.video.hik.databinding.ItemPicRecordLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
            DataBindingComponent bindingComponent) {
        return (tc.video.hik.databinding.ItemPicRecordLayoutBinding)DataBindingUtil.inflate(inflater,
                R.layout.item_pic_record_layout, parent, attachToParent,bindingComponent);
    }


    /**
     * Inflates the view hierarchy represented by this binding and its children with the
     * default data binding component.
     * @param inflater The LayoutInflater to be used to inflate the view hierarchy.
     * @return The binding for the inflated view hierarchy.
     */
    @NonNull
    public static tc.video.hik.databinding.ItemPicRecordLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the view hierarchy represented by this binding and its children with the
     * specified data binding component.
     * @param inflater The LayoutInflater to be used to inflate the view hierarchy.
     * @param bindingComponent The binding component to use.
     * @return The binding for the inflated view hierarchy.
     */
    @NonNull
    public static tc.video.hik.databinding.ItemPicRecordLayoutBinding inflate(
            @NonNull LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_pic_record_layout, null, false), bindingComponent);
    }
}
