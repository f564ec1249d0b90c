package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import tc.agriculture.BR;

/**
 * Binds one AttachmentEntity of a processing record to a thumbnail with a delete button. Tapping
 * the thumbnail area shows the attachment and tapping the button deletes it, both through static
 * methods of ProductProcessDetailActivity.
 */
public class ItemTcAgriQscProductProcessAttachmentBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout mboundView0;
    private final ImageView mboundView1;
    private final ImageButton mboundView2;
    private tc.agri.qsc.data.AttachmentEntity mItem;
    private OnClickListenerImpl mActivityWillDeleteAttachAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mActivityWillShowAttachAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 means the item changed and bit 0x2 means a full rebind. The initial -1 sets every
     * bit, so the first pass covers both.
     */
    private long mDirtyFlags = -1;

    public ItemTcAgriQscProductProcessAttachmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three bound views: the frame, the thumbnail and the delete button.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.item:
                setItem((tc.agri.qsc.data.AttachmentEntity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(tc.agri.qsc.data.AttachmentEntity Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public tc.agri.qsc.data.AttachmentEntity getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemFileName = null;
        java.lang.String itemThumb = null;
        tc.agri.qsc.data.AttachmentEntity item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.fileName
                itemFileName = item.getFileName();
                // read item.thumb
                itemThumb = item.getThumb();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both clickable views carry the entity, so the show and delete handlers each recover
            // it from the view they receive.
            this.mboundView0.setTag(item);
            this.mboundView2.setTag(item);
            android.databinding.adapters.GlideImageViewBindingAdapter.setImageURL(this.mboundView1, itemThumb, getDrawableFromResource(mboundView1, android.R.drawable.ic_menu_gallery), getDrawableFromResource(mboundView1, tc.agriculture.R.drawable.ic_pic_error));
            if (getBuildSdkInt() >= 4) {
                this.mboundView1.setContentDescription(itemFileName);
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listeners are created once, reused, and installed only on a full rebind.
            this.mboundView2.setOnClickListener(((mActivityWillDeleteAttachAndroidViewViewOnClickListener == null) ? (mActivityWillDeleteAttachAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityWillDeleteAttachAndroidViewViewOnClickListener));
            this.mboundView0.setOnClickListener(((mActivityWillShowAttachAndroidViewViewOnClickListener == null) ? (mActivityWillShowAttachAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActivityWillShowAttachAndroidViewViewOnClickListener));
        }
    }
    public static ItemTcAgriQscProductProcessAttachmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscProductProcessAttachmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemTcAgriQscProductProcessAttachmentBinding>inflate(inflater, tc.agriculture.R.layout.item_tc_agri_qsc_product_process_attachment, root, attachToRoot, bindingComponent);
    }
    public static ItemTcAgriQscProductProcessAttachmentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscProductProcessAttachmentBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.agriculture.R.layout.item_tc_agri_qsc_product_process_attachment, null, false), bindingComponent);
    }
    public static ItemTcAgriQscProductProcessAttachmentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscProductProcessAttachmentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view that was not inflated from this layout.
        if (!"layout/item_tc_agri_qsc_product_process_attachment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQscProductProcessAttachmentBinding(bindingComponent, view);
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        @Override
        public void onClick(android.view.View arg0) {
            tc.agri.qsc.layout.ProductProcessDetailActivity.willShowAttach(arg0);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        @Override
        public void onClick(android.view.View arg0) {
            tc.agri.qsc.layout.ProductProcessDetailActivity.willDeleteAttach(arg0);
        }
    }
}
