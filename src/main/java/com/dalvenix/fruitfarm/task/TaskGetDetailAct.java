/*
 * Shows the detail screen for a task the user has received: task info sits in a header above a
 * list of feedback records. initView binds the views and setVal fills them from the inherited
 * task, adds the header to the list and calls getData. getData starts three requests: the feedback
 * records, the feedback dates and the receivers. Their responses arrive through overridden
 * callbacks (setData, stateFinish, otherStateFinish1) and anonymous DataAsyn handlers. The shared
 * urlString/urlHashMap fields carry each request. The static isReflash flag, set elsewhere, makes
 * onStart reload the records when the user returns to this screen.
 */
package com.dalvenix.fruitfarm.task;

import Static.Photo;
import Static.Task;
import Static.User;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.DataAsyn;
import net.SocketCon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tc.android.util.RichText;

import unit.Date;
import unit.pullList.PullHeaderListView;

public class TaskGetDetailAct extends TaskDetail implements View.OnClickListener {
	TextView timeView;
	TextView cTitleTextView;
	TextView reportTextView;
	PullHeaderListView reportListView;
	TextView stateTextView;
	TextView startTimeTextView, endTimeTextView;
	TextView contentTextView;
	TableLayout infoLayout;
	LinearLayout getLayout;
	LinearLayout contentLayout;
	LinearLayout moreLayout;
	TextView senderTextView;
	TableRow frameRow;
	TextView frameNameTextView;
	TextView scaleTextView;
	View infoView;
	boolean isTurn;
	boolean isSend;
	TextView turnTextView;
	String title;
	HashSet<String> dateSet;
	public static boolean isReflash;
	TextView moreFlagTextViewExe;
	TextView reFirstTextViewExe;
	ImageView moreImageViewExe;
	protected LinearLayout mContainerViewExe;
	LinearLayout recieverLayoutExe;

	/**
	 * Switches the header from "confirm receipt" to the status view. It relies on setViewByStatus
	 * leaving a numeric tag on stateTextView, since the tag is parsed as an int. The report button
	 * appears for any status except 42, 34, 0 and 40. The turn button depends on isTurn, which
	 * setVal sets before it can call this.
	 */
	private void toggleState() {
		getLayout.setVisibility(View.GONE);
		stateTextView.setVisibility(View.VISIBLE);
		setViewByStatus(task.getTaskStatus(), stateTextView);
		int state = Integer.parseInt(stateTextView.getTag().toString());
		if (state != 42 && state != 34
				&& state != 0 && state != 40) {
			reportTextView.setVisibility(View.VISIBLE);
		}
		if (isTurn) {
			turnTextView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads records quietly, without the dialog. It also raises TaskAct's own flag so that
		// list refreshes too, and clears isReflash so the reload runs once per setting.
		if (isReflash) {
			this.getReplyData(false);
			com.dalvenix.fruitfarm.task.TaskAct.IS_REFLASH = true;
			isReflash = false;
		}
	}

	/**
	 * Also runs again after a confirmation succeeds, so all three requests are issued a second
	 * time.
	 */
	@Override
	protected void getData() {
		super.getData();
		getReplyData(true);
		getRelyDate();
		getReceivers();
	}

	/**
	 * Posts the task's receiver string. The reply's "Receivers" value fills mContainerViewExe, and
	 * then reMoreOpExe collapses it and decides whether the expand controls show. This needs
	 * initExe to have bound those views first.
	 */
	void getReceivers() {
		HashMap<String, Object> urlHashMap = new HashMap<String, Object>();
		urlHashMap.put("TaskReceivers", task.getTaskReceivers());
		new DataAsyn(mContext) {

			@Override
			public void setData(JSONObject jsonObject) throws JSONException {
				String tmpRec = jsonObject.getString("Receivers");
				setRecData(tmpRec, mContainerViewExe, reFirstTextViewExe);
				reMoreOpExe();
			}

		}.execute(urlHashMap,
				"http://203.0.113.10:8003/UserTaskReceiveService.svc/GetReceivers");
	}

	/**
	 * Joins every item's formatted FeedbackDate with "、" and drops the trailing separator. For
	 * example, three items give "d1、d2、d3", while an empty Items array leaves scaleTextView set to
	 * "".
	 */
	private void getRelyDate() {
		HashMap<String, Object> urlHashMap = new HashMap<String, Object>();
		urlHashMap.put("TaskID", task.getTaskID());
		new DataAsyn(mContext) {

			@Override
			public void setData(JSONObject jsonObject) throws JSONException {
				JSONArray array = jsonObject.getJSONArray("Items");
				JSONObject object;
				String date, dates = "";
				for (int i = 0; i < array.length(); i++) {
					object = array.getJSONObject(i);
					date = Date.getDateFormatMillis(object
							.getString("FeedbackDate"));
					dates += date + "、";
				}
				if (!dates.isEmpty()) {
					dates = dates.substring(0, dates.length() - 1);
				}
				scaleTextView.setText(dates);

			}
		}.execute(urlHashMap,
				"http://203.0.113.10:8003/UserTaskReceiveService.svc/GetTaskFeedbackDates");
	}

	/**
	 * Reuses the inherited urlHashMap, overwriting its three keys. It zeroes the task's
	 * new-feedback count and pushes the task back to the caller screen through reflashOp before
	 * the request goes out. A dialog request goes through getOtherData, while a silent reload uses
	 * exGetHandleData with code 12.
	 */
	private void getReplyData(boolean isShowDialog) {

		urlString = "http://203.0.113.10:8003/UserTaskReceiveService.svc/GetTaskRecord";
		urlHashMap.put("TaskExecID", task.getTaskExecID());
		urlHashMap.put("TaskID", task.getTaskID());
		urlHashMap.put("UserID", User.UserID);
		task.setNewFeedbackCount(0);
		reflashOp();
		if (isShowDialog) {
			getOtherData(urlString, urlHashMap);
		} else {
			exGetHandleData(urlString, urlHashMap, 12);
		}

	}

	private void confirm() {
		// isSend blocks repeat taps until stateFinish clears it, so only one confirmation is in
		// flight at a time.
		if (!isSend) {
			isSend = true;
			urlString = "http://203.0.113.10:8003/UserTaskReceiveService.svc/ChangeTaskStatus";
			urlHashMap.put("TaskID", task.getTaskID());
			urlHashMap.put("TaskExecID", task.getTaskExecID());
			// The feedback text reads "confirm task received" and is sent with ConfirmStatus 1 and
			// feedback status 20.
			urlHashMap.put("FeedbackInfo", "确认收到任务");
			urlHashMap.put("FeedbackUserID", User.UserID);
			urlHashMap.put("FeedbackAddress", "");
			urlHashMap.put("ConfirmStatus", 1);
			urlHashMap.put("FeedbackTaskStatus", 20);

			getData(urlString, urlHashMap);
		}
	}

	@Override
	protected void stateFinish(JSONObject jsonObject) {
		// Clears isSend whether or not the confirmation worked, so the user can retry after a
		// failure.
		super.stateFinish(jsonObject);
		isSend = false;
		try {
			// On success it updates the header and reloads all data. It sets the content title to
			// "report", marks the task confirmed locally and sends the updated task back to the
			// caller screen. Any other value just shows a failure toast.
			if (jsonObject.getInt("ConfirmStatus") == 1) {
				showToast("确认成功");
				toggleState();
				getData();
				this.cTitleTextView.setText("汇报");
				task.setConfirmStatus(1);
				reflashOp();
			} else {
				showToast("确认失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks the screen to refresh by substring of classFlag, tested in this order. If no flag
	 * matches, the intent is passed on with the task but no target class.
	 */
	void reflashOp() {
		Intent intent = new Intent();
		if (classFlag.contains("TaskSearch")) {
			intent.setClass(mContext, TaskSearch.class);
		} else if (classFlag.contains("TaskControlAllAct")) {
			intent.setClass(mContext, TaskGetAllAct.class);
		} else if (classFlag.contains("TaskAct")) {
			intent.setClass(mContext, TaskAct.class);
		}
		intent.putExtra("Task", task);
		reflashIntent(intent);
	}

	/**
	 * Handles a reply with the same Items/FeedbackDate shape as getRelyDate and renders it the
	 * same way: dates joined by "、" with the last separator removed.
	 */
	@Override
	protected void otherStateFinish1(JSONObject jsonObject) {
		super.otherStateFinish1(jsonObject);
		JSONArray array;
		try {
			array = jsonObject.getJSONArray("Items");
			JSONObject object;
			String date, dates = "";
			for (int i = 0; i < array.length(); i++) {
				object = array.getJSONObject(i);
				date = Date.getDateFormatMillis(object
						.getString("FeedbackDate"));
				dates += date + "、";
			}
			if (!dates.isEmpty()) {
				dates = dates.substring(0, dates.length() - 1);
			}
			scaleTextView.setText(dates);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void otherStateFinish(JSONObject jsonObject) {
		setData(jsonObject);
	}

	/**
	 * Sorts tasks newest-first by comparing feedback-date strings in reverse (rhs against lhs).
	 * This works as a date order only if the strings share a fixed-width, year-first format.
	 */
	Comparator<Task> dateComparator = new Comparator<Task>() {

		@Override
		public int compare(Task lhs, Task rhs) {
			String str1 = rhs.getFeedbackDate();
			String str2 = lhs.getFeedbackDate();
			return str1.compareTo(str2);
		}
	};

	/**
	 * Builds the feedback list from "Items" and rebuilds allPhoLists from scratch on every call.
	 * Each record keeps its position in the response as its index, even when earlier records were
	 * skipped.
	 */
	protected void setData(JSONObject jsonObject) {
		ArrayList<Task> allTask = new ArrayList<Task>();
		Photo photo;
		Task taskTmp;
		JSONObject jsonObj;
		JSONArray tmpJsonArray;
		ArrayList<Photo> photos;
		try {
			tmpJsonArray = jsonObject.getJSONArray("Items");
			String[] phos;
			allPhoLists = new HashMap<Integer, ArrayList<Photo>>();
			HashSet<String> feedbackTimesSet = new HashSet<String>();
			if (tmpJsonArray.length() > 0) {
				for (int i = 0; i < tmpJsonArray.length(); i++) {
					jsonObj = tmpJsonArray.getJSONObject(i);
					taskTmp = new Task();
					taskTmp.setIndex(i);
					boolean isAdd = false;
					taskTmp.setIsPrivate(jsonObj.getInt("IsPrivate"));
					taskTmp.setFeedbackUserID(jsonObj.getInt("FeedbackUserID"));
					// A private record (IsPrivate 1) is kept only if the current user wrote it,
					// and a public one (0) is always kept. Any other IsPrivate value drops the
					// record.
					if (taskTmp.getFeedbackUserID() == User.UserID
							&& taskTmp.getIsPrivate() == 1) {
						isAdd = true;
					} else if (taskTmp.getIsPrivate() == 0) {
						isAdd = true;
					}
					if (isAdd) {
						photos = new ArrayList<Photo>();
						String date = jsonObj.getString("FeedbackTime");
						taskTmp.setFeedbackTime(Date
								.getDateTimeFormatNoSec(date));
						taskTmp.setFeedbackDate(Date.getDateFormatMillis(date));
						// The set gathers distinct feedback dates, but nothing later in this
						// method reads it.
						feedbackTimesSet.add(taskTmp.getFeedbackDate());

						taskTmp.setTaskRecordID(jsonObj.getInt("TaskRecordID"));

						if (jsonObj.isNull("NickName")) {
							taskTmp.setNickName("");
						} else {
							taskTmp.setNickName(jsonObj.getString("NickName"));
						}
						taskTmp.setTaskStatus(jsonObj
								.getInt("FeedbackTaskStatus"));
						// A missing X coordinate makes both lat and lng 0.0, and FeedbackY is only
						// read when FeedbackX is present.
						if (jsonObj.isNull("FeedbackX")) {
							taskTmp.setLat(0.0);
							taskTmp.setLng(0.0);
						} else {
							taskTmp.setLat(jsonObj.getDouble("FeedbackX"));
							taskTmp.setLng(jsonObj.getDouble("FeedbackY"));
						}
						taskTmp.setFeedbackAddress(jsonObj
								.getString("FeedbackAddress"));
						if (!jsonObj.getString("FeedbackPhotos").equals("")
								&& !jsonObj.isNull("FeedbackPhotos")) {

							// Photos arrive as "big:small" pairs separated by "|". For example,
							// "a:b|c:d" yields two Photo objects (big a, small b; big c, small d).
							// Each photo takes the record's time, date and nickname, and the list
							// is stored under the record ID. A pair without a ":" would make
							// tmpPhos[1] throw.
							phos = jsonObj.getString("FeedbackPhotos").split(
									"\\|");
							int length = phos.length;
							String path;
							for (int i2 = 0; i2 < length; i2++) {
								path = phos[i2];
								photo = new Photo();
								String tmpPhos[] = path.split(":");
								photo.setBigPho(tmpPhos[0]);
								photo.setPho(tmpPhos[1]);
								photo.setCreateTime(taskTmp.getFeedbackTime());
								photo.setPointName(taskTmp.getNickName());
								photo.setCreateDate(taskTmp.getFeedbackDate());
								photos.add(photo);
							}
							allPhoLists.put(taskTmp.getTaskRecordID(), photos);

						} else {
							phos = null;
						}
						if (jsonObj.isNull("FeedbackInfo")) {
							taskTmp.setFeedbackInfo("");
						} else {
							taskTmp.setFeedbackInfo(jsonObj
									.getString("FeedbackInfo"));
						}
						taskTmp.setFeedbackPhotos(phos);
						allTask.add(taskTmp);
					}
				}
			} else {
				// Only an empty Items array sets the "no reports" title. If every record is
				// filtered out as private, the list is simply empty.
				this.cTitleTextView.setText("无汇报");
			}

			// A new adapter and pinned header are built on every call, replacing the previous
			// ones, and the adapter also acts as the list's scroll listener.
			ListTaskReportMoreAdapter adapter = new ListTaskReportMoreAdapter(
					mContext, allTask);

			adapter.setInfoTask(task);
			View HeaderView = getLayoutInflater().inflate(
					R.layout.task_get_detail_list_head, reportListView, false);
			reportListView.setPinnedHeader(HeaderView);
			reportListView.setAdapter(adapter);
			reportListView.setOnScrollListener(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fetches the replies to one feedback record. It submits the request to a new single-thread
	 * pool and blocks the caller on Future.get until the response arrives. It returns the "Items"
	 * array, or null if the call is interrupted, the task fails or the response is not valid JSON.
	 * The pool is shut down in every case.
	 */
	public JSONArray getReply(int taskRecordID) {

		ExecutorService pool = Executors.newFixedThreadPool(1);
		String res;
		JSONObject mJsonObject;
		JSONArray array = null;
		try {
			class MyCallable implements Callable {
				int dTaskRecordID;

				public MyCallable(int taskRecordID) {
					dTaskRecordID = taskRecordID;
				}

				@Override
				public Object call() throws Exception {
					String urlString = "http://203.0.113.10:8003/UserTaskReceiveService.svc/GetTaskRecordReply";
					HashMap<String, Object> urlHashMap = new HashMap<String, Object>();
					urlHashMap.put("TaskRecordID", dTaskRecordID);
					new SocketCon();
					return SocketCon.getData(urlString, urlHashMap);
				}
			}
			MyCallable m = new MyCallable(taskRecordID);
			Future f = pool.submit(m);
			res = f.get().toString();

			try {
				mJsonObject = new JSONObject(res);
				array = mJsonObject.getJSONArray("Items");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} finally {
			pool.shutdown();
		}
		return array;
	}

	/**
	 * Puts the receiver list into its collapsed state. The "more" text and the collapsed arrow
	 * show only when the container has at least one receiver view, so an empty list shows no
	 * expand control.
	 */
	protected void reMoreOpExe() {
		this.mContainerViewExe.setVisibility(View.GONE);
		this.reFirstTextViewC.setText(this.reFirstTextViewC.getText()
				.toString());
		if (mContainerViewExe.getChildCount() > 0) {
			moreFlagTextViewExe.setVisibility(View.VISIBLE);
			moreImageViewExe.setVisibility(View.VISIBLE);
			moreImageViewExe.setImageResource(R.drawable.arrow_co_select);

		} else {
			moreFlagTextViewExe.setVisibility(View.GONE);
			moreImageViewExe.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The info and content sections toggle against each other. Tapping "more" shows info and
		// content and hides the "more" row, and tapping the content hides them again.
		switch (view.getId()) {
		case R.id.textViewTurn:
			Intent intentTurn = new Intent(mContext, TaskNew.class);
			intentTurn.putExtra("Task", task);
			intentTurn.putExtra("result_type_1", 1);
			startActivity(intentTurn);
			break;
		case R.id.textViewReport:
			report();
			break;
		case R.id.LinearLayoutGet:
			confirm();
			break;
		case R.id.linearLayoutMore:
			infoLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			moreLayout.setVisibility(View.GONE);
			break;
		case R.id.linearLayoutContent:
			infoLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			moreLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.imageViewMoreExe:
		case R.id.linearLayoutRecieverExe:
			// Either the arrow or the receiver row toggles the receiver list. Expanding hides the
			// "more" text and swaps the arrow, and collapsing goes back through reMoreOpExe.
			if (this.mContainerViewExe.getVisibility() == View.GONE) {
				this.mContainerViewExe.setVisibility(View.VISIBLE);
				moreFlagTextViewExe.setVisibility(View.GONE);
				moreImageViewExe.setImageResource(R.drawable.arrow_ex_select);
			} else {
				reMoreOpExe();
			}
			break;
		default:
			break;
		}
	}

	private void report() {
		Intent intent = new Intent(mContext, TaskNewReport.class);
		intent.putExtra("Task", task);
		// Request code 1 is the one onActivityResult checks when the report screen returns.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			// A result_type of 1 from the report screen sets the displayed status to 40 and hides
			// the report button. It also flags TaskAct to refresh. A missing intent or any other
			// value changes nothing.
			if (requestCode == 1 && data != null) {
				int state = data.getIntExtra("result_type", 0);
				if (state == 1) {
					setViewByStatus(40, stateTextView);
					reportTextView.setVisibility(View.GONE);
					com.dalvenix.fruitfarm.task.TaskAct.IS_REFLASH = true;
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Binds the receiver views from the given header view and makes both the arrow and the
	 * receiver row click targets. The getReceivers callback uses these fields, so this must run
	 * first.
	 */
	protected void initExe(View v) {
		this.moreFlagTextViewExe = (TextView) v
				.findViewById(R.id.imageViewMoreFlagExe);
		reFirstTextViewExe = (TextView) v.findViewById(R.id.textViewReFirstExe);
		moreImageViewExe = (ImageView) v.findViewById(R.id.imageViewMoreExe);
		moreImageViewExe.setOnClickListener(this);
		mContainerViewExe = (LinearLayout) v
				.findViewById(R.id.linearLayoutReExe);
		recieverLayoutExe = (LinearLayout) v
				.findViewById(R.id.linearLayoutRecieverExe);
		recieverLayoutExe.setOnClickListener(this);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.task_get_detail);
		initTitleText();
		// The header is inflated without a parent and is only attached to the list in setVal. Most
		// views come from it, but reportListView and reportTextView come from the activity layout
		// itself.
		infoView = mInflater.inflate(R.layout.task_get_detail_top, null);
		// 任务信息
		frameRow = (TableRow) infoView.findViewById(R.id.TableRowFrame);
		frameNameTextView = (TextView) infoView
				.findViewById(R.id.textViewFrameName);
		sourceTextView = (TextView) infoView.findViewById(R.id.textViewSource);
		appendixLayout = (LinearLayout) infoView
				.findViewById(R.id.LinearLayoutAppendix);
		appendixRow = (TableRow) infoView.findViewById(R.id.tableRowAppendix);
		turnTextView = (TextView) infoView.findViewById(R.id.textViewTurn);
		turnTextView.setOnClickListener(this);
		initRec(infoView);
		timeView = (TextView) infoView.findViewById(R.id.textViewDate);
		getLayout = (LinearLayout) infoView.findViewById(R.id.LinearLayoutGet);
		getLayout.setOnClickListener(this);
		stateTextView = (TextView) infoView.findViewById(R.id.textViewState);
		senderTextView = (TextView) infoView.findViewById(R.id.textViewSender);

		moreLayout = (LinearLayout) infoView.findViewById(R.id.linearLayoutMore);
		moreLayout.setOnClickListener(this);
		infoLayout = (TableLayout) infoView.findViewById(R.id.tableLayoutInfo);
		startTimeTextView = (TextView) infoView
				.findViewById(R.id.textViewStartTime);
		endTimeTextView = (TextView) infoView.findViewById(R.id.textViewEndTime);
		noTextView = (TextView) infoView.findViewById(R.id.textViewNo);
		phoTextView = (TextView) infoView.findViewById(R.id.textViewPho);
		dividImageView = (ImageView) infoView.findViewById(R.id.ImageViewDivier);
		
		initExe(infoView);
		locationTextView = (TextView) infoView.findViewById(R.id.textViewLocation);
		fertilizesTextView = (TextView) infoView.findViewById(R.id.textViewFertilizes);
		spraysTextView = (TextView) infoView.findViewById(R.id.textViewSprays);
		forageTextView = (LinearLayout) infoView.findViewById(R.id.textViewForage);
		vaccineTextView = (LinearLayout) infoView.findViewById(R.id.textViewVaccine);
		farmingTextView = (TextView) infoView.findViewById(R.id.textViewFarming);
		ackCycleTextView = (TextView) infoView.findViewById(R.id.textViewAckCycle);
		scaleTextView = (TextView) infoView.findViewById(R.id.textViewExecScale);
		
		
		contentLayout = (LinearLayout) infoView
				.findViewById(R.id.linearLayoutContent);
		contentLayout.setOnClickListener(this);
		contentTextView = (TextView) infoView.findViewById(R.id.textViewContent);

		reportListView = (PullHeaderListView) findViewById(R.id.listViewReport);

		cTitleTextView = (TextView) infoView.findViewById(R.id.textViewContentTitle);
		reportTextView = (TextView) findViewById(R.id.textViewReport);
		reportTextView.setOnClickListener(this);
		
	}

	@Override
	protected void setVal() {
		super.setVal();
		setRecData(task.getcCReceiverNames());

		// isTurn must be set before toggleState runs below, or the turn button would stay hidden
		// for an already-confirmed task.
		if (MainMenuAct.canSendTask) {
			isTurn = true;
		}
		titleTextView.setText("任务详情");
		timeView.setText(task.getExecTime());
		senderTextView.setText(task.getSenderName());
		startTimeTextView.setText(task.getTaskDetailStartDate());
		endTimeTextView.setText(task.getTaskDetailEndDate());
		RichText.setRichText(contentTextView, task.getTaskContent());
		// A confirmed task goes straight to the status view. Otherwise the confirm layout is
		// shown, and stateFinish later swaps it out.
		if (task.getConfirmStatus() == 1) {
			toggleState();
		} else {
			getLayout.setVisibility(View.VISIBLE);

		}

		Task.getNextAckCycleName(this, task, null);

		
		// The header is added before getData starts the requests whose responses install the
		// adapter in setData.
		reportListView.addHeaderView(infoView);
		reportListView
				.setSelector(new ColorDrawable(mResources.getColor(R.color.transparent)));

		this.getData();

		// The frame name is fetched only for tasks that are not general tasks, and its row becomes
		// visible only when that callback runs. General tasks hide the row immediately.
		if (!Task.IsGenerallyTask(task)) {
			Task.getFrameName(this, task, new Task.taskCallBack() {

				@Override
				public void exe() {
					frameNameTextView.setText(task.getFrameName());
					frameRow.setVisibility(View.VISIBLE);
				}
			});
		} else {
			this.frameRow.setVisibility(View.GONE);
		}
	}

	@Override
	protected void UnLine() {

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}
}
