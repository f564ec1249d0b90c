package unit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 横向进度条（统计列表里表示比例的色条），默认样式为 progressBarStyleHorizontal，最大值 100。
 */
public class TextProgress extends ProgressBar {

	public TextProgress(Context context) {
		this(context, null);
	}

	public TextProgress(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public TextProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
