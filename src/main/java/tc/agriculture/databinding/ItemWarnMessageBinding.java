/*
 * Binds one warning message to its row: title, content and send time as text, plus a second text
 * view whose background shows the read status. The item is registered as an observable through
 * local field id 0. A property change on it dirties the binding through onFieldChange, as well as
 * the setters and invalidateAll. executeBindings then takes the dirty bits and updates only the
 * affected views.
 */
package tc.agriculture.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import tc.agri.harvest.modes.WarningMessages;

/**
 * Bit 0x1 marks the whole item changed, 0x2 a new listener, 0x4 a change to item property 10 and
 * 0x8 a full refresh. Bits 0x10 and 0x20 only record the readStatus branch.
 */
public class ItemWarnMessageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout boundView0;
    @NonNull
    private final android.widget.TextView boundView1;
    @NonNull
    public final android.widget.TextView textViewContent;
    @NonNull
    public final android.widget.TextView textViewDate;
    @NonNull
    public final android.widget.TextView textViewTitle;
    @Nullable
    private WarningMessages.ItemsBean mItem;
    @Nullable
    private View.OnClickListener mOnClickListener;

    public ItemWarnMessageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, the one setItem fills through updateRegistration(0,
        // ...).
        super(bindingComponent, root, 1);
        // Maps the 5 tagged views by their numeric tags; index 1 is the text view whose background
        // tracks read status.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (android.widget.TextView) bindings[1];
        this.boundView1.setTag(null);
        this.textViewContent = (android.widget.TextView) bindings[4];
        this.textViewContent.setTag(null);
        this.textViewDate = (android.widget.TextView) bindings[3];
        this.textViewDate.setTag(null);
        this.textViewTitle = (android.widget.TextView) bindings[2];
        this.textViewTitle.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites pending bits; 0x8 alone still triggers every update block.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean hasPendingBindings() {
        // Any unconsumed dirty bit, from a setter or a property change, counts as pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 7 takes the message item and 8 the listener; other ids report false. Values of the wrong
     * type fail at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setItem((WarningMessages.ItemsBean) variable);
        }
        else if (8 == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable WarningMessages.ItemsBean Item) {
        // Swaps the observed object before storing the field, so later property changes come from
        // the new item and not the old one.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public WarningMessages.ItemsBean getItem() {
        return mItem;
    }
    /**
     * The listener is not observed; only the setter and invalidateAll mark it dirty.
     */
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
     * Only local field 0, the registered item, is handled; any other id is ignored and reports no
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((WarningMessages.ItemsBean) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means every property may have changed, so the whole item is rebound. Id 10 sets
     * only 0x4, which refreshes the read-status background alone. Other ids return false and
     * request nothing.
     */
    private boolean onChangeItem(WarningMessages.ItemsBean Item, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 10: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the dirty bits and clears them under the lock, so changes that arrive during the
     * rebind wait for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemContent = null;
        java.lang.String itemSendTime = null;
        java.lang.String itemTitle = null;
        tc.agri.harvest.modes.WarningMessages.ItemsBean item = mItem;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        int itemReadStatus = 0;
        boolean itemReadStatusInt0 = false;
        int itemReadStatusColor = 0;

        // 0xd covers item, property 10 or full refresh, which are the only cases that can change
        // the background.
        if ((dirtyFlags & 0xdL) != 0) {



                // A null item leaves readStatus at 0, so the row gets the highlighted background.
                if (item != null) {
                    // read item.readStatus
                    itemReadStatus = item.getReadStatus();
                }


                // read item.readStatus == 0
                itemReadStatusInt0 = (itemReadStatus) == (0);
            if((dirtyFlags & 0xdL) != 0) {
                if(itemReadStatusInt0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read item.readStatus == 0 ? @android:color/holo_orange_light : @android:color/transparent
                itemReadStatusColor = itemReadStatusInt0 ? getColorFromResource(boundView1, android.R.color.holo_orange_light) : getColorFromResource(boundView1, android.R.color.transparent);
        }

        // 0x9 leaves out 0x4, so a change to property 10 alone does not reread title, content or
        // send time.
        if ((dirtyFlags & 0x9L) != 0) {



                if (item != null) {
                    // read item.content
                    itemContent = item.getContent();
                    // read item.sendTime
                    itemSendTime = item.getSendTime();
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The item rides on the row's tag, so whoever receives the clicked row can reach it
            // from there.
            this.boundView0.setTag(item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewContent, itemContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDate, itemSendTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTitle, itemTitle);
        }
        // 0xa refreshes the listener on a listener change or a full refresh.
        if ((dirtyFlags & 0xaL) != 0) {

            this.boundView0.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The color int is wrapped as a drawable because setBackground takes a drawable, not a
            // color.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.boundView1, android.databinding.adapters.Converters.convertColorToDrawable(itemReadStatusColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ItemWarnMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates under the given parent and builds the binding; attachToRoot decides
     * whether the row is attached to it.
     */
    @NonNull
    public static ItemWarnMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemWarnMessageBinding>inflate(inflater, tc.agriculture.R.layout.item_warn_message, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemWarnMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, then goes through bind() so the root's tag is checked.
     */
    @NonNull
    public static ItemWarnMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.agriculture.R.layout.item_warn_message, null, false), bindingComponent);
    }
    @NonNull
    public static ItemWarnMessageBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemWarnMessageBinding bind(@NonNull android.view.View view, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // A view without this exact layout tag throws RuntimeException instead of being cast to
        // the wrong binding.
        if (!"layout/item_warn_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemWarnMessageBinding(bindingComponent, view);
    }
}
