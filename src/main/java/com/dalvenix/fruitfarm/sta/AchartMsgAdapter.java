package com.dalvenix.fruitfarm.sta;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * List adapter for per-organisation message statistics. Each row shows either the item's count or
 * its ratio, depending on the isShowText flag.
 */
public class AchartMsgAdapter extends BaseAdapter {

	String[] types;
	int typeColor;
	int content, state;
	String contentStr;
	private ArrayList<StaMsg> mData;
	private Resources mResources;
	private LayoutInflater mInflater;
	private Context mContext;
	boolean isShowText;
	int pro;
	int proMax;
	StaMsg item;
	String name = "";

	public AchartMsgAdapter(Context context, ArrayList<StaMsg> data) {
		mData = data;
		mContext = context;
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

	private View createViewFromResource(int position, View convertView,
			ViewGroup parent) {

		ExpandableListHolder holder;
		View view;

		// An inflated row stores its holder in the tag, so a recycled row skips the findViewById
		// lookups.
		if (convertView == null) {
			view = mInflater.inflate(R.layout.sta_msg_item, parent, false);
			holder = new ExpandableListHolder();
			holder.orgName = (TextView) view.findViewById(R.id.textViewOrg);
			holder.radioPro = (ProgressBar) view
					.findViewById(R.id.progressBarRadio);
			holder.progress = (ProgressBar) view
					.findViewById(R.id.progressBarContent);
			holder.content = (TextView) view.findViewById(R.id.textViewContent);
			holder.read = (TextView) view.findViewById(R.id.TextViewRead);
			holder.unRead = (TextView) view.findViewById(R.id.TextViewReadUn);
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
			// The item is fetched before isShowText() below re-sorts mData, so it is taken from
			// the order the list had before this call.
			item = mData.get(position);

			holder.orgName.setText(item.getOrgName());
			holder.read.setText(String.valueOf(item.getRead()));
			holder.unRead.setText(String.valueOf(item.getUnRead()));

			// Text mode shows the count, the data layout and the percentage bar. The other mode
			// shows the ratio, the flag and the read bar.
			if (isShowText()) {
				content = item.getCount();
				state = View.VISIBLE;
				holder.progress.setVisibility(View.VISIBLE);
				holder.radioPro.setVisibility(View.GONE);
				holder.flag.setVisibility(View.GONE);
			} else {
				content = item.getRadio();
				state = View.GONE;
				holder.flag.setVisibility(View.VISIBLE);
				holder.progress.setVisibility(View.GONE);
				holder.radioPro.setVisibility(View.VISIBLE);
			}
			holder.dataLayout.setVisibility(state);
			holder.totalView.setVisibility(state);
			// The read bar is scaled to the item's count, e.g. 5 read of 20 fills a quarter of it.
			holder.radioPro.setMax(item.getCount());
			// With a fixed max of 100, the ratio is read as a percentage.
			holder.progress.setMax(100);
			holder.content.setText(String.valueOf(content));
			holder.progress.setProgress(item.getRadio());
			holder.radioPro.setProgress(item.getRead());
		}

		return view;
	}

	/**
	 * Each call sorts mData in place, highest count first in text mode and highest ratio first
	 * otherwise. getView calls this for every row, so the list is reordered while rows are being
	 * bound. getItemId returns the position, so ids follow the current order.
	 */
	public boolean isShowText() {
		if (this.isShowText) {
			Collections.sort(mData, new Comparator<StaMsg>() {
				public int compare(StaMsg lhs, StaMsg rhs) {
					int dp1 = lhs.getCount();
					int dp2 = rhs.getCount();
					return dp2 - dp1;
				}
			});
		} else {
			Collections.sort(mData, new Comparator<StaMsg>() {
				public int compare(StaMsg lhs, StaMsg rhs) {
					int dp1 = lhs.getRadio();
					int dp2 = rhs.getRadio();
					return dp2 - dp1;
				}
			});

		}
		return isShowText;
	}

	public void setShowText(boolean isShowText) {
		this.isShowText = isShowText;
	}

	public class ExpandableListHolder {

		public TextView orgName, flag;
		public LinearLayout dataLayout; // show or hide data layout
		public TextView totalView;
		public ProgressBar radioPro;
		public ProgressBar progress; // 显示进度条
		public TextView content; // 显示进度数字
		// msg
		public TextView read, unRead;

		public String id = "";

	}
}
