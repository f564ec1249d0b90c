/*
 * Searches messages by keyword and time range. The "platform" flag from the launching Intent picks
 * one of two server endpoints, parsers and adapters. initView reads that flag and sets mTypeStr;
 * getData builds the URL and page-1 parameters and hands them to getOtherData, whose reply reaches
 * otherStateFinish, which parses "Items" into dataList and installs a fresh adapter. Pull-up
 * paging runs through GetDataTask, which rebuilds the same URL and parameters from the list's
 * current page index. Tapping a row opens a detail screen for result, and ReflashOp merges what
 * comes back into the shown list.
 */
package com.dalvenix.fruitfarm.msg;

import Static.Message;
import Static.Permisson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.MainSearchAct;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.pullList.PullToGetDataTask;
import unit.pullList.PullToRefreshListView;

/**
 * 	根据类型，搜索消息
 */
public class MsgSearch extends MainSearchAct implements
View.OnClickListener{

/**
 * Intent extra key for the filter type; when the extra is absent, filteType defaults to 1.
 */
public static final String DATE = "DATE";
protected int filteType;
int resId;
MainListAdapter mAdpter;
boolean isFromPlatform;
ArrayList<Message> dataList;
String tmpUrl;
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.msg_search);
		initTitleText();
		// Must be set here before any request, because getUrl, getParam, otherStateFinish,
		// loadData and onItemClick all branch on it.
		isFromPlatform = mIntent.getBooleanExtra("platform", false);
		mPermisson = (Permisson) mIntent.getSerializableExtra("PERMISSON");
		filteType = mIntent.getIntExtra(DATE, 1);
		Log.e(TAG, classFlag);
		// mTypeStr is only sent to the server in the platform branch of getParam.
		if (isFromPlatform) {
			mTypeStr = MessageAct1.PLATFORM_TYPE;
		} else {
			mTypeStr = MessageAct1.SERVICE_TYPE;
		}
	}
	
	@Override
	protected void setVal() {
		super.setVal();
		// The type picker is hidden on this screen, and the title shows the search string instead.
		typeTextView.setVisibility(View.GONE);
		titleTextView.setText(mResources.getString(R.string.search));
	}

	@Override
	public void getData() {
		super.getData();
		// The first request asks for page 1; later pages are requested by GetDataTask using the
		// pull list's page index.
		urlString = getUrl();
		urlHashMap = getParam(1);
		getOtherData(urlString, urlHashMap);
	}

	/**
	 * Returns the inbox endpoint for platform messages and the notice endpoint otherwise.
	 */
	private String getUrl() {
		String url;
		if (isFromPlatform) {
			url = "http://203.0.113.10:8003/UserMessageService.svc/GetInboxMessages";
		} else {
			url = "http://203.0.113.10:8003/UserMessageService.svc/GetAllNoticeRelatedToMe";
		}
		return url;
	}
	
	/**
	 * Builds the query from the inherited start and end times, the page index and the trimmed
	 * keyword; the platform variant also sends mTypeStr. The keyword is read on each call, so a
	 * later page request uses whatever is in the box at that moment.
	 */
	private HashMap<String, Object> getParam(int pPageIndex) {
		HashMap<String, Object> param;
		if (isFromPlatform) {
			param = Message.urlParam(0, mTypeStr, "",
					startTime, endTime, pPageIndex, keyEditText.getText().toString().trim(), "");
		} else {
			param = Message.urlNoticeParam(0, "",
					startTime, endTime, pPageIndex
					, keyEditText.getText().toString().trim());
		}
		return param;
	}
	
	@Override
	protected void otherStateFinish(JSONObject jsonObject) {
		super.otherStateFinish(jsonObject);
		try {
			JSONArray setDataArray = jsonObject.getJSONArray("Items"); 	//获取键为"Items"的json数组
			
			if (isFromPlatform) {
				// Platform rows are parsed with the two-argument setData (passing 0) and others
				// with the one-argument form; loadData makes the same choice, so later pages parse
				// the same way.
				dataList = Message.setData(setDataArray, 0);	//新建list
			} else {
				dataList = Message.setData(setDataArray);	//新建list
			}
			// An empty result still replaces the adapter below, so the list empties while the
			// toast shows.
			if (setDataArray.length() == 0) {
				showToast(getString(R.string.no_data));	//没数据提示
			}
			//根据来源不同获取不同适配器
			if (isFromPlatform) {	
				// A new adapter is made for each response, and this mAdpter and dataList are what
				// GetDataTask and ReflashOp then operate on.
				mAdpter = new ListMsgAdapter1(mContext, dataList, R.layout.message_get_item, true);	//初始化适配器
			} else {
				mAdpter = new ListMsgAdapter(mContext, dataList);	//初始化适配器
			}
			mListView.setAdapter(mAdpter);	//给listview设置适配器
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}
	
	@Override
	protected void UnLine() {
		
	}
	
	@Override
	protected void reflashOP() {
		super.reflashOP();
		// Flag checked by the main menu so the message screen reloads when next opened.
		MainMenuAct.isReflashMsg = true;	//用来在点击目录时刷新消息
	}
	

	@Override
	public void TypeOp(View v) {
		popDownUnit.showType(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent();
		// Takes the row's Message from the adapter, so position indexes the adapter's current
		// list.
		Message tmpMessage = (Message) parent.getAdapter().getItem(position);	//获取消息
		//判断消息来自于平台还是下级
		if (isFromPlatform) {
			intent.setClass(mContext, MsgGetDetail1.class);
		} else {
			intent.setClass(mContext, MsgDetail.class);
		}
		
		//把消息加入intent
		intent.putExtra("result_type", false);
		intent.putExtra("platform", isFromPlatform);
		intent.putExtra("Message", tmpMessage);
		//设置打开方式
		startActivityForResultByFlagToReflash(intent);
	}
	
	@Override
	protected void ReflashOp(Intent data) throws ClassNotFoundException {
		// Message.refreshOp updates mAdpter and dataList from the returned Intent, and the
		// callback forwards the changed message to MessageAct1 or MessageAct according to
		// classFlag. "MessageAct1" is tested first because any flag containing it also contains
		// "MessageAct".
		Message.refreshOp(mAdpter, dataList, data, new Message.MessageCallBack() {
			
			@Override
			public void exe(Message callBackMessage) {
				Intent intent = new Intent();
				if (classFlag.contains("MessageAct1")) {
					intent.setClass(mContext, MessageAct1.class);
				}else if (classFlag.contains("MessageAct")) {
					intent.setClass(mContext, MessageAct.class);
				}
				intent.putExtra("Message", callBackMessage);
				reflashIntent(intent);
			}
		});

	}

	@Override
	public void onRefreshUpToRefresh() {
		// Passes the current adapter and dataList so appended pages land in the list the adapter
		// shows.
		new GetDataTask(mContext, mRefreshListView, mAdpter, mListView, dataList).execute();
	}
	
	/**
	 * Pull-up pager: setUrlParam fills url and urlHashMap before each request, and loadData turns
	 * each page's array into Message objects.
	 */
	public class GetDataTask extends PullToGetDataTask {

	    public GetDataTask(Context mContext, PullToRefreshListView mRefreshListView, MainListAdapter mAdpter, ListView mListView,
	    		ArrayList<Message> dataList) {
	    	super(mContext, mRefreshListView, mAdpter, mListView, dataList);	    	
		}
		
		@Override
		public ArrayList loadData(JSONArray pDataArray) throws JSONException {
			ArrayList<Message> tmpList;
			if (isFromPlatform) {
				tmpList = Message.setData(pDataArray, 0);
			} else {
				tmpList = Message.setData(pDataArray);
			}
			return tmpList;
		}
		
		@Override
		public void setUrlParam(Object... params) throws JSONException {
			url = getUrl();
			urlHashMap = getParam(mRefreshListView.getPageIndex());
			Log.e("TaskSearch", url);
			Log.e("TaskSearch", urlHashMap.toString());
		}

}
}
