package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.GlideImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tc.agriculture.R;

public class ItemTcAgriPscWebInfoListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CardView itemTcAgriQscUsageDetailList;
    private final ImageView mboundView1;
    private final TextView mboundView2;
    private tc.agri.psc.WebInfo mItem;
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full rebind. -1 starts with all bits set, so the
     * first pass binds everything.
     */
    private long mDirtyFlags = -1L;

    public ItemTcAgriPscWebInfoListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Index 0 is the card, 1 the logo and 2 the name; the casts below rely on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemTcAgriQscUsageDetailList = (CardView) bindings[0];
        this.itemTcAgriQscUsageDetailList.setTag(null);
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
            // Assigning 0x2 instead of OR-ing still triggers both the 0x2-only listener step and
            // the 0x3 item steps.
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
        // Only id 7 is a variable of this layout, and any other id gives false. A value that is
        // not a WebInfo throws ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 7:
                setItem((tc.agri.psc.WebInfo) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(tc.agri.psc.WebInfo Item) {
        this.mItem = Item;
        synchronized (this) {
            // Only bit 0x1 is set, so a new item never reattaches the click listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public tc.agri.psc.WebInfo getItem() {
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
            dirtyFlags = mDirtyFlags;
            // Snapshot-and-clear under the lock keeps an item set during this pass pending for the
            // next one.
            mDirtyFlags = 0;
        }
        java.lang.String itemLogo = null;
        tc.agri.psc.WebInfo item = mItem;
        java.lang.String itemName = null;
        java.lang.String itemCopyright = null;

        if ((dirtyFlags & 0x3L) != 0) {

            if (item != null) {
                // read item.logo
                itemLogo = item.logo;
                // read item.name
                itemName = item.name;
                // read item.copyright
                itemCopyright = item.copyright;
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener does not depend on the item, so it is set on the first or any full
            // rebind and left alone when only the item changes.
            this.itemTcAgriQscUsageDetailList.setOnClickListener(tc.agri.psc.WebInfoListFragment.onItemClicked);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The tag is rewritten on every item change, so the shared listener sees the item this
            // card now shows.
            this.itemTcAgriQscUsageDetailList.setTag(item);
            GlideImageViewBindingAdapter.setImageURL(this.mboundView1, itemLogo);
            TextViewBindingAdapter.setText(this.mboundView2, itemName);
            // content description is set only from API level 4 on
            if (getBuildSdkInt() >= 4) {
                this.mboundView1.setContentDescription(itemCopyright);
            }
        }
    }

    public static ItemTcAgriPscWebInfoListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToRoot decides whether the inflated card is added to root.
     */
    public static ItemTcAgriPscWebInfoListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemTcAgriPscWebInfoListBinding>inflate(inflater, R.layout.item_tc_agri_psc_web_info_list, root, attachToRoot, bindingComponent);
    }

    public static ItemTcAgriPscWebInfoListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriPscWebInfoListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent view and passes the result through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_tc_agri_psc_web_info_list, null, false), bindingComponent);
    }

    public static ItemTcAgriPscWebInfoListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriPscWebInfoListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root still carrying this layout's tag string is accepted; the constructor clears
        // that tag, so a view cannot be bound twice this way.
        if (!"layout/item_tc_agri_psc_web_info_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriPscWebInfoListBinding(bindingComponent, view);
    }
}
