/*
 * Binds one attachment and a detail fragment to a row that holds a thumbnail inside a clickable
 * layout. setItem and setFragment each set their own dirty bit and request a rebind.
 * executeBindings rebinds the thumbnail and the tag when the item changed, and the click listener
 * when the fragment changed. The layout has a click handler only while a fragment is set; clicks
 * pass the clicked view, whose tag is the attachment, to the static willShowAttach on
 * ProductTestDetailFragment.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agri.qsc.layout.ProductTestDetailFragment;
import tc.agriculture.R;

public class ItemTcAgriQscProductTestAttachmentBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
            
    private static final android.util.SparseIntArray sViewsWithIds = null;
    
    private final android.widget.RelativeLayout attachLayout;
    
    private final android.widget.ImageView thumbView;
    
    // variables
    private tc.agri.qsc.layout.ProductTestDetailFragment mFragment;
    
    private tc.agri.qsc.data.Attachment mItem;
    // listeners
    private OnClickListenerImpl showAttachListener;
    
    /**
     * Bits: 0x1 item, 0x2 fragment, 0x4 full invalidation, which the constructor sets through
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ItemTcAgriQscProductTestAttachmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Maps the layout's two views, with the layout at index 0 and the thumbnail at 1, then
        // clears their tags so the item can be stored there later.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.attachLayout = (android.widget.RelativeLayout) bindings[0];
        this.attachLayout.setTag(null);
        this.thumbView = (android.widget.ImageView) bindings[1];
        this.thumbView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
     * Id 4 sets the fragment and id 7 sets the item; other ids return false and change nothing.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 4 :
                setFragment((tc.agri.qsc.layout.ProductTestDetailFragment) variable);
                break;
            case 7 :
                setItem((tc.agri.qsc.data.Attachment) variable);
                break;
            default:
                variableSet = false;
                break;
        }    return variableSet;
    }
    
    public void setFragment(tc.agri.qsc.layout.ProductTestDetailFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public tc.agri.qsc.layout.ProductTestDetailFragment getFragment() {
        return mFragment;
    }
    public void setItem(tc.agri.qsc.data.Attachment item) {
        this.mItem = item;
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        tc.agri.qsc.data.Attachment item = mItem;
        tc.agri.qsc.layout.ProductTestDetailFragment fragment = mFragment;
        java.lang.String itemThumb = null;
        android.view.View.OnClickListener fragmentOnClickTcAgriQscLayoutProductTestDetailFragmentShowAttachListener = null;
    
        // Mask 0x5 covers an item change or full invalidation. The item's public name and thumb
        // fields are read directly, and a null item leaves both null.
        if ((dirtyFlags & 0x5L) != 0) {
    
                if (item != null) {
                    // read item.name
                    itemName = item.name;
                    // read item.thumb
                    itemThumb = item.thumb;
                }
        }
        // Mask 0x6 covers a fragment change or full invalidation. One listener instance is created
        // lazily and reused, and setValue returns it only for a non-null fragment, so a null
        // fragment yields a null listener.
        if ((dirtyFlags & 0x6L) != 0) {
    
                if (fragment != null) {
                    // read fragment::willShowAttach
                    fragmentOnClickTcAgriQscLayoutProductTestDetailFragmentShowAttachListener = (((showAttachListener == null) ? (showAttachListener = new OnClickListenerImpl()) : showAttachListener)).setValue(fragment);
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
    
            this.attachLayout.setTag(item);
            // Loads the thumbnail URL with the system gallery drawable and the app's ic_pic_error
            // drawable as the extra drawables. The item name becomes the content description on
            // SDK 4 and above.
            android.databinding.adapters.GlideImageViewBindingAdapter.setImageURL(this.thumbView, itemThumb, getDrawableFromResource(this.thumbView, android.R.drawable.ic_menu_gallery), getDrawableFromResource(this.thumbView, R.drawable.ic_pic_error));
            if(getBuildSdkInt() >= 4) {
                this.thumbView.setContentDescription(itemName);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
    
            // Assigning a listener that may be null also removes any earlier handler once the
            // fragment has been cleared.
            this.attachLayout.setOnClickListener(fragmentOnClickTcAgriQscLayoutProductTestDetailFragmentShowAttachListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private tc.agri.qsc.layout.ProductTestDetailFragment value;
        /**
         * Stores the fragment and returns this listener, or returns null for a null fragment, so
         * that the caller attaches nothing in that case.
         */
        public OnClickListenerImpl setValue(tc.agri.qsc.layout.ProductTestDetailFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Passes only the clicked view to the static handler; the stored fragment is not read
         * here.
         */
        public void onClick(android.view.View arg0) {
            ProductTestDetailFragment.willShowAttach(arg0);
        }
    }
    public static ItemTcAgriQscProductTestAttachmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscProductTestAttachmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemTcAgriQscProductTestAttachmentBinding)DataBindingUtil.<ItemTcAgriQscProductTestAttachmentBinding>inflate(inflater, tc.agriculture.R.layout.item_tc_agri_qsc_product_test_attachment, root, attachToRoot, bindingComponent);
    }
    public static ItemTcAgriQscProductTestAttachmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQscProductTestAttachmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.agriculture.R.layout.item_tc_agri_qsc_product_test_attachment, null, false), bindingComponent);
    }
    public static ItemTcAgriQscProductTestAttachmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a root that carries this layout's marker tag; any other tag, including null,
     * throws a RuntimeException.
     */
    public static ItemTcAgriQscProductTestAttachmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_tc_agri_qsc_product_test_attachment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQscProductTestAttachmentBinding(bindingComponent, view);
    }
}
