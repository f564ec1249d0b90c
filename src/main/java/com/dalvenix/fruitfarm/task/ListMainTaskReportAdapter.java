/*
 * Lists task reports grouped by feedback date, and also acts as the list's scroll listener to
 * drive a floating date header. Each row shows its date label only when its feedback date differs
 * from the row before it, so the grouping assumes the data is already ordered by date. On scroll,
 * the first visible position is passed to PullHeaderListView.controlPinnedHeader. That list then
 * uses getPinnedHeaderState and configurePinnedHeader to show or hide the floating header and set
 * its text. When the adapter is built with type 31, scroll positions are shifted back by one.
 */
package com.dalvenix.fruitfarm.task;

import Static.Task;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

import org.json.JSONException;

import unit.PinnedHeaderListView;
import unit.pullList.PullHeaderListView;

/**
 * 任务流转界面列表
 */
public class ListMainTaskReportAdapter extends MainListAdapter implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener{

	boolean isSub = false;
	boolean isC = false;

	String headerValue = "";	//当前索引的头标的字符串

	public class ExpandableListHolder{
		public TextView titleDate;
	}

	Task task, itemEntity;

	int type;

	String date, preDate;

	boolean isMoreLines;

	boolean isGet;

	/**
	 * pType 为 31 时 isGet 为 true
	 *
	 * **/
	public ListMainTaskReportAdapter(Context mContext, boolean isShowSub, ArrayList<Task> data, int pType, int resId) {
		super(mContext, data, resId);
		type = pType;
		isSub = isShowSub;
		// Type 31 is the only value that sets isGet, which makes onScroll subtract one from the
		// first visible position.
		if(pType == 31){
			isGet = true;
		}
	}

	public void initView(View convertView, ExpandableListHolder holder) {
		holder.titleDate = (TextView) convertView.findViewById(R.id.textViewTitleDate);

		convertView.setTag(holder);
	}

	/**
	 * Compares this row's feedback date with the previous row's. For dates A, A, B, the label
	 * shows on rows 0 and 2 and is hidden on row 1. Row 0 compares against "", so it shows its
	 * label whenever its date is non-empty.
	 */
	private void setVal(ExpandableListHolder holder, int position) throws JSONException{
		task = (Task) mDatas.get(position);
		date = task.getFeedbackDate();
		if(position-1 >= 0){
			preDate = ((Task) mDatas.get(position-1)).getFeedbackDate();
		} else {
			preDate = "";
		}
		if(!date.equals(preDate)){
			holder.titleDate.setText(date);
			holder.titleDate.setVisibility(View.VISIBLE);
		} else {
			// Rows are recycled, so the label must be hidden explicitly; otherwise a reused view
			// would keep a label it showed for another row.
			holder.titleDate.setVisibility(View.GONE);
		}
	}

	@Override
	public View createViewFromResource(int position, View convertView,
			ViewGroup parent, int resource) {
		ExpandableListHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(resource, parent, false);
			holder = new ExpandableListHolder();
			initView(convertView, holder);
		} else{
			// A recycled view already carries the holder that initView stored in its tag.
			holder = (ExpandableListHolder)convertView.getTag();
		}
		if(mDatas != null){
			try {
				setVal(holder, position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	/*-------------悬浮日期部分--------------*/
	/**
	 * 获取头标状态：无数据或索引无效时返回 0（隐藏），否则返回 1（显示）
	 * @param position 第一个可见项的索引位置
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		// A negative position can come from the isGet shift in onScroll: at the very top, 0
		// becomes -1.
		if(getCount() == 0 || position < 0){
			return 0;
		}
		return 1;
	}

	/**
	 * 配置日期头标View，显示该项的反馈日期
	 * @param headerView 要配置的View
	 * @param position 第一个可见项的索引位置
	 * @param alpaha 透明度
	 */
	@Override
	public void configurePinnedHeader(View headerView, int position,
			int alpaha) {
		itemEntity = (Task) getItem(position);
		headerValue = itemEntity.getFeedbackDate();

		// When the date is empty the header keeps its previous text, rather than being blanked.
		if(!TextUtils.isEmpty(headerValue)){
			TextView headerTextView = (TextView) headerView.findViewById(R.id.textViewTitleDate);
			headerTextView.setText(headerValue);
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(view instanceof PullHeaderListView){
			int i = firstVisibleItem;
	        // With isGet, first visible item 3 maps to position 2, and first visible item 0 maps
	        // to -1.
	        if(isGet){
	        	i = i -1;
	        }
			((PullHeaderListView)view).controlPinnedHeader(i);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
	/*-------------悬浮日期部分--------------*/
	public boolean isGet() {
		return isGet;
	}
	public boolean isC() {
		return isC;
	}
	public void setC(boolean isC) {
		this.isC = isC;
	}

}
