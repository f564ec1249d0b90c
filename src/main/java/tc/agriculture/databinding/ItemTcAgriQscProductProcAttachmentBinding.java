package tc.agriculture.databinding;

import tc.agriculture.BR;
import tc.agriculture.R;

/**
 * Binds one Attachment of a processing record to a single thumbnail, which is both the root view
 * and the click target. A click goes to CreateProductProcFragment.willShowAttach.
 */
public class ItemTcAgriQscProductProcAttachmentBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.ImageView thumbnailView;
    // variables
    private tc.agri.qsc.data.Attachment mItem;
    // listeners
    private OnClickListenerImpl mOnClickListener;
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full rebind. Starting at -1 keeps every bit set until
     * the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    public ItemTcAgriQscProductProcAttachmentBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // One bound view: index 0 is the root, which is the thumbnail itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.thumbnailView = (android.widget.ImageView) bindings[0];
        this.thumbnailView.setTag(null);
        this.setRootTag(root);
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
    protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the item is accepted. Any other id returns false and changes nothing.
        switch (variableId) {
            case BR.item:
                setItem((tc.agri.qsc.data.Attachment) variable);
                return true;
        }
        return false;
    }

    public void setItem(tc.agri.qsc.data.Attachment Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public tc.agri.qsc.data.Attachment getItem() {
        return this.mItem;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        java.lang.String itemThumb = null;
        tc.agri.qsc.data.Attachment item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves name and thumb null; the thumbnail then shows the placeholder.
            if (item != null) {
                // read item.name
                itemName = item.name;
                // read item.thumb
                itemThumb = item.thumb;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The handler reads the attachment back from the view's tag.
            this.thumbnailView.setTag(item);
            if (getBuildSdkInt() >= 4) {
                this.thumbnailView.setContentDescription(itemName);
            }
            android.databinding.adapters.GlideImageViewBindingAdapter.setImageURL(this.thumbnailView, itemThumb, getDrawableFromResource(this.thumbnailView, android.R.drawable.ic_menu_gallery), getDrawableFromResource(this.thumbnailView, R.drawable.ic_pic_error));
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener is created on the first full rebind and reused afterwards.
            this.thumbnailView.setOnClickListener(mOnClickListener == null ? (mOnClickListener = new OnClickListenerImpl()) : mOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        @Override
        public void onClick(android.view.View arg0) {
            tc.agri.qsc.layout.CreateProductProcFragment.willShowAttach(arg0);
        }
    }

    public static ItemTcAgriQscProductProcAttachmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriQscProductProcAttachmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemTcAgriQscProductProcAttachmentBinding>inflate(inflater, tc.agriculture.R.layout.item_tc_agri_qsc_product_proc_attachment, root, attachToRoot, bindingComponent);
    }

    public static ItemTcAgriQscProductProcAttachmentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriQscProductProcAttachmentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.agriculture.R.layout.item_tc_agri_qsc_product_proc_attachment, null, false), bindingComponent);
    }

    public static ItemTcAgriQscProductProcAttachmentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriQscProductProcAttachmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // the root view must carry this layout's tag
        if (!"layout/item_tc_agri_qsc_product_proc_attachment_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQscProductProcAttachmentBinding(bindingComponent, view);
    }
}
