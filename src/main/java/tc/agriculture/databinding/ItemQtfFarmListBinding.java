/*
 * Binds one OrgNode to a list row made of a LinearLayout, an icon ImageView and a name TextView.
 * setItem marks a dirty bit and requests a rebind. executeBindings then snapshots and clears the
 * bits under a lock, reads the node's fields, and pushes them into the views. Farm nodes get one
 * icon and no click listener on it, while every other type gets another icon plus the shared
 * listener from RecyclerViewFragment. The row's left padding grows with the node's indent, and
 * both child views carry the node as their tag.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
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

public class ItemQtfFarmListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout itemTcAgriQscFarmList;
    private final ImageView mboundView1;
    private final TextView mboundView2;
    private OrgNode mItem;
    /**
     * Bit 0x1 means the item changed and bit 0x2 means a full rebind was requested. Starting at -1
     * sets every bit, so the first pass always runs and hasPendingBindings stays true until then.
     */
    private long mDirtyFlags = -1L;

    public ItemQtfFarmListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Looks up the layout's three views by binding position: root, icon, then name. The casts
        // below depend on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemTcAgriQscFarmList = (LinearLayout) bindings[0];
        // Clears the tag the layout carried, so this view no longer passes the tag check in bind.
        this.itemTcAgriQscFarmList.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags, but bit 0x2 alone still falls inside the 0x3
            // mask, so every view is rewritten on the next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, counts as pending work.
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
            case 7:
                setItem((OrgNode) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(OrgNode Item) {
        // The field is written outside the lock, and executeBindings reads it after taking its
        // snapshot, so the latest value set before the pass wins.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        // Several calls before the next pass only OR the same bit, so they collapse into one
        // rebind.
        super.requestRebind();
    }

    public OrgNode getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a setItem arriving during the
            // pass sets a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemImagePath = null;
        tc.data.OrgType itemType = null;
        android.graphics.drawable.Drawable itemTypeTypeFARMMboundView1AndroidDrawableIcLandEnableMboundView1AndroidDrawableIcHome = null;
        boolean itemTypeTypeFARM = false;
        float itemTcAgriQscFarmListAndroidDimenTc16dpFloatItemIndent = 0f;
        tc.data.OrgNode item = mItem;
        CharSequence itemOrgName = null;
        boolean itemTypeTypeFARMJavaLangObjectNull = false;
        android.view.View.OnClickListener itemTypeTypeFARMJavaLangObjectNullFragmentOnItemClicked = null;
        float itemIndent = 0.0f;
        int itemIndentInt = 0;

        // Both a new item and a full rebind recompute everything, since every bound value depends
        // only on the item.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item all locals keep their defaults: the type is null so it is not a
            // farm, the indent is 0, and the name and description are null.
            if (item != null) {
                // read item.imagePath
                itemImagePath = item.imagePath;
                // read item.type
                itemType = item.type;
                // read item.orgName
                itemOrgName = item.orgName;
                // read item.indent()
                itemIndentInt = item.indent();
            }

            // read item.type == OrgType.FARM
            itemTypeTypeFARM = (itemType) == (tc.data.OrgType.FARM);
            // read item.indent()
            itemIndent = itemIndentInt;


            if ((dirtyFlags & 0x3L) != 0) {
                if (itemTypeTypeFARM) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }


            // read item.type == OrgType.FARM ? @drawable/ic_land_enable : @drawable/ic_home
            itemTypeTypeFARMMboundView1AndroidDrawableIcLandEnableMboundView1AndroidDrawableIcHome = itemTypeTypeFARM ? getDrawableFromResource(mboundView1, R.drawable.ic_land_enable) : getDrawableFromResource(mboundView1, R.drawable.ic_home);
            // read item.type == OrgType.FARM
            itemTypeTypeFARMJavaLangObjectNull = itemTypeTypeFARM;
            // read item.type == OrgType.FARM ? null : RecyclerViewFragment::onItemClicked
            itemTypeTypeFARMJavaLangObjectNullFragmentOnItemClicked = itemTypeTypeFARMJavaLangObjectNull ? null : RecyclerViewFragment.onItemClicked;
            // read @dimen/tc_16dp * item.indent()
            itemTcAgriQscFarmListAndroidDimenTc16dpFloatItemIndent = itemTcAgriQscFarmList.getResources().getDimension(R.dimen.tc_16dp) * itemIndent;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The padding is the dimension in pixels times the indent. If R.dimen.tc_16dp resolves
            // to 32 pixels, an indent of 3 gives 96 pixels, and a null item gives 0.
            ViewBindingAdapter.setPaddingLeft(this.itemTcAgriQscFarmList, itemTcAgriQscFarmListAndroidDimenTc16dpFloatItemIndent);

            // For farms this sets a null listener, which removes any listener left from a non-farm
            // node this binding showed before.
            this.mboundView1.setOnClickListener(itemTypeTypeFARMJavaLangObjectNullFragmentOnItemClicked);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, itemTypeTypeFARMMboundView1AndroidDrawableIcLandEnableMboundView1AndroidDrawableIcHome);
            // Both views carry the node itself as their tag, so the shared listener can reach the
            // bound node from the clicked view.
            this.mboundView1.setTag(item);
            this.mboundView2.setTag(item);
            TextViewBindingAdapter.setText(this.mboundView2, itemOrgName);
            // content description is set only from API level 4 on
            if (getBuildSdkInt() >= 4) {
                // The image path is used only as the icon's content description; no image is
                // loaded from it.
                this.mboundView1.setContentDescription(itemImagePath);
            }
        }
    }

    /**
     * Uses the default binding component; attachToRoot decides whether the row is added to root.
     */
    public static ItemQtfFarmListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemQtfFarmListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemQtfFarmListBinding>inflate(inflater, R.layout.item_qtf_farm_list, root, attachToRoot, bindingComponent);
    }

    public static ItemQtfFarmListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemQtfFarmListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent view, then checks and binds the result through bind.
        return bind(inflater.inflate(R.layout.item_qtf_farm_list, null, false), bindingComponent);
    }

    public static ItemQtfFarmListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemQtfFarmListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string. A view from another layout, or one whose
        // tag was already cleared by an earlier binding, fails with RuntimeException.
        if (!"layout/item_qtf_farm_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQtfFarmListBinding(bindingComponent, view);
    }
}
