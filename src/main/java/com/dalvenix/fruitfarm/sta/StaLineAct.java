/*
 * Plots sensor records per device as a line chart, reading the highest, average or lowest value
 * selected by showIndex from the type list. initUrlParam asks for hourly records for most device
 * types and for minute buckets for device type 11, with the interval set by pressureBar.
 * otherStateFinish hands Devices.Items to setData and reveals the chart layout. setCharView and
 * setShowType rebuild the chart from the shared deviceList and allSets.
 */
package com.dalvenix.fruitfarm.sta;

import android.view.View;
import android.widget.AdapterView;

import com.dalvenix.fruitfarm.R;

import org.achartengine.GraphicalView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.AChar.ProjectStatusChart;

public class StaLineAct extends StaDetailAct {
	
	@Override
	protected GraphicalView setCharView(int staIndex) {
		
		return new ProjectStatusChart(showIndex, deviceType)
				.execute(mContext, deviceList, allSets, staIndex);
	}
	
	@Override
    protected GraphicalView setShowType(int type){
        return new ProjectStatusChart(type, deviceType)
				.execute(mContext, deviceList, allSets, 0);
    }

    @Override
	protected void initTypes() {
			// Device types 1 and 2 turn on history logs.
			if (deviceType == 1 || deviceType == 2) {
				setShowHistoryLogs(true);
			}
			
			// The order of names matches showIndex 0 to 2.
			name = new String[]{getString(R.string.staHighest)+typeStr, getString(R.string.staAverage)+typeStr, getString(R.string.staLowest)+typeStr};
	}
	
	//Override不带参数的，点击type弹出项
	@Override
	public void onTypeItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// showIndex is stored before showOne so later chart rebuilds use the same statistic.
		showIndex = arg2;
    	showOne(showIndex);
	}
	
	@Override
	protected void initUrlParam() {
		initTypeAndStaIndex();
		// device type 11 is the pressure sensor, queried by minute intervals
		boolean isNotPressure = deviceType!=11?true:false;
        if (isNotPressure) {
        	urlString = "http://203.0.113.10:8003/SensorReportService.svc/GetDevicesRecordPerHourByDate";
		}else {
			urlString = "http://203.0.113.10:8003/SensorReportService.svc/GetDevicesRecordByDateMinutes";
			pressureLayout.setVisibility(View.VISIBLE);
			// Bar stops 0, 30, 65 and 100 map to 20, 10, 5 and 1 minutes and set timeSpand to 31,
			// 10, 5 and 1. Other positions keep 1 minute and leave timeSpand unchanged.
			int min = 1;
			if (pressureBar.getProgress() == 0) {
				min = 20;
				timeSpand = 31;
			}else if (pressureBar.getProgress() == 30) {
				min = 10;
				timeSpand = 10;
			}else if (pressureBar.getProgress() == 65) {
				min = 5;
				timeSpand = 5;
			}else if (pressureBar.getProgress() == 100) {
				min = 1;
				timeSpand = 1;
			}
			urlHashMap.put("Minutes", min);
		}
        // Both request kinds send the same date keys.
        urlHashMap.put("StartDateTime", startTime);
        urlHashMap.put("EndDateTime", endTime);
	}
	
	@Override
	protected void otherStateFinish(JSONObject jsonObject){
		super.otherStateFinish(jsonObject);
		try {
			JSONArray dataArray = jsonObject.getJSONObject("Devices").getJSONArray("Items");
			// The old chart is removed before setData rebuilds the data.
			graphLayout.removeAllViews();
			setData(dataArray);
			// Layouts are switched only while the chart is hidden.
			if (acharLayout.getVisibility() == View.GONE) {
				msgView.setVisibility(View.GONE);
				acharLayout.setVisibility(View.VISIBLE);
				radarLayout.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			showToast(getString(R.string.no_data));
			// A response without Devices.Items hides the chart layout.
			acharLayout.setVisibility(View.GONE);
		}
	}
}
