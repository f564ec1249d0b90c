/*
 * Runs a task search screen with three modes chosen by radio buttons: tasks received, tasks copied
 * to the user, and tasks sent. A radio change only records pending flags and loads that mode's
 * filter list. getData then commits those flags, picks the matching service URL and parameter map,
 * and requests page 1. otherStateFinish turns the returned Items array into Task rows with a
 * layout for that mode, and the inner GetDataTask fetches later pages from the same endpoints.
 * Tapping a row opens a detail screen, and ReflashOp writes the returned Task back into this list
 * and the list screen named by classFlag.
 */
package com.dalvenix.fruitfarm.task;

import Static.Task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.MainSearchAct;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.pullList.PullToGetDataTask;
import unit.pullList.PullToRefreshListView;

public class TaskSearch extends MainSearchAct implements View.OnClickListener{
	/**任务搜索**/	
	//	任务 类型结构
	int type;
	/**
	 * Active mode flags, copied from the pending *Tmp flags only inside getData. getUrl sets at
	 * most one pending flag true, so at most one of these is true after a search.
	 */
	boolean isGet,isControl,isSend;
	/**
	 * Control and Send are filled from the same two resource arrays in initView; only the received
	 * mode has its own pair.
	 */
	String[] 	typeGet,typeSend,typeControl;
	String[]	typeGetVal,typeSendVal,typeControlVal;
	int 		checkId;
	ArrayList<Task> dataList;
	ListTaskAdapter   mAdapter;
	ListTaskAdapter.TaskType taskType;
	protected String taskStartDateStart = "";
	RadioButton 		getButton,controlButton,sendButton;
//	进行数据搜索所需要的参数
	String searchStr = "";
	String tmpStr;
	/**
	 * Pending selection written by getUrl on each radio change; it takes effect when getData runs.
	 */
	boolean isGetTmp,isControlTmp,isSendTmp;
	/**
	 * False for received and true for copied or sent; the committed value goes to setSetListDivide
	 * once a result arrives.
	 */
	boolean isChangeDivide,isChangeDivideTmp;
	boolean isCheck;
	/**
	 * Set by setValMenuOp: 0 for menu item 0, and 1 for any other item.
	 */
	int isFilterStatus;
	protected 		Task   	paramTask;
	private void initVal(){
		isGet = false;
		isControl = false;
		isSend = false;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Task tmpTask = (Task) arg0.getAdapter().getItem(arg2);
		Intent tmpIntent = new Intent();
		tmpIntent.putExtra("Task", tmpTask);
		if(isGet){
			tmpIntent.setClass(mContext,TaskGetDetailAct.class);
		}else {
			tmpIntent.setClass(mContext,TaskSendDetailAct.class);
			tmpIntent.putExtra("result_type", isControl);
		} 	
		tmpIntent.putExtra("search", true);
		startActivityForResultByFlagToReflash(tmpIntent);
	}
	@Override
	protected void ReflashOp(Intent pData) throws ClassNotFoundException {
		Task tmpTask =(Task)pData.getSerializableExtra("Task");
		boolean isGet = false;
		Intent intentT = new Intent();
		if (classFlag.contains("TaskGetAllAct")){
			intentT.setClass(mContext,TaskGetAllAct.class);
			isGet = true;
		}else if (classFlag.contains("TaskControlAllAct")){
			intentT.setClass(mContext, TaskControlAllAct.class);
		}else if (classFlag.contains("TaskAct")){
			isGet = this.isGet;
			intentT.setClass(mContext, TaskAct.class);
		}
		selPosition = TaskListViewAct.getIntIndex(dataList, tmpTask,isGet);	
		// When the lookup position fails IndexIsNotNull, nothing is updated or forwarded.
		if (IndexIsNotNull(selPosition)){
			mAdapter.update(tmpTask, selPosition);
			mAdapter.notifyDataSetChanged();
			intentT.putExtra("Task", tmpTask);
			reflashIntent(intentT);
		}	
	}
	@Override
	public void onRefreshUpToRefresh() {
		GetDataTask tmpTask = new GetDataTask( mContext, mRefreshListView, mAdapter, mListView, dataList);
		// The element order must match setUrlParam, which reads index 0 as the filter value, 1 as
		// the TaskType and 2 as the filter status.
		Object[] objects = {mTypeVal,taskType,isFilterStatus};
		tmpTask.execute(objects);	
	}
	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		super.onCheckedChanged(arg0, arg1);
		isCheck = true;
		getUrl(arg1);	
	}
	/**
	 * Radio id to pending flags: Get gives received with no divider; Control gives copied with a
	 * divider; Send gives sent with a divider. An unknown id leaves the flags as they were, and
	 * initType then reloads the filter list.
	 */
	private void getUrl(int pId){
		if(pId == R.id.RadioButtonGet){
			isGetTmp 			= true;
			isControlTmp 	  	= false;
			isSendTmp 		    = false;
			isChangeDivideTmp = false;
		}else if (pId == R.id.RadioButtonControl) {
			isGetTmp 			= false;
			isControlTmp 	  	= true;
			isSendTmp 		    = false;
			isChangeDivideTmp   = true;		
		}else if (pId == R.id.RadioButtonSend) {		
			isGetTmp 			= false;
			isControlTmp 	  	= false;
			isSendTmp 		    = true;
			isChangeDivideTmp   = true;					
		}
		initType();
	}
	@Override
	public void getData(){
		super.getData();
		// The search text is trimmed and sent with every later page request too, since GetDataTask
		// reads searchStr.
		searchStr = keyEditText.getText().toString().trim();
		isGet = isGetTmp;
		isControl = isControlTmp;
		isSend = isSendTmp;
		isChangeDivide = isChangeDivideTmp;
		// Each mode starts at page index 1; getOtherData receives the chosen URL and map.
		if (isGet){
			urlString 	= "http://203.0.113.10:8003/UserTaskReceiveService.svc/GetReceiveTasksPage";
			urlHashMap 	= getParam(mTypeVal,startTime , endTime,taskStartDateStart,1,searchStr);
		}else if (isControl){
			urlString 	= "http://203.0.113.10:8003/UserTaskSendService.svc/GetCCMeTasks";
			urlHashMap 	= controlParam(isFilterStatus,mTypeVal, startTime, endTime,1,searchStr);
		}else if (isSend){
			urlString 	= "http://203.0.113.10:8003/UserTaskSendService.svc/GetSentTasks";
			urlHashMap 	= sendParam(isFilterStatus,mTypeVal, startTime, endTime,1,searchStr);
		}
		getOtherData(urlString, urlHashMap);
	}
	/**
	 * Chooses the TaskType and row layout from the committed flags. Received rows use
	 * task_get_item, while copied and sent rows share task_get_all_item.
	 */
	protected void otherStateFinish(JSONObject message) {
		super.otherStateFinish(message);
		try {
			JSONArray setDataArray = message.getJSONArray("Items") ;
			int tmpId = 0;
			if(isGet){
				taskType = ListTaskAdapter.TaskType.Get;
				tmpId = R.layout.task_get_item;
			}else if(isControl){
				taskType = ListTaskAdapter.TaskType.Control;
				tmpId = R.layout.task_get_all_item;
			}else if(isSend) {
				taskType = ListTaskAdapter.TaskType.Send;
				tmpId = R.layout.task_get_all_item;
			}

			dataList = paramTask.setData(setDataArray,taskType);	
			// An empty Items array still replaces the adapter, so the list is cleared and a toast
			// is shown.
			if (setDataArray.length() == 0) showToast(getString(R.string.no_data));	
			setSetListDivide(isChangeDivide);
			mAdapter = new ListTaskAdapter(mContext, dataList,tmpId,taskType);	
			mListView.setAdapter(mAdapter);
			mRefreshListView.initPageIndex();
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}
	@Override
	public void TypeOp(View pView) {
		popDownUnit.showType(pView);
	}
	@Override
	protected void UnLine(){}
	@Override
	protected void initView(Bundle savedInstanceState) {	
		setContentView(R.layout.task_search);
		type = mIntent.getIntExtra("LIST_SEARCH_TYPE", 0);
		getButton 	   = (RadioButton)  findViewById(R.id.RadioButtonGet);			//获取
		controlButton  = (RadioButton)  findViewById(R.id.RadioButtonControl);	//抄送
		sendButton 	   = (RadioButton)  findViewById(R.id.RadioButtonSend);		//发送
		typeGet =  mResources.getStringArray(R.array.task_fiter_type_get);
		typeGetVal =  mResources.getStringArray(R.array.task_fiter_type_val_get);
		typeControl =  mResources.getStringArray(R.array.task_fiter_type);
		typeControlVal =  mResources.getStringArray(R.array.task_fiter_type_val);
		typeSend =  mResources.getStringArray(R.array.task_fiter_type);
		typeSendVal =  mResources.getStringArray(R.array.task_fiter_type_val);
		popWidth = 90;
		paramTask = new Task();
	}
	protected void setVal() {
		super.setVal();
		initVal();
		initRadio();
		getUrl(checkId);
		mGroup.check(checkId);
		initType();
		mRefreshListView.setTag(ListTaskAdapter.TaskType.GetAll);
	}
	/**
	 * typeId is always 0, so switching mode resets the filter to the first entry of that mode's
	 * arrays. For example, choosing Send shows typeSend[0] and sets mTypeVal to typeSendVal[0].
	 */
	private void initType(){
		int typeId = 0;
		if (isGetTmp ){
			mType = typeGet;
			mTypeVals = typeGetVal;
		}else if (isControlTmp ) {
			mType = typeControl;
			mTypeVals = typeControlVal;		
		}else if ( isSendTmp){
			mType = typeSend;
			mTypeVals = typeSendVal;								
		}
		mTypeStr = mType[typeId];
		typeTextView.setText(mTypeStr);
		mTypeVal = mTypeVals[typeId];
		initPop();
	}
	/**
	 * The LIST_SEARCH_TYPE extra picks the starting radio: 31 selects received, 32 sent and 33
	 * copied. Any other value leaves checkId unchanged.
	 */
	private void initRadio(){
		switch (type) {
		case 31:{
			checkId 	   = getButton.getId();							//获取
			break;
		}
		case 32:{
			checkId 	   = sendButton.getId();						//发送
			break;
		}
		case 33:{
			checkId 	   = controlButton.getId();						//抄送
			break;
		}

		default:
			break;
		}		
	}
	private void getCheckId(int pRadioId,RadioButton pRadioButton){
		if(pRadioId == type){
			checkId = pRadioButton.getId();
		}
	}
	private HashMap<String, Object> getParam(String pExecStatus,String pStartTime, String pEndTime,String pTaskStartDateStart,int pPageIndex,String searchStr)  {
		// Received requests are built by paramTask.getParam with the fixed extra arguments shown
		// here.
		return paramTask.getParam(pExecStatus,pStartTime, pEndTime,false,pPageIndex,searchStr,"","",0,true,-1);
	}
	protected HashMap<String, Object> sendParam(int pIsFilterStatus,String pExecStatus, String pStartTime, String pEndTime,int pPageIndex,String searchStr) {
		// Sent requests are built by paramTask.sendParam with the fixed extra arguments shown
		// here.
		return paramTask.sendParam("",pExecStatus, pStartTime, pEndTime,pPageIndex, searchStr, 0, 0, -1);
	}
	/** 初始化下拉列表*/
	void initPullList(){
		GetDataTask tmpTask = new GetDataTask(mContext, mRefreshListView, mAdapter, mListView, dataList);
		Object[] objects = {mTypeVal,isFilterStatus};
		tmpTask.execute(objects);
		mRefreshListView.setOnRefreshListener(this);
	}		
	@Override
	protected void setValMenuOp(int pId) {
		super.setValMenuOp(pId);
		if (pId == 0) {
			isFilterStatus = 0;
		}else {
			isFilterStatus = 1;
		}
	}
	protected HashMap<String, Object> controlParam(int pIsFilterStatus, String pExecStatus, String pStartTime, String pEndTime,int pPageIndex,String searchStr){
		// Unlike the sent builder, this one forwards the filter status it receives.
		return paramTask.controlParam(pIsFilterStatus, pExecStatus, pStartTime, pEndTime,pPageIndex, searchStr, 0, 0, -1);
	}
	/**
	 * Pages through search results using the outer screen's time range, search text and paramTask.
	 * Its rows are parsed with whichever TaskType it currently holds.
	 */
	public class GetDataTask extends PullToGetDataTask {
		ListTaskAdapter.TaskType	taskType;
		boolean	isGetFilter;
		int gDeviceId,sendFilterStatus;
		String gStatus;
		public GetDataTask(Context context, PullToRefreshListView refreshView, MainListAdapter adapter, ListView pListView,ArrayList<Task> dgDataList) {
			super(context, refreshView, adapter, pListView, dgDataList);
			// Sets a starting type from the text of the list's tag: "ControlALL" gives Control,
			// "Send" gives Send, and anything else gives Get. setUrlParam overwrites it from
			// params[1].
			if (refreshView.getTag().toString().equals("ControlALL")) {
				taskType = ListTaskAdapter.TaskType.Control;
			}else if(refreshView.getTag().toString().equals("Send")){
				taskType = ListTaskAdapter.TaskType.Send;
			}else {
				taskType = ListTaskAdapter.TaskType.Get;
			}
		}
		@SuppressWarnings("rawtypes")
		@Override
		public ArrayList loadData(JSONArray pDataArray) throws JSONException {		
			return paramTask.setData(pDataArray,taskType);
		}
		@Override
		public void setUrlParam(Object... params) throws JSONException {
			// The page index comes from mRefreshListView at request time. params[2] is read only
			// in the Send branch, so callers sending a Send type must pass at least three
			// elements.
			gStatus    = params[0].toString();
			taskType   = (ListTaskAdapter.TaskType) params[1];
			switch (taskType) {
			case Get:{
				url = "http://203.0.113.10:8003/UserTaskReceiveService.svc/GetReceiveTasksPage";
				urlHashMap = getParam(gStatus, startTime, endTime, "", mRefreshListView.getPageIndex(),searchStr);
				break;
			}
			case Control:{	
				url = "http://203.0.113.10:8003/UserTaskSendService.svc/GetCCMeTasks";
				urlHashMap = controlParam(isFilterStatus, gStatus, startTime, endTime,  mRefreshListView.getPageIndex(),searchStr);
				break;
			}
			case Send:{
				sendFilterStatus = Integer.parseInt(params[2].toString());
				url = "http://203.0.113.10:8003/UserTaskSendService.svc/GetSentTasks";
				urlHashMap = sendParam(isFilterStatus, gStatus, startTime, endTime, mRefreshListView.getPageIndex(),searchStr);
				break;
			}


			default:
				break;
			}		
		}
	}

}
