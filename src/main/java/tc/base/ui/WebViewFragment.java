/*
 * Shows a web page in a WebView built in code, with JavaScript and DOM storage on. On a fresh
 * start it loads the launching intent's data URL; otherwise it restores the saved WebView state.
 * Lifecycle callbacks and visibility hints pause, resume, stop and destroy the WebView alongside
 * the fragment. The chrome client swaps the activity's content for a full-screen custom view in
 * landscape and back, and onBackPressed closes that view or steps back in history before the host
 * handles back.
 */
package tc.base.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewFragment extends Fragment {

    private WebView webView;
    /**
     * Set while a custom view replaces the activity content; both back handling and a second show
     * request read it.
     */
    private boolean isShowingCustomView;

    public WebView getWebView() {
        return webView;
    }

    /**
     * Returns true when it consumed the press, so the host skips its own back handling.
     */
    public boolean onBackPressed() {
        if (isShowingCustomView) {
            webChromeClient.onHideCustomView();
            return true;
        } else if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        WebSettings ws = webView.getSettings();
        // 支持JavaScript
        ws.setJavaScriptEnabled(true);
        // 自适应屏幕
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        ws.setLoadWithOverviewMode(true);
        // 支持DOM storage API（大量网站的 API 都是基于此开发）
        ws.setDomStorageEnabled(true);
        // 不支持多窗口
        ws.setSupportMultipleWindows(false);
        // 侦听网页加载使自定义操作可行
        webView.setWebViewClient(webViewClient);
        // 网页加载进度及全屏自定义视图
        webView.setWebChromeClient(webChromeClient);
        // 拦截网页touch事件（例如：禁止上拉下拉刷新事件重叠）
        webView.setOnTouchListener(webViewTouch);

        this.webView = webView;
        // Restoring here brings back the history and page state saved in onSaveInstanceState;
        // onActivityCreated then skips the initial load.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }
        return webView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            String url = getActivity().getIntent().getDataString();
            getWebView().loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWebView().onResume();
        getWebView().resumeTimers();
    }

    /**
     * Pausing timers affects every WebView in the process, not just this one.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getWebView().onResume();
            getWebView().resumeTimers();
        } else {
            getWebView().pauseTimers();
            getWebView().onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getWebView().saveState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        getWebView().pauseTimers();
        getWebView().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        getWebView().stopLoading();
    }

    @Override
    public void onDestroyView() {
        // The field is cleared after destroy, so getWebView returns null from here on.
        getWebView().destroy();
        super.onDestroyView();
        webView = null;
    }

    private final WebChromeClient webChromeClient = new WebChromeClient() {

        private CustomViewCallback callback;
        private View content;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second request while one is showing is dismissed at once, so only one custom view
            // is active.
            if (isShowingCustomView) {
                callback.onCustomViewHidden();
                return;
            }
            this.callback = callback;
            // A null callback leaves the flag false, so back handling will not try to close the
            // view.
            isShowingCustomView = callback != null;

            Activity activity = getActivity();

            ViewGroup androidContent = activity.findViewById(android.R.id.content);
            // The first child of the content frame is kept so onHideCustomView can put the
            // original layout back.
            content = androidContent.getChildAt(0);
            activity.setContentView(view);
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // Without a saved callback nothing is shown, so the call is ignored; restoring forces
            // portrait rather than the orientation that was in effect before.
            if (callback != null) {
                callback.onCustomViewHidden();
                callback = null;
                isShowingCustomView = false;
                Activity activity = getActivity();
                activity.setContentView(content);
                content = null;
                if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Scales WebView progress 0–100 to the activity scale of 0–10000, so 42 becomes 4200.
            getActivity().setProgress(newProgress * 100);
        }
    };

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Snackbar.make(view, "error: " + description, Snackbar.LENGTH_SHORT).show();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    };

    private final View.OnTouchListener webViewTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            WebView webView = (WebView) view;
            // Stops parent views from intercepting the gesture so the page scrolls itself;
            // returning false still lets the WebView handle the touch.
            webView.requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };
}
