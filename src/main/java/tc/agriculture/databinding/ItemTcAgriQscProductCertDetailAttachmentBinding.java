/*
 * Binds one attachment to a row made of a layout container and a thumbnail image, and sends taps
 * on the row to ProductCertDetailFragment.willShowAttach. setItem stores the attachment and marks
 * bit 0x1 dirty, and invalidateAll marks bit 0x2. executeBindings clears the flags and copies the
 * attachment's name and thumb into the views. Bit 0x2 also installs the click listener, so the
 * listener is set after construction and after any full invalidation, but not for each new item.
 * Every static inflate and bind method ends in the constructor, which maps the two views and
 * schedules the first bind.
 */
package tc.agriculture.databinding;

import tc.agriculture.R;

public class ItemTcAgriQscProductCertDetailAttachmentBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout attachmentLayout;
    private final android.widget.ImageView thumbnailView;
    // variables
    private tc.agri.qsc.data.Attachment mItem;
    // listeners
    private OnClickListenerImpl mOnClickListener;
    /**
     * Bit 0x1 means the item changed and bit 0x2 means everything must be rebound; the
     * constructor's invalidateAll call replaces the starting -1 with 0x2.
     */
    private long mDirtyFlags = -1;

    public ItemTcAgriQscProductCertDetailAttachmentBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root)
    {

        super(bindingComponent, root, 0);

        // The count 2 matches the two slots read below: slot 0 is the root layout and slot 1 is
        // the thumbnail.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.attachmentLayout = (android.widget.RelativeLayout) bindings[0];
        // The tag is cleared here so that executeBindings can later reuse the layout's tag to hold
        // the current attachment.
        this.attachmentLayout.setTag(null);
        this.thumbnailView = (android.widget.ImageView) bindings[1];
        this.thumbnailView.setTag(null);
            this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll()
    {

        synchronized(this) {
                // This assigns rather than ORs, but the rebind mask 0x3 includes 0x2, so a pending
                // item change is still rebound.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings()
    {

        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId)
    {

        return false;
    }


    public boolean setVariable(int variableId, Object variable)
    {

            switch(variableId)
            {
                // Variable id 7 is the item and any other id returns false; a value that is not an
                // Attachment throws ClassCastException at the cast.
                case 7 :
                {

                        setItem((tc.agri.qsc.data.Attachment) variable);
                }
                return true;
            }

        return false;
    }

    public void setItem(tc.agri.qsc.data.Attachment Item) {

            this.mItem = Item;
        synchronized(this) {
            // Only bit 0x1 is added, so the next pass refreshes the tag, image and description but
            // leaves the click listener as it is.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * @return The data binding variable value
     */
    public tc.agri.qsc.data.Attachment getItem() {

        return this.mItem;
    }

    @Override
    protected void executeBindings()
    {

        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed together under the lock, so a setItem that arrives
            // during binding marks a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        java.lang.String itemThumb = null;
        tc.agri.qsc.data.Attachment item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item, name and thumb stay null and are still passed to the views,
                // which clears what a recycled row showed before.
                if (item != null) {
                    // read item.name
                    itemName = item.name;
                    // read item.thumb
                    itemThumb = item.thumb;
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // The click handler receives only the clicked view, so the attachment travels on
                // its tag; setting the tag on every rebind keeps a reused row pointing at its
                // current item.
                this.attachmentLayout.setTag(item);
                android.databinding.adapters.GlideImageViewBindingAdapter.setImageURL(this.thumbnailView, itemThumb, getDrawableFromResource(this.thumbnailView, android.R.drawable.ic_menu_gallery), getDrawableFromResource(this.thumbnailView, R.drawable.ic_pic_error));
                // setContentDescription exists from API level 4, so builds below that skip the
                // description.
                if (getBuildSdkInt() >= 4) {
                    this.thumbnailView.setContentDescription(itemName);
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

                // The listener holds no state, so one instance is created on first need and reused
                // across full rebinds.
                OnClickListenerImpl mOnClickListenerInItemOnClickListenerImpl = mOnClickListener;
                if ((mOnClickListenerInItemOnClickListenerImpl) == null) {
                    mOnClickListenerInItemOnClickListenerImpl = mOnClickListener = new OnClickListenerImpl();
                }

                this.attachmentLayout.setOnClickListener(mOnClickListenerInItemOnClickListenerImpl);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        @Override
        public void onClick(android.view.View arg0) 
        {

            tc.agri.qsc.layout.ProductCertDetailFragment.willShowAttach(arg0);
        }
    }

    public static ItemTcAgriQscProductCertDetailAttachmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot)
    {

        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriQscProductCertDetailAttachmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent)
    {

        return android.databinding.DataBindingUtil.<ItemTcAgriQscProductCertDetailAttachmentBinding>inflate(inflater, tc.agriculture.R.layout.item_tc_agri_qsc_product_cert_detail_attachment, root, attachToRoot, bindingComponent);
    }

    public static ItemTcAgriQscProductCertDetailAttachmentBinding inflate(android.view.LayoutInflater inflater)
    {

        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriQscProductCertDetailAttachmentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent)
    {

        // Inflates with no parent and without attaching, then runs the tag check in bind.
        return bind(inflater.inflate(tc.agriculture.R.layout.item_tc_agri_qsc_product_cert_detail_attachment, null, false), bindingComponent);
    }

    public static ItemTcAgriQscProductCertDetailAttachmentBinding bind(android.view.View view)
    {

        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriQscProductCertDetailAttachmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) 
    {

        // the root view must carry this layout's tag
        if (!"layout/item_tc_agri_qsc_product_cert_detail_attachment_0".equals(view.getTag())) {
            // For example, a view inflated from a different item layout carries a different tag,
            // so the check throws before any views are mapped.
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQscProductCertDetailAttachmentBinding(bindingComponent, view);
    }
}
