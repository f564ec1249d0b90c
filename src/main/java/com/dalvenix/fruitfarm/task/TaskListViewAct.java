/*
 * Base screen for task lists. After setup it stores the current user ID, creates the shared Task
 * parameter builder and the drop-down popup, reads the status from the intent, then calls setVal
 * and getData. Three request paths build a parameter map from the shared time range, search text
 * and status fields: received tasks, tasks copied to the user, and sent tasks. Each path then
 * either calls a dialog-showing loader or exGetHandleData with a numeric code. DataTask rebuilds
 * the same requests page by page for pull-to-refresh lists. Filter popups update typeIndex,
 * replyIndex or status and reload.
 */
package com.dalvenix.fruitfarm.task;

import Static.Task;
import Static.User;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.msg.FilterRec;

import java.util.ArrayList;
import java.util.HashMap;

import net.DataAsyn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.PopDownUnitLocation;
import unit.pullList.PullToGetDataTask;
import unit.pullList.PullToRefreshListView;

public abstract class TaskListViewAct extends MainAct {
	protected final static String GET_ALL="GetAll",GET="Get",SEND="Send",CONTROL="Control",CONTROL_ALL="ControlALL";
	
	// 任务标题的状态
	protected final String FINISH = "FINISH";
	public final int operateID = 10;

	protected int userIdTmp;
	protected String status = "";
	
	/**
	 * startTime and endTime feed the received-task requests and search type 31. The NotGet pair
	 * feeds the copied-to-me and sent requests and every other search type. initTime clears all
	 * four.
	 */
	protected String startTime = "",endTime = "",startTimeNotGet = "",
			endTimeNotGet = "",searchStr="";
	/**
	 * Sent-task requests pass this organisation string through to sendParam.
	 */
	protected String orgStr="";
	
	/** 全部的列表 */
	protected PullToRefreshListView refreshAllListView;
	protected ListView allListView;
	protected int mListType;
	/** 筛选菜单的列表过滤状态 */
	protected int typeIndex;
	protected int replyIndex;
	protected ListTaskAdapter mAdpter;
	/** 筛选菜单的视图 */
	protected TextView filterTextView;
	View typeView;
	ListView replyListView;
	View replyView;
	protected View filterViewTmp;
	PopDownUnitLocation mPopDownUnitLocation;

	protected Task paramTask;

	TextView typeTextView,replayTextView,orgTextView,subTitleTextView;

	boolean isShow;
	int selPosition;


	// ////////////////////通用模块///////////////////////

	ArrayList<String> orgNames;
	ArrayList<Integer> orgIds;
	
	@Override
	protected void UnLine() {
	}

	protected void initTime(){
		startTime = "";
		endTime = "";
		
		startTimeNotGet = "";
		endTimeNotGet = "";
	}
	
	@Override
	protected void initOtherView() {
		super.initOtherView();
		
		// paramTask must exist before getData runs, because every request path builds its
		// parameters through it.
		userIdTmp = User.UserID;
		paramTask = new Task();
		mPopDownUnitLocation = new PopDownUnitLocation(
				mContext);
		// This is null if the starting intent carries no TaskStatus extra.
		status = mIntent.getStringExtra("TaskStatus");
		filterTextView = (TextView) findViewById(R.id.TextViewFilter);
		setVal();
		getData();
	}
	
	private void showUnit(View v,View pView) {
		mPopDownUnitLocation.showMatchUnit(v, pView);
	}

	@Override
	protected void setVal(){
	}
	// /////////////以下为筛选状态/////////////////

	View.OnClickListener typeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showUnit(v,typeView);
		}
	};

	View.OnClickListener replayClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showUnit(v,replyView);
		};
	};

	View.OnClickListener orgClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// FilterRec is started with request code 1, so the answer comes back through
			// onActivityResult.
			Intent intent=new Intent(TaskListViewAct.this.mContext, FilterRec.class);
			intent.putExtra("result_type", -3);
			intent.putExtra("type", 0);
			startActivityForResult(intent, 1);
		}
	};

	/**
	 * A filter position indexes type for the label and typeVal for the status, so both arrays need
	 * an entry at every position the popup list offers.
	 */
	String[] type, reply, typeVal;
	int[] replyVal;

	protected void filterStateOp(int arg2){
		// The status string is swapped for the clicked position's value before reloading. For
		// example, position 2 sends typeVal[2] as the new status.
		status=typeVal[arg2];
		getData();
	}
	
	protected void setFilterState(int arg2){
		getData();
	}
	AdapterView.OnItemClickListener fiterClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// typeIndex is stored before the reload so that showNoData sees the new position.
			typeIndex = arg2;
			filterStateOp(arg2);
			typeTextView.setText(type[arg2]);
			// 隐藏筛选菜单
			mPopDownUnitLocation.getPop().dismiss();
		}
	};

	AdapterView.OnItemClickListener replyClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			replyIndex = arg2;
			replayTextView.setText(reply[arg2]);
			setFilterState(arg2);
			// 隐藏筛选菜单
			mPopDownUnitLocation.getPop().dismiss();
		}
	};
	

	/**
	 * Passes false for isFiterFuture and forwards isNotAll. getGetAllData below also forces
	 * isNotAll to false.
	 */
	protected void getAllGetData(String pReadStatus, boolean isShowDialog,
			String pConfirmStatus,String pNewReply,int pDelay, boolean isNotAll,int sourceId) {
		getGetData(false,pReadStatus,isShowDialog,pConfirmStatus,pNewReply,pDelay,isNotAll,sourceId);
	}
	
	private String getGetUrl(boolean isFilter){
		String tmpStr;
		if (isFilter) {
			tmpStr = "http://203.0.113.10:8003/UserTaskReceiveService.svc/GetReceiveTasksPage";
		} else {
			tmpStr = "http://203.0.113.10:8003/UserTaskReceiveService.svc/GetNoCompleteTasksPage";
		}
		return tmpStr;
	}

	protected void getGetAllData(String pReadStatus, boolean isShowDialog,
			String pConfirmStatus,String pNewReply,int pDelay,int sourceId) {
		getGetData(false,pReadStatus,isShowDialog,pConfirmStatus,pNewReply,pDelay,false,sourceId);
	}
	
	protected void getGetData(boolean isFiterFuture,String pReadStatus, boolean isShowDialog,
			String pConfirmStatus,String pNewReply,int pDelay, boolean isNotAll,int sourceId) {
		// This non-paged request always asks for page 1. Later pages come from
		// DataTask.setUrlParam using the list's page index.
		urlString = "http://203.0.113.10:8003/UserTaskReceiveService.svc/GetReceiveTasksPage";
		urlHashMap = paramTask.getParam(pReadStatus, startTime, endTime, isFiterFuture, 1, searchStr, pConfirmStatus, pNewReply, pDelay,isNotAll,sourceId);
		// With isShowDialog the request goes through getOtherData. Otherwise it goes through
		// exGetHandleData with code 12, which sets it apart from the copied-to-me (13) and sent
		// (15) requests.
		if(isShowDialog){
			getOtherData(urlString, urlHashMap);
		}else{
			exGetHandleData(urlString, urlHashMap, 12);
		}
	}
	
	protected void getDataOp(){
	}

	protected void getControlData(int pIsFilterStatus,String pReadStatus, boolean isShowDialog,int pIsFilterNewFeedbacks,int pDelay, int sourceId){
		urlString = "http://203.0.113.10:8003/UserTaskSendService.svc/GetCCMeTasks";
		urlHashMap = paramTask.controlParam(pIsFilterStatus, pReadStatus, startTimeNotGet, endTimeNotGet, 1, searchStr, pIsFilterNewFeedbacks, pDelay, sourceId);
		// getSendOp runs after urlHashMap is built and before the request is sent, so an override
		// can adjust the map.
		getSendOp();
		if(isShowDialog){
			getData(urlString, urlHashMap);
		}else{
			exGetHandleData(urlString, urlHashMap, 13);
		}
	}
	
	protected void getSendData(String sendStates, int pIsFilterNewFeedbacks, int pDelay,boolean isShowDialog,int sourceId){
		urlString = "http://203.0.113.10:8003/UserTaskSendService.svc/GetSentTasks";
		urlHashMap = paramTask.sendParam(orgStr, sendStates, startTimeNotGet, endTimeNotGet, 1, searchStr, pIsFilterNewFeedbacks, pDelay, sourceId);
		if(isShowDialog){
			getOtherData2(urlString, urlHashMap);
		}else{
			exGetHandleData(urlString, urlHashMap, 15);
		}
	}

	protected void getSendOp(){
	}

	public int getNewReply(int taskId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("TaskID", taskId);
		map.put("UserID", User.UserID);
		// The response is handled asynchronously. setData stores NewFeedbackCount in countReply,
		// and a missing or malformed field sets it to 0.
		new DataAsyn(mContext) {

			@Override
			public void setData(JSONObject pJsonObject)
					throws JSONException {
				try {
					countReply = pJsonObject.getInt("NewFeedbackCount");
				} catch (JSONException e) {
					e.printStackTrace();
					countReply = 0;
				}
			}
		}.execute(map, "http://203.0.113.10:8003/UserTaskSendService.svc/GetNewFeedbacks");
		return countReply;
	}

	int countReply = 0;

	public void Search(View v) {
		searchOp(mListType);
	}
	
	public void searchOp(int pType) {
		Intent intent = new Intent(mContext, TaskSearch.class);
		intent.putExtra("LIST_SEARCH_TYPE", pType);
		intent.putExtra("TypeID", status);
		intent.putExtra("SearchText", searchStr);
		String tmpStartTime,tmpEndTime;
		// Type 31 searches use the received-task time range. Every other type uses the NotGet
		// range, matching how the request methods pick their dates.
		if(pType==31){
			tmpStartTime = startTime;
			tmpEndTime = endTime;
		}else{
			tmpStartTime = startTimeNotGet;
			tmpEndTime = endTimeNotGet;
		}
		intent.putExtra("StartDate", tmpStartTime);
		intent.putExtra("EndDate", tmpEndTime);
		startActivityForResultByFlagToReflash(intent);
	}

	/**
	 * Pull-to-refresh loader whose TaskType decides both the endpoint and how setUrlParam reads
	 * its argument list. loadData converts each page through paramTask.setData with the same type.
	 */
	public class DataTask extends PullToGetDataTask {

		ListTaskAdapter.TaskType taskType;
		int delay,gDeviceId,sourceId,sendFilterStatus;
		boolean isGetFilter,isNotAll;
		String gStatus,confirmStatus,newReply;
		public DataTask(Context mContext,
				PullToRefreshListView refreshListView,
				MainListAdapter adapter, ListView gListView,
				ArrayList<Task> tasks, ListTaskAdapter.TaskType taskType) {
			super(mContext, refreshListView, adapter, gListView, tasks);
			this.taskType = taskType;
		}

		@Override
		public ArrayList loadData(JSONArray dataJSONArray)
				throws JSONException {
			return paramTask.setData(dataJSONArray,taskType);
		}

		@Override
		public void setUrlParam(Object... params) throws JSONException {
			// The first three params are shared by every type: status, newReply and delay. Delay
			// must parse as an int or a NumberFormatException is thrown.
			gStatus = params[0].toString();
			newReply = params[1].toString();
			delay = Integer.parseInt(params[2].toString());
			switch(taskType){
			
			case GetAll:
			case Get:
				// Received lists expect seven params. For example,
				// ("0","1","0","2","true","false","5") gives confirmStatus "2", isGetFilter true,
				// isNotAll false and sourceId 5.
				confirmStatus = params[3].toString();
				isGetFilter = Boolean.parseBoolean(params[4].toString());
				isNotAll = Boolean.parseBoolean(params[5].toString());
				sourceId = Integer.parseInt(params[6].toString());

				url = "http://203.0.113.10:8003/UserTaskReceiveService.svc/GetReceiveTasksPage";
				urlHashMap = paramTask.getParam(gStatus, startTime, endTime, isGetFilter, mRefreshListView.getPageIndex(), searchStr, confirmStatus, newReply, delay,isNotAll,sourceId);
				break;
			case Control:
				// Control lists expect five params, with the filter status at index 3 and sourceId
				// at index 4. newReply must also parse as an int here.
				sendFilterStatus = Integer.parseInt(params[3].toString());
				sourceId = Integer.parseInt(params[4].toString());
				url = "http://203.0.113.10:8003/UserTaskSendService.svc/GetCCMeTasks";
				urlHashMap =  paramTask.controlParam(sendFilterStatus, gStatus, startTimeNotGet, endTimeNotGet, mRefreshListView.getPageIndex(), searchStr, Integer.parseInt(newReply), delay, sourceId); 
				
				break;
			case Send:
				// Send lists expect four params, with sourceId at index 3. newReply is parsed as
				// an int.
				sourceId = Integer.parseInt(params[3].toString());
				url = "http://203.0.113.10:8003/UserTaskSendService.svc/GetSentTasks";
				urlHashMap = paramTask.sendParam(orgStr, gStatus, startTimeNotGet, endTimeNotGet, mRefreshListView.getPageIndex(), searchStr, Integer.parseInt(newReply), delay, sourceId);
				break;
			}
		}

		public boolean isGetFilter() {
			return isGetFilter;
		}

		public void setGetFilter(boolean isGetFilter) {
			this.isGetFilter = isGetFilter;
		}
	}

	/**
	 * Defaults isChange to true, so a match is also overwritten with pTask.
	 */
	public static int getIntIndex(ArrayList<Task> pTasks, Task pTask,
			boolean isGet) {
		return getIntIndex(pTasks, pTask, isGet, true);
	}

	public static int getIntIndex(ArrayList<Task> pTasks, Task pTask,
			boolean isGet, boolean isChange) {
		// Received tasks (isGet) match on TaskExecID and others on TaskID. The first match is
		// optionally replaced by pTask and its index returned, and -1 means no match. For example,
		// exec IDs [5, 8] with pTask exec ID 8 returns 1 and replaces entry 1.
		if (isGet) {
			for (int i = 0; i < pTasks.size(); i++) {
				if (pTasks.get(i).getTaskExecID() == pTask.getTaskExecID()) {
					if (isChange) {
						pTasks.set(i, pTask);
					}
					return i;
				}
			}
		} else {
			for (int i = 0; i < pTasks.size(); i++) {
				if (pTasks.get(i).getTaskID() == pTask.getTaskID()) {
					if (isChange) {
						pTasks.set(i, pTask);
					}
					return i;
				}
			}
		}
		return -1;
	}
	
	protected void showNoData(String titleStr){
		String tmpTitle;
		// The toast reads "no tasks of X". X is titleStr for position 0 and the chosen type label
		// otherwise, for example type[2] when typeIndex is 2.
		if(typeIndex==0){
			tmpTitle = titleStr;
		}else{
			tmpTitle = type[typeIndex];
		}
		showToast("没有" + tmpTitle +"的任务");
	}
	
	public void Filter(View v) {
		mPopDownUnitLocation.showBottom(v, filterViewTmp);
	}
}
