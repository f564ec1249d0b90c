/*
 * Binds the playback layout's views to a VideoPlaybackFragment and a nullable full-screen flag. It
 * keeps the message text, the click handlers of five buttons and their visibility in step with the
 * fragment. Setters and observable-change callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock, reads only what the
 * bits call for, and pushes the results to the views. Bits 0x1, 0x2 and 0x4 mark changes in the
 * fragment's isPaused, message and isPlaying observables, 0x8 a new fragment, 0x10 a new
 * full-screen flag, and 0x20 a full refresh.
 */
package tc.video.dahua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.video.dahua.VideoPlaybackFragment;

public class FragmentDahVideoPlaybackBinding extends ViewDataBinding {

    /**
     * Both are null, so mapBindings maps no included layouts and no views by id.
     */
    private  static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private  static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.FrameLayout mboundView1;
    /**
     * Shows the fragment's message text.
     */
    private final android.widget.TextView mboundView2;
    /**
     * Fast-reverse button; gets a listener only while a fragment is set.
     */
    private final android.widget.ImageButton mboundView3;
    /**
     * Resume button, visible when playback is paused or not playing at all.
     */
    private final android.widget.ImageButton mboundView4;
    /**
     * Pause button, always given the opposite visibility to the resume button.
     */
    private final android.widget.ImageButton mboundView5;
    /**
     * Fast-forward button.
     */
    private final android.widget.ImageButton mboundView6;
    /**
     * Full-screen button, visible only when the full-screen flag unboxes to true.
     */
    private final android.widget.ImageButton mboundView7;
    /**
     * These listener objects are created once, on the first pass that has a non-null fragment.
     * Later passes only retarget them with setValue.
     */
    private OnClickListenerImpl mFragmentWillFastForwardAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mFragmentWillPausePlayAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mFragmentWillFastReverseAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mFragmentWillResumePlayAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mFragmentWillShowFullscreenAndroidViewViewOnClickListener;
    // variables
    private VideoPlaybackFragment mFragment;
    /**
     * May be null; executeBindings treats null as false.
     */
    private Boolean mIsShowFullScreen;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDahVideoPlaybackBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of observable slots, localFieldIds 0 to 2, that updateRegistration
        // fills later.
        super(bindingComponent, root, 3);
        // mapBindings returns the 8 views in the order the casts below expect, indices 0 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is reset to null once the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageButton) bindings[7];
        this.mboundView7.setTag(null);
        // Attaches this binding to the root view so it can be looked up from the view later.
        setRootTag(root);

        // Sets the full-refresh bit so the first executeBindings pass fills every view.
        invalidateAll();
    }
    /**
     * Assigns 0x20 rather than ORing it in. 0x20 lies inside every mask executeBindings tests
     * (0x28, 0x2a, 0x2d, 0x30), so every branch runs on the next pass.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
    /**
     * True while any bit is pending, meaning a rebind was requested but executeBindings has not
     * yet consumed it.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Variable id 4 sets the fragment and id 6 the full-screen flag. Any other id changes nothing
     * and returns false. A value of the wrong type fails the cast with a ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
        case 4:
            setFragment((VideoPlaybackFragment) variable);
            break;
        case 6:
            setIsShowFullScreen((Boolean) variable);
            break;
        default:
            variableSet = false;
            break;
    }
    return variableSet;
    }

    /**
     * Sets bit 0x8, so the next pass rebuilds listeners, message and the resume/pause visibility,
     * but not the full-screen visibility. A null fragment is accepted: the buttons lose their
     * listeners, the message reads null and playback counts as not playing.
     */
    public void setFragment(VideoPlaybackFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding about property 4 before the rebind is scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public VideoPlaybackFragment getFragment() {
        return mFragment;
    }
    /**
     * Sets bit 0x10, which only feeds the full-screen button's visibility.
     */
    public void setIsShowFullScreen(Boolean isShowFullScreen) {
        this.mIsShowFullScreen = isShowFullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public Boolean getIsShowFullScreen() {
        return mIsShowFullScreen;
    }

    /**
     * Dispatches by the slot given to updateRegistration: 0 is isPaused, 1 is message, 2 is
     * isPlaying. A true result marks a change that needs a rebind; unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentIsPaused((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeFragmentMessage((ObservableField<CharSequence>) object, fieldId);
            case 2 :
                return onChangeFragmentIsPlaying((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the isPaused bit; any other field id is ignored and returns false.
     */
    private boolean onChangeFragmentIsPaused(ObservableBoolean FragmentIsPaused, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the message bit 0x2.
     */
    private boolean onChangeFragmentMessage(ObservableField<CharSequence> FragmentMessage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the isPlaying bit 0x4.
     */
    private boolean onChangeFragmentIsPlaying(ObservableBoolean FragmentIsPlaying, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Computes every value first and writes the views only at the end, each write guarded by the
     * same mask that gated its value.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock. A change arriving during this pass then
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            boolean androidDatabindingViewDataBindingSafeUnboxMIsShowFullScreen = false;
        ObservableField<CharSequence> FragmentMessage = null;
        android.view.View.OnClickListener FragmentWillFastForwardTcVideoDahuaVideoPlaybackFragmentMObjectMNullableFramemCurrentContext = null;
        boolean FragmentIsPlayingGet = false;
            int androidDatabindingViewDataBindingSafeUnboxMIsShowFullScreenViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener FragmentWillResumePlayTcVideoDahuaVideoPlaybackFragmentMObjectMNullableViewmCurrentContext = null;
        // The fragment and flag are read once into locals so the whole pass sees the same values.
        tc.video.dahua.VideoPlaybackFragment Fragment = mFragment;
        android.view.View.OnClickListener FragmentWillFastReverseTcVideoDahuaVideoPlaybackFragmentMObjectMNullableViewmCurrentContext = null;
        boolean FragmentIsPlayingGetViewGoneViewVisible = false;
        boolean FragmentIsPausedGet = false;
            int FragmentIsPlayingViewGONEViewVISIBLE = 0;
        java.lang.CharSequence FragmentMessageGet = null;
            int FragmentIsPlayingViewVISIBLEViewGONE = 0;
        ObservableBoolean FragmentIsPaused = null;
        android.view.View.OnClickListener FragmentWillPausePlayTcVideoDahuaVideoPlaybackFragmentMObjectMNullableViewmCurrentContext = null;
        android.view.View.OnClickListener FragmentWillShowFullscreenTcVideoDahuaVideoPlaybackFragmentMObjectMNullableViewmCurrentContext = null;
        ObservableBoolean FragmentIsPlaying = null;
        java.lang.Boolean IsShowFullScreen = mIsShowFullScreen;

        // 0x2f covers every bit except the full-screen flag, so a flag-only change skips all
        // fragment reads.
        if ((dirtyFlags & 0x2fL) != 0L) {



                // Runs on a new fragment or a full refresh. If the fragment is null the listener
                // locals stay null, and the click handlers are removed further down.
                if (((dirtyFlags & 0x28L) != 0L)) {

                        if (Fragment != null) {
                            // read Fragment::willFastForward()
                            if (mFragmentWillFastForwardAndroidViewViewOnClickListener == null) {
                                mFragmentWillFastForwardAndroidViewViewOnClickListener = new OnClickListenerImpl();
                            }
                            FragmentWillFastForwardTcVideoDahuaVideoPlaybackFragmentMObjectMNullableFramemCurrentContext = mFragmentWillFastForwardAndroidViewViewOnClickListener.setValue(Fragment);
                            // read Fragment::willPausePlay(V)
                            if (mFragmentWillPausePlayAndroidViewViewOnClickListener == null) {
                                mFragmentWillPausePlayAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                            }
                            FragmentWillPausePlayTcVideoDahuaVideoPlaybackFragmentMObjectMNullableViewmCurrentContext = mFragmentWillPausePlayAndroidViewViewOnClickListener.setValue(Fragment);
                            // read Fragment::willFastReverse()
                            if (mFragmentWillFastReverseAndroidViewViewOnClickListener == null) {
                                mFragmentWillFastReverseAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                            }
                            FragmentWillFastReverseTcVideoDahuaVideoPlaybackFragmentMObjectMNullableViewmCurrentContext = mFragmentWillFastReverseAndroidViewViewOnClickListener.setValue(Fragment);
                            // read Fragment::willShowFullscreen(V)
                            if (mFragmentWillShowFullscreenAndroidViewViewOnClickListener == null) {
                                mFragmentWillShowFullscreenAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                            }
                            FragmentWillShowFullscreenTcVideoDahuaVideoPlaybackFragmentMObjectMNullableViewmCurrentContext = mFragmentWillShowFullscreenAndroidViewViewOnClickListener.setValue(Fragment);
                            // read Fragment::willResumePlay(V)
                            if (mFragmentWillResumePlayAndroidViewViewOnClickListener == null) {
                                mFragmentWillResumePlayAndroidViewViewOnClickListener = new OnClickListenerImpl4();
                            }
                            FragmentWillResumePlayTcVideoDahuaVideoPlaybackFragmentMObjectMNullableViewmCurrentContext = mFragmentWillResumePlayAndroidViewViewOnClickListener.setValue(Fragment);
                        }
                }
                if (((dirtyFlags & 0x2aL) != 0L)) {


                        if (Fragment != null) {
                            // read Fragment.message
                            FragmentMessage = Fragment.message;
                        }
                        // Moves the message observation to the current fragment's field, or drops
                        // it when there is no fragment.
                        updateRegistration(1, FragmentMessage);
                        if (FragmentMessage != null) {
                            // read Fragment.message.get()
                            FragmentMessageGet = FragmentMessage.get();
                        }
                }
                // Any of isPaused, isPlaying, a new fragment or a full refresh recomputes the
                // resume/pause state.
                if (((dirtyFlags & 0x2dL) != 0L)) {


                        if (Fragment != null) {
                            // read Fragment.isPlaying
                            FragmentIsPlaying = Fragment.isPlaying;
                        }
                        // Observes the current fragment's isPlaying so a later change sets bit
                        // 0x4. With no fragment, isPlaying reads as false.
                        updateRegistration(2, FragmentIsPlaying);
                        if (FragmentIsPlaying != null) {
                            // read Fragment.isPlaying.get()
                            FragmentIsPlayingGet = FragmentIsPlaying.get();
                        }

                    if(!FragmentIsPlayingGet) {

                            FragmentIsPlayingGetViewGoneViewVisible = true;
                    } else {

                            FragmentIsPlayingGetViewGoneViewVisible = false;
                    }
                    // Records whether playback is running: 0x100 when playing, 0x200 when not. Bit
                    // 0x100 is what gates the isPaused read below.
                    if (((dirtyFlags & 0x2dL) != 0L)) {
                        if(FragmentIsPlayingGetViewGoneViewVisible) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                }
        }
        if (((dirtyFlags & 0x30L) != 0L)) {


                // safeUnbox turns a null flag into false, so a missing flag hides the full-screen
                // button.
                androidDatabindingViewDataBindingSafeUnboxMIsShowFullScreen = DynamicUtil.safeUnbox(IsShowFullScreen);
            if (((dirtyFlags & 0x30L) != 0L)) {
                if(androidDatabindingViewDataBindingSafeUnboxMIsShowFullScreen) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if(androidDatabindingViewDataBindingSafeUnboxMIsShowFullScreen) {
                    androidDatabindingViewDataBindingSafeUnboxMIsShowFullScreenViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
            else {
                    androidDatabindingViewDataBindingSafeUnboxMIsShowFullScreenViewVISIBLEViewGONE = android.view.View.GONE;
            }
        }

        // isPaused is read and observed only while playing. When not playing, the paused state is
        // forced true below, whatever the observable holds.
        if ((dirtyFlags & 0x100L) != 0L) {

                if (Fragment != null) {
                    // read Fragment.isPaused
                    FragmentIsPaused = Fragment.isPaused;
                }
                updateRegistration(0, FragmentIsPaused);
                if (FragmentIsPaused != null) {
                    // read Fragment.isPaused.get()
                    FragmentIsPausedGet = FragmentIsPaused.get();
                }
        }
        // Worked through: with isPlaying true and isPaused false, bit 0x100 was set,
        // FragmentIsPausedGet stays false, resume becomes GONE and pause VISIBLE. With isPlaying
        // false, FragmentIsPausedGet is forced true, resume becomes VISIBLE and pause GONE.
        if ((dirtyFlags & 0x2dL) != 0L) {

                // not playing counts as paused
                if(FragmentIsPlayingGetViewGoneViewVisible) {
                        FragmentIsPausedGet = true;
                }
            if (((dirtyFlags & 0x2dL) != 0L)) {
                if(FragmentIsPausedGet) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                }
            }
            // The two visibility values are always opposite, so exactly one of the resume and
            // pause buttons shows.
            if(FragmentIsPausedGet) {
                    FragmentIsPlayingViewGONEViewVISIBLE = android.view.View.GONE;
            }
            else {
                    FragmentIsPlayingViewGONEViewVISIBLE = android.view.View.VISIBLE;
            }
            if(FragmentIsPausedGet) {
                    FragmentIsPlayingViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
            else {
                    FragmentIsPlayingViewVISIBLEViewGONE = android.view.View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2aL) != 0L) {

            // A null message, from a missing fragment or an empty field, is passed through as
            // well.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, FragmentMessageGet);
        }
        if ((dirtyFlags & 0x28L) != 0L) {

            // Button order: 3 fast reverse, 4 resume, 5 pause, 6 fast forward, 7 full screen. All
            // get null when no fragment is set.
            this.mboundView3.setOnClickListener(FragmentWillFastReverseTcVideoDahuaVideoPlaybackFragmentMObjectMNullableViewmCurrentContext);
            this.mboundView4.setOnClickListener(FragmentWillResumePlayTcVideoDahuaVideoPlaybackFragmentMObjectMNullableViewmCurrentContext);
            this.mboundView5.setOnClickListener(FragmentWillPausePlayTcVideoDahuaVideoPlaybackFragmentMObjectMNullableViewmCurrentContext);
            this.mboundView6.setOnClickListener(FragmentWillFastForwardTcVideoDahuaVideoPlaybackFragmentMObjectMNullableFramemCurrentContext);
            this.mboundView7.setOnClickListener(FragmentWillShowFullscreenTcVideoDahuaVideoPlaybackFragmentMObjectMNullableViewmCurrentContext);
        }
        if ((dirtyFlags & 0x2dL) != 0L) {

            // Resume uses the visible-when-paused value and pause the gone-when-paused value.
            this.mboundView4.setVisibility(FragmentIsPlayingViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(FragmentIsPlayingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x30L) != 0L) {

            // Updated only by the full-screen flag or a full refresh, never by fragment changes.
            this.mboundView7.setVisibility(androidDatabindingViewDataBindingSafeUnboxMIsShowFullScreenViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment that clicks are forwarded to; replaced on every pass that rebuilds
         * listeners.
         */
        private tc.video.dahua.VideoPlaybackFragment value;
        /**
         * Returns null for a null fragment, so the view is given no listener at all.
         */
        public OnClickListenerImpl setValue(tc.video.dahua.VideoPlaybackFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the clicked view, to the fragment's fast-forward handler.
            this.value.willFastForward(arg0) ;
        }
    }
    /**
     * Same pattern, forwarding to willPausePlay; used by the pause button.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private tc.video.dahua.VideoPlaybackFragment value;
        public OnClickListenerImpl1 setValue(tc.video.dahua.VideoPlaybackFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.willPausePlay(arg0) ;
        }
    }
    /**
     * Same pattern, forwarding to willFastReverse; used by the fast-reverse button.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private tc.video.dahua.VideoPlaybackFragment value;
        public OnClickListenerImpl2 setValue(tc.video.dahua.VideoPlaybackFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.willFastReverse(arg0) ;
        }
    }
    /**
     * Same pattern, forwarding to willShowFullscreen; used by the full-screen button.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private tc.video.dahua.VideoPlaybackFragment value;
        public OnClickListenerImpl3 setValue(tc.video.dahua.VideoPlaybackFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.willShowFullscreen(arg0) ;
        }
    }
    /**
     * Same pattern, forwarding to willResumePlay; used by the resume button.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private tc.video.dahua.VideoPlaybackFragment value;
        public OnClickListenerImpl4 setValue(tc.video.dahua.VideoPlaybackFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.willResumePlay(arg0) ;
        }
    }

    /**
     * Inflates with the default binding component; the other arguments are handed on unchanged.
     */
    public static FragmentDahVideoPlaybackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDahVideoPlaybackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaching it to root, and returns the
        // binding it created for it.
        return (FragmentDahVideoPlaybackBinding)DataBindingUtil.<FragmentDahVideoPlaybackBinding>inflate(inflater, tc.video.dahua.R.layout.fragment_dah_video_playback, root, attachToRoot, bindingComponent);
    }
    public static FragmentDahVideoPlaybackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDahVideoPlaybackBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then binds the new root view.
        return bind(inflater.inflate(tc.video.dahua.R.layout.fragment_dah_video_playback, null, false), bindingComponent);
    }
    /**
     * Binds an existing root view using the default binding component.
     */
    public static FragmentDahVideoPlaybackBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDahVideoPlaybackBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view must carry this layout's root tag. Any other tag, or none (getTag() null makes
        // equals false), throws before a binding is built.
        if (!"layout/fragment_dah_video_playback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDahVideoPlaybackBinding(bindingComponent, view);
    }
}
