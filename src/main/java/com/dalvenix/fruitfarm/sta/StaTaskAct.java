/*
 * Shows per-organisation task statistics as a list. initUrlParam joins the selected deviceIds into
 * a comma-separated list with the user, date range and fixed function codes, and sends the request
 * only when at least one id is selected. The response reaches otherStateFinish, which turns each
 * entry of "Items" into a StaTaskItem, wraps them in a new AchartTaskAdapter sized to
 * window_width, and shows the list while hiding the chart and radar layouts. Picking a type option
 * pushes the base class's isShowText flag into that adapter.
 */
package com.dalvenix.fruitfarm.sta;

import Static.User;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaTaskAct extends StaNodeviceAct {

	@Override
	protected void initTypes() {
		// Two type options; the position in this array is the position later passed to
		// onTypeItemClick.
		name = new String[] { "完成率", "任务数" };
	}

	/**
	 * 点击类型选项事件
	 * */
	@Override
	public void onTypeItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The base handler runs first so that isShowText already reflects the new choice when it
		// is copied to the adapter.
		super.onTypeItemClick(parent, view, position, id);
		aTaskAdapter.setShowText(isShowText);
		aTaskAdapter.notifyDataSetChanged();
	}

	@Override
	protected void otherStateFinish(JSONObject obj) {
		super.otherStateFinish(obj);
		// Replaced on every response so that rows from an earlier query never pile up.
		staItems = new ArrayList<>();
		try {
			JSONArray dataJSONArray = obj.getJSONArray("Items");
			JSONObject objI = null;
			ArrayList<StaTaskItem> items = new ArrayList<StaTaskItem>();
			for (int i = 0; i < dataJSONArray.length(); i++) {
				// Any missing key below throws JSONException, which ends the loop, keeps the
				// partly filled staItems, skips building the adapter and shows the parse-failure
				// toast.
				objI = (JSONObject) dataJSONArray.opt(i);
				StaTaskItem item = new StaTaskItem();
				item.setOrgName(objI.getString("Name"));
				item.setCount(objI.getInt("AllCount"));
				item.setRadio(objI.getInt("PassRatio"));
				item.setFinsh(objI.getInt("PassCount"));
				item.setDelay(objI.getInt("DelayCount"));
				item.setRunning(objI.getInt("RunningCount"));
				item.setStop(objI.getInt("StopCount"));
				item.setFinished(objI.getInt("FinishedCount"));
				staItems.add(item);
				items.add(item);
			}
			aTaskAdapter = new AchartTaskAdapter(mContext, staItems,
					window_width);
			aTaskAdapter.setShowText(isShowText);
			msgView.setAdapter(aTaskAdapter);

			msgView.setVisibility(View.VISIBLE);
			acharLayout.setVisibility(View.GONE);
			radarLayout.setVisibility(View.GONE);

		} catch (JSONException e) {
			e.printStackTrace();
			showToast("数据解析失败");
		}
	}

	@Override
	protected void initUrlParam() {
		super.initUrlParam();
		getTaskData(deviceIds);
	}

	private void getTaskData(ArrayList<Integer> deviceIds) {
		// Nothing is fetched when no device is selected, so the screen keeps whatever it showed
		// before.
		if (initTaskUrl("http://203.0.113.10:8003/UserTaskReceiveService.svc/CalcDataByOrgs")) {
			getOtherData(urlString, urlHashMap);
		}
	}

	private boolean initTaskUrl(String url) {
		if (deviceIds.size() > 0) {
			String devicesString = "";
			for (int i : deviceIds) {
				devicesString += i + ",";
			}
			// Drops the trailing comma, e.g. ids [3, 7] build "3,7," and become "3,7"; size() > 0
			// guarantees there is a comma to remove.
			devicesString = devicesString.substring(0,
					devicesString.length() - 1);

			urlHashMap.put("UserID", User.UserID);
			urlHashMap.put("StartDate", startTime);
			urlHashMap.put("EndDate", endTime);
			urlHashMap.put("FunctionID", 22);
			urlHashMap.put("OperateID", 10);
			urlHashMap.put("OrgIDList", devicesString);
			urlString = url;
			return true;
		} else {
			return false;
		}
	}

}
