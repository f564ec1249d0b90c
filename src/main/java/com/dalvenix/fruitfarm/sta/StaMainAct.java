/*
 * Abstract statistics screen. initOtherView reads the launching intent and builds the device
 * selection, either through FromMonitor or from the per-type device tree (cached or fetched). It
 * then picks a default device, sets the date range and calls getFirstData. The selection lives in
 * deviceIds, oldDeviceIds and deviceNames. initJsonData turns it into moreArray, and setOrgCount
 * shows its size. The date popup edits startTextView and endTextView, filterOp turns them into
 * full timestamps, and subclasses load data in hooks such as dataOp, ViewOp and msgUrlParam.
 */
package com.dalvenix.fruitfarm.sta;

import Static.Device;
import Static.User;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dalvenix.fruitfarm.DeviceTypeParams;
import com.dalvenix.fruitfarm.FilterDevice;
import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.msg.FilterRec;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import net.DataAsyn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.Date;
import unit.Trans;
import unit.treeviewNew.TreeElement;

/**
 * 统计主Activity
 */
public abstract class StaMainAct extends MainAct implements View.OnClickListener {
	/**
	 * TYPE picks the entry path in initOtherView: 0 means opened from the main page, anything else
	 * means opened from a menu.
	 */
	public static String TYPE = "TYPE";
	public static String IMG = "IMG";
	public static String MENU_NAME = "MENU_NAME";
	public static String MENU_ID = "MENU_ID";
	public static String STA_TYPE = "STA_TYPE";
	/**
	 * type comes from the "DeviceType" extra. The values -1 and -2 switch the screen to
	 * organisation selection: the FilterRec picker, the org count label and no device tree.
	 */
	protected int type, opType;
	public static String RESULTTYPE = "resultType";
	int resultType;

	ArrayList<Device> devices;
	/**
	 * Public and static, so the tree loaded for the current type stays reachable from other
	 * classes. Each entry is an org whose getStateArrayList holds its devices.
	 */
	public static ArrayList<Device> orgDevices;

	protected LinearLayout.LayoutParams params;

	public static String SENSOR_TYPE = "sensor_type";
	/**
	 * Result keys read back from the picker in onActivityResult.
	 */
	public static String IDS = "device_ids", oldIDS = "oldDevice_ids";
	public static String NAMES = "device_names";
	/**
	 * Index i of each list describes the same device. They are appended together in initOtherView
	 * and in the fetch callback, and replaced together from the picker result.
	 */
	public ArrayList<Integer> deviceIds, oldDeviceIds;
	public ArrayList<String> deviceNames;
	/**
	 * orgNames keeps orgDevices' indexing, so it holds null at orgs skipped by the assist filter.
	 * The all* lists hold only the kept orgs, so their indices can differ from orgNames'.
	 */
	public static String[] orgNames;
	ArrayList<int[]> allOldDeviceIdList, allDeviceIdList;
	ArrayList<String[]> allDeviceNameList;
	/**
	 * The default device chosen by initMenuData. -1 means none is chosen yet or none is available.
	 */
	protected int deviceId, oldDeviceId;
	protected String deviceName = "";

	/**
	 * Query range. After initTimeDate or filterOp, date-only values carry whole-day suffixes such
	 * as " 00:00:00".
	 */
	String startTime = "", endTime = "";

	/**
	 * moreArray is the device array built from deviceIds by initJsonData.
	 */
	protected JSONObject moreObject, moreTmpObject;
	protected JSONArray moreArray;

	LinearLayout menuLayout, typeLayout, dateLayout;

	protected TextView typeTextView, countTextView, timeTextView;
	TextView startTextView, endTextView;

	ImageView timeFalgImageView;

	protected DeviceTypeParams deviceTypeParams;

	View filterView;
	Button filterButton;

	protected PopupWindow pop;

	protected int filteType = 1;
	/**
	 * Separator placed between start and end in timeTextView.
	 */
	protected String timeSplit = "\t-\t";

	/**
	 * Whether the date popup spans the full width.
	 */
	protected boolean isShowMatchWidth = false;

	/**
	 * Key for the single column of the SimpleAdapter menu rows.
	 */
	private final String MENU;

	public StaMainAct() {
		MENU = "menuTitle";
	}

	/**
	 * Index, into the all* lists, of the org whose first device became the default.
	 */
	int placeIndex;

	@Override
	protected void initOtherView() {
		menuLayout = (LinearLayout) findViewById(R.id.LinearLayoutMenu);

		typeLayout = (LinearLayout) findViewById(R.id.LinearLayoutType);

		countTextView = (TextView) findViewById(R.id.textViewCount);
		timeTextView = (TextView) findViewById(R.id.textViewTime);

		filterButton = (Button) findViewById(R.id.buttonFilter);
		if (filterButton != null)
			filterButton.setOnClickListener(this);

		dateLayout = (LinearLayout) findViewById(R.id.LinearLayoutDate);
		if (dateLayout != null)
			dateLayout.setOnClickListener(this);

		typeTextView = (TextView) findViewById(R.id.textViewType);

		// Inflated before initFilterView, which looks up the start and end fields inside this
		// view.
		filterView = mInflater.inflate(R.layout.filter_date, null);

		ImageView filterImageView = (ImageView) findViewById(R.id.imageButtonFilter);
		if (filterImageView != null)
			filterImageView.setOnClickListener(this);

		opType = mIntent.getIntExtra(TYPE, 0);

		type = mIntent.getIntExtra("DeviceType", 0);
		if (type != -1)
			initFilterView();

		deviceIds = new ArrayList<Integer>();
		oldDeviceIds = new ArrayList<Integer>();
		deviceNames = new ArrayList<String>();
		// On this path FromMonitor prepares the selection and the org menu is hidden.
		if (opType == 0) {
			// 从主页面进入
			FromMonitor();
			menuLayout.setVisibility(View.GONE);
		} else {
			// 菜单进入
			try {
				sta_type = mIntent.getIntExtra(STA_TYPE, 0);
				isAssit = mIntent.getBooleanExtra(StatisticsAct.ASSIST_PARAM, false);
				assitOrgIdsArrayList = mIntent.getIntegerArrayListExtra("Orgs");
				// Assist mode reads the assistance device list instead of the normal one.
				if (isAssit)
					devices = MainMenuAct.staAssistLists;
				else
					devices = MainMenuAct.staLists;
				resultType = mIntent.getIntExtra(RESULTTYPE, 0);
				titleTextView.setText(senTypeName);

				int typeMore = mIntent.getIntExtra("DeviceTypeMore", 0);
				// The cache key is "type-typeMore", so type 3 with more 0 gives "3-0".
				if (type != -1 && type != -2)
					setOrgDevices(type + "-" + typeMore, isAssit);

				titleTextView.setClickable(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		ViewOp();

		// With cached data, initMenuData has already set deviceId here and it is added now. While
		// a fetch is pending deviceId is -1, so the fetch callback adds it instead.
		moreArray = new JSONArray();
		if (type != -1 && type != -2 && !deviceIds.contains(deviceId) && deviceId != -1) {
			deviceIds.add(deviceId);
			deviceNames.add(deviceName);
			oldDeviceIds.add(oldDeviceId);
		}
		// Runs before getFirstData so the range is ready for the first request.
		initTimeDate();
		getFirstData();
	}

	protected void ViewOp() {
	}

	/**
	 * Adds tree nodes that have no extra parents and a tree code size of 0 or 1 to deviceIds and
	 * deviceNames; oldDeviceIds is left unchanged.
	 */
	private void reportOp(ArrayList<TreeElement> pAllMsgTreeData) {
		for (TreeElement msgElement : pAllMsgTreeData) {
			if (!msgElement.isHasMoreParId() && (msgElement.getTreeCodeSize() == 0 || msgElement.getTreeCodeSize() == 1)) {
				deviceIds.add(msgElement.getId());
				deviceNames.add(msgElement.getTitle());
			}
		}
	}

	/**
	 * State 0 uses pSusRes as the image and any other state uses pFalRes. "Disabled" stores the
	 * raw state.
	 */
	private static void setStaState(HashMap<String, Object> pTmpMap, String pTtitle, int pState, int pSusRes, int pFalRes) {
		pTmpMap.put("menuName", pTtitle);
		pTmpMap.put("Disabled", pState);
		if (pState == 0)
			pTmpMap.put("img", pSusRes);
		else
			pTmpMap.put("img", pFalRes);
	}

	/**
	 * Called when opType is 0. initOtherView afterwards adds deviceId, deviceName and oldDeviceId
	 * to the selection unless deviceId is -1 or type is -1 or -2.
	 */
	protected abstract void FromMonitor();

	/**
	 * Type 99 uses the camera wheel, whose fields initTimeDate gives an hour:minute part. Every
	 * other type uses the date wheel.
	 */
	public void EndTime(View v) {
		if (type == 99)
			showValWheelForWebCamera(endTextView.getText().toString(), mResources.getString(R.string.endTime), endTextView);
		else
			showValWheelForDate(endTextView.getText().toString(), mResources.getString(R.string.endTime), endTextView);
	}

	public void StartTime(View v) {
		if (type == 99)
			showValWheelForWebCamera(startTextView.getText().toString(), mResources.getString(R.string.startTime), startTextView);
		else
			showValWheelForDate(startTextView.getText().toString(), mResources.getString(R.string.startTime), startTextView);
	}

	/**
	 * Applies the popup's dates through filterOp.
	 */
	public void Sub(View v) {
		filterOp();
	}

	private void initFilterView() {
		startTextView = (TextView) filterView.findViewById(R.id.startTextView);
		endTextView = (TextView) filterView.findViewById(R.id.endTextView);
	}

	boolean isAssit;

	ArrayList<Integer> assitOrgIdsArrayList;

	/**
	 * 设置各种类型设备
	 */
	@SuppressWarnings("unchecked")
	private void setOrgDevices(final String pStaType, final boolean pIsAssit) {
		if (pIsAssit)
			orgDevices = MainMenuAct.deviceTypeMapAssist.get(pStaType);
		else
			orgDevices = MainMenuAct.deviceTypeMap.get(pStaType);
		if (orgDevices == null) {
			deviceId = -1;
			HashMap<String, Object> urlParam = new HashMap<String, Object>();
			int assistID;
			if (pIsAssit) {
				// In assist mode the context must be a StatisticsAct.
				assistID = ((StatisticsAct) mContext).getAssistanceID();
				urlParam.put("AssistanceID", assistID);
			} else
				assistID = 0;

			// "3-0" splits into ["3", "0"], so the key must contain a dash.
			String[] deviceParam = pStaType.split("-");
			urlParam.put("UserID", User.UserID);
			urlParam.put("DeviceType", deviceParam[0]);
			urlParam.put("DeviceTypeMore", deviceParam[1]);

			new DataAsyn(mContext) {
				@Override
				public void setData(JSONObject jsonObject) throws JSONException {
					ArrayList<Device> devices = StaAdapter.setDeviceData(jsonObject);
					if (isAssit)
						MainMenuAct.deviceTypeMapAssist.put(pStaType, devices);
					else
						try {
							MainMenuAct.deviceTypeMap.put(pStaType, devices);
						} catch (Exception e) {
						}
					orgDevices = devices;
					// initMenuData sets deviceId. A new device is added and loaded here because
					// initOtherView already passed its own add step while the fetch was pending.
					initMenuData();
					if (deviceId != -1 && !deviceIds.contains(deviceId)) {
						deviceIds.add(deviceId);
						deviceNames.add(deviceName);
						oldDeviceIds.add(oldDeviceId);
						initJsonData();
						dataOp();
					}
				}
			}.execute(urlParam, assistID > 0 ? "http://203.0.113.10:8003/DeviceInfoService.svc/GetTypeDevicesByAssistance"
					: "http://203.0.113.10:8003/DeviceInfoService.svc/GetTypeDevicesByUser");
		} else
			initMenuData();
	}

	private void initMenuData() {
		if (orgDevices != null) {
			orgNames = new String[orgDevices.size()];
			allDeviceIdList = new ArrayList<int[]>();
			allOldDeviceIdList = new ArrayList<int[]>();
			allDeviceNameList = new ArrayList<String[]>();
			ArrayList<String> keptOrgNames = new ArrayList<String>();
			for (int i = 0; i < orgDevices.size(); i++) {
				Device device = orgDevices.get(i);
				int orgID = device.getOrgID();
				// Every org is kept outside assist mode or when no "Orgs" filter was given.
				// Otherwise only orgs whose ID is in that list are kept.
				if (!isAssit || assitOrgIdsArrayList == null || assitOrgIdsArrayList.contains(orgID)) {
					orgNames[i] = device.getOrgName();
					// keptOrgNames is the compacted copy that lines up with the all* lists.
					keptOrgNames.add(orgNames[i]);
					ArrayList<Device> stateDevices = device.getStateArrayList();
					String[] deviceNames = new String[stateDevices.size()];
					int[] deviceIds = new int[stateDevices.size()];
					int[] oldDeviceIds = new int[stateDevices.size()];
					for (int j = 0; j < stateDevices.size(); j++) {
						deviceNames[j] = stateDevices.get(j).getDeviceName();
						deviceIds[j] = stateDevices.get(j).getDeviceID();
						oldDeviceIds[j] = stateDevices.get(j).getOldDeviceID();
					}
					allDeviceIdList.add(deviceIds);
					allOldDeviceIdList.add(oldDeviceIds);
					allDeviceNameList.add(deviceNames);
				}
			}
			// Defaults to the first device of the first kept org that has devices. If there is
			// none, deviceId is -1 and no default device is chosen.
			placeIndex = 0;
			while (placeIndex < allDeviceIdList.size() && allDeviceIdList.get(placeIndex).length == 0)
				placeIndex++;
			if (placeIndex == allDeviceIdList.size()) {
				placeIndex = 0;
				deviceId = -1;
				return;
			}
			oldDeviceId = allOldDeviceIdList.get(placeIndex)[0];
			deviceId = allDeviceIdList.get(placeIndex)[0];
			// For example, org "A" and device "B" give "A-B".
			deviceName = keptOrgNames.get(placeIndex) + "-" + allDeviceNameList.get(placeIndex)[0];
		}
	}

	/**
	 * Builds a new PopupWindow on each call and stores it in pop, which filterOp dismisses. It
	 * drops down under v, either at full width or shifted left by the type bar's width; with no
	 * anchor it appears at the bottom of the content view.
	 */
	protected void showFilter(View v, boolean isMatchWidth) {
		if (isMatchWidth)
			pop = new PopupWindow(v, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		else
			pop = new PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		pop.setContentView(filterView);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		// A background is set so that touching outside dismisses the popup.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.anim.roll_down);

		if (v == null) {
			View view = findViewById(android.R.id.content);
			pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		} else {
			if (isMatchWidth)
				pop.showAsDropDown(v);
			else
				pop.showAsDropDown(v, -typeLayout.getWidth(), 0);
		}
	}

	/**
	 * 设备数
	 */
	protected void setOrgCount(int length) {
		String unit1 = getString(R.string.device);
		filterButton.setText(getString(R.string.staSelectDevice));
		// The count passed to Trans.getAvgParams is capped at 4, so 6 selected devices pass 4.
		if (deviceIds.size() > 4)
			params = Trans.getAvgParams(mContext, dm, 4);
		else
			params = Trans.getAvgParams(mContext, dm, deviceIds.size());
		if (type == -1 || type == -2) {
			unit1 = getString(R.string.staOrgs);
			filterButton.setText(getString(R.string.staSelectOrg));
		}
		countTextView.setText(getString(R.string.staCountPre) + length + unit1);
	}

	/**
	 * 生成设备的json结构：类型 10、7、9 只放设备ID，其余类型放带 DeviceID 字段的对象
	 */
	protected void initJsonData() {
		try {
			moreArray = new JSONArray();
			for (Integer device : deviceIds) {
				if (type != 10 && type != 7 && type != 9) {
					moreTmpObject = new JSONObject();
					moreTmpObject.put("DeviceID", device);
					moreArray.put(moreTmpObject);
				} else {
					moreArray.put(device);
				}
			}
			// Each rebuild also refreshes params and the count label.
			setOrgCount(moreArray.length());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param isSetParamName
	 *            是否要加入字段名称 DeviceID
	 */
	protected void initJsonData(boolean isSetParamName) {
		try {
			moreArray = new JSONArray();
			for (Integer device : deviceIds) {
				if (isSetParamName) {
					moreTmpObject = new JSONObject();
					moreTmpObject.put("DeviceID", device);
					moreArray.put(moreTmpObject);
				} else
					moreArray.put(device);
			}
			setOrgCount(moreArray.length());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hook run at the end of initOtherView. By default it only builds moreArray.
	 */
	protected void getFirstData() {
		initJsonData();
	}

	private void filterOp() {
		// Text without ':' is widened to the whole day: "D" becomes "D 00:00:00" to "D 23:59:59".
		// Text that already has a time, as for type 99, is used as is.
		if (!startTextView.getText().toString().contains(":"))
			startTime = startTextView.getText().toString() + " 00:00:00";
		else
			startTime = startTextView.getText().toString();
		if (!endTextView.getText().toString().contains(":"))
			endTime = endTextView.getText().toString() + " 23:59:59";
		else
			endTime = endTextView.getText().toString();

		dataOp();
		// pop is set only by showFilter, so the popup must have been shown first.
		pop.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both pickers use request code 1, which onActivityResult matches. Device modes pass the
		// assist org filter to FilterDevice; org modes pass their type to FilterRec.
		case R.id.buttonFilter:
			Intent intent = new Intent();
			if (type != -1 && type != -2) {
				intent.setClass(mContext, FilterDevice.class);
				intent.putIntegerArrayListExtra("Orgs", assitOrgIdsArrayList);
			} else {
				intent.setClass(mContext, FilterRec.class);
				intent.putExtra("result_type", type);
			}
			intent.putExtra("type", 0);
			startActivityForResult(intent, 1);
			enter();
			break;
		case R.id.LinearLayoutDate:
			showFilter(dateLayout, isShowMatchWidth);
			break;
		}
	}

	protected void result() {

	}

	@Override
	protected void valFinish(String res, boolean isShow, int flag) {
		String sStr = startTextView.getText().toString(), eStr = endTextView.getText().toString();
		if (flag == R.id.startTextView) {
			startTextView.setText(res);
			sStr = res;
		} else if (flag == R.id.endTextView) {
			endTextView.setText(res);
			eStr = res;
		}

		// 开始时间晚于结束时间时互换
		if (Date.isDateAfter(sStr, eStr)) {
			startTextView.setText(eStr);
			endTextView.setText(sStr);
		}
		timeTextView.setText(startTextView.getText().toString() + timeSplit + endTextView.getText().toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && data != null)
			try {
				ArrayList<Integer> tmpDeviceIds = data.getIntegerArrayListExtra(IDS), tmpOldDeviceIds = data.getIntegerArrayListExtra(oldIDS);
				// An empty result keeps the previous selection.
				if (tmpDeviceIds.size() > 0) {
					deviceIds.clear();
					oldDeviceIds.clear();

					deviceIds = tmpDeviceIds;
					oldDeviceIds = tmpOldDeviceIds;
					deviceNames.clear();
					deviceNames = data.getStringArrayListExtra(NAMES);
					if (deviceNames.size() == 1) {
						deviceNames.get(0).split("-");
					}
					// For type -1 no device array is built; the ids go to msgUrlParam instead.
					if (type != -1) {
						initJsonData();
						dataOp();
					} else {
						setOrgCount(deviceIds.size());
						msgUrlParam(deviceIds, deviceNames);
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
	}

	/**
	 * Hook for org selections from the picker when type is -1.
	 */
	protected void msgUrlParam(ArrayList<Integer> pDeviceIds, ArrayList<String> pDeviceNames) {

	}

	protected void record() {

	}

	/**
	 * Most device types default to today only. Types 5, 7, 9, 99 and 300 take their range from
	 * setAfterText with 5, and org modes with 6; type 99 adds hour:minute bounds.
	 */
	protected void initTimeDate() {
		filteType = 1;
		if (type != -1 && type != -2) {
			if (type != 5 && type != 7 && type != 9 && type != 99 && type != 300) {
				startTime = Date.getDate();
				endTime = Date.getDate();
			} else {
				setAfterText(startTextView, endTextView, 5);
				if (type == 99) {
					startTextView.setText(startTextView.getText() + " 00:00");
					endTextView.setText(endTextView.getText() + " 23:59");
				}
				startTime = startTextView.getText().toString();
				endTime = endTextView.getText().toString();

			}
		} else {
			setAfterText(startTextView, endTextView, 6);
			startTime = startTextView.getText().toString();
			endTime = endTextView.getText().toString();
		}
		// Assist mode ends the range at the record's CreateTime, or at today if it has none.
		if (isAssit) {
			String date = mIntent.getStringExtra("CreateTime");
			if (TextUtils.isEmpty(date))
				date = Date.getDate();

			if (type != 5 && type != 7 && type != 9) {
				endTime = date;
				startTime = date;
			} else
				try {
					endTime = date;
					Calendar cal = Calendar.getInstance();
					DateFormat d = Date.getDateForMat();
					cal.setTime(d.parse(date));
					// For types 5, 7 and 9 the start is five days earlier, so an end on the 10th
					// starts on the 5th. A date that cannot be parsed gives a single-day range.
					cal.add(Calendar.DATE, -5);
					startTime = d.format(cal.getTime());
				} catch (ParseException e) {
					startTime = date;
				}

		}

		startTextView.setText(startTime);
		endTextView.setText(endTime);

		if (timeTextView != null)
			timeTextView.setText(startTime + timeSplit + endTime);

		// The text fields keep plain dates, while the query strings get day bounds. Type 99
		// already has times from its fields.
		if (type != 99) {
			startTime += " 00:00:00";
			endTime += " 23:59:59";
		}
	}

	/**
	 * Builds one row per org name under the MENU key for the sta_menu_item layout.
	 */
	protected void showPlace(View v) {
		List<HashMap<String, String>> menu = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < orgNames.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(MENU, orgNames[i]);
			menu.add(map);
		}
		new SimpleAdapter(mContext, menu, R.layout.sta_menu_item, new String[] { MENU }, new int[] { R.id.textViewMenu });
	}

	/**
	 * Hook that loads and shows data for the current selection and range. It runs after a filter
	 * change, a device picker result and a completed device fetch.
	 */
	protected void dataOp() {

	}

	/**
	 * Shown as the title on the menu path.
	 */
	String senTypeName = "";

	/**
	 * Same row building as showPlace, over sensors, which must be set before this is called.
	 */
	protected void showDevice(View v) {
		List<HashMap<String, String>> menu = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < sensors.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(MENU, sensors[i]);
			menu.add(map);
		}
		new SimpleAdapter(mContext, menu, R.layout.sta_menu_item, new String[] { MENU }, new int[] { R.id.textViewMenu });
	}

	String[] sensors;
	/**
	 * Read from the STA_TYPE extra on the menu path.
	 */
	int sta_type;

}
