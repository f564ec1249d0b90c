/*
 * Shows one organization's devices on two swipeable pages: a device page and a page listing device
 * groups. The device page holds a pager of sensor panels and a strip of controller menus. initView
 * sets up the views and resolves permissions, then asks for device and group data. The base-class
 * callbacks otherStateFinish and otherStateFinish1 parse those responses and rebuild every radio
 * strip and pager page. They also fill the static group maps read by other screens. Each radio
 * strip has a paired location strip and pager, and the checked-change and page-scroll listeners
 * keep them in step. Controller tabs can be reordered by drag and drop; each drop is saved as a
 * log in activity preferences and replayed on every rebuild. After a control command, a handler
 * may poll device data until back or destroy stops it.
 */
package com.dalvenix.fruitfarm.monitor;

import Static.Device;
import Static.Permisson;
import Static.PermissonItem;
import Static.PermissonUnit;
import Static.Set;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvenix.fruitfarm.DeviceTypeParams;
import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.monitor.group.GroupDetailAct;
import com.dalvenix.fruitfarm.monitor.group.GroupNewAct;
import com.dalvenix.fruitfarm.set.SetAct;
import com.dalvenix.fruitfarm.sta.PhotoAct;
import com.dalvenix.fruitfarm.sta.RecordAct;
import com.dalvenix.fruitfarm.sta.StaDetailAct;
import com.dalvenix.fruitfarm.sta.StaMainAct;
import com.dalvenix.fruitfarm.sta.StatisticsAct;
import com.lanroza.agriculture.farm.detail.FarmDetailPagerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.DataAsyn;
import net.SocketCon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tc.android.drag.support.ClipData;
import tc.android.drag.support.DragEvent;
import tc.android.drag.support.DragShadowBuilder;
import tc.android.drag.support.DraggableArea;

import unit.Arcs;
import unit.Trans;
import unit.ViewPagerAdapter;

/**
 * Fields such as mContext, mResources, mInflater, mIntent, mPermisson, urlString, urlHashMap and
 * dm are inherited from MainAct. The two listener interfaces serve the back button, the warning
 * icon and the four device-page radio groups.
 */
public class FarmDetailed extends MainAct implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    
    /**
     * Prefix of the preference key that holds controller reorder logs; tmpOrgId is appended, so
     * each organization keeps its own saved order.
     */
    private static final String ctrlerLogs = "sort log for contrl in org";

    /**
     * Sends control commands and turns device and group JSON into Device lists; its callback, set
     * in initView, silently reloads devices and groups after a command.
     */
    DeviceControlOp opDevice;

    /**
     * One-shot static flag: onResume clears it and reloads devices with a progress dialog.
     */
    public static boolean isRefrashDevice = false;

    /**
     * Static; monitorSetClickListener stores the tapped settings layout's id here, which equals
     * the sensor's tab index.
     */
    public static int checkRadioId = 0;

    /**
     * Rebuilt by deviceToGroup: keys are "category-typeMore-type" strings, values are all devices
     * whose typeMore and type match that key.
     */
    public static HashMap<String, ArrayList<Device>> deviceGroupMap;

    /**
     * Maps a display name built from the type and category name strings to the same
     * "category-typeMore-type" key used in deviceGroupMap.
     */
    public static HashMap<String, String> deviceGroupTypes;

    Button backButton;
    LinearLayout dataLayout;
    ImageView dWarnImageView;

    TextView deviceTextView;
    LinearLayout menuLayout;

    RelativeLayout noDataLayout;
    TextView nodataTextView;

    /**
     * Organization id from the "OrgID" extra, defaulting to 0; it filters permissions, is sent
     * with both data requests and suffixes the sort-log key.
     */
    private int tmpOrgId;

    /**
     * Static index of the sensor page last checked; initView resets it to 0 and initAllDeviceView
     * reselects it after each rebuild, so a reload keeps the same panel in view.
     */
    static int position = 0;

    /**
     * Protocol version of the first entry in devices after the latest rebuild; it decides whether
     * the group tab appears and whether polling compares run status.
     */
    int deviceProtoclVersion;
    /**
     * Holds one menu page per controller, indexed like controlDevices and the controlGroup tab
     * ids.
     */
    ViewPager controPager;
    ViewPager sensorPager;
    ViewPager mPager;
    /**
     * Sensor panels in senDevices order; onActivityResult looks up a renamed sensor's panel by the
     * same index.
     */
    ArrayList<View> mList;
    /**
     * Top-level pages of mPager: initAllView adds the device page first (index 0) and
     * initGroupView adds the group page second (index 1).
     */
    ArrayList<View> mMainList;
    public static final String place = "place";
    RadioGroup sensorGroup;
    RadioGroup controlGroup;
    RadioGroup typeLocGroup;
    RadioGroup controlLocGroup;
    RadioGroup mGroup;
    HorizontalScrollView controlRadioView;
    HorizontalScrollView sensorRadioView;
    LinearLayout controlNameLayout;
    DraggableArea area;
    DeviceTypeParams deviceTypeParams;
    /**
     * Passed with each controller command from a menu page; it only collapses the open control
     * menu.
     */
    Device.controlCallBack refrahsBack;

    /**
     * Touching the controller tab strip collapses an open control menu; returning false lets the
     * scroll view still scroll.
     */
    View.OnTouchListener controlListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            controlScrollOp();
            return false;
        }
    };
    /**
     * Maps the checked button to a state code (start 1, stop 0, close 2, anything else 0) and
     * hands it to opDevice.controlOp as the group's tag.
     */
    RadioGroup.OnCheckedChangeListener turnDeviceChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int state;
            if (checkedId == R.id.RadioButtonStart) {
                state = 1;
            } else if (checkedId == R.id.RadioButtonStop) {
                state = 0;
            } else if (checkedId == R.id.RadioButtonClose) {
                state = 2;
            } else {
                state = 0;
            }
            group.setTag(state);
            opDevice.controlOp(group, new Device.controlCallBack() {

                @Override
                public void exe() {
                    controlScrollOp();
                }
            });
        }
    };
    String placeName = "";
    /**
     * The direction indexes record the last tab index that scrolled each strip; starting at -1
     * lets a forward move onto index 0 count as forward.
     */
    int width, directionIndex = -1, directionControlIndex = -1;
    /**
     * Filled in name order by binary-search insertion while parsing, then reordered by the saved
     * drag logs in initControlDevice; a device's index here is its tab id and menu page index.
     */
    ArrayList<Device> controlDevices;
    ArrayList<View> controlList;
    ViewPagerAdapter mAdapter;
    AlertDialog tmpDialog;
    /**
     * Every device parsed from the latest device response, as returned by opDevice.setDeviceData.
     */
    private ArrayList<Device> devices;
    /**
     * Devices shown as sensor pages: sensors, webcams of the camera category and valve
     * controllers, sorted by number and route before display.
     */
    public ArrayList<Device> senDevices;
    ArrayList<Device> groups;
    ListView groupListView;
    ListGroupAdapter gAdapter;

    LinearLayout addGroupLayout;

    /**
     * Sensor and webcam devices keyed by device id; cleared at the start of each device reload.
     */
    @NonNull
    public static final SparseArrayCompat<Device> devicesSensorMap = new SparseArrayCompat<Device>(1);
    /**
     * Cleared at the start of each group reload.
     */
    @NonNull
    public static final SparseArrayCompat<Device> devicesGroupSensorMap = new SparseArrayCompat<Device>(1);

    /**
     * Distinct "category-typeMore-type" keys of the parsed devices; it stays null until the first
     * device response, which makes deviceToGroup do nothing before then.
     */
    HashSet<String> deviceGroupKeys;

    /**
     * Statistics permission for this organization; its isSel result decides whether statistics
     * buttons are shown on sensor panels and controller menus.
     */
    Permisson mPermissonSta;
    View deviceView;
    View groupView;
    int controllerRunState;

    @Override
    protected void UnLine() {
    }

    /**
     * Order matters here: the pager and pages must exist before any callback fills them, and data
     * is requested only after perOp. initControlDevice calls mPermisson.isDeviceToggle, so loading
     * data before perOp would leave mPermisson unset.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.farm_detailed_main);

        isInitWarnView = true;
        // Resetting the static index makes a newly opened screen start on the first sensor, even
        // when an earlier screen left another index.
        position = 0;
        tmpOrgId = getIntent().getIntExtra("OrgID", 0);

        // Runs once a command has been handled: devices and groups are reloaded without a dialog,
        // and MonitorAct is flagged to refresh its own data.
        opDevice = new DeviceControlOp(this, new Device.controlCallBack() {

            @Override
            public void exe() {
                getDeviceData(false);
                getGroupData(false);
                MonitorAct.IS_REFRASH_DATA = true;
            }
        });
        refrahsBack = new Device.controlCallBack() {

            @Override
            public void exe() {
                controlScrollOp();
            }
        };

        // initPageAndGroup creates mMainList and mAdapter, so it must run before initAllView and
        // initGroupView add their pages and notify the adapter.
        initPageAndGroup();
        initAllView();
        initGroupView();

        // windowWidth is read in initAllDeviceView, where long values get a smaller text size on
        // displays narrower than 480 px.
        windowWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        placeName = mIntent.getStringExtra(place);
        setTitle(placeName);

        deviceTypeParams = new DeviceTypeParams(mContext);
        // If monitor permissions are not cached yet, they are fetched first and the screen
        // continues in the callback; otherwise it continues at once.
        if (MainMenuAct.permissonItemsMonitor == null) {
            PermissonUnit permissonUnit = new PermissonUnit(mContext);
            permissonUnit.getMonitorPer(new PermissonUnit.CallBack() {
                @Override
                public void exe() {
                    perOp();
                    getData();
                }
            });
        } else {
            perOp();
            getData();
        }
    }

    String[] val;

    /**
     * Binds the device/group filter and the top pager both ways: checking a button selects page 0
     * or 1, and a settled swipe checks the matching button.
     */
    private void initPageAndGroup() {
        mMainList = new ArrayList<View>();
        mGroup = (RadioGroup) findViewById(R.id.RadioGroupFilter);
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.RadioButtonDevice) {
                    mPager.setCurrentItem(0);
                } else if (checkedId == R.id.RadioButtonGroup) {
                    mPager.setCurrentItem(1);
                }
            }
        });

        mPager = (ViewPager) findViewById(R.id.ViewPagerFarm);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Syncing only at SCROLL_STATE_IDLE keeps the buttons from flickering while a
                // swipe passes over pages.
                if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                    switch (mPager.getCurrentItem()) {
                        case 0:
                            mGroup.check(R.id.RadioButtonDevice);
                            break;
                        case 1:
                            mGroup.check(R.id.RadioButtonGroup);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });

        mAdapter = new ViewPagerAdapter(mMainList);
        mPager.setAdapter(mAdapter);

    }

    /**
     * Runs for every touch before any child sees it, so mPager's ancestors never take over the
     * gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mPager.requestDisallowInterceptTouchEvent(true);// 通知父及父父。。。类等不要拦截触摸事件
        return super.dispatchTouchEvent(ev);
    }

    View.OnClickListener controlOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            controlOp(v);
        }

    };

    View.OnClickListener controlSetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            menuSet(v);
        }

    };
    /**
     * Tapping a controller tab checks it in both strips, then opens the menu pager if it was
     * closed or closes it if it was open.
     */
    View.OnClickListener controlRadioClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            controlSelOp(v.getId());
            controlMenuOp();
        }

    };
    View.OnClickListener controlStaClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            menuSta(v);
        }

    };

    /**
     * Opens a group's detail screen with an "intent_index" of "typeMore-type". Controller groups
     * also carry the sensor list. The screen is started through
     * startActivityForResultByFlagToReflash so that ReflashOp can update the row when it returns.
     */
    ListView.OnItemClickListener groupClickListener = new ListView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            Device device = (Device) arg0.getAdapter().getItem(arg2);
            Intent intent = new Intent(getBaseContext(), GroupDetailAct.class);
            intent.putExtra("intent_index", device.getDeviceTypeMore() + "-" + device.getDeviceType());
            intent.putExtra("group_flag", true);
            intent.putExtra("PERMISSON", mPermisson);
            intent.putExtra("Device", device);
            if (device.getDeviceCategory() == Device.Control.CONTROL_CATEGORY) {
                intent.putExtra("Devices", senDevices);
            }
            startActivityForResultByFlagToReflash(intent);
        }
    };
    /**
     * One-shot static flag: onResume clears it and reloads groups with a progress dialog.
     */
    public static boolean isRefrashGroup = false;

    /**
     * Builds the group page and appends it to mMainList; because initAllView ran first, this page
     * sits at index 1.
     */
    void initGroupView() {
        groupView = mInflater.inflate(R.layout.farm_detailed_group, null);

        addGroupLayout = (LinearLayout) groupView.findViewById(R.id.LinearLayoutAddGroup);
        groupListView = (ListView) groupView.findViewById(R.id.listViewGroup);
        groupListView.setOnItemClickListener(groupClickListener);
        // A transparent selector and clearnListSelector keep rows from showing a highlight when
        // tapped.
        groupListView.setSelector(new ColorDrawable(mResources.getColor(R.color.transparent)));
        clearnListSelector(groupListView);
        mMainList.add(groupView);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Passes the full devices list under "Device" and the sensor list under "Devices" to the
     * new-group screen.
     */
    public void AddGroup(View v) {
        Intent intent = new Intent(this, GroupNewAct.class);
        intent.putExtra("Device", devices);
        intent.putExtra("PERMISSON", mPermisson);
        intent.putExtra("Devices", senDevices);
        intent.putExtra("group_flag", true);
        startActivity(intent);
    }

    /**
     * Builds the device page, finds all of its views and registers the listeners; the radio strips
     * stay empty until the first device response.
     */
    private void initAllView() {
        findViewById(R.id.toListLayout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
									// Reuses this activity's intent, so the pager screen receives
									// the same extras, then finishes this screen so it is not left
									// on the back stack.
									startActivity(getIntent().setClass(mContext,FarmDetailPagerActivity.class));
									finish();
            }
        });
        dWarnImageView = (ImageView) findViewById(R.id.imageViewWarnDevice);
        dWarnImageView.setOnClickListener(this);
        // mPager is passed so the layout gets matching layout params, and false keeps it
        // unattached; the ViewPagerAdapter attaches it.
        deviceView = mInflater.inflate(R.layout.farm_detailed, mPager, false);
        area = (DraggableArea) deviceView.findViewById(R.id.draggable);
        backButton = (Button) deviceView.findViewById(R.id.buttonBack);
        backButton.setOnClickListener(this);
        noDataLayout = (RelativeLayout) deviceView.findViewById(R.id.Nodata);
        nodataTextView = (TextView) deviceView.findViewById(R.id.textViewNoData);
        dataLayout = (LinearLayout) deviceView.findViewById(R.id.linearLayoutData);
        controlRadioView = (HorizontalScrollView) deviceView.findViewById(R.id.radioHorizontalScrollViewControl);
        controlRadioView.setOnTouchListener(controlListener);
        menuLayout = (LinearLayout) deviceView.findViewById(R.id.RelativeLayoutMenu);
        controlGroup = (RadioGroup) deviceView.findViewById(R.id.RadioGroupControl);
        controPager = (ViewPager) deviceView.findViewById(R.id.farm_pagerMenu);
        controlNameLayout = (LinearLayout) deviceView.findViewById(R.id.opLinearLayout);
        controlLocGroup = (RadioGroup) deviceView.findViewById(R.id.RadioGroupControlLocation);
        controlLocGroup.setOnCheckedChangeListener(this);
        controlGroup.setOnCheckedChangeListener(this);
        sensorGroup = (RadioGroup) deviceView.findViewById(R.id.RadioGroupType);
        sensorPager = (ViewPager) deviceView.findViewById(R.id.farm_pager);
        typeLocGroup = (RadioGroup) deviceView.findViewById(R.id.RadioGroupTypeLocation);
        sensorGroup.setOnCheckedChangeListener(this);
        typeLocGroup.setOnCheckedChangeListener(this);
        sensorRadioView = (HorizontalScrollView) deviceView.findViewById(R.id.radioHorizontalScrollView);
        // The display metrics filled here give the screen width used to size controller and sensor
        // tabs.
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Added first, so the device page is index 0 of mPager, matching the device radio button.
        mMainList.add(deviceView);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Keeps only the permission items of this organization from the cached monitor and statistics
     * lists.
     */
    private void perOp() {
        mPermissonItems = new ArrayList<PermissonItem>();
        if (MainMenuAct.permissonItemsMonitor != null) {
            if (MainMenuAct.permissonItemsMonitor != null)
                for (PermissonItem item : MainMenuAct.permissonItemsMonitor) {
                    if (item.getOrgId() == tmpOrgId) {
                        mPermissonItems.add(item);
                    }
                }
        }
        // With no cached monitor list, mPermissonItems stays empty and mPermisson is built from
        // that empty list.
        mPermisson = new Permisson(mPermissonItems);
        ArrayList<PermissonItem> staPermissonItems = new ArrayList<PermissonItem>();
        if (MainMenuAct.permissonItemsSta != null) {
            for (PermissonItem item : MainMenuAct.permissonItemsSta) {
                if (item.getOrgId() == tmpOrgId) {
                    staPermissonItems.add(item);

                }

            }
            // Without a cached statistics list, the no-argument Permisson constructor is used
            // instead.
            mPermissonSta = new Permisson(staPermissonItems);
        } else {
            mPermissonSta = new Permisson();
        }
    }

    /**
     * Forwards each base-class result string and its flag to opDevice.controlOp.
     */
    @Override
    protected void valFinish(String res, boolean isShow, int flag) {
        opDevice.controlOp(res, flag);
    }

    /**
     * Devices are loaded with a progress dialog and groups without one, so the first load shows a
     * single dialog.
     */
    @Override
    protected void getData() {
        super.getData();
        getDeviceData(true);
        getGroupData(false);
    }

    /**
     * Puts the group endpoint and OrgID into the inherited urlString and urlHashMap; the flag
     * picks the dialog request or the silent request with its own finish state.
     */
    void getGroupData(boolean isShowDialog) {
        urlString = "http://203.0.113.10:8003/DeviceSettingService.svc/GetDeviceGroup";
        urlHashMap.put("OrgID", tmpOrgId);
        if (isShowDialog) {
            getOtherData1(urlString, urlHashMap);
        } else {
            exGetHandleData(urlString, urlHashMap, OTHER_STATE_FINISH_1_NO_SHOW_DIALOG);
        }

    }

    /**
     * IsGroup 0 goes with the OrgID; as with groups, the flag picks a request with a dialog or a
     * silent one.
     */
    void getDeviceData(boolean isShowDialog) {
        urlString = "http://203.0.113.10:8003/DeviceInfoService.svc/GetDevicesByOrgID";
        urlHashMap.put("OrgID", tmpOrgId);
        urlHashMap.put("IsGroup", 0);
        if (isShowDialog) {
            getOtherData(urlString, urlHashMap);
        } else {
            exGetHandleData(urlString, urlHashMap, OTHER_STATE_FINISH_NO_SHOW_DIALOG);
        }

    }

    /**
     * Each refresh flag is cleared before reloading, so a later resume does not reload again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isRefrashDevice) {
            isRefrashDevice = false;
            getDeviceData(true);
        } else {
            toggleRealtimePreview();
        }
        if (isRefrashGroup) {
            isRefrashGroup = false;
            getGroupData(true);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonBack:
                FarmDetailed.this.onBackPressed();
                break;
            case R.id.imageViewWarnDevice:
                // The warning screen gets every extra of mIntent plus the current title under
                // "TITLE".
                mIntent.putExtra("TITLE", titleTextView.getText().toString());
                startActivity(new Intent(this, WarningAct.class).putExtras(mIntent));
                break;
        }

    }

	/**
	 * Remembers the tapped device so the rebuild after the reload can compare its run status, and
	 * sets isExeRe so that rebuild decides whether to poll.
	 */
	private void controlOp(View v) {
		controlLastDevice = (Device) v.getTag(R.id.tag_first);
		opDevice.controlOp(v, refrahsBack);
		isExeRe = true;
	}

    Device controlLastDevice;

    /**
     * Camera devices open the photo screen with the place name; all others open the record screen.
     * Both get the device name, id and type 0, and the control menu collapses afterwards.
     */
    private void menuSta(View v) {
        Intent intent = new Intent();
        Device device = (Device) v.getTag();
        int deviceId = device.getDeviceID();
        int cate = device.getDeviceCategory();
        String name = device.getDeviceName();
        if (cate == Device.Control.CAMERE_CATEGORY) {
            intent.setClass(mContext, PhotoAct.class);
            intent.putExtra("Name", placeName);
        } else {
            intent.setClass(mContext, RecordAct.class);
        }
        intent.putExtra(StaMainAct.SENSOR_TYPE, name);
        intent.putExtra("DeviceID", deviceId);
        intent.putExtra(StaMainAct.TYPE, 0);
        startActivity(intent);
        controlScrollOp();
    }

    private void menuSet(View v) {
        Device device = (Device) v.getTag();
        Intent intent = new Intent(mContext, SetAct.class);
        intentDeviceOp(device, intent);
        controlScrollOp();
    }

    /**
     * Controllers also get the sensor list and start for a result, so ReflashOp can refresh their
     * tab; other devices start their screen without a result.
     */
    void intentDeviceOp(Device device, Intent intent) {
        intent.putExtra("Device", device);
        intent.putExtra("PERMISSON", mPermisson);
        if (device.getDeviceCategory() == Device.Control.CONTROL_CATEGORY) {
            intent.putExtra("Devices", senDevices);
            startActivityForResultByFlagToReflash(intent);
        } else
            startActivity(intent);
    }

    /**
     * Rebuilds the controller tabs, location dots, name row and menu pages from controlDevices. It
     * runs on each device rebuild, after a saved drop, after a rename and from ReflashOp. Every
     * view is created again, so checked states are reset as well.
     */
    private void initControlDevice() {
        int controlSize;
        LinearLayout.LayoutParams opParams;
        ImageView togButton;
        Button closeButton;
        Button stopButton;
        Button openButton;
        controlList = new ArrayList<View>();
        // Clearing the checked id before removing children keeps the groups from holding an id of
        // a removed button.
        if (controlGroup.getChildCount() > 0) {
            controlGroup.check(-1);
            controlLocGroup.check(-1);
            controlGroup.removeAllViews();
            controlLocGroup.removeAllViews();
            controlNameLayout.removeAllViews();
        }
        controlSize = controlDevices.size();
        // More than three controllers give each tab a quarter of the screen and the strip scrolls;
        // one to three split the width evenly. For example, 1080 px with 2 controllers gives 540
        // px minus GetPX(1) per tab.
        if (controlDevices.size() > 0) {
            if (controlSize > 3) {
                menuWidth = dm.widthPixels / 4;
                opParams = new LinearLayout.LayoutParams(dm.widthPixels / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                menuWidth = dm.widthPixels / controlSize;
                opParams = getAvgParams(controlSize, false);
            }
        } else {
            menuWidth = dm.widthPixels;
            opParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // Saved drag logs are replayed before the loop, so tab ids, menu pages and drag lookups
        // all follow the sorted order.
        if (controlSize > 0) {
            sortControlDevices();
            // The helper is tied to this organization's log key; listOfDevices returns the current
            // controlDevices, and a saved drop rebuilds this strip.
            final DevicesDragAndDropHelper controlDevicesDragAndDropHelper = new DevicesDragAndDropHelper(ctrlerLogs + tmpOrgId) {
                @Override
                protected List<Device> listOfDevices() {
                    return controlDevices;
                }

                @Override
                protected void updateUI() {
                    initControlDevice();
                }
            };
            View menuView;
            togButton = null;
            openButton = null;
            stopButton = null;
            closeButton = null;
            for (int i = 0; i < controlSize; i++) {
				Device device = controlDevices.get(i);
				if (Device.IsTurnDevice(device)) {
					menuView = getLayoutInflater().inflate(R.layout.farm_detail_menu_turn, null);
				} else {
					menuView = getLayoutInflater().inflate(R.layout.farm_detail_menu_new, null);
				}

                // Each menu page is 100 dp tall, converted to pixels with Trans.GetPX.
                menuViewHeight = Trans.GetPX(100.0, mContext);
                menuViewWidth = menuView.getWidth();
                TextView nameTextView = (TextView) menuView.findViewById(R.id.textViewName);
                LinearLayout staLayout = (LinearLayout) menuView.findViewById(R.id.Sta);
                staLayout.setOnClickListener(controlStaClickListener);
                LinearLayout setLayout = (LinearLayout) menuView.findViewById(R.id.Set);
                setLayout.setOnClickListener(controlSetClickListener);
                ImageView changeNameView = (ImageView) menuView.findViewById(R.id.imageViewChangeName);
                // A tag_first of 1 marks the rename icon of a controller; sensor name views carry
                // 0 instead.
                changeNameView.setTag(R.id.tag_first, 1);
                changeNameView.setOnClickListener(changeNameClickListener);
                // Turn devices get three command buttons, each tagged with the device; other
                // controllers get one toggle image tagged with the device in tag_first and the run
                // status as its plain tag.
                if (Device.IsTurnDevice(device)) {
                    openButton = (Button) menuView.findViewById(R.id.ButtonStart);
                    stopButton = (Button) menuView.findViewById(R.id.ButtonStop);
                    closeButton = (Button) menuView.findViewById(R.id.ButtonClose);
                    openButton.setTag(R.id.tag_first, device);
                    stopButton.setTag(R.id.tag_first, device);
                    closeButton.setTag(R.id.tag_first, device);
                    openButton.setOnClickListener(controlOpClickListener);
                    stopButton.setOnClickListener(controlOpClickListener);
                    closeButton.setOnClickListener(controlOpClickListener);
                } else {
                    togButton = (ImageView) menuView.findViewById(R.id.buttonToggleOp);
                    togButton.setOnClickListener(controlOpClickListener);
                    togButton.setTag(R.id.tag_first, device);
                    togButton.setTag(device.getRunStatus());
                }
                staLayout.setTag(device);
                setLayout.setTag(device);
                changeNameView.setTag(device);
                nameTextView.setText(device.getDeviceName());
				// With toggle permission, a disconnected device (contact 0) shows the disconnect
				// icon. A controller shows on or off and its tag becomes the opposite run status,
				// so running (1) stores 0. Other categories show the camera icon; without
				// permission the toggle is hidden.
				if (!Device.IsTurnDevice(device) && togButton != null) {
                    if (mPermisson.isDeviceToggle()) {
                        if (device.getContactStatus() == 0) {
                            togButton.setImageResource(R.drawable.ic_device_disconnect);
                        } else {
                            togButton.setEnabled(true);
                            if (device.getDeviceCategory() == Device.Control.CONTROL_CATEGORY) {
                                if (device.getRunStatus() == 1) { // on
                                    togButton.setImageResource(R.drawable.switch_device_on);
                                    togButton.setTag(0);
								} else {
									togButton.setImageResource(R.drawable.switch_device_off);
                                    togButton.setTag(1);
                                }
                            } else {
                                togButton.setImageResource(R.drawable.camera_enter_select);
                            }
                        }
                        togButton.setVisibility(View.VISIBLE);
                    } else
                        togButton.setVisibility(View.GONE);
                }
                // The three command buttons are shown or hidden together, depending only on toggle
                // permission.
                if (Device.IsTurnDevice(device) && closeButton != null && openButton != null && stopButton != null) {
                    if (mPermisson.isDeviceToggle()) {
                        openButton.setVisibility(View.VISIBLE);
                        stopButton.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                    } else {
                        openButton.setVisibility(View.GONE);
                        stopButton.setVisibility(View.GONE);
                        closeButton.setVisibility(View.GONE);
                    }
                }
                // The settings entry appears only for protocol versions that IsShowView accepts,
                // and the statistics entry only with statistics permission; when both appear they
                // get paired left and right backgrounds.
                if (Device.IsShowView(device.getProtocolVersion()))
                    setLayout.setVisibility(View.VISIBLE);
                else {
                    setLayout.setVisibility(View.GONE);
                }
                if (mPermissonSta.isSel()) {
                    staLayout.setVisibility(View.VISIBLE);
                } else {
                    staLayout.setVisibility(View.GONE);
                }
                if (mPermissonSta.isSel() && Device.IsShowView(device.getProtocolVersion())) {
                    setLayout.setBackgroundResource(R.drawable.btn_combo_detail_right_seletor);

                    staLayout.setBackgroundResource(R.drawable.btn_combo_detail_left_seletor);
                }

                // Each controller gets three views sized by the same params, so tab, location dot
                // and name column line up. The tab and the dot both use id i, which
                // onCheckedChanged turns into a page index.
                RadioButton locationButton = new RadioButton(this);
                locationButton.setButtonDrawable(mResources.getDrawable(R.drawable.f_loc_control_menu_select));
                locationButton.setId(i);
                RadioButton tmpButton = new RadioButton(this);
                TextView dNameTextView = new TextView(this);
                dNameTextView.setId(R.id.DeviceTextView);
                dNameTextView.setTextSize(14);
                dNameTextView.setTextColor(mResources.getColor(R.color.otherSubTextColor));
                dNameTextView.setSingleLine(true);
                dNameTextView.setEllipsize(TextUtils.TruncateAt.END);
                dNameTextView.setText(device.getDeviceName());
                tmpButton.setId(i);
                tmpButton.setOnClickListener(controlRadioClickListener);
                deviceTypeParams.FarmDetailControlBg(tmpButton, device);
                controlGroup.addView(tmpButton, opParams);
                controlLocGroup.addView(locationButton, opParams);
                controlNameLayout.addView(dNameTextView, opParams);
                controlList.add(menuView);
                // The tab is both drop target and long-press drag source for the same helper,
                // which looks up devices by tab id in controlDevices.
                area.setOnDragListener(tmpButton, controlDevicesDragAndDropHelper);
                tmpButton.setOnLongClickListener(controlDevicesDragAndDropHelper);

                // Polling is decided only after a command. For a protocol without IsShowView,
                // matching the tapped device sets isTmpExeRe to whether its run status is
                // unchanged; otherwise the last value is kept. For example, a pump tapped at
                // status 0 that still reports 0 starts polling; once it reports 1, polling stops.
                if (isExeRe) {
					if (!Device.IsShowView(deviceProtoclVersion) && controlLastDevice != null
							&& controlLastDevice.getDeviceID() == device.getDeviceID()) {
						isTmpExeRe = (controlLastDevice.getRunStatus() == device.getRunStatus());
					}
                    if (isTmpExeRe) {
                        startReGetData();
                    } else {
                        stopReGetData();
                    }
                }
            }
            // After a command, the first controller whose typeMore matches opDevice's current
            // device is checked in both strips.
            if (opDevice.getOpDevice() != null) {
                int firstType = opDevice.getOpDevice().getDeviceTypeMore();
                for (int i = 0; i < controlSize; i++) {
                    if (controlDevices.get(i).getDeviceTypeMore() == firstType) {
                        controlGroup.check(i);
                        controlLocGroup.check(i);
                        break;
                    }
                }
            }
            // When the menu pager settles, both strips are checked at the new page and the tab
            // strip scrolls to keep it in view.
            controPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {
                    if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                        int index = controPager.getCurrentItem();
                        controlSelOp(index);
                        scrollControlTo(index);
                    }

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                }
            });
            // A fresh adapter is made on each rebuild; the local name shadows the mAdapter field,
            // which stays bound to mPager.
            ViewPagerAdapter mAdapter = new ViewPagerAdapter(controlList);
            controPager.setAdapter(mAdapter);
            controlGroup.check(0);
            controlLocGroup.check(0);
            // INVISIBLE rather than GONE keeps the strip's space in the layout when there are no
            // controllers.
            controlRadioView.setVisibility(View.VISIBLE);
        } else {
            controlRadioView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses the same org-specific key that the drag helper writes to.
     */
    private void sortControlDevices() {
        sortDevices(controlDevices, ctrlerLogs + tmpOrgId);
    }

    // Replays the saved reorder logs ([source id, target id, offset]) on the list and keeps only the ones that still apply.
    private void sortDevices(List<Device> devices, @NonNull String keyForLogs) {
        // Logs are stored as a JSON array of [source id, target id, offset] arrays; an unparsable
        // value is reset to "[]" and the list stays in its current order.
        String sort = getPreferences(MODE_PRIVATE).getString(keyForLogs, "[]");
        JSONArray sortLogs;
        try {
            sortLogs = new JSONArray(sort);
        } catch (JSONException e) {
            getPreferences(MODE_PRIVATE).edit().putString(keyForLogs, "[]").commit();
            Log.e(TAG, "failed to load sort logs from activity preference:" + "保存的排序记录的格式错了." + "(" + sort + ")", e);
            return;
        }
        // An empty log array changes nothing and leaves the stored value as it is.
        if (sortLogs.length() < 1) {
            return;
        }
        List<JSONArray> validSortLogs = new ArrayList<JSONArray>(sortLogs.length());
        // One pass finds the positions of both ids and stops once both are found.
        for (int i = 0; i < sortLogs.length(); ++i) {
            try {
                JSONArray log = sortLogs.getJSONArray(i);
                int srcIndex = -1, dstIndex = -1;
                for (int j = 0; j < devices.size(); ++j) {
                    int id = devices.get(j).getDeviceID();
                    if (id == log.getInt(0)) {
                        srcIndex = j;
                        if (dstIndex < 0)
                            continue;
                        else
                            break;
                    }
                    if (id == log.getInt(1)) {
                        dstIndex = j;
                        if (srcIndex < 0)
                            continue;
                        else
                            break;
                    }
                }
                // A log naming a device no longer in the list is dropped from the saved logs.
                if (srcIndex < 0 || dstIndex < 0)
                    continue;
                // Offset 0 means "before the target" and 1 means "after the target", as written by
                // performDrop.
                int offset = log.getInt(2);
                // When the target is later in the list, the copy is inserted first and the
                // original removed after, which shifts the target left by one. For [A,B,C] and log
                // (A,C,1): insert at 3 gives [A,B,C,A], removing 0 gives [B,C,A]. Log (A,B,0) is
                // skipped, because 1+0-1 equals 0 and A is already before B.
                if (dstIndex > srcIndex) {
                    if (dstIndex + offset - 1 == srcIndex) {
                        continue;
                    }
                    devices.add(dstIndex + offset, devices.get(srcIndex));
                    devices.remove(srcIndex);
                } else {
                    if (dstIndex + offset == srcIndex) {
                        continue;
                    }
                    devices.add(dstIndex + offset, devices.remove(srcIndex));
                }
                // At most as many logs as devices are kept; with 3 devices, a fourth valid log
                // pushes out the oldest.
                if (validSortLogs.size() >= devices.size()) {
                    validSortLogs.remove(0);
                }
                // Only logs that moved something are kept, so drops that changed nothing are
                // pruned when the list is saved below.
                validSortLogs.add(log);
            } catch (Exception e) {
                Log.e(TAG, "failed to process sort log" + sortLogs.opt(i), e);
            }
        }
        // Overwrites the stored logs with the pruned list even when nothing moved.
        if (!getPreferences(MODE_PRIVATE).edit().putString(keyForLogs, new JSONArray(validSortLogs).toString()).commit()) {
            Log.e(TAG, "failed to save valid sort logs" + validSortLogs);
        }
    }

    /**
     * Toggles the menu pager and its location dots together; controlScrollOp is the close-only
     * form.
     */
    private void controlMenuOp() {
        if (controPager.getVisibility() == View.VISIBLE) {
            controPager.setVisibility(View.GONE);
            controlLocGroup.setVisibility(View.GONE);
        } else {
            controPager.setVisibility(View.VISIBLE);
            controlLocGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The index must be an existing tab index; both strips are checked so tab and dot stay in
     * step.
     */
    private void controlSelOp(int index) {
        RadioButton child = (RadioButton) controlGroup.getChildAt(index);
        child.setChecked(true);
        RadioButton childLocTmp = (RadioButton) controlLocGroup.getChildAt(index);
        childLocTmp.setChecked(true);
    }

    /**
     * Reads the result code and text from "Status" and "StatusText", or from "Flag" and "Error"
     * when Status is null. A null response counts as 0 with the network error text.
     */
    @Override
    protected void stateFinish(JSONObject jsonObject) {
        int result;
        super.stateFinish(jsonObject);
        final String message;
        // The message is shown as a toast whatever the result.
        if (jsonObject == null) {
            result = 0;
            message = getString(com.dalvenix.fruitfarm.R.string.netError);
        } else if (jsonObject.isNull("Status")) {
            result = jsonObject.optInt("Flag");
            message = jsonObject.optString("Error");
        } else {
            result = jsonObject.optInt("Status");
            message = jsonObject.optString("StatusText");
        }

                showToast(message);
        // On code 115 or 1, devices are reloaded silently after a 3-second wait on a background
        // thread.
        if (result == 115 || result == 1)
        {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                        getDeviceData(false);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }).start();
        }
    }

    /**
     * Divides the screen width by size and subtracts GetPX(size - 1); with 1080 px and 5 tabs each
     * gets 216 px minus GetPX(4). The flag adds 10 of those units on each side.
     */
    private LinearLayout.LayoutParams getAvgParams(int size, boolean isSetMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels / size - Trans.GetPX(size - 1, mContext),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isSetMargin) {
            params.setMargins(Trans.GetPX(10.0, mContext), 0, Trans.GetPX(10.0, mContext), 0);
        }
        return params;
    }

    /**
     * Maps each of eight direction labels to a multiple of 45 degrees, from 0 up to 315; an
     * unmatched label leaves 0, so the text is not turned.
     */
    private void initDegress(String val, TextView pDetailTextView) {
        float degress = 0;
        float perDegress = 45;
        if (val.equals("东风")) {
            degress = perDegress * 2;
        } else if (val.equals("东北")) {
            degress = perDegress;
        } else if (val.equals("北风")) {
            degress = 0;
        } else if (val.equals("西北")) {
            degress = perDegress * 7;
        } else if (val.equals("西风")) {
            degress = perDegress * 6;
        } else if (val.equals("西南")) {
            degress = perDegress * 5;
        } else if (val.equals("南风")) {
            degress = perDegress * 4;
        } else if (val.equals("东南")) {
            degress = perDegress * 3;
        }
        AniRotateImage(degress, pDetailTextView);
    }

    /**
     * The start and end angles are equal, so there is no visible motion; setFillAfter keeps the
     * text turned by fDegress after the 300 ms animation.
     */
    private void AniRotateImage(float fDegress, TextView pDetailTextView) {
        // 旋转动画
        RotateAnimation myAni = new RotateAnimation(fDegress, fDegress, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        myAni.setDuration(300);
        // Without fill-after, the view would snap back to 0 degrees when the animation ends.
        myAni.setFillAfter(true);
        pDetailTextView.startAnimation(myAni);
    }

    /**
     * Fetches the device's settings in the background, then configures and redraws the dial with
     * range, unit, current value and warning marks. setLinearLayout is passed in but not used
     * here.
     */
    private void setPanal(final float showVal, final Arcs arcs, LinearLayout setLinearLayout, final String unit, final Device pDevice) {
        new AsyncTask<Object, Void, String>() {
            Device tmpDevice;
            float speedInc = 0;
            JSONObject valObject;
            JSONObject jsonObject;

            @Override
            protected void onPreExecute() {
                // The device is copied in onPreExecute, on the UI thread, before the request
                // starts.
                tmpDevice = pDevice;
            }

            @Override
            protected String doInBackground(Object... params) {
                String url = "http://203.0.113.10:8003/DeviceSettingService.svc/GetDeviceSettings";
                HashMap<String, Object> map = new HashMap<String, Object>();

                map.put("DeviceID", params[0].toString());
                SocketCon scon = new SocketCon();
                String res = scon.getData(url, map);
                return res;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    // A null result makes the JSONObject constructor throw; that exception is
                    // caught below and shows the network error toast.
                    jsonObject = new JSONObject(result);
                    JSONArray setDataArray = jsonObject.getJSONArray("Items");
                    ArrayList<Set> warnList = new ArrayList<Set>();
                    double tmpVal;
                    JSONObject jsonObj;
                    if (setDataArray.length() > 0) {
                        for (int i = 0; i < setDataArray.length(); i++) {
                            jsonObj = (JSONObject) setDataArray.opt(i);
                            // Only settings with EnableStatus 1 contribute marks; each detail item
                            // becomes one mark.
                            if (jsonObj.getInt("EnableStatus") == 1) {
                                JSONArray detailArray = jsonObj.getJSONObject("Detail").getJSONArray("Items");
                                for (int j = 0; j < detailArray.length(); j++) {
                                    JSONObject detailJsonObject = detailArray.optJSONObject(j);
                                    Set set = new Set();
                                    tmpVal = detailJsonObject.getDouble("PropertyValue");
                                    // The mark is shifted by the device minimum to match the
                                    // dial's zero-based scale; with minimum -20 and threshold 30,
                                    // pVal is 50, while showVal keeps 30 for the label.
                                    set.setpVal(tmpVal - tmpDevice.getMinVal());
                                    set.setShowVal(tmpVal);
                                    set.setOperator(detailJsonObject.getString("Operator"));
                                    warnList.add(set);
                                }
                            }
                        }
                    }
                    // The dial step is a tenth of the shown value, so 42 gives 4.2.
                    speedInc = showVal / 10;

                    arcs.setUnit(unit);
                    arcs.setmSpeedMax(tmpDevice.getMaxVal());
                    arcs.setmSpeedMin(tmpDevice.getMinVal());
                    arcs.setmCurrentSpeedValue(showVal);
                    arcs.setWarnList(warnList);
                    arcs.setSPEED_VALUES_INC(speedInc);
                    arcs.invalidate();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    showToast(mResources.getString(R.string.netError));
                }
            }
        }.execute(pDevice.getDeviceID());
    }

    /**
     * Rebuilds the sensor tabs, location dots and panels from senDevices, and rebuilds the
     * controllers too, whenever the device list is non-empty; an empty list shows the no-data
     * view.
     */
    private void initAllDeviceView() {
        mList = new ArrayList<View>();
        // Clearing the checked ids before removing children leaves position untouched, because
        // onCheckedChanged ignores -1.
        if (sensorGroup.getChildCount() > 0) {
            sensorGroup.check(-1);
            typeLocGroup.check(-1);
            sensorGroup.removeAllViews();
            typeLocGroup.removeAllViews();
        }
        // Controllers are rebuilt here too, so a device reload always refreshes both strips.
        if (devices.size() > 0) {
            int i = 0;
            // Only the first device's protocol version is recorded; it is used for polling and for
            // the group tab.
            deviceProtoclVersion = devices.get(0).getProtocolVersion();
            initControlDevice();
            View centerView;
            ImageView typeImageView;
            TextView deTextView;
            LinearLayout sensorLinearLayout;
            LinearLayout setLinearLayout;
            LinearLayout staLinearLayout;
            Arcs arcs;
            RadioButton sensorButton, locationButton;
            TextView sensorTextView;
            final ArrayList<ImageView> typeList = new ArrayList<ImageView>();
            final ArrayList<TextView> deTextViewsList = new ArrayList<TextView>();
            float val = 0;
            int type;
            Device preDevice = null;
            Device opDevice;
            // Sensor tabs are always a fifth of the screen wide, so more than five sensors make
            // the strip scroll.
            LinearLayout.LayoutParams params = getAvgParams(5, false);
            boolean isRader;
            if (devices.size() > 0) {
                // Both lists are sorted by number, then by route number, before tab ids are given
                // out.
                Collections.sort(devices, senSorCom);
                Collections.sort(senDevices, senSorCom);
                ArrayList<Boolean> dividLocations = new ArrayList<Boolean>();
                boolean isShowDivid = false;
                // i counts sensors; the same value becomes the tab id, the dot id, the layout id
                // and the panel's index in mList.
                for (Iterator<Device> iterator = senDevices.iterator(); iterator.hasNext(); i++) {
                    opDevice = iterator.next();
                    type = opDevice.getDeviceType();
                    isRader = false;
                    // Wind radar, webcam and plain sensors each inflate their own panel layout.
                    if (opDevice.getDeviceType() == Device.Sensor.WIND_ORA) {
                        centerView = getLayoutInflater().inflate(R.layout.farm_detailed_center_radar, null);
                        isRader = true;
                    } else if (type == Device.Sensor.WEBCAM) {
                        centerView = getLayoutInflater().inflate(R.layout.farm_detailed_center_webcam, null);
                        centerView.setId(i);
                    } else {
                        centerView = getLayoutInflater().inflate(R.layout.farm_detailed_center, null);

                    }
                    typeImageView = (ImageView) centerView.findViewById(R.id.imageViewType);
                    deTextView = (TextView) centerView.findViewById(R.id.textViewDetailed);
                    sensorLinearLayout = (LinearLayout) centerView.findViewById(R.id.Device);
                    sensorTextView = (TextView) centerView.findViewById(R.id.DeviceTextView);
                    sensorLinearLayout.setId(i);
                    setLinearLayout = (LinearLayout) centerView.findViewById(R.id.Set);
                    staLinearLayout = (LinearLayout) centerView.findViewById(R.id.Sta);
                    arcs = (Arcs) centerView.findViewById(R.id.arc);
                    // Only the panel at the saved position gets its highlighted background now;
                    // the others get it when the pager settles on them.
                    if (i == position) {
                        deviceTypeParams.setFarmDetailBg(deTextView, typeImageView, opDevice);
                    }
                    typeList.add(typeImageView);
                    sensorButton = new RadioButton(this);
                    sensorButton.setId(i);
                    sensorButton.setGravity(Gravity.CENTER_HORIZONTAL);
                    locationButton = new RadioButton(this);
                    locationButton.setButtonDrawable(mResources.getDrawable(R.drawable.f_loc_menu_select));
                    locationButton.setGravity(Gravity.CENTER_HORIZONTAL);
                    locationButton.setId(i);
                    deviceTypeParams.setRadioBg(sensorButton, opDevice);
                    sensorButton.setTag(type);
                    // The entry at i-1 of the full devices list is compared with this sensor. A
                    // different number after a sensor-category device puts a divider background on
                    // the tab, and the flag stays set until i is 0 again.
                    if (i - 1 >= 0)
                        preDevice = devices.get(i - 1);
                    else
                        preDevice = null;
                    if (preDevice != null) {
                        if (!(preDevice.getNumber() == opDevice.getNumber()))
                            if (preDevice.getDeviceCategory() == Device.Sensor.CATEGORY) {
                                sensorButton.setBackgroundResource(R.drawable.divide_v_monitor);
                                isShowDivid = true;
                            }
                    } else {
                        isShowDivid = false;
                    }
                    dividLocations.add(isShowDivid);
                    sensorGroup.addView(sensorButton, params);
                    typeLocGroup.addView(locationButton, params);
                    // The value view carries the device id as its view id, the table id as its tag
                    // and the sensor index in tag_first.
                    deTextView.setId(opDevice.getDeviceID());
                    deTextView.setTag(DeviceTypeParams.getTableId(type));
                    deTextView.setTag(R.id.tag_first, (i));
                    sensorTextView.setText(opDevice.getDeviceName());
                    // Time-flow sensors make an extra request for their latest record; DeviceVal
                    // appends the total to the name text.
                    if (opDevice.getDeviceType() == Device.Sensor.TIME_FLOW) {
                        HashMap<String, Object> urlHashMap = new HashMap<String, Object>();
                        urlHashMap.put("DeviceID", opDevice.getDeviceID());
                        urlHashMap.put("Top", 1);
                        urlHashMap.put("TableID", DeviceTypeParams.getTableId(type));
                        new DeviceVal(mContext, sensorTextView) {

                        }.execute(urlHashMap, "http://203.0.113.10:8003/SensorReportService.svc/GetTopSensorRecord");
                    }
                    // Tapping a sensor name opens rename for the tagged device; tag_first 0 marks
                    // a sensor name.
                    sensorTextView.setTag(opDevice);
                    sensorTextView.setTag(R.id.tag_first, 0);
                    sensorTextView.setOnClickListener(changeNameClickListener);
                    unit.TextUtils.setUnlineByHtml(sensorTextView);
                    // The settings layout gets the tab index as its id and is wired only for
                    // IsShowView protocols; wind radar panels get no settings listener.
                    if (Device.IsShowView(opDevice.getProtocolVersion())) {
                        setLinearLayout.setId(sensorButton.getId());
                        setLinearLayout.setTag(opDevice);
                        if (opDevice.getDeviceType() != Device.Sensor.WIND_ORA) {
                            setLinearLayout.setOnClickListener(monitorSetClickListener);
                            setLinearLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        setLinearLayout.setVisibility(View.GONE);
                    }
                    // The statistics tag is "tableId-type-name", which monitorStaClickListener
                    // splits on "-".
                    if (mPermissonSta.isSel()) {
                        staLinearLayout.setId(opDevice.getDeviceID());
                        staLinearLayout.setTag(deTextView.getTag().toString() + "-" + opDevice.getDeviceType() + "-" + opDevice.getDeviceName());
                        staLinearLayout.setOnClickListener(monitorStaClickListener);
                        staLinearLayout.setVisibility(View.VISIBLE);
                    } else {
                        staLinearLayout.setVisibility(View.GONE);
                    }
                    if (mPermissonSta.isSel() && Device.IsShowView(opDevice.getProtocolVersion())) {
                        if (opDevice.getDeviceType() != Device.Sensor.WIND_ORA) {
                            setLinearLayout.setBackgroundResource(R.drawable.btn_combo_detail_right_seletor);
                            staLinearLayout.setBackgroundResource(R.drawable.btn_combo_detail_left_seletor);
                        }
                    }
                    String unit = deviceTypeParams.getUnit(opDevice.getDeviceType(), false);
                    // Wind radar turns its value text by direction, rain and flow show an
                    // accumulated total, and webcams get a tap handler. All other sensors parse
                    // their last value for the dial.
                    if (isRader) {
                        initDegress(opDevice.getLastValue(), deTextView);
                    } else {
                        if (opDevice.getDeviceType() == Device.Sensor.RAIN || opDevice.getDeviceType() == Device.Sensor.FLOW) {
                            getTotalData(arcs, setLinearLayout, opDevice, deTextView, unit, DeviceTypeParams.getTableId(type), opDevice.getDeviceID());
                        } else if (opDevice.getDeviceType() == Device.Sensor.WEBCAM) {
                            View v = centerView.findViewById(R.id.camera);
                            final Device camera = opDevice;
                            // A tap opens the live view: the M3U8 player for an M3U8 camera, Dahua for a "dahuanvr" camera, Hikvision otherwise.
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (camera.isM3U8Webcam()) {
                                        startActivity(new Intent(mContext, com.lanroza.agriculture.webcam.M3u8PlayerActivity.class).putExtra("", camera.getDeviceID()));
                                        return;
                                    }
                                    startActivity(new Intent(mContext, camera.isDaHuaWebcam() ? tc.video.dahua.FullscreenVideoActivity.class
                                            : tc.video.hik.FullscreenVideoActivity.class).putExtra("", camera.getDeviceID())
                                            .putExtra(tc.video.hik.FullscreenVideoActivity.CanControlPTZ, mPermisson.isDeviceToggle()));
                                }
                            });
                        } else {
                            // "--" is shown as is, then "" and "--" become "0". The literal "null"
                            // shows 0 plus unit, and any other value is shown with its unit.
                            if (opDevice.getLastValue().equals("--"))
                                deTextView.setText(opDevice.getLastValue());
                            if (opDevice.getLastValue().equals("") || opDevice.getLastValue().equals("--"))
                                opDevice.setLastValue("0");
                            else if (opDevice.getLastValue().equals("null")) {
                                deTextView.setText(0 + unit);
                            } else if (!opDevice.getLastValue().equals("--")) {
                                deTextView.setText(opDevice.getLastValue() + unit);
                            }
							// A disconnected device on a protocol that IsShowView rejects always
							// shows "--".
							if (!Device.IsShowView(opDevice.getProtocolVersion()) && opDevice.getContactStatus() == 0)
                                deTextView.setText("--");
                            // Text longer than 5 characters drops to 12 sp, but only on displays
                            // narrower than 480 px.
                            if (deTextView.getText().length() > 5) {
								if (this.windowWidth < 480) {
                                    deTextView.setTextSize(12);
                                }
                            }
                            // Values outside [min, max] show "--" and put the dial at 0; others
                            // are shifted by the minimum. With min -10 and max 50, a value of 20
                            // becomes 30. A parse failure also shows "--" and leaves 0.
                            val = 0;
                            if (opDevice.getLastValue().equals("null")) {
                            } else
                                try {
                                    val = Float.parseFloat(opDevice.getLastValue());
                                    if (val > opDevice.getMaxVal() || val < opDevice.getMinVal()) {
                                        val = 0;
                                        deTextView.setText("--");
                                    } else {
                                        val = val - opDevice.getMinVal();
                                    }
                                } catch (Exception tr) {
                                    deTextView.setText("--");
                                    Log.w(opDevice.getDeviceName(), tr);
                                }

                            // Run status 6 or 8 marks the dial as faulty, and any contact status
                            // other than 1 marks it disconnected.
                            if (opDevice.getRunStatus() == 6 || opDevice.getRunStatus() == 8) {
                                arcs.setError(true);
                            } else {
                                arcs.setError(false);
                            }
							if (opDevice.getContactStatus() == 1) {
                                arcs.setConnectError(false);
                            } else {
                                arcs.setConnectError(true);
                            }
                            // The shifted value goes to setPanal, which loads warning marks and
                            // redraws the dial.
                            setPanal(val, arcs, setLinearLayout, unit, opDevice);

                        }
                    }

                    deTextViewsList.add(deTextView);

                    mList.add(centerView);
                }
            }
            ViewPagerAdapter mAdapter = new ViewPagerAdapter(mList);
            sensorPager.setAdapter(mAdapter);
            // The saved position is restored in both strips and the pager.
            sensorGroup.check(position);
            typeLocGroup.check(position);
            sensorPager.setCurrentItem(position);
            dataLayout.setVisibility(View.VISIBLE);
            dWarnImageView.setVisibility(View.VISIBLE);
            toggleRealtimePreview();
            sensorPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {

                    // When a swipe settles: collapse the control menu, check the matching tab and
                    // dot, refresh the highlight, and scroll the strip. Types 10 and 99 are left
                    // without the highlight refresh.
                    if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                        controlScrollOp();
                        int index = sensorPager.getCurrentItem();
                        RadioButton child = (RadioButton) sensorGroup.getChildAt(index);
                        child.setChecked(true);
                        RadioButton childLoc = (RadioButton) typeLocGroup.getChildAt(index);
                        childLoc.setChecked(true);
                        int tmpType = senDevices.get(index).getDeviceType();
                        if (tmpType != 10 && tmpType != 99) {
                            ImageView img = typeList.get(index);
                            if (img != null) {
                                TextView deTextView = deTextViewsList.get(index);
                                deviceTypeParams.setFarmDetailBg(deTextView, img, senDevices.get(index));
                            }
                        }
                        scrollTo(index);
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    toggleRealtimePreview();
                }
            });
            // i counts sensor pages; devices with no sensors hide the sensor area but keep the
            // controllers.
            if (i == 0) {
                noData(false);
            } else {
                sensorRadioView.setVisibility(View.VISIBLE);
            }
        } else {
            dWarnImageView.setVisibility(View.INVISIBLE);
            noData(true);
        }
    }

    /**
     * hasExeRe is true while a poll is scheduled; isExeRe is set by a controller tap and cleared
     * when polling starts.
     */
    boolean hasExeRe = false, isExeRe = false;
    boolean isTmpExeRe;

    /**
     * Scheduling only when nothing is pending keeps repeated rebuilds from stacking runnables; the
     * first poll comes after 2 s.
     */
    void startReGetData() {
        if (!hasExeRe) {
            reHandler.postDelayed(runnable, 2000);
            hasExeRe = true;
            isExeRe = false;
        }
    }

    /**
     * Removes any pending poll and allows a later start.
     */
    void stopReGetData() {
        reHandler.removeCallbacks(runnable);
        hasExeRe = false;
    }

    Handler reHandler = new Handler();
    /**
     * Each run reloads devices silently and schedules itself again in 20 s, until stopReGetData
     * removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getDeviceData(false);
            reHandler.postDelayed(this, 20000);
        }
    };

    /**
     * Orders by number, then by route number; for example, (2,1) comes before (2,3), and both come
     * after any number-1 device.
     */
    Comparator<Device> senSorCom = new Comparator<Device>() {

        @Override
        public int compare(Device lhs, Device rhs) {
            int val1 = lhs.getNumber();
            int val2 = rhs.getNumber();
            if (val1 == val2) {
                val1 = lhs.getRouteNo();
                val2 = rhs.getRouteNo();
                return val1 - val2;
            }
            return val1 - val2;
        }
    };

    /**
     * Reads the tag of the tab at the sensor pager's current item, which is null when no such tab
     * exists; it runs on resume, after each sensor rebuild and on each page selection.
     */
    void toggleRealtimePreview() {
        int item = sensorPager.getCurrentItem();
        View child = sensorGroup.getChildAt(item);
        Object o;
        if (child == null)
            o = null;
        else
            o = child.getTag();
        if (o instanceof Number) {
            if (((Number) o).intValue() == 99) {

            }
        }
        int cnt = sensorPager.getChildCount();
        for (int index = 0; index < cnt; index++) {
            child = sensorPager.getChildAt(index);
        }
    }

    /**
     * Close-only: it never opens the menu, so taps elsewhere can call it freely.
     */
    private void controlScrollOp() {
        if (controPager.getVisibility() == View.VISIBLE) {
            controPager.setVisibility(View.GONE);
            controlLocGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the device response: it resets the lists, sorts each parsed device into sensors or
     * controllers, then rebuilds all device views.
     */
    @Override
    protected void otherStateFinish(JSONObject jsonObject) {
        super.otherStateFinish(jsonObject);
        try {
			JSONArray farmDataArray = jsonObject.getJSONArray("Items");
			// Fresh lists and a cleared map on each response, so devices removed on the server
			// vanish from the screen.
			senDevices = new ArrayList<>();
			devicesSensorMap.clear();
			controlDevices = new ArrayList<>();
			deviceGroupKeys = new HashSet<>();
			devices = opDevice.setDeviceData(farmDataArray, new Device.callBack() {

				@Override
				public void exe(Device device) {
					// Sensors and camera-category webcams go to the sensor map, and join
					// senDevices only while opDevice.getDeviceTypeMore() returns 0.
					if (device.getDeviceCategory() == Device.Sensor.CATEGORY
							|| (device.getDeviceCategory() == Device.Control.CAMERE_CATEGORY && device.getDeviceType() == Device.Sensor.WEBCAM)) {
						if (opDevice.getDeviceTypeMore() == 0) {
							senDevices.add(device);
						}
						devicesSensorMap.put(device.getDeviceID(), device);
					} else {
						// Valve controllers join senDevices under the same condition and are also
						// kept in controlDevices.
						if (!senDevices.contains(device) && device.getDeviceCategory() == Device.Control.CONTROL_CATEGORY
								&& device.getDeviceTypeMore() == Device.Control.VALVE) {
							if (opDevice.getDeviceTypeMore() == 0) {
								senDevices.add(device);
							}
						}
						// Insertion at the binary-search point keeps controlDevices sorted by
						// name; with [A,C], B gives -2 and goes in at 1. A device comparing equal
						// to one already present is not added.
						int index = Collections.binarySearch(controlDevices, device, Device.DeviceNameComparator);
						if (index < 0) {
							controlDevices.add(-index - 1, device);
						}
					}
					// The key combines category, typeMore and type, so the set holds one key per
					// distinct combination.
					deviceGroupKeys.add(device.getDeviceCategory() + "-" + device.getDeviceTypeMore() + "-"
							+ device.getDeviceType());
				}
			});
			// The group tab appears only for IsShowView protocols and a non-empty list; the group
			// maps are rebuilt then too.
			initAllDeviceView();
			if (Device.IsShowView(deviceProtoclVersion) && devices.size() > 0) {
				mGroup.setVisibility(View.VISIBLE);
				deviceToGroup();
			}
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds both static group maps from deviceGroupKeys and devices; it runs after device and
     * after group responses.
     */
    void deviceToGroup() {
        deviceGroupTypes = new HashMap<String, String>();
        deviceGroupMap = new HashMap<String, ArrayList<Device>>();
        Iterator<String> deviceGroupKeysIterator;
        // Keys are split back into their three ints; the display name comes from the type and
        // category name strings.
        if (deviceGroupKeys != null) {
            deviceGroupKeysIterator = deviceGroupKeys.iterator();
            String tmpKey;
            String[] deviceVal;
            int tmpDeviceCategory;
            int tmpDeviceTypeMore;
            int tmpDeviceType;
            ArrayList<Device> tmpDevices;
            String groupKey;
            while (deviceGroupKeysIterator.hasNext()) {
                tmpKey = deviceGroupKeysIterator.next();
                deviceVal = tmpKey.split("-");
                tmpDeviceCategory = Integer.parseInt(deviceVal[0]);
                tmpDeviceTypeMore = Integer.parseInt(deviceVal[1]);
                tmpDeviceType = Integer.parseInt(deviceVal[2]);
                groupKey = deviceTypeParams.getDeviceNameStr(tmpDeviceTypeMore, tmpDeviceType) + deviceTypeParams.getDeviceTypeNameStr(tmpDeviceCategory);
                deviceGroupTypes.put(groupKey, tmpKey);
                tmpDevices = new ArrayList<Device>();
                for (Device item : devices) {
                    // Matching uses typeMore and type only, so devices of another category with
                    // the same pair join the group too.
                    if (item.getDeviceTypeMore() == tmpDeviceTypeMore && item.getDeviceType() == tmpDeviceType)
                        tmpDevices.add(item);
                }
                deviceGroupMap.put(tmpKey, tmpDevices);
            }
        }
    }

    /**
     * Handles the group response: it parses the groups, binds a new adapter and refreshes the
     * group maps.
     */
    @Override
    protected void otherStateFinish1(JSONObject jsonObject) {
        super.otherStateFinish1(jsonObject);
        groups = new ArrayList<Device>();
        try {
            devicesGroupSensorMap.clear();
            JSONArray groupArray = jsonObject.getJSONArray("Items");

            groups = opDevice.setGroupData(groupArray);
            // Group toggles use controlOpClickListener, so they go through controlOp like
            // controller tabs, and are enabled only with toggle permission.
            gAdapter = new ListGroupAdapter(this, groups, controlOpClickListener);

            gAdapter.setToggle(mPermisson.isDeviceToggle());
            groupListView.setAdapter(gAdapter);
            deviceToGroup();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A returned device updates its group row if it is in groups, and rebuilds the controller
     * strip if it is among controlDevices.
     */
    @Override
    protected void ReflashOp(Intent data) throws ClassNotFoundException {
        Device device = (Device) data.getSerializableExtra("Device");
        int getPosition = Device.getIntIndex(groups, device);
        if (IndexIsNotNull(getPosition)) {
            gAdapter.update(device, getPosition);
            gAdapter.notifyDataSetChanged();
        }
        getPosition = Device.getIntIndex(controlDevices, device);
        if (IndexIsNotNull(getPosition)) {
            initControlDevice();
        }
    }

    /**
     * Request code 3 is what onActivityResult matches to apply the rename.
     */
    public void showDialog(Device pDevice) {
        Intent intent = new Intent(this, FarmDetailChangedName.class);
        intent.putExtra("Device", pDevice);
        startActivityForResult(intent, 3);
    }

    /**
     * Results without data are ignored. For code 3, a renamed sensor's panel name is updated in
     * place by its index, and a renamed controller triggers a full controller rebuild.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 3:
                Device tmpDevice = (Device) data.getSerializableExtra("Device");
                int cate = tmpDevice.getDeviceCategory();
                int index = -1;
                View tmpView = null;
                TextView deviceName;
                boolean isSensor = false;
                if (cate == Device.Sensor.CATEGORY) {
                    index = Device.getIntIndex(senDevices, tmpDevice);
                    isSensor = true;
                } else if (cate == Device.Control.CONTROL_CATEGORY) {
                    index = Device.getIntIndex(controlDevices, tmpDevice);
                }
                // mList order must match senDevices for the sensor index to pick the right panel.
                if (index != -1) {
                    if (cate == Device.Sensor.CATEGORY) {
                        tmpView = mList.get(index);
                        isSensor = true;
                    } else if (cate == Device.Control.CONTROL_CATEGORY) initControlDevice();

                    if (tmpView != null) {
                        deviceName = (TextView) tmpView.findViewById(R.id.DeviceTextView);
                        deviceName.setText(tmpDevice.getDeviceName());
                        deviceName.setTag(tmpDevice);
                        if (isSensor)
                            unit.TextUtils.setUnlineByHtml(deviceName);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Controller tabs page in fours. A forward move onto a multiple of 4 scrolls that tab to the
     * left edge. A backward move onto index%4 == 3 scrolls to index-3. With 270 px tabs, reaching
     * 4 scrolls to 1080 and going back to 3 scrolls to 0.
     */
    private void scrollControlTo(int index) {
        RadioButton child = (RadioButton) controlGroup.getChildAt(index);
        int tmpWidth;
        if (index > directionControlIndex) {
            if (index % 4 == 0) {
                tmpWidth = child.getWidth() * (index);
                controlRadioView.smoothScrollTo(tmpWidth, 0);
                directionControlIndex = index;
            }
        } else if (index % 4 == 3) {
            tmpWidth = child.getWidth() * (index - 3);
            controlRadioView.smoothScrollTo(tmpWidth, 0);
            directionControlIndex = index;
        }
    }

    /**
     * Same scheme for sensor tabs in fives: forward onto a multiple of 5 scrolls there, and
     * backward onto index%5 == 4 scrolls to index-4.
     */
    private void scrollTo(int index) {
        RadioButton child = (RadioButton) sensorGroup.getChildAt(index);
        int tmpWidth;
        if (index > directionIndex) {
            if (index % 5 == 0) {
                tmpWidth = child.getWidth() * (index);
                sensorRadioView.smoothScrollTo(tmpWidth, 0);
                directionIndex = index;
            }
        } else if (index % 5 == 4) {
            tmpWidth = child.getWidth() * (index - 4);
            sensorRadioView.smoothScrollTo(tmpWidth, 0);
            directionIndex = index;
        }
    }

    /**
     * Fetches the accumulated total for a rain or flow sensor, shows it with its unit and passes
     * it to setPanal without a minimum shift.
     */
    private void getTotalData(final Arcs arcs, final LinearLayout setLinearLayout, final Device device, final TextView deTextView,
                              final String unit, final int tableId, final int deviceId) {
        new AsyncTask<Object, Void, String>() {
            JSONObject jsonObject;
            float val;

            @Override
            protected String doInBackground(Object... params) {
                String tableId = params[0].toString();
                int deviceId = Integer.parseInt(params[1].toString());
                String urlString = "http://203.0.113.10:8003/SensorReportService.svc/GetTotalAddUp";
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("DeviceID", deviceId);
                map.put("TableID", tableId);
                // Hour -1 is sent with every total request.
                map.put("Hour", -1);
                SocketCon scon = new SocketCon();
                String res = scon.getData(urlString, map);
                return res;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    jsonObject = new JSONObject(result);
                    // A null TotalValue counts as 0.
                    if (jsonObject.isNull("TotalValue")) {
                        val = 0;
                        deTextView.setText(0 + unit);
                    } else
                        val = (float) jsonObject.getDouble("TotalValue");
                    deTextView.setText(val + unit);
                    setPanal(val, arcs, setLinearLayout, unit, device);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(tableId, deviceId);
    }

    /**
     * false means devices exist but no sensors, so only the sensor area is hidden along with the
     * back button. true means no devices at all, so the group tab, controller strip and group page
     * go as well.
     */
    private void noData(boolean isAll) {
        sensorRadioView.setVisibility(View.GONE);
        sensorPager.setVisibility(View.GONE);
        // The group page is removed from mPager only when there are no devices at all.
        if (!isAll) {
            nodataTextView.setText(R.string.noDataFarmSensorStr);
            backButton.setVisibility(View.GONE);
        } else {
            mGroup.setVisibility(View.GONE);
            nodataTextView.setText(R.string.noDataFarmStr);
            controlRadioView.setVisibility(View.GONE);
            mMainList.remove(groupView);
            mAdapter.notifyDataSetChanged();
        }
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills a statistics intent for one sensor.
     */
    private void showSta(int pId, String tableId, String title, String place, String deviceName, int deviceType) {
        Intent staIntent = new Intent();
        staIntent.setClass(this, StaDetailAct.class);
        staIntent.putExtra(StaMainAct.TYPE, 0);
        staIntent.putExtra(StaMainAct.SENSOR_TYPE, title);
        staIntent.putExtra("DeviceID", pId);
        staIntent.putExtra("TableID", tableId);
        staIntent.putExtra("DeviceType", deviceType);
        staIntent.putExtra(StaDetailAct.title, place);
        staIntent.putExtra(StaDetailAct.SENSOR, deviceName);
        // The intent is handed to StatisticsAct.staTurn with the device type; nothing here starts
        // it directly.
        StatisticsAct.staTurn(deviceType, staIntent, mContext);
    }

    /**
     * Only replaces the intent, so later getIntent calls see the new extras; no data is reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    /**
     * Declared here rather than overridden, and always returns false.
     */
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Works for sensor names and controller rename icons alike, since both carry their Device as
     * the plain tag.
     */
    View.OnClickListener changeNameClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Device device = (Device) v.getTag();
            controlScrollOp();
            showDialog(device);
        }
    };
    /**
     * Opens the settings screen for a sensor with its range, unit and type fields.
     */
    View.OnClickListener monitorSetClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The layout's id is the sensor's tab index, set in initAllDeviceView.
            checkRadioId = v.getId();
            Device tmpDevice = (Device) v.getTag();
            Intent intent = new Intent(mContext, SetAct.class);
            intent.putExtra("Device", tmpDevice);
            intent.putExtra("DeviceID", tmpDevice.getDeviceID());
            intent.putExtra("DeviceName", tmpDevice.getDeviceName());
            intent.putExtra("PERMISSON", mPermisson);
            intent.putExtra(SetAct.UNIT, deviceTypeParams.getUnit(tmpDevice.getDeviceType(), false));
            intent.putExtra(SetAct.FLAG, 0);
            intent.putExtra("MaxValue", tmpDevice.getMaxVal());
            intent.putExtra("MinValue", tmpDevice.getMinVal());
            intent.putExtra("DeviceTypeMore", tmpDevice.getDeviceTypeMore());
            intent.putExtra("DeviceType", tmpDevice.getDeviceType());
            intent.putExtra("DeviceCategory", tmpDevice.getDeviceCategory());
            startActivity(intent);
            controlScrollOp();
        }
    };
    /**
     * Reads the "tableId-type-name" tag and the device id from the view id.
     */
    View.OnClickListener monitorStaClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Index 1 is the device type; index 2 is everything between the second and third "-".
            String[] val = v.getTag().toString().split("-");
            int deviceType = Integer.valueOf(val[1]);
            showSta(v.getId(), val[0], deviceTypeParams.getSensorDeviceTypeName(deviceType), placeName, val[2], deviceType);
            controlScrollOp();
        }

    };

    int windowWidth, menuViewWidth, menuViewHeight;

    /**
     * Appends the total flow of the latest record to a sensor name.
     */
    class DeviceVal extends DataAsyn {
        TextView tmpTextView;

        public DeviceVal(Context mContext, TextView tmpTextView) {
            super(mContext);
            this.tmpTextView = tmpTextView;
        }

        @Override
        public void setData(JSONObject jsonObject) throws JSONException {
            JSONArray jsonArray = jsonObject.getJSONArray("Items");
            if (jsonArray.length() > 0) {
                // Only a positive OrigFlow in the first item changes the text; an empty array or a
                // non-positive value leaves it as it is.
                double val = jsonArray.getJSONObject(0).getDouble("OrigFlow");
                if (val > 0) {
                    String tmpStr = tmpTextView.getText().toString() + "\n" + "(:" + getString(R.string.farmDetailedDeviceTotal) + val
                            + getString(R.string.staUnitKcubic) + ")";
                    tmpTextView.setText(tmpStr);
                }
            }
        }
    }

    int menuWidth = 0;

    /**
     * Back works in levels: close an open control menu, otherwise return from the group page to
     * the device page, otherwise stop polling and leave.
     */
    @Override
    public void onBackPressed() {
        if (controPager.getVisibility() == View.VISIBLE) {
            this.controPager.setVisibility(View.GONE);
            this.controlLocGroup.setVisibility(View.GONE);
        } else if (mPager.getCurrentItem() == 1) {
            mGroup.check(R.id.RadioButtonDevice);
        } else {
			if (hasExeRe) {
				stopReGetData();
			}
            super.onBackPressed();
        }

    }

    /**
     * Stopping here keeps the handler from reloading data after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopReGetData();
    }

    /**
     * Tab ids are list indexes, so the checked id is the page index. Clearing a group passes -1,
     * which moves the pager but leaves position unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.RadioGroupControl:
            case R.id.RadioGroupControlLocation:
                controPager.setCurrentItem(checkedId);
                break;
            case R.id.RadioGroupType:
            case R.id.RadioGroupTypeLocation:
                // Skipping -1 keeps position across rebuilds, which clear the groups before
                // removing their tabs.
                if (checkedId != -1)
                    position = checkedId;
                sensorPager.setCurrentItem(checkedId);
                break;
            default:
                break;
        }

    }

    /**
     * Links drag-and-drop on a tab strip to a device list and the saved reorder logs. Subclasses
     * supply the list, whose indexes must match the tab view ids, and the rebuild to run after a
     * saved drop.
     */
    private abstract class DevicesDragAndDropHelper implements View.OnLongClickListener, DraggableArea.OnDragListener {
        /**
         * One toast is reused for all hints so they do not queue; it is cancelled on enter, exit
         * and drop.
         */
        private volatile Toast toastForDropHint = null;
        @NonNull
        private final String keyForLogs;

        protected DevicesDragAndDropHelper(@NonNull String key) {
            keyForLogs = key;
        }

        /**
         * The dragged device travels as the drag's local state; the clip carries only its name.
         */
        @Override
        public boolean onLongClick(View v) {
            Device d = listOfDevices().get(v.getId());
            return area.startDrag(
                    ClipData.newPlainText(d.getDeviceName(), d.getDeviceName()),
                    new DragShadowBuilder(v),
                    d, 0);
        }

        private void cancelToastForHint() {
            if (toastForDropHint != null) {
                toastForDropHint.cancel();
                toastForDropHint = null;
            }
        }

        /**
         * Drags are accepted only when the local state is in this helper's list. The drop side is
         * chosen by thirds of the target's width: left third before, right third after, middle
         * neither.
         */
        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case 1: // drag started
                    // A device from another list returns false, so this tab ignores that drag.
                    return listOfDevices().contains(event.getLocalState());
                case 3: // drop
                    cancelToastForHint();
                    v.setBackgroundResource(0);
                    return performDrop(v, event);
                case 5: // drag entered
                    cancelToastForHint();
                    return true;
                case 2: { // drag location
                    // This local area is a width, a third of the tab, and shadows the
                    // DraggableArea field.
                    int area = v.getMeasuredWidth() / 3;
                    if (event.getX() < area) {
                        toastHintFor(v, event, getString(R.string.reorder_before, listOfDevices().get(v.getId()).getDeviceName()));
                        v.setBackgroundResource(R.color.shnesBlue);
                        return true;
                    }
                    if (event.getX() > area * 2) {
                        toastHintFor(v, event, getString(R.string.reorder_after, listOfDevices().get(v.getId()).getDeviceName()));
                        v.setBackgroundResource(R.color.shnesBlue);
                        return true;
                    }
                    v.setBackgroundResource(0);
                    return true;
                }
                case 6: // drag exited
                    cancelToastForHint();
                    v.setBackgroundResource(0);
                    return true;
                case 4: // drag ended
                default:
                    return false;
            }
        }

        /**
         * Shows a hint near the pointer, and does nothing when the same message is already
         * showing.
         */
        private void toastHintFor(View v, DragEvent event, CharSequence msg) {
            Toast hint;
            if (toastForDropHint == null) {
                hint = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
                toastForDropHint = hint;
            } else {
                hint = toastForDropHint;
                // The message is compared with the tag on the toast's view, so a hint is rebuilt
                // only when the side or target changes.
                if (msg.equals(hint.getView().getTag())) return;
                hint.cancel();
                hint.setText(msg);
            }
            hint.getView().setTag(msg);
            hint.getView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = hint.getView().getMeasuredWidth();
            // Centers the toast on the pointer: with left 300, x 40 and width 200 it starts at
            // 240.
            hint.setGravity(Gravity.BOTTOM | Gravity.LEFT, v.getLeft() + (int) event.getX() - w / 2, v.getMeasuredHeight() * 2 - (int) event.getY());
            hint.show();
        }

        /**
         * Turns a drop into a reorder log and saves it; the list itself is reordered when updateUI
         * runs and sortDevices replays the logs.
         */
        private boolean performDrop(View v, DragEvent event) {
            int offset;
            int area = v.getMeasuredWidth() / 3;
            // Offset 0 means before the target and 1 means after it; a drop in the middle third
            // saves nothing and returns false.
            if (event.getX() < area) {
                offset = 0;
            } else if (event.getX() > area * 2) {
                offset = 1;
            } else {
                return false;
            }

            Device src = (Device) event.getLocalState();
            Device dst = listOfDevices().get(v.getId());
            // Each log is [source id, target id, offset], the layout sortDevices reads back.
            JSONArray log = new JSONArray(Arrays.asList(src.getDeviceID(), dst.getDeviceID(), offset));
            String sort = getPreferences(MODE_PRIVATE).getString(keyForLogs, "[]");
            JSONArray sortLogs;
            try {
                // Unparsable stored logs are replaced by a new array that holds only this drop.
                sortLogs = new JSONArray(sort);
            } catch (JSONException e) {
                Log.w(TAG, "failed to load sort logs from activity preference:" + "保存的排序记录的格式错了." + "(" + sort + ")", e);
                sortLogs = new JSONArray();
            }
            sortLogs.put(log);
            // The view is rebuilt only if the commit succeeds; otherwise the drop reports failure.
            if (getPreferences(MODE_PRIVATE).edit().putString(keyForLogs, sortLogs.toString()).commit()) {
                updateUI();
                return true;
            } else {
                return false;
            }
        }

        /**
         * Must return the list whose indexes are the tab view ids.
         */
        protected abstract List<Device> listOfDevices();

        /**
         * Called after a drop is saved; it must rebuild the strip so the saved logs are replayed.
         */
        protected abstract void updateUI();

    }
}
