package unit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 以 LinearLayout 显示列表（可放在 ScrollView 或列表项中）：setAdapter 时按适配器一次生成全部行。
 */
public class LinearLayoutForListView extends LinearLayout {

	public LinearLayoutForListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}
}
