/*
 * One permission grant held as three ints: the org it applies to, the operate id that Permisson
 * maps to flags, and a function id.
 */
package Static;

import java.io.Serializable;

public class PermissonItem implements Serializable{
	int orgId;
	int operateId;
	int functionID;

	public PermissonItem() {
		super();
	}
	
	public int getOrgId() {
		return orgId;
	}
	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}
	public int getOperateId() {
		return operateId;
	}
	public void setOperateId(int operateId) {
		this.operateId = operateId;
	}

	public int getFunctionID() {
		return functionID;
	}

	public void setFunctionID(int functionID) {
		this.functionID = functionID;
	}
}
