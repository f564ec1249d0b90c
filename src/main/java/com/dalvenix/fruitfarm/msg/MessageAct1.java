/*
 * Shows a message screen with an inbox page and, when the user may send messages and did not come
 * in from platform notices, an outbox page, held in a ViewPager that stays in step with a radio
 * group. Loading first fetches message permissions if the shared menu state lacks them, then
 * requests both mailboxes. The inbox reply fills messagesGet and the outbox reply fills
 * messagesSend, and each list gets a fresh adapter. Filter fields (read status, receiver
 * organisations, search text, dates) are turned into request parameters by urlParam, and pull-up
 * paging in GetDataTask reuses them. Static fields on MainMenuAct drive reloads and the unread
 * counters.
 */
package com.dalvenix.fruitfarm.msg;

import Static.Message;
import Static.Permisson;
import Static.PermissonUnit;
import Static.User;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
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

import unit.Date;
import unit.ListAdapter;
import unit.PopDownUnitLocation;
import unit.ViewPagerAdapter;
import unit.pullList.PullToGetDataTask;
import unit.pullList.PullToRefreshBase;
import unit.pullList.PullToRefreshListView;

/*
 * 消息界面
 * 
 * */
public class MessageAct1 extends MainAct implements View.OnClickListener {
	CheckBox unReadBox;
	View infoView;
	public static final int UserDataOperateID = 80;
	public static final int operateID = 10;
	public static final int NULL = -1;
	TextView startTextView;
	TextView endTextView;
	TextView newMsgTextView;
	TextView allReadTextView;
	RadioGroup spandGroup;
	RadioGroup group;
	RadioButton getButton;
	RadioButton sendButton;
	boolean isFromPlatform;// 为true表示从平台服务消息进入
	protected String orgStr = "";
	boolean fromSearch = false;
	public static final String SERVICE_TYPE = "20";// 服务消息的TypeID
	public static final String PLATFORM_TYPE = "40";// 平台消息的TpyeID
	private static final String SEND = "SEND";// 发件箱标志
	/**
	 * Always true; urlParam calls pass isGet for inbox requests and !isGet (false) for outbox
	 * requests.
	 */
	private final boolean isGet = true;
	public static final String GET = "GET"; // 收件箱标志
	public static final String FINISH = "FINISH";
	public static final String PLATFORM = "platform";// 平台消息标志
	public static final String TYPE_ID = "TypeID";
	public static final String READ_STATUS = "ReadStatus";
	public static final String SEARCH_TEXT = "SearchText";
	/**
	 * Starts as the service type and is switched to PLATFORM_TYPE in initView when the screen is
	 * opened from platform messages; inbox requests, search and pull-up paging all read it.
	 */
	String typeGetId = SERVICE_TYPE;// 收件箱类型
	public static HashMap<String, Integer> typeGetHashMap;// 收件箱类型
	String typeSendId = SERVICE_TYPE;// 发件箱类型
	protected String readStatus = "";// 阅读状态
	protected String startTime = "";
	protected String endTime = "";
	protected String searchStr = "";
	String showName = "通知";
	ViewPager mPager;
	ArrayList<View> mList;
	ViewPagerAdapter mAdapter;
	Permisson mPermisson;// 权限判断对象
	int userIdTmp;
	PullToRefreshListView refreshGetListView;
	ListView msgGetListView;
	PullToRefreshListView refreshSendListView;
	ArrayList<Message> messagesGet;
	ArrayList<Message> messagesSend;
	ListMsgAdapter1 Getadpter;
	ListMsgAdapter1 Sendadpter;
	/**
	 * Static and shared by every instance; otherStateFinish resets it to 0 before parsing, and
	 * setData then fills it from the first inbox item whose ReadMessageCount is non-zero.
	 */
	static int countGetRead;// 已读消息数目
	TextView orgTextView;
	LinearLayout orgFilterLayout;
	TableRow orgRow;
	TableRow unReadRow;
	/**
	 * A field rather than a local, so when an inbox reply carries a null Total the previous count
	 * is kept and passed to the list again.
	 */
	int tmpCountGet;// 收件箱消息数目
	ListView msgSendListView;
	View filterView;
	// 弹出框
	PopupWindow popType;
	PopupWindow typeSubPop;
	View typeSubView;
	View typeView;
	ListAdapter typeAdapter;
	GridView typeGridView;
	PopDownUnitLocation popDownUnitLocation;
	// 选择组织
	ArrayList<Integer> orgIds;
	ArrayList<String> orgNames;
	PermissonUnit permissonUnit;

	protected void UnLine() {

	}

	/**
	 * Order matters here: initPageView creates mList before initGet adds pages to it, the
	 * ViewPager adapter is built only after the pages exist, and getData runs last because its
	 * callbacks touch those views.
	 */
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.message1);
		isFromPlatform = mIntent.getBooleanExtra(PLATFORM, false);
		// 给警告填充
		isInitWarnView = true;
		permissonUnit = new PermissonUnit(mContext);
		// View初始化
		filterView = mInflater.inflate(R.layout.op_menu_msg_get, null);
		unReadRow = (TableRow) filterView.findViewById(R.id.TableRowUnRead);
		unReadRow.setOnClickListener(this);
		unReadBox = (CheckBox) filterView.findViewById(R.id.checkBoxUnRead);
		unReadBox.setOnCheckedChangeListener(unReadListener);
		orgRow = (TableRow) filterView.findViewById(R.id.TableRowOrg);
		orgRow.setOnClickListener(this);
		orgTextView = (TextView) filterView.findViewById(R.id.TextViewOrg);
		// 操作弹框
		popDownUnitLocation = new PopDownUnitLocation(mContext);

		// 头部
		newMsgTextView = (TextView) findViewById(R.id.textViewNew);
		newMsgTextView.setText("发新通知");
		allReadTextView = (TextView) findViewById(R.id.buttonAllRead);
		allReadTextView.setOnClickListener(this);
		if (isFromPlatform) {
			typeGetId = PLATFORM_TYPE;
			setTitle(mResources.getString(R.string.msgServiceTitle));

		} else {
			setTitle(mResources.getString(R.string.msg));
		}
		// Only resets searchStr; initTime is empty, so startTime and endTime stay as the empty
		// strings they were set to.
		initUrlData();
		initPageView();
		initGet();
		mAdapter = new ViewPagerAdapter(mList);
		mPager.setAdapter(mAdapter);
		getData();
	}

	void initPageView() {
		mPager = (ViewPager) findViewById(R.id.pagerMsg);
		group = (RadioGroup) findViewById(R.id.RadioGroupMsg);
		getButton = (RadioButton) findViewById(R.id.RadioButtonGet);
		sendButton = (RadioButton) findViewById(R.id.RadioButtonSend);
		mList = new ArrayList<View>();
		// 如果是通知服务则去掉切换
		if (isFromPlatform) {
			// With the radio group hidden, only the inbox page can be reached, which matches
			// initGet skipping initSend on this path.
			group.setVisibility(View.GONE);
		}
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.RadioButtonGet) {
					mPager.setCurrentItem(0);
					unReadRow.setVisibility(View.VISIBLE);
					orgRow.setVisibility(View.GONE);
				} else if (checkedId == R.id.RadioButtonSend) {
					mPager.setCurrentItem(1);
					unReadRow.setVisibility(View.GONE);
					orgRow.setVisibility(View.VISIBLE);
				}
			}
		});
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// State 0 is the idle state of ViewPager, so the radio button is checked only
				// after a swipe settles; this relies on the group's child order matching the page
				// order (0 inbox, 1 outbox).
				if (arg0 == 0) {
					int index = mPager.getCurrentItem();
					((RadioButton) group.getChildAt(index)).setChecked(true);
				}

			}
		});

	}

	@Override
	protected void setVal() {
		super.setVal();
		// 从平台进入时隐藏警告
		if (isFromPlatform) {
			// warnFrameLayout comes from the base class, and super.setVal runs first so this hide
			// is not undone by it.
			warnFrameLayout.setVisibility(View.GONE);
		}
	}

	// 先获取消息权限再加载数据
	@Override
	protected void getData() {
		// Permission items live in a static on MainMenuAct; when they are absent they are fetched
		// first, and loading continues in the callback, so mPermisson is never built from a null
		// list here.
		if (MainMenuAct.permissonItemsMsg == null) {
			permissonUnit = new PermissonUnit(mContext);
			permissonUnit.getMsgPer(new PermissonUnit.CallBack() {

				@Override
				public void exe() {
					getDataByPer();
				}
			});
		} else
			getDataByPer();
	}

	public void getDataByPer() {
		// Every call builds a new Permisson from the shared items, then loads both mailboxes with
		// a progress dialog.
		mPermisson = new Permisson(MainMenuAct.permissonItemsMsg);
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
		// The flag is set elsewhere to request a reload; here it triggers a dialog-free reload
		// plus an unread-count refresh, then it is cleared so the reload runs once.
		if (MainMenuAct.isReflashMsg) {
			getGetDataCount();
			getData(false);
			MainMenuAct.isReflashMsg = false;
		}
		// Once PlatformTotal is 0 (for example after the mark-all-read call in onClick), the
		// mark-all-read button is hidden again when the screen comes back.
		if (allReadTextView.getVisibility() == View.VISIBLE
				&& MainMenuAct.PlatformTotal == 0) {
			allReadTextView.setVisibility(View.GONE);
		}

	}

	private void initGet() {
		infoView = mInflater.inflate(R.layout.pulllist, null);
		refreshGetListView = (PullToRefreshListView) infoView
				.findViewById(R.id.listViewItem);
		refreshGetListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefreshUpToRefresh() {
				// Pull-up loads the next inbox page; the list, adapter and message list are read
				// from the fields at the moment the gesture fires.
				new GetDataTask(mContext, refreshGetListView, Getadpter,
						msgGetListView, messagesGet, true)
						.execute(startTime, endTime, typeGetId, readStatus);
			}

			@Override
			public void onRefreshDownToRefresh() {

			}
		});
		msgGetListView = refreshGetListView.getRefreshableView();
		msgGetListView.setOnItemClickListener(msgClickListener);
		msgGetListView.setSelector(new ColorDrawable(mResources
				.getColor(R.color.transparent)));
		// The tag is what intentOp reads to tell inbox taps from outbox taps.
		msgGetListView.setTag(GET);
		msgGetListView.setDivider(mResources.getDrawable(R.drawable.divide_ccc));
		mList.add(infoView);
		// 从平台进入时不初始化发件箱
		if (!isFromPlatform) {
			// initSend reassigns infoView to the outbox page but does not add it to mList;
			// showSendMsg adds it later only when send permission is granted.
			initSend();
		}
	}

	private void initSend() {
		infoView = mInflater.inflate(R.layout.pulllist, null);
		refreshSendListView = (PullToRefreshListView) infoView
				.findViewById(R.id.listViewItem);
		refreshSendListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefreshUpToRefresh() {
				new GetDataTask(mContext, refreshSendListView, Sendadpter,
						msgSendListView, messagesSend, false).execute(startTime,
						endTime, msgSendListView.getId(), false, typeGetId,
						readStatus);
			}

			@Override
			public void onRefreshDownToRefresh() {
				// Pull-down on the outbox resets the list's paging and reloads the first page
				// without a dialog.
				refreshSendListView.initPageIndex();
				getSendData(false);
			}
		});
		msgSendListView = refreshSendListView.getRefreshableView();
		// SEND tag makes intentOp open the sent-message screen instead of the inbox detail.
		msgSendListView.setTag(SEND);
		msgSendListView.setOnItemClickListener(msgClickListener);
		msgSendListView.setSelector(new ColorDrawable(mResources
				.getColor(R.color.transparent)));
		msgSendListView.setDivider(mResources
				.getDrawable(R.drawable.divide_ccc));

	}

	// 列表监听事件
	AdapterView.OnItemClickListener msgClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			intentOp(arg0, arg2);
		}

	};

	private void intentOp(AdapterView<?> arg0, int position) {
		Intent intent = new Intent();
		// The tag set in initGet or initSend selects the target screen; inbox taps also pass the
		// send permission and platform flag, while outbox taps pass only the message.
		String tag = arg0.getTag().toString();
		Message tmpMessage = (Message) arg0
				.getAdapter().getItem(position);
		if (tag.equals(GET)) {
			intent.setClass(mContext, MsgGetDetail1.class);
			intent.putExtra("result_type", false);
			// Depends on mPermisson, which is only set after getDataByPer has run.
			intent.putExtra("result_type_1", mPermisson.isSendMsg());
			intent.putExtra(PLATFORM, isFromPlatform);

		} else {
			intent.setClass(mContext, MsgSend.class);
		}

		intent.putExtra("Message", tmpMessage);
		startActivityForResultByFlagToReflash(intent);
	}

	/**
	 * Handles a message returned from a detail screen: getIntIndex swaps the matching inbox entry
	 * in place, and if one is found the outbox is reloaded quietly and the inbox row is redrawn;
	 * the unread count is refreshed either way.
	 */
	protected void ReflashOp(Intent data) throws ClassNotFoundException {
		Message tmpMessage = (Message) data
				.getSerializableExtra("Message");
		int getPosition = getIntIndex(messagesGet, tmpMessage);
		if (IndexIsNotNull(getPosition)) {
			getSendData(false);
			Getadpter.update(tmpMessage, getPosition);
			Getadpter.notifyDataSetChanged();
		}
		// 刷新未读消息数目
		getGetDataCount();
	}

	// 加载发件箱
	private void showSendMsg(boolean isShowDialog) {
		if (mPermisson.isSendMsg() && !isFromPlatform) {
			newMsgTextView.setVisibility(View.VISIBLE);
			// getData may run several times; the size check keeps the outbox page from being added
			// twice, since mList holds just the inbox page until then.
			if (mList.size() == 1)
				mList.add(infoView);
			mAdapter.notifyDataSetChanged();
			// 获取发件箱
			urlString = "http://203.0.113.10:8003/UserMessageService.svc/GetOutboxMessages";
			urlHashMap = urlParam(!isGet, typeSendId, "", startTime, endTime,
					1, searchStr);
			if (isShowDialog) {
				getData(urlString, urlHashMap);
			} else {
				exGetHandleData(urlString, urlHashMap, 1);
			}
		} else if (!mPermisson.isSendMsg() && !isFromPlatform) {
			// Users without send permission lose the outbox tab; the platform path skips both
			// branches because the whole radio group is already hidden.
			sendButton.setVisibility(View.GONE);
		}
	}

	// 加载发件箱和收件箱
	public void getData(boolean isShowDialog) {
		showSendMsg(isShowDialog);
		getGetData(isShowDialog);
	}

	/**
	 * Reloads the inbox with the current type and read filter, showing a dialog, then closes the
	 * type popup.
	 */
	public void toggleGetData() {
		getGetData(typeGetId, readStatus);
		popType.dismiss();
	}

	// 只加载收件箱
	public void getGetData(boolean isShowDialog) {
		// Loads the inbox with the stored type and read filters, then refreshes the unread count
		// shown on the inbox tab.
		getGetData(typeGetId, readStatus, isShowDialog);
		getGetDataCount();
	}

	// 获取未读消息总数
	private void getGetDataCount() {
		permissonUnit.getMsgGetDataCount(new PermissonUnit.CallBack() {

			@Override
			public void exe() {
				String tmpStr = mResources.getString(R.string.msgGet);
				// The count is appended only when non-zero, e.g. 3 unread gives the label followed
				// by "(3)", while 0 leaves the bare label.
				if (MainMenuAct.unReadCountGet != 0) {
					tmpStr += "(" + MainMenuAct.unReadCountGet + ")";
				}
				getButton.setText(tmpStr);
			}
		});
	}

	// 收件箱加载
	@Override
	protected void otherStateFinish(JSONObject jsonObject) {
		super.otherStateFinish(jsonObject);
		try {
			JSONArray setDataArray = jsonObject.getJSONArray("Items");
			countGetRead = 0;
			// In org.json a JSON null is stored as JSONObject.NULL, whose equals(null) returns
			// true, so this skips parsing when Total is null.
			if (!jsonObject.get("Total").equals(null))
				tmpCountGet = Integer.parseInt(jsonObject.getString("Total"));

			refreshGetListView.setCount(tmpCountGet);

			if (setDataArray.length() > 0) {
				// countGetRead was zeroed just above so setData can take it from this reply's
				// items.
				messagesGet = setData(setDataArray, true);
				// 如果是平台消息且未读消息大于0，加载所有已读按钮
				if (isFromPlatform && MainMenuAct.PlatformTotal > 0)
					allReadTextView.setVisibility(View.VISIBLE);
			} else
				messagesGet = new ArrayList<Message>();
			// Runs for empty replies too, so the list is cleared and the refresh spinner stops.
			initGetView();
		} catch (JSONException e) {

			e.printStackTrace();
			// On a parse failure the old list stays, but the refresh indicator is still stopped.
			refreshGetListView.onRefreshComplete();
		}
	}

	private void initGetView() {
		Getadpter = new ListMsgAdapter1(mContext, messagesGet,
				R.layout.message_get_item, true);
		msgGetListView.setAdapter(Getadpter);
		refreshGetListView.setCleanCallBack(messagesGet);
		refreshGetListView.onRefreshComplete();
	}

	// 发件箱加载
	@Override
	protected void stateFinish(JSONObject jsonObject) {
		super.stateFinish(jsonObject);
		try {
			JSONArray setDataArray = jsonObject.getJSONArray("Items");
			int countSend = 0;
			// Same null check as the inbox; here countSend is local, so a null Total gives a count
			// of 0.
			if (!jsonObject.get("Total").equals(null))
				countSend = Integer.parseInt(jsonObject.getString("Total"));

			refreshSendListView.setCount(countSend);
			if (setDataArray.length() > 0) {
				messagesSend = setData(setDataArray, false);
			} else
				messagesSend = new ArrayList<Message>();
			initSendView();
		} catch (JSONException e) {

			e.printStackTrace();
			refreshSendListView.onRefreshComplete();
		}

	}

	private void initSendView() {
		Sendadpter = new ListMsgAdapter1(mContext, messagesSend,
				R.layout.message_send_item, false);
		msgSendListView.setAdapter(Sendadpter);
		refreshSendListView.setCleanCallBack(messagesSend);
		refreshSendListView.onRefreshComplete();
	}

	/**
	 * Looks for the entry whose MessageID matches, replaces it with pMessage in place, and returns
	 * its index; when none matches the list is left unchanged and -1 is returned, the same value
	 * as NULL.
	 */
	public static int getIntIndex(ArrayList<Message> pMessages,
			Message pMessage) {
		int i;
		for (i = 0; i < pMessages.size(); i++) {
			if (pMessages.get(i).getMessageID() == pMessage.getMessageID()) {
				pMessages.set(i, pMessage);
				return i;
			}
		}
		i = -1;
		return i;
	}

	/**
	 * Builds Message objects from one page of JSON items; inbox items carry read state and sender
	 * fields, while outbox items carry read counts and the receiving organisation, and both carry
	 * title, content, type and send time.
	 */
	public static ArrayList<Message> setData(JSONArray pList,
			boolean isGet) throws JSONException {
		ArrayList<Message> tmpArrayList = new ArrayList<Message>();
		for (int i = 0; i < pList.length(); i++) {
			Message message = new Message();
			JSONObject jsonObj = (JSONObject) pList.opt(i);
			message.setTypeID(jsonObj.getInt("TypeID"));
			message.setTypeName(jsonObj.getString("TypeName"));
			if (isGet) {
				message.setMessageID(jsonObj.getInt("MessageID"));
				message.setReadStatus(jsonObj.getInt("ReadStatus"));
				message.setSenderName(jsonObj.getString("SenderName"));
				// SendID may be JSON null on inbox items and is only set when present, while
				// outbox items require it.
				if (!jsonObj.isNull("SendID"))
					message.setSendID(jsonObj.getInt("SendID"));
				message.setReceiverName(jsonObj.getString("ReceiverName"));
				// Only the first non-zero ReadMessageCount is kept, because the static field stops
				// being 0 once set.
				if (countGetRead == 0)
					countGetRead = jsonObj.getInt("ReadMessageCount");
				// 保存组织IDs
				message.setRecieverOrgID(jsonObj.getString("RecieverOrgID"));
			} else {
				// Sent items are always shown as read.
				message.setReadStatus(1); // 因为it is 发件箱
				float unRead = jsonObj.getInt("UnReadCount");
				float total = jsonObj.getInt("TotalCount");
				message.setUnReadCount((int) unRead);
				message.setTotalCount((int) total);
				// Read percentage, truncated: 1 unread of 4 gives (4-1)/4*100 = 75. When
				// TotalCount is 0 the float division yields NaN, and casting NaN to int gives 0.
				float readRadio = (total - unRead) / total * 100;
				int read = (int) readRadio;
				message.setReadRadio(read);
				message.setRecieveOrgName(jsonObj.getString("RecieverOrgName"));
				message.setSendID(jsonObj.getInt("SendID"));
			}
			message.setTitle(jsonObj.getString("Title"));
			message.setContent((jsonObj.getString("Content")));
			message.setSendTime(Date.getDateTimeFormatMillis(jsonObj
					.getString("SendTime")));
			tmpArrayList.add(message);

		}
		return tmpArrayList;

	}

	// 收件箱地址
	private void getGetData(String pTypeId, String pReadStatus,
			boolean isShowDialog) {
		// Sets the shared urlString and urlHashMap fields of the base class before handing them to
		// its loaders; with no dialog, the loader is given code 2, while outbox loads use 1.
		urlString = "http://203.0.113.10:8003/UserMessageService.svc/GetInboxMessages";
		// 获取收件箱
		urlHashMap = urlParam(isGet, pTypeId, pReadStatus, startTime, endTime,
				1, searchStr);
		if (isShowDialog) {
			getOtherData(urlString, urlHashMap);
		} else {
			exGetHandleData(urlString, urlHashMap, 2);
		}
	}

	private void getGetData(String pTypeId, String pReadStatus) {
		getGetData(pTypeId, pReadStatus, true);
	}

	// 发件箱地址
	private void getSendData(boolean isShowDialog) {
		// Does nothing without send permission, so callers such as ReflashOp and FilterSub leave
		// the outbox untouched then.
		if (mPermisson.isSendMsg()) {
			urlString = "http://203.0.113.10:8003/UserMessageService.svc/GetOutboxMessages";
			urlHashMap = urlParam(!isGet, typeSendId, "", startTime, endTime,
					1, searchStr);
			if (isShowDialog) {
				getData(urlString, urlHashMap);
			} else {
				exGetHandleData(urlString, urlHashMap, 1);
			}
		}
	}

	/**
	 * The read-status argument is not read; the call simply reloads the outbox with a dialog.
	 */
	private void getSendData(String pReadStatus) {
		getSendData(true);
	}

	/**
	 * Inbox requests send ReadStatus, outbox requests send ReceiverOrgs from orgStr instead; the
	 * page size is fixed at 10, and full reloads pass page 1 while paging passes the list's own
	 * page index.
	 */
	private HashMap<String, Object> urlParam(boolean isGet, String pTypeId,
			String pReadStatus, String pStartTime, String pEndTime,
			int pPageIndex, String searchStr) {
		HashMap<String, Object> tmp = new HashMap<String, Object>();
		tmp.put("UserID", User.UserID);
		tmp.put("TypeID", pTypeId);
		if (isGet) {
			tmp.put("ReadStatus", pReadStatus);
		} else
			tmp.put("ReceiverOrgs", orgStr);
		tmp.put("StartDate", pStartTime);
		tmp.put("EndDate", pEndTime);
		tmp.put("PageNumber", pPageIndex);
		tmp.put("PageSize", 10);
		tmp.put("SearchText", searchStr);
		return tmp;
	}

	// 筛选
	CompoundButton.OnCheckedChangeListener unReadListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Checking sets the read filter to "0" and unchecking clears it; nothing is fetched
			// until FilterSub applies the filter.
			if (isChecked) {
				readStatus = "0";
			} else
				readStatus = "";

		}
	};

	/**
	 * Applies the filters to whichever page is showing: page 0 reloads the inbox and its count,
	 * any other page reloads the outbox.
	 */
	public void FilterSub(View v) {
		if (mPager.getCurrentItem() == 0) {
			getGetData(true);
		} else {
			getSendData(true);
		}
		popDownUnitLocation.getPop().dismiss();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.buttonAllRead) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("UserID", User.UserID);
			new DataAsyn(this) {

				@Override
				public void setData(JSONObject mJsonObject) throws JSONException {
					// Only after the server confirms success is PlatformTotal cleared, the lists
					// reloaded and the button hidden.
					if (MessageAct1.this.isSubSuccss(mJsonObject)) {
						// 修改该值，再进入时则不会显示
						MainMenuAct.PlatformTotal = 0;
						MessageAct1.this.getData();
						allReadTextView.setVisibility(View.GONE);
					}

				}
			}.execute(map, "http://203.0.113.10:8003/UserMessageService.svc/ReadAllNotices");
		} else if (viewId == R.id.TableRowOrg) {
			Intent orgIntent = new Intent(mContext, FilterRec.class);
			orgIntent.putExtra("result_type", -5);
			orgIntent.putExtra("type", 0);
			// Request code 4 is the one onActivityResult checks for the chosen organisations.
			startActivityForResult(orgIntent, 4);

		} else if (viewId == R.id.TableRowUnRead) {
			// Tapping the row toggles the box, which in turn fires unReadListener.
			unReadBox.setChecked(!unReadBox.isChecked());
		}

	}

	private void msgNew() {
		// 通知
		Intent intent = new Intent(mContext, MsgNew.class);
		mContext.startActivity(intent);
		enter();
	}

	// 选择组织回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are ignored; orgStr is replaced only when at least one organisation
		// was chosen, so an empty choice keeps the previous filter.
		if (requestCode == 4 && data != null) {
			orgIds = data.getIntegerArrayListExtra(StaMainAct.IDS);
			orgNames = data.getStringArrayListExtra(StaMainAct.NAMES);
			if (orgIds.size() > 0) {
				orgStr = getOrgByInt(orgIds);
			}
			mResources.getString(R.string.allOrg);
			String tmpOrgStr;
			// Label rule: picking as many organisations as the shared tree holds shows the
			// all-organisations text, one pick shows its name, and more show the first name plus
			// the count, e.g. 3 picks give the first name followed by "等[3]组织".
			if (MainMenuAct.allMsgOrgTreeData.size() == orgIds.size()) {
				tmpOrgStr = mResources.getString(R.string.allOrg);
			} // 如果只选择了一个
			else if (orgIds.size() == 1) {
				tmpOrgStr = orgNames.get(0);
			} else {
				tmpOrgStr = orgNames.get(0) + "等[" + orgIds.size() + "]组织";
			}
			orgTextView.setText(tmpOrgStr);

		}

	}

	/**
	 * Paging task for pull-up: the base class fetches the next page, loadData parses it with the
	 * same setData as full loads, and setUrlParam picks the inbox or outbox endpoint from isGet.
	 */
	public class GetDataTask extends PullToGetDataTask {
		boolean isGet;

		public GetDataTask(Context mContext,
				PullToRefreshListView refreshListView, MainListAdapter adapter,
				ListView gListView, ArrayList<Message> messages, boolean isGet) {
			super(mContext, refreshListView, adapter, gListView, messages);
			this.isGet = isGet;
		}

		@Override
		public ArrayList loadData(JSONArray pDataArray) throws JSONException {
			return MessageAct1.setData(pDataArray, isGet);
		}

		@Override
		public void setUrlParam(Object... params) throws JSONException {
			if (isGet)
				url = "http://203.0.113.10:8003/UserMessageService.svc/GetInboxMessages";
			else
				url = "http://203.0.113.10:8003/UserMessageService.svc/GetOutboxMessages";
			// Reads the activity's filter fields when the request is built, so filter changes made
			// after the task is created are still applied.
			urlHashMap = MessageAct1.this.urlParam(isGet, typeGetId, readStatus, startTime,
					endTime, mRefreshListView.getPageIndex(), searchStr);
		}
	}

	/**
	 * Shows the filter panel inflated in initView; the panel holds the unread row and the
	 * organisation row, which the radio group listener shows or hides per page.
	 */
	public void Filter(View v) {
		popDownUnitLocation.showBottom(v, filterView);
	}

	public void New(View v) {
		msgNew();
	}

	public void Search(View v) {
		// Search hands over the current type, read filter, search text, dates, permissions and
		// title, and is started through the same helper as detail screens.
		fromSearch = true;
		Intent intent = new Intent(mContext, MsgSearch.class);
		intent.putExtra("LIST_SEARCH_TYPE", true);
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

}
