package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tc.agriculture.BR;
import tc.agriculture.R;

/**
 * Binds one product sales record (ProductDistribution.ItemsBeanX) to a card: batch, date, deliverer,
 * receiver and address. A tap opens the record through the listener.
 */
public class ItemQscProductDistributionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    // variables
    @Nullable
    private tc.agri.qsc.data.ProductDistribution.ItemsBeanX mItem;
    @Nullable
    private View.OnClickListener mOnClickListener;
    /**
     * Bit 0x1 is the item, 0x2 the click listener and 0x4 a full rebind; every bit starts set
     * until the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemQscProductDistributionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable is tracked: a changed bean shows only after setItem is called again.
        super(bindingComponent, root, 0);
        // 6 tagged views: the card at 0 and the bound views after it, in layout order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is in both masks of executeBindings, so the next pass rewrites every view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((tc.agri.qsc.data.ProductDistribution.ItemsBeanX) variable);
        } else if (BR.onClickListener == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable tc.agri.qsc.data.ProductDistribution.ItemsBeanX Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public tc.agri.qsc.data.ProductDistribution.ItemsBeanX getItem() {
        return mItem;
    }
    public void setOnClickListener(@Nullable View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onClickListener);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemBatchID = null;
        java.lang.String itemDistributionTime = null;
        java.lang.String itemOperatorNickName = null;
        java.lang.String itemRecipientNickName = null;
        java.lang.String itemDistributionAdress = null;
        java.lang.String batchText = null;
        java.lang.String timeText = null;
        java.lang.String operatorText = null;
        java.lang.String recipientText = null;
        java.lang.String addressText = null;
        tc.agri.qsc.data.ProductDistribution.ItemsBeanX item = mItem;
        View.OnClickListener onClickListener = mOnClickListener;

        // 0x5 is a new item or a full rebind.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null item every read keeps its default.
            if (item != null) {
                // read item.batchID
                itemBatchID = item.getBatchID();
                // read item.distributionTime
                itemDistributionTime = item.getDistributionTime();
                // read item.operatorNickName
                itemOperatorNickName = item.getOperatorNickName();
                // read item.recipientNickName
                itemRecipientNickName = item.getRecipientNickName();
                // read item.distributionAdress
                itemDistributionAdress = item.getDistributionAdress();
            }
            // read @string/label_product_batch + item.batchID
            batchText = mboundView1.getResources().getString(R.string.label_product_batch) + itemBatchID;
            // read UTCDateTimeFormat.parse(item.distributionTime, "yyyy-MM-dd")
            timeText = tc.util.UTCDateTimeFormat.parse(itemDistributionTime, "yyyy-MM-dd");
            // read @string/label_deliver_name + item.operatorNickName
            operatorText = mboundView3.getResources().getString(R.string.label_deliver_name) + itemOperatorNickName;
            // read "收货人：" + item.recipientNickName
            recipientText = "收货人：" + itemRecipientNickName;
            // read @string/label_deliver_address + item.distributionAdress
            addressText = mboundView5.getResources().getString(R.string.label_deliver_address) + itemDistributionAdress;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The click handler gets only the view, so the item travels in the card's tag.
            this.mboundView0.setTag(item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, batchText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, timeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, operatorText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, recipientText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, addressText);
        }
        // 0x6 is a new listener or a full rebind; a new item alone leaves the listener as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(onClickListener);
        }
    }

    @NonNull
    public static ItemQscProductDistributionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemQscProductDistributionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemQscProductDistributionBinding>inflate(inflater, R.layout.item_qsc_product_distribution, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemQscProductDistributionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemQscProductDistributionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_qsc_product_distribution, null, false), bindingComponent);
    }
    @NonNull
    public static ItemQscProductDistributionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemQscProductDistributionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; any other view fails here.
        if (!"layout/item_qsc_product_distribution_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQscProductDistributionBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
