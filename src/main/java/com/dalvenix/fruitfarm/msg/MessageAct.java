/*
 * Shows a paged list of notices related to the current user, loaded from a remote message service,
 * with unread, favorites and organisation filters and a search screen. In initView, initGet wires
 * the pull-to-refresh list, and then getData makes sure message permissions exist before
 * getDataByPer builds mPermisson and requests page one. A response handled by otherStateFinish
 * replaces messagesGet and rebuilds the adapter through initGetView. A pull-up loads later pages
 * through GetDataTask, using the same filter fields. The PLATFORM intent extra switches the title
 * and type id, hides the warning frame and governs the mark-all-read button.
 */
package com.dalvenix.fruitfarm.msg;

import Static.Message;
import Static.Permisson;
import Static.PermissonUnit;
import Static.User;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.sta.StaMainAct;

import java.util.ArrayList;
import java.util.HashMap;

import net.DataAsyn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.ListAdapter;
import unit.PopDownUnitLocation;
import unit.pullList.PullToGetDataTask;
import unit.pullList.PullToRefreshBase;
import unit.pullList.PullToRefreshListView;

public class MessageAct extends MainAct implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	public static final int NULL = -1;
	public static final String FINISH = "FINISH";
	public static final String PLATFORM = "platform";
	public static final String READ_STATUS = "ReadStatus";
	public static final String SEARCH_TEXT = "SearchText";
	public static final String SERVICE_TYPE = "20";
	public static final String TYPE_ID = "TypeID";
	protected String orgStr = "";
	boolean fromSearch = false;
	/**
	 * Starts as SERVICE_TYPE and becomes PLATFORM_TYPE when opened from the platform; it is handed
	 * to the search screen.
	 */
	String typeGetId = SERVICE_TYPE;
	String typeSendId = SERVICE_TYPE;
	/**
	 * 1 while the favorites box is checked, otherwise 0; sent as a query parameter on every notice
	 * request.
	 */
	int favorites = 0;
	/**
	 * "0" while the unread-only box is checked, otherwise empty, meaning no read filter.
	 */
	protected String readStatus = "";
	protected String startTime = "";
	protected String endTime = "";
	protected String searchStr = "";
	public static final String PLATFORM_TYPE = "40";
	public static HashMap<String, Integer> typeGetHashMap;
	boolean isFromPlatform = false;
	@Override
	protected void UnLine() {
	}
	View typeView,typeSubView;
	GridView typeGridView;
	PopupWindow popType,typeSubPop;
	RadioGroup spandGroup;
	private final boolean isGet=true;
	PopDownUnitLocation popDownUnitLocation;//底部弹出框window
	View filterView,readView;//底部区域view
	TextView startTextView,endTextView,newMsgTextView,allReadTextView;
	TextView orgTextView,filterBottomTextView,searchBottomTextView;
	TableRow unReadRow,favoritesRow,orgRow;
	CheckBox unReadBox,favoritesBox;
	ListAdapter typeAdapter;
	public static final  int operateID=10;
	public static final  int UserDataOperateID=80;
	int userIdTmp;

	//Get
	PullToRefreshListView refreshGetListView;
	ListView msgGetListView;
	ArrayList<Message> messagesGet;
	ListMsgAdapter Getadpter;
	ArrayList<Integer> orgIds;
	ArrayList<String> orgNames;
	String showName = "通知";
	Permisson mPermisson;
	PermissonUnit permissonUnit;
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.message);
		// Defaults to false when the launching intent carries no PLATFORM extra.
		isFromPlatform = mIntent.getBooleanExtra(PLATFORM, false);
		isInitWarnView = true;
		permissonUnit = new PermissonUnit(mContext);
		
		filterBottomTextView = (TextView) findViewById(R.id.TextViewFilter);
		searchBottomTextView = (TextView) findViewById(R.id.textViewSearch);
					
		// Inflated once here and reused each time Filter shows the bottom popup, so checkbox state
		// persists between openings.
		filterView = mInflater.inflate(R.layout.op_menu_msg_get, null);
		
		unReadRow = (TableRow) filterView.findViewById(R.id.TableRowUnRead);
		unReadRow.setOnClickListener(this);
		unReadBox = (CheckBox) filterView.findViewById(R.id.checkBoxUnRead);
		unReadBox.setOnCheckedChangeListener(this);
		
		favoritesRow = (TableRow) filterView.findViewById(R.id.TableRowFavorites);
		favoritesRow.setOnClickListener(this);
		favoritesBox = (CheckBox) filterView.findViewById(R.id.checkBoxFavorite);
		favoritesBox.setOnCheckedChangeListener(this);
		
		orgRow = (TableRow) filterView.findViewById(R.id.TableRowOrg);
		orgRow.setOnClickListener(this);
		orgTextView = (TextView) filterView.findViewById(R.id.TextViewOrg);
		
		popDownUnitLocation = new PopDownUnitLocation(mContext);
		
		newMsgTextView = (TextView)findViewById(R.id.textViewNew);
		newMsgTextView.setText(mResources.getString(R.string.msgNew));
		allReadTextView = (TextView)findViewById(R.id.buttonAllRead);
		allReadTextView.setOnClickListener(this);
		if(isFromPlatform){
			typeGetId = PLATFORM_TYPE;
			setTitle(mResources.getString(R.string.msgServiceTitle));
		}else {
			setTitle(mResources.getString(R.string.msg));
		}
		
		// Order matters: initGet must assign refreshGetListView and msgGetListView before getData,
		// because the response handling writes to both.
		initUrlData();
		initGet();
		getData();
	}
	@Override
	protected void setVal(){
		super.setVal();
		if(isFromPlatform){
			warnFrameLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * Holds the last Total reported by the service; when a response has a JSON null Total, the
	 * previous count is reused.
	 */
	int tmpCountGet;
//网络数据-----------------------------------------------------------------------------------------------
	@Override
	protected void getData(){
		showDialog(2);
		// Permissions are cached in a static field on MainMenuAct. When it is still null, they are
		// fetched first and getDataByPer runs in the callback, so mPermisson exists before any
		// list is built.
		if(MainMenuAct.permissonItemsMsg == null){
			permissonUnit = new PermissonUnit(mContext);
			permissonUnit.getMsgPer(new PermissonUnit.CallBack() {
				
				@Override
				public void exe() {
					getDataByPer();
				}
			});
		}else {
			getDataByPer();
		}
	}
	public void getDataByPer() {
		mPermisson = new Permisson(MainMenuAct.permissonItemsMsg);
		// Requests page one through the dialog path; the send-permission check then decides
		// whether the new-message button shows.
		getData(true);
		if(mPermisson.isSendMsg()){
			newMsgTextView.setVisibility(View.VISIBLE);
		}else if(!mPermisson.isSendMsg()){
			newMsgTextView.setVisibility(View.GONE);
		}
	}
		private void initTime() {
		}
	private void initUrlData() {
		initTime();
		searchStr = "";
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Another screen can set this shared flag to ask for a reload. Here it is reloaded quietly
		// with handler code 12 and the flag is cleared, so the reload happens once.
		if (MainMenuAct.isReflashMsg) {
			getData(false);
			MainMenuAct.isReflashMsg = false;
		}
		// Hides mark-all-read once the shared unread platform total has dropped to zero elsewhere.
		if(allReadTextView.getVisibility() == View.VISIBLE && MainMenuAct.PlatformTotal == 0){
			allReadTextView.setVisibility(View.GONE);
		}
	}

	private void initGet() {
		refreshGetListView = (PullToRefreshListView) findViewById(R.id.listViewMsg);
		refreshGetListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefreshUpToRefresh() {
						// The anonymous listener reads Getadpter and messagesGet when the pull
						// fires, so it uses the adapter and list from the latest initGetView.
						new GetDataTask(mContext,refreshGetListView, Getadpter,msgGetListView, messagesGet,0).execute();
					}

					@Override
					public void onRefreshDownToRefresh() {
					}
				});
		msgGetListView = refreshGetListView.getRefreshableView();
		setListSelector(msgGetListView);
	}
	/**
	 * Fetches later pages with the current filter fields; the page index comes from the pull list
	 * itself.
	 */
	public class GetDataTask extends PullToGetDataTask{
		int type;
		public GetDataTask(Context mContext, PullToRefreshListView refreshListView, MainListAdapter adapter,
				ListView gListView, ArrayList<Message> messages,int type) {
			super(mContext, refreshListView, adapter, gListView, messages);
			this.type = type;
		}
		@Override
		public ArrayList loadData(JSONArray pDataArray) throws JSONException {
			return Message.setData(pDataArray);
		}
		@Override
		public void setUrlParam(Object... params) throws JSONException {
			url = "http://203.0.113.10:8003/UserMessageService.svc/GetAllNoticeRelatedToMe";
			// Unlike getGetData, which always asks for page 1, this uses the list's current page
			// index.
			urlHashMap = Message.urlNoticeParam(favorites, readStatus, startTime, endTime, mRefreshListView.getPageIndex(),searchStr);
		}
	}
	
	@Override
	protected void otherStateFinish(JSONObject jsonObject) {
		super.otherStateFinish(jsonObject);
		try {
			JSONArray dataArray = jsonObject.getJSONArray("Items");
			//防止没有Count
			if(!jsonObject.get("Total").equals(null)){
				tmpCountGet = Integer.parseInt(jsonObject.getString("Total"));
			}
			
			// A fresh list per response means a reload replaces the rows rather than appending to
			// them.
			messagesGet = new ArrayList<Message>();			

			refreshGetListView.setCount(tmpCountGet);			
			if(dataArray.length() > 0){
				messagesGet.addAll(Message.setData(dataArray));
				// Mark-all-read appears only in the platform view, with at least one item and a
				// positive shared unread total.
				if(isFromPlatform && MainMenuAct.PlatformTotal > 0){
					allReadTextView.setVisibility(View.VISIBLE);
				}
			}
			Log.e(TAG, "messagesGet:"+messagesGet.size());
			initGetView();
		} catch (JSONException e) {
			e.printStackTrace();
			// Even when parsing fails, the pull indicator is completed, so the list does not stay
			// stuck refreshing.
			refreshGetListView.onRefreshComplete();
		}
	}
	
	/**
	 * Builds a new adapter each time; it relies on mPermisson already set by getDataByPer. The
	 * pull list is given the same new list to clear.
	 */
	private void initGetView() {
		Getadpter = new ListMsgAdapter(mContext, messagesGet);
		Getadpter.setFromPlatform(isFromPlatform);
		Getadpter.setSendMsg(mPermisson.isSendMsg());
		msgGetListView.setAdapter(Getadpter);	
		refreshGetListView.setCleanCallBack(messagesGet);
		refreshGetListView.onRefreshComplete();
	}
	public void getData(boolean isShowDialog) {
			getGetData(isShowDialog);
	}
	public void getGetData(boolean isShowDialog) {
		urlString = "http://203.0.113.10:8003/UserMessageService.svc/GetAllNoticeRelatedToMe";
		urlHashMap = Message.urlNoticeParam(favorites, readStatus, startTime, endTime, 1, searchStr);
		// true goes through getOtherData; false goes through exGetHandleData with handler code 12,
		// which is the quiet path used by onStart.
		if(isShowDialog){
			getOtherData(urlString, urlHashMap);
		}else if(!isShowDialog){
			exGetHandleData(urlString, urlHashMap,12);
		}
	}
	private void getSendData(boolean isShowDialog) {
		// Outbox requests are made only when the permission allows sending; otherwise nothing is
		// fetched.
		if(mPermisson.isSendMsg()){
			urlString = "http://203.0.113.10:8003/UserMessageService.svc/GetOutboxMessages";
			urlHashMap = Message.urlParam(1, typeSendId, "", startTime, endTime, 1, searchStr, orgStr);
			if(isShowDialog){
				getData(urlString, urlHashMap);
			}else if(!isShowDialog){
				exGetHandleData(urlString, urlHashMap,1);
			}
		}
	}
	private void getSendData(String pReadStatus) {
		getSendData(true);
	}
	/**
	 * The filter checkboxes only change fields; this is what re-queries page one with them, before
	 * the popup closes.
	 */
	public void FilterSub(View v) {
		getGetData(true);
		popDownUnitLocation.getPop().dismiss();// 关闭window
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonAllRead:
			// Posts the user id. On success it zeroes the shared platform total, reloads and hides
			// the button; on failure nothing changes.
			HashMap<String,Object> map = new HashMap<String,Object>();
			map.put("UserID", User.UserID);			
			new DataAsyn(this){
				@Override
				public void setData(org.json.JSONObject jsonObj)
						throws org.json.JSONException {
					if(isSubSuccss(jsonObj)){
						MainMenuAct.PlatformTotal = 0;
				  		getData();
				  		allReadTextView.setVisibility(View.GONE);
				  	}else {
				  		
				  	}
				};
			}.execute(map, "http://203.0.113.10:8003/UserMessageService.svc/ReadAllNotices");
			break;
		case R.id.TableRowOrg:
			Intent orgIntent= new Intent(mContext,FilterRec.class);
			orgIntent.putExtra("result_type", -5);
			orgIntent.putExtra("type", 0);
			// Request code 4 is matched in onActivityResult to read the chosen organisations.
			startActivityForResult(orgIntent, 4);
			break;
		case R.id.TableRowUnRead:
			// Tapping the row toggles the checkbox, which fires onCheckedChanged to update the
			// filter field.
			unReadBox.setChecked(!unReadBox.isChecked());
			break;
		case R.id.TableRowFavorites:
			favoritesBox.setChecked(!favoritesBox.isChecked());
			break;

		default:
			break;
		}
	}
	private void msgNew() {
		Intent intent = new Intent(mContext, MsgNew.class);
		mContext.startActivity(intent);
		enter();
	}

	@Override
	protected void ReflashOp(Intent data) throws ClassNotFoundException {
		Message.refreshOp(Getadpter,messagesGet,data);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 4 && data != null) {
			orgIds = data.getIntegerArrayListExtra(StaMainAct.IDS);
			orgNames = data.getStringArrayListExtra(StaMainAct.NAMES);
			// An empty selection leaves orgStr at its previous value.
			if(orgIds.size() > 0){
				orgStr = getOrgByInt(orgIds);
			}
			String msgCountStr = mResources.getString(R.string.allOrg);
			String tmpOrgStr = msgCountStr;
			// Label choice: if the selected count equals the full organisation tree, use the
			// all-organisations string. If there is one id, use its name. Otherwise use the first
			// name plus the count, for example three ids give the first name with [3].
			if(MainMenuAct.allMsgOrgTreeData.size() == orgIds.size()){
				tmpOrgStr = msgCountStr;
			}else if (orgIds.size() == 1) {
				tmpOrgStr = orgNames.get(0);
			} else {
				tmpOrgStr = orgNames.get(0) + "等[" + orgIds.size() + "]组织";
			}
			orgTextView.setText(tmpOrgStr);
		}
	}
	public void Filter(View v) {
		popDownUnitLocation.showBottom(v, filterView);
	}
	public void New(View v) {
		msgNew();
	}
	public void Search(View v) {
		// The search screen receives the current type, filters, dates, permission and title, so it
		// can start from the same state.
		fromSearch = true;
		Intent intent = new Intent(mContext, MsgSearch.class);
		intent.putExtra(TYPE_ID, typeGetId);
		intent.putExtra(READ_STATUS, readStatus);
		intent.putExtra(SEARCH_TEXT, searchStr);
		intent.putExtra("StartDate", startTime);
		intent.putExtra("EndDate", endTime);
		intent.putExtra("PERMISSON", mPermisson);
		intent.putExtra("TypeName", titleTextView.getText().toString());
		intent.putExtra(PLATFORM, isFromPlatform);
		startActivityForResultByFlagToReflash(intent);
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.checkBoxUnRead:
			readStatus = isChecked ? "0" : "";
			break;
		case R.id.checkBoxFavorite:
			favorites = isChecked ? 1 : 0;
			break;
		default:
			break;
		}
	}

}
