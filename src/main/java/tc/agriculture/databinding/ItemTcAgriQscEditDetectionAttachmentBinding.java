/*
 * Shows one Attachment as a thumbnail tile with a delete button. executeBindings reads the
 * attachment's thumb and name, loads the thumb into boundView1 through the Glide adapter and uses
 * the name as that image's content description. Both the tile root and the button carry the
 * attachment as their tag. Two static listener classes pass the clicked view to
 * CreateProductTestFragment.willShowAttach or willDeleteAttach. Dirty bits work as in the other
 * bindings: setItem sets 0x1, invalidateAll sets 0x2, and executeBindings reads and clears them
 * under a lock on the binding.
 */
package tc.agriculture.databinding;

import tc.agriculture.R;

public class ItemTcAgriQscEditDetectionAttachmentBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because every mapped view here is found through its layout tag.
        sViewsWithIds = null;
    }
    // views
    public final android.widget.ImageButton imageButton;
    private final android.widget.RelativeLayout boundView0;
    private final android.widget.ImageView boundView1;
    // variables
    private tc.agri.qsc.data.Attachment mItem;
    // listeners
    private OnClickListenerImpl deleteAttachListener;
    private OnClickListenerImpl1 showAttachListener;

    private long mDirtyFlags = -1L;

    public ItemTcAgriQscEditDetectionAttachmentBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root layout, 1 the image and 2 the delete button.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageButton = (android.widget.ImageButton) bindings[2];
        this.imageButton.setTag(null);
        this.boundView0 = (android.widget.RelativeLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (android.widget.ImageView) bindings[1];
        this.boundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops a pending 0x1, which is harmless because the 0x3 mask below
                // still covers the item work.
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

    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Only id 7 is handled; a value that is not an Attachment throws ClassCastException on
            // the cast.
            case 7 :
                setItem((tc.agri.qsc.data.Attachment) variable);
                return true;
        }
        return false;
    }

    public void setItem(tc.agri.qsc.data.Attachment Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps any pending full-invalidation bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public tc.agri.qsc.data.Attachment getItem() {
        return mItem;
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
            // Clearing the flags under the lock lets a concurrent setItem schedule a new pass
            // instead of being lost.
            mDirtyFlags = 0;
        }
        tc.agri.qsc.data.Attachment mItem = this.mItem;
        java.lang.String itemThumb = null;
        java.lang.String itemName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null attachment leaves both the thumb and the name null, so the image and its
                // description are bound to null.
                if (mItem != null) {
                    // read Item.thumb
                    itemThumb = mItem.thumb;
                    // read Item.name
                    itemName = mItem.name;
                }
        }
        // Same mask as the read block above, so the views are updated exactly when new values were
        // read.
        if ((dirtyFlags & 0x3L) != 0) {

            this.imageButton.setTag(mItem);
            // Both clickable views carry the same attachment, so either handler gets it from the
            // view argument it receives.
            this.boundView0.setTag(mItem);
            // Placeholder and error drawables are resolved from resources on each pass; a null
            // thumb is passed through to the adapter unchanged.
            android.databinding.adapters.GlideImageViewBindingAdapter.setImageURL(this.boundView1, itemThumb, getDrawableFromResource(this.boundView1, android.R.drawable.ic_menu_gallery), getDrawableFromResource(this.boundView1, R.drawable.ic_pic_error));
            // setContentDescription exists only from API level 4 on, so older builds skip the
            // name.
            if (getBuildSdkInt() >= 4) {
                this.boundView1.setContentDescription(itemName);
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached only on a full invalidation, because neither listener depends on the item.
            this.imageButton.setOnClickListener((deleteAttachListener == null) ? (deleteAttachListener = new OnClickListenerImpl()) : deleteAttachListener);
            this.boundView0.setOnClickListener((showAttachListener == null) ? (showAttachListener = new OnClickListenerImpl1()) : showAttachListener);
        }
    }

    public static ItemTcAgriQscEditDetectionAttachmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscEditDetectionAttachmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemTcAgriQscEditDetectionAttachmentBinding>inflate(inflater, R.layout.item_tc_agri_qsc_edit_detection_attachment, root, attachToRoot, bindingComponent);
    }
    public static ItemTcAgriQscEditDetectionAttachmentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscEditDetectionAttachmentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_tc_agri_qsc_edit_detection_attachment, null, false), bindingComponent);
    }
    public static ItemTcAgriQscEditDetectionAttachmentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscEditDetectionAttachmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_tc_agri_qsc_edit_detection_attachment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQscEditDetectionAttachmentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): static bindings, set by invalidateAll
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The class is static and holds no state, so one instance serves every rebind and forwards
         * only the clicked view.
         */
        @Override
        public void onClick(android.view.View arg0) {
            tc.agri.qsc.layout.CreateProductTestFragment.willDeleteAttach(arg0);
        }
    }
    /**
     * Same pattern as the delete listener, but for a tap on the whole tile.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        @Override
        public void onClick(android.view.View arg0) {
            tc.agri.qsc.layout.CreateProductTestFragment.willShowAttach(arg0);
        }
    }
}
