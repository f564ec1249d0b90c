package com.dalvenix.fruitfarm;

/**
 * One controller tab of the operation-record screen: the device and how many records it has.
 */
public class recItem {

	String deviceName;
	int count;
	int deviceId;

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}
}
