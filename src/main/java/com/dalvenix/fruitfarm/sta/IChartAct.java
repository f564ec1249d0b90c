/*
 * Turns a server response into Device objects and hosts a chart page in a WebView. initView loads
 * the local chart page with JavaScript enabled and registers this activity as a JavaScript
 * interface. When a response arrives, otherStateFinish takes the Devices.Items array and passes it
 * to setDataOp. setDataOp rebuilds deviceList with one Device per item, each holding a
 * DeviceSensor for every record of that device.
 */
package com.dalvenix.fruitfarm.sta;

import Static.Device;
import Static.DeviceSensor;
import Static.Farm;
import Static.Set;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.dalvenix.fruitfarm.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.achartengine.GraphicalView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IChartAct extends StaMainAct {
    GraphicalView mChartView;

    /**
     * Rebuilt from scratch on each setDataOp call, with one Device per entry of the response's
     * device array, in array order.
     */
    public ArrayList<Device> deviceList;

    ArrayList<HashMap<String, ArrayList<HashMap<String, Farm>>>> monitorData;
    ArrayList<String> monitorArrayList;
    ArrayList<ArrayList<Double>> dataArrayList;

    ArrayList<ArrayList<Set>> allSets;

    private WebView webView;
    JSONObject tmpJsonObject;

    @Override
    protected void UnLine() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.sta_detail);
        // TAG must be set before addJavascriptInterface below, because the page's scripts reach
        // this activity under that name.
        TAG = "IChartAct";

        webView = (WebView) findViewById(R.id.WebViewData);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Exposes this activity to the page's scripts under the name held in TAG, which is
        // "IChartAct" at this point.
        webView.addJavascriptInterface(this, TAG);
        webView.loadUrl("file:///android_asset/lineChart.html");
    }


    @Override
    protected void otherStateFinish(JSONObject jsonObject) {
        // Runs the base handling first. A JSONException from a missing Devices or Items key, or
        // one thrown by setDataOp, is only logged, and any lists setDataOp had already built stay
        // as they are.
        super.otherStateFinish(jsonObject);
        Log.e("TaskGetAllAct", jsonObject.toString());
        try {
            JSONObject tmpDeviceItems = jsonObject.getJSONObject("Devices");
            JSONArray dataArray = tmpDeviceItems.getJSONArray("Items");
            setDataOp(dataArray);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Stored even when parsing failed, so the raw response stays available.
        tmpJsonObject = jsonObject;
    }


    /**
     * Each item must have DeviceID and a Record object with an Items array, or a JSONException
     * goes to the caller. A ParseException on any record date ends the whole loop, keeping the
     * devices added before it.
     */
    public void setDataOp(final JSONArray devicesArray) throws JSONException {
        allSets = new ArrayList<>();
        deviceList = new ArrayList<>();

        monitorData = new ArrayList<>();
        monitorArrayList = new ArrayList<>();
        dataArrayList = new ArrayList<>();

        try {
            for (int j = 0; j < devicesArray.length(); j++) {
                Device curDevice = new Device();
                JSONObject tmpJsonObject = (JSONObject) devicesArray.opt(j);
                // When DeviceName is null, the inherited deviceName keeps its earlier value, such
                // as the previous item's name, and that value then also serves as the fallback
                // full name.
                if (!tmpJsonObject.isNull("DeviceName")) {
                    deviceName = tmpJsonObject.getString("DeviceName");
                }
                int deviceTmp = tmpJsonObject.getInt("DeviceID");
                JSONObject recordObject = tmpJsonObject.getJSONObject("Record");
                JSONArray tmpArray = recordObject.getJSONArray("Items");
                String fullName;
                if (!tmpJsonObject.isNull("DeviceFullName")) {
                    fullName = tmpJsonObject.getString("DeviceFullName");
                } else {
                    fullName = deviceName;
                }
                curDevice.setDeviceName(fullName);
                double maxtemp, minTemp, temp;
                ArrayList<DeviceSensor> sensorReList = new ArrayList<>();
                ArrayList<Double> itemList;
                // A device with no records is still added, with an empty sensor list, after a
                // toast that names it.
                if (tmpArray.length() > 0) {
                    itemList = new ArrayList<>();
                    for (int i = 0; i < tmpArray.length(); i++) {
                        JSONObject jsonObj = (JSONObject) tmpArray.opt(i);
                        // JSONObject.NULL equals null, so a JSON null value becomes 0, while a
                        // missing key throws. For example, MaxValue null and MinValue 3.5 give max
                        // 0 and min 3.5.
                        maxtemp = !jsonObj.get("MaxValue").equals(null) ? jsonObj.getDouble("MaxValue") : 0;
                        minTemp = !jsonObj.get("MinValue").equals(null) ? jsonObj.getDouble("MinValue") : 0;
                        temp = !jsonObj.get("AvgValue").equals(null) ? jsonObj.getDouble("AvgValue") : 0;
                        itemList.add(temp);
                        String dateStr = jsonObj.getString("RecordCategory");
                        // The record time is parsed with one formatter and re-formatted with
                        // another before it is stored on the DeviceSensor.
                        Date date = unit.Date.getTimeForMatNoSecSta().parse(dateStr);
                        dateStr = unit.Date.getTimeForNoYearAndSecMat().format(date);
                        DeviceSensor device = new DeviceSensor(maxtemp, minTemp, temp, deviceTmp, dateStr);
                        sensorReList.add(device);
                    }
                } else {
                    showToast(curDevice.getDeviceName() + " " + getString(R.string.no_data));
                }
                curDevice.setSensorArrayList(sensorReList);
                deviceList.add(curDevice);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void FromMonitor() {

    }
}
