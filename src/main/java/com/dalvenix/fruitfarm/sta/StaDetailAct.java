/*
 * Loads statistics for one or more devices of a sensor type, draws them as charts and lets the
 * user compare them. initView wires the views and reads the intent extras. getFirstData and dataOp
 * build a request through the subclass's initUrlParam and send it with getOtherData. setData
 * parses a device array into deviceList and allSets, adds one clickable row per device and draws
 * the chart for staIndex. deviceList, allSets and the row view ids share one index. A separate
 * history comparison fetches the previous and current year month by month on a static
 * single-thread executor and inserts that chart at the top of graphLayout.
 */
package com.dalvenix.fruitfarm.sta;

import Static.Device;
import Static.DeviceSensor;
import Static.Farm;
import Static.Set;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dalvenix.fruitfarm.DeviceTypeParams;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.task.TaskCountAchartAdapter;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.SocketCon;

import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.AChar.ProjectStatusChart;
import unit.AChar.redar.Radar;
import unit.AChar.redar.RadarGraph;
import unit.CustomDialog;
import unit.Data;
import unit.Date;
import unit.Trans;

/**
 * Subclasses must supply initTypes and initUrlParam. The class also serves as a ViewSwitcher
 * factory through makeView.
 */
public abstract class StaDetailAct extends StaMainAct implements View.OnClickListener, ViewSwitcher.ViewFactory
{
    /**
     * Log tag used by every Log.e call in this class.
     */
    private static final String tag = "历史数据对比";
    /**
     * Keys for intent extras: FromMonitor reads title and SENSOR, and initView reads
     * FromMonitorDevice.
     */
    public static String title = "title";
    public static String SENSOR = "sensor";
    public static String UNIT = "unit";
    public static String place = "place";
    public static String FromMonitorDevice = "FromMonitorDevice";
    /**
     * Shared by every instance, so history fetches run one at a time, and a new task waits in the
     * queue until the previous one returns.
     */
    private static final ExecutorService background = Executors.newSingleThreadExecutor();
    protected int tableId;
    int x;
    int y;
    TextView orgTextView;
    TextView deviceTextView;

    TextView valTextView;
    View view;
    PopupWindow pop;

    View targetParent;
    String RainAndNetVal;
    LinearLayout.LayoutParams params;

    View itemView;
    TextView unitTextView;
    int showIndex;
    int staIndex;
    /**
     * JSON key read in setDataOp; when present its value replaces DeviceName as the row and series
     * name.
     */
    public final String DeviceFullName = "DeviceFullName";
    View valView2;
    TextView valTextView2;
    PopupWindow popVal;
    int deviceType;
    LinearLayout acharLayout;
    ListView msgView;

    LinearLayout graphLayout;
    ArrayList<StaTaskItem> staItems;
    TextView timeView;
    TextView valView;
    /**
     * One bounded drawable per device row, indexed by row position in addOp; only three exist, so
     * at most three devices can be listed.
     */
    Drawable[] devideColor;
    LinearLayout valLayout;
    LinearLayout deviceLayout;
    GraphicalView mChartView;
    TextView lightTypeTextView;

    String unit_2 = "";
    String typeStr = "";

    /**
     * Screen width in pixels, passed to every ProjectStatusChart so charts are sized to the
     * display.
     */
    int window_width;
    String[] name;
    String[] subName;
    String[] vals;
    int placeIndex;
    boolean isShowText;
    boolean isShowChart = false;
    private Device fromMonitorDevice;
    /**
     * The last submitted history task, kept so the next call to backgroundGetHistoryLogs can
     * cancel it.
     */
    private volatile Future<?> runningTask;

    public StaDetailAct()
    {
        ;
    }

    boolean isMsg = false;
    boolean isTask = false;
    boolean isRedar = false;
    boolean isLight = false;

    LinearLayout lightSubLayout;
    SeekBar lightBar;

    LinearLayout lightScaleLayout;
    TextView lightScaleTextView;
    View typeView;
    LinearLayout radarLayout;

    PointStyle[] stylesSel;
    boolean isShowLightLine = false;

    boolean isShowWormLine = false;

    @Override
    protected void UnLine()
    {
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        // Every view lookup below needs this layout set first.
        setContentView(R.layout.sta_detail_new);
        WindowManager manager = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Only the width is kept; it sizes the charts built later.
        window_width = manager.getDefaultDisplay().getWidth();

        deviceTypeParams = new DeviceTypeParams(mContext);
        lightBar = (SeekBar) findViewById(R.id.seekBarScale);
        lightBar.setOnSeekBarChangeListener(lightBarChangeListener);
        lightTypeTextView = (TextView) findViewById(R.id.textViewTypeSub);
        lightSubLayout = (LinearLayout) findViewById(R.id.LinearLayoutSubMenu);
        pressureLayout = (LinearLayout) findViewById(R.id.LinearLayoutPressure);
        pressureBar = (SeekBar) findViewById(R.id.seekBarScalePressure);
        pressureBar.setOnSeekBarChangeListener(pressureBarChangeListener);
        lightScaleLayout = (LinearLayout) findViewById(R.id.LinearLayoutLighScale);
        lightScaleTextView = (TextView) findViewById(R.id.TextViewLighScale);
        radarLayout = (LinearLayout) findViewById(R.id.LinearLayoutRadar);
        acharLayout = (LinearLayout) findViewById(R.id.linearLayoutAchart);
        msgView = (ListView) findViewById(R.id.listViewMsg);
        msgView.setSelector(new ColorDrawable(mResources.getColor(R.color.transparent)));
        Drawable drawable1 = mResources.getDrawable(R.drawable.ic_report_point_1);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        Drawable drawable2 = mResources.getDrawable(R.drawable.ic_report_point_2);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        Drawable drawable3 = mResources.getDrawable(R.drawable.ic_report_point_3);
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        devideColor = new Drawable[]{
                drawable1, drawable2, drawable3
        };
        // Three point styles, matching the three row colours in devideColor.
        stylesSel = new PointStyle[]{PointStyle.CIRCLE
                , PointStyle.DIAMOND, PointStyle.SQUARE};
        radarGraph = (RadarGraph) findViewById(R.id.RadarGraph);
        deviceLayout = (LinearLayout) findViewById(R.id.LinearLayoutDivid);
        valView2 = getLayoutInflater().inflate(R.layout.sta_val, null);
        valTextView2 = (TextView) valView2.findViewById(R.id.textViewVal);
        // A second value popup built on the same sta_val layout, separate from pop.
        popVal = new PopupWindow(valView2);
        popVal.setBackgroundDrawable(new BitmapDrawable());
        valLayout = (LinearLayout) findViewById(R.id.LinearLayoutVal);
        timeView = (TextView) findViewById(R.id.textViewValTime);
        valView = (TextView) findViewById(R.id.textViewVal);
        targetParent = (View) valView.getParent();

        // A missing extra gives deviceType 0, which is passed as is to
        // DeviceTypeParams.getTableId.
        deviceType = mIntent.getIntExtra("DeviceType", 0);
        senTypeName = mIntent.getStringExtra(SENSOR_TYPE);
        tableId = DeviceTypeParams.getTableId(deviceType);

        view = getLayoutInflater().inflate(R.layout.sta_val, null);

        valTextView = (TextView) view.findViewById(R.id.textViewVal);

        // Initial popup sized through Trans.GetPX; showType replaces pop with a new window each
        // time a filter list is opened.
        pop = new PopupWindow(view, Trans.GetPX(100.0, this), Trans.GetPX(140.0, this));
        pop.setBackgroundDrawable(new BitmapDrawable());
        typeTextView = (TextView) findViewById(R.id.textViewType);
        typeStr = getString(R.string.tc_text_value);
        graphLayout = (LinearLayout) findViewById(R.id.graphLinearLayout);
        unitTextView = (TextView) findViewById(R.id.textViewUnit);
        TextView tmpUnitTextView = (TextView) findViewById(R.id.textViewUnitTitle);
        tmpUnitTextView.setText(R.string.unitFlag);
        // setVal and initTypes run before name is read, so the type list is only built when name
        // is non-null by then.
        setVal();
        initTypes();
        if (name != null)
        {
            initTypeView(name);
        }
        // Read before initParam, so subclass set-up can rely on fromMonitorDevice; addOp and the
        // no-data toasts use it to replace org names.
        fromMonitorDevice = (Device) mIntent.getSerializableExtra(FromMonitorDevice);
        initParam();
    }

    @Override
    protected void setVal()
    {

    }

    /**
     * Needs name to hold at least two entries, otherwise name[1] throws.
     */
    protected void initTypeAndStaIndex()
    {
        typeTextView.setText(name[1]);
        showIndex = 1;
        staIndex = 0;
    }

    @Override
    protected void ViewOp()
    {
        // After the base view set-up the unit label is refreshed. For radar data the type selector
        // is hidden and the title is replaced.
        super.ViewOp();
        setUnit();
        if (isRedar)
        {
            typeLayout.setVisibility(View.GONE);
            titleTextView.setText(mResources.getString(R.string.windOra));
        }
    }

    protected void setUnit()
    {
        // Type 5 always shows the hour unit; every other type asks DeviceTypeParams. The text is
        // kept in unit_2 and shown in unitTextView.
        if (type == 5)
        {
            unit_2 = (getString(R.string.unitHour));
        } else
        {
            unit_2 = deviceTypeParams.getUnit(type, true);
        }

        unitTextView.setText(unit_2);
    }

    protected void initTypeView(String[] pName)
    {
        // Builds one map per entry, keyed "title", so SimpleAdapter can bind each name to
        // R.id.textViewContent.
        ArrayList<HashMap<String, String>> tmpList = new ArrayList<HashMap<String, String>>();
        for (String item : pName)
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("title", item);
            tmpList.add(map);
        }
        // The list is only inflated here; Type(View) shows it in a popup through showType.
        typeView = mInflater.inflate(R.layout.filter_sta_type, null);
        ListView tmpListView = (ListView) typeView.findViewById(R.id.listViewType);
        tmpListView.setSelector(new ColorDrawable(mResources.getColor(R.color.transparent)));
        SimpleAdapter adapter = new SimpleAdapter(mContext, tmpList, R.layout.mylist_item,
                new String[]{"title"}, new int[]{R.id.textViewContent});
        tmpListView.setAdapter(adapter);
        tmpListView.setOnItemClickListener(typeItemClickListener);
    }

    AdapterView.OnItemClickListener typeItemClickListener = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The subclass hook runs before the label changes and before pop is dismissed. pop at
            // this point is the popup opened by showType.
            onTypeItemClick(parent, view, position, id);
            typeTextView.setText(name[position]);
            pop.dismiss();
        }
    };

    /**
     * Reloads data by default; subclasses can override to react to the chosen position first.
     */
    public void onTypeItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        dataOp();
    }

    protected void initParam()
    {

    }

    /**
     * Click handler that opens the type list built by initTypeView as a drop-down under v.
     */
    public void Type(View v)
    {
        showType(v, typeView);
    }

    public void SubType(View v)
    {
        showType(v, lightSubView);
    }

    View lightSubView;
    LinearLayout pressureLayout;

    SeekBar pressureBar;

    boolean isBar = false;

    TextView t;

    /**
     * addOp gives each device row its index as view id, so the id passed here is a position in
     * deviceList.
     */
    View.OnClickListener navClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            showGraph(v.getId(), true);
        }
    };

    /**
     * Draws the chart for staIndex using the given type. It shows a no-data toast when deviceList
     * is null or empty and leaves graphLayout untouched in that case.
     */
    protected void showOne(int type)
    {
        if (deviceList == null)
        {
            showToast(getString(R.string.no_data));
        } else
        {
            if (deviceList.size() > 0)
            {
                graphLayout.removeAllViews();
                mChartView = new ProjectStatusChart(type, window_width).execute(mContext, deviceList, allSets, staIndex);
                mChartView.setId(filteType);
                mChartView.setOnClickListener(valOnClickListener);
                graphLayout.addView(mChartView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else
            {
                showToast(deviceName + getString(R.string.no_data));
            }
        }
    }

    /**
     * Passed with the start and end texts to Date.isAfterTheDay in getDateById; the request is
     * only sent when that check passes.
     */
    protected int timeSpand = 31;

    /**
     * Maps a device type code to a label. Several codes share one label, for example 1 and 3 both
     * give R.string.unitTmp.
     */
    private String getType(int deviceType)
    {
        String tmpStr = "";
        switch (deviceType)
        {
            case 1:
            case 3:
                tmpStr = this.getString(R.string.unitTmp);
                break;
            case 2:
                tmpStr = this.getString(R.string.unitHum);
                break;
            case 7:
                tmpStr = this.getString(R.string.unitRain);
                break;
            case 26:
            case 57:
                tmpStr = "值";
                break;
            case 5:
                tmpStr = this.getString(R.string.unitLux);
                break;
            case 4:
                tmpStr = this.getString(R.string.unitSoilhumidity);
                break;
            case 42:
                tmpStr = this.getString(R.string.unitEC);
                break;
            case 6:
            case 20:
            case 21:
            case 33:
            case 34:
            case 35:
            case 37:
                tmpStr = this.getString(R.string.unitDesity);
                break;

            case 52:
                tmpStr = this.getString(R.string.unitCOD);
                break;
            case 53:
                tmpStr = this.getString(R.string.unitNh3);
                break;
            case 43:
                tmpStr = this.getString(R.string.unitDO);
                break;
            case 8:
                tmpStr = "风速";
                break;
            case 22:
                tmpStr = "气压";
                break;
            case 11:
                tmpStr = this.getString(R.string.pressure);
                break;
            case 60:
                tmpStr = "数量";
                break;
            // Any unlisted code returns senTypeName, which is null if the intent had no
            // SENSOR_TYPE extra.
            default:
                tmpStr = senTypeName;
        }
        return tmpStr;
    }

    /**
     * Reloads for tableId and hides the last point read-out, so an old time and value are not
     * shown over new data.
     */
    private void getCurDate()
    {
        getDateById(tableId);

        if (valLayout.getVisibility() == View.VISIBLE)
        {
            valLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same request as getCurDate() but for an explicit table id, and it leaves the point read-out
     * as it is.
     */
    private void getCurDate(int pType1)
    {
        getDateById(pType1);
    }

    private void getDateById(final int pType)
    {
        // initUrlParam must fill urlHashMap, urlString and moreArray before they are used below.
        initUrlParam();
        showIndex = 0;
        if (isShowDevice)
        {
            // moreObject is rebuilt from the map on each call, so the Devices array is added again
            // after the copy.
            urlHashMap.put("TableID", pType);
            moreObject = new JSONObject(urlHashMap);
            try
            {
                moreObject.put("Devices", moreArray);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        showIndex = 1;
        if (isShowDevice)
        {
            // Nothing is sent when the date span check fails; the user only sees the bigData
            // toast.
            if (Date.isAfterTheDay(startTextView.getText().toString(), endTextView.getText().toString(), timeSpand))
            {
                getOtherData(urlString, SocketCon.formatStr(moreObject.toString()));
                setOrgCount(moreArray.length());
                // If the history chart is on screen, it is fetched again so it follows the new
                // device list and dates.
                if (isShowingHistoryLogs())
                {
                    getHistoryLogs();
                }
            } else
            {
                showToast(getString(R.string.bigData));
            }
        }
    }

    @Override
    protected void stateFinish(JSONObject jsonObject)
    {
        super.stateFinish(jsonObject);
    }

    /**
     * Empties the device rows, so rows added later by addDevideView start again at index 0 and
     * line up with deviceList.
     */
    @Override
    protected void otherStateFinish(JSONObject jsonObject)
    {
        if (isShowDevice)
        {
            if (deviceLayout.getChildCount() > 0)
            {
                deviceLayout.removeAllViews();
            }
            deviceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * initTypes must fill name, and subTypes if any, before initView builds the type list.
     */
    protected abstract void initTypes();

    protected abstract void initUrlParam();

    /**
     * Asks the threshold service for one device and turns each returned item into a Set. Any JSON,
     * interrupt or execution error is only printed, and whatever was collected, possibly an empty
     * list, is returned.
     */
    public ArrayList<Set> getWarn(final int pDeviceID)
    {
        final ExecutorService pool = Executors.newFixedThreadPool(1);
        ArrayList<Set> setList = new ArrayList<Set>();
        try
        {
            class MyCallable implements Callable
            {
                int wDeviceId;

                public MyCallable(int pDeviceId1)
                {
                    this.wDeviceId = pDeviceId1;
                }

                @Override
                public Object call() throws Exception
                {
                    Object result;
                    String urlString = "http://203.0.113.10:8003/DeviceSettingService.svc/GetSensorThresholds";
                    JSONObject senObject = new JSONObject();
                    senObject.put("DeviceID", this.wDeviceId);
                    JSONArray array = new JSONArray();
                    array.put(senObject);
                    String str = SocketCon.formatStr(array.toString());
                    result = SocketCon.setData(urlString, str);
                    return (String) result;
                }
            }
            MyCallable m = new MyCallable(pDeviceID);
            Future f = pool.submit(m);
            // f.get() blocks the calling thread until the network call returns.
            String res = f.get().toString();
            try
            {
                // "Items" is read as a string and parsed again as a JSON array.
                JSONArray array = new JSONArray(new JSONObject(res).getString("Items"));
                for (int i = 0; i < array.length(); i++)
                {
                    JSONObject jsonObject = (JSONObject) array.opt(i);
                    Set set = new Set();
                    set.setSettingName(jsonObject.getString("SettingName"));
                    set.setPropertyValue(jsonObject.getString("PropertyValue"));
                    set.setIsHigh(jsonObject.getInt("IsHigh"));
                    setList.add(set);
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        } catch (ExecutionException e)
        {
            e.printStackTrace();
        } finally
        {
            // The one-thread pool is created per call and shut down here on every path.
            pool.shutdown();
        }
        return setList;
    }

    /**
     * Parsing must finish before showGraph, because showGraph reads deviceList and allSets at
     * staIndex.
     */
    protected void setData(JSONArray pList) throws JSONException
    {
        setDataOp(pList);
        showGraph(staIndex, false);
    }

    public void setDataOp(JSONArray pList) throws JSONException
    {
        // Every list is replaced rather than cleared, so older references to the previous lists
        // keep their data.
        allSets = new ArrayList<ArrayList<Set>>();
        deviceList = new ArrayList<Device>();

        monitorData = new ArrayList<HashMap<String, ArrayList<HashMap<String, Farm>>>>();

        monitorArrayList = new ArrayList<String>();

        int type = this.type;
        try
        {
            boolean isChange = false;
            // For type 8, max, min and average are each scaled by 3.6; for example an average of
            // 2.5 becomes 9.0.
            if (type == 8)
            {
                isChange = true;
            }

            for (int j = 0; j < pList.length(); j++)
            {
                Device curDevice = new Device();
                JSONObject tmpJsonObject = (JSONObject) pList.opt(j);//遍历每个设备的数据
                // deviceName is only updated when present, so a device without DeviceName reuses
                // the name of the one before it.
                if (!tmpJsonObject.isNull("DeviceName"))
                {
                    deviceName = tmpJsonObject.getString("DeviceName");
                }

                int deviceTmp = tmpJsonObject.getInt("DeviceID");
                JSONArray tmpArray = tmpJsonObject.getJSONObject("Record").getJSONArray("Items");
                String deviceFullName = deviceName;
                if (!tmpJsonObject.isNull(DeviceFullName))
                {
                    deviceFullName = tmpJsonObject.getString(DeviceFullName);
                }
                curDevice.setDeviceName(deviceFullName);
                // Each device gets its own empty threshold list, so allSets keeps one entry per
                // device at the same index as deviceList.
                if (pList.length() == 1)
                {
                    ArrayList<Set> tmpSets = new ArrayList<Set>();
                    curDevice.setWarnList(tmpSets);
                    allSets.add(tmpSets);
                } else
                {
                    ArrayList<Set> tmpSets = new ArrayList<Set>();
                    curDevice.setWarnList(tmpSets);
                    allSets.add(tmpSets);
                }
                // -1 tells addOp there is no total to append. The row id is j, the index this
                // device will have in deviceList.
                addDevideView(deviceFullName, j, -1);
                ArrayList<DeviceSensor> sensorReList = new ArrayList<DeviceSensor>();
                if (tmpArray.length() > 0)
                {
                    for (int i = 0; i < tmpArray.length(); i++)//是否有数据
                    {
                        JSONObject jsonObj = (JSONObject) tmpArray.opt(i);
                        double maxtemp = 0, minTemp = 0, temp = 0;
                        // JSONObject.NULL equals null, so JSON null values leave the value at 0. A
                        // missing key makes get throw JSONException, which leaves this method.
                        if (!jsonObj.get("MaxValue").equals(null))
                            maxtemp = jsonObj.getDouble("MaxValue");
                        if (!jsonObj.get("MinValue").equals(null))
                            minTemp = jsonObj.getDouble("MinValue");
                        if (!jsonObj.get("AvgValue").equals(null))
                            temp = jsonObj.getDouble("AvgValue");
                        if (isChange)
                        {
                            maxtemp = maxtemp * 3.6;
                            minTemp = minTemp * 3.6;
                            temp = temp * 3.6;
                        }
                        String dateStr = jsonObj.getString("RecordCategory");
                        // The record time is parsed in one format and stored in the shorter form
                        // returned by getTimeForNoYearAndSecMat.
                        java.util.Date date = Date.getTimeForMatNoSecSta().parse(dateStr);
                        dateStr = Date.getTimeForNoYearAndSecMat().format(date);
                        DeviceSensor device = new DeviceSensor(maxtemp, minTemp, temp, deviceTmp, dateStr);
                        sensorReList.add(device);
                    }
                } else
                {
                    // A device with no records is still added, with an empty sensor list, so
                    // indexes stay aligned.
                    if (fromMonitorDevice != null)
                    {
                        showToast(fromMonitorDevice.getParentOrgName() + " - " + fromMonitorDevice.getOrgName() + " - " + fromMonitorDevice.getDeviceName() + " " + getString(R.string.no_data));
                    } else
                    {
                        showToast(curDevice.getDeviceName() + getString(R.string.no_data));
                    }
                }
                curDevice.setSensorArrayList(sensorReList);
                deviceList.add(curDevice);//将每一个设备的数据保存到deviceList中，
            }
        } catch (ParseException e)
        {
            // The catch is outside the loop, so one bad date stops parsing; devices added before
            // it stay in deviceList.
            e.printStackTrace();
        }
    }

    ArrayList<Double> totals;
    ArrayList<ArrayList<Set>> allSets;
    public ArrayList<Device> deviceList;
    ArrayList<HashMap<String, ArrayList<HashMap<String, Farm>>>> monitorData;
    ArrayList<String> monitorArrayList;
    ArrayList<Device> msgDevices;
    MsgAchartAdapter adapter;
    AchartTaskAdapter aTaskAdapter;
    AchartMsgAdapter aMsgAdapter;
    TaskCountAchartAdapter taskAdapter;
    /**
     * Starting value handed to showValWheelForLight by LighScale.
     */
    int lightVal = 12; //亮灯模式
    RadarGraph radarGraph;
    /**
     * When false, getDateById builds no request and sends nothing, and otherStateFinish leaves the
     * device rows alone.
     */
    protected boolean isShowDevice = true; //是否有设备选择，就是多不多个设备对比

    /**
     * Attaches the current mChartView below the progress row, if any, and shows the chart area
     * while hiding the message list and radar.
     */
    void setGragh()  //设置趋势图
    {
        mChartView.setId(filteType);
        mChartView.setOnClickListener(valOnClickListener);
        mChartView.repaint();
        graphLayout.removeAllViews();
        if (mProgress != null)
        {
            graphLayout.addView(mProgress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        graphLayout.addView(mChartView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        acharLayout.setVisibility(View.VISIBLE);
        msgView.setVisibility(View.GONE);
        radarLayout.setVisibility(View.GONE);
    }

    /**
     * Highlights the chosen row, then either opens the wind summary dialog for radar data or
     * redraws the line chart for that device.
     */
    private void showGraph(int pStaIndex, boolean isShow)
    {
        try
        {
            // The field view is reused as the loop variable, so afterwards it points at the last
            // row and no longer at the inflated sta_val layout.
            for (int i = 0; i < deviceLayout.getChildCount(); i++)
            {
                view = deviceLayout.getChildAt(i);
                if (view.getId() == pStaIndex)
                    view.setBackgroundResource(R.drawable.bg_pressed_radius_0);  //选择了那个图标参数
                else
                    view.setBackgroundColor(mResources.getColor(R.color.transparent));

            }
            if (isRedar)   //气象站
            {
                StringBuilder sBuilder = new StringBuilder();
                Radar tmpRadar = radarGraph.getRadars().get(pStaIndex);
                sBuilder.append(getString(R.string.windTotal) + ":\n\n");
                String tmpHighStr = "";
                // Eight directions are listed. radarGraph's titles and each radar's values must
                // have at least eight entries, or the catch below swallows the failure.
                for (int i = 0; i < 8; i++)
                {
                    sBuilder.append(radarGraph.getTitles()[i]);
                    sBuilder.append(":");
                    sBuilder.append(tmpRadar.getValues()[i] + "%\t");
                    // Entries are joined in pairs: i = 0 ends with "、" and i = 1 ends with a line
                    // break, so eight entries give four lines.
                    if (i % 2 == 1 && i != 0)
                    {
                        sBuilder.append("\n");
                    } else
                    {
                        sBuilder.append("、");
                    }

                    // With equal highest values the later direction wins, because tmpHighStr is
                    // overwritten.
                    if (tmpRadar.getValues()[i] == tmpRadar.getMaxVal())
                    {
                        tmpHighStr = radarGraph.getTitles()[i] + ":" + tmpRadar.getValues()[i] + "%";
                    }
                }
                String title = tmpRadar.getName();
                // The dialog title is the segment of the radar name at the position
                // Data.CharMethod returns for '-'.
                int tmpTims = Data.CharMethod(title, '-');

                title = title.split("-")[tmpTims];
                showWindOrgDialog(tmpHighStr, title, sBuilder.toString(), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
            } else
            {
                // In bar mode no chart is redrawn here and staIndex is not changed.
                if (!isBar)
                {
                    staIndex = pStaIndex;  //设备的实际位置
                    if (deviceList.get(pStaIndex).getSensorArrayList() != null)
                    {
                        if (deviceList.get(pStaIndex).getSensorArrayList().size() == 0)
                        {
                            if (fromMonitorDevice != null)
                            {
                                showToast(fromMonitorDevice.getParentOrgName() + " - " + fromMonitorDevice.getOrgName() + " - " + fromMonitorDevice.getDeviceName() + " " + getString(R.string.no_data));
                            } else
                            {
                                showToast(deviceList.get(pStaIndex).getDeviceName() + " " + getString(R.string.no_data));
                            }
                        }

                        // The chart is drawn even for an empty list, after the no-data toast, so
                        // the previous device's chart does not stay on screen.
                        mChartView = new ProjectStatusChart(showIndex, window_width).execute(mContext, deviceList, allSets, pStaIndex);

                        mChartView.setId(pStaIndex);
                        mChartView.setOnClickListener(valOnClickListener);
                        mChartView.repaint();
                        graphLayout.removeAllViews();
                        // The progress row, when it exists, is put back first so it sits above the
                        // chart.
                        if (mProgress != null)
                        {
                            graphLayout.addView(mProgress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                        graphLayout.addView(mChartView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                    }
                }
            }

            // Dialog 2 is dismissed on the normal path and again after any exception, which is
            // only logged.
            dismissDialog(2);
        } catch (Exception e)
        {
            e.printStackTrace();
            try
            {
                dismissDialog(2);
            } catch (IllegalArgumentException ignored)
            {
            }
        }
    }

    /**
     * Builds a new CustomDialog on each call and stores it in dialog, which the back listener
     * passed in from showGraph dismisses.
     */
    public void showWindOrgDialog(String pHighStr, String pTitle, String pMsg, View.OnClickListener pBackClickListener)
    {
        dialog = new CustomDialog(this);
        dialog.setTitle(pTitle);
        dialog.setMsg(pMsg);
        // The highlight is only set when a highest direction was found.
        if (!pHighStr.equals(""))
        {
            dialog.setHighLight(pHighStr);
        }

        dialog.setBackClickListener(pBackClickListener);
        dialog.show();
    }

    /**
     * Returns null here; subclasses may override it to supply a chart.
     */
    protected GraphicalView setCharView(int showIndex)
    {
        return null;
    }


    /**
     * Name parts shared between addDevideView and addOp; addOp reads whatever the last
     * addDevideView call stored.
     */
    String[] strs;

    /**
     * Uses the device's name and appends its total from getTotolVal.
     */
    protected void addDevideView(Device device, int index)
    {
        strs = device.getDeviceName().split("-");
        addOp(index, device, -1);
    }

    protected void addDevideView(String deviceName, int index, double total)
    {
        strs = deviceName.split("-");
        addOp(index, null, total);
    }


    /**
     * Inflates one device row, uses index as its view id and colour slot, and splits the name into
     * device and org lines.
     */
    private void addOp(int index, Device device, double total)
    {
        itemView = mInflater.inflate(R.layout.sta_detail_item, null);
        deviceTextView = (TextView) itemView.findViewById(R.id.textViewDevice);
        orgTextView = (TextView) itemView.findViewById(R.id.textViewOrg);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        itemView.setLayoutParams(params);
        itemView.setId(index);
        itemView.setOnClickListener(navClickListener);
        // "A" shows only A; "A-B" shows device B under org A; "A-B-C-D" shows device "C-D" under
        // org lines A and B.
        if (strs.length == 1)
        {
            deviceTextView.setText(strs[0]);
        } else if (strs.length == 2)
        {
            deviceTextView.setText(strs[1]);
            orgTextView.setText(strs[0]);
        } else if (strs.length == 3)
        {
            deviceTextView.setText(strs[2]);
            orgTextView.setText(strs[0] + "\n" + strs[1]);
        } else if (strs.length > 3)
        {
            StringBuilder sb = new StringBuilder(strs[2]);
            for (int i = 3, l = strs.length; i < l; i++)
            {
                sb.append('-').append(strs[i]);
            }
            deviceTextView.setText(sb);
            orgTextView.setText(strs[0] + "\n" + strs[1]);
        }
        if (device != null)
        {
            addTotal(device.getTotolVal());
        }
        // -1 is the marker for no total, so a real total of exactly -1 is never shown.
        if (total != -1)
        {
            addTotal(total);
        }
        // For a monitor-opened screen the org text becomes the parent org and org names, replacing
        // the text and any total set above.
        if (fromMonitorDevice != null)
        {
            orgTextView.setText(fromMonitorDevice.getParentOrgName() + "\n" + fromMonitorDevice.getOrgName());
        }
        // index must be 0, 1 or 2, since devideColor holds three drawables.
        orgTextView.setCompoundDrawables(devideColor[index], null, null, null);
        deviceLayout.addView(itemView);
    }

    /**
     * Only deviceType 7, 9 or 5 get a total line. For total 12.5 the text gains a line with the
     * total label, ":", 12.5 and the unit.
     */
    void addTotal(double total)
    {
        if (deviceType == 7 || deviceType == 9)
        {
            orgTextView.setText(orgTextView.getText().toString() +
                    "\n" + getString(R.string.flagTotal) + ":" + total + deviceTypeParams.getUnit(type, false));
        } else if (deviceType == 5)
        {
            orgTextView.setText(orgTextView.getText().toString() +
                    "\n" + getString(R.string.flagTotal) + ":" + total + unitTextView.getText().toString());
        } else
        {
            orgTextView.setText(orgTextView.getText().toString());
        }
    }

    // 显示所点数据点的值和时间
    private void showPointVal(SeriesSelection seriesSelection, boolean isAddTime, int index)
    {
        // The value is shown as is. The time is only shown when the point's x value is a valid
        // index into the device's sensor list.
        valView.setText(seriesSelection.getValue() + "");
        int tmpIndex = index;
        try
        {
            // The chart x value is truncated to an int and used as the list index, so x 3.0 reads
            // the fourth record.
            int opIndex = ((int) seriesSelection.getXValue());
            ArrayList<DeviceSensor> tmpArrayList = deviceList.get(tmpIndex).getSensorArrayList();
            if (tmpArrayList.size() > 0)
            {
                if (opIndex < tmpArrayList.size())
                {
                    String val = tmpArrayList.get(opIndex).getRecordCategory();
                    if (isAddTime)
                    {
                        val += getString(R.string.pointHour);
                    }
                    timeView.setText(val);
                    valLayout.setVisibility(View.VISIBLE); //显示出顶部title
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Builds a new popup each call, so pop always refers to the one shown last.
     */
    private void showType(View v, View showView)
    {
        pop = new PopupWindow(mContext);
        pop.setContentView(showView);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable makes a tap outside close the
        // popup.
        pop.setFocusable(true);  //可以获得焦点
        pop.setOutsideTouchable(true);  //失去焦点 消失popWindow
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.anim.roll_down);
        pop.showAsDropDown(v);
    }

    protected GraphicalView setShowType(int type)
    {
        return null;
    }

    /**
     * Shows the time and value of a tapped point, except on threshold lines.
     */
    View.OnClickListener valOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // A tapped GraphicalView is asked directly, so the history chart and the main chart
            // each report their own selection.
            SeriesSelection seriesSelection = v instanceof GraphicalView
                    ? ((GraphicalView) v).getCurrentSeriesAndPoint()
                    : mChartView.getCurrentSeriesAndPoint();
            boolean isShow = true;
            if (seriesSelection != null)
            {
                // A point whose value, formatted by Data.forDec, equals any threshold
                // PropertyValue is taken as a threshold line and ignored.
                for (ArrayList<Set> sets : allSets)
                {
                    for (Set set : sets)
                    {
                        if (set.getPropertyValue().equals(Data.forDec(seriesSelection.getValue())))
                        {
                            isShow = false;
                        }
                    }
                }
                if (isShow)
                {
                    // In bar mode series 1 is not read out. The hour suffix is added only when
                    // RainAndNetVal equals vals[0].
                    if (isBar)
                    {
                        if (seriesSelection.getSeriesIndex() != 1)
                        {
                            if (RainAndNetVal.equals(vals[0]))
                            {
                                showPointVal(seriesSelection, true, v.getId());
                            } else
                            {
                                showPointVal(seriesSelection, false, v.getId());
                            }
                        }
                    } else if (isLight && !isShowLightLine)
                    {
                        // In light mode without the light line, series 1 is also skipped and no
                        // hour suffix is added.
                        if (seriesSelection.getSeriesIndex() != 1)
                        {
                            showPointVal(seriesSelection, false, v.getId());
                        }
                    } else
                    {
                        showPointVal(seriesSelection, true, v.getId());
                    }
                }
            }
        }
    };

    /**
     * Opens the value wheel for light intensity, starting at lightVal and writing to
     * lightScaleTextView.
     */
    public void LighScale(View v)
    {
        showValWheelForLight(lightVal, getString(R.string.LightIntensity), lightScaleTextView);
    }

    SeekBar.OnSeekBarChangeListener lightBarChangeListener = new SeekBar.OnSeekBarChangeListener()
    {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            // Snaps 0–35 to 0, 36–65 to 50 and above 70 to 100, while 66–70 are left as they are.
            // setProgress calls this listener again, but each snapped value maps to itself.
            if (progress >= 0 && progress <= 35)
            {
                seekBar.setProgress(0);
            } else if (progress > 35 && progress <= 65)
            {
                seekBar.setProgress(50);

            } else if (progress > 70)
            {
                seekBar.setProgress(100);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
            // Data is reloaded only when the finger lifts, not on every step.
            dataOp();
        }
    };

    SeekBar.OnSeekBarChangeListener pressureBarChangeListener = new SeekBar.OnSeekBarChangeListener()
    {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            // Snaps 0–25 to 0, 26–50 to 30, 51–75 to 65 and above 75 to 100. Each target falls in
            // its own range, so the nested callback leaves it unchanged.
            if (progress >= 0 && progress <= 25)
            {
                seekBar.setProgress(0);
            }
            if (progress > 25 && progress <= 50)
            {
                seekBar.setProgress(30);
            }
            if (progress > 50 && progress <= 75)
            {
                seekBar.setProgress(65);
            }
            if (progress > 75)
            {
                seekBar.setProgress(100);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
            dataOp();
        }
    };

    @Override
    protected void result()
    {
        // The type label becomes the average prefix followed by typeStr.
        typeTextView.setText(getString(R.string.flagAverage) + typeStr);
    }

    @Override
    protected void FromMonitor()
    {
        // A missing DeviceID extra gives 0.
        deviceId = mIntent.getIntExtra("DeviceID", 0);
        deviceName = mIntent.getStringExtra(SENSOR);
        // For light and bar screens the name becomes "org-sensor", which addOp later splits into
        // org and device lines.
        if (isLight || isBar)
        {
            String orgName = mIntent.getStringExtra(title);
            deviceName = orgName + "-" + deviceName;
        }
        if (TextUtils.isEmpty(senTypeName))
        {
            titleTextView.setText(mIntent.getStringExtra(SENSOR));
        } else
        {
            titleTextView.setText(senTypeName);
        }
    }

    @Override
    protected void getFirstData()
    {
        // The first load uses tableId directly and does not hide the value read-out.
        super.getFirstData();
        getCurDate(tableId);
    }

    @Override
    protected void getData()
    {
        super.getData();
    }

    @Override
    protected void dataOp()
    {
        // Reloads with the current filters and hides the previous point read-out.
        getCurDate();
    }


    @Override
    public View makeView()
    {
        // Each call makes a new TextView, and t keeps only the last one made.
        t = new TextView(this);
        t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        t.setTextColor(getResources().getColor(R.color.white));
        t.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_default_normal_holo_light));
        t.setTextSize(20);
        return t;
    }

    public void WormType(View v)
    {
        showType(v, WormSubView);
    }

    View WormSubView;

    /**
     * 这个变量用于缓存历史数据图。
     */
    GraphicalView mHistoryChart;

    /**
     * Volatile because getHistoryLogs can be reached from click handlers while background history
     * work runs.
     */
    private volatile boolean _showHistoryLogs = false;

    /**
     * Stores the request, then fetches the chart the first time, re-inserts it at the top if it
     * was detached, or just makes it visible again.
     */
    protected void setShowHistoryLogs(boolean isShow)
    {
        _showHistoryLogs = isShow;
        if (isShow)
        {
            if (mHistoryChart == null)
            {
                getHistoryLogs();
            } else
            {
                // Index 0 keeps the history chart above the current chart.
                int index = graphLayout == null ? -1 : graphLayout.indexOfChild(mHistoryChart);
                if (index < 0)
                {
                    graphLayout.addView(mHistoryChart, 0, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1));
                } else
                {
                    mHistoryChart.setVisibility(View.VISIBLE);
                }
            }
        } else if (mHistoryChart != null)
        {
            // Hiding only changes visibility, so the cached chart can be shown again without a new
            // fetch.
            int index = graphLayout == null ? -1 : graphLayout.indexOfChild(mHistoryChart);
            if (index >= 0)
            {
                mHistoryChart.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports the requested state, while isShowingHistoryLogs reports whether the chart is
     * actually on screen.
     */
    protected final boolean needShowHistoryLogs()
    {
        return _showHistoryLogs;
    }

    /**
     * 判断是不是正在显示历史数据对比。
     */
    protected final boolean isShowingHistoryLogs()
    {
        return mHistoryChart != null && graphLayout != null
                && graphLayout.indexOfChild(mHistoryChart) >= 0
                && mHistoryChart.getVisibility() == View.VISIBLE;
    }

    /**
     * 填充数据之后是否需要对类检测的值进行汇总。
     */
    protected boolean needSumUpValues = false;

    /**
     * The progress row (bar plus retry button) is inflated once and kept at the top of graphLayout
     * while history loads.
     */
    View mProgress = null;
    ProgressBar mBar = null;
    View mShowLogs = null;

    /**
     * 发起请求，获得历史数据并显示为图表，
     */
    protected final void getHistoryLogs()
    {
        // Besides the public path, the retry button and getDateById call this, and both are
        // ignored while the flag is off.
        if (!_showHistoryLogs)
        {
            // 如果不是打开的历史记录，就不作处理
            return;
        }

        initProgressView();

        // 隐藏历史数据图。
        if (mHistoryChart != null)
        {
            mHistoryChart.setVisibility(View.GONE);
        }

        // moreObject is only filled by getDateById, so nothing is fetched before the first normal
        // request.
        if (moreObject != null && moreObject.length() >= 1)
        {
            String name = null;
            String start = null;
            try
            {
                // Works on a copy so moreObject, used by the normal request, is not changed.
                JSONObject param = new JSONObject(moreObject.toString());
                name = "StartDate";
                start = param.optString(name, null);
                if (start == null)
                {
                    name = "StartDateTime";
                    start = param.optString(name);
                }
                if (start.isEmpty())
                {
                    Log.e(tag, "找不到开始日期的参数!!必需检查initUrlParam()里面的参数字段被改成什么了");
                } else
                {
                    // 从前一年的一月一日开始取数据
                    int theYear = Integer.parseInt(start.split("/")[0]) - 1;
                    // A start whose text begins with year Y becomes January 1 of year Y-1 at
                    // midnight.
                    start = theYear + "/01/01 00:00:00";
                    param.put(name, start);
                    // initUrlParam is run again to set urlString for this request, and the old
                    // value is restored after submitting so later normal requests keep their URL.
                    String oldURL = urlString;
                    initUrlParam();
                    backgroundGetHistoryLogs(urlString, param);
                    urlString = oldURL;
                }
            } catch (JSONException e)
            {
                Log.e(tag, name + ":" + start + " " + moreObject, e);
            }
        }
    }

    /**
     * Ensures the progress row exists, is at the top of graphLayout and is visible, with the bar
     * spinning until the first month has been processed.
     */
    private void initProgressView()
    {
        if (mProgress == null)
        {
            mProgress = getLayoutInflater().inflate(R.layout.simple_progress, graphLayout, false);
            mBar = (ProgressBar) mProgress.findViewById(android.R.id.progress);
            mShowLogs = mProgress.findViewById(R.id.ButtonShow);
            // The retry button hides itself and shows the bar before fetching again; the
            // background task shows it again when nothing comes back.
            mShowLogs.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mShowLogs.setVisibility(View.GONE);
                    mBar.setVisibility(View.VISIBLE);

                    getHistoryLogs();
                }
            });
        }

        // Reset on each fetch; newLogic switches the bar to determinate after each month.
        mBar.setIndeterminate(true);

        // Inserted only when absent, so repeated fetches do not add it twice.
        if (graphLayout != null && graphLayout.indexOfChild(mProgress) < 0)
        {
            graphLayout.addView(mProgress, 0, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        mProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Submits one Runnable that runs twice: first on the background thread to fetch, then posted
     * to the UI thread with the results to draw them.
     */
    protected void backgroundGetHistoryLogs(String urlString, JSONObject jsonObject)
    {
        // A weak reference keeps the queued task from holding a closed screen in memory.
        final WeakReference<StaDetailAct> weakOuter = new WeakReference<StaDetailAct>(this);
        // The previous task is read before the new one is submitted, so the cancel at the end
        // targets the old task only.
        Future<?> runningTask = this.runningTask;
        this.runningTask = background.submit(new Runnable()
        {
            // null means the background phase is running; non-null means this is the UI-thread
            // pass.
            private ArrayList<Device> results = null;

            @Override
            public void run()
            {
                StaDetailAct outer;
                try
                {
                    outer = weakOuter.get();
                    // Both passes stop when the screen is gone or finishing.
                    if (outer == null || outer.isFinishing())
                    {
                        return;
                    }
                    // Only the UI pass reaches here, because results is set just before
                    // runOnUiThread.
                    if (results != null)
                    {
                        // 这是主线程回调方法

                        if (results.size() < 1)
                        {
                            // An empty result, including those from the error paths, switches the
                            // progress row to the retry button.
                            outer.mBar.setVisibility(View.GONE);
                            outer.mShowLogs.setVisibility(View.VISIBLE);
                            return;
                        }

                        outer.graphLayout.removeView(outer.mProgress);
                        // With needSumUpValues the chart is built as type 0, otherwise with the
                        // current type.
                        outer.mHistoryChart = new ProjectStatusChart(
                                outer.needSumUpValues ? 0 : outer.type,
                                outer.window_width).execute(outer, results);
                        outer.mHistoryChart.setId(outer.filteType);
                        outer.mHistoryChart.setOnClickListener(outer.valOnClickListener);
                        outer.mHistoryChart.repaint();
                        outer.graphLayout.addView(outer.mHistoryChart, 0, new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        return;
                    }

                    // 这是后台任务
                    ArrayList<Device> datas = newLogic(urlString, jsonObject, outer);
                    // A cancelled task stops here without posting anything to the UI.
                    if (Thread.currentThread().isInterrupted())
                    {
                        return;
                    }
                    // The results are handed to the UI pass through this field before the Runnable
                    // is posted.
                    results = datas;
                    // 回到UI线程显示结果
                    outer.runOnUiThread(this);
                } catch (JSONException e)
                {
                    Log.e(tag, "返回数据的结构有错误", e);
                    // 不处理的话，出错就无法继续加载
                    results = new ArrayList<Device>(0);
                    // The screen may have been released by now, so it is fetched again before
                    // posting an empty result.
                    outer = weakOuter.get();
                    if (outer != null)
                    {
                        outer.runOnUiThread(this);
                    }
                } catch (Throwable e)
                {
                    Log.e(tag, "处理返回数据的时候出错了", e);
                    results = new ArrayList<Device>(0);
                    outer = weakOuter.get();
                    if (outer != null)
                    {
                        outer.runOnUiThread(this);
                    }
                }
            }

            // Requests one month per call, from January of the year before the end date through
            // the end month. Each device's months are merged into a named series.
            @NonNull private ArrayList<Device> newLogic(String urlString, JSONObject jsonObject,
                                                        final StaDetailAct outer)
                    throws JSONException, ParseException
            {
                final String paramStartKey, paramEndKey;
                // Both keys of a pair must be present and non-null, otherwise the JSONException
                // below reaches the error path.
                if (!jsonObject.isNull("StartDate") && !jsonObject.isNull("EndDate"))
                {
                    paramStartKey = "StartDate";
                    paramEndKey = "EndDate";
                } else if (!jsonObject.isNull("EndDateTime") && !jsonObject.isNull("StartDateTime"))
                {
                    paramStartKey = "StartDateTime";
                    paramEndKey = "EndDateTime";
                } else
                {
                    throw new JSONException("找不到开始日期的参数!!必需检查initUrlParam()里面的参数字段被改成什么了");
                }
                final DateFormat paramFormat = Date.getTimeForMat();
                Calendar calendar = paramFormat.getCalendar();
                // 解析后 calendar 停在结束时间上
                paramFormat.parse(outer.endTime);

                // Day 1 of the following month at 00:00:00 minus one second gives the last second
                // of the end month.
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1, 0, 0, 0);
                calendar.add(Calendar.SECOND, -1);
                final java.util.Date dataEndAtDate = calendar.getTime();

                final int year = calendar.get(Calendar.YEAR);
                // The log window covers all of year Y-1, from January 1 at 00:00:00 to December 31
                // at 23:59:59.
                calendar.set(year - 1, 0, 1, 0, 0, 0);
                java.util.Date logStartDate = calendar.getTime();
                calendar.set(year, 0, 1, 0, 0, 0);
                calendar.add(Calendar.SECOND, -1);
                java.util.Date logEndAtDate = calendar.getTime();

                java.util.Date loopStartDate = logStartDate;
                java.util.Date loopEndAtDate;
                // The first window is the whole of January in year Y-1.
                calendar.setTime(loopStartDate);
                calendar.add(Calendar.MONTH, 1);
                calendar.add(Calendar.SECOND, -1);
                loopEndAtDate = calendar.getTime();

                boolean isGatheringLogs = true;
                ArrayList<Device> datas = new ArrayList<Device>(0);

                do
                {
                    if (Thread.currentThread().isInterrupted())
                    {
                        break;
                    }
                    // The loop stops once a window would end after the data end. With an end date
                    // in March of Y that gives 15 monthly requests.
                    if (dataEndAtDate.before(loopEndAtDate))
                    {
                        break;
                    }

                    try
                    {
                        // The passed request object is changed in place for each month.
                        jsonObject.put(paramStartKey, paramFormat.format(loopStartDate));
                        jsonObject.put(paramEndKey, paramFormat.format(loopEndAtDate));
                        String params = SocketCon.formatStr(jsonObject.toString());
                        // Each request advances the bar by three steps, and each device adds one
                        // more.
                        if (outer.mBar != null)
                        {
                            outer.mBar.incrementProgressBy(1);
                        }
                        String response = SocketCon.setData(urlString, params);
                        if (outer.mBar != null)
                        {
                            outer.mBar.incrementProgressBy(1);
                        }
                        // The response must hold Devices.Items, each with Record.Items, otherwise
                        // JSONException ends the loop.
                        JSONArray devices = new JSONObject(response)
                                .getJSONObject("Devices").getJSONArray("Items");
                        if (outer.mBar != null)
                        {
                            outer.mBar.incrementProgressBy(1);
                        }
                        final int count = devices.length();

                        datas.ensureCapacity(count * 2);
                        for (int index = 0; !Thread.currentThread().isInterrupted() && index < count; index++)
                        {
                            // 开始处理其中的一项数据
                            JSONObject device = devices.getJSONObject(index);

                            // 数据库里记录这个设备的名称是一样的，所以要在名字上区别。
                            String name = device.optString("DeviceFullName");
                            // Months of year Y-1 get the suffix, so the same device forms two
                            // series: last year and the current year.
                            if (isGatheringLogs)
                            {
                                name = name + "历史数据";
                            }
                            int id = device.optInt("DeviceID");
                            Device d = null;
                            ArrayList<DeviceSensor> logs;
                            // 检测设备是否存在于历史数据中，
                            for (Device data : datas)
                            {
                                // A series is matched by both id and name, so the suffixed and
                                // plain series of one device never merge.
                                if (data.getDeviceID() != id || !data.getDeviceName().equals(name))
                                {
                                    continue;
                                }
                                d = data;
                                break;
                            }

                            if (Thread.currentThread().isInterrupted())
                            {
                                break;
                            }

                            if (d != null)
                            {
                                // 如果存在，就直接获得该设备的数据数组。
                                logs = d.getSensorArrayList();
                            } else
                            {
                                // 如果不存在，就新建一条，以该设备为主线。
                                logs = new ArrayList<DeviceSensor>();
                                // A new series takes its total from this month's TotalValue.
                                d = newDevice(name, id, logs, device.optDouble("TotalValue"));
                                datas.add(d);
                            }

                            JSONArray records = device.getJSONObject("Record").getJSONArray("Items");
                            final int totalCount = records.length();

                            double totalValue = 0, minValue, maxValue;
                            // Infinite starting values mark an empty month; newValue stores them
                            // as 0.
                            minValue = Double.POSITIVE_INFINITY;
                            maxValue = Double.NEGATIVE_INFINITY;

                            if (outer.needSumUpValues)
                            {
                                // 累加模式下，最大值存放累计总和
                                maxValue = 0;
                            }

                            for (int recordIndex = 0; !Thread.currentThread().isInterrupted() && recordIndex < totalCount; recordIndex++)
                            {
                                JSONObject record = records.getJSONObject(recordIndex);
                                // Value is preferred and AvgValue is the fallback. Min and max
                                // fall back to that value when MinValue or MaxValue is missing.
                                double value = record.optDouble("Value");
                                if (Double.isNaN(value)) {
                                    value = record.optDouble("AvgValue");
                                }
                                if (!Double.isNaN(value)) {
                                    totalValue += value;
                                }
                                double min = record.optDouble("MinValue");
                                if (!Double.isNaN(min)) {
                                    minValue = Math.min(minValue, min);
                                } else if (!Double.isNaN(value)) {
                                    minValue = Math.min(minValue, value);
                                }
                                double max = record.optDouble("MaxValue");
                                if (!Double.isNaN(max)) {
                                    maxValue = Math.max(maxValue, max);
                                } else if (!Double.isNaN(value)) {
                                    maxValue = Math.max(maxValue, value);
                                }
                            }

                            // calendar stands on the current window's end here, so this is the
                            // window's month number, 1 to 12.
                            final int theMonth = calendar.get(Calendar.MONTH) + 1;
                            if (outer.needSumUpValues)
                            {
                                // 处理每个设备前，先获取最后一项数据
                                double theTotal = 0;
                                // The max slot carries a running total. Monthly totals 10 then 5
                                // give 10 then 15, starting again at 0 for each separate series.
                                if (logs.size() > 0)
                                {
                                    DeviceSensor last = logs.get(logs.size() - 1);
                                    theTotal = last.getMaxVal();
                                    if (Double.isNaN(theTotal)) {
                                        theTotal = 0;
                                    }
                                }
                                theTotal += totalValue;
                                // The average divides by at least 1. Records 2, 4 and 6 give 4,
                                // and a month without records gives 0.
                                DeviceSensor logData = newValue(totalValue / Math.max(1, totalCount), minValue, theTotal, theMonth + "月", id);
                                logs.add(logData);
                            } else
                            {
                                DeviceSensor logData = newValue(totalValue / Math.max(1, totalCount), minValue, maxValue, theMonth + "月", id);
                                logs.add(logData);
                            }
                            if (outer.mBar != null)
                            {
                                outer.mBar.incrementProgressBy(1);
                            }
                        }
                    } finally
                    {
                        // Moves to the next month even when the request failed, though an
                        // exception still ends the loop after this block.
                        calendar.setTime(loopStartDate);
                        calendar.add(Calendar.MONTH, 1);
                        loopStartDate = calendar.getTime();
                        calendar.add(Calendar.MONTH, 1);
                        calendar.add(Calendar.SECOND, -1);
                        loopEndAtDate = calendar.getTime();
                        // True only while the next window still ends within year Y-1.
                        isGatheringLogs = !(logEndAtDate.before(loopEndAtDate));
                        if (outer.mBar != null)
                        {
                            // The bar is changed on the UI thread.
                            outer.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    outer.mBar.setIndeterminate(false);
                                }
                            });
                        }
                    }
                } while (true);
                return datas;
            }

            // Walks day by day from January 1 of the year before the start to the end date.
            // Records are read in ascending date order into buckets that go into a last-year
            // series and a current-data series.
            @Deprecated
            @NonNull private ArrayList<Device> oldLogic(String url, JSONObject json,
                                                        final StaDetailAct outer)
                    throws JSONException, ParseException
            {
                final String params = SocketCon.formatStr(json.toString());
                final String response = SocketCon.setData(url, params);

                int recordsDone = 0;
                int recordCount = 0;
                JSONArray deviceList = new JSONObject(response)
                        .getJSONObject("Devices").getJSONArray("Items");
                for (int index = 0; index < deviceList.length(); index++)
                {
                    JSONObject device = deviceList.getJSONObject(index);
                    JSONArray records =
                            device.getJSONObject("Record").getJSONArray("Items");
                    recordCount += records.length();
                }

                // A response without any records raises an exception, which the caller turns into
                // the retry state.
                if (recordCount == 0)
                {
                    throw new RuntimeException("no data");
                }
                if (outer.mBar != null)
                {
                    outer.mBar.setIndeterminate(false);
                    outer.mBar.setMax(recordCount);
                    outer.mBar.setProgress(recordsDone);
                }
                final SimpleDateFormat format = Date.getTimeForMat();
                Calendar calendar = format.getCalendar();
                // 解析后 calendar 停在开始时间上
                format.parse(outer.startTime);
                // January 1 of the start year marks where the current-data series begins.
                calendar.set(calendar.get(Calendar.YEAR), 0, 1, 0, 0, 0);
                java.util.Date dataStartAtDate = calendar.getTime();
                calendar.add(Calendar.YEAR, -1);
                // 保证至少取得两年的数据，方便显示。
                final java.util.Date logsStartAtDate = calendar.getTime();

                java.util.Date endTime = format.parse(outer.endTime);
                final int dataEndAtYear = calendar.get(Calendar.YEAR);
                final int dataEndAtDate = calendar.get(Calendar.DAY_OF_YEAR);
                calendar.set(dataEndAtYear - 1, 11, 31);
                final java.util.Date logsEndAtDate = calendar.getTime();

                // From here the format parses record dates in year-month-day form rather than the
                // request format.
                format.applyPattern("yyyy-MM-dd");
                ArrayList<Device> datas = new ArrayList<Device>(deviceList.length() * 2);
                for (int index = 0; !Thread.currentThread().isInterrupted() && index < deviceList.length(); index++)
                {
                    final JSONObject device = deviceList.getJSONObject(index);
                    JSONArray records =
                            device.getJSONObject("Record").getJSONArray("Items");
                    final ArrayList<DeviceSensor> log_Values = new ArrayList<DeviceSensor>(0);
                    final ArrayList<DeviceSensor> dataValues = new ArrayList<DeviceSensor>(0);

                    double yearTotal = 0;
                    int year = 0;
                    int month = 0;
                    double minValue = Double.MAX_VALUE;
                    double maxValue = Double.MIN_VALUE;
                    double totalVal = 0, totalCnt = 0;

                    // 用于记录处理时，是否需要生成数据。
                    boolean isGatheringData = false, isGatheringLog = false;

                    // 用于记录上一次的取值结尾。
                    int lastRecordIndex = 0;

                    calendar.setTime(logsStartAtDate);
                    // looper steps one day at a time, while calendar is reused to read each
                    // record's date.
                    final Calendar looper = (Calendar) calendar.clone();

                    do
                    {
                        if (Thread.currentThread().isInterrupted())
                        {
                            return datas;
                        }
                        final java.util.Date theDay = looper.getTime();
                        if (theDay.after(endTime))
                        {
                            // 超过指定日期后，结束数据取值循环。
                            break;
                        }

                        final int theYear = looper.get(Calendar.YEAR);
                        // 如果进入新的一年就清除累加计算的值。
                        if (theYear != year)
                        {
                            year = theYear;
                            yearTotal = 0;
                        }

                        final int theMonth = looper.get(Calendar.MONTH);
                        final int theDate = looper.get(Calendar.DAY_OF_MONTH);
                        // A bucket closes at every month change and again on days 11 and 21, so
                        // each month yields up to three entries labelled with that month.
                        if (theMonth != month || theDate == 11
                                || theDate == 21)
                        {
                            // 这里用于处理一个月的数据。
                            if (isGatheringLog)
                            {
                                log_Values.add(newValue(totalVal / Math.max(1.0, totalCnt), minValue, outer.needSumUpValues
                                        ? yearTotal : maxValue, month + 1 + "月",
                                        device.optInt("DeviceID")));
                            }
                            if (isGatheringData)
                            {
                                dataValues.add(newValue(totalVal / Math.max(1.0, totalCnt), minValue, outer.needSumUpValues
                                        ? yearTotal : maxValue, month + 1 + "月",
                                        device.optInt("DeviceID")));
                            }
                            minValue = Double.MAX_VALUE;
                            maxValue = Double.MIN_VALUE;
                            totalVal = 0;
                            totalCnt = 0;
                            month = theMonth;
                        }

                        // The cursor only moves forward. Records before the current day are
                        // skipped, and a later record stops the scan until looper reaches its day.
                        while (lastRecordIndex < records.length())
                        {
                            final JSONObject record = records.getJSONObject(lastRecordIndex);
                            final java.util.Date date = format.parse(record.optString("AddUpDateN",
                                    record.optString("RecordCategory")));
                            calendar.setTime(date);
                            int dataYear = calendar.get(Calendar.YEAR);
                            if (theYear < dataYear)
                            {
                                break;
                            }
                            if (theYear > dataYear)
                            {
                                lastRecordIndex++;
                                if (outer.mBar != null)
                                {
                                    outer.mBar.setProgress(++recordsDone);
                                }
                                continue;
                            }

                            final int dataMonth = calendar.get(Calendar.MONTH);
                            if (theMonth < dataMonth)
                            {
                                break;
                            }
                            if (theMonth > dataMonth)
                            {
                                lastRecordIndex++;
                                if (outer.mBar != null)
                                {
                                    outer.mBar.setProgress(++recordsDone);
                                }
                                continue;
                            }

                            final int dataDate = calendar.get(Calendar.DAY_OF_MONTH);
                            if (theDate < dataDate)
                            {
                                break;
                            }
                            if (theDate > dataDate)
                            {
                                // 如果大于当前数据日期，就检查下一个数据。
                                lastRecordIndex++;
                                if (outer.mBar != null)
                                {
                                    outer.mBar.setProgress(++recordsDone);
                                }
                                continue;
                            }

                            // 累计当日的总和，最大值，最小值
                            if (!Double.isNaN(record.optDouble("Value")))
                            {
                                double value = record.optDouble("Value", 0);
                                yearTotal += value;
                                totalVal += value;
                                totalCnt++;
                                minValue = Math.min(minValue, value);
                                maxValue = Math.max(maxValue, value);
                            } else
                            {
                                double value = record.optDouble("AvgValue", 0);
                                yearTotal += value;
                                totalVal += value;
                                totalCnt++;
                                minValue = Math.min(minValue, record.optDouble("MinValue", value));
                                maxValue = Math.max(maxValue, record.optDouble("MaxValue", value));
                            }

                            lastRecordIndex++;
                            if (outer.mBar != null)
                            {
                                outer.mBar.setProgress(++recordsDone);
                            }
                        }

                        // On leaving the last-year range, the open bucket is flushed and a copy of
                        // the collected values becomes one device series.
                        if (theDay.before(logsStartAtDate) || !theDay.before(logsEndAtDate))
                        {
                            if (isGatheringLog)
                            {
                                isGatheringLog = false;
                                log_Values.add(newValue(totalVal / Math.max(1.0, totalCnt), minValue, outer.needSumUpValues
                                        ? yearTotal : maxValue, month + 1 + "月",
                                        device.optInt("DeviceID")));
                                datas.add(newDevice(device.optString("DeviceFullName"), device.optInt("DeviceID"),
                                        new ArrayList<DeviceSensor>(log_Values), device.optDouble("TotalValue")));
                                log_Values.clear();
                            }
                        } else
                        {
                            isGatheringLog = true;
                            log_Values.ensureCapacity(367);
                        }

                        // The current-data series runs from the start year's first day until the
                        // end date's year and day of year are reached.
                        if (!theDay.before(dataStartAtDate) && (
                                theYear < dataEndAtYear
                                        //年份相同时比较一年中的第几天
                                        || looper.get(Calendar.DAY_OF_YEAR) < dataEndAtDate))
                        {
                            if (!isGatheringData)
                            {
                                isGatheringData = true;
                                dataValues.ensureCapacity(100);
                            }
                        } else if (isGatheringData)
                        {
                            isGatheringData = false;
                            dataValues.add(newValue(totalVal / Math.max(1.0, totalCnt), minValue, outer.needSumUpValues
                                    ? yearTotal : maxValue, month + 1 + "月",
                                    device.optInt("DeviceID")));
                            datas.add(newDevice(device.optString("DeviceFullName"), device.optInt("DeviceID"),
                                    new ArrayList<DeviceSensor>(dataValues), device.optDouble("TotalValue")));
                            dataValues.clear();
                        }
                        looper.add(Calendar.DATE, 1);
                    } while (true);
                }
                return datas;
            }

            // Builds a Device whose sensor list is the one passed in, so later additions to logs
            // show up in the device.
            @NonNull private Device newDevice(String name, int id, ArrayList<DeviceSensor> logs,
                              double totalValue)
            {
                Device d;
                d= new Device();
                d.setDeviceName(name);
                d.setDeviceID(id);
                d.setTotolVal(totalValue);
                d.setSensorArrayList(logs);
                return d;
            }

            @NonNull
            private DeviceSensor newValue(double total, double min, double max,
                           String date, int id)
            {
                // DeviceSensor takes max, min, average, id, label in that order, so callers pass
                // an average as total. Double.MIN_VALUE as max and Double.MAX_VALUE as min, and
                // infinite values, are treated as no value and stored as 0.
                return new DeviceSensor(
                        max == Double.MIN_VALUE || Double.isInfinite(max) ? 0 : max,
                        min == Double.MAX_VALUE || Double.isInfinite(min) ? 0 : min,
                        total, id, date);
            }
        });
        // The old task is cancelled with interruption after the new one is queued. If cancel
        // fails, the new task waits on the single thread until the old one returns.
        if (runningTask != null && !runningTask.isCancelled() && !runningTask.isDone() && !runningTask.cancel(true))
        {
            Log.e(tag, "没能停止前一项数据处理，最新的任务将被延迟");
        }
    }
}
