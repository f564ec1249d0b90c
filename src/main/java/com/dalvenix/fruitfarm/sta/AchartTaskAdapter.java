/*
 * Builds one list row for each StaTaskItem, showing the organisation name with either a breakdown
 * of task counts by state or a single ratio bar. Rows use a view holder, so a recycled view reuses
 * its looked-up children instead of searching for them again. setShowText switches the mode, sorts
 * the caller's list in place to match it and asks the list to redraw. getView reads that mode for
 * every row. The fields item, pro, content and state are shared scratch values that are rewritten
 * for each row drawn.
 */
package com.dalvenix.fruitfarm.sta;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unit.Trans;

public class AchartTaskAdapter extends BaseAdapter {

	String[] types;
	int typeColor;
	int content, state;
	String contentStr;
	private ArrayList<StaTaskItem> mData;
	private Resources mResources;
	private LayoutInflater mInflater;
	private Context mContext;
	boolean isShowText;
	int pro;
	int proMax;
	StaTaskItem item;
	String name = "";
	int proWidth = 0;
	FrameLayout.LayoutParams layoutParams;
	LinearLayout.LayoutParams proParams;

	public AchartTaskAdapter(Context context, ArrayList<StaTaskItem> data,
			int windowWidth) {
		// The list is kept by reference, so the sorting in setShowText reorders the caller's own
		// list.
		mData = data;
		mContext = context;
		// This is the width left for the stacked state bars: the window width less what
		// Trans.GetPX returns for 110.0. It becomes the fixed width of each row's bar layout.
		proWidth = windowWidth - Trans.GetPX(110.0, mContext);
		mResources = mContext.getResources();
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		types = mResources.getStringArray(R.array.msg_state);
		typeColor = mResources.getColor(R.color.otherSubTextColor);
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent);
	}

	// Sizes the bar to its share of the layout width, hiding it when empty
	void setPro(ProgressBar bar, LinearLayout proLayout, int pro, int max) {
		if (pro != 0) {
			// The integer math runs before the float conversion, so the share is truncated. For
			// example, a 500-wide layout with pro 3 and max 10 gives 1500 / 10 = 150.
			float width = proLayout.getLayoutParams().width * pro / max;
			proParams = new LinearLayout.LayoutParams((int) width,
					LinearLayout.LayoutParams.MATCH_PARENT);
			bar.setLayoutParams(proParams);
			bar.setVisibility(View.VISIBLE);
		} else {
			bar.setVisibility(View.GONE);
		}

	}

	private View createViewFromResource(int position, View convertView,
			ViewGroup parent) {

		ExpandableListHolder holder;
		View view;

		// A new row inflates the layout and caches its children in a holder stored as the view's
		// tag. A recycled row takes the holder back from its tag.
		if (convertView == null) {
			view = mInflater.inflate(R.layout.sta_task_item, parent, false);
			holder = new ExpandableListHolder();
			holder.orgName = (TextView) view.findViewById(R.id.textViewOrg);

			holder.runningBar = (ProgressBar) view
					.findViewById(R.id.progressBarRunning);
			holder.delayBar = (ProgressBar) view
					.findViewById(R.id.progressBarDelay);
			holder.waitingBar = (ProgressBar) view
					.findViewById(R.id.progressBarWaiting);
			holder.waiting = (TextView) view.findViewById(R.id.TextViewWaiting);
			holder.stopBar = (ProgressBar) view
					.findViewById(R.id.progressBarStop);
			holder.dataProLayout = (LinearLayout) view
					.findViewById(R.id.LinearLayoutDataPro);
			// This width must be set before setPro runs, since setPro scales each bar from this
			// layout's width.
			holder.dataProLayout.setLayoutParams(new LinearLayout.LayoutParams(
					proWidth, Trans.GetPX(10.0, mContext)));

			
			holder.progress = (ProgressBar) view
					.findViewById(R.id.progressBarContent);
			holder.content = (TextView) view.findViewById(R.id.textViewContent);

			holder.running = (TextView) view.findViewById(R.id.TextViewRunning);
			holder.delay = (TextView) view.findViewById(R.id.TextViewDelay);
			holder.stop = (TextView) view.findViewById(R.id.TextViewStop);
			holder.finishBar = (ProgressBar) view
					.findViewById(R.id.progressBarFinish);
			holder.finish = (TextView) view.findViewById(R.id.TextViewFinish);

			holder.dataLayout = (LinearLayout) view
					.findViewById(R.id.LinearLayoutData);
			holder.totalView = (TextView) view.findViewById(R.id.textViewTotal);
			holder.flag = (TextView) view.findViewById(R.id.textViewFlag);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ExpandableListHolder) view.getTag();
		}
		if (mData != null) {
			item = mData.get(position);

			// Each state bar gets its share of the item's total count, and a bar whose value is
			// zero is hidden.
			setPro(holder.runningBar, holder.dataProLayout, item.getRunning(),
					item.getCount());
			setPro(holder.delayBar, holder.dataProLayout, item.getDelay(),
					item.getCount());
			setPro(holder.stopBar, holder.dataProLayout, item.getStop(),
					item.getCount());
			setPro(holder.finishBar, holder.dataProLayout, item.getFinsh(),
					item.getCount());
			// The waiting bar and its text are both fed from getFinished.
			setPro(holder.waitingBar, holder.dataProLayout,
					item.getFinished(), item.getCount());

			holder.running.setText(String.valueOf(item.getRunning()));
			holder.delay.setText(String.valueOf(item.getDelay()));
			holder.stop.setText(String.valueOf(item.getStop()));
			holder.finish.setText(String.valueOf(item.getFinsh()));
			holder.waiting.setText(String.valueOf(item.getFinished()));
			pro = item.getRadio();
			// Text mode shows the total count and the per-state rows. Otherwise the number shown
			// is the ratio, and only the flag and the ratio bar appear.
			if (isShowText()) {
				holder.orgName.setText(item.getOrgName());
				content = item.getCount();
				state = View.VISIBLE;
				holder.flag.setVisibility(View.GONE);
				holder.progress.setVisibility(View.GONE);
			} else {
				holder.orgName.setText(item.getOrgName());
				content = item.getRadio();
				state = View.GONE;
				holder.flag.setVisibility(View.VISIBLE);
				holder.progress.setVisibility(View.VISIBLE);
			}
			// state is VISIBLE in text mode and GONE otherwise, so these three views switch
			// together, opposite to the flag and the ratio bar.
			holder.dataLayout.setVisibility(state);
			holder.totalView.setVisibility(state);

			holder.dataProLayout.setVisibility(state);
			holder.content.setText(String.valueOf(content));
			// The ratio bar is updated in both modes, even while it is hidden.
			holder.progress.setProgress(pro);

		}
		return view;
	}

	/**
	 * Orders items by count from largest to smallest. For counts 5 and 8 it returns 8 - 5 = 3, so
	 * the 5 goes after the 8.
	 */
	Comparator<StaTaskItem> CountCom = new Comparator<StaTaskItem>() {
		public int compare(StaTaskItem lhs, StaTaskItem rhs) {
			int dp1 = lhs.getCount();
			int dp2 = rhs.getCount();
			return dp2 - dp1;
		}
	};
	/**
	 * Uses the same descending order, keyed on getRadio instead of the count.
	 */
	Comparator<StaTaskItem> FinishCom = new Comparator<StaTaskItem>() {
		public int compare(StaTaskItem lhs, StaTaskItem rhs) {
			int dp1 = lhs.getRadio();
			int dp2 = rhs.getRadio();
			return dp2 - dp1;
		}
	};

	public boolean isShowText() {
		return isShowText;
	}

	/**
	 * Every call sorts the list, even when the mode does not change. notifyDataSetChanged then
	 * redraws the rows in the new order and mode.
	 */
	public void setShowText(boolean isShowText) {
		this.isShowText = isShowText;
		if (isShowText) {
			Collections.sort(mData, CountCom);
		}
		else {
			Collections.sort(mData, FinishCom);
		} 
		notifyDataSetChanged();
	}

	/**
	 * Holds the child views of one row so that getView can refill them without looking them up
	 * again.
	 */
	public class ExpandableListHolder {
		
		public TextView orgName, flag;
		public LinearLayout dataLayout; // show or hide data layout
		public TextView totalView;
		public ProgressBar progress; // 显示进度条
		public TextView content; // 显示进度数字

		public ProgressBar runningBar; // 显示进度条
		public ProgressBar delayBar; // 显示进度条
		public ProgressBar stopBar; // 显示进度条
		public ProgressBar finishBar; // 显示进度条
		public ProgressBar waitingBar; // 显示进度条
		public LinearLayout dataProLayout;

		public TextView running;
		public TextView delay;
		public TextView finish;
		public TextView stop;
		public TextView waiting;

		public String id = "";

	}
}
