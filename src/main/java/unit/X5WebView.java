package unit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 播放网页视频的 WebView（系统 WebView）：启用 JavaScript 和本地存储，链接在本视图内打开。
 */
public class X5WebView extends WebView {

	public X5WebView(Context context) {
		super(context);
		init();
	}

	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		setWebViewClient(new WebViewClient());
	}
}
