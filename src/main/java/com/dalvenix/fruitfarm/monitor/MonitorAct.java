/*
 * Shows the monitoring list of farms under one parent organization, with a search box that narrows
 * the list by organization name. Farms come either from the shared MainMenuAct.childMapMonitor
 * cache keyed by parentOrgID or, when that entry is absent, from a GetPlantations request whose
 * JSON reply arrives in otherStateFinish. That reply is turned into Farm objects, stripped of
 * farms hidden in monitoring and bound to the list. The search text is stored per parentOrgID in
 * the activity's private preferences, restored in onResume and resent with each request. initView
 * must run before the rest, since the search and list views it looks up are used by every later
 * step.
 */
package com.dalvenix.fruitfarm.monitor;

import Static.Device;
import Static.Farm;
import Static.User;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;
import com.lanroza.agriculture.user.SearchCompanyActivity;

import db.TablesInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.ListAdapter;
import unit.pullList.PullToRefreshBase;
import unit.pullList.PullToRefreshListView;

/**
 * 监测
 */

public class MonitorAct extends MainAct  {
	/**
	 * Set elsewhere to ask for a silent reload; onResume consumes it and resets it to false, so
	 * one set triggers one reload.
	 */
	public static boolean IS_REFRASH_DATA = false;
	public static String FarmName = "";
	EditText searchBar;
	TextView btSearch;
	View searchClear;
	private final String placeCount = "placeCount";
	private final String ISOK = "isOk";
	/**
	 * One listener object serves the search box's text changes, its editor action, the clear
	 * button and the search button.
	 */
	private final SearchHelper searchHelper = new SearchHelper();

	private final class SearchHelper implements TextWatcher,
			TextView.OnEditorActionListener, View.OnClickListener {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The clear button shows only while there is text to clear; INVISIBLE hides it but
			// keeps its layout space.
			if (TextUtils.isEmpty(s)) {
				searchClear.setVisibility(View.INVISIBLE);
			} else {
				searchClear.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onClick(View v) {
			// The search button refuses an empty query with a toast; the only other view wired to
			// this listener is the clear button, which empties the box and reloads the unfiltered
			// list.
			if (v.getId() == R.id.search) {
				if (TextUtils.isEmpty(searchBar.getText())) {
					Toast.makeText(MonitorAct.this,
							getString(R.string.text_please_search_content),
							Toast.LENGTH_SHORT).show();
				} else {
					getData();
				}
			} else {
				searchBar.setText("");
				getData();
			}
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Any editor action, such as the keyboard's search key, runs the query even with an
			// empty box, unlike the search button; the returned value is whether the keyboard was
			// actually hidden.
			getData();
			// 隐藏软键盘
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			return inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	};

	@Override
	protected void getData() {
		super.getData();		
		// The no-argument form always shows the loading dialog.
		getData(true);
	}
	
	/**
	 * Builds the request parameters and starts the fetch; isShowDialog picks getOtherData with a
	 * dialog, or exGetHandleData with OTHER_STATE_FINISH_NO_SHOW_DIALOG for silent reloads from
	 * pull-up and onResume.
	 */
	public void getData(boolean isShowDialog){
		isConnetctGetData = false;
		urlString = "http://203.0.113.10:8003/PlantationService.svc/GetPlantations";
		urlHashMap.put("UserID", User.UserID);
		urlHashMap.put("ParentOrgID", parentOrgID);
		urlHashMap.put("IncludeRoot", "false");
		// With an empty box the saved query and the name filter are dropped, so the request
		// carries ParentOrgID only; removing keys matters because urlHashMap is not created here
		// and keeps entries from earlier calls.
		if (TextUtils.isEmpty(searchBar.getText())) {
			getPreferences(MODE_PRIVATE).edit()
					.remove(SearchOrgName + parentOrgID).commit();
			urlHashMap.remove(SearchOrgName);
		} else {
			// The query is saved under SearchOrgName plus the org id, e.g. "SearchOrgName12" for
			// org 12, so each organization level remembers its own search.
			String orgName = searchBar.getText().toString();
			getPreferences(MODE_PRIVATE).edit()
					.putString(SearchOrgName + parentOrgID, orgName).commit();
			urlHashMap.put(SearchOrgName, orgName);
			// A name search is sent without ParentOrgID, so the request carries the name in place
			// of the parent id.
			urlHashMap.remove("ParentOrgID");
		}
		if (isShowDialog) {
			getOtherData(urlString, urlHashMap);
		}else {
			exGetHandleData(urlString, urlHashMap, OTHER_STATE_FINISH_NO_SHOW_DIALOG);
		}
	}
	
	public static ArrayList<ArrayList<Device>> devidLists;
	ArrayList<HashMap<String, Object>> allArrayList;
	public static ArrayList<ArrayList<HashMap<String, Object>>> placeLists;
	ArrayList<ListAdapter> adapters;
	ArrayList<HashMap<String, Object>> tmpFarmDataList;
	public static ArrayList<HashMap<String, Object>> farmDataList;
	public ArrayList<HashMap<String, Object>> placeDataList;
	ArrayList<Device> tmpList, devices;
	Device device;
	protected ArrayList<Farm> farms;		
	Farm opFarm;
	ListView farmView;
	PullToRefreshListView farmListView;
	LinearLayout navLayout;
	TablesInfo tablesInfo;

	/**
	 * Organization whose child farms are listed; it keys childMapMonitor and the saved-search
	 * preference, and stays 0 here unless a subclass such as SubFarmActivity assigns it.
	 */
	protected int parentOrgID;

	/**
	 * 设置数据
	 */
	public android.widget.ListAdapter setAdapter(Context pContext, ArrayList<Farm> pFarms) {
		ListFarmAdapter adapter;
		adapter = new ListFarmAdapter(pContext, pFarms, true,true);
		return adapter;
	}
	
	/*
	 * 过滤园区 隐藏的农场
	 */
	private void filterFarmsIsHide(ArrayList<Farm> farms){
		// Hidden farms are collected first and removed afterwards, so the list is not changed
		// while being indexed; any nonzero getIsHideInMonitor counts as hidden, e.g. flags 0,1,0
		// keep the first and third farm.
		ArrayList<Farm> removeFarms = new ArrayList<Farm>();
		for (int i = 0; i < farms.size(); i++) {
			Farm farm = farms.get(i);
			if (farm.getIsHideInMonitor()!=0) {
				removeFarms.add(farm);
			}
		}
		if (removeFarms.size()>0) {
			for (int i = 0; i < removeFarms.size(); i++) {
				farms.remove(removeFarms.get(i));
			}
		}
	}
	/**
	 * 加载数据完毕后 为列表的ADAPTER 添加数据
	 */
	protected void setListOp() {
		// When farms came from childMapMonitor, this filtering edits the cached list itself.
		filterFarmsIsHide(farms);
		android.widget.ListAdapter adapter = setAdapter(mContext, farms);			
		farmView.setAdapter(adapter);
	}

	private void setList() {
		// Falls back to the cache only when no list is loaded yet; after a request, farms already
		// holds the parsed result.
		if (farms==null) {		
			farms = MainMenuAct.childMapMonitor.get(parentOrgID);
		}
			setListOp();		
		boolean b = farmListView.isReadyForPullDown();
		if (!b) {
			farmListView.onRefreshComplete();
		}
	}

	protected void home() {
		// Clears the breadcrumb names and their activity list before exiting, so no stale
		// navigation remains.
		if (MainMenuAct.navigationList.size() > 0) {
			MainMenuAct.navigationList.clear();
			MainMenuAct.navActivities.clear();
		}
		MainAct.getInstance().exit();
	}

	protected void initData() {
		isConnetctGetData = false;
		// Requests only when the cache or its entry for this org is missing; otherwise cached
		// farms are bound without a network call.
		if (MainMenuAct.childMapMonitor==null || MainMenuAct.childMapMonitor.get(parentOrgID)==null) {
			getData();
		}else {
			setList();
		}		
	}

	private static final String MIUIver = "ro.miui.ui.version.name";
	private static final String SearchOrgName = "SearchOrgName";

	/**
	 * 检查手机是否用MIUI
	 * 
	 * @param context
	 * @return
	 */
	private static boolean isTroubleRom(@NonNull Context context) {
		// The MIUI check is cached in default preferences under the property name; the first call
		// runs getprop and stores the result, later calls read the stored boolean, and a value
		// that cannot be read as boolean is logged and replaced by a fresh check.
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (pref.contains(MIUIver)) {
			try {
				return (pref.getBoolean(MIUIver, false));
			} catch (Exception e) {
				Log.e("检查手机是否用MIUI",
						"Unable to pref ro.miui.ui.version.name", e);
			}
		}
		boolean isMIUI = !TextUtils.isEmpty(getMIUIVer());
		pref.edit().putBoolean(MIUIver, isMIUI).commit();
		return isMIUI;
	}

	/**
	 * 获取MIUI 版本号
	 * 
	 * @return
	 */
	private static String getMIUIVer() {
		try {
			// The first output line of getprop is the version name; an empty or null line, or any
			// failure that is logged and yields null, counts as not MIUI.
			Process p = Runtime.getRuntime().exec("getprop " + MIUIver);
			BufferedReader input = new BufferedReader(new InputStreamReader(
					p.getInputStream()), 1024);
			try {
				return input.readLine();
			} finally {
				input.close();
			}
		} catch (Throwable ex) {
			Log.e("检查手机是否用MIUI", "Unable to read sysprop " + MIUIver, ex);
		}
		return null;
	}

	@Override
	protected void onResume() {
		// Setting the text fires afterTextChanged, so the clear button matches the restored query.
		searchBar.setText(getPreferences(MODE_PRIVATE).getString(
				SearchOrgName + parentOrgID, ""));
		super.onResume();
		if (IS_REFRASH_DATA) {
			getData(false);
			IS_REFRASH_DATA = false;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only on MIUI is the farm list redrawn when the activity comes back to the front.
		if (MonitorAct.isTroubleRom(this)) {
			farmView.invalidate();
		}
	}

	@Deprecated
	protected void setGriView(ArrayList<HashMap<String, Object>> pArrayList) {
		// Keys pair with view ids by position: Name feeds the farm name text, placeCount feeds the
		// count text and two layouts, ISOK feeds the background layout.
		ListAdapter adapter = new ListAdapter(mContext, pArrayList, R.layout.new_farm_item,
				new String[] { "Name", placeCount, placeCount, placeCount,
						ISOK }, new int[] { R.id.textViewFarmName,
						R.id.textViewCount, R.id.linearLayoutPlace,
						R.id.monitorLinearLayout, R.id.bgLinearLayout });
		adapters.add(adapter);
		farmView.setAdapter(adapter);
	}

	@Override
	protected void otherStateFinish(JSONObject jsonObject) {
		JSONArray farmDataArray;
		try {
			allArrayList = new ArrayList<HashMap<String, Object>>();			
			// A missing Items array is only logged, leaving the farm list as it was.
			farmDataArray = jsonObject.getJSONArray("Items");
			farms = Farm.setData(farmDataArray, parentOrgID);			
			setList();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// The empty view is attached whether parsing succeeded or not.
			farmListView.setEmptyView(findViewById(android.R.id.empty));
		}
	}

	@Override
	protected void stateFinish(JSONObject jsonObject) {
		super.stateFinish(jsonObject);
		try {
			// The array is read and discarded; only a missing Items key has an effect, a logged
			// stack trace.
			jsonObject.getJSONArray("Items");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void UnLine() {
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		this.setContentView(R.layout.new_farm);
		opFarm = new Farm();
		ImageView homeView = (ImageView) findViewById(R.id.imageViewMore);
		homeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				home();
			}
		});
		searchBar = (EditText) findViewById(android.R.id.inputArea);
		searchBar.addTextChangedListener(searchHelper);
		searchBar.setOnEditorActionListener(searchHelper);
		searchClear = findViewById(android.R.id.closeButton);
		searchClear.setOnClickListener(searchHelper);
		btSearch = (TextView) findViewById(R.id.search);
		btSearch.setOnClickListener(searchHelper);
		
		adapters = new ArrayList<ListAdapter>();
		placeLists = new ArrayList<ArrayList<HashMap<String, Object>>>();
		devidLists = new ArrayList<ArrayList<Device>>();
		navLayout = (LinearLayout) findViewById(R.id.navigationLinearLayout);
		farmListView = (PullToRefreshListView) findViewById(R.id.listViewFarm);
		// Only the pull-up gesture reloads, silently; pull-down does nothing.
		farmListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefreshUpToRefresh() {
				getData(false);
			}

			@Override
			public void onRefreshDownToRefresh() {
			}
		});
		farmView = farmListView.getRefreshableView();
		setListSelector(farmView);
		countTextView = (TextView) findViewById(R.id.textViewCount);
		noData = mResources.getString(R.string.no_data);
		setTitle(mResources.getString(R.string.monitor));
		// Called last because it may bind the list or start a request, both needing the views
		// found above.
		initData();
	}

	String noData = "";

	TextView countTextView;

	@Override
	protected void netConnectOp() {
		super.netConnectOp();
		// On reconnection the list reloads with the loading dialog.
		getData();
	}
	
	public void search(View v) {
		this.startActivity(new Intent(this, SearchCompanyActivity.class));
	}
}
