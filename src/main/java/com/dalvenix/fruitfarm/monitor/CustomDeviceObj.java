/*
 * Turns a device's type pair, or a related-device id, into a custom function entry with a display
 * name, a function id and a unit. The type-pair constructor first derives relatedDeviceId through
 * toogleRelatedId. Both constructors then call toogleOp, which rebuilds type, typeMore, name, id
 * and unit from that related id alone. Only related id 1 (the valve) is known. For example,
 * Control.TYPE with VALVE gives id 1, name_valve_total and the valve unit, while any other pair
 * ends with type, typeMore and customFunctionsID all set to -1.
 */
package com.dalvenix.fruitfarm.monitor;

import Static.Device;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.dalvenix.fruitfarm.DeviceTypeParams;
import com.dalvenix.fruitfarm.R;

public class CustomDeviceObj {
	public final int defaultId = -1;

	int relatedDeviceId = defaultId;

	Context context;
	String functionsName;

	int customFunctionsID;
	Resources mResources;

	String unit;
	
	/**
	 * type in 数据库
	 * */
	int type;
	int typeMore;

	
	DeviceTypeParams deviceTypeParams;
	
	/**
	 * Only the control type with the valve subtype maps to 1; every other pair, including control
	 * types with other subtypes, falls back to defaultId.
	 */
	void toogleRelatedId() {

		switch (type) {
		case Device.Control.TYPE:
			switch (typeMore) {
			case Device.Control.VALVE:
				/**
				 * valve related ID = 1
				 * */
				relatedDeviceId = 1;
				return;
			default:
				relatedDeviceId = defaultId;
				return;
			}

		default:
			relatedDeviceId = defaultId;
			break;
		}
	}

	/**
	 * Needs context set first, since it reads resources and builds DeviceTypeParams from it. It
	 * overwrites type and typeMore, so the values passed to the first constructor survive only in
	 * the valve case.
	 */
	void toogleOp() {
		mResources = context.getResources();
		deviceTypeParams = new DeviceTypeParams(context);

		Log.e("TaskGetAllAct", "type:" + type);
		Log.e("TaskGetAllAct", "typeMore:" + typeMore);
		Log.e("TaskGetAllAct", "relatedDeviceId:" + relatedDeviceId);
		
		switch (relatedDeviceId) {
		/**
		 * 阀门
		 * */
		case 1:

			functionsName = mResources.getString(R.string.name_valve_total);
			typeMore = Device.Control.VALVE;
			type = Device.Control.TYPE;

			customFunctionsID = 1;

			break;
		default:
			functionsName = mResources.getString(R.string.name_null);
			typeMore = -1;
			type = -1;

			customFunctionsID = -1;
			break;
		}

		// Runs after the switch so the unit is looked up for the normalised typeMore, which is -1
		// when the related id is unknown.
		unit = deviceTypeParams.getUnit(typeMore, false);
	}

	public CustomDeviceObj(Context pcontext, int pType, int pTypeMore) {
		context = pcontext;
		type = pType;
		typeMore = pTypeMore;

		toogleRelatedId();
		toogleOp();
	}

	public CustomDeviceObj(Context pcontext, int pRelatedDeviceId) {
		context = pcontext;
		relatedDeviceId = pRelatedDeviceId;
		toogleOp();
	}

	/**
	 * Replaces only the id and the name; unit, type and typeMore keep what toogleOp set.
	 */
	void format(int pCustomFunctionsID, String pFunctionsName) {
		customFunctionsID = pCustomFunctionsID;
		functionsName = pFunctionsName;
	}

	public int getCustomFunctionsID() {
		return customFunctionsID;
	}

	public void setCustomFunctionsID(int customFunctionsID) {
		this.customFunctionsID = customFunctionsID;
	}

	public String getFunctionsName() {
		return functionsName;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getRelatedDeviceId() {
		return relatedDeviceId;
	}

	public void setRelatedDeviceId(int relatedDeviceId) {
		this.relatedDeviceId = relatedDeviceId;
	}

	public int getTypeMore() {
		return typeMore;
	}

	public void setTypeMore(int typeMore) {
		this.typeMore = typeMore;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
