/*
 * Shows light statistics in two modes chosen from the type list: a line chart of intensity
 * records, and a bar chart of illumination hours per device above an intensity threshold. The
 * isShowLightLine flag, set by onTypeItemClick, decides which request initUrlParam builds and
 * which parse path setLightData takes once otherStateFinish receives the Devices.Items array. The
 * threshold is read from lightScaleTextView, which setLighVal fills. A popup sub-list picks the
 * highest, average or lowest value for the line chart through showIndex.
 */
package com.dalvenix.fruitfarm.sta;

import Static.Device;
import Static.DeviceSensor;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.AChar.BarChart;
import unit.AChar.ProjectStatusChart;

public class StaLightAct extends StaDetailAct {
    @Override
    protected void initTypes() {
        // Index 0 is the hours view and index 1 the line record, which matches the arg2 test in
        // onTypeItemClick.
        name = new String[]{getString(R.string.LightIntensity2), getString(R.string.LightRecord)};
        // subName is indexed by showIndex (0 highest, 1 average, 2 lowest), so typeStr must be set
        // before this runs.
        subName = new String[]{getString(R.string.staHighest)+typeStr,getString(R.string.staAverage)+typeStr,getString(R.string.staLowest)+typeStr};
        // Unit index 0 shows hours, because the screen starts in the hours view.
        showLightUnit(0);
        //设置初始化值
        lightScaleLayout.setVisibility(View.VISIBLE);
        isLight = true;
        typeTextView.setText(name[0]);
        // The label starts on average (index 1), the same showIndex that initTypeAndStaIndex sets.
        lightTypeTextView.setText(subName[1]);
        initTypeLightSub(subName);
    }

    @Override
    protected void initUrlParam() {
        if (isShowLightLine) {
            // Every line-mode request resets showIndex to average and staIndex to 0.
            initTypeAndStaIndex();
            if (lightBar.getProgress() == 0) {
                urlString = "http://203.0.113.10:8003/SensorReportService.svc/GetDevicesRecordPerHourByDate";
            }else {
                urlString = "http://203.0.113.10:8003/SensorReportService.svc/GetDevicesRecordByDateMinutes";
                // Progress 50 asks for 45-minute buckets and 100 for 30-minute buckets; any other
                // nonzero position keeps 60.
                int min = 60;
                if (lightBar.getProgress() == 0) {
                    min = 60;
                }else if (lightBar.getProgress() == 50) {
                    min = 45;
                }else if (lightBar.getProgress() == 100) {
                    min = 30;
                }
                urlHashMap.put("Minutes", min);
            }
            // Line mode sends StartDateTime/EndDateTime, while the hours request below uses
            // StartDate/EndDate.
            urlHashMap.put("StartDateTime", startTime);
            urlHashMap.put("EndDateTime", endTime);
        }else {
            urlString = "http://203.0.113.10:8003/SensorReportService.svc/GetIlluminationTime";
            urlHashMap.put("AssistCreateTime", "");
            urlHashMap.put("StartDate", startTime);
            urlHashMap.put("EndDate", endTime);
            // Intensity is the threshold as displayed, already scaled by setLighVal, for example
            // 1200 for a scale value of 12.
            urlHashMap.put("Intensity", lightScaleTextView.getText().toString());
        }
        initJsonData(isShowLightLine);
    }

    @Override
    protected void otherStateFinish(JSONObject jsonObject) {
        super.otherStateFinish(jsonObject);
        try {
            // A response without Devices.Items is logged and reported; the chart is left as it was.
            JSONArray dataArray = jsonObject.getJSONObject("Devices").getJSONArray("Items");
            setLightData(dataArray);
        } catch (JSONException e) {
            e.printStackTrace();
            showToast(getString(R.string.no_data));
        }
    }

    /**
     * Rebuilds allSets, deviceList and totals on every response, so devices from an earlier query
     * never mix with new ones. Line mode leaves parsing to setData, and hours mode parses each
     * item here.
     */
    private void setLightData(JSONArray pList) throws JSONException{
        this.allSets = new ArrayList<>();
        deviceList = new ArrayList<Device>();
        Device device;
        ArrayList<DeviceSensor> sensorReList;
        DeviceSensor sensor;
        totals = new ArrayList<Double>();
        if (isShowLightLine) {
            setData(pList);
            // The line chart reads the statistic chosen by showIndex and staIndex.
            this.mChartView = new ProjectStatusChart(showIndex, deviceType).execute(mContext, deviceList, allSets, staIndex);
            setGragh();
        } else {
            for (int i = 0; i < pList.length(); i++) {
                // Each item is caught on its own, so a malformed device is skipped and the rest
                // are still drawn.
                try {
                    JSONObject jsonObject = pList.getJSONObject(i);
                    JSONArray jsArray = jsonObject
                            .getJSONObject("Record")
                            .getJSONArray("Items");

                    device = new Device();
                    device.setDeviceName(pList.getJSONObject(i).getString("DeviceFullName"));
                    device.setTotolVal(pList.getJSONObject(i).getDouble("TotalHour"));
                    sensorReList = new ArrayList<DeviceSensor>();
                    for (int j = 0; j < jsArray.length(); j++) {
                        JSONObject jsonObject2 = jsArray.getJSONObject(j);
                        double hourse = 0.0;
                        // A null TotalHour counts as 0 hours instead of throwing.
                        if (jsonObject2.isNull("TotalHour")) {
                            hourse = 0.0;
                        }else {
                            hourse = jsonObject2.getDouble("TotalHour");
                        }
                        String dateStr = jsonObject2.getString("DateCategory");
                        // The date is reparsed to a label without the year; a parse failure throws
                        // into the catch below and drops the whole device.
                        Date date = unit.Date.getTimeForMatNoTimeSta().parse(dateStr);
                        dateStr = unit.Date.getTimeForMatNoTimeNoYearSta().format(date);
                        // The same hour value fills all three value slots, so whichever slot the
                        // chart reads shows that number.
                        sensor = new DeviceSensor(hourse, hourse, hourse, jsonObject2.getInt("DeviceID"), dateStr);
                        sensorReList.add(sensor);
                    }
                    device.setSensorArrayList(sensorReList);
                    // The index is the size before the add, so rows are numbered 0, 1, 2 in the
                    // order devices are accepted.
                    addDevideView(device.getDeviceName(), deviceList.size(), device.getTotolVal());
                    // Each accepted device adds -1.0, which keeps totals the same length as
                    // deviceList.
                    totals.add(-1.0);
                    deviceList.add(device);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // When no device parsed, each known device name still gets a row with -1.0 and its own
            // toast, and the old chart is cleared.
            if (deviceList.size() > 0) {
                mChartView = new BarChart(1, window_width).execute(mContext, deviceList, allSets, 0);
                setGragh();
            }else {
                for (int i = 0; i < deviceNames.size(); i++) {
                    addDevideView(deviceNames.get(i), i, -1.0);
                    showToast(deviceNames.get(i)+getString(R.string.no_data));
                }
                graphLayout.removeAllViews();
            }
        }
    }

    @Override
    public void onTypeItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
        // Choosing index 0 switches to the hours view and resets the threshold to 12, which
        // displays as 1200.
        if (arg2 == 0) {
            isShowLightLine = false;
            lightScaleLayout.setVisibility(View.VISIBLE);
            lightSubLayout.setVisibility(View.GONE);
            setLighVal("12");
        }else {
            isShowLightLine = true;
            lightScaleLayout.setVisibility(View.GONE);
            lightSubLayout.setVisibility(View.VISIBLE);
        }
        showLightUnit(arg2);
        // The flag and layouts are set before dataOp, so the next request sees the new mode.
        dataOp();
    }

    //光照强度改变
    private void setLighVal(String res) {
        // Integer.parseInt throws on non-numeric text. lightVal keeps the raw scale and only the
        // display is multiplied, for example "12" gives 1200.
        lightVal = Integer.parseInt(res);
        int val = lightVal*100;
        lightScaleTextView.setText(String.valueOf(val));
    }

    @Override
    protected void valFinish(String res, boolean isShow, int flag) {
        super.valFinish(res, isShow, flag);
        // Only a result from the light-scale view changes the threshold and re-queries; other
        // flags are left to the parent.
        if (flag==R.id.TextViewLighScale) {
            setLighVal(res);
            dataOp();
        }
    }


    private void showLightUnit(int index){
        if (index == 0) {
            unitTextView.setText(getString(R.string.unitHour));
        }else {
            unitTextView.setText(getString(R.string.unitLuxFlag));
        }
    }

    //~改变指标
    protected void initTypeLightSub(String[] pName){
        // There is one map per name under the key "title", which the adapter binds to
        // textViewContent.
        ArrayList<HashMap<String, String>> mListTmp = new ArrayList<HashMap<String, String>>();
        for (String pn : pName) {
            HashMap<String, String> map = new HashMap<String,String>();
            map.put("title", pn);
            mListTmp.add(map);
        }
        lightSubView = mInflater.inflate(R.layout.filter_sta_type, null);
        ListView lvTmp = (ListView) lightSubView.findViewById(R.id.listViewType);
        lvTmp.setSelector(new ColorDrawable(mResources.getColor(R.color.transparent)));
        SimpleAdapter mAdapterTmp = new SimpleAdapter(
                mContext, mListTmp, R.layout.mylist_item,
                new String[] { "title" },
                new int[] { R.id.textViewContent });

        lvTmp.setAdapter(mAdapterTmp);
        lvTmp.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // The chart switches before showIndex and the label update, then the popup held in
                // pop is dismissed.
                showOne(arg2);
                showIndex = arg2;
                lightTypeTextView.setText(subName[showIndex]);
                pop.dismiss();
            }
        });
    }

    @Override
    protected void initTypeAndStaIndex() {
        showIndex = 1;
        lightTypeTextView.setText(subName[showIndex]);
        staIndex = 0;
    }
}
