/*
 * Shows a fullscreen webcam screen whose layout depends on the launching intent's action. One
 * exact action string selects the alternative layout, and anything else, including no action,
 * selects the standard one. Once either layout is set, onContentChanged hides its progress bar.
 * The inner listener fades the PTZ control buttons in when clicked and out when run as a Runnable,
 * both through one showButtons routine.
 */
package com.dalvenix.fruitfarm.monitor;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalvenix.fruitfarm.R;

import tc.android.util.BaseActivity;

/**
 * Fullscreen webcam view with PTZ control buttons.
 */
public class FarmDetailedWebcamActivity extends BaseActivity {

    @NonNull
    private final Implementation listener = new Implementation();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // getAction may return null, and calling equals on the literal side keeps a null action
        // from throwing.
        String type = getIntent().getAction();
        if("大华".equals(type))
        		{
			setContentView(R.layout.farm_detailed_fullscreen_dahua_webcam);
        		}else {
			setContentView(R.layout.farm_detailed_fullscreen_webcam);
        		}
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Both layouts need a progressBar1 view, since the result of findViewById is used without
        // a null check.
        findViewById(R.id.progressBar1).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private final class Implementation implements View.OnClickListener, Runnable {

        Implementation() {
        }

        // On click, fade the PTZ buttons in.
        @Override
        public void onClick(View arg0) {
            showButtons(true);
        }

        private void showButtons(boolean isShow) {
            // One animation object is shared by all five views, so every button runs the same
            // fade.
            Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), isShow ? R.anim.fade_in : R.anim.fade_out);

            View v = findViewById(R.id.ptz);
            // A view missing from the current layout, or already GONE, is skipped; INVISIBLE views
            // are still animated.
            if(v != null && v.getVisibility() != View.GONE)
                v.startAnimation(anim1);

            v = findViewById(R.id.action_ptz_up);
            if(v != null && v.getVisibility() != View.GONE)
                v.startAnimation(anim1);
            v = findViewById(R.id.action_ptz_down);
            if(v != null && v.getVisibility() != View.GONE)
                v.startAnimation(anim1);
            v = findViewById(R.id.action_ptz_left);
            if(v != null && v.getVisibility() != View.GONE)
                v.startAnimation(anim1);
            v = findViewById(R.id.action_ptz_right);
            if(v != null && v.getVisibility() != View.GONE)
                v.startAnimation(anim1);
        }

        // Fades the PTZ buttons out.
        @Override
        public void run() {
            showButtons(false);
        }
    }
}
