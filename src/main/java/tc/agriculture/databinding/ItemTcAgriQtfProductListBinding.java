/*
 * Fills a card for one Product.Detail with its logo, product text, period, crop, variety and a
 * nested list of product batches. The constructor takes the seven views found by mapBindings,
 * clears their tags and calls invalidateAll, so the first pass binds every view. setItem stores
 * the item, sets dirty bit 0x1 and requests a rebind. executeBindings later takes and clears the
 * dirty bits under the lock and pushes the item's values into the views through binding adapters.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agriculture.R;

public class ItemTcAgriQtfProductListBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = null;
    
    // views
    public final android.support.v7.widget.CardView itemTcAgriQtfProductList;
    public final android.widget.ImageView icon;
    private final android.widget.TextView mboundView5;
    private final android.support.v7.widget.RecyclerView mboundView6;
    public final android.widget.TextView summary;
    public final android.widget.TextView text1;
    public final android.widget.TextView text2;

    private tc.agri.qsc.data.Product.Detail mItem;
    /**
     * Starts with all bits set (-1), so hasPendingBindings is true from creation. invalidateAll
     * then narrows it to 0x2. executeBindings tests the mask 0x3, which covers both that 0x2 and
     * the 0x1 set by setItem.
     */
    private long mDirtyFlags = -1L;

    public ItemTcAgriQtfProductListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns the seven views by the index the layout gives them: 0 the card, 1 the icon, 2 to
        // 4 the texts, 5 the variety text and 6 the batch list.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.icon = (android.widget.ImageView) bindings[1];
        this.icon.setTag(null);
        this.itemTcAgriQtfProductList = (android.support.v7.widget.CardView) bindings[0];
        this.itemTcAgriQtfProductList.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.support.v7.widget.RecyclerView) bindings[6];
        this.mboundView6.setTag(null);
        this.summary = (android.widget.TextView) bindings[4];
        this.summary.setTag(null);
        this.text1 = (android.widget.TextView) bindings[2];
        this.text1.setTag(null);
        this.text2 = (android.widget.TextView) bindings[3];
        this.text2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 alone already passes the 0x3 test in
                // executeBindings and rewrites every view.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Only variable id 7 is accepted. For any other id nothing changes and false is
            // returned, so the caller can tell that the variable belongs elsewhere.
            case 7 : // item
                setItem((tc.agri.qsc.data.Product.Detail) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Accepts null, and the next pass then writes nulls to the views. The field is set before the
     * dirty bit, so the pass started by the rebind request reads the new item.
     */
    public void setItem(tc.agri.qsc.data.Product.Detail Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public tc.agri.qsc.data.Product.Detail getItem() {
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
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setItem that runs during
            // binding sets a fresh bit and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tc.agri.qsc.data.Product.Detail item = mItem;
        tc.base.data.Crop.Variety itemVariety = null;
        tc.agri.qsc.data.Product itemProduct = null;
        java.lang.CharSequence itemRemark = null;
        java.lang.CharSequence itemPeriod = null;
        java.lang.String itemLogo = null;
        io.reactivex.Flowable<tc.agri.qsc.data.Batch.Detail> serviceListProductBatchItemProduct = null;
        tc.base.data.Crop itemCrop = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    itemVariety = item.variety;
                    itemProduct = item.product;
                    itemRemark = item.remark;
                    itemPeriod = item.getPeriod();
                    itemLogo = item.logo;
                    itemCrop = item.crop;
                }


                // Runs on every pass that binds the item, including when the item is null, in
                // which case listProductBatch receives null.
                serviceListProductBatchItemProduct = tc.agri.qtf.Service.listProductBatch(itemProduct);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setContentDescription exists only from API level 4, so older builds skip it.
            if (getBuildSdkInt() >= 4) {
                this.icon.setContentDescription(itemRemark);
            }
            // The logo URL is loaded into the icon, with the platform gallery drawable and
            // R.drawable.ic_pic_error passed as the two fallback drawables.
            android.databinding.adapters.GlideImageViewBindingAdapter.setImageURL(this.icon, itemLogo, getDrawableFromResource(this.icon, android.R.drawable.ic_menu_gallery), getDrawableFromResource(this.icon, R.drawable.ic_pic_error));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, tc.base.data.Crop.Variety.convert(itemVariety));
            // The batch list gets a new adapter on each pass. The adapter is fed by subscribing to
            // the Flowable from listProductBatch and is built by the creator made from
            // Service.BPB.
            android.databinding.adapters.BindingViewAdapter.setAdapter(this.mboundView6, tc.rxjava2.ListUtils.subscribe(serviceListProductBatchItemProduct),
                        android.databinding.adapters.BindingViewAdapter.creator(tc.agri.qtf.Service.BPB));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summary, tc.base.data.Crop.convert(itemCrop));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text1, tc.agri.qsc.data.Product.convert(itemProduct));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text2, itemPeriod);
        }
    }

    public static ItemTcAgriQtfProductListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQtfProductListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemTcAgriQtfProductListBinding>inflate(inflater, R.layout.item_tc_agri_qtf_product_list, root, attachToRoot, bindingComponent);
    }
    public static ItemTcAgriQtfProductListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQtfProductListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then checks and wraps the result through
        // bind.
        return bind(inflater.inflate(R.layout.item_tc_agri_qtf_product_list, null, false), bindingComponent);
    }
    public static ItemTcAgriQtfProductListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTcAgriQtfProductListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout tag. A view from another layout, or one with a null tag,
        // throws with the tag it found, for example "view tag isn't correct on view:null".
        if (!"layout/item_tc_agri_qtf_product_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQtfProductListBinding(bindingComponent, view);
    }
}
