/*
 * Shows a sender's view of one task as two swipeable pages: page 0 holds the task's details and
 * receivers, and page 1 holds a table of each executer's feedback status by date. getData posts
 * the task ID and date range to the feedback service, and otherStateFinish passes the reply to
 * setData, which rebuilds the table. The radio group and the ViewPager keep each other in step.
 * Edit and stop-all requests open other screens for a result, and onActivityResult, or onStart
 * through the static isRefrashByReject flag, refreshes the details and the table.
 */
package com.dalvenix.fruitfarm.task;

import Static.Task;
import Static.User;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import net.DataAsyn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tc.android.util.RichText;

import unit.Date;
import unit.Trans;
import unit.ViewPagerAdapter;

public class TaskSendDetailAct extends TaskDetail implements OnClickListener {

	View dataView;

	TableLayout dataLayout;
	View infoView;

	TextView startTimeTextView;
	TextView endTimeTextView;

	TextView reFirstTextView;
	LinearLayout recieverLayout;
	RadioButton filterButton;
	RadioButton contButton;
	RadioGroup mGroup;

	ViewPager mPager;
	TextView senderTextView;
	TextView noTextView;

	TextView dateTextView;
	TextView dateEditTextView;
	TextView contentTextView;
	TextView reportTimeTextView;
	TextView stateTextView;
	ImageView moreImageView;
	TextView moreFlagTextView;
	ImageView dividImageView;
	protected LinearLayout mContainerView;
	View v;

	ArrayList<Task> recTasks;

	TableRow titleRow;

	ArrayList<View> mList;

	ViewPagerAdapter mAdapter;

	Drawable imgFinish;
	Drawable imgUnFinish;
	Drawable newReply;

	/**
	 * True once initStateView has shown the menu image. getData() resets it so that setData checks
	 * the receivers again.
	 */
	boolean isOk = false;
	/**
	 * Static so it outlives this instance. rowClickListener sets it after opening a row that has
	 * new feedback, and onStart consumes it on return to reload the data.
	 */
	public static boolean isRefrashByReject = false;
	boolean isStop;// 是不是结束任务

	TableRow.LayoutParams params;

	/**
	 * Builds the same request as menu item 1; request code 1 is handled in onActivityResult.
	 */
	OnClickListener stopListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent intent = new Intent(mContext, TaskReply.class);
			intent.putExtra("result_type", TaskReply.STOP_ALL);
			intent.putExtra("TaskID", task.getTaskID());
			intent.putExtra("TaskExecID", task.getTaskExecID());
			intent.putExtra("TaskRecordID", task.getTaskRecordID());
			startActivityForResult(intent, 1);
			isStop = true;
		}
	};

	OnClickListener detailClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == 16) {
				Toast.makeText(mContext, "heh,keyidianjide", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Compares the date strings lexically, so the order is chronological only when every string
	 * uses the same fixed-width, most-significant-first format. A null date throws
	 * NullPointerException.
	 */
	Comparator<Task> dateComparator = new Comparator<Task>() {
		@Override
		public int compare(Task lhs, Task rhs) {
			String str1 = lhs.getFeedbackDate();
			String str2 = rhs.getFeedbackDate();
			return str1.compareTo(str2);
		}
	};

	@Override
	protected void UnLine() {
	}


	/**
	 * Clears isOk before the request so that setData runs initStateView again over the fresh
	 * receiver list.
	 */
	@Override
	protected void getData() {
		super.getData();
		isOk = false;
		getData(true);
	}

	/**
	 * Writes into the shared urlHashMap, so each call overwrites the same four keys. The true path
	 * goes through getOtherData; onActivityResult uses the false path, which calls exGetHandleData
	 * with code 2.
	 */
	private void getData(boolean isShowDialog) {
		urlString = "http://203.0.113.1:8003/UserTaskRecordService.svc/GetTaskExecutersFeedbacks";
		urlHashMap.put("UserID", User.UserID);
		urlHashMap.put("TaskID", task.getTaskID());
		urlHashMap.put("TaskStartDate", task.getTaskStartDate());
		urlHashMap.put("TaskEndDate", task.getTaskEndDate());
		if (isShowDialog)
			getOtherData(urlString, urlHashMap);
		else
			exGetHandleData(urlString, urlHashMap, 2);

	}

	/**
	 * Only the true branch builds the data page and adds it to mList. initView must call this
	 * before it creates the adapter.
	 */
	private void initViewData(boolean isShowData) {

		mGroup = (RadioGroup) findViewById(R.id.RadioGroupFilter);
		mPager = (ViewPager) findViewById(R.id.set_pager);

		if (isShowData) {
			initPage();
		} else {
			mGroup.setVisibility(View.GONE);
		}

	}

	/**
	 * A false argument does nothing; this method never hides the label.
	 */
	void showStateText(boolean isShow) {
		if (isShow) {
			setViewByStatus(task.getTaskStatus(), stateTextView);
			stateTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * dataView becomes page 1 because initView adds infoView to mList first. The two listeners map
	 * RadioButtonFarm to page 0 and RadioButtonContract to page 1.
	 */
	private void initPage() {
		dataView = mInflater.inflate(R.layout.task_send_data, null);
		dataLayout = (TableLayout) dataView.findViewById(R.id.tableLayoutData);
		dataLayout.setStretchAllColumns(true);

		mList.add(dataView);

		filterButton = (RadioButton) findViewById(R.id.RadioButtonFarm);
		contButton = (RadioButton) findViewById(R.id.RadioButtonContract);

		mGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.RadioButtonFarm) {
					mPager.setCurrentItem(0);
				} else if (checkedId == R.id.RadioButtonContract) {
					mPager.setCurrentItem(1);
				}

			}
		});

		mPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// State 0 is the pager's idle state. The radio button is updated only after a
				// swipe settles, not while the page is still being dragged.
				if (arg0 == 0) {
					switch (mPager.getCurrentItem()) {
					case 0:
						filterButton.setChecked(true);
						break;
					case 1:
						contButton.setChecked(true);
						break;
					default:
						break;
					}
				}
			}
		});

	}

	/**
	 * Results that carry no data are ignored entirely. Code 1 comes from stop-all, and a true
	 * "result_type" extra sets the status locally. Code 3 comes from TaskNew: the edited task
	 * replaces the current one, and the list screen is notified. Both codes then reload the table
	 * without a dialog and recompute the menu image.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (requestCode == 1) {
				boolean isSub = data.getBooleanExtra("result_type", false);
				if (isSub) {
					task.setTaskStatus(34);// 已结束
				}
			} else if (requestCode == 3) {
				// 数据刷新进来的
				task = (Task) data.getSerializableExtra("Task");
				setInfoData();
				getAttachData();

				Intent intent = new Intent(mContext, TaskAct.class);
				intent.putExtra("Task", task);
				reflashIntent(intent);
			}

			getData(false);
			initStateView(task, menuImgView);
		}
	}


	@Override
	protected void onStart() {
		super.onStart();
		// The flag is cleared before getData, so one row tap causes exactly one reload.
		if (isRefrashByReject) {
			showStateText(false);
			TaskAct.IS_REFLASH=true;
			isRefrashByReject = false;
			getData();
		}

	}

	/**
	 * Shows the server's StatusText in every case. Only Status 115 also marks TaskAct for refresh
	 * and reloads this screen.
	 */
	@Override
	protected void stateFinish(JSONObject jsonObject) {
		try {
			int sus = jsonObject.getInt("Status");
			String res = jsonObject.getString("StatusText");

			showToast(res);
			if (sus == 115) {
				// 通知TaskAct刷新数据并重新加载
				TaskAct.IS_REFLASH = true;
				getData();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void otherStateFinish(JSONObject jsonObject) {
		super.otherStateFinish(jsonObject);
		setData(jsonObject);
	}

	/**
	 * The tab padding on both sides widens each date header so it matches the state cells below
	 * it.
	 */
	private void addTitle(String str) {
		TextView tmpTextView = new TextView(mContext);

		tmpTextView.setText("\t" + str + "\t");
		tmpTextView.setTextSize(14);
		tmpTextView.setGravity(Gravity.CENTER);
		tmpTextView.setTextColor(mResources.getColor(R.color.otherSubTextColor));
		titleRow.addView(tmpTextView);
	}

	/**
	 * Returns a new view on every call, so the same divider is never added to the table twice.
	 */
	private View addHDivide() {
		// 绘制分割线
		v = new View(this);
		v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
		v.setBackgroundResource(R.drawable.divide_ccc);
		return v;
	}

	/**
	 * 构造表格
	 * 
	 * @param jsonObject
	 */
	private void setData(JSONObject jsonObject) {
		try {
			titleRow = new TableRow(mContext);
			titleRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F));
			titleRow.addView(new TextView(mContext));
			if (dataLayout.getChildCount() > 0) {
				dataLayout.removeAllViews();
			}

			JSONArray dateArray = jsonObject.getJSONObject("FeedbackDates").getJSONArray("Items");
			JSONArray orgArray = jsonObject.getJSONObject("Executers").getJSONArray("Items");
			if (orgArray.length() > 0) {

				// 构造表头
				ArrayList<Task> dateList = new ArrayList<Task>();
				Task tmpTask;
				JSONObject tmpObject;
				for (int i = 0; i < dateArray.length(); i++) {
					tmpObject = dateArray.getJSONObject(i);
					tmpTask = new Task();
					tmpTask.setFeedbackDate(tmpObject.getString("FeedbackDate"));
					dateList.add(tmpTask);
				}

				// Sorted in the same order as taskStateOp's output, so the headers and the cells
				// in each row share one date order.
				Collections.sort(dateList, dateComparator);
				for (Task task : dateList) {
					addTitle(unit.Date.getDateForMatNoYear(task.getFeedbackDate()));
				}

				dataLayout.addView(titleRow);
				dataLayout.addView(addHDivide());

				// 构造列

				recTasks = new ArrayList<Task>();

				for (int i = 0; i < orgArray.length(); i++) {
					tmpObject = orgArray.getJSONObject(i);
					tmpTask = new Task();
					tmpTask.setReceiverName(tmpObject.getString("Name"));// 机构名
					tmpTask.setTaskStatus(tmpObject.getInt("ExecStatus"));
					tmpTask.setNewFeedbackCount(tmpObject.getInt("NewFeedbackCount"));
					tmpTask.setTaskID(tmpObject.getInt("TaskID"));
					tmpTask.setTaskExecID(tmpObject.getInt("TaskExecID"));
					tmpTask.setReceiverID(tmpObject.getInt("ReceiverID"));

					recTasks.add(tmpTask);
					// After one receiver makes isOk true, the rest are skipped. For example, with
					// receiver statuses 42, 30 and 40, the first hides the image, the second shows
					// it and stops the checks. The image therefore ends visible when any receiver
					// falls outside 40, 34 and 42, unless isFromC is true.
					if (!isOk) {
						initStateView(tmpTask, menuImgView);
					}
				}

				JSONArray dataArray = jsonObject.getJSONObject("ExecuterFeedbacks").getJSONArray("Items");
				ArrayList<Task> statesList = taskStateOp(dataArray);
				int len = dataArray.length();
				TableRow.LayoutParams rowParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				rowParams.setMargins(0, 20, 0, 20);
				// Each receiver gets one clickable row plus a divider. The row's id is its index,
				// and its tag carries the receiver Task that rowClickListener reads.
				for (int j = 0; j < recTasks.size(); j++) {
					// 构造每一列的列名
					tmpTask = recTasks.get(j);
					String tmpTitle = tmpTask.getReceiverName();

					if (j > 0) {
						TextView tmpReInfoTextView = new TextView(mContext);
						tmpReInfoTextView.setLayoutParams(Trans.getViewWrapParams());
						initReText(tmpReInfoTextView, tmpTask);
					}

					TableRow orgRow = new TableRow(mContext);
					orgRow.setGravity(Gravity.CENTER_VERTICAL);
					orgRow.setBackgroundResource(R.drawable.list_item_select);

					if (orgRow.getChildCount() > 0) {
						orgRow.removeAllViews();
					}
					orgRow.addView(addOrg(tmpTitle, rowParams, tmpTask));
					orgRow.setId(j);

					orgRow.setTag(tmpTask);
					orgRow.setOnClickListener(rowClickListener);

					// Cells are matched by display name, so executers who share a name would each
					// receive both sets of cells.
					for (Task task : statesList) {
						if (task.getNickName().equals(tmpTitle))
							orgRow.addView(addStateTextView(task));
					}

					dataLayout.addView(orgRow);
					dataLayout.addView(addHDivide());
				}

				// With more than one receiver, the receiver list collapses behind the more arrow.
				// With one receiver, the layout is disabled so tapping it does not toggle
				// anything.
				if (recTasks.size() > 1) {
					moreImageView.setVisibility(View.VISIBLE);
					reMoreOp();
				} else {
					recieverLayout.setEnabled(false);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns each feedback entry into a Task carrying a state: -1 when IsMissFeedback is 1, -2 when
	 * FeedbackTaskStatus is null, and otherwise the server's status. The list is then sorted by
	 * FeedbackDate to match the header order.
	 */
	ArrayList<Task> taskStateOp(JSONArray dataArray) throws JSONException {
		JSONObject tmpObject;
		Task tmpTask;
		int tmpState;
		ArrayList<Task> tmpTasks = new ArrayList<Task>();
		for (int i = 0; i < dataArray.length(); i++) {
			tmpObject = dataArray.getJSONObject(i);
			tmpTask = new Task();
			tmpTask.setNickName(tmpObject.getString("Name"));
			tmpTask.setFeedbackDate(tmpObject.getString("FeedbackDate"));
			if (tmpObject.getInt("IsMissFeedback") == 1) {
				tmpState = -1;
			} else if (tmpObject.isNull("FeedbackTaskStatus")) { // 未汇报
				tmpState = -2;// 未开始
			} else {
				tmpState = tmpObject.getInt("FeedbackTaskStatus");

			}
			tmpTask.setTaskStatus(tmpState);

			tmpTasks.add(tmpTask);

		}
		Collections.sort(tmpTasks, dateComparator);
		return tmpTasks;

	}

	/**
	 * Shows the image only when isFromC is false and the status is not 40, 34 or 42, and keeps
	 * isOk in step with that visibility.
	 */
	protected void initStateView(Task pTask, ImageView pImageView) {

		if (!isFromC && pTask.getTaskStatus() != 40 && pTask.getTaskStatus() != 34 && pTask.getTaskStatus() != 42) {
			isOk = true;
			pImageView.setVisibility(View.VISIBLE);
		} else {
			isOk = false;
			pImageView.setVisibility(View.GONE);
		}

	}

	/**
	 * Status 42 puts imgFinish on the right. Any other status passes imgUnFinish, which initView
	 * leaves null, so no drawable is shown.
	 */
	protected void initReText(TextView pTextView, Task ptTask) {
		pTextView.setText(ptTask.getReceiverName() + "\t");
		if (ptTask.getTaskStatus() == 42) {
			pTextView.setCompoundDrawables(null, null, imgFinish, null);
		} else {
			pTextView.setCompoundDrawables(null, null, imgUnFinish, null);
		}
		pTextView.setTextColor(mResources.getColor(R.color.c999999));
	}

	View view;

	/**
	 * State -2 gives a blank centred cell and 20 gives the text "确认". Every other state gives an
	 * image chosen by setImgState. All cells are 50 px wide, and the result is also stored in the
	 * view field.
	 */
	private View addStateTextView(Task task) throws JSONException {
		int state = task.getTaskStatus();
		if (state == -2) { // 未开始
			view = new TextView(mContext);
			((TextView) view).setText("");
			((TextView) view).setGravity(Gravity.CENTER);
		} else if (state == 20) {
			view = new TextView(mContext);
			((TextView) view).setText("确认");
			((TextView) view).setGravity(Gravity.CENTER);
			((TextView) view).setGravity(Gravity.CENTER);
		} else {
			view = new ImageView(mContext);
			setImgState(state, (ImageView) view);
		}
		view.setLayoutParams(new LayoutParams(50, LayoutParams.WRAP_CONTENT));
		return view;
	}

	/**
	 * States with no case keep the transparent colour, so the cell appears empty.
	 */
	private void setImgState(int state, ImageView view) {
		int bgRes = R.color.transparent;
		switch (state) {
		case -1:
			bgRes = R.drawable.ic_task_statistics_noreport;
			break;
		case 30:
			bgRes = R.drawable.ic_task_statistics_reported;
			break;
		case 42:
			bgRes = R.drawable.ic_task_statistics_done;
			break;
		case 50:
			bgRes = R.drawable.ic_task_statistics_reject;
			break;
		case 40:
			bgRes = R.drawable.ic_task_statistics_pending;
			break;
		case 34:
			bgRes = R.drawable.ic_task_statistics_stop;
			break;
		default:
			break;
		}
		view.setImageResource(bgRes);
	}

	/**
	 * 单击事件监听
	 */
	OnClickListener rowClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Task tmpTask = (Task) v.getTag();
			Intent intent = new Intent(mContext, TaskSendReport.class);

			intent.putExtra("result_type", isFromC);
			intent.putExtra("Task", tmpTask);
			intent.putExtra("InfoTask", task);
			intent.putExtra("result_type_1", recTasks);

			startActivity(intent);

			Integer newCount = tmpTask.getNewFeedbackCount();
			if (newCount > 0 && !isFromC) {
				isRefrashByReject = true;
				task.setReplyNewCount(task.getReplyNewCount() - tmpTask.getNewFeedbackCount());
				Intent intentRe = new Intent();
				if (classFlag.contains("TaskSearch")) {
					intentRe.setClass(mContext, TaskSearch.class);
				} else if (classFlag.contains("TaskControlAllAct")) {
					intentRe.setClass(mContext, TaskControlAllAct.class);
				} else if (classFlag.contains("TaskAct")) {
					intentRe.setClass(mContext, TaskAct.class);
				}
				intentRe.putExtra("Task", task);
				reflashIntent(intentRe);

				// This local map shadows the field, so the parameters used by getData are left
				// untouched.
				HashMap<String, Object> urlHashMap = new HashMap<String, Object>();
				urlHashMap.put("TaskID", tmpTask.getTaskID());
				urlHashMap.put("TaskExecID", tmpTask.getTaskExecID());
				urlHashMap.put("UserID", User.UserID);
				new DataAsyn(mContext) {

					@Override
					public void setData(JSONObject jsonObject) throws JSONException {

					}
				}.execute(urlHashMap, "http://203.0.113.1:8003/UserTaskRecordService.svc/ReadFeedbacks");
			}
		}
	};

	/**
	 * Fills the details page before fetching, so the table request runs against an already shown
	 * task.
	 */
	@Override
	protected void setVal() {
		super.setVal();
		setInfoData();
		getData();
	}


	/**
	 * The order matters here. Drawables need bounds before setCompoundDrawables can draw them, and
	 * menuStrings indexes 0 and 1 match menuOp's cases. The adapter is created only after both
	 * pages are in mList.
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.task_send_detail);
		initTitleText();

		imgFinish = getResources().getDrawable(R.drawable.ic_task_statistics_done);
		imgFinish.setBounds(0, 0, imgFinish.getMinimumWidth(), imgFinish.getMinimumHeight());

		newReply = getResources().getDrawable(R.drawable.tips_green);
		newReply.setBounds(0, 0, newReply.getMinimumWidth(), newReply.getMinimumHeight());

		imgUnFinish = null;

		params = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.setMargins(0, 10, 0, 10);

		mList = new ArrayList<View>();
		menuStrings = new ArrayList<>();

		menuStrings.add("修改");
		menuStrings.add(mResources.getString(R.string.taskStopAll));
		// 初始化界面
		initInfoView();

		mList.add(infoView);
		initViewData(true);

		mAdapter = new ViewPagerAdapter(mList);
		mPager.setAdapter(mAdapter);

	}

	/**
	 * Inflates page 0 and binds its views, many of them into inherited fields. moreImageView and
	 * recieverLayout both send clicks to onClick.
	 */
	void initInfoView() {
		infoView = mInflater.inflate(R.layout.task_send_info, null);
		sourceTextView = (TextView) infoView.findViewById(R.id.textViewSource);
		appendixLayout = (LinearLayout) infoView.findViewById(R.id.LinearLayoutAppendix);
		appendixRow = (TableRow) infoView.findViewById(R.id.tableRowAppendix);
		moreFlagTextView = (TextView) infoView.findViewById(R.id.imageViewMoreFlag);
		reFirstTextView = (TextView) infoView.findViewById(R.id.textViewReFirst);
		moreImageView = (ImageView) infoView.findViewById(R.id.imageViewMore);
		moreImageView.setOnClickListener(this);
		mContainerView = (LinearLayout) infoView.findViewById(R.id.linearLayoutRe);
		recieverLayout = (LinearLayout) infoView.findViewById(R.id.linearLayoutReciever);
		recieverLayout.setOnClickListener(this);
		senderTextView = (TextView) infoView.findViewById(R.id.textViewSender);
		startTimeTextView = (TextView) infoView.findViewById(R.id.textViewStartTime);
		endTimeTextView = (TextView) infoView.findViewById(R.id.textViewEndTime);
		initRec(infoView);

		noTextView = (TextView) infoView.findViewById(R.id.textViewNo);
		phoTextView = (TextView) infoView.findViewById(R.id.textViewPho);
		fertilizesTextView = (TextView) infoView.findViewById(R.id.textViewFertilizes);
		spraysTextView = (TextView) infoView.findViewById(R.id.textViewSprays);
		farmingTextView = (TextView) infoView.findViewById(R.id.textViewFarming);
		ackCycleTextView = (TextView) infoView.findViewById(R.id.textViewAckCycle);
		forageTextView = (LinearLayout) infoView.findViewById(R.id.textViewForage);
		vaccineTextView = (LinearLayout) infoView.findViewById(R.id.textViewVaccine);
		dividImageView = (ImageView) infoView.findViewById(R.id.ImageViewDivier);
		locationTextView = (TextView) infoView.findViewById(R.id.textViewLocation);
		dateTextView = (TextView) infoView.findViewById(R.id.textViewDate);
		dateEditTextView = (TextView) infoView.findViewById(R.id.textViewDateEdit);

		contentTextView = (TextView) infoView.findViewById(R.id.textViewContent);
		reportTimeTextView = (TextView) infoView.findViewById(R.id.textViewReportTime);
		stateTextView = (TextView) infoView.findViewById(R.id.textViewState);
	}

	/**
	 * Splits the receiver names on commas and shows the first name. When ReceiverCount is above 1,
	 * the rest go into the collapsible container. For example, "A,B,C" with a count of 3 gives the
	 * title "A等\t[3]", and B and C are added at indexes 0 and 1.
	 */
	void setInfoData() {
		dateTextView.setText(task.getTaskSendTime());
		dateEditTextView.setText(task.getTaskEditTime());

		// 处理接收者
		String[] rec = task.getReceiverName().split(",");
		String title = rec[0];
		initReText(reFirstTextView, rec[0]);
		if (mContainerView.getChildCount() > 0)
			mContainerView.removeAllViews();

		// 如果还有接收者就继续添加到linearlayout中去
		if (task.getReceiverCount() > 1) {
			title += "等\t[" + task.getReceiverCount() + "]";
			for (int i = 1; i < rec.length; i++) {
				tmpTextView = new TextView(mContext);
				tmpTextView.setLayoutParams(Trans.getViewWrapParams());
				initReText(tmpTextView, rec[i]);
				mContainerView.addView(tmpTextView, i - 1);
			}
		}
		reMoreOp();

		titleTextView.setText(title);// 接收者名称
		// 设置抄送者名称
		setRecData(task.getcCReceiverNames());

		startTimeTextView.setText(task.getTaskDetailStartDate());// 开始时间
		endTimeTextView.setText(task.getTaskDetailEndDate());// 结束时间
		senderTextView.setText(task.getSenderName());// 发送者

		// 设置内容
		RichText.setRichText(contentTextView, task.getTaskContent());
		// 报告时间
		String timeStr = "";
		// When cycle feedback is 0 or the interval is 0, the finish-report text is used.
		// Otherwise, an interval of 7 gives "每7天汇报".
		if (task.getIsCycleFeedback() == 0) {
			timeStr = mResources.getString(R.string.taskReportFinish);
		} else {
			if (task.getFeedbackInterval() == 0) {
				timeStr = mResources.getString(R.string.taskReportFinish);
			} else {
				timeStr = "每" + task.getFeedbackInterval() + "天汇报";
			}
		}
		reportTimeTextView.setText(timeStr);
	}
	

	private void initBaseInfoView() {
		initInfoView();
		setInfoData();
		getData();
	}


	/**
	 * Both views toggle the receiver list. A collapsed list expands and hides the flag, and an
	 * expanded list collapses through reMoreOp.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int i = v.getId();
		if (i == R.id.imageViewMore || i == R.id.linearLayoutReciever) {
			if (mContainerView.getVisibility() == View.GONE) {
				mContainerView.setVisibility(View.VISIBLE);
				moreFlagTextView.setVisibility(View.GONE);
				moreImageView.setImageResource(R.drawable.arrow_ex_select);
			} else {
				reMoreOp();
			}
		}
	}
	
	/**
	 * Item 0 opens TaskNew in mode 2 with request 3. Item 1 sends a stop-all request with code 1.
	 * Both results are handled in onActivityResult, and super still runs for every item.
	 */
	@Override
	protected void menuOp(int arg2) {
		switch (arg2) {
		case 0:
			Intent intentTurn = new Intent(mContext, TaskNew.class);
			intentTurn.putExtra("Task", task);
			intentTurn.putExtra("result_type_1", 2);
			startActivityForResult(intentTurn, 3);
			break;
		case 1:
			Intent intent = new Intent(mContext, TaskReply.class);
			intent.putExtra("result_type", TaskReply.STOP_ALL);
			intent.putExtra("TaskID", task.getTaskID());
			intent.putExtra("TaskExecID", task.getTaskExecID());
			intent.putExtra("TaskRecordID", task.getTaskRecordID());
			startActivityForResult(intent, 1);
			isStop = true;
			break;
		}	
		super.menuOp(arg2);
	}

	/**
	 * Always collapses the container. The flag and arrow show only when the container holds extra
	 * receivers, so a single receiver has no expand control.
	 */
	protected void reMoreOp() {
		mContainerView.setVisibility(View.GONE);
		reFirstTextView.setText(reFirstTextView.getText().toString());
		if (mContainerView.getChildCount() > 0) {
			moreFlagTextView.setVisibility(View.VISIBLE);
			moreImageView.setVisibility(View.VISIBLE);
			moreImageView.setImageResource(R.drawable.arrow_co_select);
		} else {
			moreFlagTextView.setVisibility(View.GONE);
			moreImageView.setVisibility(View.GONE);
		}
	}

}
