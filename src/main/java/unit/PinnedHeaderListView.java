package unit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 顶部固定分组标题的列表。适配器实现 PinnedHeaderAdapter，告诉列表标题是否显示并填写标题内容。
 */
public class PinnedHeaderListView extends ListView {

	public interface PinnedHeaderAdapter {
		/**
		 * @return 0 隐藏固定标题，1 显示
		 */
		int getPinnedHeaderState(int position);

		/**
		 * 用 position 所在分组填写标题视图
		 */
		void configurePinnedHeader(View header, int position, int alpha);
	}

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
