/*
 * Binds one organisation tree node onto a row. The row's left padding grows with the node's
 * indent, the icon shows whether the node is a farm, and the text shows its name. setItem sets the
 * 0x1 bit and requests a rebind. executeBindings clears the bits, derives the padding, icon and
 * text from the node, and writes them together. The node's image path becomes the icon's content
 * description. The bind and inflate factories accept only views carrying this layout's tag.
 */
package tc.agriculture.databinding;

public class ItemTcAgriQtfFarmListBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.LinearLayout itemTcAgriQscFarmList;
    /**
     * Named for their bindings slots, 1 and 2, because these views carry no id.
     */
    private final android.widget.ImageView mboundView1;
    private final android.widget.TextView mboundView2;
    // variables
    private tc.data.OrgNode mItem;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemTcAgriQtfFarmListBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemTcAgriQscFarmList = (android.widget.LinearLayout) bindings[0];
        this.itemTcAgriQscFarmList.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside mask 0x3, so a full invalidation recomputes and rewrites every
                // view.
                mDirtyFlags = 0x2L;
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
     * Only id 7, the item, belongs to this layout; other ids return false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 7 :
                setItem(((tc.data.OrgNode) variable));
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(tc.data.OrgNode Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public tc.data.OrgNode getItem() {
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
        tc.data.OrgType ItemType = null;
        float PaddingLeft = 0;
        boolean ItemTypeTcDataOrgTypeFARMBoolean = false;
        java.lang.CharSequence ItemOrgName = null;
        java.lang.String ItemImagePath = null;
        android.graphics.drawable.Drawable ItemTypeTcDataOrgTypeFARMBooleanItemTypeTcDataOrgTypeFARMMboundView1AndroidDrawableIcFarmMboundView1AndroidDrawableIcOrg = null;
        tc.data.OrgNode Item = mItem;
        int ItemIndent = 0;
        float ItemIndentFloat = 0;

        // With a null item, the type stays null and so is not FARM, which picks the org icon. The
        // indent stays 0, giving zero padding, and the name and content description stay null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Item != null) {
                // read item.imagePath
                ItemImagePath = Item.imagePath;
                // read item.type
                ItemType = Item.type;
                // read item.orgName
                ItemOrgName = Item.orgName;
                // read item.indent()
                ItemIndent = Item.indent();
            }


            // read (item.type) == (tc.data.OrgType.FARM)
            ItemTypeTcDataOrgTypeFARMBoolean = (ItemType) == (tc.data.OrgType.FARM);
            // read (float) item.indent()
            ItemIndentFloat = ItemIndent;

            // Sets 0x8 for the farm branch or 0x4 for the org branch on the local copy only,
            // leaving mDirtyFlags unchanged.
            if ((dirtyFlags & 0x3L) != 0) {
                if (ItemTypeTcDataOrgTypeFARMBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // The comparison with OrgType.FARM is by reference, so any other type, or null, gets
            // ic_org.
            if (ItemTypeTcDataOrgTypeFARMBoolean) {
                    // read ((item.type) == (tc.data.OrgType.FARM)) ? (@drawable/ic_farm) : (@drawable/ic_org)
                    ItemTypeTcDataOrgTypeFARMBooleanItemTypeTcDataOrgTypeFARMMboundView1AndroidDrawableIcFarmMboundView1AndroidDrawableIcOrg = getDrawableFromResource(mboundView1, tc.agriculture.R.drawable.ic_farm);
            }
            else {
                    // read ((item.type) == (tc.data.OrgType.FARM)) ? (@drawable/ic_farm) : (@drawable/ic_org)
                    ItemTypeTcDataOrgTypeFARMBooleanItemTypeTcDataOrgTypeFARMMboundView1AndroidDrawableIcFarmMboundView1AndroidDrawableIcOrg = getDrawableFromResource(mboundView1, tc.agriculture.R.drawable.ic_org);
            }

            // read (@dimen/tc_16dp) * ((float) item.indent())
            PaddingLeft = itemTcAgriQscFarmList.getResources().getDimension(tc.agriculture.R.dimen.tc_16dp) * ItemIndentFloat;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.itemTcAgriQscFarmList, PaddingLeft);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, ItemTypeTcDataOrgTypeFARMBooleanItemTypeTcDataOrgTypeFARMMboundView1AndroidDrawableIcFarmMboundView1AndroidDrawableIcOrg);
            // The name view's tag carries the node itself, rewritten with each item change.
            this.mboundView2.setTag(Item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ItemOrgName);
                // The content description is set only when the build SDK level is at least 4.
                if (getBuildSdkInt() >= 4) {
                            mboundView1.setContentDescription(ItemImagePath);
                }
        }
    }
    public static ItemTcAgriQtfFarmListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQtfFarmListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemTcAgriQtfFarmListBinding)android.databinding.DataBindingUtil.<ItemTcAgriQtfFarmListBinding>inflate(inflater, tc.agriculture.R.layout.item_tc_agri_qtf_farm_list, root, attachToRoot, bindingComponent);
    }
    public static ItemTcAgriQtfFarmListBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQtfFarmListBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root tag before constructing the
        // binding.
        return bind(inflater.inflate(tc.agriculture.R.layout.item_tc_agri_qtf_farm_list, null, false), bindingComponent);
    }
    public static ItemTcAgriQtfFarmListBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQtfFarmListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws if the view did not come from this layout, since the constructor's slot casts
        // assume it did.
        if (!"layout/item_tc_agri_qtf_farm_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQtfFarmListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Item
        flag 1 (0x2L): null
    flag mapping end*/
}
