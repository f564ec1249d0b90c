/*
 * Feeds a list of TaskCount entries into rows that show each entry's name, its total as text and a
 * progress bar. Rows are inflated once and reused through a holder kept in the view's tag. The bar
 * is scaled to the total, with ongoing tasks as primary progress and ongoing plus delayed tasks as
 * secondary progress.
 */
package com.dalvenix.fruitfarm.task;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

public class TaskCountAchartAdapter extends BaseAdapter {
	int typeColor;
	String name = "";
	int content;
	
	boolean isShowText;
	private LayoutInflater mInflater;
    /**
     * Kept by reference, so later changes to this list appear once the adapter is notified.
     */
    private ArrayList<TaskCount> mData;
    private Context mContext;
    private Resources mResources;
    private String noData;
	String[] types;
	int pro;
	int proMax;
	String contentStr;
	TaskCount taskCount;

	public TaskCountAchartAdapter(Context context, ArrayList<TaskCount> data) {
		mData = data;
		mContext = context;
		mResources = mContext.getResources();
		noData = mResources.getString(R.string.no_data);
		// The string is the value of Context.LAYOUT_INFLATER_SERVICE.
		mInflater = (LayoutInflater)context.getSystemService("layout_inflater");
		types = mResources.getStringArray(R.array.msg_state);
		typeColor = mResources.getColor(R.color.otherSubTextColor);
	}
	

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an entry's id changes when entries before it are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent);
	}

	private View createViewFromResource(int position, View convertView,
			ViewGroup parent) {
		View view;
		ExpandableListHolder holder;

		// A null convertView means there is no row to reuse: inflate one and cache its child views
		// in a holder; otherwise take the holder saved in the tag.
		if (convertView == null) {
			view = mInflater.inflate(R.layout.sta_task_item, parent, false);
			holder = new ExpandableListHolder();
			holder.title = (TextView) view.findViewById(R.id.textViewOrg);
			holder.progress = (ProgressBar)view.findViewById(R.id.progressBarContent);
			holder.content = (TextView) view.findViewById(R.id.textViewContent);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ExpandableListHolder) view.getTag();
		}

		if (mData != null) {
			// Bind the data efficiently with the holder.
			taskCount = mData.get(position);

			holder.title.setText(taskCount.getName());
			// taskCount, content and pro are fields overwritten for each row, so after a pass they
			// hold only the last bound row's values.
			content = taskCount.getTotalTaskCount();
			pro = content;
			contentStr = "";
			holder.content.setText(content + contentStr);
			// Max first, so the progress values are not clamped to the previous max
			holder.progress.setMax(taskCount.getTotalTaskCount());
			holder.progress.setProgress(taskCount.getOngoingTaskCount());
			// The secondary bar draws under the primary one. With max 10, ongoing 4 and delay 6,
			// the delay part shows from 40% to 100%. A total of 0 leaves the bar empty.
			holder.progress.setSecondaryProgress(taskCount.getOngoingTaskCount() + taskCount.getDelayTaskCount());
		}
		return view;
	}

	
	public boolean isShowText() {
		return isShowText;
	}


	public void setShowText(boolean isShowText) {
		this.isShowText = isShowText;
	}

	/**
	 * Caches one row's views so findViewById runs only when a row is first inflated.
	 */
	public class ExpandableListHolder {
    	public TextView title;
    	public ProgressBar progress;
    	public TextView content;
    	public String id = "";
    }
}
