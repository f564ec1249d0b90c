/*
 * Binds one ImageView, the root of the item_product_photo layout, to an attachment item and a
 * click listener. Each setter stores its value, sets a dirty bit under the object's lock and
 * requests a rebind. executeBindings later takes and clears those bits and updates only what
 * changed: bit 0x1 (item) sends the file path to ProductStorageDetailsActivity.setPhoto, bit 0x2
 * sets the listener, and bit 0x4 forces both. The static inflate and bind methods create
 * instances, and bind first checks the root view's layout tag.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agriculture.R;

public class ItemProductPhotoBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id alone; every mapped view comes from a binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.ImageView photoView;
    // variables
    private tc.agri.qsc.data.InventoryRecordsList.ItemsBeanX.AttachmentBean.ItemsBean mItem;
    /**
     * Applied to photoView only when bit 0x2 or 0x4 is set.
     */
    private android.view.View.OnClickListener mOnClickListener;

    public ItemProductPhotoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot is mapped, and slot 0 is the root ImageView itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.photoView = (android.widget.ImageView) bindings[0];
        // The layout marker tag has already been checked in bind, so it is cleared once the view
        // is mapped.
        this.photoView.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so that the first executeBindings pass applies both the photo
        // and the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough, because 0x4 falls inside both masks (0x5 and 0x6)
                // and so covers any bits it replaces.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Ids 7 and 8 match the ids passed to notifyPropertyChanged in setItem and
            // setOnClickListener. An unknown id returns false without changing anything, and a
            // value of the wrong type throws ClassCastException from the cast.
            if (7 == variableId) {
                setItem((tc.agri.qsc.data.InventoryRecordsList.ItemsBeanX.AttachmentBean.ItemsBean) variable);
            }
            else if (8 == variableId) {
                setOnClickListener((android.view.View.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable tc.agri.qsc.data.InventoryRecordsList.ItemsBeanX.AttachmentBean.ItemsBean Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public tc.agri.qsc.data.InventoryRecordsList.ItemsBeanX.AttachmentBean.ItemsBean getItem() {
        return mItem;
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared inside the lock, so a setter that runs during this pass
        // sets a fresh bit and gets a further pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tc.agri.qsc.data.InventoryRecordsList.ItemsBeanX.AttachmentBean.ItemsBean item = mItem;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        java.lang.String itemFilePath = null;

        // Mask 0x5 means the item or a full refresh. Example: after only setItem, the bits are
        // 0x1, so 0x1 & 0x5 is non-zero and the photo updates, while 0x1 & 0x6 is 0 and the
        // listener is left alone.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item the path stays null, and null is still handed to setPhoto.
                if (item != null) {
                    // read item.filePath
                    itemFilePath = item.getFilePath();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // A null listener clears any listener set earlier.
            this.photoView.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            tc.agri.qsc.layout.ProductStorageDetailsActivity.setPhoto(this.photoView, itemFilePath);
        }
    }

    @NonNull
    public static ItemProductPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProductPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Takes the library's inflate path, which creates the binding through the layout's
        // registered tag.
        return (ItemProductPhotoBinding) DataBindingUtil.inflate(inflater, R.layout.item_product_photo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemProductPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProductPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and detached, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.item_product_photo, null, false), bindingComponent);
    }
    @NonNull
    public static ItemProductPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProductPhotoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException naming the tag it found if the view was not inflated from
        // item_product_photo.
        if (!"layout/item_product_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProductPhotoBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
