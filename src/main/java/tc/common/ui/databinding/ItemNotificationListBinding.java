/*
 * Shows one notification as a list card. Title, send time and content go to three text views, an
 * indicator view is hidden once the notification is read, and the card's tag is set to the
 * notification itself. setItem marks the item dirty and requests a rebind. executeBindings takes
 * and clears the flags under the lock, derives the indicator visibility and applies everything in
 * one pass. Nothing inside the Notification is observed, so changing its fields has no effect
 * until setItem is called again.
 */
package tc.common.ui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ItemNotificationListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final android.support.v7.widget.CardView card;
    private final android.view.View unreadIndicator;
    private final android.widget.TextView timeView;
    private final android.widget.TextView titleView;
    private final android.widget.TextView contentView;
    private tc.notif.data.Notification mItem;
    /**
     * Bit 0 is the item variable and bit 1 is a full refresh. It starts as all ones, but the
     * constructor's invalidateAll replaces that with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemNotificationListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observable slots, so onFieldChange always returns false and only setItem or
        // invalidateAll trigger a rebind.
        super(bindingComponent, root, 0);
        // Five tagged views, at indexes 0 to 4, with the card root at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.card = ((android.support.v7.widget.CardView) bindings[0]);
        this.card.setTag(null);
        this.contentView = ((android.widget.TextView) bindings[4]);
        this.contentView.setTag(null);
        this.timeView = ((android.widget.TextView) bindings[3]);
        this.timeView.setTag(null);
        this.titleView = ((android.widget.TextView) bindings[2]);
        this.titleView.setTag(null);
        this.unreadIndicator = ((android.view.View) bindings[1]);
        this.unreadIndicator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The 0x3 mask in executeBindings covers this bit, so a full refresh rewrites
                // every view property.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 7 sets the item; any other id returns false.
            case 7 :
                setItem((tc.notif.data.Notification) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(tc.notif.data.Notification Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0 is enough for executeBindings to re-read all four item fields.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public tc.notif.data.Notification getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a setItem that arrives during the update
        // gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // item.readStatus
        int itemReadStatus = 0;
        // item.title
        java.lang.CharSequence itemTitle = null;
        // item
        tc.notif.data.Notification item = mItem;
        // item.readStatus == 1 ? View.INVISIBLE : View.VISIBLE
        int itemReadStatusInt1ViewINVISIBLEViewVISIBLE = 0;
        // item.content
        java.lang.CharSequence itemContent = null;
        // item.sendTime
        java.lang.CharSequence itemSendTime = null;
        // item.readStatus== 1
        boolean itemReadStatusInt1 = false;



        // Either bit refreshes all five view properties. With a null item, readStatus stays 0 and
        // the texts stay null, so the indicator is shown and null texts are passed to the text
        // views.
        if ((dirtyFlags & 0x3L) != 0) {


                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                    // read item.readStatus
                    itemReadStatus = item.readStatus;
                    // read item.content
                    itemContent = item.content;
                    // read item.sendTime
                    itemSendTime = item.sendTime;
                }


                // read item.readStatus== 1
                itemReadStatusInt1 = (itemReadStatus) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemReadStatusInt1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read item.readStatus == 1 ? View.INVISIBLE : View.VISIBLE
                itemReadStatusInt1ViewINVISIBLEViewVISIBLE = ((itemReadStatusInt1) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Stores the bound Notification as the card's tag, so code holding the card view can
            // get the item back with getTag(). It replaces the null tag set in the constructor.
            this.card.setTag(item);
            // Example: readStatus 1 gives INVISIBLE, which hides the indicator but keeps its space
            // in the layout. Any other value, such as 0 or 2, gives VISIBLE.
            this.unreadIndicator.setVisibility(itemReadStatusInt1ViewINVISIBLEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, itemContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, itemSendTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
    }
    public static ItemNotificationListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemNotificationListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the item layout, attaching it to root only when attachToRoot is
        // true.
        return android.databinding.DataBindingUtil.<ItemNotificationListBinding>inflate(inflater, tc.common.ui.R.layout.item_notification_list, root, attachToRoot, bindingComponent);
    }
    public static ItemNotificationListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemNotificationListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the tag check applies.
        return bind(inflater.inflate(tc.common.ui.R.layout.item_notification_list, null, false), bindingComponent);
    }
    public static ItemNotificationListBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemNotificationListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view throws RuntimeException before
        // mapping.
        if (!"layout/item_notification_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNotificationListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.readStatus == 1 ? View.INVISIBLE : View.VISIBLE
        flag 3 (0x8L): item.readStatus == 1 ? View.INVISIBLE : View.VISIBLE
    flag mapping end*/
}
