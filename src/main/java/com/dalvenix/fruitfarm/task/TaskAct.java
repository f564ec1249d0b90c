/*
 * Shows the user's tasks in a swipeable pager of up to three pull-to-refresh lists, and lets the
 * user filter them, search them and open them. getData appends the Get and Control pages first. It
 * adds the Send page only after the send permission is known and allows it. Each list is loaded
 * through inherited loaders that receive the filter fields held here, and the parsed responses
 * come back through otherStateFinish, stateFinish and otherStateFinish2, which rebuild that list's
 * adapter. The radio group and the pager keep each other in step and choose which filter popup and
 * state arrays the chooser dialog uses. Detail screens return an edited Task through ReflashOp,
 * which patches the matching rows in place.
 */
package com.dalvenix.fruitfarm.task;

import Static.PermissonUnit;
import Static.Task;
import Static.User;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.msg.FilterRec;
import com.dalvenix.fruitfarm.sta.StaMainAct;

import java.util.ArrayList;
import java.util.HashMap;

import net.DataAsyn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.CustomDialog;
import unit.Date;
import unit.PopDownUnit;
import unit.ViewPagerAdapter;
import unit.pullList.PullToRefreshBase;
import unit.pullList.PullToRefreshListView;

public class TaskAct extends TaskListViewAct implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Static flag checked and cleared in onStart; when it is set, the next start reloads all three
	 * lists without a progress dialog.
	 */
	public static boolean IS_REFLASH = false;
	public final static String LIST_TYPE = "list_type";
	/**
	 * SEARCH_TEXT and READ_STATUS are the extra keys read from the search result (requestCode 6)
	 * in onActivityResult.
	 */
	public final static String SEARCH_TEXT = "SearchText";
	public final static String TYPE_ID = "TypeID";
	public final static String READ_STATUS = "ReadStatus";

	/**
	 * Replaced as a whole each time a Get response is parsed; ReflashOp searches it to find the
	 * row to patch.
	 */
	public ArrayList<Task> taskGet;
	RadioButton getButton, sendButton;

	/**
	 * Stays null until a Send response has been parsed, so the pull-down handlers and ReflashOp
	 * test it to know whether the Send list holds data.
	 */
	public ArrayList<Task> taskSend;
	public ArrayList<Task> taskControl;
	PullToRefreshListView refreshGetListView, refreshSendListView,
			refreshControlListView;
	ListView taskGetListView, taskControlListView, taskSendListView;
	ListTaskAdapter Getadpter, Sendadpter, controladpter;

	View filterViewC;
	View titleTypeView;
	public static HashMap<String, Integer> typeGetHashMap;

	public static HashMap<String, Integer> typeSendHashMap;
	ViewPager mPager;
	public static boolean isReflashReply;

	View filterViewGet, filterViewSend;
	TextView runTextView, delayTextView, doneTextView, delayRadioTextView,
			doneRadioTextView;
	TextView runControlTextView, delayControlTextView, doneControlTextView,
			delayControlRadioTextView, doneControlRadioTextView;
	RadioGroup spandGroup;
	RadioGroup group;
	TextView newTaskTextView, updateTextView;
	TextView startTextView, endTextView;
	Button menuGetButton;
	LinearLayout menuLayout;
	View getTopView, sendTopView;
	View infoView;
	int getTaskIndex;
	PermissonUnit permissonUnit;
	PopDownUnit popDownUnit;
	/**
	 * getControlData(boolean) and getSendData(boolean) do nothing until their flag is true;
	 * isGetDataSend also decides whether the send tab is visible and whether onStart refreshes the
	 * send counters.
	 */
	boolean isGetDataControl, isGetDataSend, isHasSend;
	ViewPagerAdapter mAdapter;
	/**
	 * Page views in the order they were appended: Get at 0, Control at 1, then Send at 2 when
	 * allowed; the radio listener, Search and FilterSub all depend on this order.
	 */
	ArrayList<View> mList;
	ListView titleListView;
	String[] read;
	int userIdTmp;
	boolean fromSearch = false;
	/**
	 * Set from the search result; toggleGetData reloads the Get list only while it is true.
	 */
	private boolean isGet = true;

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The order of steps matters. initView() inflates the filter popups and header views and
		// selects the Get arrays before initPageView installs the radio listener that swaps them.
		// mPager is only found inside initPageView, so setAdapter must come after it. The pager
		// stays empty until getData appends the pages.
		setContentView(R.layout.task);
		userIdTmp = User.UserID;
		isInitWarnView = true;
		mList = new ArrayList<View>();
		mAdapter = new ViewPagerAdapter(mList);
		newTaskTextView = (TextView) findViewById(R.id.textViewNew);
		newTaskTextView.setText("发新任务");
		permissonUnit = new PermissonUnit(mContext);
		initView();
		initPageView();
		initUrlData();
		mPager.setAdapter(mAdapter);
		setTitle(mResources.getString(R.string.task));
		getFlowStruct();
	}

	/**
	 * Filled asynchronously by getFlowStruct and read by Source, so they hold nothing until that
	 * response has been parsed.
	 */
	String[] source;
	Integer[] sourceVal;

	/**
	 * 获取任务来源数据
	 * */
	void getFlowStruct() {
		// Posts UserID to the flow-structure service and, on reply, builds parallel label/value
		// arrays with three fixed entries ahead of the server's Items. For example, two items give
		// arrays of length 5: indices 0 to 2 hold all (-1), task (0) and a fixed report entry
		// (-6), and indices 3 and 4 hold each item's FlowStructName and FlowStructID. A
		// JSONException leaves the arrays unchanged or partly filled.
		HashMap<String, Object> urlHashMap = new HashMap<String, Object>();
		urlHashMap.put("UserID", User.UserID);
		new DataAsyn(mContext) {
			@Override
			public void setData(JSONObject json) {
				try {
					JSONArray array = json.getJSONArray("Items");
					// 前三项为固定的任务来源
					source = new String[array.length() + 3];
					sourceVal = new Integer[array.length() + 3];
					source[0] = mResources.getString(R.string.all);
					sourceVal[0] = -1;
					source[1] = mResources.getString(R.string.task);
					sourceVal[1] = 0;
					source[2] = "农事汇报";
					sourceVal[2] = -6;
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						source[i + 3] = object.getString("FlowStructName");
						sourceVal[i + 3] = object.getInt("FlowStructID");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.execute(urlHashMap,
				"http://203.0.113.10:8003/UserTaskReceiveService.svc/getReceiverFlowStruct");
	}

	@Override
	protected void UnLine() {
	}

	/**
	 * 为ViewPager设置控件数据
	 * */
	void initPageView() {
		mPager = (ViewPager) findViewById(R.id.pagerMsg);
		group = (RadioGroup) findViewById(R.id.RadioGroupTask);
		getButton = (RadioButton) findViewById(R.id.RadioButtonGet);
		sendButton = (RadioButton) findViewById(R.id.RadioButtonSend);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each tab swaps in the state arrays and the popup view that State and Filter use,
				// then moves the pager. The control tab (GetC) reuses the Send state arrays but
				// keeps its own filter popup.
				if (checkedId == R.id.RadioButtonGet) {
					filterViewTmp = filterViewGet;
					type = typeGet;
					typeVal = typeValGet;
					mPager.setCurrentItem(0);
				} else if (checkedId == R.id.RadioButtonGetC) {
					type = typeSend;
					typeVal = typeValSend;
					filterViewTmp = filterViewC;
					mPager.setCurrentItem(1);
				} else if (checkedId == R.id.RadioButtonSend) {
					type = typeSend;
					typeVal = typeValSend;
					filterViewTmp = filterViewSend;
					mPager.setCurrentItem(2);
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
				// When a swipe settles, this checks the radio button whose child index equals the
				// page index, which also fires the radio listener above. The group's children must
				// therefore stay in page order.
				if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
					int index = mPager.getCurrentItem();
					RadioButton button = (RadioButton) group
							.getChildAt(index);
					button.setChecked(true);
				}
			}
		});
	}

	/**
	 * 获取taskList的数据+控件初始化
	 * */
	void showGetAndCCView() {
		// Get is built before Control so that they land at pager indices 0 and 1. The header
		// counts and the list load are requested independently.
		initGet();
		initControl();
		getGetDataCount();// 显示总经办本人任务的顶部的数量
		getGetData(isGetFilterFuture, getStatus, true, getConfirmStatus,
				getNewReply, getDelay, isGetNotAll, getSourceId);
		// getControlData(boolean) ignores calls until this flag is true, so it has to be set
		// before the call below.
		isGetDataControl = true;
		getControlData(true);
	}

	@Override
	protected void getData() {
		super.getData();
		showGetAndCCView();
		// If send permissions are not loaded yet, getDataByPer waits for the permission callback.
		// Either way, the Send page is appended after the first two.
		if (MainMenuAct.permissonItemsTaskSend == null) {
			permissonUnit.getTasPer(new PermissonUnit.CallBack() {

				@Override
				public void exe() {
					getDataByPer();
				}
			});
		} else {
			getDataByPer();
		}
	}

	void getDataByPer() {
		// Only with send permission is the third page built and loaded; without it the pager has
		// two pages and the send tab stays hidden.
		if (MainMenuAct.canSendTask) {
			initSend();
			isGetDataSend = true;
			getSendData(true);
			newTaskTextView.setVisibility(View.VISIBLE);
		}
		sendButton.setVisibility(isGetDataSend ? View.VISIBLE
				: View.GONE);
		showView();
	}

	private void initGetTopMenu() {
		// Runs from the getTaskGetCount callback and copies the static counters held by
		// MainMenuAct into the Get list's header.
		runTextView.setText(String.valueOf(MainMenuAct.runGetCount));
		delayTextView.setText(String.valueOf(MainMenuAct.delayGetCount));

		delayRadioTextView
				.setText(String.valueOf(MainMenuAct.delayGetRadio));
		doneTextView.setText(String.valueOf(MainMenuAct.finishGetCount));

		doneRadioTextView.setText(String
				.valueOf(MainMenuAct.finishGetRadio));
	}

	private void initControlTopMenu() {
		// Runs from the getTaskSendCount callback and writes the counters into sendTopView, which
		// is the header of the Send list.
		runControlTextView.setText(String
				.valueOf(MainMenuAct.runControlCount));
		delayControlTextView.setText(String
				.valueOf(MainMenuAct.delayControlCount));

		delayControlRadioTextView.setText(String
				.valueOf(MainMenuAct.delayControlRadio));
		doneControlTextView.setText(String
				.valueOf(MainMenuAct.finishControlCount));

		doneControlRadioTextView.setText(String
				.valueOf(MainMenuAct.finishControlRadio));
	}

	String[] typeGet,typeSend,typeValGet,typeValSend;
	
	/**
	 * is Get方式的筛选view
	 * 	get方式是指总经办对自己任务的处理方式
	 * */
	TextView getStateTextView;
	CheckBox getComfirBox, getNewReplyBox, getDelayBox;
	TextView getSourceTextView;

	TextView sendStateTextView, sendSourceTextView, sendOrgTextView;
	CheckBox sendNewReplyBox, sendDelayBox;

	TextView cStateTextView, cSourceTextView;
	CheckBox cNewReplyBox, cDelayBox;
	
	/**
	 * Inflates the three filter popups, wiring each checkbox to onCheckedChanged, and loads the
	 * state label/value arrays. It ends by selecting the Get popup and arrays to match the tab
	 * that is shown first.
	 */
	void initFilterView() {
		filterViewGet = mInflater.inflate(R.layout.op_menu_task, null);
		getStateTextView = (TextView) filterViewGet
				.findViewById(R.id.TextViewState);
		getSourceTextView = (TextView) filterViewGet
				.findViewById(R.id.TextViewSource);
		getComfirBox = (CheckBox) filterViewGet
				.findViewById(R.id.checkUnComfir);
		getComfirBox.setOnCheckedChangeListener(this);
		getNewReplyBox = (CheckBox) filterViewGet
				.findViewById(R.id.checkBoxNewReplyGet);
		getNewReplyBox.setOnCheckedChangeListener(this);
		getDelayBox = (CheckBox) filterViewGet
				.findViewById(R.id.checkDelayGet);
		getDelayBox.setOnCheckedChangeListener(this);
		// 初始化任务状态分类
		typeGet = mResources.getStringArray(R.array.task_fiter_type_get_all);
		typeValGet = mResources.getStringArray(R.array.task_fiter_type_val_get_all);
		
		
		/**
		 * is Send方式的筛选view
		 * 	is Send方式是指总经办下达的任务
		 * */
		filterViewSend = mInflater.inflate(R.layout.op_menu_task_send, null);
		sendStateTextView = (TextView) filterViewSend
				.findViewById(R.id.TextViewState);
		sendSourceTextView = (TextView) filterViewSend
				.findViewById(R.id.TextViewSource);
		sendOrgTextView = (TextView) filterViewSend
				.findViewById(R.id.TextViewOrgSend);
		sendNewReplyBox = (CheckBox) filterViewSend
				.findViewById(R.id.checkBoxNewReplySend);
		sendNewReplyBox.setOnCheckedChangeListener(this);
		sendDelayBox = (CheckBox) filterViewSend
				.findViewById(R.id.checkDelaySend);
		sendDelayBox.setOnCheckedChangeListener(this);
		
		// 初始化任务状态分类
		typeSend = mResources.getStringArray(R.array.task_fiter_type);
		typeValSend = mResources
				.getStringArray(R.array.task_fiter_type_val);
		/***
		 * 总经办本人的筛选view
		 * */
		filterViewC = mInflater.inflate(R.layout.op_menu_task_c, null);
		cStateTextView = (TextView) filterViewC
				.findViewById(R.id.TextViewState);
		cSourceTextView = (TextView) filterViewC
				.findViewById(R.id.TextViewSource);
		cNewReplyBox = (CheckBox) filterViewC
				.findViewById(R.id.checkBoxNewReplyC);
		cNewReplyBox.setOnCheckedChangeListener(this);
		cDelayBox = (CheckBox) filterViewC
				.findViewById(R.id.checkDelayC);
		cDelayBox.setOnCheckedChangeListener(this);
		
		filterViewTmp = filterViewGet;
		type = typeGet;
		typeVal = typeValGet;
	}

	private void initView() {
		// The filter views come first, then the two header views. getTopView heads the Get list
		// and sendTopView heads the Send list, so both must exist before initGet and initSend run.
		initFilterView();
		/*** 我负责的任务顶部控件 初始化 */
		getTopView = mInflater
				.inflate(R.layout.task_get_top_menu, null);
		LinearLayout runningLayout = (LinearLayout) getTopView
				.findViewById(R.id.linearLayoutRunnning);
		// The three header tiles route to onClick, which opens the full list for one status.
		runningLayout.setOnClickListener(this);
		LinearLayout delayLayout = (LinearLayout) getTopView
				.findViewById(R.id.linearLayoutDelay);
		delayLayout.setOnClickListener(this);
		LinearLayout finishLayout = (LinearLayout) getTopView
				.findViewById(R.id.linearLayoutFinish);
		finishLayout.setOnClickListener(this);

		runTextView = (TextView) getTopView
				.findViewById(R.id.textViewRun);
		delayTextView = (TextView) getTopView
				.findViewById(R.id.textViewDelay);
		doneTextView = (TextView) getTopView
				.findViewById(R.id.textViewDone);
		delayRadioTextView = (TextView) getTopView
				.findViewById(R.id.TextViewDelayRadio);
		doneRadioTextView = (TextView) getTopView
				.findViewById(R.id.TextViewFinishRadio);

		/*** 我发起或者抄送的的任务顶部控件初始化 */
		sendTopView = mInflater.inflate(
				R.layout.task_control_top_menu, null);
		LinearLayout runnControlingLayout = (LinearLayout) sendTopView
				.findViewById(R.id.linearLayoutControlRunnning);
		runnControlingLayout.setOnClickListener(this);
		LinearLayout delayControlLayout = (LinearLayout) sendTopView
				.findViewById(R.id.linearLayoutControlDelay);
		delayControlLayout.setOnClickListener(this);
		LinearLayout finishControlLayout = (LinearLayout) sendTopView
				.findViewById(R.id.linearLayoutControlFinish);
		finishControlLayout.setOnClickListener(this);
		Button controlAllButton = (Button) sendTopView
				.findViewById(R.id.buttonControlFilter);
		controlAllButton.setOnClickListener(this);
		// 发起人任务进度数据
		runControlTextView = (TextView) sendTopView
				.findViewById(R.id.textViewControlRun);

		delayControlTextView = (TextView) sendTopView
				.findViewById(R.id.textViewControlDelay);

		doneControlTextView = (TextView) sendTopView
				.findViewById(R.id.textViewControlDone);

		delayControlRadioTextView = (TextView) sendTopView
				.findViewById(R.id.TextViewDelayControlRadio);
		doneControlRadioTextView = (TextView) sendTopView
				.findViewById(R.id.TextViewFinishControlRadio);
	}

	private void initUrlData() {
		searchStr = "";
	}

	@Override
	protected void onStart() {
		super.onStart();
		// getData(false) skips the Control and Send loads whose guard flags are not yet set.
		if (IS_REFLASH) {
			getData(false);
			IS_REFLASH = false;
		}
		// The Get counters refresh on every start; the send counters refresh only once the Send
		// page has been loaded.
		getGetDataCount();
		if (isGetDataSend) {
			getSendDataCount();
		}
	}

	PullToRefreshBase.OnRefreshListener getOnRefreshListener = new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onRefreshUpToRefresh() {
			new DataTask(mContext, refreshGetListView, Getadpter,
					taskGetListView, taskGet, ListTaskAdapter.TaskType.Get)
					.execute(getStatus, isGetFilterFuture);
		}

		@Override
		public void onRefreshDownToRefresh() {
			getStatus = "";
			refreshControlListView.initPageIndex();
			getControlData(false);
			refreshSendListView.initPageIndex();
			getSendData(false);
		}
	};

	/**
	 * 初始化我负责的任务
	 * */
	private void initGet() {
		// Each init method inflates a fresh pull list into the shared infoView field and appends
		// it to mList; notifyDataSetChanged lets the pager pick up the new page.
		infoView = mInflater.inflate(R.layout.pulllist, null);
		refreshGetListView = (PullToRefreshListView) infoView
				.findViewById(R.id.listViewItem);
		refreshGetListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefreshUpToRefresh() {
						// Pulling up loads the next page of the Get list, passing every current
						// Get filter to DataTask.
						new DataTask(mContext, refreshGetListView, Getadpter,
								taskGetListView, taskGet, ListTaskAdapter.TaskType.Get).execute(
								getStatus, getNewReply, getDelay,
								getConfirmStatus, isGetFilterFuture,
								isGetNotAll, getSourceId);
					}

					@Override
					public void onRefreshDownToRefresh() {
						// Pulling down reloads the other lists from their first page; the Send
						// list is reloaded only once taskSend has arrived.
						refreshControlListView.initPageIndex();
						getControlData(false);
						if (taskSend != null) {
							refreshSendListView.initPageIndex();
							getSendData(false);
						}
					}
				});
		taskGetListView = refreshGetListView.getRefreshableView();
		taskGetListView.setTag("Get");
		taskGetListView.setOnItemClickListener(taskClickListener);
		setListSelector(taskGetListView);
		taskGetListView.setDivider(null);
		// The header takes list position 0, so each Get row position is one ahead of its taskGet
		// index.
		taskGetListView.addHeaderView(getTopView);
		mList.add(infoView);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 初始化我发起的任务或者抄送任务
	 * */
	private void initControl() {
		infoView = mInflater.inflate(R.layout.pulllist, null);
		refreshControlListView = (PullToRefreshListView) infoView
				.findViewById(R.id.listViewItem);
		refreshControlListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefreshUpToRefresh() {
						// Pulling up on the Control list passes its status, reply, delay,
						// filter-flag and source values to DataTask.
						new DataTask(mContext, refreshControlListView,
								controladpter, taskControlListView,
								taskControl, ListTaskAdapter.TaskType.Control).execute(
								cStatus, cNewReply, cDelay,
								isControlFilterStatus, cSourceId);
					}

					@Override
					public void onRefreshDownToRefresh() {
						refreshGetListView.initPageIndex();
						getGetData(false);
						if (taskSend != null) {
							refreshSendListView.initPageIndex();
							getSendData(false);
						}
					}
				});
		taskControlListView = refreshControlListView
				.getRefreshableView();
		taskControlListView.setTag("Control");
		taskControlListView.setOnItemClickListener(taskClickListener);
		setListSelector(taskControlListView);
		taskControlListView.setDivider(mResources
				.getDrawable(R.drawable.divide_ccc));
		mList.add(infoView);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 初始化总经办下达的任务
	 * */
	private void initSend() {
		infoView = mInflater.inflate(R.layout.pulllist, null);
		refreshSendListView = (PullToRefreshListView) infoView
				.findViewById(R.id.listViewItem);
		refreshSendListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefreshUpToRefresh() {
						new DataTask(mContext, refreshSendListView,
								Sendadpter, taskSendListView, taskSend,
								ListTaskAdapter.TaskType.Send).execute(sendState, sendNewReply,
								sendDelay,sendSourceId);
					}

					@Override
					public void onRefreshDownToRefresh() {
						// Pulling down on the Send list also refreshes the counters shown in its
						// header.
						getSendDataCount();
						refreshGetListView.initPageIndex();
						getGetData(false);
						refreshControlListView.initPageIndex();
						getControlData(false);
					}
				});
		taskSendListView = refreshSendListView.getRefreshableView();
		taskSendListView.setTag("Send");
		taskSendListView.setOnItemClickListener(taskClickListener);
		setListSelector(taskSendListView);
		taskSendListView.addHeaderView(sendTopView);
		mList.add(infoView);
		mAdapter.notifyDataSetChanged();
	}

	AdapterView.OnItemClickListener taskClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			intentOp(arg0, arg2);
		}
	};

	/**
	 * Reads the Task through the list's own adapter, which wraps the list data once a header has
	 * been added, so the position already accounts for the header row. Get rows open
	 * TaskGetDetailAct with isGetDataSend as result_type; Send rows open TaskSendDetailAct with
	 * false, and Control rows with true.
	 */
	private void intentOp(AdapterView<?> arg0, int position) {
		Intent intent = new Intent();
		String tag = arg0.getTag().toString();
		Task tmpTask = (Task) arg0.getAdapter().getItem(position);
		if (tag.equals("Get")) {
			intent.setClass(mContext, TaskGetDetailAct.class);
			intent.putExtra("result_type", isGetDataSend);
		} else {
			PosControl = position - 1;
			intent.setClass(mContext, TaskSendDetailAct.class);
			intent.putExtra("result_type",
					arg0.getTag().toString().equals("Send") ? false : true);
		}
		intent.putExtra("Task", tmpTask);// 用于传值
		startActivityForResultByFlagToReflash(intent);
	}
	String showName = "任务";
	String showInfo = "任务";
	int PosControl;

	@Override
	protected void ReflashOp(Intent data) throws ClassNotFoundException {
		// Looks up the returned Task in the Get list and, if it is found, replaces that row and
		// records the match. It then looks up the same task in the Send list if that list exists.
		Task tmpTask = (Task) data.getSerializableExtra("Task");
		boolean isOpSend = false;// 标志总经办任务是否有操作回执
		int getPosition = getIntIndex(taskGet, tmpTask, true);
		if (IndexIsNotNull(getPosition)) {
			Getadpter.update(tmpTask, getPosition);
			Getadpter.notifyDataSetChanged();
			isOpSend = true;
		}
		if (taskSend != null) {
			int controlPosition = getIntIndex(taskSend, tmpTask, false,
					false);
			if (IndexIsNotNull(controlPosition)) {
				if (isOpSend) {
					// 总经办任务有回执的情况下，直接更新任务的顶部控件和上面提到未回复数量
					Task tmpTaskSend = taskSend.get(controlPosition);
					tmpTaskSend.setReplyNewCount(tmpTaskSend
							.getReplyNewCount() + 1);// 表示总经办已回复
					updateSendTask(tmpTaskSend, controlPosition);
				} else {
					// 总经办任务没有回执的情况下，查询下属任务里面是否有该任务，有更新之
					updateSendTask(tmpTask, controlPosition);
				}
			}
		}
	}

	/**
	 * The index is checked again here, so callers may pass any lookup result.
	 */
	private void updateSendTask(Task pTask, int pControlPosition) {
		if (IndexIsNotNull(pControlPosition)) {
			Sendadpter.update(pTask, pControlPosition);
			Sendadpter.notifyDataSetChanged();
		}
	}

	
	private void showView() {
	}

	/**
	 * The Get load is unconditional; the Control and Send loads go through their guard flags.
	 */
	public void getData(boolean isShowDialog) {
		getGetData(isShowDialog);
		getControlData(isShowDialog);
		getSendData(isShowDialog);
	}
	

	String getStatus = "30,1", getConfirmStatus = "", getNewReply = "";
	int getSourceId = -1;
	private boolean isGetFilterFuture = false, isGetNotAll = true;
	/**
	 * is Get数据
	 * */
	public void toggleGetData() {
		// The popup is dismissed whether or not the Get list is reloaded.
		if (isGet)
			getGetData(true);
		mPopDownUnitLocation.getPop().dismiss();
	}

	String sendState = "";
	/**
	 * is Send数据 */
	public void getSendData() {

	}
	/**
	 * 我负责的任务*/
	private void getGetDataCount() {
		// The header is filled only after the count request calls back, since initGetTopMenu reads
		// the counters that request provides.
		permissonUnit.getTaskGetCount(new PermissonUnit.CallBack() {		
			@Override
			public void exe() {
				initGetTopMenu();
			}
		});
	}
	/**
	 * 我发起的任务*/
	private void getSendDataCount() {
		permissonUnit.getTaskSendCount(new PermissonUnit.CallBack() {
			@Override
			public void exe() {
				initControlTopMenu();
			}
		});
	}
	@Override
	protected void otherStateFinish(JSONObject jsonObject) {
		super.otherStateFinish(jsonObject);
		try {
			int countGet = 0;
			// org.json's NULL object equals null, so a JSON null Total gives a count of 0, while
			// "Total":"12" gives setCount(12). A missing Total or Items key throws JSONException,
			// which is caught, and the list and adapter stay as they were.
			if (!jsonObject.get("Total").equals(null)) {
				countGet = Integer.parseInt(jsonObject.getString("Total"));
			}
			refreshGetListView.setCount(countGet);

			JSONArray tmpJsonArray = jsonObject.getJSONArray("Items");
			// Each response replaces the whole list and builds a new adapter instead of appending
			// to the old one.
			taskGet = paramTask.setData(tmpJsonArray, ListTaskAdapter.TaskType.Get);
			initGetView();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initGetView() {
		Getadpter = new ListTaskAdapter(mContext, taskGet,
				R.layout.task_get_item, ListTaskAdapter.TaskType.Get);
		taskGetListView.setAdapter(Getadpter);
		refreshGetListView.setCleanCallBack(taskGet);
		refreshGetListView.onRefreshComplete();
	}

	@Override
	protected void otherStateFinish2(JSONObject jsonObject) {
		// Handles the Send list's response in the same way as otherStateFinish.
		super.otherStateFinish2(jsonObject);
		try {
			int countSend = 0;
			if (!jsonObject.get("Total").equals(null)) {
				countSend = Integer.parseInt(jsonObject.getString("Total"));
			}
			refreshSendListView.setCount(countSend);
			JSONArray tmpJsonArray = jsonObject.getJSONArray("Items");
			taskSend = paramTask.setData(tmpJsonArray, ListTaskAdapter.TaskType.Send);
			initSendView();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void stateFinish(JSONObject jsonObject) {
		// Handles the Control list's response in the same way.
		super.stateFinish(jsonObject);
		try {
			int countControl = 0;
			if (!jsonObject.get("Total").equals(null)) {
				countControl = Integer.parseInt(jsonObject.getString("Total"));
			}
			refreshControlListView.setCount(countControl);
			JSONArray tmpJsonArray = jsonObject.getJSONArray("Items");
			taskControl = paramTask.setData(tmpJsonArray, ListTaskAdapter.TaskType.Control);
			initControlView();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initSendView() {
		if (taskSend != null) {
			Sendadpter = new ListTaskAdapter(mContext, taskSend,
					R.layout.task_get_all_item, ListTaskAdapter.TaskType.Send);
			taskSendListView.setAdapter(Sendadpter);
			refreshSendListView.setCleanCallBack(taskSend);
			refreshSendListView.onRefreshComplete();
		}
	}

	private void initControlView() {
		if (taskControl != null) {
			controladpter = new ListTaskAdapter(mContext, taskControl,
					R.layout.task_get_all_item, ListTaskAdapter.TaskType.Control);
			taskControlListView.setAdapter(controladpter);
			refreshControlListView.setCleanCallBack(taskControl);
			refreshControlListView.onRefreshComplete();
		}
	}

	/**
	 * 获取is Get数据
	 * */
	private void getGetData(boolean isShowDialog) {
		// Passes the stored Get filters along with the search text and time window set by the
		// chooser and the search result.
		getGetData(isGetFilterFuture, getStatus, isShowDialog, getConfirmStatus,
				getNewReply, getDelay, isGetNotAll,getSourceId);
	}

	/**
	 * 获取is Control数据
	 * */
	private void getControlData(boolean isShowDialog) {
		if (isGetDataControl)
				getControlData(isControlFilterStatus, cStatus, isShowDialog,
						cNewReply, cDelay,cSourceId);
	}

	/**
	 * 获取is Send数据
	 * */
	private void getSendData(boolean isShowDialog) {
		if (isGetDataSend)
				getSendData(sendState, sendNewReply, sendDelay, isShowDialog,sendSourceId);
	}

	boolean isShowGetCount = false, isShowControlCount = false,
			isShowSendCount = false;
	/*任务 来源正常选定的值*/
	int sendSourceId=-1;
	int cSourceId = -1;
	/**
	 * Stays 0 until a state other than the first is picked for the Control list or a control
	 * checkbox is checked.
	 */
	int isControlFilterStatus = 0;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String status;
		if (data != null) {
			// Result from the search screen. isGet decides whether the returned status applies to
			// the Get or the Control list, and that list is reloaded; the time window and search
			// text apply to whichever list loads next.
			if (requestCode == 6) {
				isGet = data.getBooleanExtra("LIST_SEARCH_TYPE", true);
				status = data.getStringExtra(READ_STATUS);
				startTime = data.getStringExtra("StartDateTime");
				endTime = data.getStringExtra("EndDateTime");
				searchStr = data.getStringExtra(SEARCH_TEXT);
				if (isGet) {
					getStatus = status;
					getGetData(false);
				} else {
					cStatus = status;
					getControlData(false);
				}
			} else if (requestCode == 5) {
				// Result from the organisation picker opened by OrgFilter. The org id string is
				// rebuilt only when at least one id came back.
				orgIds = data.getIntegerArrayListExtra(StaMainAct.IDS);
				orgNames = data.getStringArrayListExtra(StaMainAct.NAMES);
				if (orgIds.size() > 0)
					orgStr = getOrgByInt(orgIds);
				String tmpOrgStr = mResources
						.getString(R.string.allOrg);
				// The label is chosen in this order: all organisations when the count equals the
				// full tree size, the current label when none was picked, the single name, or
				// otherwise the first name plus the count. For example, A, B and C out of ten give
				// "A等[3]组织". The full-size test comes first, so an empty tree with nothing picked
				// also shows the all label.
				if (MainMenuAct.allTaskOrgTreeData.size() == orgIds.size())
					tmpOrgStr = mResources.getString(R.string.allOrg);
				else if (orgIds.size() == 0)
					tmpOrgStr = sendOrgTextView.getText().toString();
				else if (orgIds.size() == 1)
					tmpOrgStr = orgNames.get(0);
				else
					tmpOrgStr = orgNames.get(0) + "等[" + orgIds.size() + "]组织";
				sendOrgTextView.setText(tmpOrgStr);
			}
		}
	}

	/**
	 * Opens the full Get list for one status; result_type carries whether the send list is
	 * available.
	 */
	private void stateGetFilter(String pStatus) {
		Intent intent = new Intent();
		intent.setClass(mContext, TaskGetAllAct.class);
		intent.putExtra("TaskStatus", pStatus);
		intent.putExtra("result_type", isGetDataSend);
		startActivityForResultByFlagToReflash(intent);
	}

	private void stateControlFilter(String pStatus) {
		Intent intent = new Intent();
		intent.setClass(mContext, TaskControlAllAct.class);
		intent.putExtra("TaskStatus", pStatus);
		startActivityForResultByFlagToReflash(intent);
	}

	@Override
	public void onClick(View v) {
		// The running, delay and finish tiles pass 30, 1 and 42 as TaskStatus, for the Get header
		// and the Control header alike.
		final int i = v.getId();
		if (i == R.id.linearLayoutRunnning) {
			stateGetFilter(String.valueOf(30));
		} else if (i == R.id.linearLayoutDelay) {
			stateGetFilter(String.valueOf(1));
		} else if (i == R.id.linearLayoutFinish) {
			stateGetFilter(String.valueOf(42));
		} else if (i == R.id.linearLayoutControlRunnning) {
			stateControlFilter(String.valueOf(30));
		} else if (i == R.id.linearLayoutControlDelay) {
			stateControlFilter(String.valueOf(1));
		} else if (i == R.id.linearLayoutControlFinish) {
			stateControlFilter(String.valueOf(42));
		}
	}

	private void taskNew() {
		Intent intent = new Intent(mContext, TaskNew.class);
		mContext.startActivity(intent);
	}

	private void showType(View v) {
		mPopDownUnitLocation.showMatchUnit(v, titleTypeView);
	}

	/*** 按主题和内容搜索 */
	@Override
	public void Search(View v) {
		// Sends 31 for page 0, 33 for page 1 and 32 otherwise, the same codes that Source and
		// State use as dialog tags.
		Intent intent = new Intent(mContext, TaskSearch.class);
		int listType;
		if (mPager.getCurrentItem() == 0)
			listType = 31;
		else if (mPager.getCurrentItem() == 1)
			listType = 33;
		else
			listType = 32;
		intent.putExtra("LIST_SEARCH_TYPE", listType);
		startActivityForResultByFlagToReflash(intent);
	}

	/**
	 * 按类型搜索 */
	public void FilterSub(View v) {
		// Reloads only the list on the current page, using the filters chosen in the popup; the
		// popup closes either way.
		switch (mPager.getCurrentItem()) {
		case 0:
			getGetData(true);
			break;
		case 1:
			getControlData(true);
			break;
		case 2:
			getSendData(true);
			break;
		}
		mPopDownUnitLocation.getPop().dismiss();
	}

	/**
	 * 按任务来源过滤
	 * */
	public void Source(View v) {
		String tmpTitle = "";
		int tmpTag=0;
		// The tag comes from the checked tab. If no tab is checked, the tag stays 0 and the
		// dialog's handler only closes it.
		int i = group.getCheckedRadioButtonId();
		if (i == R.id.RadioButtonGet) {
			tmpTag = 31;
			tmpTitle = mResources.getString(R.string.taskGet);
		} else if (i == R.id.RadioButtonSend) {
			tmpTag = 32;
			tmpTitle = mResources.getString(R.string.taskSend);
		} else if (i == R.id.RadioButtonGetC) {
			tmpTag = 33;
			tmpTitle = mResources.getString(R.string.taskControl);
		}
		tmpTitle = tmpTitle + "(任务来源过滤)";
		initStateList(tmpTitle, tmpTag, source, sourceVal,false);
	}
	@Override
	public void Filter(View v) {
			// Shows whichever popup the radio listener last selected.
			mPopDownUnitLocation.showBottom(v, filterViewTmp);
	}
	
	/**
	 * 新建任务
	 * */
	public void New(View v) {
		taskNew();
	}

	public void UnComfir(View v) {
		// Toggling the box fires onCheckedChanged, which is where getConfirmStatus actually
		// changes.
		getComfirBox.setChecked(!getComfirBox.isChecked());
	}

	public void NewReply(View v) {
		final int i = v.getId();
		// Each row toggles its own tab's box; ids that do not match change nothing.
		if (i == R.id.TableRowNewReply) {
			getNewReplyBox.setChecked(getNewReplyBox.isChecked() ? false : true);
		} else if (i == R.id.TableRowNewReplySend) {
			sendNewReplyBox.setChecked(sendNewReplyBox.isChecked() ? false : true);
		}else if (i == R.id.TableRowNewReplyC) {
			cNewReplyBox.setChecked(cNewReplyBox.isChecked() ? false : true);
		}
	}

	int cNewReply, sendNewReply;

	String cStatus = "";

	public void Delay(View v) {
		final int i = v.getId();
		if (i == R.id.TableRowDelayGet) {
			getDelayBox.setChecked(getDelayBox.isChecked()?false:true);
		} else if (i == R.id.TableRowDelayC) {
			cDelayBox.setChecked(cDelayBox.isChecked()?false:true);
		}else if (i == R.id.TableRowDelaySend) {
			sendDelayBox.setChecked(sendDelayBox.isChecked()?false:true);
		}
	}

	int cDelay, sendDelay, getDelay;
	
	/**
	 * Passes the state arrays that the radio listener chose for the current tab.
	 */
	public void State(View v) {
		String tmpTitle = "";
		int tmpTag=0;
		int i = group.getCheckedRadioButtonId();
		if (i == R.id.RadioButtonGet) {
			tmpTag = 31;
			tmpTitle = mResources.getString(R.string.taskGet);
		} else if (i == R.id.RadioButtonSend) {
			tmpTag = 32;
			tmpTitle = mResources.getString(R.string.taskSend);
		} else if (i == R.id.RadioButtonGetC) {
			tmpTag = 33;
			tmpTitle = mResources.getString(R.string.taskControl);
		} 
		tmpTitle = tmpTitle + "(状态过滤)";
		initStateList(tmpTitle, tmpTag, type, typeVal,true);
	}

	public void OrgFilter(View v) {
		Intent intent = new Intent(mContext, FilterRec.class);
		// The result comes back as requestCode 5 in onActivityResult.
		intent.putExtra("result_type", -3);
		intent.putExtra("type", 0);
		startActivityForResult(intent, 5);
	}

	/**
	 * 弹出类型选择框，可用作view选择列表，适合在xml中设置静态onclick
	 * */
	private void initStateList(String pTitle,int tag, final String[] pType,
			final Object[] pTypeVal,final boolean isFilterState) {
		// Shares the dialog field with its handler, which reads the tag back from the dialog and
		// reads the type, typeVal, source and sourceVal fields rather than the pType and pTypeVal
		// parameters. A selection only records the filter and updates its label; the list reloads
		// later through FilterSub.
		dialog = new CustomDialog(mContext);
		dialog.setTitle(pTitle);
		dialog.setItems(pType);
		dialog.setTag(tag);
		dialog.setItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				switch (dialog.getTag()) {
				case 31:
					if (isFilterState) {
						// Index 0 restores the default Get status and time range. Index 1 clears
						// the status and uses the window from Date.setAfterStr(8) with isGetNotAll
						// off. Any other index applies typeVal at that index.
						if (arg2==0) {
							getStatus = "30,1";
							isGetFilterFuture = false;
							initTime();
							isGetNotAll = true;
						}else if (arg2==1) {
							//表示点击了"未来任务"
							getStatus="";
							isGetFilterFuture = true;
							String [] time=Date.setAfterStr(8);
							startTime=time[0];
							endTime=time[1];
							isGetNotAll=false;
						}else{
							getStatus = typeVal[arg2];
							isGetFilterFuture = false;
							isGetNotAll = true;
							initTime();
						}
						getStateTextView.setText(type[arg2]);
					} else{
						getSourceId = sourceVal[arg2];
						getSourceTextView.setText(source[arg2]);
					}
					break;
				case 32:
					if (isFilterState) {
						sendState = typeVal[arg2];
						sendStateTextView.setText(type[arg2]);
					} else {
						sendSourceId = sourceVal[arg2];
						sendSourceTextView.setText(source[arg2]);
					}
					break;
				case 33:
					if (isFilterState) {
						// Picking the first Control state resets the flag to 0 and any other state
						// sets it to 1; checkboxes can only raise it.
						if (arg2 == 0) {
							isControlFilterStatus=0;
						} else
							isControlFilterStatus=1;
						cStatus = typeVal[arg2];
						cStateTextView.setText(type[arg2]);
					} else {
						cSourceId = sourceVal[arg2];
						cSourceTextView.setText(source[arg2]);
					}
					break;
					
				}
				dialog.cancel();
			}
		});
		dialog.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	PopupWindow typeSubPop;

	void setCheckData(boolean isChecked, String pParam) {
	}

	void setCheckData(boolean isChecked, int pParam) {
	}

	/**
	 * CheckBox监听事件，用作Check选定
	 * */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The Get confirm and reply filters take the strings "0" or "", while the delay filter and
		// every Send and Control filter take the ints 1 or 0. The two Control boxes also update
		// isControlFilterStatus.
		final int i = buttonView.getId();
		if (i == R.id.checkUnComfir) {//未确认
			if (isChecked) {
				getConfirmStatus = "0";
			} else
				getConfirmStatus = "";
		} else if (i==R.id.checkBoxNewReplyGet) {//有新回复
			if (isChecked) {
				getNewReply = "0";
			} else
				getNewReply = "";
		} else if (i == R.id.checkDelayGet) {//延误
			if (isChecked) {
				getDelay = 1;
			} else
				getDelay = 0;
		} else if (i==R.id.checkBoxNewReplySend) {//有新回复
			if (isChecked) {
				sendNewReply = 1;
			} else
				sendNewReply = 0;
		} else if (i == R.id.checkDelaySend) {//延误
			if (isChecked) {
				sendDelay = 1;
			} else
				sendDelay = 0;
		}else if (i==R.id.checkBoxNewReplyC) {//有新回复
			if (isChecked) {
				cNewReply = 1;
			} else
				cNewReply = 0;
			setControlStatus(isChecked);
		} else if (i == R.id.checkDelayC) {//延误
			if (isChecked) {
				cDelay = 1;
			} else
				cDelay = 0;
			setControlStatus(isChecked);
		}

	}
	/**
	 * Only raises the flag from 0 to 1 when a box is checked. For example, starting at 0, checking
	 * delay gives 1, and unchecking it leaves 1.
	 */
	void setControlStatus(boolean isChecked){
		if (isControlFilterStatus==0&&isChecked) {
			isControlFilterStatus=1;
		}
	}
	public void userActiveReport(View view) {
		// Starts an implicit intent whose action is the package name plus ".UAR"; Android throws
		// ActivityNotFoundException if nothing handles it.
		startActivity(new Intent(getPackageName() + ".UAR"));
	}
}
