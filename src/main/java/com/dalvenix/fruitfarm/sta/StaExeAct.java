/*
 * Drives the execution report screen: it keeps a date range, puts it with the user id into the
 * request parameters for a report service, and parses the JSON reply into two static lists of
 * StaUser, one for departments and one for people. setVal seeds a 184-day range into both the main
 * and the popup date views. The popup edits only its own views until FilterSub copies them back
 * and refetches. Because orgs and users are static, later screens reuse them through getData's
 * local branch and through getCurrentData, which matches them against the tree selection held in
 * FilterRec.
 */
package com.dalvenix.fruitfarm.sta;

import Static.User;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.msg.FilterRec;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.Date;
import unit.PopDownUnitLocation;
import unit.treeviewNew.TreeElement;

/**
 * 执行力报表
 */
public class StaExeAct extends StaMainAct {
	/**
	 * Base span in days. With integer division the half-year preset is 365 / 2 + 2 = 184 and the
	 * two-year preset is 730.
	 */
	int defaultDays = 365;
	/** 部门数据 */
	public static ArrayList<StaUser> orgs;
	/** 人员数据 */
	public static ArrayList<StaUser> users;

	/**
	 * Entries of orgs and users picked by getCurrentData, in the order of the checked tree
	 * elements.
	 */
	protected ArrayList<StaUser> staObjs;
	protected ArrayList<TreeElement> dataElements;

	TableRow timeErrorRow;

	RadioGroup yearGroup;

	/**
	 * FilterSub sets this so getData skips the cached lists; otherStateFinish clears it when a
	 * reply is handled.
	 */
	boolean isFilter;

	PopDownUnitLocation mPopDownUnitLocation;
	
	TextView startFilterTextView,endFilterTextView;
	
	@Override
	protected void initOtherView() {
		// The main date views are bound before super.initOtherView runs, and initFilterView builds
		// the popup last.
		startTextView = (TextView) findViewById(R.id.startTextView);
		endTextView = (TextView) findViewById(R.id.endTextView);
		super.initOtherView();
		initFilterView();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Adds this activity to the list held by the shared instance, which exit walks.
		getInstance().addAct(this);
	}

	private static StaExeAct exeInstance;

	/**
	 * Lazily creates one static instance whose exeActList collects the activities registered by
	 * initView.
	 */
	public static StaExeAct getInstance() {
		if (exeInstance == null) {
			exeInstance = new StaExeAct();
		}
		return exeInstance;
	}

	protected List<Activity> exeActList = new LinkedList<Activity>();

	@Override
	public void addAct(Activity pActivity) {
		exeActList.add(pActivity);
	}

	@Override
	public void exit() {
		// Finishes every listed activity after the first and leaves the first open. With one entry
		// or none, it finishes the receiver instead.
		if (exeActList.size() > 1) {
			for (int i = 0; i < exeActList.size(); i++) {
				if (i > 0) {
					exeActList.get(i).finish();
				}
			}
		} else {
			finish();
		}
	}

	void initFilterView() {
		mPopDownUnitLocation=new PopDownUnitLocation(mContext);
		filterView = mInflater.inflate(
				R.layout.op_menu_sta_exe, null);
		yearGroup = (RadioGroup) filterView
				.findViewById(R.id.RadioGroupDate);
		timeErrorRow = (TableRow) filterView
				.findViewById(R.id.tableRowTimeError);
		yearGroup
				.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup pGroup, int pIndex) {
						// Starts from the half-year value, so an unknown button id still yields
						// 184 days.
						int days = defaultDays / 2 + 2;
						if (pIndex == R.id.RadioButtonHalfYear) {
							days = defaultDays / 2 + 2;
						} else if (pIndex == R.id.RadioButtonYear) {
							days = defaultDays;
						} else if (pIndex == R.id.RadioButtonTwoYear) {
							days = defaultDays * 2;
						}
						// Hides any range error left by valFinish before the preset dates are
						// applied.
						if (timeErrorRow.getVisibility() == View.VISIBLE) {
							timeErrorRow.setVisibility(View.GONE);
						}
						//设置时间
						setAfterText(startFilterTextView, endFilterTextView, days);
					}
				});
		startFilterTextView = (TextView) filterView
				.findViewById(R.id.TextViewStartTime);
		endFilterTextView= (TextView) filterView
				.findViewById(R.id.TextViewEndTime);
	}
	
	// 设置有筛选全局时间
	void setFilterTime(String pStart,String pEnd){
		startFilterTextView.setText(pStart);
		endFilterTextView.setText(pEnd);
	}

	// 设置数据
	@Override
	protected void setVal() {
		// setTimeStr reads the main views after setAfterText has written to them. setFilterTime
		// then copies startTime and endTime into the popup, so both sets of views start out equal.
		super.setVal();
		initTitleText();
		titleTextView.setText(mResources.getString(R.string.exeSta));
		// 初始化结束时间为筛选环境
		setAfterText(startTextView, endTextView, defaultDays / 2 + 2);
		//初始化时间字符串
		setTimeStr();
		// 设置筛选全局时间
		setFilterTime(startTime,endTime);
	}

	/**
	 * 设置全局时间.并刷新数据
	 * 
	 * @param pStart
	 * @param pEnd
	 */
	void setTime(TextView pStart, TextView pEnd) {
		// Copies the popup's dates into the main views and then into startTime and endTime, which
		// getData sends.
		startTextView.setText(pStart.getText().toString());
		endTextView.setText(pEnd.getText().toString());
		//设置时间字符串
		setTimeStr();
	}

	/**
	 * 即时的时间字符串
	 */
	void setTimeStr(){
		startTime = startTextView
				.getText().toString();
		endTime = endTextView
				.getText().toString();
	}
	
	@Override
	protected void setOrgCount(int length) {
	}

	@Override
	protected void UnLine() {

	}

	public void Date(View v) {
		mPopDownUnitLocation.showBottom(v, filterView);
	}

	// 点击筛选确定按纽
	public void FilterSub(View v) {
		// The error row doubles as the validity flag: while valFinish shows it, the range is
		// reversed and nothing is fetched.
		if (timeErrorRow.getVisibility() == View.VISIBLE) {
			showToast(mResources.getString(R.string.errorTimeStarMoreEnd));
		} else {
			// isFilter must be set before getData so the cached lists are bypassed. The popup
			// closes only after getData has been called.
			isFilter=true;
			setTime(startFilterTextView, endFilterTextView);
			// 查询数据-->调用子类获取数据
			getData();
			mPopDownUnitLocation.getPop().dismiss();
		}
	}

	// 开始时间
	@Override
	public void StartTime(View v) {
		showValWheelForDate(startFilterTextView.getText()
				.toString(), mResources.getString(R.string.startTime),
				startFilterTextView);
	}

	// 结束时间
	@Override
	public void EndTime(View v) {
		showValWheelForDate(endFilterTextView.getText()
				.toString(), mResources.getString(R.string.endTime),
				endFilterTextView);
	}

	/**
	 * 选择完成时间
	 */
	@Override
	protected void valFinish(String pStr, boolean pIsStart, int pId) {
		// pId says which end was picked. The popup view and the shared startTime or endTime change
		// together before the user confirms, so the check below compares the latest pair.
		if (pId == R.id.TextViewStartTime) {
			startFilterTextView.setText(pStr);
			startTime = pStr;
		} else if (pId == R.id.TextViewEndTime) {
			endFilterTextView.setText(pStr);
			endTime = pStr;
		}
		// 时间错误判断
		if (Date.isDateAfter(startTime, endTime)) {
			timeErrorRow.setVisibility(View.VISIBLE);
		} else {
			timeErrorRow.setVisibility(View.GONE);
		}
	}

	@Override
	protected void getData() {
		super.getData();
		urlString = "http://203.0.113.10:8003/ComprehensiveReportService.svc/GetExecuteReport";
		// The parameters are filled before the branch, so they are built even when the cached
		// lists are used.
		urlHashMap.put("UserID", User.UserID);
		urlHashMap.put("FunctionID", 24);
		urlHashMap.put("StartDateTime", startTime);
		urlHashMap.put("EndDateTime", endTime);
		urlHashMap.put("OperateID", 10);
		Log.e(TAG, urlHashMap.toString());
		// The cache is used only when not filtering and both static lists are non-null; otherwise
		// the service is called.
		if (!isFilter && orgs != null && users != null) {
			//有数据本地获取
			localDataOp();
		} else {
			getOtherData(urlString, urlHashMap);
		}
	}

	/**
	 * 有数据的时候本地数据处理
	 */
	protected void localDataOp() {

	}

	// 部门数据解析
	void setCollectionData(JSONObject pObject) throws JSONException {
		JSONObject dataObject = pObject.getJSONObject("OrgAvgRateCollection");
		JSONArray dataItems = dataObject.getJSONArray("Items");
		// orgs is replaced before setData runs, so a JSONException from an item leaves it empty
		// rather than null or stale.
		orgs = new ArrayList<StaUser>();
		orgs.addAll(setData(dataItems, true));
	}

	// 人员数据解析
	void setUserData(JSONObject pObject) throws JSONException {
		JSONObject dataObject = pObject.getJSONObject("UserRateCollection");
		JSONArray dataItems = dataObject.getJSONArray("Items");
		users = new ArrayList<StaUser>();
		users.addAll(setData(dataItems, false));
	}

	@Override
	protected void otherStateFinish(JSONObject pObject) {
		super.otherStateFinish(pObject);
		try {
			// isFilter is cleared first, so it resets even if parsing fails. Departments are
			// parsed before people, and a JSONException in the first skips the second and is only
			// printed.
			isFilter=false;
			// 组织列表解析
			setCollectionData(pObject);
			// 人员列表解析
			setUserData(pObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	ArrayList<StaUser> setData(JSONArray pItems, boolean isOrg)
			throws JSONException {
		// Builds one StaUser per item, in array order. isOrg picks which key names supply the
		// name, the id and the rate fields.
		ArrayList<StaUser> tmpArrayList = new ArrayList<StaUser>();
		for (int mIndex = 0; mIndex < pItems.length(); mIndex++) {
			JSONObject item = pItems.getJSONObject(mIndex);
			StaUser user = new StaUser();
			if (isOrg) {
				user.setName(item.getString("Name"));
				user.setId(item.getInt("orgid"));
				user.setTaskonTimeFinshRate((float) item
						.getDouble("avgTaskFinshonTime"));
				user.setTaskFinshRate((float) item.getDouble("avgFinshRate"));
				user.setReportonTimeRate((float) item.getDouble("avgrate"));
				user.setTaskComfirmTimeGrade((float) item
						.getDouble("OrgTaskComfirmTimeGrade"));
				user.setTaskComfirmTime((float) item
						.getDouble("OrgTaskComfirmTime"));
			} else {
				user.setName(item.getString("NickName"));
				user.setId(item.getInt("UserID"));
				user.setTaskonTimeFinshRate((float) item
						.getDouble("TaskonTimeFinshRate"));
				user.setTaskFinshRate((float) item.getDouble("TaskFinshRate"));
				user.setReportonTimeRate((float) item
						.getDouble("ReportonTimeRate"));
				user.setReportonTimeSort(item.getInt("ReportonTimeSort"));
				user.setTaskFinshRateSort(item.getInt("TaskFinshRate"));
				user.setTaskComfirmTimeGrade((float) item
						.getDouble("UserTaskComfirmTimeGrade"));
				user.setTaskComfirmTime((float) item
						.getDouble("UserTaskComfirmTime"));
			}
			// ParentExcutionScore may be JSON null, and then its setter is skipped. The three
			// Excution keys below are required for both kinds; a missing one throws JSONException
			// and aborts the whole array.
			if (!item.isNull("ParentExcutionScore")) {
				user.setParentExcutionScore((float) item
						.getDouble("ParentExcutionScore"));
			}
			user.setExcutionScore((float) item.getDouble("ExcutionScore"));
			user.setExcutionSortRate(item.getInt("ExcutionSortRate"));
			user.setExcutionSort(item.getInt("ExcutionSort"));
			tmpArrayList.add(user);
		}
		return tmpArrayList;
	}


	@Override
	protected void FromMonitor(){
		
	}

	protected void getCurrentData() {
		staObjs = new ArrayList<StaUser>();
		// Takes FilterRec's checked elements as they are, without copying the list.
		dataElements = FilterRec.checkTreeElements;
		// 根据tree选中的条件进行过滤树数据 (行类型2为人员)
		for (TreeElement element : dataElements) {
			// Row type 2 is matched against users and any other type against orgs, so both static
			// lists must be non-null. Every entry with an equal id is added; checked elements org
			// 5 then person 9 give staObjs of org 5 then user 9.
			if (element.getRowType() != 2) {
				for (StaUser tmpUser : orgs) {
					if (tmpUser.getId() == element.getId()) {
						staObjs.add(tmpUser);
					}
				}
			} else {
				for (StaUser tmpUser : users) {
					if (tmpUser.getId() == element.getId()) {
						staObjs.add(tmpUser);
					}
				}
			}
		}
	}
	

	@Override
	protected void onStop() {
		super.onStop();
	}

}
