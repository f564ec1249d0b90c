/*
 * List adapter for Device rows that can show a run-state line and a checkbox, keeping each row's
 * checked flag in step with a list of device IDs supplied by the caller. The constructor marks a
 * row checked when its device ID is in that list. Clicking the row or its checkbox calls checkOp,
 * which flips the row's flag, adds or removes the ID in that same list object, and redraws. The
 * caller therefore sees the selection through the list it passed in or through getCheckDevices.
 */
package com.dalvenix.fruitfarm.monitor.group;

import Static.Device;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

public class DeviceCheckApdater extends MainListAdapter {
	Device device;

	/**
	 * One flag per position in mDatas, filled once in the constructor.
	 */
	ArrayList<Boolean> checkStateList;

	/**
	 * The same list object passed in as tableLock, so checkOp's edits are visible to whoever holds
	 * it.
	 */
	ArrayList<Integer> checkDevices;

	ListHolder holder;

	boolean isShowDetail;
	
	boolean isShowCheck;
	
	String runState;

	public DeviceCheckApdater(Context c,
			@SuppressWarnings("rawtypes") ArrayList mDatas,
			ArrayList<Integer> tableLock) {
		super(c, mDatas, R.layout.group_device_item);
		checkDevices = tableLock;
		checkStateList = new ArrayList<Boolean>();
		for (int i = 0; i < mDatas.size(); i++) {
			checkStateList.add(false);
		}
		
		// Every device whose ID is in tableLock is marked, including duplicates in mDatas; IDs
		// with no matching device are ignored.
		if (tableLock != null) {
			for (int checkId : tableLock) {
				for (int j = 0; j < mDatas.size(); j++) {
					Device tmpDevice = (Device) mDatas.get(j);
					if (tmpDevice.getDeviceID() == checkId){
						if(!checkStateList.get(j)){
							checkStateList.set(j, true);
						}
					}
				}
			}
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public View createViewFromResource(final int position, View convertView,
			ViewGroup parent, int resource) {
		if (convertView == null) {
			convertView = mInflater.inflate(resource, parent, false);
			holder = new ListHolder();
			holder.item = (LinearLayout) convertView.findViewById(R.id.LinearLayoutItem);
			holder.title= (TextView) convertView.findViewById(R.id.TextViewDeviceTitle);
			holder.detail= (TextView) convertView.findViewById(R.id.TextViewDeviceDetail);
			holder.ck = (CheckBox) convertView.findViewById(R.id.checkBoxItem);
			convertView.setTag(holder);
		} else {
			holder = (ListHolder) convertView.getTag();
		}

		if (getItem(position) != null) {
			device = (Device) getItem(position);
			holder.title.setText(device.getDeviceName());
			if(isShowDetail()){
				// A run status of 0 shows an empty line; any other value shows the running text.
				if(device.getRunStatus() == 0){
					runState  =("");
				}else{
					runState  =(mResources.getString(R.string.deviceRunning) );
				}
				holder.detail.setText(runState);
				holder.detail.setVisibility(View.VISIBLE);
			}else{
				holder.detail.setVisibility(View.GONE);
			}

			if (isShowCheck()) {
				// The checkbox and the row both carry the position as view ID and the device as
				// tag, so checkOp can read them back from whichever one was clicked.
				holder.ck.setChecked(checkStateList.get(position));
				holder.ck.setId(position);
				holder.ck.setTag(device);
				holder.item.setId(position);
				holder.item.setTag(device);
				holder.item.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						checkOp(v);
					}
				});
				holder.ck.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						checkOp(v);
					}
				});
				holder.ck.setVisibility(View.VISIBLE);
			} else {
				
				holder.ck.setVisibility(View.GONE);
			}

		}
		return convertView;
	}
	
	/**
	 * Example: device 7 at row 2, unchecked, becomes checked and 7 is appended once; a second
	 * click unchecks it and removes 7 by its index, because remove on an Integer list with an int
	 * argument removes by position.
	 */
	void checkOp(View v){
		int postion = v.getId();
		Device tmpDevice = (Device) v.getTag();
		boolean isCheck = checkStateList.get(postion);
		int deviceId = tmpDevice.getDeviceID();
		checkStateList.set(postion, !isCheck);
		if (checkStateList.get(postion)) {
			if (!checkDevices.contains(deviceId)) {
				checkDevices.add(deviceId);
			}
		} else {
			if (checkDevices.contains(deviceId)) {
				int index = getDeviceIndex(checkDevices, deviceId);
				
				checkDevices.remove(index);
			}
		}
		// Redraws the rows so each checkbox shows its new flag.
		notifyDataSetChanged();
	}
	/**
	 * Returns the first index holding deviceId, or -1; checkOp calls it only after contains has
	 * found the ID.
	 */
	int getDeviceIndex(ArrayList<Integer> mDeviceIds,int deviceId){
		for(int i =0;i<mDeviceIds.size();i++){
			if(mDeviceIds.get(i)== deviceId){
				return i;
			}
		}
		return -1;
	}

	public ArrayList<Integer> getCheckDevices() {
		return checkDevices;
	}

	/**
	 * Replaces the list that checkOp edits but leaves checkStateList unchanged.
	 */
	public void setCheckDevices(ArrayList<Integer> checkDevices) {
		this.checkDevices = checkDevices;
	}

	public boolean isShowDetail() {
		return isShowDetail;
	}

	public void setShowDetail(boolean isShowDetail) {
		this.isShowDetail = isShowDetail;
	}

	public boolean isShowCheck() {
		return isShowCheck;
	}

	public void setShowCheck(boolean isShowCheck) {
		this.isShowCheck = isShowCheck;
	}

	public class ListHolder {
		public LinearLayout item;
		public TextView title;
		public TextView detail;
		public CheckBox ck;
	}

}
