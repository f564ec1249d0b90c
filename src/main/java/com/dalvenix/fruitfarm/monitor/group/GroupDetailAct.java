/*
 * Shows one device group and lets the user act on it: its name, device count and type text, its
 * member devices loaded from a web service, and controls to rename the group, delete it, send
 * open/stop/close commands or change its members. The group itself is the inherited device, which
 * setViewData, getDeviceData, deleteGroup and updateDevice all read. Other screens ask for a
 * reload through static flags: this screen's member list reloads in onResume when isRefrashDevice
 * is set, and it sets FarmDetailed.isRefrashGroup after a delete or a control command.
 */
package com.dalvenix.fruitfarm.monitor.group;

import Static.Device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvenix.fruitfarm.DeviceTypeParams;
import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.monitor.FarmDetailChangedName;
import com.dalvenix.fruitfarm.monitor.FarmDetailed;
import com.dalvenix.fruitfarm.set.SetAct;

import java.util.ArrayList;
import java.util.HashMap;

import net.DataAsyn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.ViewPagerAdapter;

public class GroupDetailAct extends SetAct implements View.OnClickListener{
	/**
	 * 是否刷新设备
	 */
	public static boolean isRefrashDevice=false;
	//控制
	LinearLayout controlDeviceLinearLayout;
	Button openButton,closeButton,stopButton;
	//更新设备
	LinearLayout updateDeviceLayout;
	//文本
	TextView groupTextView,countTextView,typeTextView;
	ListView deviceListView;
	ArrayList<Device> devices;
	Device opDevice;
	ImageView editImageView;
	ImageView deleteGroupImageView;
	//tab
	RadioGroup mGroup;
	ViewPager mPager;//页卡内容
	ViewPagerAdapter mAdapter;
	ArrayList<View> mMainList;
	//adpter
	DeviceCheckApdater adapter;
	@Override
	protected void initView(Bundle savedInstanceState) {
		this.setContentView(R.layout.farm_detailed_group_detail);
		// Created before the views, because the control buttons and valFinish both go through it;
		// the callback re-queries the member list whenever the Device object invokes it.
		opDevice=new Device(GroupDetailAct.this, new Device.controlCallBack() {
			@Override
			public void exe() {
				getDeviceData();
			}
		});
		initAllView();
		initAllViews();
		// Must run after initAllViews, since it tags and hides the buttons found there.
		setViewData();
		getData();
		//初始查询
		getDeviceData();
	}
	protected void initAllViews() {
		editImageView=(ImageView) findViewById(R.id.imageViewChangeName);
		editImageView.setOnClickListener(this);
		deleteGroupImageView=(ImageView) findViewById(R.id.imageViewDelete);
		deleteGroupImageView.setOnClickListener(this);
		controlDeviceLinearLayout=(LinearLayout) findViewById(R.id.LinearLayoutControlState);
		openButton=(Button) findViewById(R.id.ButtonStart);
		stopButton=(Button) findViewById(R.id.ButtonStop);
		closeButton=(Button) findViewById(R.id.ButtonClose);
		openButton.setOnClickListener(controlOpClickListener);
		stopButton.setOnClickListener(controlOpClickListener);
		closeButton.setOnClickListener(controlOpClickListener);
		//设备更新
		updateDeviceLayout=(LinearLayout) findViewById(R.id.LinearLayoutUpdateDevice);
		updateDeviceLayout.setOnClickListener(this);
		groupTextView=(TextView) findViewById(R.id.textViewTitleGroup);
		countTextView=(TextView) findViewById(R.id.textViewCount);
		typeTextView=(TextView) findViewById(R.id.textViewType);
		deviceListView=(ListView) findViewById(R.id.listViewDevice);
		clearnListSelector(deviceListView);
		RadioGroup filterGroup=(RadioGroup) findViewById(R.id.RadioGroupFilter);
		// The filter switches between the settings view (setListView) and the member device list
		// with its update bar; the settings branch hides the update bar, the other branch hides
		// both add layouts.
		filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.RadioButtonSet){//设置
					updateVisibilityFor(findViewById(R.id.addLinearLayout));
					updateDeviceLayout.setVisibility(View.GONE);
					setListView.setVisibility(View.VISIBLE);
					deviceListView.setVisibility(View.GONE);
				}else{
					findViewById(R.id.addLinearLayout).setVisibility(View.GONE);
					findViewById(R.id.addLinearLayout2).setVisibility(View.GONE);
					updateDeviceLayout.setVisibility(View.VISIBLE);
					setListView.setVisibility(View.GONE);
					deviceListView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	@Override
	protected void UnLine() {
		
	}
	void controlOp(){
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag after the reload keeps later resumes from querying again.
		if(isRefrashDevice){
			getDeviceData();
			isRefrashDevice=false;
		}
	}
	/**
	 * Posts the group's GroupID and OrgID and, on each response, builds a new devices list from
	 * the "Items" array and a new adapter, so the list shows only the latest response;
	 * updateDevice passes this same list on.
	 */
	void getDeviceData(){
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("GroupID", device.getDeviceID());
		map.put("OrgID", device.getOrgID());
		new DataAsyn(this){
			@Override
			public void setData(JSONObject jObject)throws JSONException {
				JSONArray jsonArray=jObject.getJSONArray("Items");
				// A plain Device used only to parse the array; it shadows the field, so the
				// control-capable opDevice and its callback stay untouched.
				Device opDevice=new Device();
				devices=new ArrayList<Device>();
				devices.addAll(opDevice.setDeviceData(jsonArray,null));
				// Passes null where GroupNewListAct passes its list of checked IDs.
				adapter=new DeviceCheckApdater(GroupDetailAct.this.mContext,devices,null);
				adapter.setShowDetail(true);
				deviceListView.setAdapter(adapter);
			}
		}.execute(map, "http://203.0.113.10:8003/DeviceInfoService.svc/GetSubDevicesByOrgID");
	}
	
	/**
	 * 数据显示
	 */
	void setViewData(){
		//tag
		openButton.setTag(R.id.tag_first, device);
		stopButton.setTag(R.id.tag_first, device);
		closeButton.setTag(R.id.tag_first, device);
		DeviceTypeParams dParams=new DeviceTypeParams(mContext);
		groupTextView.setText(device.getDeviceName());
		//类型
		String typeStr=getString(R.string.deviceTotalPre);
		boolean isShowOp=true;
		// Camera groups never show controls; for other groups controls show only when
		// DeviceTypeMore is nonzero, e.g. a DeviceTypeMore of 0 gives isShowOp false and hides the
		// whole control bar.
		if(device.getDeviceType()==Device.Control.CAMERA){
			typeStr+=getString(R.string.name_pho);
			isShowOp=false;
		}else {
			isShowOp=device.getDeviceTypeMore()==0?false:true;
			typeStr+=dParams.getDeviceNameStr(device.getDeviceTypeMore(),device.getDeviceType());
			typeStr+=dParams.getDeviceTypeNameStr(device.getDeviceTypeMore());
		}
		countTextView.setText(String.valueOf(device.getGroupDeviceCount()));
		typeTextView.setText(typeStr);
		if(isShowOp){
			// Groups that Device.IsTurnDevice rejects lose the close button, and stop takes the
			// right-edge button background.
			if(!Device.IsTurnDevice(device)){
				closeButton.setVisibility(View.GONE);
				stopButton.setBackgroundResource(R.drawable.btn_cmd_right_select);
			}
			controlDeviceLinearLayout.setVisibility(View.VISIBLE);
		}else {
			controlDeviceLinearLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 删除分组
	 */
	void deleteGroup(){
		//提示信息
		showMyDialog(getString(R.string.deleteGroup), deviceName, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, Object> urlHashMap = new HashMap<String, Object>();
				urlHashMap.put("DeviceID", deviceId);
				new DataAsyn(mContext) {
					@Override
					public void setData(JSONObject jObject) throws JSONException {
						int sus = jObject.getInt("Status");
						// Status 0 means success: FarmDetailed is marked for a group reload and
						// this screen closes; any other status only shows the failure toast.
						if (sus == 0) {
							showToast(getString(R.string.opSuccessful));
							FarmDetailed.isRefrashGroup=true;
							finish();
						} else {
							showToast(getString(R.string.opFailed));
						}
					}
				}.execute(urlHashMap,
						"http://203.0.113.10:8003/DeviceSettingService.svc/GroupDetele");
			}
		});
	}
	/**
	 * 修改信息
	 */
	void changeName(){
		Intent intent=new Intent(this,FarmDetailChangedName.class);
		intent.putExtra("Device", device);
		intent.putExtra("group_flag", true);
		MainAct.isShowEnter=true;
		// Request code 3 is the one onActivityResult matches for a rename.
		startActivityForResult(intent, 3);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that come back without data are ignored.
		if(data!=null){
			if(requestCode==3){//改变分组名
				Device tmpDevice=(Device) data.getSerializableExtra("Device");
				// Replacing device and deviceName makes later delete prompts and membership
				// updates use the new name.
				device=tmpDevice;
				deviceName=device.getDeviceName();
				groupTextView.setText(deviceName);
				// Hands reflashIntent a FarmDetailed intent carrying the renamed device.
				Intent intent=new Intent(this,FarmDetailed.class);
				intent.putExtra("Device", device);
				reflashIntent(intent);
			}
		}
	}
	
	@Override
	protected void valFinish(String res,boolean isShow, int flag) {
		// Hands the result and flag straight to opDevice.
		opDevice.controlOp(res, flag);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imageViewChangeName) {
			changeName();
		} else if (id == R.id.imageViewDelete) {// 删除
			deleteGroup();
		} else if (id == R.id.LinearLayoutUpdateDevice) {// 更新设备
			updateDevice();
		}
	}
	
	RadioGroup.OnCheckedChangeListener controlStateListener=new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.RadioButtonStart) {
				
			} else if (checkedId == R.id.RadioButtonStop) {
				
			}
		}
	};
	
	View.OnClickListener controlOpClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// After a command goes through, FarmDetailed is marked so its group data reloads.
			opDevice.controlOp(v,new Device.controlCallBack() {
				
				@Override
				public void exe() {
					FarmDetailed.isRefrashGroup=true;
				}
			});
		}
	};
	/**
	 * 设备更新
	 */
	void updateDevice(){
			Intent intent = new Intent(this,
					GroupNewListAct.class);
			// group_flag false puts GroupNewListAct in edit mode: it pre-checks the current
			// members and saves under SettingID instead of creating a new group.
			intent.putExtra("Devices", devices);
			intent.putExtra("group_flag", false);
			intent.putExtra("SettingID", device.getDeviceID());
			intent.putExtra("SettingName", device.getDeviceName());
			// Builds the lookup key "category-typeMore-type", e.g. category 1, typeMore 2, type 5
			// gives "1-2-5", which GroupNewListAct uses to find candidate devices in
			// FarmDetailed.deviceGroupMap.
			String tmpVal=device.getDeviceCategory() + "-"
					+ device.getDeviceTypeMore() + "-"
					+ device.getDeviceType();
			intent.putExtra(GroupNewListAct.GROUP_KEY, tmpVal);
			startActivity(intent);
		
	}
	
}
