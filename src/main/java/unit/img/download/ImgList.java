/*
 * An ImageView whose measured height is always 65 dp converted to pixels with the Activity's
 * display density; its width is taken from the size in the parent's width spec, whatever the mode.
 */
package unit.img.download;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class ImgList extends ImageView {

    private DisplayMetrics dm = new DisplayMetrics();

    /**
     * The context must be an Activity, since it is cast to one to read the display metrics.
     */
    public ImgList(Context context, AttributeSet attrs) {
        super(context, attrs);
        //取得窗口属性
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    public ImgList(Context context) {
        super(context);
        //取得窗口属性
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = dipToPx(65);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightMeasureSpec);
    }

    /**
     * Rounds to the nearest pixel: 65 dp at density 3.0 gives 195.5, truncated to 195, and at
     * density 1.5 gives 98.
     */
    public int dipToPx(int dip) {
        return (int) (dip * dm.density + 0.5f);
    }
}
