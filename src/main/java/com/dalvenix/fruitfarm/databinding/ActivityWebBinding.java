/*
 * Binds the activity_web layout to a WebActivity. It caches the page's buttons, web view and PTZ
 * container, sends clicks on six of the buttons to the activity's willControlPTZ handler, and
 * shows or hides PTZ views from the activity's canControlPTZ ObservableBoolean. setActivity, or a
 * change to that boolean, sets bits in mDirtyFlags and requests a rebind. executeBindings then
 * snapshots and clears the bits and updates listeners and visibility as those bits require. The
 * observer on canControlPTZ is re-registered on every pass, so only the current activity's boolean
 * triggers updates.
 */
package com.dalvenix.fruitfarm.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.wq.photo.R;

import unit.X5WebView;

public class ActivityWebBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id: fragment goes to slot 8, action_capture to 9 and action_ptz_stop to 10;
     * this class attaches no listeners or visibility to them.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment, 8);
        sViewsWithIds.put(com.dalvenix.fruitfarm.R.id.action_capture, 9);
        sViewsWithIds.put(com.dalvenix.fruitfarm.R.id.action_ptz_stop, 10);
    }

    // views
    public final android.widget.ImageButton actionCapture;
    /**
     * Slots from tags: 1 up, 2 left, 3 right, 5 down, 6 zoom in and 7 zoom out, with the ptz
     * container in 4 and the root in 0.
     */
    public final android.widget.ImageButton actionPtzDown;
    public final android.widget.ImageButton actionPtzLeft;
    public final android.widget.ImageButton actionPtzRight;
    public final android.widget.ImageButton actionPtzStop;
    public final android.widget.ImageButton actionPtzUp;
    public final android.widget.ImageButton actionZoomIn;
    public final android.widget.ImageButton actionZoomOut;
    public final X5WebView fragment;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout ptz;
    // variables
    private com.lanroza.agriculture.webcam.WebActivity mActivity;
    /**
     * One listener instance serves all six buttons; it is created the first time it is needed and
     * pointed at the current activity through setValue.
     */
    private OnClickListenerImpl mActivityWillControlPTZAndroidViewViewOnClickListener;
    /**
     * Pending-change bits, laid out as in the flag map at the end; the constructor narrows them to
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityWebBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, used for canControlPTZ.
        super(bindingComponent, root, 1);
        // Eleven slots: 0 to 7 come from tagged views and 8 to 10 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.actionCapture = (android.widget.ImageButton) bindings[9];
        this.actionPtzDown = (android.widget.ImageButton) bindings[5];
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
        this.fragment = (X5WebView) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ptz = (android.widget.LinearLayout) bindings[4];
        this.ptz.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 passes both masks 0x6 and 0x7, so the first pass sets listeners and
                // visibility.
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 1, the activity, is accepted; any other id returns false.
        switch(variableId) {
            case 1 :
                setActivity((com.lanroza.agriculture.webcam.WebActivity) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(com.lanroza.agriculture.webcam.WebActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x2 reaches both the listener block (0x6) and the visibility block (0x7).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.lanroza.agriculture.webcam.WebActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the one registered for canControlPTZ in executeBindings.
                return onChangeActivityCanControlPTZ((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityCanControlPTZ(android.databinding.ObservableBoolean ActivityCanControlPTZ, int fieldId) {
        switch (fieldId) {
            // fieldId 0 marks an ObservableBoolean value change; returning true asks for a rebind.
            case 0: {
                synchronized(this) {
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
        synchronized(this) {
            // Snapshot and clear under the lock, so later changes schedule a fresh pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults to false, so with no activity or no observable the PTZ views end up GONE.
        boolean androidDatabindingViewDataBindingSafeUnboxActivityCanControlPTZGet = false;
        com.lanroza.agriculture.webcam.WebActivity activity = mActivity;
        android.databinding.ObservableBoolean activityCanControlPTZ = null;
        int activityCanControlPTZViewVISIBLEViewGONE = 0;
        View.OnClickListener activityWillControlPTZAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // The listener changes only with the activity (0x2) or a full refresh (0x4); a null
            // activity leaves it null, which clears the buttons' listeners.
            if ((dirtyFlags & 0x6L) != 0) {
                    if (activity != null) {
                        // read Activity.willControlPTZ(android.view.View)
                        activityWillControlPTZAndroidViewViewOnClickListener = (((mActivityWillControlPTZAndroidViewViewOnClickListener == null) ? (mActivityWillControlPTZAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityWillControlPTZAndroidViewViewOnClickListener).setValue(activity));
                    }
            }


                // read Activity.canControlPTZ
                activityCanControlPTZ = ((activity != null) ? activity.canControlPTZ : null);
                // Re-registered on any dirty bit, since mask 0x7 covers all three; passing null
                // stops listening.
                updateRegistration(0, activityCanControlPTZ);


                if (activityCanControlPTZ != null) {
                    // read Activity.canControlPTZ.get()
                    androidDatabindingViewDataBindingSafeUnboxActivityCanControlPTZGet = activityCanControlPTZ.get();
                }
            // Bits 0x10 and 0x8 record the true or false branch, and they are set only on the
            // local copy; mDirtyFlags is not touched.
            if((dirtyFlags & 0x7L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxActivityCanControlPTZGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read Activity.canControlPTZ.get() ? View.VISIBLE : View.GONE
                activityCanControlPTZViewVISIBLEViewGONE = ((androidDatabindingViewDataBindingSafeUnboxActivityCanControlPTZGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // All six buttons share willControlPTZ, which receives the clicked view as its
            // argument.
            this.actionPtzDown.setOnClickListener(activityWillControlPTZAndroidViewViewOnClickListener);
            this.actionPtzLeft.setOnClickListener(activityWillControlPTZAndroidViewViewOnClickListener);
            this.actionPtzRight.setOnClickListener(activityWillControlPTZAndroidViewViewOnClickListener);
            this.actionPtzUp.setOnClickListener(activityWillControlPTZAndroidViewViewOnClickListener);
            this.actionZoomIn.setOnClickListener(activityWillControlPTZAndroidViewViewOnClickListener);
            this.actionZoomOut.setOnClickListener(activityWillControlPTZAndroidViewViewOnClickListener);
        }
        // Example: canControlPTZ set to false gives flags 0x1, the 0x7 check passes, and left,
        // right, up and the ptz container become GONE and drop out of the layout; true makes them
        // VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.actionPtzLeft.setVisibility(activityCanControlPTZViewVISIBLEViewGONE);
            this.actionPtzRight.setVisibility(activityCanControlPTZViewVISIBLEViewGONE);
            this.actionPtzUp.setVisibility(activityCanControlPTZViewVISIBLEViewGONE);
            this.ptz.setVisibility(activityCanControlPTZViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target of onClick; replaced on each setValue call.
         */
        private com.lanroza.agriculture.webcam.WebActivity value;
        public OnClickListenerImpl setValue(com.lanroza.agriculture.webcam.WebActivity value) {
            this.value = value;
            // Null in gives null out, so the buttons get no listener when the activity is null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked button to the activity.
            this.value.willControlPTZ(arg0); 
        }
    }

    public static ActivityWebBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWebBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns this binding type; attachToRoot decides
        // whether the view is added to root.
        return android.databinding.DataBindingUtil.<ActivityWebBinding>inflate(inflater, tc.agriculture.R.layout.activity_web, root, attachToRoot, bindingComponent);
    }
    public static ActivityWebBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWebBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then lets bind check the tag.
        return bind(inflater.inflate(tc.agriculture.R.layout.activity_web, null, false), bindingComponent);
    }
    public static ActivityWebBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWebBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the layout's root carries this tag; any other view throws, and the message includes
        // the tag actually found.
        if (!"layout/activity_web_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWebBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity.canControlPTZ
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
    flag mapping end*/
}
