/*
 * Binds one OrgNode to a list row that shows an indented icon and a name. The row's left padding
 * is the tc_16dp dimension times the node's indent(). The icon is ic_farm when the node's type is
 * OrgType.FARM and ic_org otherwise. setItem sets bit 0x1 and invalidateAll sets bit 0x2.
 * executeBindings clears both bits, applies the values, and attaches the listener read from
 * RecyclerViewFragment.onItemClicked only on a full invalidation.
 */
package tc.agriculture.databinding;

import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import tc.agriculture.R;
import tc.data.OrgNode;

public class ItemTcAgriQscFarmListBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.LinearLayout itemTcAgriQscFarmList;
    @NonNull
    private final android.widget.ImageView iconView;
    @NonNull
    private final android.widget.TextView nameView;
    // variables
        private OrgNode mItem;

    /**
     * 0x1 marks an item change and 0x2 a full invalidation; access is guarded by
     * synchronized(this).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * mapBindings indexes the root, icon and name views 0 to 2. Clearing their tags frees
     * nameView's tag for the bound node.
     */
    public ItemTcAgriQscFarmListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemTcAgriQscFarmList = (android.widget.LinearLayout) bindings[0];
        this.itemTcAgriQscFarmList.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[2];
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the mask with 0x2, which still rebinds item views because executeBindings tests
     * 0x3 for them.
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
     * Only id 7 is accepted, and the value is cast to OrgNode, so a value of another type throws
     * ClassCastException; other ids return false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (7 == variableId) {
                setItem((OrgNode) variable);
            }
            else {
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted and renders as an unindented row with the ic_org icon and no name.
     */
    public void setItem(@Nullable OrgNode item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public OrgNode getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the mask under the lock so a setItem arriving mid-update triggers another
     * pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float itemIndentFloatTcDimen16dp = 0;
        java.lang.CharSequence itemOrgName = null;
        int itemIndent = 0;
        java.lang.String itemImagePath = null;
        boolean itemTypeIsFarm = false;
        tc.data.OrgNode item = mItem;
        float itemIndentFloatTcDimen16das1 = 0;
        tc.data.OrgType itemType = null;
        android.graphics.drawable.Drawable ICIconViewDrawableIcFarmIconViewDrawableIcOrg = null;

        // A null item leaves type null and indent 0. The farm test is then false, so ic_org is
        // chosen, and the padding comes out as zero.
        if ((dirtyFlags & 0x3L) != 0) {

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


                // read item.type==OrgType.FARM
                itemTypeIsFarm = (itemType) == (tc.data.OrgType.FARM);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemTypeIsFarm) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read @dimen/tc_16dp
                itemIndentFloatTcDimen16das1 = getRoot().getResources().getDimension(R.dimen.tc_16dp);
                // read (@dimen/tc_16dp) * (item.indent())
                itemIndentFloatTcDimen16dp = itemIndentFloatTcDimen16das1 * (float) itemIndent;
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // read (itemTypeIsFarm ? @drawable/ic_farm : @drawable/ic_org)
                ICIconViewDrawableIcFarmIconViewDrawableIcOrg = (itemTypeIsFarm ? getDrawableFromResource(iconView, R.drawable.ic_farm):getDrawableFromResource(iconView, R.drawable.ic_org));

            // getDimension returns pixels for the current density. At density 2, tc_16dp gives 32,
            // and indent 3 gives 96 pixels of left padding.
            ViewBindingAdapter.setPaddingLeft(this.itemTcAgriQscFarmList, itemIndentFloatTcDimen16dp);
            // setContentDescription exists only from API level 4. The image path string is used as
            // the description text; it is not loaded as an image.
            if (getBuildSdkInt() >= 4) {
                iconView.setContentDescription(itemImagePath);
            }
            // The icon follows the node type only; imagePath does not affect which drawable is
            // shown.
            ImageViewBindingAdapter.setImageDrawable(this.iconView, ICIconViewDrawableIcFarmIconViewDrawableIcOrg);
            // read item
            nameView.setTag(item);
            // nameView's tag holds the node, so a listener receiving this view can reach the
            // tapped entry.
            TextViewBindingAdapter.setText(this.nameView, itemOrgName);
        }
        // onItemClicked is a static field read at bind time. A later change to it reaches this row
        // only after the next invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

                if (this.nameView != null) {
                    // read onItemClicked
                    this.nameView.setOnClickListener(tc.base.ui.RecyclerViewFragment.onItemClicked);
                }
        }
    }
    @NonNull
    public static ItemTcAgriQscFarmListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTcAgriQscFarmListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemTcAgriQscFarmListBinding>inflate(inflater, R.layout.item_tc_agri_qsc_farm_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTcAgriQscFarmListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTcAgriQscFarmListBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds directly.
        return bind(inflater.inflate(R.layout.item_tc_agri_qsc_farm_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemTcAgriQscFarmListBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTcAgriQscFarmListBinding bind(@NonNull android.view.View view, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // The view's tag must equal this layout's marker string; any other tag raises a
        // RuntimeException naming it.
        if (!"layout/item_tc_agri_qsc_farm_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQscFarmListBinding(bindingComponent, view);
    }
}
