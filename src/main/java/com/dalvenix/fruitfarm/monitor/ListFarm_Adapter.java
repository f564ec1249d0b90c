/*
 * Binds farm rows in a monitoring list: each row shows the farm name, a sub-farm count, totals of
 * warning, offline and running devices, and a status icon. Device status comes from the Farm's
 * cached state Device when there is one. Otherwise getDeviceState requests it over the network,
 * and setDeviceData parses the reply, fills the row and caches the result on the Farm, so later
 * binds go through setDeviceState. Tapping a row opens either the sub-farm list or the farm detail
 * pager, depending on whether the farm has sub-farms.
 */
package com.dalvenix.fruitfarm.monitor;

import Static.Device;
import Static.Farm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;
import com.lanroza.agriculture.farm.detail.FarmDetailPagerActivity;

import java.util.ArrayList;
import java.util.HashMap;

import net.DataThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.NetUnit;

public class ListFarm_Adapter extends MainListAdapter {
	/**
	 * Drawable id last chosen by setBgState; each call overwrites it, so it holds only the most
	 * recently bound row's icon.
	 */
	private int bgState;
	/**
	 * One listener is shared by every row. It finds the row's farm through the holder's position,
	 * so that position must be refreshed on each bind. Without a network connection it only shows
	 * a toast.
	 */
	View.OnClickListener intentClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (NetUnit.isConnect(mContext)) {
				ExpandableListHolder holder = (ExpandableListHolder) v.getTag();
				Farm tmpFarm = (Farm) getItem(holder.position);
				Intent intent = new Intent();
				intent.putExtra("OrgID", tmpFarm.getOrgId());
				intent.putExtra("place", tmpFarm.getName());
				// A farm with a positive count has sub-farms, so it opens SubFarmActivity and
				// pushes its name onto the shared navigation list. Otherwise it opens the detail
				// pager with company, parent, message and task extras.
				if (tmpFarm.getCount() > 0) {
					intent.setClass(mContext, SubFarmActivity.class);
					MainMenuAct.navigationList.add(tmpFarm.getName());
				} else {
					intent.putExtra("CompanyName", tmpFarm.getCompanyName());
					intent.putExtra("ParentOrgID", tmpFarm.getParentOrgID());
					intent.setClass(mContext, FarmDetailPagerActivity.class);
					intent.putExtra("Message", tmpFarm.getMsg());
					intent.putExtra("Task", tmpFarm.getTask());
				}
				mContext.startActivity(intent);
			} else {
				Toast.makeText(mContext,
						mResources.getString(R.string.netDisConnet),
						Toast.LENGTH_SHORT).show();
			}

		}
	};

	public ListFarm_Adapter(Context context, ArrayList<Farm> list,
			boolean isHasMsg, boolean isHasTask) {
		super(context, list, R.layout.activity_farm_monitor_list_item);
		// A null list is replaced by an empty one, so getItem and the counts never see null.
		mDatas = (list == null) ? new ArrayList<Farm>(0) : list;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay stable when the data changes.
		return position;
	}

	@Override
	public View createViewFromResource(int position, View convertView,
			ViewGroup parent, int resource) {
		ExpandableListHolder holder;
		// A recycled row is reused only if its tag is this adapter's holder; the holder's
		// constructor sets that tag.
		if (convertView != null && convertView.getTag() instanceof ExpandableListHolder) {
			holder = (ExpandableListHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(resource, parent, false);
			holder = new ExpandableListHolder(convertView);
		}
		Farm tmpFarm = (Farm) getItem(position);
		// Updated on every bind because the click listener and recycled rows both rely on it.
		holder.position = position;
		if (tmpFarm != null) {
			// Remembered so setDeviceData can tell whether this row still shows the same farm when
			// the network reply arrives.
			holder.id_2 = tmpFarm.getOrgId();
			String place = String.valueOf(tmpFarm.getCount());
			// A count of 0 hides the sub-farm count view; a count of 3 shows "3".
			if ("0".equals(place)) {
				holder.tvPlace.setVisibility(View.GONE);
			} else {
				holder.tvPlace.setVisibility(View.VISIBLE);
			}
			holder.tvFarmName.setText(tmpFarm.getName());
			holder.tvPlace.setText(place);
			holder.bgLayout.setOnClickListener(intentClickListener);
			//有缓存的设备状态则直接显示，没有则从网络获取
			if (tmpFarm.getStateDevice() == null) {
				getDeviceState(tmpFarm, holder);
			} else {
				setDeviceState(tmpFarm, holder);
			}
		}
		return convertView;
	}


	/**
	 * Recomputes the three totals from the cached child list. An offline device counts only as
	 * offline, while any other device can add to both warning and running. For children [offline,
	 * warning, working] this gives 1 warning, 1 offline and 1 running.
	 */
	private void setDeviceState(Farm farm, ExpandableListHolder holder) {
		int isWarning = 0;
		int isOffline = 0;
		int isControlerWorking = 0;
		Device tmpDevice = farm.getStateDevice();
		ArrayList<Device> connDevices = tmpDevice.getStateArrayList();
		for (Device connDevice : connDevices) {
			if (connDevice.isOffline()) {
				isOffline++;
			} else {
				if (connDevice.isWarning()) {
					isWarning++;
				}
				if (connDevice.isControlerWorking()
						|| connDevice.isControlerReversing()) {
					isControlerWorking++;
				}
			}
		}
		holder.warningSum.setText(isWarning + "");
		holder.disconnectSum.setText(isOffline + "");
		holder.runningSum.setText(isControlerWorking + "");
		setBgState(tmpDevice, holder);
	}

	/**
	 * Sends the farm's OrgID on a DataThread; the callback passes the JSON reply, with this row's
	 * holder and farm, to setDeviceData.
	 */
	void getDeviceState(final Farm tmpFarm, ExpandableListHolder holder) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("OrgID", tmpFarm.getOrgId());
		String url = "http://203.0.113.10:8003/DeviceInfoService.svc/GetDevicesStatusByOrgID";
		new DataThread(mContext, url, map, new DataThread.DataThreadCallBack() {
			@Override
			public void exe(JSONObject jsonObj) throws JSONException {
				setDeviceData(jsonObj, holder, tmpFarm);
			}
		}).start();
	}

	void setDeviceData(JSONObject jsonObj, ExpandableListHolder holder, Farm tmpFarm) throws JSONException {
		int isWarning = 0;
		int isOffline = 0;
		int isControlerWorking = 0;
		// The holder may have been rebound to another farm before the reply came; in that case
		// nothing is written to the row or cached.
		if (holder.id_2 != tmpFarm.getOrgId()) {
			Log.w("", "");
		} else {
			Device tmpDevice = new Device();
			ArrayList<Device> deviceArrayList = new ArrayList<Device>();
			// Without SensorContactStatus the reply is not parsed. The totals stay 0, and an empty
			// state device still sets the icon and is cached on the farm.
			if (!jsonObj.isNull("SensorContactStatus")) {
				if (!jsonObj.isNull("SensorContactStatus")) {
					tmpDevice.setSensorContactStatus(jsonObj
							.getInt("SensorContactStatus"));
				} else {
					tmpDevice.setSensorContactStatus(1);
				}
				if (!jsonObj.isNull("SensorRunStatus")) {
					tmpDevice.setSensorRunStatus(jsonObj.getInt("SensorRunStatus"));
				} else {
					tmpDevice.setSensorRunStatus(0);
				}
				if (!jsonObj.isNull("ControllerContactStatus")) {
					tmpDevice.setControllerContactStatus(jsonObj
							.getInt("ControllerContactStatus"));
				} else {
					tmpDevice.setControllerContactStatus(1);
				}
				//填充当前设备信息到Farm对象
				tmpFarm.setStateDevice(tmpDevice);
				// Each entry of AllDevicesStatus.Items becomes a child Device, with a missing
				// ContactStatus or RunStatus defaulting to 0. Unlike setDeviceState, each flag is
				// counted on its own, so one offline device can also count as a warning.
				if (!jsonObj.isNull("AllDevicesStatus")) {
					JSONArray deviceListArray = jsonObj.getJSONObject("AllDevicesStatus")
							.getJSONArray("Items");
					if (deviceListArray.length() > 0) {
						for (int j = 0; j < deviceListArray.length(); j++) {
							Device tmpDevice1 = new Device();
							JSONObject aObject = deviceListArray.getJSONObject(j);
							if (!aObject.isNull("ContactStatus")) {
								tmpDevice1.setContactStatus(aObject.getInt("ContactStatus"));
							} else {
								tmpDevice1.setContactStatus(0);
							}
							if (!aObject.isNull("RunStatus")) {
								tmpDevice1.setRunStatus(aObject.getInt("RunStatus"));
							} else {
								tmpDevice1.setRunStatus(0);
							}
							if (tmpDevice1.isWarning()) {
								isWarning++;
							}
							if (tmpDevice1.isOffline()) {
								isOffline++;
							}
							if (tmpDevice1.isControlerWorking()
									|| tmpDevice1.isControlerReversing()) {
								isControlerWorking++;
							}
							deviceArrayList.add(tmpDevice1);
						}
					}
				}
			}
			holder.warningSum.setText(isWarning + "");
			holder.disconnectSum.setText(isOffline + "");
			holder.runningSum.setText(isControlerWorking + "");
			setBgState(tmpDevice, holder);
			// The child list is attached after the totals are shown, and the device is stored on
			// the farm again, so the next bind of this farm takes the cached path.
			tmpDevice.setStateArrayList(deviceArrayList);
			tmpFarm.setStateDevice(tmpDevice);
		}
	}

	/**
	 * Disconnect takes precedence over warning. Sensor contact 1, controller contact 1 and run
	 * status 6 give the warning icon, but controller contact 0 with run status 6 gives the
	 * disconnect icon.
	 */
	private void setBgState(Device device, ExpandableListHolder holder) {
		//传感器或控制器掉线显示断开，传感器运行状态为6或8显示警告，否则正常
		if (device.getSensorContactStatus() == 0 ||
				device.getControllerContactStatus() == 0) {
			bgState = R.drawable.ic_field_disconnect;
		} else if (device.getSensorRunStatus() == 6 ||
				device.getSensorRunStatus() == 8) {
			bgState = R.drawable.ic_field_warning;
		} else {//正常模式
			bgState = R.drawable.ic_field_regular;
		}
		holder.state.setImageResource(bgState);
		holder.state.setVisibility(View.VISIBLE);
	}

	/**
	 * Caches the row's views and binding state. The constructor stores the holder as the row's
	 * tag, which createViewFromResource and the click listener read back.
	 */
	private final class ExpandableListHolder {
		final TextView tvFarmName;
		final TextView tvPlace;
		final ImageView state;
		final LinearLayout bgLayout;
		final TextView warningSum, runningSum, disconnectSum;
		int id_2;
		int position;

		ExpandableListHolder(View convertView) {
			bgLayout = (LinearLayout) convertView
					.findViewById(R.id.monitor_list_item_farmLayout);
			state = (ImageView) convertView
					.findViewById(R.id.monitor_list_item_farmState);
			tvFarmName = (TextView) convertView
					.findViewById(R.id.monitor_list_item_farmName);
			tvPlace = (TextView) convertView
					.findViewById(R.id.monitor_list_item_farmSum);
			warningSum = (TextView) convertView
					.findViewById(R.id.monitor_list_item_farm_warningSum);
			runningSum = (TextView) convertView
					.findViewById(R.id.monitor_list_item_farm_runningSum);
			disconnectSum = (TextView) convertView
					.findViewById(R.id.monitor_list_item_farm_disconnectSum);
			convertView.setTag(this);
		}
	}

}
