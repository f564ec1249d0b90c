/*
 * Shows insect-pest statistics in two modes chosen from the type list: position 0 is the count
 * report and any other position is the image report, tracked by isShowWormLine. In report mode,
 * initUrlParam resets the sub-type to "average" and sets the hourly-records URL and date range.
 * Image mode keeps whatever request was set before; both modes then call initJsonData. Each
 * response resets allSets, deviceList and totals, but only report mode clears graphLayout and
 * draws through setData. A popup built by initTypeWormSub lets the user choose highest, average or
 * lowest, and the chosen index is stored in showIndex.
 */
package com.dalvenix.fruitfarm.sta;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 虫情统计Activity
 * */
public class StaWormAct extends StaDetailAct {

	@Override
	protected void initTypes() {
		name = new String[] { "虫情报表", "图片报表" };
		// The order highest, average, lowest matters, because showIndex is used as an index into
		// this array.
		subName = new String[] { getString(R.string.staHighest) + typeStr,
				getString(R.string.staAverage) + typeStr,
				getString(R.string.staLowest) + typeStr };

		showWormUnit(0);
		lightScaleLayout.setVisibility(View.GONE);

		typeTextView.setText(name[0]);
		// Index 1 (average) is the default, matching showIndex = 1 in initTypeAndStaIndex.
		lightTypeTextView.setText(subName[1]);

		initTypeWormSub(subName);
	}

	@Override
	protected void initUrlParam() {
		if (!isShowWormLine) {
			initTypeAndStaIndex();
			urlString = "http://203.0.113.10:8003/SensorReportService.svc/GetDevicesRecordPerHourByDate";
			urlHashMap.put("StartDateTime", startTime);
			urlHashMap.put("EndDateTime", endTime);
		}
		// Runs in both modes; in image mode it reuses the URL and parameters left from the
		// previous setup.
		initJsonData(true);
	}

	@Override
	protected void otherStateFinish(JSONObject obj) {
		super.otherStateFinish(obj);
		try {
			JSONArray deviceNumJSONArray = obj
					.getJSONObject("Devices")
					.getJSONArray("Items");
			setWormData(deviceNumJSONArray);
		} catch (JSONException e) {
			// A parse failure is only logged here; no toast is shown and the current views stay as
			// they are.
			e.printStackTrace();
		}
	}

	/**
	 * 设置虫情图返回数据
	 * 
	 * @param deviceNumJSONArray
	 *            返回的设备数据数组
	 * @throws JSONException
	 */
	private void setWormData(JSONArray deviceNumJSONArray) throws JSONException {

		// These are cleared in both modes, so switching to image mode always starts from empty
		// collections.
		allSets = new ArrayList<>();
		deviceList = new ArrayList<>();
		totals = new ArrayList<>();

		if (!isShowWormLine) {
			graphLayout.removeAllViews();
			setData(deviceNumJSONArray);
		}
	}

	/**
	 * 点击类型选项事件
	 * */
	@Override
	public void onTypeItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only report mode shows the highest/average/lowest selector; the scale layout stays
		// hidden in both modes.
		if (position == 0) {
			isShowWormLine = false;
			lightScaleLayout.setVisibility(View.GONE);
			lightSubLayout.setVisibility(View.VISIBLE);
		} else {
			isShowWormLine = true;
			lightScaleLayout.setVisibility(View.GONE);
			lightSubLayout.setVisibility(View.GONE);
		}
		showWormUnit(position);
		dataOp();
	}

	private void showWormUnit(int position) {
		if (position == 0) {
			// Count unit for the report; the image report shows no unit.
			unitTextView.setText("只");
		} else {
			unitTextView.setText("");
		}
	}

	protected void initTypeWormSub(String[] name) {
		ArrayList<HashMap<String, String>> listMap = new ArrayList<HashMap<String, String>>();

		for (String tmpString : name) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", tmpString);
			listMap.add(map);
		}

		// The inflated view is kept in WormSubView and is not attached to a parent, so it can
		// later be placed in the popup.
		WormSubView = mInflater.inflate(R.layout.filter_sta_type, null);
		ListView tmpListView = (ListView) WormSubView
				.findViewById(R.id.listViewType);
		tmpListView.setSelector(new ColorDrawable(
				mResources.getColor(R.color.transparent)));
		SimpleAdapter tmpAdapter = new SimpleAdapter(mContext, listMap,
				R.layout.mylist_item, new String[] { "title" },
				new int[] { R.id.textViewContent });
		tmpListView.setAdapter(tmpAdapter);

		tmpListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// showOne receives the new position before showIndex is updated, and the label is
				// then set from the same index, so the label always matches the series shown.
				showOne(position);
				showIndex = position;
				lightTypeTextView.setText(subName[showIndex]);
				pop.dismiss();
			}
		});
	}

	@Override
	protected void initTypeAndStaIndex() {
		// Resets to the average series and staIndex 0 before each report request, so a new query
		// starts from the defaults.
		showIndex = 1;
		lightTypeTextView.setText(subName[showIndex]);

		staIndex = 0;
	}

}
