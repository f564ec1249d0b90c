/*
 * Loads a code list for a category and shows it in a word-filterable list. getData requests the
 * codes for the ID from setCategory, which is 1 unless overridden. otherStateFinish turns each
 * item of Items into a map with Name as title and Code as SORT_KEY, then binds the adapter.
 */
package com.dalvenix.fruitfarm.task;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.list.MyList;

public class TaskNewRes extends MyList{

	@Override
	protected void getData(){
		super.getData();
		
		urlString = "http://203.0.113.10:8003/PublicCodeService.svc/GetCategoryCodes";
		// Subclasses override setCategory to request a different category's codes.
		urlHashMap.put("CategoryID", setCategory());
		getOtherData(urlString,urlHashMap);
	}
	
	@Override
	protected void setVal(){
		super.setVal();
		setShowWordFilter(true);
	}
	
	/**
	 * @return 请求代码列表时使用的类别ID
	 */
	protected int setCategory() {
		return 1;
	}
	
	@Override
	protected void otherStateFinish(JSONObject pJsonObject){
		super.otherStateFinish(pJsonObject);
		try {
			JSONArray jsonArray = pJsonObject.getJSONArray("Items");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject tmpJsonObject = jsonArray.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("title", tmpJsonObject.getString("Name"));
				map.put("SORT_KEY", tmpJsonObject.getString("Code"));
				dataArrayList.add(map);
			}
			// A JSON error stops the loop and skips setDataAdapter, leaving any rows already added
			// unbound.
			setDataAdapter();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
