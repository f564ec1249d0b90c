/*
 * Org notification statistics. The selected org IDs and the date range go to a message service,
 * and the reply is shown as a per-org list instead of a chart. The initial parameters
 * (initUrlParam) and a new org selection from the picker (msgUrlParam) both go through
 * getMsgReadData. The reply arrives in otherStateFinish, which builds StaMsg items for
 * AchartMsgAdapter.
 */
package com.dalvenix.fruitfarm.sta;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计 机构通知
 */
public class StaMsgAct extends StaNodeviceAct {

	public StaMsgAct() {
	}

	@Override
	protected void initTypes() {
		// Index 0 is the read rate and index 1 the notification count. StaNodeviceAct turns these
		// into isShowText false and true.
		name = new String[] { "已读率", "通知数" };
	}

	@Override
	public void onTypeItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		super.onTypeItemClick(arg0, arg1, arg2, arg3);
		// Reattaching the adapter makes the list redraw with the new text flag.
		aMsgAdapter.setShowText(isShowText);
		msgView.setAdapter(aMsgAdapter);
	}

	@Override
	protected void initUrlParam() {
		super.initUrlParam();
		getMsgReadData(deviceIds);
	}

	@Override
	protected void msgUrlParam(ArrayList<Integer> pDeviceIds,
			ArrayList<String> pDeviceNames) {
		super.msgUrlParam(pDeviceIds, pDeviceNames);
		getMsgReadData(pDeviceIds);
	}

	@Override
	protected void otherStateFinish(JSONObject jsonObject) {
		super.otherStateFinish(jsonObject);
		Log.e("TaskGetAllAct", jsonObject.toString());
		msgDevices = new ArrayList<>();
		ArrayList<StaMsg> staItems = new ArrayList<StaMsg>();
		try {
			JSONArray dataArray = jsonObject.getJSONArray("Items");
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject object = (JSONObject) dataArray.opt(i);
				StaMsg item = new StaMsg();
				item.setOrgName(object.getString("Name"));
				item.setCount(object.getInt("TotalMessageCount"));
				item.setRadio(object.getInt("ReadRatio"));
				object.getInt("ReadMessageCount");
				item.setRead(object.getInt("ReadMessageCount"));
				// Unread is derived: a total of 10 with 7 read gives 3.
				item.setUnRead(item.getCount() - item.getRead());

				staItems.add(item);
			}
			aMsgAdapter = new AchartMsgAdapter(mContext, staItems);
			aMsgAdapter.setShowText(isShowText);
			msgView.setAdapter(aMsgAdapter);
			msgView.setVisibility(View.VISIBLE);
			// The message list replaces the chart area.
			acharLayout.setVisibility(View.GONE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按机构ID列表请求通知已读统计
	 */
	private void getMsgReadData(ArrayList<Integer> pDeviceIds) {
		// An empty selection sends nothing. IDs are comma-joined and the trailing comma is cut, so
		// [3, 8] becomes "3,8". The dates carry the time suffixes from initTimeDate or filterOp.
		if (pDeviceIds.size() > 0) {
			urlString = "http://203.0.113.10:8003/UserMessageService.svc/CalcDataByOrgs";
			String orgList = "";
			for (int orgId : pDeviceIds)
				orgList += orgId + ",";
			orgList = orgList.substring(0, orgList.length() - 1);
			urlHashMap.put("StartDate", startTime);
			urlHashMap.put("EndDate", endTime);
			urlHashMap.put("OrgIDList", orgList);
			Log.e("TaskGetAllAct", urlString);
			Log.e("TaskGetAllAct", urlHashMap.toString());
			getOtherData(urlString, urlHashMap);
		}
	}
}
