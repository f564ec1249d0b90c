/*
 * Binds one Attachment to a row with a thumbnail image and a delete button. The thumbnail is
 * loaded from item.thumb through GlideImageViewBindingAdapter, with the system gallery icon and
 * the ic_pic_error picture passed as its two extra drawables, and item.name becomes its content
 * description. The row and the button both carry the Attachment as their tag. Tapping the row
 * calls CreateProductCertFragment.willShowAttach, and tapping the button calls willDeleteAttach,
 * each with the tapped view. setItem sets bit 0x1 and invalidateAll sets bit 0x2, and the
 * listeners are attached only on 0x2.
 */
package tc.agriculture.databinding;

import android.databinding.adapters.GlideImageViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import tc.agri.qsc.data.Attachment;
import tc.agriculture.R;

public class ItemTcAgriQscProductCertAttachmentBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout attachmentRow;
    @NonNull
    public final android.widget.ImageButton imageButton;
    @NonNull
    private final android.widget.ImageView thumbView;
    // variables
        private Attachment mItem;
    /**
     * Two lazily created listeners: OnClickListenerImpl handles delete and OnClickListenerImpl1
     * handles show. The number in the class name does not match the order of the views.
     */
    private ItemTcAgriQscProductCertAttachmentBinding.OnClickListenerImpl mDeleteAttachListener;
    private ItemTcAgriQscProductCertAttachmentBinding.OnClickListenerImpl1 mShowAttachListener;

    private long mDirtyFlags = 0xffffffffffffffffL;
    public ItemTcAgriQscProductCertAttachmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings indexes the row at 0, the thumbnail at 1 and the button at 2. The assignment
        // order here differs, but the indices decide which view is which.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageButton = (android.widget.ImageButton) bindings[2];
        this.imageButton.setTag(null);
        this.attachmentRow = (android.widget.RelativeLayout) bindings[0];
        this.attachmentRow.setTag(null);
        this.thumbView = (android.widget.ImageView) bindings[1];
        this.thumbView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the mask with 0x2; item views are still rebound because executeBindings tests 0x3
     * for them.
     */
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 7 is accepted, with a cast to Attachment that throws ClassCastException on another
     * type; other ids return false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (7 == variableId) {
                setItem((Attachment) variable);
            }
            else {
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the dirty bit, so the rebind that the bit triggers sees the new
     * attachment.
     */
    public void setItem(@Nullable Attachment item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public Attachment getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the mask under the lock before updating views, so a concurrent setItem
     * schedules another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemThumb = null;
        java.lang.String itemName = null;
        tc.agri.qsc.data.Attachment item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item, thumb and name stay null, so a null URL reaches the image
                // adapter and the content description is set to null.
                if (item != null) {
                    // read item.thumb
                    itemThumb = item.thumb;
                    // read item.name
                    itemName = item.name;
                }
        }
        // Both tags are set to the same Attachment, so the show and delete handlers can each reach
        // it from the view they receive.
        if ((dirtyFlags & 0x3L) != 0) {

            // read item
            imageButton.setTag(item);
            // read item
            attachmentRow.setTag(item);
            // The first drawable is the system gallery icon and the second is the app's error
            // picture; the URL is item.thumb, not a full-size file.
            GlideImageViewBindingAdapter.setImageURL(this.thumbView, itemThumb,
                    getDrawableFromResource(thumbView, android.R.drawable.ic_menu_gallery),
                    getDrawableFromResource(thumbView, R.drawable.ic_pic_error));
            // setContentDescription exists only from API level 4, hence the SDK check.
            if (getBuildSdkInt() >= 4) {
                thumbView.setContentDescription(itemName);
            }
        }
        // The listeners depend on no item data, so they are attached only on a full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {

                if (this.attachmentRow != null) {
                    // read willShowAttach
                    this.attachmentRow.setOnClickListener(((mShowAttachListener == null) ? (mShowAttachListener = new ItemTcAgriQscProductCertAttachmentBinding.OnClickListenerImpl1()) : mShowAttachListener));
                }
                if (this.imageButton != null) {
                    // read willDeleteAttach
                    this.imageButton.setOnClickListener(((mDeleteAttachListener == null) ? (mDeleteAttachListener = new ItemTcAgriQscProductCertAttachmentBinding.OnClickListenerImpl()) : mDeleteAttachListener));
                }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{

        @Override
        public void onClick(View arg0) {
            // Receives the tapped row, whose tag is the bound Attachment.
            tc.agri.qsc.layout.CreateProductCertFragment.willShowAttach(arg0);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{

        @Override
        public void onClick(View arg0) {
            // Receives the tapped button, whose tag is the bound Attachment.
            tc.agri.qsc.layout.CreateProductCertFragment.willDeleteAttach(arg0);
        }
    }
    @NonNull
    public static ItemTcAgriQscProductCertAttachmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTcAgriQscProductCertAttachmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemTcAgriQscProductCertAttachmentBinding>inflate(inflater, R.layout.item_tc_agri_qsc_product_cert_attachment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTcAgriQscProductCertAttachmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTcAgriQscProductCertAttachmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds directly.
        return bind(inflater.inflate(R.layout.item_tc_agri_qsc_product_cert_attachment, null, false), bindingComponent);
    }
    @NonNull
    public static ItemTcAgriQscProductCertAttachmentBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTcAgriQscProductCertAttachmentBinding bind(@NonNull android.view.View view, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // The view's tag must equal this layout's marker string; otherwise a RuntimeException
        // reports the tag it found.
        if (!"layout/item_tc_agri_qsc_product_cert_attachment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQscProductCertAttachmentBinding(bindingComponent, view);
    }
}
