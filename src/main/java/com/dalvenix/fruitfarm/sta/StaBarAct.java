/*
 * Draws accumulated per-device values as a bar chart over hour, day, month or year buckets.
 * initTypes fills the parallel name and vals arrays and starts on day. initUrlParam sends the
 * dates and the chosen bucket, and otherStateFinish passes the Devices.Items reply to setRainData.
 * setRainData builds one Device per entry with its total and a DeviceSensor per bucket, then draws
 * the chart; with no devices, it reports no data per name and clears the graph. Choosing another
 * bucket in the type list stores it and reloads through dataOp.
 */
package com.dalvenix.fruitfarm.sta;

import Static.Device;
import Static.DeviceSensor;

import android.view.View;
import android.widget.AdapterView;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.Date;

import org.achartengine.GraphicalView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.AChar.BarChart;

public class StaBarAct extends StaDetailAct {

    @Override
    public GraphicalView setCharView(int showIndex) {
        // Redraws with chart mode 1 and the given series to show; setShowType instead takes the
        // mode and starts at series 0.
        mChartView = new BarChart(1, window_width).execute(mContext, deviceList, allSets, showIndex);
        return mChartView;
    }

    @Override
    public GraphicalView setShowType(int type) {
        mChartView = new BarChart(type, window_width)
                .execute(mContext, deviceList, allSets, 0);
        return mChartView;
    }

    @Override
    protected void initTypes() {
        name = new String[]{
                getString(R.string.unitHour)
                , getString(R.string.unitDay)
                , getString(R.string.unitMonth)
                , getString(R.string.unitYear)
        };
        // Kept parallel to name, because a type-list position indexes both; the chosen value is
        // sent as DateType.
        vals = new String[]{
                "hour"
                , "day"
                , "month"
                , "year"
        };
        isBar = true;
        // Starts on the day bucket, index 1 of both arrays.
        RainAndNetVal = vals[1];
        typeTextView.setText(name[1]);
    }

    @Override
    protected void initUrlParam() {
        urlString = "http://203.0.113.10:8003/SensorReportService.svc/GetAddUpRecord";
        urlHashMap.put("StartDate", startTime);
        urlHashMap.put("EndDate", endTime);
        urlHashMap.put("DateType", RainAndNetVal);
    }

    @Override
    protected void otherStateFinish(JSONObject jsonObject) {
        super.otherStateFinish(jsonObject);
        JSONArray dataArray;
        try {
            dataArray = jsonObject.getJSONObject("Devices").getJSONArray("Items");
            setRainData(dataArray);
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing Devices or Items key is reported as no data, and the chart is left as it
            // was.
            showToast(getString(R.string.no_data));
        }
    }


    private void setRainData(JSONArray pList) {
        // Rebuilds the chart inputs on every reply; allSets starts empty and is handed to
        // BarChart.
        allSets = new ArrayList<>();
        deviceList = new ArrayList<Device>();
        try {
            for (int i = 0; i < pList.length(); i++) {
                JSONObject recordObject = pList.getJSONObject(i);
                JSONArray recordArray = recordObject.getJSONObject("Record").getJSONArray("Items");
                Device device = new Device();
                device.setDeviceName(pList.getJSONObject(i).getString("DeviceFullName"));
                device.setTotolVal(pList.getJSONObject(i).getDouble("TotalValue"));
                addDevideView(device, i);
                ArrayList<DeviceSensor> sensorReList = new ArrayList<DeviceSensor>();
                for (int k = 0; k < recordArray.length(); k++) {
                    JSONObject senObject = recordArray.getJSONObject(k);
                    double val;
                    // A null bucket value is drawn as 0.
                    if (senObject.isNull("Value")) {
                        val = 0;
                    } else {
                        val = senObject.getDouble("Value");
                    }
                    String dateStr = senObject.getString("AddUpDateN");

                    // Hour and day labels are parsed and reformatted into shorter patterns; month
                    // and year labels keep the server's text.
                    if (RainAndNetVal.equals(vals[0])) {
                        Date date = unit.Date.getTimeForMatNoSecMinSta().parse(dateStr);
                        dateStr = unit.Date.getTimeForNoYearAndSecMat().format(date);
                    } else if (RainAndNetVal.equals(vals[1])) {
                        Date date = unit.Date.getTimeForMatNoTimeSta().parse(dateStr);
                        dateStr = unit.Date.getTimeForMatNoTimeNoYearSta().format(date);
                    } else if (RainAndNetVal.equals(vals[2])) {
                    }
                    // The same value fills all three value slots of the sensor.
                    DeviceSensor sensor = new DeviceSensor(val, val, val, senObject.getInt("DeviceID"), dateStr);
                    sensorReList.add(sensor);
                }

                device.setSensorArrayList(sensorReList);
                deviceList.add(device);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (deviceList.size() > 0) {
            mChartView = new BarChart(1, window_width).execute(mContext, deviceList, allSets, 0);
            setGragh();
        } else {
            // With no parsed device, each requested name gets a no-data message and a view with
            // -1.0 as its value, and the graph area is emptied.
            for (int i = 0; i < deviceNames.size(); i++) {
                showToast(deviceNames.get(i) + getString(R.string.no_data));
                addDevideView(deviceNames.get(i), i, -1.0);
            }
            graphLayout.removeAllViews();
        }
    }

    @Override
    public void onTypeItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
        // The list position indexes vals, so the type list must be in the same order as initTypes.
        RainAndNetVal = vals[position];
        dataOp();

    }

}
