package unit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 自定义对话框：标题、消息（或选项列表、或一周七天的勾选表）和"取消""确定"两个按钮。
 * 按钮和选项只调用设置的监听，关闭对话框由监听自己决定（取消按钮没有设置监听时关闭对话框）；没有设置确定监听时不显示确定按钮。
 * <p>
 * 一周七天按 R.array.datesItem 的顺序（周一到周日）排列。重复设置里的星期用数字表示：1 到 6 是周一到周六，0（或 7）是周日。
 */
public class CustomDialog extends Dialog {

	private static final int DAYS_OF_WEEK = 7;

	private final TextView titleTextView;
	private final TextView msgTextView;
	private final ListView itemListView;
	private final GridView dateGridView;
	private final Button alertBackButton;
	/**
	 * 确定按钮
	 */
	public Button alertSureButton;

	private DateAdapter rDateAdapter;
	private int tag;

	public CustomDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		int padding = Trans.GetPX(10, context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding);

		titleTextView = new TextView(context);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleTextView.setPadding(padding, padding, padding, padding);
		root.addView(titleTextView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		msgTextView = new TextView(context);
		msgTextView.setPadding(padding, padding, padding, padding);
		msgTextView.setVisibility(View.GONE);
		root.addView(msgTextView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		itemListView = new ListView(context);
		itemListView.setVisibility(View.GONE);
		root.addView(itemListView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		dateGridView = new GridView(context);
		dateGridView.setNumColumns(4);
		dateGridView.setVisibility(View.GONE);
		root.addView(dateGridView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		alertBackButton = new Button(context);
		alertBackButton.setText(R.string.cancel);
		alertBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		buttonLayout.addView(alertBackButton, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		alertSureButton = new Button(context);
		alertSureButton.setText(R.string.sure);
		alertSureButton.setVisibility(View.GONE);
		buttonLayout.addView(alertSureButton, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttonLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleTextView.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		titleTextView.setText(titleId);
	}

	public void setMsg(String msg) {
		msgTextView.setText(msg);
		msgTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * 把消息里的 highStr 标成红色
	 */
	public void setHighLight(String highStr) {
		new TextUtils(msgTextView).setHighlight_TEXT(Pattern.quote(highStr), Color.RED);
	}

	/**
	 * 显示选项列表
	 */
	public void setItems(String[] items) {
		itemListView.setAdapter(new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_list_item_1, items));
		itemListView.setVisibility(View.VISIBLE);
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		itemListView.setOnItemClickListener(listener);
	}

	public void setBackClickListener(View.OnClickListener listener) {
		alertBackButton.setOnClickListener(listener);
	}

	public void setSureClickListener(View.OnClickListener listener) {
		alertSureButton.setOnClickListener(listener);
		alertSureButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
	}

	/**
	 * 一周七天的勾选表，勾选的星期数字直接加入或移出 checkVals
	 */
	public void setCheckVals(ArrayList<Integer> checkVals) {
		rDateAdapter = new DateAdapter(getContext(), checkVals, null);
		dateGridView.setAdapter(rDateAdapter);
	}

	/**
	 * 一周七天的勾选表，初始状态取自 checked（按 datesItem 的顺序），结果由 getrDateAdapter().getCheckStateList() 读取
	 */
	public void setCheckVals(boolean[] checked) {
		rDateAdapter = new DateAdapter(getContext(), null, checked);
		dateGridView.setAdapter(rDateAdapter);
	}

	public void setShowDateGrid(boolean isShow) {
		dateGridView.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public DateAdapter getrDateAdapter() {
		return rDateAdapter;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	/**
	 * 星期数字在 datesItem 中的位置：周一（1）为 0，……，周日（0 或 7）为 6
	 */
	public static int getRepeatDateOffset(int weekday) {
		return (weekday + DAYS_OF_WEEK - 1) % DAYS_OF_WEEK;
	}

	/**
	 * 一周七天的勾选项，每项是一个 CheckBox（id 为 R.id.checkBoxOrg）
	 */
	public static class DateAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

		private final Context mContext;
		private final String[] dates;
		private final List<Boolean> checkStates = new ArrayList<Boolean>(DAYS_OF_WEEK);
		private final ArrayList<Integer> checkVals;

		DateAdapter(Context context, ArrayList<Integer> checkVals, boolean[] checked) {
			mContext = context;
			dates = context.getResources().getStringArray(R.array.datesItem);
			this.checkVals = checkVals;
			for (int i = 0; i < getCount(); i++) {
				if (checkVals != null) {
					checkStates.add(checkVals.contains(getWeekday(i))
							|| (getWeekday(i) == 0 && checkVals.contains(DAYS_OF_WEEK)));
				} else {
					checkStates.add(checked != null && i < checked.length && checked[i]);
				}
			}
		}

		/**
		 * 位置 position 的星期数字：周一到周六为 1 到 6，周日为 0
		 */
		static int getWeekday(int position) {
			return (position + 1) % DAYS_OF_WEEK;
		}

		public List<Boolean> getCheckStateList() {
			return checkStates;
		}

		@Override
		public int getCount() {
			return Math.min(DAYS_OF_WEEK, dates.length);
		}

		@Override
		public Object getItem(int position) {
			return dates[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CheckBox checkBox = (CheckBox) convertView;
			if (checkBox == null) {
				checkBox = new CheckBox(mContext);
				checkBox.setId(R.id.checkBoxOrg);
			}
			checkBox.setOnCheckedChangeListener(null);
			checkBox.setText(dates[position]);
			checkBox.setChecked(checkStates.get(position));
			checkBox.setTag(position);
			checkBox.setOnCheckedChangeListener(this);
			return checkBox;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int position = (Integer) buttonView.getTag();
			checkStates.set(position, isChecked);
			if (checkVals != null) {
				Integer weekday = getWeekday(position);
				if (isChecked) {
					if (!checkVals.contains(weekday)
							&& !(weekday == 0 && checkVals.contains(DAYS_OF_WEEK))) {
						checkVals.add(weekday);
					}
				} else {
					checkVals.remove(weekday);
					if (weekday == 0) {
						checkVals.remove(Integer.valueOf(DAYS_OF_WEEK));
					}
				}
			}
		}
	}
}
