/*
 * Plays a camera stream in a WebView and switches it to full screen. The URL comes from the intent
 * data or is built from a device id extra. After each page load, injected script plays the first
 * video element and, once it can play, calls enterFullscreen on the Client exposed to JavaScript
 * as videoPort. Client injects script that asks the video to enter full screen. When the WebView
 * offers a custom view, Client shows it as the content view, and hides it again on completion, on
 * Back or on request from the page. Client is both chrome client and bridge, so both paths share
 * its fullscreen and callback state.
 */
package com.lanroza.agriculture.webcam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.VideoView;

import tc.android.util.DDNSUtil;

public class M3u8PlayerActivity extends Activity {

    private final Client client = new Client();
    private WebView camera;
    private View progress;

    @SuppressLint({"SetJavaScriptEnabled", "InflateParams", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code and handed to the WebView as its video loading view.
        progress = new ProgressBar(this);
        camera = new WebView(this);
        setContentView(camera);
        camera.setWebChromeClient(client);
        camera.addJavascriptInterface(client, "videoPort");
        camera.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The script runs one second after the page reports it has finished loading.
                camera.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        camera.loadUrl("javascript: var v = document.getElementsByTagName('video')[0];v.addEventListener('canplay', function() {  window.videoPort.enterFullscreen();}, true); v.play();");
                    }
                }, 1000);
            }
        });
        // On recreation the saved history is restored and no URL is loaded; settings and the first
        // load happen only on a fresh start.
        if (savedInstanceState != null) {
            camera.restoreState(savedInstanceState);
        } else {
            camera.getSettings().setJavaScriptEnabled(true);
            camera.getSettings().setPluginState(WebSettings.PluginState.ON);
            String url = getIntent().getDataString();
            if (TextUtils.isEmpty(url)) {
                // The id extra uses an empty key and defaults to -1, which still goes into the
                // URL, e.g. id 12 gives "...VDeviceID=12" before DDNSUtil.fix.
                int deviceID = getIntent().getIntExtra("", -1);
                url = DDNSUtil.fix("http://sa.example:8002/VedioMonitor/Live/Live.html?VDeviceID=" + deviceID);
                camera.loadUrl(url);
            } else {
                camera.loadUrl(url);
            }
        }
    }

    @Override
    protected void onResume() {
        camera.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        camera.onPause();
    }

    @Override
    public void onBackPressed() {
        // Leaves full screen before default Back handling; with no custom view shown the hide call
        // does nothing.
        client.onHideCustomView();
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Writes the WebView's state into the same bundle that onCreate reads back.
        camera.saveState(state);
    }

    @Override
    public void onStop() {
        super.onStop();
        camera.stopLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        camera.destroy();
    }

    private final class Client extends WebChromeClient
            implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Runnable {

        private CustomViewCallback callback;
        /**
         * Non-null while a custom full-screen view is shown; callback belongs to that same view.
         */
        private View fullscreen;

        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            // Returning false makes MediaPlayer go on to call onCompletion, so an error also
            // leaves full screen.
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer player) {
            onHideCustomView();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (fullscreen != null) {
                // A second request while one view is shown is declined at once through its own
                // callback.
                callback.onCustomViewHidden();
            } else {
                this.callback = callback;
                M3u8PlayerActivity.this.setContentView(fullscreen = view);
                // The custom view is cast to ViewGroup. If its focused child is a VideoView, it
                // gets the completion and error listeners and starts; otherwise it is shown as it
                // is.
                View container = ((ViewGroup) fullscreen).getFocusedChild();
                if (container instanceof VideoView) {
                    final VideoView video = (VideoView) container;
                    video.setOnCompletionListener(this);
                    video.setOnErrorListener(this);
                    video.start();
                }
            }
        }

        @Override
        public void onHideCustomView() {
            if (fullscreen != null) {
                callback.onCustomViewHidden();
                callback = null;
                M3u8PlayerActivity.this.setContentView(camera);
                // After the WebView is back as the content view, its history is moved back one
                // page.
                camera.goBack();
                fullscreen = null;
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            M3u8PlayerActivity.this.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            M3u8PlayerActivity.this.setTitle(title);
        }

        @Override
        public View getVideoLoadingProgressView() {
            // Made visible each time the WebView asks for it.
            progress.setVisibility(View.VISIBLE);
            return M3u8PlayerActivity.this.progress;
        }

        /**
         * Called from page JavaScript off the UI thread, so the view change is posted to the UI
         * thread.
         */
        @JavascriptInterface
        public void exitFullscreen() {
            M3u8PlayerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onHideCustomView();
                }
            });
        }

        @JavascriptInterface
        public void enterFullscreen() {
            // Client is itself the Runnable; run injects the script that asks the video to enter
            // full screen and play.
            M3u8PlayerActivity.this.runOnUiThread(this);
        }

        @Override
        public void run() {
            camera.loadUrl("javascript:var v = document.getElementsByTagName('video')[0];v.webkitEnterFullscreen();v.play();");

        }
    }
}
