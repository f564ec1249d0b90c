/*
 * Builds a statistics screen with up to two grid pages in a ViewPager, each added only when its
 * MainMenuAct.staChildPermisson flag is set, and sends a tapped grid item to a detail activity
 * chosen by device type. initView lays out the pager and radio group, then staPermissonOp adds the
 * permitted grids. The device grid gets its data from one of three places: a JSON string in the
 * launching intent under ASSIST_PARAM, device lists cached in static MainMenuAct fields, or a
 * server request whose reply reaches otherStateFinish. setDataByJson filters that data, stores it
 * in the static fields and binds a StaAdapter. The radio group and pager keep each other in step,
 * and a DataSetObserver shows an empty view instead of the pager when there are no pages.
 */
package com.dalvenix.fruitfarm.sta;

import Static.Device;
import Static.PermissonUnit;
import Static.User;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.dalvenix.fruitfarm.DeviceTypeParams;
import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;
import com.lanroza.agriculture.user.SearchCompanyActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tc.app.Application;

import unit.ViewPagerAdapter;

/**
 * Serves as the click listener of the device grid; the second grid uses exeClickListener instead.
 */
public class StatisticsAct extends MainAct implements OnItemClickListener {
    GridView staGridView;
    GridView exeGridView;
    RadioGroup staGroup;
    RadioButton deviceButton;
    RadioButton exeButton;
    ViewPager mPager;
    ArrayList<View> mList;
    ViewPagerAdapter mAdapter;
    private View mEmpty;
    /**
     * True when the launching intent carries an ASSIST_PARAM string. It is set in
     * devicePermissonOp before any data load, and it decides which static MainMenuAct fields
     * setDataByJson writes and whether getStaData sends a request.
     */
    boolean isAssit;
    public static String ASSIST_PARAM = "ASSIST_PARAM";
    /**
     * Organisation IDs forwarded as the "Orgs" extra to the detail screens; taken from the intent
     * in assist mode.
     */
    ArrayList<Integer> assitOrgIdsArrayList;

    @Override
    protected void UnLine() {

    }

    /**
     * Shows dialog 2, then loads the device list. If the static statistics permissions are not
     * loaded yet, PermissonUnit fetches them first and getStaData runs from its callback, so the
     * request is sent only after that callback.
     */
    @Override
    protected void getData() {
        super.getData();
        showDialog(2);

        if (MainMenuAct.permissonItemsSta == null) {
            new PermissonUnit(mContext).getStaPer(new PermissonUnit.CallBack() {

                @Override
                public void exe() {
                    getStaData();

                }
            });
        } else {
            getStaData();
        }
    }

    /**
     * Sends the per-user device type request only outside assist mode, and the reply arrives in
     * otherStateFinish. In assist mode nothing is sent, because devicePermissonOp has already
     * parsed the data from the intent.
     */
    public void getStaData() {
        if (!isAssit) {
            urlString = "http://203.0.113.10:8003/DeviceInfoService.svc/GetDeviceTypesByUser";
            urlHashMap.put("UserID", User.UserID);
            getOtherData(urlString, urlHashMap);
        }
    }

    /**
     * Reads the "Items" array and turns each entry into a Device, kept only if
     * DeviceTypeParams.isHasDevice accepts it; a null "Disabled" is stored as 0. On the test host
     * only the listed types pass, and elsewhere every type except 55 passes. For example, items of
     * type 55 and 8 on a normal server leave only the 8. An empty array changes nothing, so the
     * cached static lists and the grid stay as they were.
     */
    private void setDataByJson(JSONObject obj) throws JSONException {
        JSONArray staDataArray = obj.getJSONArray("Items");
        if (staDataArray.length() > 0) {
            ArrayList<Device> tmpDevices = new ArrayList<Device>();
            for (int i = 0; i < staDataArray.length(); i++) {
                JSONObject staObject = (JSONObject) staDataArray.opt(i);
                Device device = new Device();
                device.setDeviceType(staObject.getInt("DeviceType"));
                device.setDeviceTypeMore(staObject.getInt("DeviceTypeMore"));
                if(DeviceTypeParams.isHasDevice(this,device)) {
                    if (staObject.isNull("Disabled")) {
                        device.setDisabled(0);
                    } else {
                        device.setDisabled(staObject.getInt("Disabled"));
                    }

                    if (Application.getBaseURL().contains("203.0.113.20")) {  //测试服务器下只显示部分设备类型
                        int type = staObject.getInt("DeviceType");
                        if (type == 8 || type == 10 || type == 7 || (type == 1 || type == 2 || type == 12) || type == 5 || (type == 3 || type == 4 || type == 20)) {
                            tmpDevices.add(device);
                        }
                    } else {

                        if (device.getDeviceType() == 55) {
                            continue;
                        }
                        tmpDevices.add(device);
                    }
                }


            }
            // The filtered list replaces the matching static cache instead of merging into it.
            // Assist and normal data go to separate MainMenuAct fields, so the two modes don't
            // overwrite each other. The map starts empty here and is handed to StaAdapter.
            HashMap<String, ArrayList<Device>> deviceTypeMap;
            if (isAssit) {
                MainMenuAct.deviceTypeMapAssist = new HashMap<String, ArrayList<Device>>();
                MainMenuAct.staAssistLists = new ArrayList<Device>();
                MainMenuAct.staAssistLists.addAll(tmpDevices);
                deviceTypeMap = MainMenuAct.deviceTypeMapAssist;
            } else {
                MainMenuAct.deviceTypeMap = new HashMap<String, ArrayList<Device>>();
                MainMenuAct.staLists = new ArrayList<Device>();
                MainMenuAct.staLists.addAll(tmpDevices);
                deviceTypeMap = MainMenuAct.deviceTypeMap;
            }
            initViewPage(tmpDevices, deviceTypeMap);

        }
    }

    /**
     * Callback for the getOtherData request made in getStaData; a malformed reply is only logged,
     * and the grid stays unbound.
     */
    @Override
    protected void otherStateFinish(JSONObject obj) {
        try {
            setDataByJson(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the list and map to the device grid through StaAdapter and makes this activity its
     * click handler. staGridView exists only when the first permission flag was true.
     */
    private void initViewPage(ArrayList<Device> pStaList, HashMap<String, ArrayList<Device>> pHashMap) {

        StaAdapter adapter = new StaAdapter(pStaList, pHashMap, mContext);
        staGridView.setAdapter(adapter);
        staGridView.setOnItemClickListener(this);
    }

    /**
     * Adds the device grid as the first pager page when staChildPermisson[0] allows it, then
     * chooses where its data comes from.
     */
    void devicePermissonOp() {
        if (MainMenuAct.staChildPermisson[0]) {
            staGridView = new GridView(this);
            initGrid(staGridView);
            mList.add(staGridView);
            mAdapter.notifyDataSetChanged();

            // A non-null ASSIST_PARAM string turns on assist mode. Its content is parsed as the
            // same "Items" JSON the server returns, so getData is never called on this path.
            String para = mIntent.getStringExtra(ASSIST_PARAM);
            isAssit = (para != null);

            if (isAssit) {

                try {
                    assitOrgIdsArrayList = mIntent.getIntegerArrayListExtra("Orgs");

                    JSONObject asssitJsonObject = new JSONObject(para);

                    setDataByJson(asssitJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // An empty list means the "Orgs" extra sent from this path is an empty list rather
                // than null.
                assitOrgIdsArrayList = new ArrayList<Integer>();
                // A non-null deviceTypeMap together with a non-null staLists is treated as a cache,
                // and the list is then shown without a request.
                if (MainMenuAct.deviceTypeMap == null || MainMenuAct.staLists == null) {
                    getData();
                } else {
                    initViewPage(MainMenuAct.staLists, MainMenuAct.deviceTypeMap);
                }
            }

        }
    }

    /**
     * Adds a second grid holding one synthetic Device of type -1, which staTurn routes to
     * StaExeOneAct. It is appended after the device grid, so it is page 1 only when both
     * permissions are granted.
     */
    void exePermissonOp() {
        if (MainMenuAct.staChildPermisson[1]) {
            exeGridView = new GridView(this);
            initGrid(exeGridView);
            ArrayList<Device> tmpDevices = new ArrayList<Device>();
            Device device = new Device();
            device.setDeviceType(-1);
            device.setDeviceTypeMore(0);
            device.setDisabled(0);
            tmpDevices.add(device);
            // StaAdapter gets the shared deviceTypeMap, so an empty map is created if none exists
            // yet. devicePermissonOp runs first and may already have filled it.
            if (MainMenuAct.deviceTypeMap == null)
                MainMenuAct.deviceTypeMap = new HashMap<String, ArrayList<Device>>();
            StaAdapter exeAdapter = new StaAdapter(tmpDevices, MainMenuAct.deviceTypeMap, mContext);
            exeGridView.setAdapter(exeAdapter);
            exeGridView.setOnItemClickListener(exeClickListener);
            mList.add(exeGridView);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Order matters here: the device grid is added before the second grid so that the page indexes
     * match the radio buttons (0 for device, 1 for the second grid).
     */
    void staPermissonOp() {
        devicePermissonOp();
        exePermissonOp();
        // The radio group is visible only when both pages exist, since with one page there is
        // nothing to switch.
        if (isShowAll()) {
            staGroup.setVisibility(View.VISIBLE);
        } else {
            staGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Each permission adds at most one page, so a size of 2 means both grids are present.
     */
    boolean isShowAll() {
        return mList.size() == 2;
    }

    /**
     * Gives each grid three columns, a white background and the base class list selector.
     */
    private void initGrid(GridView gridView) {

        gridView.setNumColumns(3);
        gridView.setBackgroundColor(mResources.getColor(R.color.white));

        setListSelector(gridView);

    }

    /**
     * Links the radio buttons to the pages and the pages back to the buttons, then creates the
     * page list and adapter. mList and mAdapter must exist before staPermissonOp adds grids.
     */
    private void initPageAndGroup() {
        mPager = (ViewPager) findViewById(R.id.PagerSta);
        staGroup = (RadioGroup) findViewById(R.id.RadioGroupSta);
        deviceButton = (RadioButton) findViewById(R.id.RadioButtonDevice);
        exeButton = (RadioButton) findViewById(R.id.RadioButtonExe);
        mEmpty = findViewById(android.R.id.empty);
        staGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.RadioButtonDevice) {
                    mPager.setCurrentItem(0);
                } else if (checkedId == R.id.RadioButtonExe) {
                    mPager.setCurrentItem(1);
                }
            }
        });

        mPager.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Updates the radio button only when scrolling settles (state 0) and both pages
                // exist, so a swipe checks the matching button.
                if (arg0 == 0 && isShowAll()) {
                    Log.e(TAG, "mPager.getCurrentItem():" + mPager.getCurrentItem());
                    switch (mPager.getCurrentItem()) {
                        case 0:
                            deviceButton.setChecked(true);
                            break;
                        case 1:
                            exeButton.setChecked(true);
                            break;

                        default:
                            break;
                    }
                }
            }
        });

        mList = new ArrayList<View>();
        mAdapter = new ViewPagerAdapter(mList);
        mPager.setAdapter(mAdapter);

        // Registered after setAdapter so that each later notifyDataSetChanged switches between the
        // pager and the empty view; it is unregistered in onDestroy.
        mAdapter.registerDataSetObserver(observer);
    }

    /**
     * The grids are added only after initPageAndGroup has created the pager list and adapter.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.statistics);
        isInitWarnView = true;

        initPageAndGroup();

        setTitle(mResources.getString(R.string.statistics));

        staPermissonOp();


    }


    /**
     * Opens the detail screen for a device whose Disabled value is 0; otherwise a toast names the
     * device. The intent copies every extra of the launching intent and then replaces ASSIST_PARAM
     * with a boolean, so the detail screen gets a boolean where this screen got a string.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Device device = (Device) arg0.getAdapter().getItem(arg2);
        if (device.getDisabled() == 0) {
            Intent intent = new Intent();
            intent.putExtra(StaMainAct.TYPE, 1);
            intent.putExtra("DeviceType", device.getDeviceType());
            intent.putExtra("DeviceTypeMore", device.getDeviceTypeMore());
            intent.putExtra(StaMainAct.SENSOR_TYPE, device.getDeviceName());
            intent.putExtras(mIntent);

            intent.putExtra(ASSIST_PARAM, isAssit);
            intent.putIntegerArrayListExtra("Orgs", assitOrgIdsArrayList);

            staTurn(device.getDeviceType(), intent, mContext);
        } else {
            showToast(getString(R.string.noExis) + device.getDeviceName() + "'" + getString(R.string.device));
        }
    }

    /**
     * Click handler for the second grid. It builds the same intent as onItemClick but does not
     * check Disabled.
     */
    OnItemClickListener exeClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Device device = (Device) parent.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.putExtra(StaMainAct.TYPE, 1);
            intent.putExtra("DeviceType", device.getDeviceType());
            intent.putExtra("DeviceTypeMore", device.getDeviceTypeMore());
            intent.putExtra(StaMainAct.SENSOR_TYPE, device.getDeviceName());
            intent.putExtras(mIntent);
            intent.putExtra(ASSIST_PARAM, isAssit);
            intent.putIntegerArrayListExtra("Orgs", assitOrgIdsArrayList);
            staTurn(device.getDeviceType(), intent, mContext);

        }
    };

    /**
     * 统计跳转，按设备类型打开对应页面
     *
     * @param pDeviceType
     * @param pIntent
     * @param pContext
     */
    public static void staTurn(int pDeviceType, Intent pIntent, Context pContext) {
        // Chooses the target activity by device type. Types 100, 300, 99, 5, 7, 9, 10, -1 and -2
        // each have their own screen, and any other type goes to StaLineAct with RESULTTYPE 0, so
        // type 12, for example, opens StaLineAct. Cases 99, 5, 7, 9 and 10 set no RESULTTYPE, so
        // the receiver sees whatever value the incoming extras already held.
        switch (pDeviceType) {
            case 100:
                pIntent.setClass(pContext, RecordAct.class);
                pIntent.putExtra(StaMainAct.RESULTTYPE, 1);
                break;
            case 300:
                pIntent.setClass(pContext, PhotoAct.class);
                pIntent.putExtra(StaMainAct.RESULTTYPE, 2);
                break;
            case 99:
                pIntent.setClass(pContext, WebcamActivity.class);
                break;
            case 5:
                pIntent.setClass(pContext, StaLightAct.class);
                break;
            case 7:
                pIntent.setClass(pContext, StaRainAct.class);
                break;
            case 9:
                pIntent.setClass(pContext, StaBarAct.class);
                break;
            case 10:
                pIntent.setClass(pContext, StaWindOraAct.class);
                break;
            case -1:
                pIntent.setClass(pContext, StaExeOneAct.class);
                pIntent.putExtra(StaMainAct.RESULTTYPE, -1);
                break;
            case -2:
                pIntent.setClass(pContext, StaTaskAct.class);
                pIntent.putExtra(StaMainAct.RESULTTYPE, -2);
                break;
            default:
                pIntent.setClass(pContext, StaLineAct.class);
                pIntent.putExtra(StaMainAct.RESULTTYPE, 0);
                break;
        }
        pContext.startActivity(pIntent);
    }

    /**
     * Reads AssistanceID from the launching intent in assist mode, defaulting to 0; outside assist
     * mode the result is always 0.
     */
    public int getAssistanceID() {
        if (isAssit) {
            return mIntent.getIntExtra("AssistanceID", 0);
        }
        return 0;
    }

    /**
     * 设备类型：300 拍照 特殊处理
     */
    @Deprecated
    public void jumpToPhotoAct() {
        // Acts only in assist mode and only when the first "Items" entry has DeviceType 300; an
        // ASSIST_PARAM that can't be parsed just returns. FLAG_ACTIVITY_REORDER_TO_FRONT brings an
        // existing photo screen forward instead of stacking a new one, and the result comes back
        // with request code 300.
        if (isAssit) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(mIntent.getStringExtra(StatisticsAct.ASSIST_PARAM));
            } catch (Exception e) {
                return;
            }

            JSONArray deviceTypesJSONArray = jsonObject.optJSONArray("Items");
            JSONObject firstDeviceTypeJSONObject = (deviceTypesJSONArray == null) ? null : deviceTypesJSONArray.optJSONObject(0);
            if (firstDeviceTypeJSONObject != null && firstDeviceTypeJSONObject.optInt("DeviceType") == 300) {
                Intent intent = new Intent(mContext, PhotoAct.class);
                intent.putExtras(mIntent);
                intent.putExtra(StaMainAct.TYPE, 1);
                intent.putExtra("DeviceType", 300);
                intent.putExtra("DeviceTypeMore", 0);
                intent.putExtra(StaMainAct.RESULTTYPE, 2);
                intent.putExtra(StaMainAct.SENSOR_TYPE, "监控相册");

                intent.putExtra(ASSIST_PARAM, true);

                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                intent.putIntegerArrayListExtra("Orgs", assitOrgIdsArrayList);

                startActivityForResult(intent, 300);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void search(View v) {
        startActivity(new Intent(this, SearchCompanyActivity.class));
    }

    /**
     * Shows the pager when the adapter has at least one page and the android.R.id.empty view
     * otherwise; invalidation always shows the empty view. The null checks cover calls made before
     * initPageAndGroup has found the views.
     */
    @NonNull
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            show(mAdapter != null && mAdapter.getCount() > 0);
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            show(false);
        }

        private void show(boolean shown) {
            if (mPager != null) {
                mPager.setVisibility(shown ? View.VISIBLE : View.GONE);
            }
            if (mEmpty != null) {
                mEmpty.setVisibility(!shown ? View.VISIBLE : View.GONE);
            }
        }
    };

    /**
     * The try catches the exceptions that unregistering throws when mAdapter is null or the
     * observer isn't registered, and logs them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            mAdapter.unregisterDataSetObserver(observer);
        } catch (Exception e) {
            Log.e("STA pager adapter", "unregisterDataSetObserver", e);
        }
    }
}
