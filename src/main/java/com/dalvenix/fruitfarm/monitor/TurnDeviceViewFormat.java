/*
 * Wires a device row's open, stop and close buttons: each is tagged with the Device under
 * R.id.tag_first and given one shared click listener. That listener can tell the device from the
 * tag and the action from the button. Getters expose the buttons and the control-state layout for
 * callers to adjust.
 */
package com.dalvenix.fruitfarm.monitor;

import Static.Device;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalvenix.fruitfarm.R;

/**
 * 
 * 转换设备 格式化视图
 * 
 */
public class TurnDeviceViewFormat  {
	Button openButton, stopButton, closeButton;
	LinearLayout controlDeviceLinearLayout;
	View.OnClickListener onClickListener;	
	Device opDevice;
	Device.controlCallBack callBack;
	
	public TurnDeviceViewFormat(View view, Device opDevice, View.OnClickListener onClickListener) {
		this.opDevice = opDevice;
		this.callBack = callBack;
		this.onClickListener = onClickListener;
		// Runs after the fields are set because format reads the onClickListener field.
		format(view, opDevice);
	}
	
	void format(View view, Device opDevice){
		controlDeviceLinearLayout = (LinearLayout) view
				.findViewById(R.id.LinearLayoutControlState);
		openButton = (Button) view.findViewById(R.id.ButtonStart);
		stopButton = (Button) view.findViewById(R.id.ButtonStop);
		closeButton = (Button) view.findViewById(R.id.ButtonClose);
		// All three buttons carry the same Device, so the shared listener reads it from whichever
		// button was clicked.
		openButton.setTag(R.id.tag_first, opDevice);
		stopButton.setTag(R.id.tag_first, opDevice);
		closeButton.setTag(R.id.tag_first, opDevice);
		openButton
				.setOnClickListener(onClickListener);
		stopButton.setOnClickListener(onClickListener);
		closeButton
				.setOnClickListener(onClickListener);		
	}
	public LinearLayout getControlDeviceLinearLayout() {
		return controlDeviceLinearLayout;
	}
	public Button getOpenButton() {
		return openButton;
	}
	public Button getStopButton() {
		return stopButton;
	}
	public Button getCloseButton() {
		return closeButton;
	}
}
