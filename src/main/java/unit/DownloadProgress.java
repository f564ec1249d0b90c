package unit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载进度条：横向进度条，中间显示百分比（如 "45%"），最大值 100。
 */
public class DownloadProgress extends ProgressBar {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect mBounds = new Rect();

	public DownloadProgress(Context context) {
		this(context, null);
	}

	public DownloadProgress(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public DownloadProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(Trans.GetPX(12, context));
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int max = getMax();
		String text = (max > 0 ? getProgress() * 100 / max : 0) + "%";
		mPaint.getTextBounds(text, 0, text.length(), mBounds);
		float x = (getWidth() - mBounds.width()) / 2f;
		float y = (getHeight() + mBounds.height()) / 2f;
		canvas.drawText(text, x, y, mPaint);
	}
}
