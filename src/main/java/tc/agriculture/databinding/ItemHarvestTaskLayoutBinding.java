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
 * Binds one harvest task (HarvestTaskList.ItemsBean) to a card: subject, org, crop and variety,
 * period and state (status 1 is finished). A tap opens the task through the listener.
 */
public class ItemHarvestTaskLayoutBinding extends ViewDataBinding {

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
    private tc.agri.harvest.modes.HarvestTaskList.ItemsBean mItem;
    @Nullable
    private View.OnClickListener mOnClickListener;
    /**
     * Bit 0x1 is the item, 0x2 the click listener and 0x4 a full rebind; every bit starts set
     * until the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemHarvestTaskLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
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
            setItem((tc.agri.harvest.modes.HarvestTaskList.ItemsBean) variable);
        } else if (BR.onClickListener == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable tc.agri.harvest.modes.HarvestTaskList.ItemsBean Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public tc.agri.harvest.modes.HarvestTaskList.ItemsBean getItem() {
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
        java.lang.String itemSubject = null;
        java.lang.String itemOrgName = null;
        java.lang.String itemCropName = null;
        java.lang.String itemCropVarietyName = null;
        java.lang.String itemStartTime = null;
        java.lang.String itemEndTime = null;
        int itemStatus = 0;
        java.lang.String subjectText = null;
        java.lang.String orgText = null;
        java.lang.String cropText = null;
        java.lang.String periodText = null;
        java.lang.String statusText = null;
        tc.agri.harvest.modes.HarvestTaskList.ItemsBean item = mItem;
        View.OnClickListener onClickListener = mOnClickListener;

        // 0x5 is a new item or a full rebind.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null item every read keeps its default.
            if (item != null) {
                // read item.subject
                itemSubject = item.getSubject();
                // read item.orgName
                itemOrgName = item.getOrgName();
                // read item.cropName
                itemCropName = item.getCropName();
                // read item.cropVarietyName
                itemCropVarietyName = item.getCropVarietyName();
                // read item.startTime
                itemStartTime = item.getStartTime();
                // read item.endTime
                itemEndTime = item.getEndTime();
                // read item.status
                itemStatus = item.getStatus();
            }
            // read item.subject
            subjectText = itemSubject;
            // read item.orgName
            orgText = itemOrgName;
            // read item.cropName + " " + item.cropVarietyName
            cropText = itemCropName + " " + itemCropVarietyName;
            // read item.startTime + " 至 " + item.endTime
            periodText = itemStartTime + " 至 " + itemEndTime;
            // read item.status == 1 ? "已完成" : "未完成"
            statusText = itemStatus == 1 ? "已完成" : "未完成";
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The click handler gets only the view, so the item travels in the card's tag.
            this.mboundView0.setTag(item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, subjectText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, orgText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, cropText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, periodText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, statusText);
        }
        // 0x6 is a new listener or a full rebind; a new item alone leaves the listener as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(onClickListener);
        }
    }

    @NonNull
    public static ItemHarvestTaskLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHarvestTaskLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemHarvestTaskLayoutBinding>inflate(inflater, R.layout.item_harvest_task_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHarvestTaskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHarvestTaskLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_harvest_task_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ItemHarvestTaskLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHarvestTaskLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; any other view fails here.
        if (!"layout/item_harvest_task_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHarvestTaskLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
