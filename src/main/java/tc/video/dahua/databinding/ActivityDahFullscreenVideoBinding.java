/*
 * Binds the fullscreen video layout to a FullscreenVideoActivity. It looks up the layout's views
 * once, then on each rebind routes touches on the pan, tilt and zoom buttons to the activity's
 * willControlPTZ, tags those buttons with their PTZCommand, and shows or hides PTZ controls from
 * the activity's canControlPTZ flag. A bit mask in mDirtyFlags records what changed: 0x1 the
 * observed flag, 0x2 the activity variable, 0x4 a full invalidation. setActivity and flag changes
 * set bits and request a rebind, and executeBindings takes and clears the mask under the lock and
 * applies only the updates whose bits are set.
 */
package tc.video.dahua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import tc.video.dahua.FullscreenVideoActivity;
import tc.video.dahua.R;

public class ActivityDahFullscreenVideoBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to binding indexes for views found by id rather than by layout tag: progress
     * is 8, capture 9 and PTZ stop 10, and none of these three takes a bound value.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        sViewsWithIds.put(R.id.progress, 8);

        sViewsWithIds.put(R.id.action_capture, 9);

        sViewsWithIds.put(R.id.action_ptz_stop, 10);

    }

    public final ImageButton actionCapture;

    public final ImageButton actionPtzDown;

    public final ImageButton actionPtzLeft;

    public final ImageButton actionPtzRight;

    public final ImageButton actionPtzStop;

    public final ImageButton actionPtzUp;

    public final ImageButton actionZoomIn;

    public final ImageButton actionZoomOut;

    /**
     * Kept across rebinds, so setValue repoints it at the current activity instead of a new
     * listener being allocated each time.
     */
    private OnTouchListenerImpl mActivityWillControlPTZAndroidViewViewOnTouchListener;

    private FullscreenVideoActivity mActivity;

    private final RelativeLayout mboundView0;

    public final ProgressBar progress;

    public final LinearLayout ptz;

    /**
     * Starts with all bits set, and the constructor's invalidateAll replaces this with 0x4 so the
     * first pass applies every binding.
     */
    private long mDirtyFlags = -1L;

    public ActivityDahFullscreenVideoBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observable fields this binding watches: only canControlPTZ, at
        // local field id 0.
        super(bindingComponent, root, 1);

        // Fills an 11-slot array, one slot per indexed view, indexes 0 to 10.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);

        this.actionCapture = (ImageButton) bindings[9];
        this.actionPtzDown = (ImageButton) bindings[5];
        // Clears the tag the layout used to mark this view for binding, leaving the tag free for
        // the PTZCommand set later.
        this.actionPtzDown.setTag(null);
        this.actionPtzLeft = (ImageButton) bindings[2];
        this.actionPtzLeft.setTag(null);
        this.actionPtzRight = (ImageButton) bindings[3];
        this.actionPtzRight.setTag(null);
        this.actionPtzStop = (ImageButton) bindings[10];
        this.actionPtzUp = (ImageButton) bindings[1];
        this.actionPtzUp.setTag(null);
        this.actionZoomIn = (ImageButton) bindings[6];
        this.actionZoomIn.setTag(null);
        this.actionZoomOut = (ImageButton) bindings[7];
        this.actionZoomOut.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progress = (ProgressBar) bindings[8];
        this.ptz = (LinearLayout) bindings[4];
        this.ptz.setTag(null);
        // Attaches this binding to the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 alone makes executeBindings run every block,
            // since each test mask (0x7, 0x6, 0x4) includes it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, from a flag change, a new activity or an invalidation, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 1 is the variable id of activity, and any other id is reported as not set by
            // returning false.
            case 1 :
                setActivity((FullscreenVideoActivity) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setActivity(FullscreenVideoActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            // Bit 0x2 makes the next pass rebuild the touch listener and re-read canControlPTZ
            // from the new activity.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public FullscreenVideoActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the canControlPTZ observable registered in executeBindings.
                return onChangeActivityCanControlPTZ((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityCanControlPTZ(ObservableBoolean ActivityCanControlPTZ, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-object change ObservableBoolean reports from set; it marks
            // bit 0x1 and returns true so a rebind is scheduled.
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
        synchronized (this) {
            // Copy and clear under the lock so that changes arriving during this pass set fresh
            // bits and trigger another rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean ActivityCanControlPTZGet = false;
        int ActivityCanControlPTZViewVISIBLEViewGONE = 0;
        FullscreenVideoActivity activity = mActivity;
        android.view.View.OnTouchListener activityWillControlPTZAndroidViewViewOnTouchListener = null;
        android.databinding.ObservableBoolean activityCanControlPTZ = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // With a null activity the listener stays null, so the later block removes touch
            // listeners from all six buttons.
            if ((dirtyFlags & 0x6L) != 0 && activity != null) {
                if(mActivityWillControlPTZAndroidViewViewOnTouchListener == null) {
                    mActivityWillControlPTZAndroidViewViewOnTouchListener = new OnTouchListenerImpl();
                }
                activityWillControlPTZAndroidViewViewOnTouchListener = mActivityWillControlPTZAndroidViewViewOnTouchListener.setValue(activity);
            }
            if (activity != null) {
                activityCanControlPTZ = activity.canControlPTZ;
            }
            // Re-registers field 0 on the current observable, dropping the watch on a previous
            // activity's observable; a null observable just clears the registration.
            updateRegistration(0, activityCanControlPTZ);


            if (activityCanControlPTZ != null) {
                // A null activity or observable leaves the flag false, so the controls end up
                // GONE.
                ActivityCanControlPTZGet = activityCanControlPTZ.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if(ActivityCanControlPTZGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // Example: canControlPTZ true gives View.VISIBLE, and false gives View.GONE.
            ActivityCanControlPTZViewVISIBLEViewGONE = ActivityCanControlPTZGet ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Runs only on a new activity or a full invalidation, so a bare flag change with dirty 0x1
        // skips this and keeps the current listeners.
        if ((dirtyFlags & 0x6L) != 0) {

            this.actionPtzDown.setOnTouchListener(activityWillControlPTZAndroidViewViewOnTouchListener);
            this.actionPtzLeft.setOnTouchListener(activityWillControlPTZAndroidViewViewOnTouchListener);
            this.actionPtzRight.setOnTouchListener(activityWillControlPTZAndroidViewViewOnTouchListener);
            this.actionPtzUp.setOnTouchListener(activityWillControlPTZAndroidViewViewOnTouchListener);
            this.actionZoomIn.setOnTouchListener(activityWillControlPTZAndroidViewViewOnTouchListener);
            this.actionZoomOut.setOnTouchListener(activityWillControlPTZAndroidViewViewOnTouchListener);
        }
        // The tags are constants, so they are set only on a full invalidation (bit 0x4).
        if ((dirtyFlags & 0x4L) != 0) {

            this.actionPtzDown.setTag(FullscreenVideoActivity.PTZCommand.TILT_DOWN);
            this.actionPtzLeft.setTag(FullscreenVideoActivity.PTZCommand.PAN_LEFT);
            this.actionPtzRight.setTag(FullscreenVideoActivity.PTZCommand.PAN_RIGHT);
            this.actionPtzUp.setTag(FullscreenVideoActivity.PTZCommand.TILT_UP);
            this.actionZoomIn.setTag(FullscreenVideoActivity.PTZCommand.ZOOM_IN);
            this.actionZoomOut.setTag(FullscreenVideoActivity.PTZCommand.ZOOM_OUT);
        }
        // Example: after the observable flips to false, dirty is 0x1, so only this block and the
        // computation above run, and the left, right and up buttons and the ptz container become
        // GONE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.actionPtzLeft.setVisibility(ActivityCanControlPTZViewVISIBLEViewGONE);
            this.actionPtzRight.setVisibility(ActivityCanControlPTZViewVISIBLEViewGONE);
            this.actionPtzUp.setVisibility(ActivityCanControlPTZViewVISIBLEViewGONE);
            this.ptz.setVisibility(ActivityCanControlPTZViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnTouchListenerImpl implements android.view.View.OnTouchListener{
        /**
         * The activity that touches are forwarded to, null until setValue is called.
         */
        private FullscreenVideoActivity value;
        public OnTouchListenerImpl setValue( FullscreenVideoActivity value) {
            this.value = value;
            // Returning null for a null activity makes the caller install no listener at all.
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) {
            // The activity's return value decides whether the touch event is consumed.
            return value.willControlPTZ(arg0, arg1);
        }
    }

    public static ActivityDahFullscreenVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use the default one and delegate to the variants that
        // take it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDahFullscreenVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityDahFullscreenVideoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, tc.video.dahua.R.layout.activity_dah_fullscreen_video, root, attachToRoot, bindingComponent);
    }
    public static ActivityDahFullscreenVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDahFullscreenVideoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the resulting root view.
        return bind(inflater.inflate(tc.video.dahua.R.layout.activity_dah_fullscreen_video, null, false), bindingComponent);
    }
    public static ActivityDahFullscreenVideoBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDahFullscreenVideoBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout, whose root tag would differ.
        if (!"layout/activity_dah_fullscreen_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDahFullscreenVideoBinding(bindingComponent, view);
    }
}
