package unit;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainListAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 按键名绑定的列表适配器（同 SimpleAdapter）：每行数据是一个 Map，from[i] 键的值显示到 id 为 to[i] 的视图上。
 * Checkable 设为勾选状态；TextView 显示文字；ImageView 显示图片资源（整数）、位图或图片地址；值为 null 时显示空。
 */
public class ListAdapter extends MainListAdapter {

	private final String[] mFrom;
	private final int[] mTo;

	public ListAdapter(Context context, ArrayList<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource);
		mFrom = from;
		mTo = to;
	}

	@Override
	public View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
		View view = convertView == null ? mInflater.inflate(resource, parent, false) : convertView;
		Map<?, ?> data = (Map<?, ?>) getItem(position);
		if (data != null) {
			int count = Math.min(mFrom.length, mTo.length);
			for (int i = 0; i < count; i++) {
				View v = view.findViewById(mTo[i]);
				if (v != null) {
					bindView(v, data.get(mFrom[i]));
				}
			}
		}
		return view;
	}

	private void bindView(View v, Object value) {
		if (v instanceof Checkable) {
			if (value instanceof Boolean) {
				((Checkable) v).setChecked((Boolean) value);
			} else if (v instanceof TextView) {
				((TextView) v).setText(value == null ? "" : value.toString());
			}
		} else if (v instanceof TextView) {
			((TextView) v).setText(value == null ? "" : value.toString());
		} else if (v instanceof ImageView) {
			ImageView imageView = (ImageView) v;
			if (value instanceof Integer) {
				imageView.setImageResource((Integer) value);
			} else if (value instanceof android.graphics.Bitmap) {
				imageView.setImageBitmap((android.graphics.Bitmap) value);
			} else if (value == null) {
				imageView.setImageDrawable(null);
			} else {
				imageView.setImageURI(Uri.parse(value.toString()));
			}
		}
	}
}
