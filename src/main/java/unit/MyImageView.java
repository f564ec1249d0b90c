package unit;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 看大图用的 ImageView：双指缩放（1 到 MAX_SCALE 倍），放大后单指拖动（不超出屏幕 screen_W × screen_H），
 * 双击还原，单击显示或隐藏标题栏；允许旋转（setRotate(true)）时双指转动可旋转图片。
 */
public class MyImageView extends ImageView {

	public static final float MAX_SCALE = 4f;

	private boolean isRotate;
	private Activity mActivity;
	private View titleView;
	private int screen_H;
	private int screen_W;

	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private float lastAngle = Float.NaN;

	public MyImageView(Context context) {
		this(context, null);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
				setScaleX(scale);
				setScaleY(scale);
				limitTranslation();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (titleView != null) {
					titleView.setVisibility(titleView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				setScaleX(1f);
				setScaleY(1f);
				setTranslationX(0);
				setTranslationY(0);
				setRotation(0);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (getScaleX() > 1f) {
					setTranslationX(getTranslationX() - distanceX);
					setTranslationY(getTranslationY() - distanceY);
					limitTranslation();
					return true;
				}
				return false;
			}
		});
	}

	public void setRotate(boolean isRotate) {
		this.isRotate = isRotate;
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setTitleView(View titleView) {
		this.titleView = titleView;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	/**
	 * 放大后可移动的范围：放大多出的一半；没有设置屏幕大小时取所在界面的屏幕大小
	 */
	private void limitTranslation() {
		int w = screen_W, h = screen_H;
		if ((w <= 0 || h <= 0) && mActivity != null) {
			DisplayMetrics dm = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			w = dm.widthPixels;
			h = dm.heightPixels;
		}
		if (w <= 0 || h <= 0) {
			w = getWidth();
			h = getHeight();
		}
		float maxX = w * (getScaleX() - 1) / 2;
		float maxY = h * (getScaleY() - 1) / 2;
		setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX())));
		setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY())));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (isRotate && event.getPointerCount() == 2) {
			float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
					event.getX(1) - event.getX(0)));
			if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !Float.isNaN(lastAngle)) {
				setRotation(getRotation() + angle - lastAngle);
			}
			lastAngle = angle;
		} else {
			lastAngle = Float.NaN;
		}
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}
}
