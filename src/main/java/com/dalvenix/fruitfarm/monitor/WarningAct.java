/*
 * Shows a pull-to-refresh list of warning messages for the organisation ID in the launching
 * intent, and opens a detail screen when a row is tapped. initView builds the list and title, then
 * getData sends the filter parameters from getParam to the warning-messages service. The response
 * arrives in otherStateFinish, which parses items with setData and rebuilds the adapter. Pulling
 * up runs a GetDataTask for the list view's current page index with the same filters. Pulling
 * down, or onStart when MainMenuAct's flag is set, requests the message count instead.
 */
package com.dalvenix.fruitfarm.monitor;

import Static.Message;
import Static.User;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.msg.ListMsgAdapter1;
import com.dalvenix.fruitfarm.msg.MsgGetDetail1;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.Date;
import unit.pullList.PullToGetDataTask;
import unit.pullList.PullToRefreshBase;
import unit.pullList.PullToRefreshListView;

public class WarningAct extends MainAct implements View.OnClickListener {
	private ListMsgAdapter1 Getadpter;
	private PullToRefreshListView refreshGetListView;
	private ListView msgGetListView;
	private ArrayList<Message> warnings;
	private boolean fromSearch = false;
	/**
	 * Filter values sent with every list request; in this class only initUrlData writes any of
	 * them, resetting searchStr to empty.
	 */
	private String typeId = "";
	private String readStatus = "";
	private String startTime = "";
	private String endTime = "";
	private String searchStr = "";

	public static final int operateID = 10;

	public static final int UserDataOperateID = 80;


	public static final int NULL = -1;


	public static final String SEARCH_TEXT = "SearchText";
	TextView startTextView;
	TextView endTextView;

	RadioGroup spandGroup;

	public static final String READ_STATUS = "ReadStatus";

	public static final String TITLE = "TITLE";
	public static final String TYPE_ID = "TypeID";
	public static HashMap<String, Integer> typeSendHashMap;

	public static HashMap<String, Integer> typeGetHashMap;
	/**
	 * Passes the tapped Message to MsgGetDetail1 together with result_type true, the same extra
	 * that initView reads into isFromPush.
	 */
	private AdapterView.OnItemClickListener msgClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> list, View item, int position,
				long itenID) {
			Message tmpMessage = (Message) list.getItemAtPosition(position);

			Intent intent = new Intent(mContext, MsgGetDetail1.class);
			intent.putExtra("Message", tmpMessage);
			intent.putExtra("result_type", true);
			startActivity(intent);
		}
	};

	boolean isFromPush;

	@Override
	protected void UnLine() {

	}

	@Override
	protected void initView(Bundle saveInstanceState) {
		setContentView(R.layout.warning);
		isFromPush = mIntent.getBooleanExtra("result_type", false);
		findViewById(R.id.opMenu).setVisibility(View.GONE);
		findViewById(R.id.LinearLayoutTitle).setOnClickListener(this);
		titleTextView = (TextView) this.findViewById(R.id.textViewTitle);
		initUrlData();
		// initGet must run before getData so that msgGetListView and refreshGetListView exist when
		// the response reaches otherStateFinish.
		initGet();
		// The intent action doubles as the screen title and falls back to the warnTitle string;
		// getParam also compares this action when adding MessageType.
		String title = mIntent.getAction();
		if (TextUtils.isEmpty(title)) {
			title = mResources.getString(R.string.warnTitle);
		}

		titleTextView.setText(title);
		getData();
	}

	@Override
	protected void getData() {
		// The base getData runs first, then page 1 is requested with the progress dialog shown.
		super.getData();
		getData(true);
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
		// MainMenuAct.isReflashMsg is a static flag shared across screens; when it is set, the
		// count and list are reloaded without a dialog and the flag is cleared so later starts
		// skip the reload.
		if (MainMenuAct.isReflashMsg) {
			getGetDataCount();
			getData(false);
			MainMenuAct.isReflashMsg = false;
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (isFromPush) {
		}
	}

	private void initGet() {

		refreshGetListView = (PullToRefreshListView) findViewById(R.id.listViewMsgGet);
		refreshGetListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefreshUpToRefresh() {
						// Getadpter and warnings are read at pull time, so the task works on
						// whatever initGetView last set.
						new GetDataTask(mContext, refreshGetListView, Getadpter,
								msgGetListView, warnings, true).execute();
					}

					@Override
					public void onRefreshDownToRefresh() {
						getGetDataCount();
					}
				});
		// The inner ListView is the one that receives item clicks, the transparent selector and
		// the divider.
		msgGetListView = refreshGetListView.getRefreshableView();
		msgGetListView.setOnItemClickListener(msgClickListener);
		msgGetListView.setSelector(new ColorDrawable(mResources
				.getColor(R.color.transparent)));
		msgGetListView.setDivider(mResources.getDrawable(R.drawable.divide_ccc));

	}
	public void getData(boolean isShowDialog) {

		getGetData(typeId, readStatus, isShowDialog);
	}

	public void getGetData() {

		getGetData(typeId, readStatus);
	}

	@SuppressWarnings({"unchecked"})
	private void getGetDataCount() {
		urlString = "http://203.0.113.88:8003/MessageService.svc/GetOrgWarningMessageCount";
		// Only OrgID is added to the shared urlHashMap, so any keys left from the last list
		// request are sent with the count request too; OrgID defaults to 0 when the extra is
		// absent.
		int tmpOrgId = getIntent().getIntExtra("OrgID", 0);
		urlHashMap.put("OrgID", tmpOrgId);
		getOtherData1(urlString, urlHashMap);
	}

	@Override
	@SuppressWarnings({"unchecked"})
	protected void otherStateFinish(JSONObject pObject) {
		super.otherStateFinish(pObject);
		try {
			// A missing Items key throws JSONException and leaves warnings unchanged; Total sets
			// the list's count for paging and stays 0 when it is JSON null.
			JSONArray setDataArray = pObject.getJSONArray("Items");
			int tmpCountGet = 0;
			if (!pObject.get("Total").equals(null)) {
				tmpCountGet = Integer.parseInt(pObject.getString("Total"));
			}
			refreshGetListView.setCount(tmpCountGet);
			if (setDataArray.length() > 0) {
				// A non-empty array replaces warnings, an empty one becomes a new empty list, and
				// either way initGetView rebuilds the adapter.
				warnings = setData(setDataArray, true);
			} else {
				warnings = new ArrayList<Message>();
			}
			initGetView();
		} catch (JSONException e) {
			Log.e(TAG, "otherStateFinish", e);
			refreshGetListView.onRefreshComplete();
			showToast(mResources.getString(R.string.no_data));
		}
	}

	private void initGetView() {
		if (warnings.size() == 0) {
			this.showToast(mResources.getString(R.string.no_data));
		}
		// The adapter gets its own copy of warnings, while the refresh view is handed the original
		// list through setCleanCallBack.
		Getadpter = new ListMsgAdapter1(mContext, new ArrayList<Message>(
				warnings), R.layout.message_get_item, true);
		msgGetListView.setAdapter(Getadpter);
		refreshGetListView.setCleanCallBack(warnings);
		refreshGetListView.onRefreshComplete();
	}

	public ArrayList<Message> setData(JSONArray pList, boolean isGet)
			throws JSONException {
		ArrayList<Message> tmpArrayList = new ArrayList<Message>();

		// A missing TypeID, MessageID, SenderName, ReceiverName, Title, Content or SendTime throws
		// JSONException and drops the whole batch, while TypeName and RecieverOrgID use opt and
		// never throw.
		for (int i = 0; i < pList.length(); i++) {
			JSONObject jsonObj = (JSONObject) pList.opt(i);
			Message message = new Message();
			message.setTypeID(jsonObj.getInt("TypeID"));
			message.setTypeName(jsonObj.optString("TypeName"));
			message.setMessageID(jsonObj.getInt("MessageID"));
			// Every parsed message is marked with read status 1, whatever the JSON holds.
			message.setReadStatus(1);
			message.setSenderName(jsonObj.getString("SenderName"));
			if (!jsonObj.isNull("SendID"))
				message.setSendID(jsonObj.getInt("SendID"));
			message.setReceiverName(jsonObj.getString("ReceiverName"));
			message.setRecieverOrgID(jsonObj.optString("RecieverOrgID"));

			message.setTitle(jsonObj.getString("Title"));
			message.setContent(jsonObj.getString("Content"));
			message.setSendTime(Date.getDateTimeFormatMillis(jsonObj
					.getString("SendTime")));
			tmpArrayList.add(message);
		}
		return tmpArrayList;
	}

	@SuppressWarnings({"unchecked"})
	private void getGetData(String pTypeId, String pReadStatus,
			boolean isShowDialog) {
		urlString = "http://203.0.113.88:8003/MessageService.svc/GetWarningMessages";
		// Always page 1, so a dialog or silent load replaces the list; later pages come only from
		// GetDataTask.
		urlHashMap = getParam(pTypeId, pReadStatus, startTime, endTime, 1,
				searchStr);
		Log.e(TAG, urlString);
		Log.e(TAG, urlHashMap.toString());
		// With the dialog the request goes through getOtherData; without it, exGetHandleData is
		// given OTHER_STATE_FINISH as its completion code.
		if (isShowDialog) {
			getOtherData(urlString, urlHashMap);
		} else {
			exGetHandleData(urlString, urlHashMap, OTHER_STATE_FINISH);
		}
	}

	private void getGetData(String pTypeId, String pReadStatus) {

		getGetData(pTypeId, pReadStatus, true);
	}


	/**
	 * PageSize is fixed at 10, so page index n asks for the n-th block of 10 messages; MessageType
	 * is added only when the intent action equals the given string.
	 */
	private HashMap<String, Object> getParam(String pTypeId,
			String pReadStatus, String pStartTime, String pEndTime,
			int pPageIndex, String searchStr) {
		HashMap<String, Object> tmp = new HashMap<String, Object>();
		tmp.put("OrgID",
				getIntent().getIntExtra("OrgID", 0));
		tmp.put("UserID", User.UserID);
		tmp.put("TypeID", pTypeId);
		tmp.put("ReadStatus", pReadStatus);
		tmp.put("StartDate", pStartTime);
		tmp.put("EndDate", pEndTime);
		tmp.put("PageNumber", pPageIndex);
		tmp.put("PageSize", 10);
		tmp.put("SearchText", searchStr);
		if("设备运行报警".equals(getIntent().getAction())){
			tmp.put("MessageType", 110);
		}
		return tmp;
	}

	/**
	 * Pull-up paging task that builds its request in setUrlParam and parses results in loadData,
	 * reusing the activity's getParam and setData.
	 */
	public class GetDataTask extends PullToGetDataTask {
		boolean isGet;

		public GetDataTask(Context mContext,
                           PullToRefreshListView refreshListView,
                           MainListAdapter adapter, ListView gListView,
                           ArrayList<Message> messages, boolean isGet) {
			super(mContext, refreshListView, adapter, gListView, messages);
			this.isGet = isGet;
		}

		@Override
		public ArrayList loadData(JSONArray pDataArray) throws JSONException {
			return setData(pDataArray, isGet);
		}

		@Override
		public void setUrlParam(Object... params) throws JSONException {
			url = "http://203.0.113.88:8003/MessageService.svc/GetWarningMessages";
			// Filters come from the activity's current fields, while the page index comes from the
			// refresh list view.
			urlHashMap = getParam(typeId, readStatus, startTime, endTime,
					mRefreshListView.getPageIndex(), searchStr);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.LinearLayoutTitle:
			titleClick(v);
			break;

		default:
			break;
		}
	}



	private void turnToMain() {
		// Restores User.UserID from the User_Info preferences, 0 when absent, before starting
		// MainMenuAct.
		User.UserID = getSharedPreferences("User_Info", MODE_PRIVATE).getInt("UserID", 0);
		mContext.startActivity(new Intent(mContext, MainMenuAct.class));
	}


}
