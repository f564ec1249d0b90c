/*
 * Holds an int radio, an orgName string that starts empty rather than null, and an int count, each
 * with a getter and a setter.
 */
package com.dalvenix.fruitfarm.sta;

public class StaItem {
	/** 执行力百分比 */
	int radio;
	/** 组织名称 */
	String orgName="";
	/** 该组织人员数量 */
	int count;
	
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String pOrgName) {
		this.orgName = pOrgName;
	}
	public int getRadio() {
		return radio;
	}
	public void setRadio(int pRadio) {
		this.radio = pRadio;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int pCount) {
		this.count = pCount;
	}

}
