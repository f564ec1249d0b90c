/*
 * Shows the automation settings of one device as a list and lets the user view, add, delete,
 * enable or disable them, and switch the device between local and remote control. initAllView
 * reads the device and permission from the launching intent. setVal then classifies the device as
 * sensor, controller or camera and loads its settings by device id. The parsed list in allSets
 * feeds MyAdapter, whose rows depend on that classification and on each setting's type. A change
 * that returns Status 115 in stateFinish raises the static isInterResume flag, and doResume
 * reloads the list, first pushing settings to the device when it is in local mode.
 */
package com.dalvenix.fruitfarm.set;

import Static.Device;
import Static.Permisson;
import Static.Set;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalvenix.fruitfarm.DeviceTypeParams;
import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.monitor.CustomDeviceObj;
import com.dalvenix.fruitfarm.monitor.FarmDetailed;

import java.util.ArrayList;
import java.util.HashMap;

import net.DataAsyn;
import net.SocketCon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.CustomDialog;
import unit.Date;

public class SetAct extends MainAct implements OnItemClickListener,
        OnItemLongClickListener {
    /**
     * Number of weekdays. It sizes the checked-weekday array in append and is the modulus in
     * toWeekdayValue and toWeekdayIndex.
     */
    static final int MAX_WEEKDAYS = 7;

    /**
     * Reload request. Because it is static, every instance shares it. stateFinish, deleteOne and
     * reflashView raise it; doResume acts on it once, reloading the list, and then lowers it.
     */
    public static boolean isInterResume = false;
    /**
     * Intent extra keys for the setting screens opened from here. IS_ADD marks the add paths, and
     * intentOp fills UNIT and UPD_PER with the device unit and the set permission.
     */
    public static String FLAG="FLAG";
    public static String IS_ADD="ADD";
    public static String UNIT="UNIT";
    public static String UPD_PER="UPD";
    public static String RANGE="RANGE";
    public final static String content = "content";
    public static String top = "top";
    public static String center = "center";
    public static String bottom = "bottom";

    /**
     * Row that holds the local/remote buttons. setVal hides it after localOp may have styled the
     * buttons.
     */
    protected LinearLayout localLayout;
    /**
     * Shown when a switch to local fails the device-number check. It is hidden again by the next
     * tap on either mode button, by a passing check, or by a local reload in doResume.
     */
    TextView errorTextView;
    Button localButton,remoteButton;
    protected ListView setListView;

    protected Device device;

    /**
     * Stays -1 until setVal copies the device id; getData(int) sends no request while it is -1.
     */
    protected int deviceId = -1;
    protected String deviceName = "";
    /**
     * Device classification, set once in setVal. Because of the else-if chain there, at most one
     * of isSensor, isControler and isCamera is true. The choice decides intentOp's target screen
     * and the row layout in MyAdapter.getView.
     */
    boolean isSensor;
    boolean isControler;
    boolean isCamera;
    /**
     * Read from the group_flag extra. It switches the title text, the unit source for type 10
     * settings and the device map used for type 20 rows, and it is forwarded to every screen this
     * one opens.
     */
    boolean isFromGroup;
    ArrayList<String> deleteList;
    /**
     * Recreated by setAdapter on every list load and null before the first one. The mode-button
     * listener and the isChangeModel dialog call notifyDataSetChanged on it, so they assume a list
     * is already showing.
     */
    MyAdapter adapter;

    protected Permisson myPermisson;
    DeviceTypeParams deviceTypeParams;

    boolean isLocalDevice;
	/**
	 * Raised by isSameDeviceNo on any mismatch and lowered only by doResume in local mode.
	 */
	public static boolean IsErrorLocalDevice = false; 

    public static ArrayList<ArrayList<Integer>> detailArrayList;

    /**
     * When non-null, settings are neither fetched nor changed through the web service.
     * getData(int), deleteOp and settingStateOp take their local branches, getView builds its text
     * with append, and intentOp opens WebcamSet.
     */
    Object settings;

    @Override
    protected void UnLine() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before initAllView looks up its views, or every findViewById
        // there returns null.
        setContentView(R.layout.set);
        initAllView();
    }
    /**
     * Reads the intent extras, wires the mode buttons, add buttons and list listeners, and decides
     * which add area is visible.
     */
    protected void initAllView() {
        initTitleText();
        isFromGroup = mIntent.getBooleanExtra("group_flag",false);
        device = (Device) mIntent.getSerializableExtra("Device");

        localLayout = ((LinearLayout)findViewById(
                R.id.LinearLayoutLocal));
        errorTextView = (TextView)findViewById(R.id.TextViewError);
        localButton = ((Button)findViewById(
                R.id.RadioButtonLocal));
        localButton.setOnClickListener(localChangeListener);

        remoteButton = ((Button)findViewById(
                R.id.RadioButtonRemote));
        remoteButton.setOnClickListener(localChangeListener);

        View addButton = findViewById(R.id.addLinearLayout);
        addButton.setOnClickListener(addClickListener);

        deviceTypeParams = new DeviceTypeParams(mContext);
        myPermisson = (Permisson) mIntent
                .getSerializableExtra("PERMISSON");

        deleteList = new ArrayList<String>();

        // Must stay after the reads of device and myPermisson above, because it uses both.
        updateVisibilityFor(addButton);

	 	setListView = (ListView)findViewById(R.id.listViewSet);
        // The activity itself handles both clicks and long clicks on rows, so it opens a setting
        // or shows the view/delete menu.
        setListSelector(setListView);

        setListView.setOnItemClickListener(this);
        setListView.setOnItemLongClickListener(this);
	}

    /**
     * Without the set permission, both add areas are hidden. With it, control-category devices get
     * the two-button add area, whose orientation detectLayoutOrientation chooses, and every other
     * category gets the single add button.
     */
    protected void updateVisibilityFor(View addButton) {
        if(!myPermisson.isSet()){
            findViewById(R.id.addLinearLayout2).setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
        }else {
	    	if(device.getDeviceCategory() == Device.Control.CONTROL_CATEGORY){
	    		addButton.setVisibility(View.GONE);
                LinearLayout addLayout = (LinearLayout)findViewById(R.id.addLinearLayout2);
                addLayout.setVisibility(View.VISIBLE);
                detectLayoutOrientation(addLayout);
	    	}else{
                findViewById(R.id.addLinearLayout2).setVisibility(View.GONE);
	            addButton.setVisibility(View.VISIBLE);
	    	}
        }
    }

    /**
     * Puts the two add buttons side by side when their combined width fits. The window width comes
     * from heightPixels in rotations 0 and 180 and from widthPixels otherwise. Example: buttons
     * 200 and 250 px wide against 1080 px give 450 < 1080, so the layout is horizontal. Before the
     * first layout pass getWidth returns 0, so the sum is 0 and the horizontal branch is taken.
     */
    protected void detectLayoutOrientation(LinearLayout layout) {
        int width1 = findViewById(R.id.RadioButtonTime).getWidth();
        int width2 = findViewById(R.id.RadioButtonInt).getWidth();
        int rotation;
        int windowWidth;
        Display display = getWindowManager().getDefaultDisplay();
        rotation = display.getRotation();
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            windowWidth = getResources().getDisplayMetrics().heightPixels;
        } else {
            windowWidth = getResources().getDisplayMetrics().widthPixels;
        }
        if(width1+width2<windowWidth){
            layout.setOrientation(LinearLayout.HORIZONTAL);
        }else{
            layout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * Handles taps on the local and remote buttons, and does nothing at all without the set
     * permission. Tapping the mode that is already active sends nothing; it only clears any error
     * display.
     */
    OnClickListener localChangeListener = new OnClickListener(){
        @Override
        public void onClick(View v) {
            if(myPermisson.isSet()){
                boolean isShow = false;
                // Going from local to remote needs no check, so the change is sent at once. Going
                // from remote to local waits until isChangeModel passes below.
                if(isLocal() && v.getId()== R.id.RadioButtonRemote){ //点击远程
                    changeModel(false);
                }else if(!isLocal() && v.getId() == R.id.RadioButtonLocal){
                    isShow = true;
                }
                // Clears the marks of a previous failed check: every setting and its start and
                // stop details lose their local error mark, and the list is redrawn without them.
                // This uses allSets and adapter, so a list must already be loaded.
                if (errorTextView.getVisibility() == View.VISIBLE) {
                    errorTextView.setVisibility(View.GONE);

					for (Set item : allSets) {
						if (item.getStartSet() != null)	item.getStartSet().setLocalError(false);
						if (item.getStopSet() != null)	item.getStopSet().setLocalError(false);
						item.setLocalError(false);
					}

				  	adapter.notifyDataSetChanged();
                }
                if(isShow){
                	boolean isLocal = (v.getId() == R.id.RadioButtonLocal) ? true : false;
                	if(isChangeModel(isLocal)){
                		changeModel(isLocal);
                	}
                }
            }
        }

    };

    /**
     * Asks the setting service to send the stored settings to the device, identified by id, type,
     * protocol version, route number and device version. Only a failure gets feedback, as a toast
     * with the reply's StatusText. It is called after a switch to local, after a successful change
     * in local mode, and by doResume in local mode.
     */
    void updateLocalSet(){
        HashMap<String, Object> tmpMap = new HashMap<String, Object>();
        tmpMap.put("DeviceID", device.getDeviceID());
        tmpMap.put("DeviceType", device.getDeviceType());
        tmpMap.put("Version", device.getProtocolVersion());
        tmpMap.put("RouteNo", device.getRouteNo());
        tmpMap.put("DeviceVer", device.getDeviceVer());
        tmpMap.put("CommandID", 25);
        DataAsyn ee = new DataAsyn(mContext){
            @Override
            public void setData(JSONObject jsonObject) throws JSONException {
                if (!MainAct.isSubOk(jsonObject)) {
                    showToast(jsonObject.getString("StatusText"));
                }
            }
        };
        ee.execute(tmpMap,"http://203.0.113.1:8003/DeviceSettingService.svc/SendDeviceSetting");

    }

    /**
     * Guards the switch to local mode and always returns true for remote. For local, each type 20
     * setting's start and stop related devices, where known, must share this device's device
     * number. The loop stops at the first mismatch, and marks already set on earlier sets stay.
     * On false, a dialog explains the problem. Its button shows the error text and redraws the
     * list so the flagged rows appear. The caller then does not send the mode change.
     */
    boolean isChangeModel(boolean isLocal){
    	boolean isOk = true;

        if(isLocal){
        	for (Set item : allSets) {
        		if (item.getSettingType() == 20) {

        			// Each type 20 setting reassigns isOk, and the break keeps a later matching
        			// setting from overwriting a failure.
        			isOk = isSameDeviceNo(item.getStartSet());

        			if (isOk) {
        				isOk = isSameDeviceNo(item.getStopSet());
					}

					if (!isOk) {
						break;
					}

        		}
        	}
        }

        if (!isOk) {

            showMyCancelDialog(deviceName, getString(R.string.setControlLocalError),
	            		new OnClickListener() {

	                    @Override
	                    public void onClick(View v) {
	                    	errorTextView.setVisibility(View.VISIBLE);
	 	                   	adapter.notifyDataSetChanged();
	 	                   	dialog.dismiss();
	                    }
					}
	            );

        }else {
			errorTextView.setVisibility(View.GONE);
		}
    	
        return isOk;
    }


    /**
     * A null detail counts as matching, and so does a detail whose related device is not in the
     * device map (id 0 for "no" device, or a removed one). A mismatch marks the detail with
     * setLocalError(true) for display and raises the static IsErrorLocalDevice. A match clears the
     * mark.
     */
    boolean isSameDeviceNo(Set pSet){
    	boolean isSame = true;

    	if (pSet != null) {
    		Device relatedDevice = getCurrentDevice(pSet.getRelatedDeviceId());
    		if (relatedDevice != null && relatedDevice.getDeviceNo() != device.getDeviceNo()) {
    			isSame = false;
    			pSet.setLocalError(true);
    		}else {
    			pSet.setLocalError(false);
			}
		}

		if (!isSame && !IsErrorLocalDevice) {
			IsErrorLocalDevice = true;
		}

    	return isSame;
    }

    /**
     * The list behind the adapter. otherStateFinish or getData(int) replaces it with each load,
     * and detail() and the row callbacks index into it by list position.
     */
    public ArrayList<Set> allSets;
    /**
     * Sends the control mode to the device-info service, with IsRemoteControl 0 for local and 1
     * for remote. On success it shows a loading toast, sets FarmDetailed.isRefrashDevice, and
     * hands reflashIntent an intent for FarmDetailed that carries the device. A failed reply does
     * nothing here.
     */
    void changeModel( final boolean isLocal ){
        HashMap<String, Object> tmpMap = new HashMap<String, Object>();
        tmpMap.put("DeviceID", device.getDeviceID());
        tmpMap.put("DeviceType", device.getDeviceType());
        tmpMap.put("Version", device.getProtocolVersion());
        tmpMap.put("RouteNo", device.getRouteNo());
        tmpMap.put("DeviceVer", device.getDeviceVer());
        tmpMap.put("CommandID", 26);
        int status = 0;
        String modeName = "";
        if(isLocal){
            modeName = mResources.getString(R.string.deviceLocalModle);
        }else{
            modeName = mResources.getString(R.string.deviceRemoteModle);
            status = 1;
        }
        final String s = modeName;
        final int i = status;
        tmpMap.put("IsRemoteControl", status);//0本地 1远程
        DataAsyn ee = new DataAsyn(mContext){
            @Override
            public void setData(JSONObject jsonObject)  throws JSONException {
                if(MainAct.isSubOk(jsonObject)){
                    Log.i(" ", "已更新该设备的控制模式为"+s);
                    showToast(SetAct.this.getString(R.string.setControlLocalLoading));
                    // i is 0 only when the new mode is local, so the stored settings are pushed to
                    // the device right after a successful switch to local.
                    if(i==0){
                        updateLocalSet();
                    }
                    FarmDetailed.isRefrashDevice = true;
                    Intent intent = new Intent(SetAct.this.mContext, FarmDetailed.class);
                    intent.putExtra("Device", device);
                    reflashIntent(intent);
                }
            }
        };
        ee.execute(tmpMap,"http://203.0.113.1:8003/DeviceInfoService.svc/SetDeviceControlModel");
    }

    /**
     * Highlights the active mode button and disables it, so tapping it again does nothing. The
     * other button keeps its selectable background and stays clickable. It is only called through
     * localOp from setVal.
     */
    void setLocalBtnStyle(boolean isLocal){
        if(isLocal) {
            localButton.setBackgroundResource(R.drawable.btn_combo_left_pressed);
            remoteButton.setBackgroundResource(R.drawable.combo_right_btn_select);
            localButton.setTextColor(mResources.getColor(R.color.white));
            remoteButton.setTextColor(mResources.getColor(R.color.c777777));
            localButton.setEnabled(false);
        }else{
            localButton.setBackgroundResource(R.drawable.combo_left_btn_select);
            remoteButton.setBackgroundResource(R.drawable.btn_combo_right_pressed);
            localButton.setTextColor(mResources.getColor(R.color.c777777));
            remoteButton.setTextColor(mResources.getColor(R.color.white));
            remoteButton.setEnabled(false);
        }
    }

    void localOp(){
        setLocalBtnStyle(isLocal());
    }

    /**
     * Local mode means the device's IsRemoteControl value is 0; any other value counts as remote.
     */
    boolean isLocal(){
        return device.getIsRemoteControl() == 0;
    }

    //获取传过来的数据
    @Override
    protected void setVal() {
        super.setVal();
        // The mode buttons are styled only when Device reports the protocol version as both local
        // and showable.
        isLocalDevice = Device.IsLocalDevice(device.getProtocolVersion());
        if(isLocalDevice && Device.IsShowView(device.getProtocolVersion())){
            localOp();
        }
        localLayout.setVisibility(View.GONE);

        int cate = device.getDeviceCategory();
        int type = device.getDeviceType();
        // The else-if chain gives each device at most one classification. A camera-category device
        // of the WEBCAM type, or any other category, gets none, and intentOp then opens PhoSet.
        if (cate == Device.Control.CONTROL_CATEGORY || cate == Device.Control.NET_CATEGORY ) {
            isControler = true;
        }else if(cate == Device.Sensor.CATEGORY){
            isSensor = true;
        } else if (cate == Device.Control.CAMERE_CATEGORY && type!=Device.Sensor.WEBCAM) {
            isCamera = true;
        }
        this.deviceId = device.getDeviceID();
        this.deviceName = device.getDeviceName();

        // setTitleOp needs deviceName and getData needs deviceId, so both are copied from the
        // device first.
        setTitleOp();

        getData();
    }

    /**
     * Group screens get a fixed group title; a single device gets its name followed by the set
     * label.
     */
    protected void setTitleOp() {
        if (isFromGroup) {
            titleTextView.setText(this.getString(R.string.setGroupDetail));
        }else{
            titleTextView.setText(deviceName + this.getString(R.string.set));
        }
    }

    @Override
    protected void getData() {
        // Runs the MainAct loading step first, then requests the settings for this screen's device
        // id.
        super.getData();
        getData(deviceId);
    }

    /**
     * Without settings, it sends SettingID to the delete service. pShowState picks getData, whose
     * reply reaches this screen's status handling, over SocketCon.getData, which shows nothing.
     * With settings, pSettingId is read as an error code and the outcome is reported locally.
     */
    public void deleteOp(String pSettingId, boolean pShowState) {
        if (settings == null) {
            urlString = "http://203.0.113.1:8003/DeviceSettingService.svc/DeleteDeviceSetting";
            urlHashMap.put("SettingID", pSettingId);
            if (pShowState) {
                getData(urlString, urlHashMap);
            }else {
                SocketCon.getData(urlString, urlHashMap);
            }
        }else {
            // Example: "0" gives the success text and Status 115, so stateFinish reloads the list;
            // "3" gives the failure text and Status -3, which stateFinish ignores, so no reload
            // and no toast happen when pShowState is true.
            int errorCode = Integer.parseInt(pSettingId);

            String text = getString(R.string.setDeleteTitle)+(errorCode == 0 ? getString(R.string.Success) : getString(R.string.Failure));

            if (pShowState) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Status", errorCode == 0 ? 115: -errorCode);
                    jsonObject.put("StatusText", text);
                    stateFinish(jsonObject);
                } catch (JSONException e) {
                    showToast(text);
                }
            }else {
                showToast(text);
            }
        }
    }

    /**
     * Same two paths as deleteOp, but for enabling (pStatus "1") or disabling (pStatus "0") a
     * setting through the status service.
     */
    public void settingStateOp(String pSettingId,String pStatus, boolean pShowState){
        if (settings == null) {
            urlString = "http://203.0.113.1:8003/DeviceSettingService.svc/UpdateSettingStatus";
            urlHashMap.put("SettingID", pSettingId);
            urlHashMap.put("EnableStatus", pStatus);
            if (pShowState) {
                getData(urlString, urlHashMap);
            }else {
                SocketCon.getData(urlString, urlHashMap);
            }
        }else{
            Integer.parseInt(pSettingId);
            int errorCode = Integer.parseInt(pStatus);

            // In the local branch pStatus is an error code. Example: "2" builds opStart + set +
            // Failure with Status -2; "0" builds opStop + set + Success with Status 115.
            String text = getString(errorCode > 0 ? R.string.opStart : R.string.opStop)
                    +getString(R.string.set)+ (errorCode == 0 ? getString(R.string.Success) : getString(R.string.Failure));

            if (pShowState) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Status", errorCode == 0 ? 115: -errorCode);
                    jsonObject.put("StatusText", text);
                    stateFinish(jsonObject);
                } catch (JSONException e) {
                    showToast(text);
                }
            }else {
                showToast(text);
            }
        }
    }

	@Override
	protected void stateFinish(JSONObject jsonObject) {

		try {
			int status=jsonObject.getInt("Status");
			if(status==115){
				String res=jsonObject.getString("StatusText");
                showToast(res);

                if (isLocal()) {
                    updateLocalSet();
                }

                isInterResume = true;
                doResume();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void otherStateFinish(JSONObject jsonObject) {
		super.otherStateFinish(jsonObject);
		try {
			JSONArray setDataArray = jsonObject.getJSONArray("Items");
            allSets = new ArrayList<>();
			allSets =setData(setDataArray);
            setAdapter();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Every call creates a new adapter over the current allSets instead of updating the old one.
	 */
	protected void setAdapter() {
		adapter = new MyAdapter(allSets);
        setListView.setAdapter(adapter);
	}

	/**
	 * Without settings, a server request is sent only for a real id, not -1. With settings, the
	 * list is built locally; an empty list still gets an adapter, after a no-settings toast, and
	 * any exception text is shown as a toast.
	 */
	protected void getData(int tmpDeviceID) {
        if (settings == null) {
            if (tmpDeviceID != -1) {
                urlString = "http://203.0.113.1:8003/DeviceSettingService.svc/GetDeviceSettings";
                urlHashMap.put("DeviceID", tmpDeviceID);
                getOtherData(urlString, urlHashMap);
            }
        }else {
            try {
                allSets = setData(new ArrayList<Set>());
                if (allSets.size() <= 0) {
                    showToast(getString(R.string.setNo));
                }
                setAdapter();
            } catch (Exception e) {
                showToast(e.getLocalizedMessage());
            }
        }
    }

	/**
	 * Turns each JSON item into a Set and attaches its Detail items as start and stop details.
	 * getInt and getString throw when a required key is absent, which aborts the whole parse, not
	 * just that item.
	 */
	private ArrayList<Set> setData(JSONArray pList) throws JSONException {
        ArrayList<Set> tmpSets = new ArrayList<>();

        for (int i = 0; i < pList.length(); i++) {
            Set set = new Set();
            JSONObject jsonObj = (JSONObject) pList.opt(i);

            set.setSettingID(jsonObj.getInt("SettingID"));
            set.setOrgID(jsonObj.getInt("OrgID"));
            set.setDeviceID(jsonObj.getInt("DeviceID"));
            set.setSettingType(jsonObj.getInt("SettingType"));
            set.setSettingTypeName(jsonObj.getString("SettingTypeName"));
            set.setSettingName(jsonObj.getString("SettingName"));
            set.setEndTimes(jsonObj.getInt("EndTimes"));
            set.setExecWeekDates(jsonObj.getString("ExecWeekDates"));
            set.setBeginTime(Date.getTimeFormatNoSec(jsonObj.getString("BeginTime")));
            set.setEndTime(Date.getTimeFormatNoSec(jsonObj.getString("EndTime")));
            set.setEnableStatus(jsonObj.getInt("EnableStatus"));
            set.setEnableStatusName(jsonObj.getString("EnableStatusName"));
            set.setTrapLamp(jsonObj);
            JSONObject jsonObjChild = jsonObj.getJSONObject("Detail");
            JSONArray detailArray = jsonObjChild.getJSONArray("Items");

            // Unit source: in a group, type 10 settings use this screen's device type. Otherwise
            // the setting's own device is looked up in FarmDetailed.devicesSensorMap. If that
            // device is absent, no unit is set.
            if (isFromGroup && set.getSettingType() == 10) {
                set.setUnit(deviceTypeParams.getUnit(device.getDeviceType(), false));
            } else if (FarmDetailed.devicesSensorMap.get(set.getDeviceID()) != null) {
                set.setUnit(deviceTypeParams.getUnit(FarmDetailed.devicesSensorMap.get(set.getDeviceID()).getDeviceType(),false));
            }

            for (int j = 0; j < detailArray.length(); j++) {
                JSONObject detailJsonObject = detailArray.optJSONObject(j);
                Set detailSet = new Set();
                detailSet.setId(detailJsonObject.getInt("ID"));
                detailSet.setSettingID(detailJsonObject.getInt("SettingID"));
                // A RelatedProperty of CustomFunctions marks the detail so setItemContent takes
                // its name and unit from CustomDeviceObj instead of the device map.
                if (detailJsonObject.getString("RelatedProperty").equals("CustomFunctions")) {
                    detailSet.setIsCustomfunction(true);
                }
                // A related id of -1 is not copied onto the detail.
                if (detailJsonObject.getInt("RelatedDeviceID") != -1) {
                    detailSet.setRelatedDeviceId(detailJsonObject.getInt("RelatedDeviceID"));
                }
                if (!detailJsonObject.isNull("PropertyValue")) {
                    detailSet.setPropertyValue(detailJsonObject.getString("PropertyValue"));
                }else {
                    detailSet.setPropertyValue("");
                }

                // Type 20 details need both a related device and a non-empty value, so such a
                // detail without one of them becomes null. This null is still stored as the start
                // or stop detail below, and the later null checks rely on it.
                if (set.getSettingType() == 20) {
                    if (detailSet.getRelatedDeviceId() == -1 || detailSet.getPropertyValue().equals("")) {//排除不合格的联控设置
                        detailSet = null;
                    }else {
                        setDetailData(detailSet, detailJsonObject);
                    }
                }else{
                    setDetailData(detailSet, detailJsonObject);
                }

				// Detail 0 is the start, and it alone supplies Param1 to Param3 and, for type 10,
				// the operator and value shown on sensor rows. Every later detail overwrites the
				// stop: for details [a, b, c] the start is a and the stop is c. With no details,
				// start, stop and the params stay unset.
				if(j == 0){ // 第一个子项
					if (!detailJsonObject.isNull("Param1")) {
                        set.setParam1(detailJsonObject.getString("Param1"));
                    }
					if (!detailJsonObject.isNull("Param2")) {
                        set.setParam2(detailJsonObject.getString("Param2"));
                    }

					if (!detailJsonObject.isNull("Param3")) {
                        set.setParam3(detailJsonObject.getString("Param3"));
                    }

					if (set.getSettingType() == 10) {
		                set.setOperator(detailJsonObject.getString("Operator"));
                        set.setOperatorName(detailJsonObject.getString("OperatorName"));
					    set.setPropertyValue(detailSet == null ? "0" : detailSet.getPropertyValue());
					}
					
					set.setStartSet(detailSet);
				}else {
					set.setStopSet(detailSet);
				}
            }

			tmpSets.add(set);

        }

        return tmpSets;
	}

    /**
     * Operator and OperatorName are required and throw if missing. A null MsgFormat becomes "".
     */
    private void setDetailData(Set detailSet, JSONObject detailJsonObject) throws JSONException {
        detailSet.setOperator(detailJsonObject.getString("Operator"));
        detailSet.setOperatorName(detailJsonObject.getString("OperatorName"));

        if (!detailJsonObject.isNull("MsgFormat")) {
            detailSet.setMsgString(detailJsonObject.getString("MsgFormat"));
        }else {
            detailSet.setMsgString("");
        }
    }

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        if(myPermisson.isSet()){
            detail(arg2);
        }

    }
    
    /**
     * Passes the chosen setting, the group flag and its position. intentOp adds the device data
     * and picks the target screen.
     */
    private void detail(int index) {
    	 Intent intent = new Intent();

    	 intent.putExtra("Set", allSets.get(index));
    	 intent.putExtra("group_flag", isFromGroup);
		 intent.putExtra("set_index", index);

    	 intentOp(intent);
    }

    /**
     * Opens the add screen with isTiming false. The roll animation is applied after intentOp has
     * started the activity.
     */
    public void willAddIntelliSetting(View sender) {
        Intent intent = new Intent();

        intent.putExtra("isTiming", false);
        intent.putExtra(IS_ADD, true);
        intent.putExtra("group_flag", isFromGroup);

        intentOp(intent);
        overridePendingTransition(R.anim.roll_up, R.anim.roll);
    }

    /**
     * Same as willAddIntelliSetting, but with isTiming true.
     */
    public void willAddTimingSetting(View sender) {
    	 Intent intent = new Intent();

         intent.putExtra("isTiming", true);
         intent.putExtra(IS_ADD, true);
         intent.putExtra("group_flag", isFromGroup);

         intentOp(intent);
         overridePendingTransition(R.anim.roll_up, R.anim.roll);
    }

    /**
     * Single add button for categories other than control. It sends no isTiming extra.
     */
    OnClickListener addClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra(IS_ADD, true);
            intent.putExtra("group_flag", isFromGroup);

            intentOp(intent);
            overridePendingTransition( R.anim.roll_up, R.anim.roll );
        }
    };

    /**
     * Adds the extras every setting screen gets and starts it. With settings present the target is
     * WebcamSet; otherwise sensors get SenSet with the full list and the CONTEN strings from the
     * incoming intent, controllers get ControlSet with the full list and the Devices extra, and
     * everything else gets PhoSet.
     */
    void intentOp( Intent intent ){
        intent.putExtra("Device", device);
        // The IsRemoteControl extra carries isLocal(), so true means local mode here.
        intent.putExtra("IsRemoteControl", isLocal());
        if (settings != null) {
            intent.setClass(mContext, WebcamSet.class);
        }else {
            if (isSensor) {
                intent.setClass(mContext, SenSet.class);
                intent.putExtra("SetList", allSets);
                intent.putStringArrayListExtra(SenSet.CONTEN, mIntent.getStringArrayListExtra(SenSet.CONTEN));
            } else if (isControler) {
                intent.setClass(mContext, ControlSet.class);
                intent.putExtra("SetList", allSets);
                intent.putExtra("Devices", mIntent.getSerializableExtra("Devices"));
            } else {
                intent.setClass(mContext, PhoSet.class);
            }
        }
        intent.putExtra(UPD_PER, myPermisson.isSet());
        intent.putExtra("DeviceID", deviceId);
        intent.putExtra("titile", deviceName);
        intent.putExtra("DeviceTypeMore", device.getDeviceTypeMore());
        intent.putExtra("DeviceType", device.getDeviceType());
        intent.putExtra(UNIT, deviceTypeParams.getUnit(device.getDeviceType(), false));
        startActivity(intent);
    }


	@Override
	protected void onResume() {
		super.onResume();

        doResume();
	}

    /**
     * Consumes the reload flag. In local mode it pushes settings to the device, hides the error
     * text and lowers IsErrorLocalDevice before the list is fetched again. The flag is lowered
     * only after getData(deviceId) has been called.
     */
    void doResume() {
        if (isInterResume) {
            if (isLocal()) {
                updateLocalSet();

                errorTextView.setVisibility(View.GONE);

                IsErrorLocalDevice = false;
            }
            getData(deviceId);
            isInterResume = false;
        }
    }

	/**
	 * Fills the first or second linked-device row from the start or stop detail, which the caller
	 * has checked for null. Operator name and value always come from the detail. A custom function
	 * takes name and unit from CustomDeviceObj. Otherwise the related device is looked up, and an
	 * unknown device leaves name and unit empty.
	 */
	void setItemContent(SetAct.MyAdapter.ViewHolder holder, Set pSet, boolean isStart) {

		Set tmpSet;

		if (isStart) {
			tmpSet = pSet.getStartSet();
		}else {
            tmpSet = pSet.getStopSet();
        }
		String name = "";
        String operator = tmpSet.getOperatorName();
        String value = tmpSet.getPropertyValue();

        String unit = "";

		if (tmpSet.isCustomfunction()) {
            CustomDeviceObj deviceObj = new CustomDeviceObj(mContext, tmpSet.getRelatedDeviceId());
            name = deviceObj.getFunctionsName();
            unit = deviceObj.getUnit();
        }else {
			Device tmpDevice = getCurrentDevice(tmpSet.getRelatedDeviceId());
			if (tmpDevice != null) {
				name = tmpDevice.getDeviceName();
                unit = deviceTypeParams.getUnit(tmpDevice.getDeviceType(), false);
            }
		}

        setContent(holder, name, operator, value, unit, isStart);
	}
        
    /**
     * Looks the id up in FarmDetailed.devicesSensorMap and returns null when it is absent, for
     * example for the id 0 of "no" device.
     */
    Device getCurrentDevice(int pDeviceId) {
    	return FarmDetailed.devicesSensorMap.get(pDeviceId);
    }

	/**
	 * isStart picks the first linked row's four text views; otherwise the second row's.
	 */
	void setContent(SetAct.MyAdapter.ViewHolder holder, String pDeviceName,String pOperatorName,String pValue, String pValueUnit, boolean isStart) {

        if (isStart) {
            holder.cSensor1TextView.setText(pDeviceName);
            holder.cSensor1OpTextView.setText(pOperatorName);
            holder.cSensor1ValTextView.setText(pValue);
            holder.cSensor1ValUnitTextView.setText(pValueUnit);
        } else {
            holder.cSensor2TextView.setText(pDeviceName);
            holder.cSensor2OpTextView.setText(pOperatorName);
            holder.cSensor2ValTextView.setText(pValue);
            holder.cSensor2ValUnitTextView.setText(pValueUnit);
        }
	}
	
	/**
	 * Only with the set permission does a menu appear, with view and delete entries. The dialog is
	 * cancelled before acting; position 0 opens the setting, and any other position asks to delete
	 * it.
	 */
	private void showLongMenu(final String pSettingId,final String pSettingName, final int index) {
        if(myPermisson.isSet()){
           String menu[] = {getString(R.string.setSee),getString(R.string.setDelete)};
            dialog = new CustomDialog(mContext);
            dialog.setTitle(getString(R.string.setMenu));
            dialog.setItems(menu);
            dialog.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    dialog.cancel();
				 	if (arg2 == 0) {//查看
						detail(index);
                    }else{//删除
						deleteOne(pSettingId, pSettingName);
					}
                }
            });
            dialog.setBackClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                }
            });
            dialog.show();
        }else{
            String menu[] = {getString(R.string.setSee)};
        }
	}

	CustomDialog tmpDialog;
	/**
	 * Asks for confirmation with the given name as title. Confirming raises both reload flags
	 * before deleteOp sends the request with pShowState true, so a Status 115 reply reloads the
	 * list through stateFinish.
	 */
	void deleteOne(final String pSettingId, String pSettingName) {
		tmpDialog = new CustomDialog(mContext);
        tmpDialog.setTitle(pSettingName) ;
        tmpDialog.setMsg(getString(R.string.setDeleteMsg));
        tmpDialog.setBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpDialog.cancel();
            }
        });
        tmpDialog.setSureClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
				tmpDialog.cancel();
                isInterResume = true;
                FarmDetailed.isRefrashDevice = true;
                deleteOp(pSettingId, true);
            }
        });
        tmpDialog.show();
	}

    /**
     * Prepares a reload before a status change. FarmDetailed is asked to refresh only for
     * sensor-category devices.
     */
    private void reflashView() {
        isInterResume = true;
        if (device.getDeviceCategory() == Device.Sensor.CATEGORY) {
            FarmDetailed.isRefrashDevice = true;
        }
    }

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Set set = (Set) arg0.getAdapter().getItem(arg2);
		String settingId = String.valueOf(set.getSettingID());
		String settingName = deviceName;

		showLongMenu(settingId, settingName, arg2);
		
		// Returning true consumes the long press, so the list does not also click the row.
		return true;
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private ArrayList<Set> setData(ArrayList<Set> tmpSets) {
        mIntent.getIntExtra("OrgID", 0);
        mIntent.getIntExtra("DeviceID", 0);
        return tmpSets;
    }

	/**
	 * Binds allSets to set_item rows. Row content depends on the activity's classification flags
	 * and on each setting's type, with type 20 linked-control rows, other controller rows, camera,
	 * local settings text and sensor rows.
	 */
	public class MyAdapter extends BaseAdapter {
        ArrayList<Set> mData;

        /**
         * The delete icon's tag is the setting id that getView stores as an Integer, so toString
         * gives its decimal text for deleteOp.
         */
        OnClickListener deleteClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOne(v.getTag().toString(), deviceName);
            }
        };
        /**
         * The switch tag is "settingId-state", set at the end of getView. Example: "42-1" gives id
         * "42", new status "0" and the disable prompt; "42-0" or any other state gives "1" and the
         * enable prompt. Only the confirming button sends settingStateOp, after reflashView has
         * prepared the reload.
         */
        OnClickListener toggleClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] tag = v.getTag().toString().split("-");
                final String settingId = tag[0];
                String statusNow = tag[1];
                final String s;
                final String msg;
                if("1".equals(statusNow)){
                    s = "0";
                    msg = getString(R.string.disable_setting);
                }else{
                    s = "1";
                    msg = getString(R.string.enable_setting);
                }
	            showMyDialog( deviceName,  msg,
						new OnClickListener(){
		                    @Override
		                    public void onClick(View v) {
		                       dialog.dismiss();
		                    };
		                }, new OnClickListener(){
		                    @Override
		                    public void onClick(View v) {
		                       dialog.dismiss();
		                       reflashView();
		                       settingStateOp(settingId, s, true);
		                    };
		                }
	                );
            }
        };

        /**
         * Keeps the given list itself, not a copy, so mData and allSets are the same list until
         * the next load replaces allSets.
         */
        public MyAdapter(ArrayList<Set> allSets) {
            mInflater = LayoutInflater.from(mContext);
            mData = allSets ;

        }


        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int arg0) {
            return mData.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // Row ids are simply positions.
            return arg0;
        }

        /**
         * Scratch values that getView reassigns for each row it binds. They are shared by all
         * rows, so they hold only the data of the row bound last.
         */
        Set set ;
        String time;
        String spand;
        String controlState;
        Set startSet,stopSet;
        StringBuilder theContent;
	 	int settingId;
        int state;
        String nullSpace="\t\t";
        /**
         * Weekday names, loaded once when the adapter is built, indexed through
         * CustomDialog.getRepeatDateOffset for the repeat row.
         */
        String []datesItem = mResources.getStringArray(R.array.datesItem);

        /**
         * Caches the views of one set_item row, so a recycled row skips the findViewById lookups.
         */
        public final class ViewHolder {
            public TextView title,type,content,state;
            public Button stateButton;
            public ImageView delete;
            public TableLayout setTableLayout;//联动内容
            public TableRow sensorRow;//非联动内容
            public TextView sOpTextView,sValTextView, sValUnitTextView;

            public TableRow cSensor1Row;//联动设备1
            public TextView cSensor1TextView, cSensor1OpTextView, cSensor1ValTextView, cSensor1ValUnitTextView;
            public TableRow cSensor2Row;//联动设备2
            public TableRow timeControlStateRow;//开关状态
            public TextView timeControlStateTextView;
            public TableRow timeControlRepeatRow;//重复
            public TextView timeControlRepeatTextView;

            public TextView cSensor2TextView, cSensor2OpTextView, cSensor2ValTextView, cSensor2ValUnitTextView;

            public TextView cSensor2TitleTextView;

            public TableRow timeRow;//运行时间
            public TextView timeTextView;
            public TableRow spandRow;//时间间隔
            public TextView spandTextView;
        }

        public void BgOnclick(View view) {

        }

        /**
         * Looks up every row view once and stores the holder as the row's tag for reuse. Without
         * the set permission the switch is disabled and the delete icon hidden, and neither gets a
         * click listener.
         */
        public void initView(View arg1, ViewHolder holder) {
            holder.stateButton = ((Button)arg1.findViewById(R.id.ButtonSet));

            holder.state = ((TextView)arg1.findViewById(R.id.textViewState));

            holder.title =((TextView)arg1.findViewById(R.id.textViewTitleTime));
            holder.type = (TextView)arg1.findViewById(R.id.textViewType);
            holder.content = ((TextView)arg1.findViewById(R.id.textViewContent));
            holder.setTableLayout = ((TableLayout)arg1.findViewById(R.id.TableLayoutSet));

            holder.sensorRow = ((TableRow)arg1.findViewById(R.id.tableRowSensor));
            holder.sOpTextView  = ((TextView)arg1.findViewById(R.id.textViewOpSensor));
            holder.sValTextView  = ((TextView)arg1.findViewById(R.id.textViewContentSensor));
            holder.sValUnitTextView = ((TextView)arg1.findViewById(R.id.textViewContentSensorUnit));

            holder.cSensor1Row = ((TableRow)arg1.findViewById(R.id.tableRowControlSensor1));
            holder.cSensor1TextView  = ((TextView)arg1.findViewById(R.id.textViewSensor1));
            holder.cSensor1OpTextView  = ((TextView)arg1.findViewById(R.id.textViewOpSensor1));
            holder.cSensor1ValTextView  = ((TextView)arg1.findViewById(R.id.textViewContentSensor1));
            holder.cSensor1ValUnitTextView = ((TextView)arg1.findViewById(R.id.textViewContentSensorUnit1));

            holder.cSensor2Row = ((TableRow)arg1.findViewById(R.id.tableRowControlSensor2));
            holder.cSensor2TextView  = ((TextView)arg1.findViewById(R.id.textViewSensor2));
            holder.cSensor2OpTextView  = ((TextView)arg1.findViewById(R.id.textViewOpSensor2));
            holder.cSensor2ValTextView  = ((TextView)arg1.findViewById(R.id.textViewContentSensor2));
            holder.cSensor2ValUnitTextView = ((TextView)arg1.findViewById(R.id.textViewContentSensorUnit2));

            holder.cSensor2TitleTextView = ((TextView)arg1.findViewById(R.id.textViewOpSensor2Title));

            holder.timeControlStateRow = ((TableRow)arg1.findViewById(R.id.tableRowControlState));
            holder.timeControlStateTextView = ((TextView)arg1.findViewById(R.id.textViewControlState));
            holder.timeControlRepeatRow = ((TableRow)arg1.findViewById(R.id.tableRowControlRepeat));
            holder.timeControlRepeatTextView = ((TextView)arg1.findViewById(R.id.textViewControlRepeat));

            holder.timeRow = ((TableRow)arg1.findViewById(R.id.tableRowTime));
            holder.timeTextView  = ((TextView)arg1.findViewById(R.id.TextViewTime));

            holder.spandRow = ((TableRow)arg1.findViewById(R.id.tableRowSpand));
            holder.spandTextView  = ((TextView)arg1.findViewById(R.id.TextViewSpand));

            holder.delete = ((ImageView)arg1.findViewById(R.id.imageViewDelete));

            if(myPermisson.isSet()){
                holder.stateButton.setOnClickListener(toggleClickListener);
                holder.delete.setOnClickListener(deleteClickListener);
                holder.delete.setVisibility(View.VISIBLE);
            }else{
                holder.stateButton.setEnabled(false);
                holder.delete.setVisibility(View.GONE);
            }

            arg1.setTag(holder);
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            final ViewHolder holder;
            // A null convertView means a new row: inflate and fill the holder. Otherwise the
            // holder comes from the tag that initView set.
            if (arg1 == null) {
                holder = new ViewHolder();

                arg1 = mInflater.inflate(R.layout.set_item, arg2, false);

				initView(arg1,holder);
			} else {
				holder = (ViewHolder) arg1.getTag();
			}

	 		set = mData.get(arg0);
	 		startSet = set.getStartSet();
	 		stopSet = set.getStopSet();

	 		settingId = set.getSettingID();
	 		//删除obj
	 		holder.delete.setTag(Integer.valueOf(settingId));

	 		state = set.getEnableStatus();
	 		// Only EnableStatus 1 counts as enabled; any other value shows the off switch, the
	 		// disabled text and a gray flag.
	 		if(state == 1){
                holder.stateButton.setBackgroundResource(R.drawable.switch_on);
                holder.state.setText(getString(R.string.opStart));
	 			holder.type.setBackgroundResource(R.drawable.ic_flag_green);
	 		}else{
                holder.stateButton.setBackgroundResource(R.drawable.switch_off);
                holder.state.setText(getString(R.string.disable_setting));
	 			holder.type.setBackgroundResource(R.drawable.ic_flag_gray);
	 		}
	 		//时间
	 		holder.title.setText(set.getBeginTime() + "-" + set.getEndTime());
            theContent = new StringBuilder() ;
            // Controllers: type 20 rows show both linked-device rows, using the group device map
            // for group screens. Other types hide those rows and may show an open/close state and
            // a run count.
            if (isControler) { // 联动

                if (set.getSettingType() == 20) {
                    if (isFromGroup) {
                        controlDeviceOp(holder, set, FarmDetailed.devicesGroupSensorMap);
                    }else {
                        controlDeviceOp(holder, set, FarmDetailed.devicesSensorMap);
                    }

                    holder.cSensor1Row.setVisibility(View.VISIBLE);
                    holder.cSensor2Row.setVisibility(View.VISIBLE);
                }else {
                    holder.cSensor1Row.setVisibility(View.GONE);
                    holder.cSensor2Row.setVisibility(View.GONE);

                    // Param1 "1" shows open and anything else shows close. This state row appears
                    // only for devices that Device.IsTurnDevice accepts.
                    if (Device.IsTurnDevice(device)) {
                        if (set.getParam1().equals("1")) {
                            controlState = mResources.getString(R.string.opOpen);
                        }else {
                            controlState = mResources.getString(R.string.opClose);
                        }
                        holder.timeControlStateTextView.setText(controlState);
                        holder.timeControlStateRow.setVisibility(View.VISIBLE);
                    }else {
                        holder.timeControlStateRow.setVisibility(View.GONE);
                    }

					// A positive EndTimes replaces the time range in the title. Example: EndTimes
					// 3 gives the begin time, a tab, the occurrence label, 3 and the loop unit.
					if (set.getEndTimes() > 0) {
                        holder.title.setText(set.getBeginTime()+"\t"+getString(R.string.SetConOccurrence)+set.getEndTimes()+getString(R.string.SetLoopUnit));
					}

                }

                // For controllers, Param3 feeds the interval row and Param2 the run-time row, both
                // shown below for non-sensor devices when not null.
                spand = set.getParam3();
                time = set.getParam2();
            } else if (isCamera) { // 摄影机
                spand = set.getParam1();
            } else if (settings != null) {
                append(theContent, set, mResources);
                holder.content.setVisibility(View.VISIBLE);
                holder.setTableLayout.setVisibility(View.GONE);
            } else if (isSensor) {
                holder.sOpTextView.setText(set.getOperatorName());
                holder.sValTextView.setText(set.getPropertyValue());
                holder.sValUnitTextView.setText(set.getUnit());
                holder.sensorRow.setVisibility(View.VISIBLE);
            }

            if (!isSensor) {//不是传感器类设备
                if (time != null) {
                    holder.timeTextView.setText(time);
                    holder.timeRow.setVisibility(View.VISIBLE);
                }
                if (spand != null) {
                    holder.spandTextView.setText(spand);
                    holder.spandRow.setVisibility(View.VISIBLE);
                }

                // Type 30 shows the repeat row; other rules hide it. ExecWeekDates is a comma list of weekday numbers
                // such as "1,3". Each number is mapped through CustomDialog.getRepeatDateOffset
                // into datesItem, and the trailing comma is cut off. The result is 周 followed by
                // the two day names with a comma between them. A non-numeric entry throws
                // NumberFormatException, and an empty string leaves the row's text as it was.
                if (isControler && set.getSettingType() == 30) {
                    holder.timeControlRepeatRow.setVisibility(View.VISIBLE);

                    if (!set.getExecWeekDates().equals("")) {
                        String rDates[] = set.getExecWeekDates().split(",");
                        StringBuilder redundantBuilder = new StringBuilder();
                        redundantBuilder.append("周");

                        for (String item : rDates) {
                            int tmpDate = Integer.parseInt(item);
                            redundantBuilder.append(datesItem[CustomDialog.getRepeatDateOffset(tmpDate)]);
                            redundantBuilder.append(",");
                        }

                        String redundant = redundantBuilder.toString();
                        redundant = redundant.substring(0, redundant.length() - 1);

                        holder.timeControlRepeatTextView.setText(redundant);
                    }
                }else {
                    holder.timeControlRepeatRow.setVisibility(View.GONE);
                }
            }
			//内容
	 		if (holder.content.getVisibility() == View.VISIBLE) {
                holder.content.setText(theContent);
            }
            // A type name equal to the text "null" hides the type badge; any other name is shown
            // on it.
            if (set.getSettingTypeName().equals("null")) {
                holder.type.setVisibility(View.GONE);
            }else {
                holder.type.setText(set.getSettingTypeName());
            }

            // Stored as "settingId-state" for toggleClickListener to split on '-'.
            holder.stateButton.setTag(settingId+"-"+state);
            return arg1;
        }

        /**
         * Fills each linked row whose detail exists and passes that detail to Set.setLocalError
         * together with the row title. This is how a mark left by isSameDeviceNo reaches the row
         * after the redraw in isChangeModel. The second row's label says close for turn devices
         * and stop otherwise.
         */
        void controlDeviceOp(ViewHolder holder, Set set, SparseArrayCompat<Device> devicesSensorMap) {
            if (set.getStartSet() != null) {
                setItemContent(holder, set, true);
                Set.setLocalError(holder.title, set.getStartSet(), mResources, true);
            }

			if (Device.IsTurnDevice(device)) {
                holder.cSensor2TitleTextView.setText(mResources.getString(R.string.setInitDevice2TitleClose));
            }else {
                holder.cSensor2TitleTextView.setText(mResources.getString(R.string.setInitDevice2TitleStop));
            }
            
            if (set.getStopSet() != null) {
                setItemContent(holder, set, false);
                Set.setLocalError(holder.title, set.getStopSet(), mResources, true);
            }
		}
    }



    /**
     * Builds the local settings text as three lines: the weekly days, the sensitivity label, and
     * the alarm outputs. Any null argument leaves content unchanged.
     */
    private static void append(StringBuilder content, Set set, Resources r) {
        if (content == null || set == null || r == null) {
            return;
        }

        content.append(r.getString(R.string.weekly)).append(':');
        boolean[] checked;
        {
            // A fresh array of MAX_WEEKDAYS slots is passed to WebcamSet.getCheckedWeekdays, and
            // its result feeds makeText with the weekday names.
            boolean[] checkedWeekdays = new boolean[MAX_WEEKDAYS];
            checked = WebcamSet.getCheckedWeekdays(set, checkedWeekdays);
        }
        String[] items = r.getStringArray(R.array.datesItem);
        content.append(WebcamSet.makeText(checked, items));
        content.append('\n');
        content.append(r.getString(R.string.sensitivity)).append(':');
        set.getPropertyValue();
        set.getSettingType();
        content.append('\n');
        String str = r.getString(R.string.alarm_out);
        // lastLength marks where the alarm line starts. The first enabled output writes the label
        // and a colon, and each later one is prefixed by a comma. Example: Param1 "true", Param2
        // "false", Param3 "true" gives label:sound,monitor. Boolean.parseBoolean treats null or
        // any text other than "true", in any case, as false.
        int lastLength = content.length();
        if (Boolean.parseBoolean(set.getParam1())) {
            if (content.length() > lastLength) {
                content.append(',');
            }else {
                content.append(str).append(':');
            }
            content.append(r.getString(R.string.alarm_out_sound));
        }

        if (Boolean.parseBoolean(set.getParam2())) {
            if (content.length() > lastLength) {
                content.append(',');
            }else {
                content.append(str).append(':');
            }
            content.append(r.getString(R.string.alarm_out_server));
        }

        if (Boolean.parseBoolean(set.getParam3())) {
            if (content.length() > lastLength) {
                content.append(',');
            }else {
                content.append(str).append(':');
            }
            content.append(r.getString(R.string.alarm_out_monitor));
        }

        // No output was enabled, so the line reads label:none.
        if (content.length() <= lastLength) { // Append none.
            content.append(str).append(':').append(r.getString(R.string.alarm_out_none));
        }

    }

    @NonNull
    static Integer toWeekdayValue(int weekdayIndex) {
        return (0 + weekdayIndex + 1) % MAX_WEEKDAYS;
    }

    @NonNull
    static Integer toWeekdayIndex(int weekdayValue) {
        return (MAX_WEEKDAYS - 1 + weekdayValue) % MAX_WEEKDAYS;
    }

}
