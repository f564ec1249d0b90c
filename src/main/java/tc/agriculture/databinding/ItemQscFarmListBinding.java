/*
 * Binds one OrgNode to a list row made of a LinearLayout that holds an icon and a text label.
 * setItem or invalidateAll records a dirty bit under the object's lock and requests a rebind.
 * executeBindings then takes a snapshot of those bits, clears them, reads the node's fields, and
 * pushes indentation, icon, label text, colour, click listeners and tags into the three views.
 * When the node's type is OrgType.FARM, the label is clickable and the row shows the enabled land
 * icon. Every other type, including a null item, makes the icon clickable instead. Instances come
 * from the static inflate and bind factories, which check the root view's layout tag before
 * building a binding.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tc.agriculture.R;
import tc.base.ui.RecyclerViewFragment;
import tc.data.OrgNode;

public class ItemQscFarmListBinding extends ViewDataBinding {

    /**
     * With both of these null, mapBindings fills the view array from the layout's binding tags
     * alone, so every view is reached by its array index.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout itemTcAgriQscFarmList;
    private final ImageView icon;
    private final TextView text;
    private OrgNode mItem;
    /**
     * Bit 1 is set by setItem and bit 2 by invalidateAll, and executeBindings treats either one as
     * a reason to redo all work. The starting value of -1 never survives, because the
     * constructor's invalidateAll replaces it with 2. Every read and write happens inside
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public ItemQscFarmListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has three slots: 0 is the row, 1 is the icon and 2 is the text. The binding
        // tags are cleared so that the view tags can later hold the bound node.
        Object bindings[] = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        itemTcAgriQscFarmList = (LinearLayout) bindings[0];
        itemTcAgriQscFarmList.setTag(null);
        icon = (ImageView) bindings[1];
        icon.setTag(null);
        text = (TextView) bindings[2];
        text.setTag(null);
        setRootTag(root);
        // Schedules a first binding pass even if setItem is never called, so a row without a node
        // still gets the non-farm defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, dropping any pending bit 1. That is harmless
                // because bit 2 alone still passes the 0x3 test and rebinds everything.
                mDirtyFlags = 2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 7 is accepted. Any other id returns false so the caller can tell that
        // this layout has no such variable.
        switch(variableId) {
        case 7 :
            setItem((tc.data.OrgNode) variable);
            variableSet= true;
            break;
        default:
            variableSet = false;
            break;
        }
        return variableSet;
    }

    public void setItem(OrgNode Item) {
        // mItem is written outside the lock. executeBindings reads it after copying the flags, so
        // it sees this node or a newer one.
        mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public OrgNode getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observed fields, so this always reports no change.
        // Editing a node's fields in place does not refresh the row; setItem must be called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setItem arriving during this pass sets a
            // fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemImagePath = null;
        tc.data.OrgNode item = mItem;
        tc.data.OrgType itemType = null;
        java.lang.CharSequence itemOrgName = null;
        int itemIndent = 0;
        int textTextColor = 0;
        android.view.View.OnClickListener iconOnClickAndroidViewViewOnClickListener = null;
        android.graphics.drawable.Drawable iconAndroidDrawableDrawableLeft = null;
        float itemIndentTcDimenDp16 = 0;
        boolean itemTypeTcDataOrgTypeFarmIconObject = false;
        android.view.View.OnClickListener textOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item the locals keep their defaults: null type and name, and indent 0,
            // which gives zero left padding.
            if (item != null) {
                // read item.imagePath
                itemImagePath = item.imagePath;
                // read item.type
                itemType = item.type;
                // read item.orgName
                itemOrgName = item.orgName;
                // read item.indent()
                itemIndent = item.indent();
            }
            // read item.type == OrgType.FARM
            itemTypeTcDataOrgTypeFarmIconObject = (itemType) == (tc.data.OrgType.FARM);
            // read @dimen/tc_16dp * item.indent()
            itemIndentTcDimenDp16 = (float) (itemIndent) * (itemTcAgriQscFarmList.getResources().getDimension(R.dimen.tc_16dp));
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemTypeTcDataOrgTypeFarmIconObject) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
            }
            // read item.type == OrgType.FARM ? @android:color/primary_text_light : @android:color/secondary_text_dark
            textTextColor = itemTypeTcDataOrgTypeFarmIconObject ? getColorFromResource(text, android.R.color.primary_text_light) : getColorFromResource(text, android.R.color.secondary_text_dark);
            // Exactly one of the two views gets RecyclerViewFragment.onItemClicked. For a FARM
            // node the icon gets null and the text gets the listener; for any other type it is the
            // reverse.
            if(itemTypeTcDataOrgTypeFarmIconObject) {
                iconOnClickAndroidViewViewOnClickListener = null;
            } else {
                iconOnClickAndroidViewViewOnClickListener = RecyclerViewFragment.onItemClicked;
            }
            // read item.type == OrgType.FARM ? @drawable/ic_land_enable : @drawable/ic_home_disable
            iconAndroidDrawableDrawableLeft = itemTypeTcDataOrgTypeFarmIconObject ? getDrawableFromResource(icon, R.drawable.ic_land_enable) : getDrawableFromResource(icon, R.drawable.ic_home_disable);
            // read item.type == OrgType.FARM ? RecyclerViewFragment.onItemClicked : null
            textOnClickAndroidViewViewOnClickListener = itemTypeTcDataOrgTypeFarmIconObject ? RecyclerViewFragment.onItemClicked : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The padding is indent() times the resolved tc_16dp dimension. For example, indent 3
            // with that dimension resolving to 48 px gives 144 px.
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.itemTcAgriQscFarmList, itemIndentTcDimenDp16);
            this.icon.setOnClickListener(iconOnClickAndroidViewViewOnClickListener);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, iconAndroidDrawableDrawableLeft);
            // Both clickable views carry the node as their tag, giving a listener, which receives
            // only the View, a way to reach the bound node.
            this.icon.setTag(item);
            this.text.setOnClickListener(textOnClickAndroidViewViewOnClickListener);
            this.text.setTag(item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text, itemOrgName);
            this.text.setTextColor(textTextColor);
            // The icon's content description is set to the node's imagePath only when
            // getBuildSdkInt() reports 4 or higher.
            if(getBuildSdkInt() >= 4) {
                // api target 4
                this.icon.setContentDescription(itemImagePath);
            }
        }
    }
    public static ItemQscFarmListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemQscFarmListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemQscFarmListBinding)DataBindingUtil.<ItemQscFarmListBinding>inflate(inflater, R.layout.item_qsc_farm_list, root, attachToRoot, bindingComponent);
    }
    public static ItemQscFarmListBinding inflate(LayoutInflater inflater) {
        // This overload has no parent, so it inflates with a null root and false for attaching,
        // then goes through bind's tag check.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemQscFarmListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_qsc_farm_list, null, false), bindingComponent);
    }
    public static ItemQscFarmListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemQscFarmListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker string, so a binding is never
        // built over a view from another layout.
        if (!"layout/item_qsc_farm_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQscFarmListBinding(bindingComponent, view);
    }
}
