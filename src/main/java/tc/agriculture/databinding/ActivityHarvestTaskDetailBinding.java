package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tc.agri.harvest.HarvestTaskDetailActivity;
import tc.agri.harvest.modes.HarvestTaskList;
import tc.agriculture.BR;
import tc.agriculture.R;

/**
 * Binds activity_harvest_task_detail to a HarvestTaskDetailActivity and one harvest task. The ten
 * text rows show the task; the button calls activity.onClickBySubmit and is hidden once the task
 * is finished (status 1).
 */
public class ActivityHarvestTaskDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The toolbar has an id but no expression, so it takes slot 12 after the eleven bound
        // views and keeps its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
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
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final Button mboundView11;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private HarvestTaskDetailActivity mActivity;
    @Nullable
    private HarvestTaskList.ItemsBean mTask;
    // listeners
    private OnClickListenerImpl mActivityOnClickBySubmitAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 is the activity, 0x2 the task and 0x4 a full rebind. Every bit starts set until the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityHarvestTaskDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The task is a plain bean, so no observable slot is needed.
        super(bindingComponent, root, 0);
        // 13 slots: the root, eleven bound views and the toolbar.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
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
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (Button) bindings[11];
        this.mboundView11.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is in both masks below, so the next pass rewrites the texts and the listener.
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
        if (BR.activity == variableId) {
            setActivity((HarvestTaskDetailActivity) variable);
        } else if (BR.task == variableId) {
            setTask((HarvestTaskList.ItemsBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable HarvestTaskDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public HarvestTaskDetailActivity getActivity() {
        return mActivity;
    }

    public void setTask(@Nullable HarvestTaskList.ItemsBean Task) {
        this.mTask = Task;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.task);
        super.requestRebind();
    }
    @Nullable
    public HarvestTaskList.ItemsBean getTask() {
        return mTask;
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
        java.lang.String taskOrgName = null;
        java.lang.String taskCropName = null;
        java.lang.String taskCropVarietyName = null;
        java.lang.String taskSubject = null;
        java.lang.String taskStartTime = null;
        java.lang.String taskEndTime = null;
        java.lang.String taskStartPlantingTime = null;
        java.lang.String taskAcreageString = null;
        java.lang.String taskAmountString = null;
        java.lang.String taskStandard = null;
        int taskStatusInt1ViewGONEViewVISIBLE = View.VISIBLE;
        android.view.View.OnClickListener activityOnClickBySubmitAndroidViewViewOnClickListener = null;
        HarvestTaskDetailActivity activity = mActivity;
        HarvestTaskList.ItemsBean task = mTask;

        // 0x5 is the activity or a full rebind.
        if ((dirtyFlags & 0x5L) != 0) {
            // With no activity the listener stays null, which removes the button's click handler.
            if (activity != null) {
                // read activity::onClickBySubmit
                activityOnClickBySubmitAndroidViewViewOnClickListener = (((mActivityOnClickBySubmitAndroidViewViewOnClickListener == null) ? (mActivityOnClickBySubmitAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnClickBySubmitAndroidViewViewOnClickListener).setValue(activity));
            }
        }
        // 0x6 is the task or a full rebind.
        if ((dirtyFlags & 0x6L) != 0) {
            // With no task every text stays null and the button stays visible.
            if (task != null) {
                // read task.orgName
                taskOrgName = task.getOrgName();
                // read task.cropName
                taskCropName = task.getCropName();
                // read task.cropVarietyName
                taskCropVarietyName = task.getCropVarietyName();
                // read task.subject
                taskSubject = task.getSubject();
                // read task.startTime
                taskStartTime = task.getStartTime();
                // read task.endTime
                taskEndTime = task.getEndTime();
                // read task.startPlantingTime
                taskStartPlantingTime = task.getStartPlantingTime();
                // read String.valueOf(task.acreage)
                taskAcreageString = String.valueOf(task.getAcreage());
                // read String.valueOf(task.amount)
                taskAmountString = String.valueOf(task.getAmount());
                // read task.standard
                taskStandard = task.getStandard();
                // read task.status == 1 ? View.GONE : View.VISIBLE
                taskStatusInt1ViewGONEViewVISIBLE = task.getStatus() == 1 ? View.GONE : View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, taskOrgName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, taskCropName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, taskCropVarietyName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, taskSubject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, taskStartTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, taskEndTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, taskStartPlantingTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, taskAcreageString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, taskAmountString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, taskStandard);
            this.mboundView11.setVisibility(taskStatusInt1ViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView11.setOnClickListener(activityOnClickBySubmitAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private HarvestTaskDetailActivity value;
        public OnClickListenerImpl setValue(HarvestTaskDetailActivity value) {
            this.value = value;
            // Returns null for a null activity, so no listener that would throw is installed.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickBySubmit(arg0);
        }
    }

    @NonNull
    public static ActivityHarvestTaskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHarvestTaskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityHarvestTaskDetailBinding>inflate(inflater, R.layout.activity_harvest_task_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityHarvestTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHarvestTaskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_harvest_task_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityHarvestTaskDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHarvestTaskDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root inflated from this layout carries this tag; any other view is rejected.
        if (!"layout/activity_harvest_task_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHarvestTaskDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): task
        flag 2 (0x4L): null
    flag mapping end*/
}
