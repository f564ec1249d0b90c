/*
 * Shows one AttachmentEntity as a thumbnail row for the product pick edit screen. A tap on the row
 * shows the attachment and a tap on the image button deletes it, both handled by static methods on
 * ProductPickManageEditActivity that receive the tapped view. The constructor maps three views,
 * clears their layout tags and forces a full bind through invalidateAll. Changes are only recorded
 * as bits in mDirtyFlags; executeBindings reads and clears them under the lock, then loads the
 * thumb, sets the file name as content description, tags both views with the item and, on a full
 * bind, attaches the listeners.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import tc.agri.qsc.data.AttachmentEntity;

public class ItemTcAgriQscProductPicAttachmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageButton imageButton;
    private final RelativeLayout mboundView0;
    private final ImageView mboundView1;
    private AttachmentEntity mItem;
    private OnClickListenerImpl mActivityWillDeleteAttachAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mActivityWillShowAttachAndroidViewViewOnClickListener;
    /**
     * 0x1 records an item change and 0x2 a full rebind. -1 lasts only until invalidateAll in the
     * constructor replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    public ItemTcAgriQscProductPicAttachmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The mapped array holds the row layout at 0, the thumbnail at 1 and the delete button at
        // 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageButton = (ImageButton) bindings[2];
        this.imageButton.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x2 is enough, because executeBindings tests 0x3 for the item views and
            // 0x2 for the listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 7 (item) sets a value. A non-AttachmentEntity value for that id throws
        // ClassCastException, and other ids return false.
        boolean variableSet = true;
        switch (variableId) {
            case 7: // item
                setItem((tc.agri.qsc.data.AttachmentEntity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(AttachmentEntity Item) {
        this.mItem = Item;
        synchronized (this) {
            // For example, after construction the flags are 0x2, and setItem turns them into 0x3
            // so the first pass covers both branches. A later setItem alone gives 0x1, which skips
            // the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public AttachmentEntity getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was built with no observable fields, so it never reacts to one here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing together under the lock keeps bits set by another thread during
            // this pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemFileName = null;
        java.lang.String itemThumb = null;
        tc.agri.qsc.data.AttachmentEntity item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves the file name and thumb null, and the view code below still runs
            // with those nulls.
            if (item != null) {
                // read item.fileName
                itemFileName = item.getFileName();
                // read item.thumb
                itemThumb = item.getThumb();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Tagging both clickable views lets either handler recover the item from the view it
            // is given; a null item clears both tags.
            this.imageButton.setTag(item);
            this.mboundView0.setTag(item);
            // The thumb URL goes to the adapter together with the platform gallery icon and the
            // app's ic_pic_error drawable, both looked up through the thumbnail view.
            android.databinding.adapters.GlideImageViewBindingAdapter.setImageURL(this.mboundView1, itemThumb, getDrawableFromResource(mboundView1, android.R.drawable.ic_menu_gallery), getDrawableFromResource(mboundView1, tc.agriculture.R.drawable.ic_pic_error));
            // Content description is written only on build SDK 4 or later.
            if (getBuildSdkInt() >= 4) {
                this.mboundView1.setContentDescription(itemFileName);
            }
        }
        // Listeners are attached only on a full rebind; each instance is made once on first use
        // and then reused.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageButton.setOnClickListener(((mActivityWillDeleteAttachAndroidViewViewOnClickListener == null) ? (mActivityWillDeleteAttachAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityWillDeleteAttachAndroidViewViewOnClickListener));
            this.mboundView0.setOnClickListener(((mActivityWillShowAttachAndroidViewViewOnClickListener == null) ? (mActivityWillShowAttachAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActivityWillShowAttachAndroidViewViewOnClickListener));
        }
    }
    public static ItemTcAgriQscProductPicAttachmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscProductPicAttachmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemTcAgriQscProductPicAttachmentBinding) android.databinding.DataBindingUtil.<ItemTcAgriQscProductPicAttachmentBinding>inflate(inflater, tc.agriculture.R.layout.item_tc_agri_qsc_product_pic_attachment, root, attachToRoot, bindingComponent);
    }
    public static ItemTcAgriQscProductPicAttachmentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscProductPicAttachmentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so the layout tag is still checked.
        return bind(inflater.inflate(tc.agriculture.R.layout.item_tc_agri_qsc_product_pic_attachment, null, false), bindingComponent);
    }
    public static ItemTcAgriQscProductPicAttachmentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscProductPicAttachmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag differs from this exact layout key is rejected with a RuntimeException
        // that includes the tag found.
        if (!"layout/item_tc_agri_qsc_product_pic_attachment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQscProductPicAttachmentBinding(bindingComponent, view);
    }

    /**
     * Sends the tapped row to ProductPickManageEditActivity.willShowAttach.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        @Override
        public void onClick(android.view.View arg0) {
            tc.agri.qsc.layout.ProductPickManageEditActivity.willShowAttach(arg0); 
        }
    }
    /**
     * Sends the tapped delete button to ProductPickManageEditActivity.willDeleteAttach.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        @Override
        public void onClick(android.view.View arg0) {
            tc.agri.qsc.layout.ProductPickManageEditActivity.willDeleteAttach(arg0); 
        }
    }
}
