/*
 * Draws one organisation-tree row from an OrgNode: it indents the row by the node's depth, shows
 * the name and an icon, and styles the row by whether the node's type is OrgType.FARM. A FARM row
 * gets the ic_land_disable icon, the secondary_text_dark color and no click listener, while any
 * other row, including one for a null item, gets ic_home_enable, primary_text_light and the static
 * RecyclerViewFragment.onItemClicked listener. setItem sets dirty bit 0x1 and invalidateAll sets
 * bit 0x2, and executeBindings takes both under the lock and applies every view property together
 * when either bit is set. Static inflate and bind methods build instances after a layout-tag
 * check.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agriculture.R;

public class ItemQscCorpListBinding extends android.databinding.ViewDataBinding  {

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
    private tc.data.OrgNode mItem;

    /**
     * Captures the row layout, icon and name views, clears their binding tags, and schedules a
     * full first pass.
     */
    public ItemQscCorpListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots are mapped: the LinearLayout root is 0, the icon is 1 and the name is 2.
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

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies inside the 0x3 mask, so the whole row is recomputed.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 7 is accepted. Any other id returns false, and a value that is not an
            // OrgNode throws ClassCastException.
            if (7 == variableId) {
                setItem((tc.data.OrgNode) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable tc.data.OrgNode Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the node as changed. notifyPropertyChanged(7) uses the id that
            // setVariable accepts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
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
        // The bits are copied and cleared inside the lock, so a setItem during binding sets a new
        // bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tc.data.OrgNode item = mItem;
        android.graphics.drawable.Drawable itemTypeFARMIconViewDrawable = null;
        int itemTypeFARMNameViewTextColor = 0;
        android.view.View.OnClickListener itemTypeFARMItemClick = null;
        tc.data.OrgType itemType = null;
        java.lang.CharSequence itemOrgName = null;
        // Stays false unless the type is read as FARM, so a null item or a null type is drawn as a
        // non-FARM row.
        boolean itemTypeFARM = false;
        float itemIndentPaddingLeft = 0;
        java.lang.String itemImagePath = null;
        int itemIndent = 0;
        // The int indent is widened to float so it can be multiplied by the float from
        // Resources.getDimension.
        float floatIndent = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, imagePath, orgName and type stay null and indent stays 0.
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


                // read item.type == tc.data.OrgType.FARM
                itemTypeFARM = itemType == tc.data.OrgType.FARM;
                // read item.indent()
                floatIndent = itemIndent;
            if((dirtyFlags & 0x3L) != 0) {
                if(itemTypeFARM) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }



                // read item.type == tc.data.OrgType.FARM ? @android:color/secondary_text_dark : @android:color/primary_text_light
                itemTypeFARMNameViewTextColor = itemTypeFARM ? getColorFromResource(nameView, android.R.color.secondary_text_dark) : getColorFromResource(nameView, android.R.color.primary_text_light);


                // read item.type == tc.data.OrgType.FARM ? null : tc.base.ui.RecyclerViewFragment.onItemClicked
                itemTypeFARMItemClick = itemTypeFARM ? null : tc.base.ui.RecyclerViewFragment.onItemClicked;
                // read item.type == tc.data.OrgType.FARM ? @drawable/ic_land_disable : @drawable/ic_home_enable
                itemTypeFARMIconViewDrawable = itemTypeFARM ? getDrawableFromResource(iconView, R.drawable.ic_land_disable) : getDrawableFromResource(iconView, R.drawable.ic_home_enable);



                // read item.indent() * @dimen/tc_16dp
                itemIndentPaddingLeft = floatIndent * itemTcAgriQscFarmList.getResources().getDimension(R.dimen.tc_16dp);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The left padding is indent times the pixel value of tc_16dp. Example: indent 2 with
            // tc_16dp resolving to 32 px gives 64 px. A null item gives 0.
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.itemTcAgriQscFarmList, itemIndentPaddingLeft);
            // FARM rows get a null listener, which clears any listener left from a non-FARM node
            // bound to this view earlier.
            this.iconView.setOnClickListener(itemTypeFARMItemClick);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, itemTypeFARMIconViewDrawable);
            // Both clickable views carry the node as their tag, so the same node can be reached
            // from whichever view is clicked.
            this.iconView.setTag(item);
            this.nameView.setOnClickListener(itemTypeFARMItemClick);
            this.nameView.setTag(item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, itemOrgName);
            // The color is read from the name view's resources: secondary_text_dark for FARM and
            // primary_text_light otherwise.
            this.nameView.setTextColor(itemTypeFARMNameViewTextColor);
            // The icon's content description is set to the image path. The icon image itself comes
            // only from the drawable chosen above.
            if(getBuildSdkInt() >= 4) {
                this.iconView.setContentDescription(itemImagePath);
            }
        }
    }

    @NonNull
    public static ItemQscCorpListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemQscCorpListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Takes the library's inflate path, which creates the binding through the layout's
        // registered tag.
        return (ItemQscCorpListBinding) DataBindingUtil.inflate(inflater, R.layout.item_qsc_corp_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemQscCorpListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemQscCorpListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and detached, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.item_qsc_corp_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemQscCorpListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemQscCorpListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException naming the tag it found if the view was not inflated from
        // item_qsc_corp_list.
        if (!"layout/item_qsc_corp_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQscCorpListBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
