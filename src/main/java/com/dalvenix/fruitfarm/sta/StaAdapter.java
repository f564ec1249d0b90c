/*
 * Lists devices in a BaseAdapter with a name and an icon per row and, as rows are drawn, fills a
 * cache of devices per device type. getView reuses row views through a holder and lets
 * DeviceTypeParams fill them. It then calls getDeviceState, which requests the devices of the
 * row's type only when the cache has no entry for that type key. setDeviceData parses the reply
 * into organisation entries with their child devices, and the result is stored under that key in
 * the map the caller passed in.
 */
package com.dalvenix.fruitfarm.sta;

import Static.Device;
import Static.URL;
import Static.User;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenix.fruitfarm.DeviceTypeParams;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.HashMap;

import net.DataAsyn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaAdapter extends BaseAdapter {
	ArrayList<Device> mData;

	private LayoutInflater mInflater;
	Context mContext;

	Device device;
	HashMap<String, Object> map;
	DeviceTypeParams typeParams;
	URL mUrl;

	/**
	 * Keyed by device type and type extra joined with a dash, e.g. type 3 and extra 1 give "3-1".
	 */
	HashMap<String, ArrayList<Device>> deviceTypeMap;

	public StaAdapter(ArrayList<Device> mData, HashMap<String, ArrayList<Device>> deviceTypeMap, Context mContext) {
		super();
		this.mData = mData;
		this.mContext = mContext;
		this.deviceTypeMap = deviceTypeMap;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typeParams = new DeviceTypeParams(mContext);
		mUrl = new URL();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent);
	}

	private View createViewFromResource(int position, View convertView,
			ViewGroup parent) {
		// Inflates a row only when there is no recycled view; recycled rows bring their holder
		// back through the tag.
		ExpandableListHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.sta_item, parent, false);
			holder = new ExpandableListHolder();
			holder.deviceName = (TextView) convertView.findViewById(R.id.textViewName);
			holder.deviceIcon = (ImageView) convertView.findViewById(R.id.imageViewIcon);
			convertView.setTag(holder);
		} else {
			holder = (ExpandableListHolder) convertView.getTag();
		}
		if (mData != null) {
			device = mData.get(position);
			typeParams.setStaMap(holder.deviceName, holder.deviceIcon, device);
			
			getDeviceState(deviceTypeMap, device);
		}
		return convertView;
	}

	/**
	 * Sends a request for the device's type only when its key is absent; the cache entry is
	 * written only when the asynchronous reply arrives.
	 */
	public void getDeviceState(final HashMap<String, ArrayList<Device>> deviceTypeMap, final Device device) {
		if (deviceTypeMap.get(device.getDeviceType() + "-" + device.getDeviceTypeMore()) == null) {
			map = new HashMap<String, Object>();
			map.put("UserID", User.UserID);
			map.put("DeviceType", device.getDeviceType());
			map.put("DeviceTypeMore", device.getDeviceTypeMore());
			map.put("IsGroup", 0);
			// AssistanceID is sent only when the context is a StatisticsAct; a value above 0
			// switches the request to the by-assistance endpoint instead of the by-user one.
			int assistID = 0;
			if (mContext instanceof StatisticsAct) {
				 assistID = ((StatisticsAct) mContext).getAssistanceID();
				map.put("AssistanceID", assistID);
			}
			new DataAsyn(mContext) {
				@Override
				public void setData(JSONObject jsonObject)
						throws JSONException {
					deviceTypeMap.put(device.getDeviceType() + "-" + device.getDeviceTypeMore(),
						StaAdapter.setDeviceData(jsonObject));
					if (StaAdapter.this.mContext instanceof StatisticsAct) {
					}
				}
			}.execute(
					map,
					assistID > 0 ? "http://203.0.113.10:8003/DeviceInfoService.svc/GetTypeDevicesByAssistance"
							: "http://203.0.113.10:8003/DeviceInfoService.svc/GetTypeDevicesByUser");
		}
	}

	/**
	 * Parses Items into one Device per organisation with its id, name and parent name; the nested
	 * Devices.Items become child devices with id, old id and name. The state list is set only when
	 * that nested array is non-empty.
	 */
	public static ArrayList<Device> setDeviceData(JSONObject jsonObjectTmp) throws JSONException {
		ArrayList<Device> devices = new ArrayList<Device>();
		JSONArray jsonArray = jsonObjectTmp.getJSONArray("Items");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
			Device device = new Device();
			device.setOrgID(jsonObject.getInt("OrgID"));
			device.setOrgName(jsonObject.getString("OrgName"));
			device.setParentOrgName(jsonObject.getString("ParentOrgName"));
			JSONArray dArray = jsonObject.getJSONObject("Devices").getJSONArray("Items");
			if (dArray.length() > 0) {
				ArrayList<Device> tmpDevices = new ArrayList<Device>();
				for (int j = 0; j < dArray.length(); j++) {
					JSONObject tmpJsonObject = (JSONObject) dArray.opt(j);
					Device tmpDevice = new Device();
					tmpDevice.setDeviceID(tmpJsonObject.getInt("DeviceID"));
					tmpDevice.setOldDeviceID(tmpJsonObject.getInt("OldDeviceID"));
					tmpDevice.setDeviceName(tmpJsonObject.getString("DeviceName"));
					tmpDevices.add(tmpDevice);
				}
				device.setStateArrayList(tmpDevices);
			}
			devices.add(device);
		}
		return devices;

	}

	/**
	 * Row holder stored as the row's tag, so the view lookups run once per inflated row.
	 */
	public class ExpandableListHolder {
		public TextView deviceName;
		public ImageView deviceIcon;
	}

}
