package unit;

import android.content.res.Resources;
import android.widget.TextView;

/**
 * 可展开的文字
 */
public class ExpTextViewUtils {

	/**
	 * 收起时显示的行数
	 */
	public static final int COLLAPSED_LINES = 2;

	/**
	 * 展开或收起：收起（最多 COLLAPSED_LINES 行）时展开全部，否则收起
	 */
	public static void expandTextView(TextView textView, Resources resources) {
		if (textView.getMaxLines() <= COLLAPSED_LINES) {
			textView.setMaxLines(Integer.MAX_VALUE);
		} else {
			textView.setMaxLines(COLLAPSED_LINES);
		}
	}
}
