package Static;

import android.content.res.Resources;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;

import java.io.Serializable;

/**
 * 设备设置（自动控制规则），由 DeviceSettingService.svc/GetDeviceSettings 的返回填充。
 * 一条设置的 Detail 子项也用 Set 表示：第一个子项是 startSet（开启条件），之后的是 stopSet（停止条件）。
 */
public class Set implements Serializable {

	private int settingID;
	private int orgID;
	private int deviceID;
	private int settingType;
	private String settingTypeName = "";
	private String settingName = "";
	private int endTimes;
	private String execWeekDates = "";
	private String beginTime = "";
	private String endTime = "";
	private int enableStatus;
	private String enableStatusName = "";
	private int id;
	/**
	 * -1 表示没有关联设备
	 */
	private int relatedDeviceId = -1;
	private String propertyValue = "";
	private String operator = "";
	private String operatorName = "";
	private String msgString = "";
	private String param1 = "";
	private String param2 = "";
	private String param3 = "";
	private String unit = "";
	private Set startSet;
	private Set stopSet;
	private int isHigh;
	private boolean isCustomfunction;
	private double showVal;
	private double pVal;
	/**
	 * 本地模式下关联设备与本设备不在同一控制器上
	 */
	private boolean localError;
	private String autoRollOverTime = "";
	private String collectInterval = "";
	private String alarmNumber = "";

	/**
	 * 按 pSet 的本地模式错误标记设备标题：有错误时标红并把 tag 置为 "1"，否则 tag 为 "0"。
	 * 列表里同一标题要标记开启、停止两个条件（isList 为 true），只标错误、不清除，免得后一个条件清掉前一个的标记。
	 */
	public static void setLocalError(TextView pTextView, Set pSet, Resources pResources, boolean isList) {
		if (pTextView == null || pSet == null) {
			return;
		}
		if (pSet.localError) {
			pTextView.setTextColor(pResources.getColor(R.color.warn));
			pTextView.setTag("1");
		} else if (!isList) {
			pTextView.setTextColor(pResources.getColor(R.color.c333333));
			pTextView.setTag("0");
		}
	}

	public void setLocalError(boolean localError) {
		this.localError = localError;
	}

	public int getSettingID() {
		return settingID;
	}
	public void setSettingID(int settingID) {
		this.settingID = settingID;
	}
	public void setOrgID(int orgID) {
		this.orgID = orgID;
	}
	public int getDeviceID() {
		return deviceID;
	}
	public void setDeviceID(int deviceID) {
		this.deviceID = deviceID;
	}
	public int getSettingType() {
		return settingType;
	}
	public void setSettingType(int settingType) {
		this.settingType = settingType;
	}
	public String getSettingTypeName() {
		return settingTypeName;
	}
	public void setSettingTypeName(String settingTypeName) {
		this.settingTypeName = settingTypeName;
	}
	public String getSettingName() {
		return settingName;
	}
	public void setSettingName(String settingName) {
		this.settingName = settingName;
	}
	/**
	 * 大于 0 时是重复次数
	 */
	public int getEndTimes() {
		return endTimes;
	}
	public void setEndTimes(int endTimes) {
		this.endTimes = endTimes;
	}
	/**
	 * 逗号分隔的星期，如 "1,3"
	 */
	public String getExecWeekDates() {
		return execWeekDates;
	}
	public void setExecWeekDates(String execWeekDates) {
		this.execWeekDates = execWeekDates;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public int getEnableStatus() {
		return enableStatus;
	}
	public void setEnableStatus(int enableStatus) {
		this.enableStatus = enableStatus;
	}
	public void setEnableStatusName(String enableStatusName) {
		this.enableStatusName = enableStatusName;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getRelatedDeviceId() {
		return relatedDeviceId;
	}
	public void setRelatedDeviceId(int relatedDeviceId) {
		this.relatedDeviceId = relatedDeviceId;
	}
	public String getPropertyValue() {
		return propertyValue;
	}
	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getOperatorName() {
		return operatorName;
	}
	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}
	public void setMsgString(String msgString) {
		this.msgString = msgString;
	}
	public String getParam1() {
		return param1;
	}
	public void setParam1(String param1) {
		this.param1 = param1;
	}
	public String getParam2() {
		return param2;
	}
	public void setParam2(String param2) {
		this.param2 = param2;
	}
	public String getParam3() {
		return param3;
	}
	public void setParam3(String param3) {
		this.param3 = param3;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public Set getStartSet() {
		return startSet;
	}
	public void setStartSet(Set startSet) {
		this.startSet = startSet;
	}
	public Set getStopSet() {
		return stopSet;
	}
	public void setStopSet(Set stopSet) {
		this.stopSet = stopSet;
	}
	/**
	 * 1 表示上限（高于报警），否则为下限
	 */
	public int getIsHigh() {
		return isHigh;
	}
	public void setIsHigh(int isHigh) {
		this.isHigh = isHigh;
	}
	public boolean isCustomfunction() {
		return isCustomfunction;
	}
	public void setIsCustomfunction(boolean isCustomfunction) {
		this.isCustomfunction = isCustomfunction;
	}
	/**
	 * 显示的阈值
	 */
	public double getShowVal() {
		return showVal;
	}
	public void setShowVal(double showVal) {
		this.showVal = showVal;
	}
	/**
	 * 阈值相对量程下限的值（阈值 - 最小值）
	 */
	public double getpVal() {
		return pVal;
	}
	public void setpVal(double pVal) {
		this.pVal = pVal;
	}
	public String getAutoRollOverTime() {
		return autoRollOverTime;
	}
	public String getCollectInterval() {
		return collectInterval;
	}
	public String getAlarmNumber() {
		return alarmNumber;
	}
	public void setTrapLamp(org.json.JSONObject pJson) {
		autoRollOverTime = pJson.optString("autoRollOverTime");
		collectInterval = pJson.optString("collectInterval");
		alarmNumber = pJson.optString("alarmnumber");
	}
}
