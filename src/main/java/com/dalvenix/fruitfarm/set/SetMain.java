/*
 * Abstract base for device setting screens. initOtherView reads the Device and mode flags from the
 * intent, sets the title and disables editing without update permission. valFinish writes picked
 * times into the start, end or roll-over view and shows the time-error row when the start comes
 * after the end. stateFinish and back navigation call reflashGroup, which only acts for batch
 * (group) operations. Subclasses depend on deviceId, deviceType, isAdd and the time views being
 * set before they use them.
 */
package com.dalvenix.fruitfarm.set;

import Static.Device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalvenix.fruitfarm.DeviceTypeParams;
import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.monitor.FarmDetailed;
import com.dalvenix.fruitfarm.monitor.group.GroupNew;

import org.json.JSONObject;

import unit.Date;

public abstract class SetMain extends MainAct {

	/**
	 * Intent extra keys: an index into the settings list (default -1) and the batch-operation
	 * flag.
	 */
	public final static String SET_INDEX = "set_index";
	public final static String GROUP_FLAG = "group_flag";// 是否为批量操作

	protected int groupType;
	boolean isAdd;
	protected boolean hasUpd, isFromGroup;
	protected int deviceId = 0, deviceType, setIndex,deviceTypeMore;
	protected String title = "";
	protected Device device;
	protected TextView startTextView, endTextView,autoRollOverTime;
	protected DeviceTypeParams deviceTypeParams;
	TableRow timeErrorRow;
	protected LinearLayout wormLayout;
	@Override
	protected void initOtherView() {
		deviceTypeParams = new DeviceTypeParams(this);
		device = (Device) mIntent.getSerializableExtra("Device");

		// Missing extras default to edit mode, a single device and index -1, but the "Device"
		// extra is required because it is dereferenced right after.
		isAdd = mIntent.getBooleanExtra(SetAct.IS_ADD, false);
		setIndex = mIntent.getIntExtra(SET_INDEX, -1);
		isFromGroup = mIntent.getBooleanExtra(GROUP_FLAG, false);
		groupType = device.getIsGroup();
		deviceId = device.getDeviceID();
		deviceTypeMore = device.getDeviceTypeMore();
		deviceType = device.getDeviceType();

		TextView subTextView = (TextView) findViewById(R.id.TextViewSub);
		TextView titleTextView = (TextView) findViewById(R.id.textViewTitle);
		TableRow startTimeRow = (TableRow) findViewById(R.id.TableRowStartTime);
		TableRow endTimeRow = (TableRow) findViewById(R.id.TableRowEndTime);
		timeErrorRow = (TableRow) findViewById(R.id.tableRowTimeError);
		hasUpd = mIntent.getBooleanExtra(SetAct.UPD_PER, false);
		// Batch screens use a fixed add or group title; a single device uses its own name.
		if (isFromGroup) {
				if (isAdd) {
					title = getString(R.string.SetAdd);
				} else {
					title = getString(R.string.setGroupTitle);
				}
		} else {
			title = device.getDeviceName();
		}
		titleTextView.setText(title);

		// Without update permission the submit view is hidden and the current views are disabled.
		if (!hasUpd) {
			subTextView.setVisibility(View.INVISIBLE);
			HideViewByNoUpd();
			// Layouts without a start-time row skip disabling the time rows.
			if (startTimeRow != null) {
				startTimeRow.setEnabled(false);
				endTimeRow.setEnabled(false);
			}
		}
	}
	@Override
	protected void UnLine() {

	}
	/**
	 * Every successful or failed state result also triggers the group refresh.
	 */
	@Override
	protected void stateFinish(JSONObject jsonObject) {
		super.stateFinish(jsonObject);
		reflashGroup();
	}

	protected void HideViewByNoUpd() {
		setCurrentViewNoEnable();
	}

	protected void initView() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		reflashGroup();
	}

	@Override
	protected void valFinish(String res, boolean isShow, int flag) {
		// Starts from the current texts and swaps in res for the field that changed, so the order
		// check uses the new value.
		String sStr = startTextView.getText().toString();
		String eStr = endTextView.getText().toString();
		if (flag == R.id.TextViewStart) {
			startTextView.setText(res);
			sStr = res ;
		} else if(flag == R.id.TextViewEnd) {
			endTextView.setText(res);
			eStr = res;
		} else if (flag == R.id.ed_autoRollOverTime){
			autoRollOverTime.setText(res);
		}
		// Sub refuses to submit while this row is visible.
		if (Date.isTimeAfter(sStr, eStr)) {
			timeErrorRow.setVisibility(View.VISIBLE);
		} else {
			timeErrorRow.setVisibility(View.GONE);
		}
	}

	public void StartTime(View v) {
		showValWheelForHour(startTextView.getText().toString(), title, mResources
				.getString(R.string.startTime), startTextView,deviceTypeMore,deviceType);

	}

	public void EndTime(View v) {
		showValWheelForHour(endTextView.getText().toString(), title, mResources
				.getString(R.string.endTime), endTextView,deviceTypeMore,deviceType);

	}
	public void AutoRollOverTime(View v) {
		showValWheelForHour(autoRollOverTime.getText().toString(), title, mResources
				.getString(R.string.autoRollOverTime), autoRollOverTime,deviceTypeMore,deviceType);

	}

	/**
	 * Batch operations flag the farm view's group list for refresh and close the group screen
	 * through GroupNew.
	 */
	protected void reflashGroup() {
		if (isFromGroup) {
			FarmDetailed.isRefrashGroup = true;
			GroupNew.getInstance().exit();
		}
	}
}
