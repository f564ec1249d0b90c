/*
 * Holds one operation record: two timestamped values, a span text, a type name and a control name,
 * with string constants naming the JSON keys.
 */
package Static;

public class Record {

	/**
	 * Fields are package-private, so code in the same package can set them directly without the
	 * setters.
	 */
	int id;
	String time0;
	double va0;
	String time1;
	double va1;
	String spandTime;
	String typeName;
	String controlNmae;
	public final static String OperateTime0 = "OperateTime0";
	public final static String OperateTime1 = "OperateTime1";
	public final static String Value0 = "Value0";
	public final static String Value1 = "Value1";

	public final static String LastTime = "LastTime";
	public final static String EditTime = "EditTime";

	public final static String RecordTypeName = "RecordTypeName";
	/**
	 * The key's value keeps the ControlNmae spelling, matching the field and its accessors.
	 */
	public final static String ControlName = "ControlNmae";
	public final static String ID = "ID";


	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTime0() {
		return time0;
	}
	public void setTime0(String time0) {
		this.time0 = time0;
	}
	public double getVa0() {
		return va0;
	}
	public void setVa0(double va0) {
		this.va0 = va0;
	}
	public String getTime1() {
		return time1;
	}
	public void setTime1(String time1) {
		this.time1 = time1;
	}
	public double getVa1() {
		return va1;
	}
	public void setVa1(double va1) {
		this.va1 = va1;
	}
	public String getSpandTime() {
		return spandTime;
	}
	public void setSpandTime(String spandTime) {
		this.spandTime = spandTime;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public final String getControlNmae() {
		return controlNmae;
	}
	public final void setControlNmae(String controlNmae) {
		this.controlNmae = controlNmae;
	}

}
