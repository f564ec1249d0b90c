package unit.AChar.redar.frag;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * Horizontal tab strip that shows its left and right arrows only while there is more of the strip
 * to scroll to on that side.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	private View view;
	private ImageView leftImage;
	private ImageView rightImage;
	private int windowWidth;

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param view       the layout holding the tabs and this strip
	 * @param leftImage  arrow shown while the strip can scroll left
	 * @param rightImage arrow shown while the strip can scroll right
	 * @param activity   gives the screen width
	 */
	public void setSomeParam(View view, ImageView leftImage, ImageView rightImage, Activity activity) {
		this.view = view;
		this.leftImage = leftImage;
		this.rightImage = rightImage;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		windowWidth = dm.widthPixels;
		showArrows(getScrollX());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		showArrows(l);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		showArrows(getScrollX());
	}

	private void showArrows(int scrollX) {
		if (view == null || leftImage == null || rightImage == null) {
			return;
		}
		int contentWidth = getChildCount() > 0 ? getChildAt(0).getWidth() : 0;
		int visibleWidth = getWidth() > 0 ? getWidth() : windowWidth;
		if (contentWidth <= visibleWidth) {
			leftImage.setVisibility(View.GONE);
			rightImage.setVisibility(View.GONE);
			return;
		}
		leftImage.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
		rightImage.setVisibility(scrollX + visibleWidth < contentWidth ? View.VISIBLE : View.GONE);
	}
}
