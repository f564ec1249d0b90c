/*
 * Binds a single String to one image button: the string becomes the button's content description
 * and is handed to GlideImageViewBindingAdapter.setImageURL, and taps on the button go to
 * PhotoFragment.willShowPhoto. setItem sets bit 0x1 and invalidateAll sets bit 0x2 in mDirtyFlags.
 * executeBindings takes and clears those bits under the lock, reloads description and image for
 * either bit, and attaches the listener only for 0x2. The static inflate and bind methods create
 * the binding from the item_tc_agri_uar_photo layout after checking the root's tag.
 */
package tc.agriculture.databinding;

public class ItemTcAgriUarPhotoBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Made on the first invalidate-all pass and reused after that.
     */
    private OnClickListenerImpl mFragmentWillShowPhotoAndroidViewViewOnClickListener;
    /**
     * The only bound view, at binding index 0.
     */
    private final android.widget.ImageButton mboundView0;
    // variables
    private java.lang.String mItem;
    // requirement flags, include invalidate any
    private long mDirtyFlags = -1;

    /**
     * Writing 0x2 over the flags loses nothing, because 0x2 alone triggers both the image block
     * and the listener block.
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
        // True for any remaining bit, including the starting value -1.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public ItemTcAgriUarPhotoBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // A count of 1 means the button is the only view looked up.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = ((android.widget.ImageButton) bindings[0]);
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs a first pass so the button has its listener before any item arrives.
        invalidateAll();
    }

    /**
     * Id 7 casts to String, so any other type passed under that id throws ClassCastException;
     * other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case 7 :
                setItem((java.lang.String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * ORs in 0x1, so the next pass reloads description and image but reattaches the listener only
     * if 0x2 is also pending.
     */
    public void setItem(java.lang.String Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public java.lang.String getItem() {
        return mItem;
    }

    /**
     * No observable fields are registered, so field changes are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together under the lock keeps a concurrent setItem's bit
        // for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String item = mItem;

        // The same string feeds both the description and the image; a null item is passed to both
        // as it is.
        if ((dirtyFlags & 0x3L) != 0) {
                // setContentDescription is called only when getBuildSdkInt() reports level 4 or
                // higher; below that, only the image is set.
                if (getBuildSdkInt() >= 4) {
                    this.mboundView0.setContentDescription(item);
                }
                android.databinding.adapters.GlideImageViewBindingAdapter.setImageURL(this.mboundView0, item);
        }
        // Example: flags 0x1 give 0x1 & 0x2 = 0, so the listener is skipped; flags 0x2 install it.
        if ((dirtyFlags & 0x2L) != 0) {
                if (this.mFragmentWillShowPhotoAndroidViewViewOnClickListener == null) {
                    this.mFragmentWillShowPhotoAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                this.mboundView0.setOnClickListener(this.mFragmentWillShowPhotoAndroidViewViewOnClickListener);
        }
    }

    public static ItemTcAgriUarPhotoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriUarPhotoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemTcAgriUarPhotoBinding>inflate(inflater, tc.agriculture.R.layout.item_tc_agri_uar_photo, root, attachToRoot, bindingComponent);
    }

    public static ItemTcAgriUarPhotoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, then runs the tag check in bind.
     */
    public static ItemTcAgriUarPhotoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.agriculture.R.layout.item_tc_agri_uar_photo, null, false), bindingComponent);
    }

    public static ItemTcAgriUarPhotoBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriUarPhotoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal this layout's marker string exactly; anything else, null included,
        // throws before any binding is created.
        if (!"layout/item_tc_agri_uar_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriUarPhotoBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): invalidate all
    flag mapping end*/

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Forwards the tapped button to the static PhotoFragment.willShowPhoto.
         */
        @Override
        public void onClick(android.view.View arg0) {
            tc.agri.task.uar.PhotoFragment.willShowPhoto(arg0);
        }
    }

}
