/*
 * Fills a product storage detail screen from a ProductStorageDetailsActivity: five labelled text
 * rows from its product field and an attachment list from its attaches list. It uses the same
 * dirty-bit scheme as other bindings: 1 attaches, 2 product, 4 the activity, 8 a full refresh.
 * Observable callbacks and setActivity set bits and request a rebind. executeBindings reads and
 * clears them, builds the label strings and the list adapter, then writes only the views whose
 * bits were set.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.BindingViewAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import tc.agri.qsc.data.Attachment;
import tc.agri.qsc.data.InventoryRecordsList;
import tc.agri.qsc.layout.ProductStorageDetailsActivity;
import tc.agriculture.R;
import tc.util.UTCDateTimeFormat;

public class ActivityProductStorageDetailsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Toolbar and add button carry no expressions and are found by id into slots 7 and 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageButton add;
    public final Toolbar toolbar;
    private final LinearLayout rootLayout;
    private final TextView levelText;
    private final RecyclerView attachmentList;
    private final TextView operatorText;
    private final TextView productNameText;
    private final TextView inventoryTimeText;
    private final TextView inventoryNumberText;
    /**
     * All bits set at first, so the initial pass rebuilds every view.
     */
    private long mDirtyFlags = -1;
    private ProductStorageDetailsActivity mActivity;

    static {
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.add, 8);
    }

    public ActivityProductStorageDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for attaches and 1 for product.
        super(bindingComponent, root, 2);
        // Slot 0 is the root, slots 1 to 6 are the tagged bound views, and slots 7 and 8 come from
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.add = (ImageButton) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.productNameText = (TextView) bindings[1];
        this.productNameText.setTag(null);
        this.levelText = (TextView) bindings[2];
        this.levelText.setTag(null);
        this.inventoryTimeText = (TextView) bindings[3];
        this.inventoryTimeText.setTag(null);
        this.inventoryNumberText = (TextView) bindings[4];
        this.inventoryNumberText.setTag(null);
        this.operatorText = (TextView) bindings[5];
        this.operatorText.setTag(null);
        this.attachmentList = (RecyclerView) bindings[6];
        this.attachmentList.setTag(null);
        this.toolbar = (Toolbar) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in masks 13, 14 and 15, so it alone refreshes both the text rows and the
            // list.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z;
            if (mDirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean z;
        switch (variableId) {
            case 1:
                setActivity((ProductStorageDetailsActivity) variable);
                z = true;
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    public void setActivity(ProductStorageDetailsActivity Activity) {
        mActivity = Activity;
        synchronized (this) {
            // Bit 4 is part of masks 13 and 14, so a new activity re-reads both the product and
            // the attachments.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public ProductStorageDetailsActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean z;
        switch (localFieldId) {
            case 0:
                z = onChangeActivityAttaches((ObservableList) object, fieldId);
                break;
            case 1:
                z = onChangeActivityProduct((ObservableField) object, fieldId);
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    /**
     * Only fieldId 0 sets bit 1; other callback ids from the list return false and cause no
     * rebind.
     */
    private boolean onChangeActivityAttaches(ObservableList<Attachment> ActivityAttaches, int fieldId) {
        boolean z;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                z = true;
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    /**
     * Replacing the product value (fieldId 0) sets bit 2, which refreshes all five text rows.
     */
    private boolean onChangeActivityProduct(ObservableField<InventoryRecordsList.ItemsBeanX> ActivityProduct, int fieldId) {
        boolean z;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 2;
                }
                z = true;
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        InventoryRecordsList.ItemsBeanX activityProductGet = null;
        String unitName = null;
        String productInventoryTime = null;
        String operatorNickName = null;
        String productName = null;
        int productLevel = 0;
        int productInventoryNumber = 0;
        String levelMessage = null;
        String productMessage = null;
        String inventoryTimeMessage = null;
        String inventoryNumberMessage = null;
        String operatorMessage = null;
        Class<ItemTcAgriQscProductStorageAttachmentBinding> bindingClass = null;
        ObservableList<Attachment> attaches = null;
        // Snapshot and clear under the lock, so changes that arrive during the pass set fresh bits
        // for a later rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductStorageDetailsActivity Activity = mActivity;
        ObservableField<InventoryRecordsList.ItemsBeanX> product;
        if ((15 & dirtyFlags) != 0) {
            if ((13 & dirtyFlags) != 0) {
                // With no activity, bindingClass and attaches stay null and slot 0 is registered
                // on null, which stops observing any earlier list.
                if (Activity != null) {
                    bindingClass = Activity.bindingClass;
                    attaches = Activity.attaches;
                }
                updateRegistration(0, attaches);
            }
            if ((14 & dirtyFlags) != 0) {
                if (Activity != null) {
                    product = Activity.product;
                } else {
                    product = null;
                }
                // Moves the slot-1 observation to the current product field.
                updateRegistration(1, product);
                if (product != null) {
                    activityProductGet = product.get();
                }
                // With no product, level and inventory number stay 0 and the string fields stay
                // null.
                if (activityProductGet != null) {
                    productInventoryTime = activityProductGet.getInventoryTime();
                    productLevel = activityProductGet.getLevel();
                    productName = activityProductGet.getProductName();
                    productInventoryNumber = activityProductGet.getInventoryNumber();
                    operatorNickName = activityProductGet.getOperatorNickName();
                    unitName = activityProductGet.getUnitName();
                }
                // The inventory time string is passed through UTCDateTimeFormat.parse with the
                // year-month-day pattern before it is shown.
                productInventoryTime = UTCDateTimeFormat.parse(productInventoryTime, "yyyy-MM-dd");
                String activityMessage = new StringBuilder().append("产品等级:  ").append(productLevel).toString();
                productMessage = new StringBuilder().append("产品名称:  ").append(productName).toString();
                String inventoryNumberPrefix = new StringBuilder().append("入库数量:  ").append(productInventoryNumber).toString();
                operatorMessage = new StringBuilder().append("操做人员:  ").append(operatorNickName).toString();
                inventoryTimeMessage = new StringBuilder().append("入库时间:  ").append(productInventoryTime).toString();
                levelMessage = new StringBuilder().append(activityMessage).append("级").toString();
                // Number and unit are joined by one space; for example 150 and "kg" give the
                // label, then "150 kg".
                inventoryNumberMessage = new StringBuilder().append(inventoryNumberPrefix).append(" ").append(unitName).toString();
            }
        }
        // Text rows are written only when the product, activity or full-refresh bit is set,
        // matching the block that built them.
        if ((14 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.productNameText, productMessage);
            TextViewBindingAdapter.setText(this.levelText, levelMessage);
            TextViewBindingAdapter.setText(this.inventoryTimeText, inventoryTimeMessage);
            TextViewBindingAdapter.setText(this.inventoryNumberText, inventoryNumberMessage);
            TextViewBindingAdapter.setText(this.operatorText, operatorMessage);
        }
        if ((13 & dirtyFlags) != 0) {
            // Rebuilds the adapter from the attachment list, using a creator made from the
            // activity's bindingClass for the item views.
            BindingViewAdapter.setAdapter(this.attachmentList, attaches, BindingViewAdapter.creator(bindingClass));
        }
    }

    public static ActivityProductStorageDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ActivityProductStorageDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_product_storage_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityProductStorageDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityProductStorageDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_product_storage_details, root, attachToRoot, bindingComponent);
    }

    public static ActivityProductStorageDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityProductStorageDetailsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then binds the resulting root, so the tag check applies.
        return bind(inflater.inflate(R.layout.activity_product_storage_details, null, false), bindingComponent);
    }

    public static ActivityProductStorageDetailsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityProductStorageDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout's first variant is accepted; any other view throws a
        // RuntimeException that shows the tag found.
        if ("layout/activity_product_storage_details_0".equals(view.getTag())) {
            return new ActivityProductStorageDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
