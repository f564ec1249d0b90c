/*
 * Radio-group listener that records which Device a group belongs to and turns the checked button
 * into an operation code stored on the group.
 */
package com.dalvenix.fruitfarm.monitor;

import Static.Device;

import android.content.Context;
import android.widget.RadioGroup;

import com.dalvenix.fruitfarm.R;

public class DeviceControlOp extends Device implements RadioGroup.OnCheckedChangeListener{
	private static final long serialVersionUID = 1L;

	Context mContext;
	public DeviceControlOp(Context context, Device.controlCallBack refrashBack) {
		super(context, refrashBack);
		mContext = context;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		opDevice = (Device) group.getTag(R.id.tag_first);

		// Start gives 1 and Close gives 2, while Stop or any other button leaves 0.
		int op = 0;

		if (checkedId == R.id.RadioButtonStart) {
			op = 1;

		} else if (checkedId == R.id.RadioButtonStop) {
			op = 0;

		}else if(checkedId == R.id.RadioButtonClose) {
			op = 2;
			
		}

		// The plain tag is separate from the tag_first keyed tag, so the Device stays readable on
		// later changes.
		group.setTag(op);
	}
}
