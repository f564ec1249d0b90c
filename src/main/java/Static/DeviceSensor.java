package Static;

import java.io.Serializable;

/**
 * 设备一个统计时段的记录：最大值、最小值、平均值，recordCategory 是该时段的显示文字（如 "05/01 13:00"）。
 */
public class DeviceSensor implements Serializable {

	private double maxVal;
	private double minVal;
	private double avgVal;
	private int deviceId;
	private String recordCategory;

	public DeviceSensor(double maxVal, double minVal, double avgVal, int deviceId, String recordCategory) {
		this.maxVal = maxVal;
		this.minVal = minVal;
		this.avgVal = avgVal;
		this.deviceId = deviceId;
		this.recordCategory = recordCategory;
	}

	public double getMaxVal() {
		return maxVal;
	}
	public double getMinVal() {
		return minVal;
	}
	public double getAvgVal() {
		return avgVal;
	}
	public String getRecordCategory() {
		return recordCategory;
	}
}
