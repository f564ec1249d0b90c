/*
 * Supplies an ExpandableListView with groups built from GroupItem objects: each group row shows
 * the day, moon, year and count texts, and each group's children come from its Photo list. Group
 * rows are inflated once and then reused through a GroudHolder stored as the view's tag. Ids are
 * plain positions and hasStableIds reports false, so the list cannot match rows by id across data
 * changes.
 */
package unit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExAdapter extends BaseExpandableListAdapter{
	/**
	 * Caches the four TextViews of one group row so that a recycled row skips findViewById.
	 */
	public class GroudHolder {
		public TextView dayTextView;
		public TextView yearTextView;
		public TextView countTextView;
		public TextView moonTextView;
	}
	private List<GroupItem> groups;
	private LayoutInflater mGroupInflater;
	private LayoutInflater mChildInflater;
	public List<String> phone_list = new ArrayList<String>();
	private HashMap<String, String> cMap, gMap;
	View gView;
	private String txtFlag = "全选";
	String cNameFalg = "";
	// 定义上下文
	private Context context;

	/**
	 * Leaves context, the inflaters and groups unset, so adapter methods would hit null; only the
	 * two-argument constructor gives a usable adapter.
	 */
	public ExAdapter() {}

	/**
	 * 构造函数
	 * 
	 * @param c
	 * @param groups
	 */
	public ExAdapter(Context c, List<GroupItem> groups) {
		this.context = c;
		// 获得系统的布局填充服务
		mChildInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mGroupInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The caller's list is stored, not copied, so changes the caller makes to it are seen by
		// this adapter.
		this.groups = groups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Both positions must be in range; List.get throws IndexOutOfBoundsException otherwise.
		return groups.get(groupPosition).childList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, final ViewGroup parent) {
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count comes straight from the group's childList, so that list must be set for
		// every group.
		return groups.get(groupPosition).childList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroudHolder holder;
		if (convertView == null) {
			// A null convertView means there is no row to recycle, so the layout is inflated and
			// its holder is built and tagged here.
			convertView = mGroupInflater.inflate(R.layout.pho_group_item, null);
			
			holder = new GroudHolder();
			holder.dayTextView = (TextView) convertView
					.findViewById(R.id.textViewDay);
			holder.moonTextView = (TextView) convertView
					.findViewById(R.id.textViewMoon);
			holder.yearTextView = (TextView) convertView
					.findViewById(R.id.textViewYear);
			holder.countTextView = (TextView) convertView
					.findViewById(R.id.textViewCount);
			convertView.setTag(holder);
		} else {
			holder = (GroudHolder)convertView.getTag();
		}

		GroupItem info = groups.get(groupPosition);
		// A null entry leaves the recycled row showing whatever texts it last held.
		if (info != null) {
			holder.dayTextView.setText(info.getDay());
			holder.moonTextView.setText(info.getMoon());
			holder.yearTextView.setText(info.getYear());
			holder.countTextView.setText(info.getCount());
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
