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
 * Binds one leave request (Leave.ItemsBean) to a card: apply day and month, applicant, leave type,
 * period, and the state as icon and text (0 waiting, 1 passed, any other value not passed).
 */
public class ItemLeaveLayoutBinding extends ViewDataBinding {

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
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView6;
    // variables
    @Nullable
    private tc.agri.registration.models.Leave.ItemsBean mItem;
    @Nullable
    private View.OnClickListener mOnClickListener;
    /**
     * Bit 0x1 is the item, 0x2 the click listener and 0x4 a full rebind; every bit starts set
     * until the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemLeaveLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable is tracked: a changed bean shows only after setItem is called again.
        super(bindingComponent, root, 0);
        // 8 tagged views: the card at 0 and the bound views after it, in layout order.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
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
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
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
            setItem((tc.agri.registration.models.Leave.ItemsBean) variable);
        } else if (BR.onClickListener == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable tc.agri.registration.models.Leave.ItemsBean Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public tc.agri.registration.models.Leave.ItemsBean getItem() {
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
        java.lang.String itemDay = null;
        java.lang.String itemDate = null;
        java.lang.String itemApplyName = null;
        java.lang.String itemLeaveTypeName = null;
        java.lang.String itemStartTime = null;
        java.lang.String itemEndTime = null;
        int itemLeaveStatus = 0;
        java.lang.String dayText = null;
        java.lang.String dateText = null;
        java.lang.String nameText = null;
        java.lang.String typeText = null;
        java.lang.String periodText = null;
        java.lang.String stateText = null;
        android.graphics.drawable.Drawable stateDrawable = null;

        tc.agri.registration.models.Leave.ItemsBean item = mItem;
        View.OnClickListener onClickListener = mOnClickListener;

        // 0x5 is a new item or a full rebind.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null item every read keeps its default.
            if (item != null) {
                // read item.day
                itemDay = item.getDay();
                // read item.date
                itemDate = item.getDate();
                // read item.applyName
                itemApplyName = item.getApplyName();
                // read item.getLeaveType(item.leaveType)
                itemLeaveTypeName = item.getLeaveType(item.getLeaveType());
                // read item.startTime
                itemStartTime = item.getStartTime();
                // read item.endTime
                itemEndTime = item.getEndTime();
                // read item.leaveStatus
                itemLeaveStatus = item.getLeaveStatus();
            }
            // read item.day
            dayText = itemDay;
            // read item.date
            dateText = itemDate;
            // read item.applyName
            nameText = itemApplyName;
            // read item.getLeaveType(item.leaveType)
            typeText = itemLeaveTypeName;
            // read item.startTime + " - " + item.endTime
            periodText = itemStartTime + " - " + itemEndTime;
            // read item.leaveStatus == 0 ? @string/not_approval : (item.leaveStatus == 1 ? @string/passed : @string/not_pass)
            stateText = itemLeaveStatus == 0 ? mboundView7.getResources().getString(R.string.not_approval) : (itemLeaveStatus == 1 ? mboundView7.getResources().getString(R.string.passed) : mboundView7.getResources().getString(R.string.not_pass));
            // read item.leaveStatus == 0 ? ic_approve_wating : (item.leaveStatus == 1 ? ic_approve_agree : ic_approve_disagree)
            stateDrawable = getDrawableFromResource(mboundView6, itemLeaveStatus == 0 ? R.drawable.ic_approve_wating : (itemLeaveStatus == 1 ? R.drawable.ic_approve_agree : R.drawable.ic_approve_disagree));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The click handler gets only the view, so the item travels in the card's tag.
            this.mboundView0.setTag(item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dayText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dateText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, nameText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, typeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, periodText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, stateText);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView6, stateDrawable);
        }
        // 0x6 is a new listener or a full rebind; a new item alone leaves the listener as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(onClickListener);
        }
    }

    @NonNull
    public static ItemLeaveLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLeaveLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemLeaveLayoutBinding>inflate(inflater, R.layout.item_leave_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemLeaveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLeaveLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_leave_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ItemLeaveLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLeaveLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; any other view fails here.
        if (!"layout/item_leave_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLeaveLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
