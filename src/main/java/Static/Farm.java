package Static;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 园区/农场。setData 读取 PlantationService.svc/GetPlantations 返回的 Items；
 * count 是下级园区数（0 表示可直接进入详情），stateDevice 缓存园区设备状态（首次取到后才有值）。
 */
public class Farm {

	public final static String OrgID = "OrgID";
	public final static String Name = "Name";
	public final static String ParentOrgID = "ParentOrgID";
	public final static String Count = "Count";
	public final static String CompanyName = "CompanyName";
	public final static String CompanyID = "CompanyID";
	public final static String IsHideInMonitor = "IsHideInMonitor";
	public final static String MSG = "Message";
	public final static String TASK = "Task";

	private int orgId;
	private String name = "";
	private int parentOrgID;
	private int count;
	private String companyName = "";
	private int companyID;
	private int isHideInMonitor;
	private int msg;
	private int task;
	private Device stateDevice;

	/**
	 * 解析园区列表。没有 ParentOrgID 的项取 pParentOrgID；OrgID、Name 必需，其余缺少或为 null 时取 0 或 ""。
	 */
	public static ArrayList<Farm> setData(JSONArray pList, int pParentOrgID) throws JSONException {
		ArrayList<Farm> tmpFarms = new ArrayList<Farm>();
		for (int i = 0; i < pList.length(); i++) {
			JSONObject jsonObj = pList.getJSONObject(i);
			Farm farm = new Farm();
			farm.setOrgId(jsonObj.getInt(OrgID));
			farm.setName("" + jsonObj.getString(Name));
			farm.setParentOrgID(jsonObj.isNull(ParentOrgID) ? pParentOrgID : jsonObj.getInt(ParentOrgID));
			farm.count = jsonObj.optInt(Count);
			farm.companyName = jsonObj.isNull(CompanyName) ? "" : jsonObj.getString(CompanyName);
			farm.companyID = jsonObj.optInt(CompanyID);
			farm.isHideInMonitor = jsonObj.optInt(IsHideInMonitor);
			farm.msg = jsonObj.optInt(MSG);
			farm.task = jsonObj.optInt(TASK);
			tmpFarms.add(farm);
		}
		return tmpFarms;
	}

	public int getOrgId() {
		return orgId;
	}
	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getParentOrgID() {
		return parentOrgID;
	}
	public void setParentOrgID(int parentOrgID) {
		this.parentOrgID = parentOrgID;
	}
	public int getCount() {
		return count;
	}
	public String getCompanyName() {
		return companyName;
	}
	public int getCompanyID() {
		return companyID;
	}
	/**
	 * 非 0 时园区不在监控列表中显示
	 */
	public int getIsHideInMonitor() {
		return isHideInMonitor;
	}
	public int getMsg() {
		return msg;
	}
	public int getTask() {
		return task;
	}
	public Device getStateDevice() {
		return stateDevice;
	}
	public void setStateDevice(Device stateDevice) {
		this.stateDevice = stateDevice;
	}
}
