/*
 * Binds device-group rows on a farm detail screen: group name, device count, a type label and
 * open/stop/close buttons. The buttons appear only for controllable groups while the list is
 * toggled open. All three buttons share one click listener passed in by the caller, and each
 * carries the row's Device under R.id.tag_first so the listener can tell which group was pressed.
 * The isToggle flag is read during binding, so a change shows on rows only as they are bound
 * again.
 */
package com.dalvenix.fruitfarm.monitor;

import Static.Device;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenix.fruitfarm.DeviceTypeParams;
import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

public class ListGroupAdapter extends MainListAdapter {
	/**
	 * Turns device type codes into the names used in the type label.
	 */
	DeviceTypeParams dParams;
	String type;
	/**
	 * device, type, isShowOp and holder are adapter fields overwritten on each bind, so they hold
	 * only the last bound row's values.
	 */
	Device device;
	boolean isShowOp;
	boolean isToggle;
	View.OnClickListener onClickListener;
	TurnDeviceViewFormat deviceViewFormat;
	ListHolder holder;

	public ListGroupAdapter(Context context, ArrayList mDatas,
			View.OnClickListener onClickListener) {
		super(context, mDatas, R.layout.farm_detailed_group_item);
		dParams = new DeviceTypeParams(context);
		this.onClickListener = onClickListener;
	}

	@Override
	public View createViewFromResource(final int position, View convertView,
			ViewGroup parent, int resource) {
		// A new row looks up its views once and wires its buttons to the shared listener; a
		// recycled row reuses the holder stored in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(resource, parent, false);
			holder = new ListHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.textViewTitleGroup);
			holder.count = (TextView) convertView
					.findViewById(R.id.textViewCount);
			holder.type = (TextView) convertView
					.findViewById(R.id.textViewType);
			holder.controlDeviceLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.LinearLayoutControlState);
			holder.openButton = (Button) convertView
					.findViewById(R.id.ButtonStart);
			holder.stopButton = (Button) convertView
					.findViewById(R.id.ButtonStop);
			holder.closeButton = (Button) convertView
					.findViewById(R.id.ButtonClose);
			holder.openButton.setOnClickListener(onClickListener);
			holder.stopButton.setOnClickListener(onClickListener);
			holder.closeButton.setOnClickListener(onClickListener);
			convertView.setTag(holder);
		} else {
			holder = (ListHolder) convertView.getTag();
		}
		if (mDatas != null) {
			device = (Device) getItem(position);
			//3个按钮的tag都设为当前设备
			holder.openButton.setTag(R.id.tag_first, device);
			holder.stopButton.setTag(R.id.tag_first, device);
			holder.closeButton.setTag(R.id.tag_first, device);

			type = "";
			holder.title.setText(device.getDeviceName());
			holder.count.setText(String.valueOf(device.getGroupDeviceCount()));
			//设置设备类型名称
			if (device.getDeviceType() == Device.Control.CAMERA) {
				type = parent.getResources().getString(R.string.name_pho);
				//只有pho时标记为非阀门，不显示控制按钮
				isShowOp = false;
			} else {
				// A non-zero extra type code marks the group as controllable; the label is the
				// device name followed by its category name.
				isShowOp = (device.getDeviceTypeMore() != 0);
				type = "\t" + dParams.getDeviceNameStr(device.getDeviceTypeMore(), device.getDeviceType());
				type += dParams.getDeviceTypeNameStr(device.getDeviceCategory());
			}
			//可控制且已展开时显示控制按钮，并设置关闭/停止按钮对应背景
			if (isShowOp && isToggle) {
				// Turn devices need the close button, so stop sits in the middle. Otherwise stop
				// is the last button and takes the right-end background.
				if (Device.IsTurnDevice(device)) {
					holder.closeButton.setVisibility(View.VISIBLE);
					holder.stopButton
							.setBackgroundResource(R.drawable.btn_combo_middle_select);
				} else {
					holder.closeButton.setVisibility(View.GONE);
					holder.stopButton
							.setBackgroundResource(R.drawable.btn_cmd_right_select);
				}
				holder.controlDeviceLinearLayout.setVisibility(View.VISIBLE);
			}
			//不可控制或未展开时隐藏控制按钮
			else {
				holder.controlDeviceLinearLayout.setVisibility(View.GONE);
			}

			// The label joins deviceTotalPre, the type text and the device string; non-camera
			// types start with a tab.
			holder.type.setText(mResources
					.getString(R.string.deviceTotalPre) + type + mResources.getString(R.string.device));
		}
		return convertView;
	}

	public class ListHolder {
		public TextView title;
		public TextView count;
		public TextView type;
		LinearLayout controlDeviceLinearLayout;
		Button openButton, stopButton, closeButton;
		public String id = "";
	}

	public boolean isToggle() {
		return isToggle;
	}

	/**
	 * Rows pick up the new value only when they are bound again.
	 */
	public void setToggle(boolean isToggle) {
		this.isToggle = isToggle;
	}

}
