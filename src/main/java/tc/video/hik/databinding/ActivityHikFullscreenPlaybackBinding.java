package tc.video.hik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hikvision.netsdk.NET_DVR_TIME;

import tc.video.hik.BR;
import tc.video.hik.R;
import tc.video.hik.VideoPlaybackFragment;

/**
 * Binds activity_hik_fullscreen_playback to the Hikvision VideoPlaybackFragment it hosts. Shows
 * the fragment's start and endAt times as date and time text. Clicks on the four text views
 * go to the fragment's pickers.
 */
public class ActivityHikFullscreenPlaybackBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final SparseIntArray sViewsWithIds =
            null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    private final android.widget.TextView startDateView;
    @NonNull
    private final android.widget.TextView startTimeView;
    @NonNull
    private final android.widget.TextView endDateView;
    @NonNull
    private final android.widget.TextView endTimeView;
    // variables
    private VideoPlaybackFragment mFragment;
    private tc.video.hik.databinding.ActivityHikFullscreenPlaybackBinding.OnClickListenerImpl1 mStartDateListener;
    private tc.video.hik.databinding.ActivityHikFullscreenPlaybackBinding.OnClickListenerImpl2 mStartTimeListener;
    private tc.video.hik.databinding.ActivityHikFullscreenPlaybackBinding.OnClickListenerImpl3 mEndDateListener;
    private tc.video.hik.databinding.ActivityHikFullscreenPlaybackBinding.OnClickListenerImpl mEndTimeListener;
    /**
     * Dirty bits: 0x1 start's value changed, 0x2 endAt's value changed, 0x4 fragment replaced, 0x8
     * full rebind. The constructor's invalidateAll resets this all-ones start value to 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityHikFullscreenPlaybackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 observable slots: local field 0 is fragment.start, 1 is fragment.endAt.
        super(bindingComponent, root, 2);
        // 5 views: the root plus the four text views, in the order assigned below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.startDateView = (android.widget.TextView) bindings[1];
        this.startDateView.setTag(null);
        this.startTimeView = (android.widget.TextView) bindings[2];
        this.startTimeView.setTag(null);
        this.endDateView = (android.widget.TextView) bindings[3];
        this.endDateView.setTag(null);
        this.endTimeView = (android.widget.TextView) bindings[4];
        this.endTimeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone is enough, because every group mask below (0xc, 0xd, 0xe) includes it.
            mDirtyFlags = 0x8L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        switch (variableId) {
            // Any id but the fragment's is reported as not set.
            case BR.fragment:
                setFragment((VideoPlaybackFragment) variable);
                return true;
        }
        return variableSet;
    }

    public void setFragment(@Nullable VideoPlaybackFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // Marks both time groups and the listener group, since all of them read from the
            // fragment.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Nullable
    public VideoPlaybackFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot numbers match the updateRegistration calls in executeBindings.
                return onChangeFragmentStart((ObservableField<NET_DVR_TIME>) object, fieldId);
            case 1:
                return onChangeFragmentEndAt((ObservableField<NET_DVR_TIME>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFragmentStart(ObservableField<NET_DVR_TIME> FragmentStart, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the whole-value change that ObservableField.set reports. Other ids are
            // ignored.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFragmentEndAt(ObservableField<NET_DVR_TIME> FragmentEndAt, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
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
            // Snapshot and clear under the lock, so a change arriving mid-rebind sets fresh bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long fragmentStartdwDay = 0L;
        long fragmentEndAtdwMinute = 0L;
        long fragmentStartdwYear = 0L;
        long fragmentStartdwMonth = 0L;
        long fragmentEndAtdwMonth = 0L;
        long fragmentEndAtdwYear = 0L;
        long fragmentEndAtdwHour = 0L;
        long fragmentEndAtdwDay = 0L;
        long fragmentStartdwMinute = 0L;
        long fragmentStartdwHour = 0L;
        com.hikvision.netsdk.NET_DVR_TIME fragmentEndAtGet = null;
        com.hikvision.netsdk.NET_DVR_TIME fragmentStartGet = null;
        android.databinding.ObservableField<com.hikvision.netsdk.NET_DVR_TIME> fragmentStart = null;
        android.databinding.ObservableField<com.hikvision.netsdk.NET_DVR_TIME> fragmentEndAt = null;
        android.view.View.OnClickListener fragmentWillPickStartDate = null;
        android.view.View.OnClickListener fragmentWillPickStartTime = null;
        android.view.View.OnClickListener fragmentWillPickEndedDate = null;
        android.view.View.OnClickListener fragmentWillPickEndedTime = null;
        java.lang.String fragmentStartNETDVRTIMEdwYearfragmentStartNETDVRTIMEdwMonthfragmentStartNETDVRTIMEdwDay = null;
        java.lang.String fragmentStartNETDVRTIMEdwHourfragmentStartNETDVRTIMEdwMinute = null;
        java.lang.String fragmentEndAtNETDVRTIMEdwYearfragmentEndAtNETDVRTIMEdwMonthfragmentEndAtNETDVRTIMEdwDay = null;
        java.lang.String fragmentEndAtNETDVRTIMEdwHourfragmentEndAtNETDVRTIMEdwMinute = null;
        tc.video.hik.VideoPlaybackFragment fragment = mFragment;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xc = fragment replaced or full rebind. The listeners depend on nothing else.
            if ((dirtyFlags & 0xcL) != 0) {

                // With a null fragment the listeners stay null, which removes click handling
                // below.
                if (fragment != null) {
                    // fragment::willPickEndedTime
                    fragmentWillPickEndedTime = (((mEndTimeListener == null) ? (mEndTimeListener = new OnClickListenerImpl()) : mEndTimeListener).setValue(fragment));
                    // fragment::willPickStartDate
                    fragmentWillPickStartDate = (((mStartDateListener == null) ? (mStartDateListener = new OnClickListenerImpl1()) : mStartDateListener).setValue(fragment));
                    // fragment::willPickStartTime
                    fragmentWillPickStartTime = (((mStartTimeListener == null) ? (mStartTimeListener = new OnClickListenerImpl2()) : mStartTimeListener).setValue(fragment));
                    // fragment::willPickEndedDate
                    fragmentWillPickEndedDate = (((mEndDateListener == null) ? (mEndDateListener = new OnClickListenerImpl3()) : mEndDateListener).setValue(fragment));
                }
            }

            // 0xd = start changed, fragment replaced, or full rebind.
            if ((dirtyFlags & 0xdL) != 0) {

                if (fragment != null) {
                    // read fragment.start
                    fragmentStart = fragment.start;
                }
                // Registering even when null drops the observer on a previous fragment's field.
                updateRegistration(0, fragmentStart);


                if (fragmentStart != null) {
                    // read fragment.start.get()
                    fragmentStartGet = fragmentStart.get();
                }

                // A null time leaves every part at 0, giving "0000-00-00" and "00:00". Hour 9,
                // minute 5 formats as "09:05".
                if (fragmentStartGet != null) {
                    // read fragment.start.get().dwHour
                    fragmentStartdwHour = fragmentStartGet.dwHour;
                    // read fragment.start.get().dwMonth
                    fragmentStartdwMonth = fragmentStartGet.dwMonth;
                    // read fragment.start.get().dwDay
                    fragmentStartdwDay = fragmentStartGet.dwDay;
                    // read fragment.start.get().dwYear
                    fragmentStartdwYear = fragmentStartGet.dwYear;
                    // read fragment.start.get().dwMinute
                    fragmentStartdwMinute = fragmentStartGet.dwMinute;
                }

                // String.format("%04d-%02d-%02d", fragment.start.get().dwYear, fragment.start.get().dwMonth, fragment.start.get().dwDay)
                fragmentStartNETDVRTIMEdwYearfragmentStartNETDVRTIMEdwMonthfragmentStartNETDVRTIMEdwDay = String.format("%04d-%02d-%02d", fragmentStartdwYear, fragmentStartdwMonth, fragmentStartdwDay);
                // String.format("%02d:%02d", fragment.start.get().dwHour, fragment.start.get().dwMinute)
                fragmentStartNETDVRTIMEdwHourfragmentStartNETDVRTIMEdwMinute = String.format("%02d:%02d", fragmentStartdwHour, fragmentStartdwMinute);
            }

            // 0xe = endAt changed, fragment replaced, or full rebind.
            if ((dirtyFlags & 0xeL) != 0) {

                if (fragment != null) {
                    // read fragment.endAt
                    fragmentEndAt = fragment.endAt;
                }
                // Registering even when null drops the observer on a previous fragment's field.
                updateRegistration(1, fragmentEndAt);


                if (fragmentEndAt != null) {
                    // read fragment.endAt.get()
                    fragmentEndAtGet = fragmentEndAt.get();
                }

                if (fragmentEndAtGet != null) {
                    // read fragment.endAt.get().dwHour
                    fragmentEndAtdwHour = fragmentEndAtGet.dwHour;
                    // read fragment.endAt.get().dwMonth
                    fragmentEndAtdwMonth = fragmentEndAtGet.dwMonth;
                    // read fragment.endAt.get().dwYear
                    fragmentEndAtdwYear = fragmentEndAtGet.dwYear;
                    // read fragment.endAt.get().dwDay
                    fragmentEndAtdwDay = fragmentEndAtGet.dwDay;
                    // read fragment.endAt.get().dwMinute
                    fragmentEndAtdwMinute = fragmentEndAtGet.dwMinute;
                }

                // String.format("%04d-%02d-%02d", fragment.endAt.get().dwYear, fragment.endAt.get().dwMonth, fragment.endAt.get().dwDay)
                fragmentEndAtNETDVRTIMEdwYearfragmentEndAtNETDVRTIMEdwMonthfragmentEndAtNETDVRTIMEdwDay = String.format("%04d-%02d-%02d", fragmentEndAtdwYear, fragmentEndAtdwMonth, fragmentEndAtdwDay);
                // String.format("%02d:%02d", fragment.endAt.get().dwHour, fragment.endAt.get().dwMinute)
                fragmentEndAtNETDVRTIMEdwHourfragmentEndAtNETDVRTIMEdwMinute = String.format("%02d:%02d", fragmentEndAtdwHour, fragmentEndAtdwMinute);
            }
        }
        // Text is written only for the groups whose bits were dirty, so an endAt change leaves the
        // start views untouched.
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.startDateView, fragmentStartNETDVRTIMEdwYearfragmentStartNETDVRTIMEdwMonthfragmentStartNETDVRTIMEdwDay);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.startTimeView, fragmentStartNETDVRTIMEdwHourfragmentStartNETDVRTIMEdwMinute);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.startDateView.setOnClickListener(fragmentWillPickStartDate);
            this.startTimeView.setOnClickListener(fragmentWillPickStartTime);
            this.endDateView.setOnClickListener(fragmentWillPickEndedDate);
            this.endTimeView.setOnClickListener(fragmentWillPickEndedTime);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.endDateView, fragmentEndAtNETDVRTIMEdwYearfragmentEndAtNETDVRTIMEdwMonthfragmentEndAtNETDVRTIMEdwDay);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeView, fragmentEndAtNETDVRTIMEdwHourfragmentEndAtNETDVRTIMEdwMinute);
        }
    }
    // callback impls
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private VideoPlaybackFragment fragment;

        public OnClickListenerImpl1 setValue(VideoPlaybackFragment fragment) {
            this.fragment = fragment;
            // Returns null for a null fragment, so setOnClickListener clears the handler. The
            // instance itself is reused across rebinds.
            return this.fragment == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            fragment.willPickStartDate(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private VideoPlaybackFragment fragment;

        public OnClickListenerImpl2 setValue(VideoPlaybackFragment fragment) {
            this.fragment = fragment;
            return this.fragment == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            fragment.willPickStartTime(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private VideoPlaybackFragment fragment;

        public OnClickListenerImpl3 setValue(VideoPlaybackFragment fragment) {
            this.fragment = fragment;
            return this.fragment == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            fragment.willPickEndedDate(arg0);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private VideoPlaybackFragment fragment;

        public OnClickListenerImpl setValue(VideoPlaybackFragment fragment) {
            this.fragment = fragment;
            return this.fragment == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            fragment.willPickEndedTime(arg0);
        }
    }
    @NonNull
    public static ActivityHikFullscreenPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHikFullscreenPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityHikFullscreenPlaybackBinding)DataBindingUtil.inflate(inflater, R.layout.activity_hik_fullscreen_playback, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityHikFullscreenPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHikFullscreenPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so no parent layout params apply before bind.
        return bind(inflater.inflate(R.layout.activity_hik_fullscreen_playback, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityHikFullscreenPlaybackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHikFullscreenPlaybackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Binding any other view fails fast.
        if (!"layout/activity_hik_fullscreen_playback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHikFullscreenPlaybackBinding(bindingComponent, view);
    }
}
