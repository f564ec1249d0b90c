/*
 * Binds one attachment entity to a row of three views: a root layout, a thumbnail image and an
 * image button. Calling setItem or invalidateAll sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and writes the entity's
 * thumbnail URL and file name into the views. Both clickable views carry the entity as their tag,
 * and their shared listeners pass the clicked view to static handlers on
 * ProductStorageEditActivity, so those handlers can reach the entity through the view.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agri.qsc.layout.ProductStorageEditActivity;
import tc.agriculture.R;

public class ItemTcAgriQscProductStorageAttachmentBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
            
    private static final android.util.SparseIntArray sViewsWithIds = null;
    
    public final android.widget.ImageButton imageButton;
    
    private final android.widget.RelativeLayout attachLayout;
    
    private final android.widget.ImageView thumbView;
    
    // variables
    private tc.agri.qsc.data.AttachmentEntity mItem;
    
    // listeners
    private OnClickListenerImpl deleteAttachListener;
    private OnClickListenerImpl1 showAttachListener;
    
    /**
     * Dirty bits: 0x1 means mItem changed and 0x2 means full invalidation; the constructor
     * replaces the starting -1 with 0x2 through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ItemTcAgriQscProductStorageAttachmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the layout's three tagged views into an array by index, with the root at 0, the
        // thumbnail at 1 and the button at 2. Clearing each tag afterwards frees the tags that
        // executeBindings later fills with the item, and setRootTag ties this binding to the root.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageButton = (android.widget.ImageButton) bindings[2];
        this.imageButton.setTag(null);
        this.attachLayout = (android.widget.RelativeLayout) bindings[0];
        this.attachLayout.setTag(null);
        this.thumbView = (android.widget.ImageView) bindings[1];
        this.thumbView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    /**
     * Sets only bit 0x2, yet executeBindings still rebinds the item views because its item mask
     * 0x3 includes that bit, so one full pass follows.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
     * Variable id 7 routes to setItem and returns true; any other id changes nothing and returns
     * false.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 7 :
                setItem((tc.agri.qsc.data.AttachmentEntity) variable);
                break;
            default:
                variableSet = false;
                break;
        }    return variableSet;
    }
    
    public void setItem(tc.agri.qsc.data.AttachmentEntity item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public tc.agri.qsc.data.AttachmentEntity getItem() {
        return mItem;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    /**
     * Copying and clearing the flags inside the lock means a setItem that races with this pass
     * sets a fresh bit and schedules another rebind, so the change is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemFileName = null;
        tc.agri.qsc.data.AttachmentEntity item = mItem;
        java.lang.String itemThumb = null;
    
        if ((dirtyFlags & 0x3L) != 0) {
    
                // A null item leaves both the file name and the thumbnail null, so the image
                // adapter receives a null URL and the content description is set to null.
                if (item != null) {
                    // read item.fileName
                    itemFileName = item.getFileName();
                    // read item.thumb
                    itemThumb = item.getThumb();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
    
            this.imageButton.setTag(item);
            this.attachLayout.setTag(item);
            // Loads the thumbnail URL into thumbView, passing the system gallery drawable and the
            // app's ic_pic_error drawable as the two extra drawables.
            android.databinding.adapters.GlideImageViewBindingAdapter.setImageURL(this.thumbView, itemThumb, getDrawableFromResource(this.thumbView, android.R.drawable.ic_menu_gallery), getDrawableFromResource(this.thumbView, R.drawable.ic_pic_error));
            if(getBuildSdkInt() >= 4) {
                this.thumbView.setContentDescription(itemFileName);
            }
        }
        // The listeners are created once, cached in their fields and reattached only on full
        // invalidation, since they hold no per-item state.
        if ((dirtyFlags & 0x2L) != 0) {
    
            this.imageButton.setOnClickListener((((deleteAttachListener == null) ? (deleteAttachListener = new OnClickListenerImpl()) : deleteAttachListener)));
            this.attachLayout.setOnClickListener((((showAttachListener == null) ? (showAttachListener = new OnClickListenerImpl1()) : showAttachListener)));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Hands the clicked button, whose tag is the bound entity, to the static delete handler.
         */
        public void onClick(android.view.View arg0) {
            ProductStorageEditActivity.willDeleteAttach(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public void onClick(android.view.View arg0) {
            ProductStorageEditActivity.willShowAttach(arg0);
        }
    }
    public static ItemTcAgriQscProductStorageAttachmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscProductStorageAttachmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemTcAgriQscProductStorageAttachmentBinding)DataBindingUtil.<ItemTcAgriQscProductStorageAttachmentBinding>inflate(inflater, tc.agriculture.R.layout.item_tc_agri_qsc_product_storage_attachment, root, attachToRoot, bindingComponent);
    }
    public static ItemTcAgriQscProductStorageAttachmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscProductStorageAttachmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.agriculture.R.layout.item_tc_agri_qsc_product_storage_attachment, null, false), bindingComponent);
    }
    public static ItemTcAgriQscProductStorageAttachmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not this layout's marker string, including a null tag, by
     * throwing a RuntimeException that names the actual tag.
     */
    public static ItemTcAgriQscProductStorageAttachmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_tc_agri_qsc_product_storage_attachment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQscProductStorageAttachmentBinding(bindingComponent, view);
    }
}
