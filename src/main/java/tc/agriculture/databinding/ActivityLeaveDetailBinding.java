/*
 * Binds a leave record to the views of the leave detail screen and keeps them up to date as the
 * record changes. A caller supplies a LeaveDetailActivity as the binding's only variable, and the
 * binding observes that activity's field, an ObservableField holding one Leave.ItemsBean. Setting
 * the variable, a change in the field's content, or invalidateAll each set a dirty bit and request
 * a rebind. executeBindings then reads the item once and derives texts and visibilities from its
 * leave status: pending, rejected or passed. It also recomputes the start and end texts and every
 * other displayed value before pushing them into the views.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import tc.agri.registration.leave.LeaveDetailActivity;
import tc.agri.registration.models.Leave;
import tc.agriculture.R;

public class ActivityLeaveDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression are found by id and placed in slots 13 and 14 of the
     * bindings array, after slots 0 to 12, which hold the views driven by expressions.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(tc.agriculture.R.id.linearLayoutGet, 13);
        sViewsWithIds.put(tc.agriculture.R.id.linearLayoutSend, 14);
    }

    public final TableRow TableRowApproveName;
    public final TableRow TableRowApproveRemark;
    public final TableRow TableRowDashed;
    public final LinearLayout linearLayoutGet;
    public final LinearLayout linearLayoutSend;
    /**
     * Bit 0x1 means the content of activity.field changed, 0x2 means the activity variable was
     * replaced, and 0x4 means a full invalidate. executeBindings ORs higher bits (0x8 to 0x400)
     * into its local copy to record which branch each condition took. The starting value of -1
     * keeps everything dirty until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    private tc.agri.registration.leave.LeaveDetailActivity mActivity;
    public final TextView textViewApproveName;
    public final TextView textViewApproveRemark;
    public final TextView textViewCotent;
    public final TextView textViewDate;
    public final TextView textViewEnd;
    public final TextView textViewName;
    public final TextView textViewStart;
    public final TextView textViewState;
    public final TextView textViewType;

    public ActivityLeaveDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves a single observed-field slot, used by updateRegistration(0, ...) for
        // activity.field.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.TableRowApproveName = (TableRow) bindings[9];
        // Clearing the tags of the expression views undoes the binding tags that mapBindings
        // relied on to find them; the two id-only layouts are left as inflated.
        this.TableRowApproveName.setTag(null);
        this.TableRowApproveRemark = (TableRow) bindings[11];
        this.TableRowApproveRemark.setTag(null);
        this.TableRowDashed = (TableRow) bindings[8];
        this.TableRowDashed.setTag(null);
        this.linearLayoutGet = (LinearLayout) bindings[13];
        this.linearLayoutSend = (LinearLayout) bindings[14];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewApproveName = (TextView) bindings[10];
        this.textViewApproveName.setTag(null);
        this.textViewApproveRemark = (TextView) bindings[12];
        this.textViewApproveRemark.setTag(null);
        this.textViewCotent = (TextView) bindings[7];
        this.textViewCotent.setTag(null);
        this.textViewDate = (TextView) bindings[2];
        this.textViewDate.setTag(null);
        this.textViewEnd = (TextView) bindings[6];
        this.textViewEnd.setTag(null);
        this.textViewName = (TextView) bindings[3];
        this.textViewName.setTag(null);
        this.textViewStart = (TextView) bindings[5];
        this.textViewStart.setTag(null);
        this.textViewState = (TextView) bindings[1];
        this.textViewState.setTag(null);
        this.textViewType = (TextView) bindings[4];
        this.textViewType.setTag(null);
        setRootTag(root);
        // The first executeBindings is only scheduled here, so the views show inflated content
        // until it runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Assigning instead of OR-ing drops the other bits, but 0x4 alone still passes
                // every 0x7 check in executeBindings, so everything is recomputed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one that executeBindings has not yet consumed, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted, as the activity; any other id returns false, so the caller
     * learns that this layout has no such variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setActivity((tc.agri.registration.leave.LeaveDetailActivity) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * The new activity's field is not observed yet; executeBindings registers it on the next
     * rebind. Until then, changes to that field are not noticed.
     */
    public void setActivity(tc.agri.registration.leave.LeaveDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public tc.agri.registration.leave.LeaveDetailActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the slot that executeBindings registers for activity.field; no other
        // slot exists, so all other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityField((ObservableField<Leave.ItemsBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityField(ObservableField<Leave.ItemsBean> ActivityField, int fieldId) {
        switch (fieldId) {
            // Only field id 0, the whole-value change that ObservableField.set reports, marks the
            // 0x1 bit. Returning true lets the framework schedule a rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means any change that arrives during
        // binding sets fresh bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LeaveDetailActivity activity = mActivity;

        String activityFieldApplyTime = null;
        String activityFieldApplyName = null;
        String activityFieldEndTime = null;
        String activityFieldApproveName = null;
        String activityFieldApplyRemark = null;
        String activityFieldStartTime = null;
        String activityFieldApproveRemark = null;
        String startTimeString = null;
        String endTimeString = null;
        String leaveTypeString = null;
        String stateString = null;
        String reviewedStateString = null;
        ObservableField<Leave.ItemsBean> ActivityField = null;
        Leave.ItemsBean activityFieldGet = null;
        int activityFieldLeaveType = 0;
        int activityFieldLeaveStatus = 0;
        int activityFieldLeaveStatusSecond = 0;
        int approveVisibility = 0;
        int approveRemarkVisibility = 0;
        boolean isPending = false;

        // Any of 0x1, 0x2 or 0x4 recomputes everything. With no activity, no field or no item, the
        // texts stay null and the status stays 0, so the screen shows the pending state with both
        // approval rows hidden.
        if ((dirtyFlags & 0x7L) != 0) {
            if (activity != null) {
                ActivityField = activity.field;
            }
            // Re-registering on each pass moves slot 0 to the current activity's field, so a
            // replaced activity's old field stops driving rebinds; null clears the slot.
            updateRegistration(0, ActivityField);

            if (ActivityField != null) {
                activityFieldGet = ActivityField.get();
            }

            if (activityFieldGet != null) {
                activityFieldApplyTime = activityFieldGet.getApplyTime();
                activityFieldApplyName = activityFieldGet.getApplyName();
                activityFieldEndTime = activityFieldGet.getEndTime();
                activityFieldApproveName = activityFieldGet.getApproveName();
                activityFieldApplyRemark = activityFieldGet.getApplyRemark();
                activityFieldLeaveType = activityFieldGet.getLeaveType();
                activityFieldLeaveStatus = activityFieldGet.getLeaveStatus();
                // Both status variables hold the same getLeaveStatus value; the pending test reads
                // the first, and the rejected and reviewed tests read the second.
                activityFieldLeaveStatusSecond = activityFieldGet.getLeaveStatus();
                activityFieldStartTime = activityFieldGet.getStartTime();
                activityFieldApproveRemark = activityFieldGet.getApproveRemark();
            }

            endTimeString = textViewEnd.getResources().getString(R.string.end) + activityFieldEndTime;

            // status 0: not yet approved, -1: rejected, 1: passed
            isPending = activityFieldLeaveStatus == 0;
            boolean isRejected = activityFieldLeaveStatusSecond == -1;
            // Reviewed means any non-zero status, so both -1 and 1 show the approver.
            boolean isReviewed = activityFieldLeaveStatusSecond != 0;

            startTimeString = textViewStart.getResources().getString(R.string.start) + activityFieldStartTime;

            // Bit 0x8 (not pending) gates the lookup of the passed or not-passed text further
            // down.
            if ((dirtyFlags & 0x7L) != 0) {
                if (isPending) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (isRejected) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (isReviewed) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

            if (activityFieldGet != null) {
                // The item's getLeaveType(int) overload turns the type code read above into the
                // text shown; with no item it stays null.
                leaveTypeString = activityFieldGet.getLeaveType(activityFieldLeaveType);
            }

            // For status -1, both the remark row and the approver rows are visible. For status 1,
            // only the approver rows are visible. For status 0, both are gone.
            approveRemarkVisibility = isRejected ? View.VISIBLE : View.GONE;
            approveVisibility = isReviewed ? View.VISIBLE : View.GONE;
        }

        // only needed when the leave is no longer pending
        if ((dirtyFlags & 0x8L) != 0) {
            // The 0x8 bit is only ever set inside the 0x7 block above, so activityFieldLeaveStatus
            // has already been read when this runs.
            boolean isPassed = activityFieldLeaveStatus == 1;

            if ((dirtyFlags & 0x8L) != 0) {
                if (isPassed) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            if (isPassed) {
                reviewedStateString = textViewState.getResources().getString(R.string.passed);
            }
            else {
                reviewedStateString = textViewState.getResources().getString(R.string.not_pass);
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // For status 0 the text is not_approval; for 1 it is passed; for -1 or any other
            // non-zero value it is not_pass.
            if (isPending) {
                stateString = textViewState.getResources().getString(R.string.not_approval);
            }
            else {
                stateString = reviewedStateString;
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            this.TableRowApproveName.setVisibility(approveVisibility);
            this.TableRowApproveRemark.setVisibility(approveRemarkVisibility);
            // The dashed separator row shares the approver row's visibility, so it appears only
            // once the leave is reviewed.
            this.TableRowDashed.setVisibility(approveVisibility);
            TextViewBindingAdapter.setText(this.textViewApproveName, activityFieldApproveName);
            TextViewBindingAdapter.setText(this.textViewApproveRemark, activityFieldApproveRemark);
            TextViewBindingAdapter.setText(this.textViewCotent, activityFieldApplyRemark);
            TextViewBindingAdapter.setText(this.textViewDate, activityFieldApplyTime);
            TextViewBindingAdapter.setText(this.textViewEnd, endTimeString);
            TextViewBindingAdapter.setText(this.textViewName, activityFieldApplyName);
            TextViewBindingAdapter.setText(this.textViewStart, startTimeString);

            TextViewBindingAdapter.setText(this.textViewState, stateString);

            TextViewBindingAdapter.setText(this.textViewType, leaveTypeString);
        }
    }

    public static ActivityLeaveDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLeaveDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil does both the inflation and the binding, and attaches the
        // result to root only when attachToRoot is true.
        return (ActivityLeaveDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_leave_detail, root,
                attachToRoot, bindingComponent);
    }

    public static ActivityLeaveDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLeaveDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Without a parent, the layout is inflated detached and then passed through bind, which
        // applies the tag check.
        return bind(inflater.inflate(R.layout.activity_leave_detail, null, false), bindingComponent);
    }

    public static ActivityLeaveDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLeaveDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout tag that data binding writes into activity_leave_detail;
        // any other view, including one with a null tag, gets a RuntimeException instead of a
        // binding.
        if (!"layout/activity_leave_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLeaveDetailBinding(bindingComponent, view);
    }
}
