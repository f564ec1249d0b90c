/*
 * Binds the video playback layout to a VideoPlaybackFragment and a full-screen flag. It holds the
 * layout's eight views and records which inputs changed as bits in mDirtyFlags. On rebind it
 * pushes three things into the views: the fragment's message text, which of the resume and pause
 * buttons is shown, and five click listeners. Setters and the observable callbacks in
 * onFieldChange only set bits and request a rebind. executeBindings later takes and clears those
 * bits under the lock and touches only the views whose inputs changed. Each click listener
 * forwards the click to one fragment method.
 */
package tc.video.hik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import tc.video.hik.VideoPlaybackFragment;

public class FragmentHikVideoPlaybackBinding extends ViewDataBinding {

    /**
     * Stays null because the layout pulls in no included layouts, so mapBindings has none to
     * resolve.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
            

    /**
     * Stays null because no view is looked up by resource id; every bound view comes from its slot
     * in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    
    /**
     * Views taken from slots 0 to 7 of mapBindings: the root, a frame, the message text, and five
     * buttons. The buttons are fast reverse (3), resume (4), pause (5), fast forward (6) and full
     * screen (7), judging by the listener each one gets in executeBindings.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ImageButton mboundView3;
    @NonNull
    private final ImageButton mboundView4;
    @NonNull
    private final ImageButton mboundView5;
    @NonNull
    private final ImageButton mboundView6;
    @NonNull
    private final ImageButton mboundView7;
    /**
     * Source of the message, isPlaying and isPaused observables and the target of every click
     * listener. If it is null, the text is cleared and all listeners are removed on rebind.
     */
    private VideoPlaybackFragment mFragment;
    /**
     * Nullable. executeBindings unboxes it with safeUnbox, so null acts as false and hides the
     * full-screen button.
     */
    private Boolean mIsShowFullScreen;
    /**
     * Listener objects are created on first use and reused on every later rebind; only the
     * fragment they point at is replaced.
     */
    private OnClickListenerImpl mFragmentWillFastForwardAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mFragmentWillPausePlayAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mFragmentWillFastReverseAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mFragmentWillShowFullscreenAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mFragmentWillResumePlayAndroidViewViewOnClickListener;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x20, the bit
     * that every update mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;
    public FragmentHikVideoPlaybackBinding(DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The 3 is the number of observable slots (0 isPaused, 1 message, 2 isPlaying) that
        // updateRegistration and onFieldChange use.
        super(bindingComponent, root, 3);
        // Collects the 8 tagged views of the layout into an array indexed by their binding slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing each tag keeps the binding's marker tags from being left on the views after
        // they are mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageButton) bindings[7];
        this.mboundView7.setTag(null);
        // The root gets a tag that points back at this binding, and invalidateAll makes sure the
        // first rebind fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 means "rebind everything". Any bits already pending are overwritten
                // rather than OR-ed, because 0x20 covers them all.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a setter or observable change is waiting for executeBindings, which
            // resets the flags to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 4 selects the fragment and id 6 the full-screen flag. Any other id returns false and
        // changes nothing, so the caller can tell the variable does not belong to this layout.
        boolean variableSet = true;
        switch (variableId) {
            case 4 :
                setFragment((VideoPlaybackFragment) variable);
                break;
            case 6 :
                setIsShowFullScreen((Boolean) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(@Nullable VideoPlaybackFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x8 marks the fragment as replaced. It falls under the listener (0x28), message
            // (0x2a) and play-state (0x2d) masks, so all three are refreshed together.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public VideoPlaybackFragment getFragment() {
        return mFragment;
    }
    public void setIsShowFullScreen(@Nullable Boolean isShowFullScreen) {
        this.mIsShowFullScreen = isShowFullScreen;
        synchronized(this) {
            // Bit 0x10 falls only under mask 0x30, so a change here updates just the full-screen
            // button's visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public Boolean getIsShowFullScreen() {
        return mIsShowFullScreen;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. Returning true
        // tells the base class a rebind is needed; unknown slots return false.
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
    private boolean onChangeFragmentIsPaused(ObservableBoolean FragmentIsPaused, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the whole observable value changed. This sets bit 0x1, which mask
            // 0x2d maps to the play/pause button visibility.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentMessage(ObservableField<CharSequence> FragmentMessage, int fieldId) {
        switch (fieldId) {
            // Sets bit 0x2, which masks 0x2a and 0x2f pick up, so only the message text is
            // re-read.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentIsPlaying(ObservableBoolean FragmentIsPlaying, int fieldId) {
        switch (fieldId) {
            // Sets bit 0x4, which mask 0x2d turns into a new play/pause visibility decision.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step, so a change that arrives during this
        // pass sets fresh bits and triggers a new rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener fragmentWillFastForwardAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener fragmentWillPausePlayAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener fragmentWillFastReverseAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener fragmentWillShowFullscreenAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener fragmentWillResumePlayAndroidViewViewOnClickListener = null;
        tc.video.hik.VideoPlaybackFragment fragment = mFragment;
        java.lang.Boolean isShowFullScreen = mIsShowFullScreen;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentMessage = null;
        java.lang.CharSequence fragmentMessageGet = null;
        android.databinding.ObservableBoolean fragmentIsPlaying = null;
        boolean fragmentIsPlayingGet = false;
        boolean fragmentIsNotPlaying = false;
        android.databinding.ObservableBoolean fragmentIsPaused = null;
        boolean fragmentIsPausedGet = false;
        int isShowFullScreenViewVISIBLEViewGONE = 0;
        int fragmentIsStoppedOrPausedViewVISIBLEViewGONE = 0;
        int fragmentIsStoppedOrPausedViewGONEViewVISIBLE = 0;

        // 0x2f is the union of the listener, message and play-state masks, so the fragment-derived
        // block is skipped when only the full-screen flag changed.
        if ((dirtyFlags & 0x2fL) != 0) {

            if ((dirtyFlags & 0x28L) != 0) {

                    // When the fragment is null each listener is null, because setValue returns
                    // null for a null target. Otherwise the cached listener object is retargeted
                    // and reused.
                    fragmentWillFastForwardAndroidViewViewOnClickListener = ((fragment == null) ? null : (((mFragmentWillFastForwardAndroidViewViewOnClickListener == null) ? (mFragmentWillFastForwardAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentWillFastForwardAndroidViewViewOnClickListener).setValue(fragment)));
                    fragmentWillPausePlayAndroidViewViewOnClickListener = ((fragment == null) ? null : (((mFragmentWillPausePlayAndroidViewViewOnClickListener == null) ? (mFragmentWillPausePlayAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mFragmentWillPausePlayAndroidViewViewOnClickListener).setValue(fragment)));
                    fragmentWillFastReverseAndroidViewViewOnClickListener = ((fragment == null) ? null : (((mFragmentWillFastReverseAndroidViewViewOnClickListener == null) ? (mFragmentWillFastReverseAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mFragmentWillFastReverseAndroidViewViewOnClickListener).setValue(fragment)));
                    fragmentWillShowFullscreenAndroidViewViewOnClickListener = ((fragment == null) ? null : (((mFragmentWillShowFullscreenAndroidViewViewOnClickListener == null) ? (mFragmentWillShowFullscreenAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mFragmentWillShowFullscreenAndroidViewViewOnClickListener).setValue(fragment)));
                    fragmentWillResumePlayAndroidViewViewOnClickListener = ((fragment == null) ? null : (((mFragmentWillResumePlayAndroidViewViewOnClickListener == null) ? (mFragmentWillResumePlayAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mFragmentWillResumePlayAndroidViewViewOnClickListener).setValue(fragment)));
            }

            if ((dirtyFlags & 0x2aL) != 0) {

                    // read fragment.message
                    fragmentMessage = fragment == null ? null : fragment.message;

                // Moves slot 1 to the current message observable, so later changes to it reach
                // onChangeFragmentMessage. Passing null drops the old registration.
                updateRegistration(1, fragmentMessage);

                // A missing fragment or observable leaves the text null, so the TextView is
                // cleared rather than keeping stale text.
                if(fragmentMessage != null) {
                    // read fragment.message.get()
                    fragmentMessageGet = fragmentMessage.get();
                }
            }

            if ((dirtyFlags & 0x2dL) != 0) {

                    // read fragment.isPlaying
                    fragmentIsPlaying = fragment == null ? null : fragment.isPlaying;

                // Registers slot 2 on the current isPlaying observable. A null fragment or
                // observable counts as not playing, because the read below is skipped and the
                // default false remains.
                updateRegistration(2, fragmentIsPlaying);

                if(fragmentIsPlaying != null) {
                    // read fragment.isPlaying.get()
                    fragmentIsPlayingGet = fragmentIsPlaying.get();
                }
                    // read !fragment.isPlaying.get()
                    fragmentIsNotPlaying = !fragmentIsPlayingGet;
                // Bit 0x100 marks "playing", and only then is isPaused read below; 0x200 marks
                // "not playing".
                if((dirtyFlags & 0x2dL) != 0) {
                    if(fragmentIsNotPlaying) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
        }
        // The full-screen block runs only for bit 0x10 or a full rebind (0x20).
        if ((dirtyFlags & 0x30L) != 0) {

                    // read isShowFullScreen
                    boolean isShowFullScreenUnboxed = DynamicUtil.safeUnbox(isShowFullScreen);
            if((dirtyFlags & 0x30L) != 0) {
                if(isShowFullScreenUnboxed) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                    // read isShowFullScreen ? View.VISIBLE : View.GONE
                    isShowFullScreenViewVISIBLEViewGONE = ((isShowFullScreenUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // fragment.isPaused is only needed while playing
        if ((dirtyFlags & 0x100L) != 0) {

                    // read fragment.isPaused
                    fragmentIsPaused = fragment == null ? null : fragment.isPaused;

                // Slot 0 is registered here only on the playing path, so isPaused changes reach
                // onChangeFragmentIsPaused whenever this branch has run.
                updateRegistration(0, fragmentIsPaused);

                if(fragmentIsPaused != null) {
                    // read fragment.isPaused.get()
                    fragmentIsPausedGet = fragmentIsPaused.get();
                }
        }
        // Example: isPlaying true and isPaused true gives stoppedOrPaused true, so resume is
        // VISIBLE and pause is GONE. isPlaying true and isPaused false gives the reverse.
        // isPlaying false gives true without reading isPaused.
        if ((dirtyFlags & 0x2dL) != 0) {

                    // read !fragment.isPlaying.get() ? true : fragment.isPaused.get()
                    boolean fragmentIsStoppedOrPaused = ((fragmentIsNotPlaying) ? (true) : (fragmentIsPausedGet));
            if((dirtyFlags & 0x2dL) != 0) {
                if(fragmentIsStoppedOrPaused) {
                        dirtyFlags = dirtyFlags | 0x80L | 0x2000L;
                }
                else {
                        dirtyFlags = dirtyFlags | 0x40L | 0x1000L;
                }
            }

                    // The two visibilities are always opposite, so exactly one of the resume and
                    // pause buttons is shown.
                    fragmentIsStoppedOrPausedViewGONEViewVISIBLE = ((fragmentIsStoppedOrPaused) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    fragmentIsStoppedOrPausedViewVISIBLEViewGONE = ((fragmentIsStoppedOrPaused) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // The message text is applied only when the fragment, the message observable or the
            // full rebind bit changed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, fragmentMessageGet);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // The listeners are reattached only when the fragment changed or on a full rebind. The
            // mapping is reverse to view 3, resume to 4, pause to 5, forward to 6 and full screen
            // to 7.
            this.mboundView3.setOnClickListener(fragmentWillFastReverseAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(fragmentWillResumePlayAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(fragmentWillPausePlayAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(fragmentWillFastForwardAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(fragmentWillShowFullscreenAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2dL) != 0) {

            // View 4 (resume) shows while stopped or paused, and view 5 (pause) shows only while
            // playing and not paused.
            this.mboundView4.setVisibility(fragmentIsStoppedOrPausedViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(fragmentIsStoppedOrPausedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // View 7 is VISIBLE when the flag is true, and GONE when it is false or null.
            this.mboundView7.setVisibility(isShowFullScreenViewVISIBLEViewGONE);
        }
    }

    /**
     * Upgrades a view to data binding if tagged with this layout, using the default
     * binding component.
     * @param view The view to which to attach the binding.
     * @return The binding attached to the view.
     * @throws RuntimeException if the view is not tagged with this layout.
     */
    @NonNull
    public static tc.video.hik.databinding.FragmentHikVideoPlaybackBinding bind(
            @NonNull View view) {
        // Delegates to the two-argument bind with the application-wide default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Upgrades a view to data binding if tagged with this layout.
     * @param view The view to which to attach the binding.
     * @param bindingComponent The binding component to use.
     * @return The binding attached to the view.
     * @throws RuntimeException if the view is not tagged with this layout.
     */
    @NonNull
    public static tc.video.hik.databinding.FragmentHikVideoPlaybackBinding bind(
            @NonNull View view, DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Only a root carrying this layout's tag is accepted. Any other view, including an
        // untagged one, fails here before any cast or mapping happens.
        if (!"layout/fragment_hik_video_playback_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new tc.video.hik.databinding.FragmentHikVideoPlaybackBinding(bindingComponent, view);
    }

    /**
     * Inflates the view hierarchy represented by this binding and its children and attaches
     * it to the {@code parent} with the default data binding component.
     * @param inflater The LayoutInflater to be used to inflate the view hierarchy.
     * @param parent The parent view to which to attach the inflated view hierarchy.
     * @param attachToParent True if the inflated view is to be attached to the {@code parent}.
     * @return The binding for the inflated view hierarchy.
     */
    @NonNull
    public static tc.video.hik.databinding.FragmentHikVideoPlaybackBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default component. The parent and attach flag are passed through unchanged to
        // DataBindingUtil.inflate.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the view hierarchy represented by this binding and its children and attaches
     * it to the {@code parent}.
     * @param inflater The LayoutInflater to be used to inflate the view hierarchy.
     * @param parent The parent view to which to attach the inflated view hierarchy.
     * @param attachToParent True if the inflated view is to be attached to the {@code parent}.
     * @param bindingComponent The binding component to use.
     * @return The binding for the inflated view hierarchy.
     */
    @NonNull
    public static tc.video.hik.databinding.FragmentHikVideoPlaybackBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and picks the binding class for it, which is why the
        // result is cast to this type.
        return (tc.video.hik.databinding.FragmentHikVideoPlaybackBinding)DataBindingUtil.inflate(inflater,
                tc.video.hik.R.layout.fragment_hik_video_playback, parent, attachToParent,bindingComponent);
    }


    /**
     * Inflates the view hierarchy represented by this binding and its children with the
     * default data binding component.
     * @param inflater The LayoutInflater to be used to inflate the view hierarchy.
     * @return The binding for the inflated view hierarchy.
     */
    @NonNull
    public static tc.video.hik.databinding.FragmentHikVideoPlaybackBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add the root view to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the view hierarchy represented by this binding and its children with the
     * specified data binding component.
     * @param inflater The LayoutInflater to be used to inflate the view hierarchy.
     * @param bindingComponent The binding component to use.
     * @return The binding for the inflated view hierarchy.
     */
    @NonNull
    public static tc.video.hik.databinding.FragmentHikVideoPlaybackBinding inflate(
            @NonNull LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then checks the root's tag through
        // bind.
        return bind(inflater.inflate(tc.video.hik.R.layout.fragment_hik_video_playback, null, false), bindingComponent);
    }
    /**
     * Forwards a click to willFastForward on the fragment set by setValue.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private VideoPlaybackFragment value;
        public OnClickListenerImpl setValue(VideoPlaybackFragment value) {
            this.value = value;
            // Returning null for a null fragment lets executeBindings clear the view's listener in
            // the same expression that retargets this object.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is the fragment from the latest setValue. The binding attaches this listener
            // only after a non-null setValue.
            this.value.willFastForward(arg0); 
        }
    }
    /**
     * Forwards a click to willPausePlay. It is attached to view 5, the pause button.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private VideoPlaybackFragment value;
        public OnClickListenerImpl1 setValue(VideoPlaybackFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.willPausePlay(arg0); 
        }
    }
    /**
     * Forwards a click to willFastReverse. It is attached to view 3.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private VideoPlaybackFragment value;
        public OnClickListenerImpl2 setValue(VideoPlaybackFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.willFastReverse(arg0); 
        }
    }
    /**
     * Forwards a click to willShowFullscreen. It is attached to view 7, whose visibility follows
     * the full-screen flag.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private VideoPlaybackFragment value;
        public OnClickListenerImpl3 setValue(VideoPlaybackFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.willShowFullscreen(arg0); 
        }
    }
    /**
     * Forwards a click to willResumePlay. It is attached to view 4, the resume button, which is
     * shown while stopped or paused.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private VideoPlaybackFragment value;
        public OnClickListenerImpl4 setValue(VideoPlaybackFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.willResumePlay(arg0); 
        }
    }
}
