/*
 * First step of creating a group: the user enters a name and picks a device type from
 * FarmDetailed.deviceGroupTypes. Sub checks the name and forwards the chosen type's value as
 * GROUP_KEY, together with the name, the permission object and the device extras, to
 * GroupNewListAct.
 */
package com.dalvenix.fruitfarm.monitor.group;

import Static.Device;
import Static.Permisson;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.monitor.FarmDetailed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unit.CustomDialog;

/**
 * 新建分组中添加设备组选择器
 * 
 */
public class GroupNewAct extends GroupNew {

	TextView groupTextView;
	EditText nameEditText;

	// 设备对象
	ArrayList<Device> controlDevices;

	HashMap<String, ArrayList<Device>> deviceHashMap;

	String type,typeVal;

	String[] types,typeVals;

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		this.setContentView(R.layout.farm_detailed_group_new);
		nameEditText = (EditText) findViewById(R.id.editTextName);
		groupTextView = (TextView) findViewById(R.id.TextViewGroup);
		controlDevices = (ArrayList<Device>) mIntent.getSerializableExtra("Device");
		mPermisson = (Permisson) mIntent.getSerializableExtra("PERMISSON");
		devicesOp();
	}
	
	@Override
	protected void UnLine() {
		
	}
	
	@Override
	protected void setVal() {
		super.setVal();
		nextTextView.setText(getString(R.string.next));
	}

	/**
	 * 将Map里面的类型读出显示 只作为显示
	 */
	void devicesOp() {
		// Keys (shown as labels) and values are copied in one pass into parallel arrays, so the
		// index the dialog reports picks the matching value; the map needs at least one entry,
		// since index 0 is selected by default.
		Set<Map.Entry<String, String>> set = FarmDetailed.deviceGroupTypes
				.entrySet();
		Iterator<Map.Entry<String, String>> iterator = set.iterator();
		types = new String[set.size()];
		typeVals = new String[set.size()];
		String key;
		int i = 0;
		while (iterator.hasNext()) {
			Map.Entry mapEntry = (Map.Entry) iterator.next();
			key = mapEntry.getKey().toString();
			types[i] = key;
			typeVals[i] = mapEntry.getValue().toString();
			i++;
		}
		setTypeData(0);
	}

	/**
	 * 设置类型
	 * 
	 * @param pIndex
	 */
	void setTypeData(int pIndex) {
		type = types[pIndex];
		typeVal = typeVals[pIndex];
		groupTextView.setText(type);
	}

	/**
	 * 筛选
	 * 
	 * @param v
	 */
	public void Filter(View v) {
		dialog = new CustomDialog(this);
		dialog.setTitle(getString(R.string.groupDeviceSelect));
		dialog.setItems(types);
		dialog.setItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the clicked row, which lines up with the types array given to setItems.
				setTypeData(arg2);
				dialog.cancel();
			}

		});
		dialog.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * 下一步
	 */
	public void Sub(View v) {
		// An empty name and a name longer than 20 characters each get their own error toast;
		// exactly 20 characters is accepted.
		if (EditIsNull(nameEditText)) {
			showToast(getString(R.string.groupError1));
		} else {
			if(nameEditText.length()>20){
				showToast(getString(R.string.groupError2));
			}else{
				Intent intent = new Intent(this,
						GroupNewListAct.class);
				intent.putExtra(GroupNewListAct.GROUP_KEY, typeVal);
				intent.putExtra("SettingName", nameEditText
										.getText().toString());
				intent.putExtra("PERMISSON", mPermisson);
				intent.putExtra("Device", mIntent.getSerializableExtra("Device"));
				intent.putExtra("Devices", mIntent.getSerializableExtra("Devices"));
				startActivity(intent);
				}
			}
			
		}

}
