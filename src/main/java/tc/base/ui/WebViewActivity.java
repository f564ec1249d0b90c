/*
 * Toggles the action bar and a controls view around a hosted WebViewFragment. Hide acts at once
 * and show acts after UI_ANIMATION_DELAY, and each cancels the other's pending step through one
 * handler. The UI auto-hides shortly after creation and a second after the controls are last
 * touched. Back presses reach the fragment first through a weak reference.
 */
package tc.base.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Space;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import tc.base.ui.databinding.ActivityWebViewBinding;

/**
 * 承载 WebViewFragment 的 Activity，可隐藏/显示操作栏和控件。
 */
public class WebViewActivity extends AppCompatActivity {

    private static final int UI_ANIMATION_DELAY = 300;

    private View mContentView;
    private View mControlsView;
    private boolean mVisible;

    private final Handler mHideHandler = new Handler();

    private final Runnable mHidePart2Runnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
        }
    };

    private final Runnable mShowPart2Runnable = new Runnable() {
        @Override
        public void run() {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
            mControlsView.setVisibility(View.VISIBLE);
        }
    };

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Returning false lets the controls still handle the touch while the hide timer restarts.
     */
    private final View.OnTouchListener mDelayHideTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (AUTO_HIDE) {
                delayedHide(AUTO_HIDE_DELAY_MILLIS);
            }
            return false;
        }
    };

    private final static boolean AUTO_HIDE = true;
    private final static int AUTO_HIDE_DELAY_MILLIS = 1000;

    /**
     * Empty until addFragment sets it, which happens only on a fresh start; after recreation, back
     * presses go straight to the activity.
     */
    private Reference<WebViewFragment> fragmentReference = new WeakReference<>(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWebViewBinding binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);

        binding.setActivity(this);

        mVisible = true;

        mContentView = binding.fragment;
        // A layout without this view gets an unattached Space, so the visibility and touch calls
        // below need no null checks.
        mControlsView = findViewById(R.id.fullscreen_content_controls);
        if (mControlsView == null) {
            mControlsView = new Space(this);
        }

        mControlsView.setOnTouchListener(mDelayHideTouchListener);
        if (savedInstanceState == null) {
            addFragment();
        }
    }

    @Override
    public void onBackPressed() {
        WebViewFragment fragment = fragmentReference.get();
        // The fragment consumes back while it can close a custom view or go back in history; only
        // then does the activity finish or pop.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Keep
    public void onNavigationClick(View view) {
        onBackPressed();
    }

    @Keep
    public void toggle(View view) {
        if (mVisible) {
            hide();
        } else {
            show();
        }
    }

    /**
     * Stops an earlier show from re-revealing the bars after this hide.
     */
    private void hide() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        mControlsView.setVisibility(View.GONE);
        mVisible = false;

        mHideHandler.removeCallbacks(mShowPart2Runnable);
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY);
    }

    @SuppressLint("InlinedApi")
    private void show() {
        // Lays the content out behind the status and navigation bars. The bars and controls only
        // reappear when mShowPart2Runnable runs after UI_ANIMATION_DELAY, unless a hide cancels
        // it.
        mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        mVisible = true;
        mHideHandler.removeCallbacks(mHidePart2Runnable);
        mHideHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Hides the UI 100 ms after creation, giving a brief look at the controls first.
        delayedHide(100);
    }

    /**
     * Cancelling first means only the latest request counts: calls at 0 and 500 ms, each with 1000
     * ms, hide once, at 1500 ms.
     */
    private void delayedHide(int delayMillis) {
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }

    /**
     * Intent extras are merged into any arguments the fragment's constructor set, so extras win on
     * equal keys.
     */
    private void addFragment() {
        Intent intent = getIntent();
        WebViewFragment fragment = newFragment();
        fragmentReference = new WeakReference<>(fragment);
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            fragment.setArguments(intent.getExtras());
        } else {
            bundle.putAll(intent.getExtras());
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment, "fragment").commit();
    }

    /**
     * Resolves the fragment class as SingleFragmentActivity does: EXTRA_FRAGMENT, then a fallback
     * key, else a plain WebViewFragment. The overloads below fall back the same way when the class
     * is missing, is not a WebViewFragment or cannot be constructed, so the result is never null.
     */
    private WebViewFragment newFragment() {
        Intent intent = getIntent();
        Parcelable parcelable = intent.getParcelableExtra(SingleFragmentActivity.EXTRA_FRAGMENT);
        WebViewFragment fragment;
        if (parcelable instanceof ComponentName) {
            fragment = newFragment((ComponentName) parcelable);
        } else {
            parcelable = intent.getParcelableExtra("");
            if (parcelable instanceof ComponentName) {
                fragment = newFragment((ComponentName) parcelable);
            } else {
                fragment = new WebViewFragment();
            }
        }
        return fragment;
    }

    private WebViewFragment newFragment(@NonNull ComponentName componentName) {
        try {
            Class fragmentClass = Class.forName(componentName.getClassName());
            return newFragment(fragmentClass);
        } catch (ClassNotFoundException e) {
            return new WebViewFragment();
        }
    }

    private WebViewFragment newFragment(@NonNull Class fragmentClass) {
        if (WebViewFragment.class.isAssignableFrom(fragmentClass)) {
            try {
                return (WebViewFragment) fragmentClass.getConstructor().newInstance();
            } catch (Exception e) {
                return new WebViewFragment();
            }
        } else {
            return new WebViewFragment();
        }
    }
}
