/*
 * Binds one travel-record item to its row, a card holding date, day, applicant name, location, a
 * trip-status icon and label, and a type label. A setter stores the item or click listener, sets a
 * dirty bit and requests a rebind. executeBindings later takes those bits and writes only the
 * views they affect. The status icon and text come from tripStatus: 0 gives the waiting pair, 1
 * the passed pair, and any other value the not-passed pair. The item is also stored as the card's
 * tag.
 */
package tc.agriculture.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import tc.agri.registration.models.Traval;
import tc.agri.registration.traval.TravalUtil;
import tc.agriculture.R;

/**
 * Bit 0x1 marks a new item, 0x2 a new click listener and 0x4 a full refresh. Higher bits only
 * record which branch of a condition was taken.
 */
public class ItemTravalLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.ImageView imageViewState;
    @NonNull
    private final android.support.v7.widget.CardView boundView0;
    @NonNull
    private final android.widget.LinearLayout boundView1;
    @NonNull
    public final android.widget.TextView textViewDate;
    @NonNull
    public final android.widget.TextView textViewDay;
    @NonNull
    public final android.widget.TextView textViewLocation;
    @NonNull
    public final android.widget.TextView textViewName;
    @NonNull
    public final android.widget.TextView textViewState;
    @NonNull
    public final android.widget.TextView textViewType;
    /**
     * Null is allowed; executeBindings then shows null texts and the waiting status.
     */
    @Nullable
    private Traval.ItemsBean mItem;
    @Nullable
    private View.OnClickListener mOnClickListener;

    /**
     * Only bind() and the inflate methods call this, once the root view's tag is known to be
     * valid. The trailing 0 passed to super means no observable fields are watched, so the item's
     * own later changes never trigger a rebind.
     */
    public ItemTravalLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Finds the 9 tagged views in the layout, indexed by the number each was tagged with;
        // index 0 is the card root.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.imageViewState = (android.widget.ImageView) bindings[4];
        // Clearing the binding tags keeps the tag string on each view from being read as data, and
        // frees the root card's tag to hold the item later.
        this.imageViewState.setTag(null);
        this.boundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (android.widget.LinearLayout) bindings[1];
        this.boundView1.setTag(null);
        this.textViewDate = (android.widget.TextView) bindings[3];
        this.textViewDate.setTag(null);
        this.textViewDay = (android.widget.TextView) bindings[2];
        this.textViewDay.setTag(null);
        this.textViewLocation = (android.widget.TextView) bindings[8];
        this.textViewLocation.setTag(null);
        this.textViewName = (android.widget.TextView) bindings[7];
        this.textViewName.setTag(null);
        this.textViewState = (android.widget.TextView) bindings[5];
        this.textViewState.setTag(null);
        this.textViewType = (android.widget.TextView) bindings[6];
        this.textViewType.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs, so pending item or listener bits are dropped, but 0x4 already
     * covers both.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit, including 0x4 from invalidateAll, has not yet been consumed by
        // executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 7 is the item and 8 the listener; any other id returns false so the caller can
     * try elsewhere. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setItem((Traval.ItemsBean) variable);
        }
        else if (8 == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is assigned before the bit is set, so a rebind that sees 0x1 also sees the new
     * item.
     */
    public void setItem(@Nullable Traval.ItemsBean Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public Traval.ItemsBean getItem() {
        return mItem;
    }
    public void setOnClickListener(@Nullable View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * Nothing is registered for observation, so no field change can dirty this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the dirty bits under the lock, so a setter running during the rebind sets
     * fresh bits for the next pass instead of losing them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemApplyName = null;
        java.lang.String itemDate = null;
        boolean itemNeed = false;
        java.lang.String itemDay = null;
        int itemNeedViewVISIBLEViewGONE = 0;
        boolean itemTripStatusInt0 = false;
        android.graphics.drawable.Drawable itemTripStatusDrawable = null;
        java.lang.String itemTripStatusText = null;
        int itemTripStatus = 0;
        boolean itemTripStatusInt1 = false;
        android.graphics.drawable.Drawable itemTripStatusInt1Drawable = null;
        java.lang.String itemTripStatusInt1Text = null;
        tc.agri.registration.models.Traval.ItemsBean item = mItem;
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        // 0x5 means the item changed or everything was invalidated; only then are the item's
        // values read.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item the defaults stay: strings null, need false and tripStatus 0,
                // which shows the waiting icon and the not_approval text.
                if (item != null) {
                    // read item.applyName
                    itemApplyName = item.getApplyName();
                    // read item.date
                    itemDate = item.getDate();
                    // read item.need
                    itemNeed = item.isNeed();
                    // read item.day
                    itemDay = item.getDay();
                    // read item.tripStatus
                    itemTripStatus = item.getTripStatus();
                }
            // Records the need branch in 0x100 (true) or 0x80 (false); these bits are not tested
            // again later.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemNeed) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read item.need ? View.VISIBLE : View.GONE
                itemNeedViewVISIBLEViewGONE = itemNeed ? View.VISIBLE : View.GONE;


                // read item.tripStatus == 0
                itemTripStatusInt0 = (itemTripStatus) == (0);
            // When tripStatus is 0, bits 0x10 and 0x400 are set. Any other status sets 0x8, which
            // asks for the ==1 drawable, and 0x200, which asks for the ==1 text.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemTripStatusInt0) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // The ==1 test only runs when a nonzero status needs it. For example, tripStatus 2 sets
        // 0x208, is not 1, and gives ic_approve_disagree with not_pass.
        if((dirtyFlags & 0x208L) != 0) {



                // read item.tripStatus == 1
                itemTripStatusInt1 = (itemTripStatus) == (1);
            if((dirtyFlags & 0x8L) != 0) {
                if(itemTripStatusInt1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x200L) != 0) {
                if(itemTripStatusInt1) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // The drawable is resolved against imageViewState's context, so theme-dependent
            // resources match that view.
            if((dirtyFlags & 0x8L) != 0) {

                // read item.tripStatus == 1 ? ic_approve_agree : ic_approve_disagree
                itemTripStatusInt1Drawable = itemTripStatusInt1 ? getDrawableFromResource(imageViewState, R.drawable.ic_approve_agree) : getDrawableFromResource(imageViewState, R.drawable.ic_approve_disagree);
            }
            if((dirtyFlags & 0x200L) != 0) {

                // read item.tripStatus == 1 ? passed : not_pass
                itemTripStatusInt1Text = itemTripStatusInt1 ? textViewState.getResources().getString(R.string.passed) : textViewState.getResources().getString(R.string.not_pass);
            }
        }

        // itemTripStatusInt1Drawable and Text were filled above only when the status was nonzero,
        // which is exactly when this branch reads them.
        if ((dirtyFlags & 0x5L) != 0) {

                // read item.tripStatus == 0 ? ic_approve_wating : (item.tripStatus == 1 ? ic_approve_agree : ic_approve_disagree)
                itemTripStatusDrawable = itemTripStatusInt0 ? getDrawableFromResource(imageViewState, R.drawable.ic_approve_wating) : itemTripStatusInt1Drawable;
                // read item.tripStatus == 0 ? not_approval : (item.tripStatus == 1 ? passed : not_pass)
                itemTripStatusText = itemTripStatusInt0 ? textViewState.getResources().getString(R.string.not_approval) : itemTripStatusInt1Text;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewState, itemTripStatusDrawable);
            // Putting the item on the card's tag makes it reachable from the view passed to the
            // card's click listener.
            this.boundView0.setTag(item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDate, itemDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDay, itemDay);
            // The location text is set through TravalUtil from the whole item, which may be null,
            // rather than from one string.
            TravalUtil.setTravalData(this.textViewLocation, item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewName, itemApplyName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewState, itemTripStatusText);
            // The type label is removed with GONE when need is false, so it takes no space in the
            // row.
            this.textViewType.setVisibility(itemNeedViewVISIBLEViewGONE);
        }
        // 0x6 refreshes the listener on a listener change or a full refresh; a null listener is
        // passed to setOnClickListener as it is.
        if ((dirtyFlags & 0x6L) != 0) {

            this.boundView0.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * With a parent, DataBindingUtil inflates the layout and builds the binding. attachToRoot
     * decides whether the row is added to that parent.
     */
    @NonNull
    public static ItemTravalLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTravalLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemTravalLayoutBinding>inflate(inflater, tc.agriculture.R.layout.item_traval_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTravalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then checks the root tag in bind().
     */
    @NonNull
    public static ItemTravalLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.agriculture.R.layout.item_traval_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ItemTravalLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTravalLayoutBinding bind(@NonNull android.view.View view, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string. Any other view, or one with no tag, throws
        // before a binding is built.
        if (!"layout/item_traval_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTravalLayoutBinding(bindingComponent, view);
    }
}
