/*
 * Connects the fullscreen video layout to a FullscreenVideoActivity through the Android Data
 * Binding library. The constructor maps the inflated views, and executeBindings pushes activity
 * state onto them whenever dirty bits are pending. setActivity, a change of the activity's
 * canControlPTZ observable, and invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings then snapshots and clears those bits and updates only the views whose mask they
 * hit. One shared OnTouchListenerImpl routes touches on the pan, tilt and zoom buttons to the
 * activity's willControlPTZ, while canControlPTZ drives the visibility of the PTZ controls.
 */
package tc.video.hik.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.video.hik.R;

public class ActivityHikFullscreenVideoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have no binding expression but must still be exposed as fields, each id mapped to
     * its slot in the array returned by mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.progress, 8);
        sViewsWithIds.put(R.id.action_capture, 9);
        sViewsWithIds.put(R.id.action_ptz_stop, 10);
    }
    // views
    public final android.widget.ImageButton actionCapture;
    public final android.widget.ImageButton actionPtzDown;
    public final android.widget.ImageButton actionPtzLeft;
    public final android.widget.ImageButton actionPtzRight;
    public final android.widget.ImageButton actionPtzStop;
    public final android.widget.ImageButton actionPtzUp;
    public final android.widget.ImageButton actionZoomIn;
    public final android.widget.ImageButton actionZoomOut;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.ProgressBar progress;
    public final android.widget.LinearLayout ptz;
    // variables
    private tc.video.hik.FullscreenVideoActivity mActivity;
    /**
     * Kept in a field so every binding pass reuses the same listener instance instead of
     * allocating a new one.
     */
    private OnTouchListenerImpl mPtzTouchListener;

    public ActivityHikFullscreenVideoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observables this binding can watch; slot 0 is used for
        // activity.canControlPTZ.
        super(bindingComponent, root, 1);
        // Collects the layout's 11 views into an array; slots 0 to 7 are views carrying binding
        // expressions, and slots 8 to 10 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.actionCapture = (android.widget.ImageButton) bindings[9];
        this.actionPtzDown = (android.widget.ImageButton) bindings[5];
        // Views with binding expressions have their marker tag cleared here; for the six control
        // buttons, executeBindings later stores a PTZCommand in that tag.
        this.actionPtzDown.setTag(null);
        this.actionPtzLeft = (android.widget.ImageButton) bindings[2];
        this.actionPtzLeft.setTag(null);
        this.actionPtzRight = (android.widget.ImageButton) bindings[3];
        this.actionPtzRight.setTag(null);
        this.actionPtzStop = (android.widget.ImageButton) bindings[10];
        this.actionPtzUp = (android.widget.ImageButton) bindings[1];
        this.actionPtzUp.setTag(null);
        this.actionZoomIn = (android.widget.ImageButton) bindings[6];
        this.actionZoomIn.setTag(null);
        this.actionZoomOut = (android.widget.ImageButton) bindings[7];
        this.actionZoomOut.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progress = (android.widget.ProgressBar) bindings[8];
        this.ptz = (android.widget.LinearLayout) bindings[4];
        this.ptz.setTag(null);
        setRootTag(root);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    /**
     * Replaces the flags, rather than ORing into them, with bit 2 (0x4). Every mask in
     * executeBindings includes that bit, so the next pass rewrites listeners, command tags and
     * visibility.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4l;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 1 is the activity; any other id is rejected with false, so the caller knows this
     * layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setActivity((tc.video.hik.FullscreenVideoActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Sets bit 1 (0x2), so the next pass rebuilds the touch listener and re-reads canControlPTZ
     * from the new activity; the command tags are left alone because only bit 2 rewrites them.
     */
    public void setActivity(tc.video.hik.FullscreenVideoActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public tc.video.hik.FullscreenVideoActivity getActivity() {
        return mActivity;
    }

    /**
     * Called when a watched observable changes; local field 0 is the canControlPTZ registered by
     * updateRegistration in executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActivityCanControlPTZ((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityCanControlPTZ(ObservableBoolean ActivityCanControlPTZ, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole observable changed; this sets bit 0 (0x1) and returns
            // true so that a rebind follows. Other field ids are ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1l;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so a change arriving during the pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tc.video.hik.FullscreenVideoActivity activity = mActivity;
        android.view.View.OnTouchListener activityWillControlPTZAndroidViewViewOnTouchListener = null;
        boolean activityCanControlPTZGet = false;
        int activityCanControlPTZViewGONEViewVISIBLE = 0;
        android.databinding.ObservableBoolean activityCanControlPTZ = null;

        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {

                    // The one listener is rebound to the current activity on each pass. With a
                    // null activity the local stays null, and the buttons below get their touch
                    // listeners removed.
                    if (activity != null) {
                        // read activity::willControlPTZ
                        activityWillControlPTZAndroidViewViewOnTouchListener = (((mPtzTouchListener == null) ? (mPtzTouchListener = new OnTouchListenerImpl()) : mPtzTouchListener).setValue(activity));
                    }
            }

                if (activity != null) {
                    // read activity::canControlPTZ
                    activityCanControlPTZ = activity.canControlPTZ;
                }
                // Moves watch slot 0 to the current activity's observable, so a replaced activity
                // or observable stops notifying; a null value only drops the old watch.
                updateRegistration(0, activityCanControlPTZ);


                // A missing activity or observable leaves the value false, which maps to View.GONE
                // below.
                if (activityCanControlPTZ != null) {
                    // read activity.canControlPTZ.get()
                    activityCanControlPTZGet = activityCanControlPTZ.get();
                }
            // Bits 3 and 4 are set only in this local copy and are not read again during the pass.
            if((dirtyFlags & 0x7L) != 0) {
                if(activityCanControlPTZGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read activity.canControlPTZ.get() ? View.VISIBLE : View.GONE
                activityCanControlPTZViewGONEViewVISIBLE = ((activityCanControlPTZGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: setActivity sets 0x2. Since 0x2 & 0x6 is nonzero, the listeners are reassigned;
        // 0x2 & 0x4 is zero, so the tags stay; and 0x2 & 0x7 is nonzero, so visibility is
        // reapplied.
        if ((dirtyFlags & 0x6L) != 0) {

            this.actionPtzDown.setOnTouchListener(activityWillControlPTZAndroidViewViewOnTouchListener);
            this.actionPtzLeft.setOnTouchListener(activityWillControlPTZAndroidViewViewOnTouchListener);
            this.actionPtzRight.setOnTouchListener(activityWillControlPTZAndroidViewViewOnTouchListener);
            this.actionPtzUp.setOnTouchListener(activityWillControlPTZAndroidViewViewOnTouchListener);
            this.actionZoomIn.setOnTouchListener(activityWillControlPTZAndroidViewViewOnTouchListener);
            this.actionZoomOut.setOnTouchListener(activityWillControlPTZAndroidViewViewOnTouchListener);
        }
        // Runs only after invalidateAll, since no other path sets bit 2. Each button gets its
        // PTZCommand constant, and the touched view that willControlPTZ receives carries it.
        if ((dirtyFlags & 0x4l) != 0) {

            this.actionPtzDown.setTag(tc.video.hik.FullscreenVideoActivity.PTZCommand.TILT_DOWN);
            this.actionPtzLeft.setTag(tc.video.hik.FullscreenVideoActivity.PTZCommand.PAN_LEFT);
            this.actionPtzRight.setTag(tc.video.hik.FullscreenVideoActivity.PTZCommand.PAN_RIGHT);
            this.actionPtzUp.setTag(tc.video.hik.FullscreenVideoActivity.PTZCommand.TILT_UP);
            this.actionZoomIn.setTag(tc.video.hik.FullscreenVideoActivity.PTZCommand.ZOOM_IN);
            this.actionZoomOut.setTag(tc.video.hik.FullscreenVideoActivity.PTZCommand.ZOOM_OUT);
        }
        // Example: when canControlPTZ turns false, only 0x1 is set. The listener and tag blocks
        // are skipped, and the left, right and up buttons and the ptz container become GONE.
        if ((dirtyFlags & 0x7l) != 0) {

            this.actionPtzLeft.setVisibility(activityCanControlPTZViewGONEViewVISIBLE);
            this.actionPtzRight.setVisibility(activityCanControlPTZViewGONEViewVISIBLE);
            this.actionPtzUp.setVisibility(activityCanControlPTZViewGONEViewVISIBLE);
            this.ptz.setVisibility(activityCanControlPTZViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnTouchListenerImpl implements android.view.View.OnTouchListener{
        private tc.video.hik.FullscreenVideoActivity value;
        /**
         * Returns null for a null activity, so the caller installs no listener rather than one
         * that would dereference null in onTouch.
         */
        public OnTouchListenerImpl setValue(tc.video.hik.FullscreenVideoActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) {
            // The activity's return value decides whether the touch is consumed.
            return this.value.willControlPTZ(arg0, arg1);
        }
    }
    // dirty flag
    private  long mDirtyFlags  =  0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity.canControlPTZ
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
        flag 3 (0x8L): activity.canControlPTZ.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): activity.canControlPTZ.get() ? View.VISIBLE : View.GONE
    flag mapping end*/

    public static ActivityHikFullscreenVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout and creates this binding for it.
     */
    public static ActivityHikFullscreenVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityHikFullscreenVideoBinding)android.databinding.DataBindingUtil.<ActivityHikFullscreenVideoBinding>inflate(inflater, R.layout.activity_hik_fullscreen_video, root, attachToRoot, bindingComponent);
    }
    public static ActivityHikFullscreenVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHikFullscreenVideoBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the resulting root.
        return bind(inflater.inflate(R.layout.activity_hik_fullscreen_video, null, false), bindingComponent);
    }
    public static ActivityHikFullscreenVideoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHikFullscreenVideoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root that carries this layout's marker tag is accepted; any other view raises a
        // RuntimeException naming the tag it found.
        if (!"layout/activity_hik_fullscreen_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHikFullscreenVideoBinding(bindingComponent, view);
    }
}
