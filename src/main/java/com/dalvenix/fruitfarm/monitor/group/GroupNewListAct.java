/*
 * Second step of building a group: lists the devices stored in FarmDetailed.deviceGroupMap under
 * the GROUP_KEY passed in, each with a check box, and submits the checked IDs. In new-group mode
 * it calls CreateDeviceInfo and, on success, reads the new group's ID from StatusText and offers
 * to close the flow or open the settings screen for that category. In edit mode it pre-checks the
 * current members, calls SaveDeviceInfo for SettingID and marks GroupDetailAct for a reload.
 */
package com.dalvenix.fruitfarm.monitor.group;

import Static.Device;
import Static.Permisson;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.monitor.FarmDetailed;
import com.dalvenix.fruitfarm.set.ControlSet;
import com.dalvenix.fruitfarm.set.PhoSet;
import com.dalvenix.fruitfarm.set.SenSet;
import com.dalvenix.fruitfarm.set.SetAct;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备加入到组并且创建组
 * 
 * 
 */
public class GroupNewListAct extends GroupNew {
	public static final String GROUP_KEY = "groupKey";
	TextView backTextView;
	ArrayList<Device> tmpAllDevices;
	protected ListView typeListView;
	Device device;
	String tmpVal;
	String settingName;
	int settingId;
	/**
	 * The same list is handed to the adapter, and Sub sends whatever IDs it holds at submit time.
	 */
	ArrayList<Integer> checkDevices;//已经选择过的设备，一般用在修改设备的批次有用

	@Override
	protected void UnLine() {
		
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {  
		super.initView(savedInstanceState);
		setContentView(R.layout.farm_detailed_group_new_filter_list);
		backTextView = (TextView) findViewById(R.id.TextViewBack);
		typeListView = (ListView) findViewById(R.id.listViewGroup);
		clearnListSelector(typeListView);
		tmpVal = mIntent.getStringExtra(GROUP_KEY);
		settingName = mIntent.getStringExtra("SettingName");
		mPermisson = (Permisson) mIntent.getSerializableExtra("PERMISSON");
	}

	@Override
	protected void setVal() {
		checkDevices=new ArrayList<Integer>();
		// Only new-group mode sets the back label and runs the parent's setVal; edit mode instead
		// seeds the checked IDs from the Devices extra and reads SettingID, which defaults to -1.
		if(isNewGroup){
			backTextView.setText(mResources.getString(R.string.group_set_pre));
			super.setVal();
		}else{
			ArrayList<Device> tmpDevices=(ArrayList<Device>) mIntent.getSerializableExtra("Devices");
			if(tmpDevices!=null){
				for (Device tmpDevice : tmpDevices) {
					checkDevices.add(tmpDevice.getDeviceID());
				}
			}
			settingId=mIntent.getIntExtra("SettingID", -1);
		}
		tmpAllDevices = FarmDetailed.deviceGroupMap.get(tmpVal);
		// With no devices under this key no adapter is set, and Sub stops at its null check.
		if (tmpAllDevices != null) {
			DeviceCheckApdater adapter = new DeviceCheckApdater(this,
					tmpAllDevices,checkDevices);
			adapter.setShowCheck(true);
			((ListView) findViewById(R.id.listViewGroup)).setAdapter(adapter);
		}
	}

	/**
	 * 设置分组
	 */
	@SuppressWarnings("unchecked")
	public void Sub(View v) {
		if (tmpAllDevices == null) {
			showToast(getString(R.string.tc_text_please_select_a_device));
			return;
		}
		// The first listed device is cloned as a template for the group's OrgID, type and
		// category; intentOp later gives this clone the new group's ID.
		device = (Device) tmpAllDevices.get(0).clone();
		urlHashMap.put("OrgID", device.getOrgID());
		urlHashMap.put("DeviceType", device.getDeviceType());
		urlHashMap.put("DeviceTypeMore", device.getDeviceTypeMore());
		urlHashMap.put("DeviceName", settingName);
		urlHashMap.put("DeviceStatus", 1);
		urlHashMap.put("IsGroup", 1);
		urlHashMap.put("RouteNo", 0);
		String deviceIdList="";
		if(checkDevices.size()>0){
			for (Integer item:checkDevices) {
				// IDs are joined with a trailing comma that is then cut off, e.g. 4, 7, 9 become
				// "4,7,9"; with no checked IDs nothing is sent and a toast asks for a selection.
				deviceIdList+=item+",";
			}
			deviceIdList=deviceIdList.substring(0,deviceIdList.length()-1);
			urlHashMap.put("DeviceIdList", deviceIdList);
			
			// Edit mode saves over the existing group, so it adds its DeviceID and zero
			// coordinates.
			if(isNewGroup){
				urlString="http://203.0.113.10:8003/DeviceInfoService.svc/CreateDeviceInfo";
			}else{
				urlString="http://203.0.113.10:8003/DeviceInfoService.svc/SaveDeviceInfo";
				urlHashMap.put("DeviceID", settingId);
				urlHashMap.put("CoordinateX", 0);
				urlHashMap.put("CoordinateY", 0);
			}
			subOtherState(urlString, urlHashMap);
		}else{
		showToast(getString(R.string.tc_text_please_select_a_device));
		}
	}

	@Override
	protected void otherStateFinish(JSONObject jObject) {
		super.otherStateFinish(jObject);
		try {
			int sus = jObject.getInt("Status");
			// Newlines are stripped because in new-group mode the text is parsed as the created
			// group's ID.
			final String res = jObject.getString("StatusText").replace("\n", "");
			// Only status 115 counts as success here; any other status does nothing in this
			// method.
			if(sus==115){//成功
				if(isNewGroup)
					groupSetOp(Integer.parseInt(res));
				else{
					GroupDetailAct.isRefrashDevice=true;
					finish();
					showToast(getString(R.string.opSuccessful));
				}
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * 分组设置成功后，用来判断是否继续添加设备
	 * 
	 * @param settingId
	 */
	void groupSetOp(final int settingId) {
		// The first action marks FarmDetailed for a group reload and finishes every screen
		// registered with GroupNew; the second opens the settings screen for the new group.
		showMyDialog(getString(R.string.opGroupSuccessful),
				getString(R.string.opGroupMsgPre)+settingName+getString(R.string.opGroupMsgLast),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FarmDetailed.isRefrashGroup=true;
						GroupNew.getInstance().exit();
						dialog.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intentOp(settingId);
						dialog.dismiss();
					}
				});
		
	}

	/**
	 * 写入相关参数，分组内的设备需要的传感器、控制数据
	 * 
	 * @param deviceID
	 */
	void intentOp(int deviceID) {
		Intent intent = new Intent();
		intent.putExtra(SetAct.IS_ADD, true);
		intent.putExtra("titile",getString(R.string.setGroupTitle));
		intent.putExtra("group_flag", true);
		device.setDeviceID(deviceID);
		intent.putExtra("Device", device);
		intent.putExtra(SetAct.UPD_PER, mPermisson.isSet());
		intent.putExtra("Devices", mIntent.getSerializableExtra("Devices"));
		intent.putExtra("SetList", new ArrayList());
		// Category 0 opens sensor settings, 1 control settings and 2 image settings; any other
		// category sets no target class.
		switch (device.getDeviceCategory()) {
		case 0:// 传感设备
			intent.setClass(mContext, SenSet.class);
			break;
		case 1:// 控制设备
			intent.setClass(mContext, ControlSet.class);
			break;
		case 2:// 图像设备
			intent.setClass(mContext, PhoSet.class);
			break;
		default:
			break;
		}
		startActivity(intent);
	}

}
