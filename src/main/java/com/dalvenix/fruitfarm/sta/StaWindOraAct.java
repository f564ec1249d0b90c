/*
 * Shows wind-direction statistics as a radar chart. initTypes switches the base screen into radar
 * mode, and initUrlParam sets the service URL and date range. otherStateFinish clears the device
 * legend, then calls setRadarData. That method builds one Radar per device holding eight direction
 * ratios and hands the list to radarGraph. The radar layout replaces the list and chart only when
 * parsing succeeds.
 */
package com.dalvenix.fruitfarm.sta;

import android.view.View;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.AChar.redar.Radar;

/**
 * 统计的风向Act
 * */
public class StaWindOraAct extends StaDetailAct {


	@Override
	protected void initTypes() {
		type=10;
		isRedar=true;
		isShowMatchWidth=true;
		// The values are ratios, so the unit label is a percent sign.
		unitTextView.setText("%");
	}

	@Override
	protected void initUrlParam() {
		urlString = "http://203.0.113.10:8003/SensorReportService.svc/GetWindDirectionCount";
		urlHashMap.put("AssistCreateTime", "");
		urlHashMap.put("StartDate", startTime);
		urlHashMap.put("EndDate", endTime);
	}

	@Override
	protected void otherStateFinish(JSONObject obj) {
		super.otherStateFinish(obj);
		// Old legend entries are removed so that a new query does not add its devices after those
		// of the previous one.
		if (deviceLayout.getChildCount() > 0) {
			deviceLayout.removeAllViews();
		}
		try {
			setRadarData(obj);
		} catch (JSONException e) {
			e.printStackTrace();
			showToast(getString(R.string.no_data));
			// Returning here leaves the earlier layout visibility unchanged, so the radar view is
			// not revealed after a failed parse.
			return;
		}
		msgView.setVisibility(View.GONE);
		acharLayout.setVisibility(View.GONE);
		radarLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置风向图返回数据
	 * 
	 * @param obj
	 *            返回的Json数据解析后的对象
	 * @throws JSONException
	 */
	private void setRadarData(JSONObject obj) throws JSONException {
		ArrayList<Radar> rs = new ArrayList<Radar>();
		// Devices sit under Record.Items; if either key is missing, a JSONException is thrown,
		// which otherStateFinish turns into the no-data toast.
		JSONArray deviceNumJSONArray = obj.getJSONObject("Record").getJSONArray(
				"Items");

		JSONObject tmpJSONBoject = null;
		for (int i = 0; i < deviceNumJSONArray.length(); i++) {
			// A fresh array for each device keeps any two radars from sharing one array.
			float[] value=new float[8];
			tmpJSONBoject = deviceNumJSONArray.getJSONObject(i);
			Radar r = new Radar();
			r.setName(tmpJSONBoject.getString("DeviceFullName"));
			r.setCount(tmpJSONBoject.getInt("TotalCount"));
			// Slots run clockwise from north in 45-degree steps: 0 N, 1 NE, 2 E, 3 SE, 4 S, 5 SW,
			// 6 W, 7 NW.
			value[0]=(float) tmpJSONBoject.getDouble("RatioWindDirectionN");
			value[1]=(float) tmpJSONBoject.getDouble("RatioWindDirectionNE");
			value[2]=(float) tmpJSONBoject.getDouble("RatioWindDirectionE");
			value[3]=(float) tmpJSONBoject.getDouble("RatioWindDirectionSE");
			value[4]=(float) tmpJSONBoject.getDouble("RatioWindDirectionS");
			value[5]=(float) tmpJSONBoject.getDouble("RatioWindDirectionSW");
			value[6]=(float) tmpJSONBoject.getDouble("RatioWindDirectionW");
			value[7]=(float) tmpJSONBoject.getDouble("RatioWindDirectionNW");
			r.setValues(value);
			rs.add(r);
			addDevideView(r.getName(), i, -1);
		}
		// With an empty response, each selected device still gets a legend entry and its own
		// no-data toast, so the user sees which devices returned nothing.
		if (rs.size() == 0) {
			for (int i = 0; i < deviceNames.size(); i++) {
				showToast(deviceNames.get(i) + getString(R.string.no_data));
				addDevideView(deviceNames.get(i), i, -1);
			}
		}
		// Set even when rs is empty, so a query without data clears the previous radar; invalidate
		// forces the redraw.
		radarGraph.setRadars(rs);
		radarGraph.invalidate();

	}

}
