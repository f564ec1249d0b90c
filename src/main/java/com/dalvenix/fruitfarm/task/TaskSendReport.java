/*
 * Shows the execution report records of one task and lets the viewer stop, reject or approve that
 * execution. initView reads the task and its related tasks from the intent, builds the title
 * switcher and starts a load. getData(Task) sends the current ids through getOtherData, and the
 * reply reaches setData through otherStateFinish, which parses the records and photos into a new
 * list adapter. menuInitOp decides from the task status whether the stop text or the menu image is
 * shown. Stop and reject open TaskReply with request code 1, and onActivityResult reloads and
 * resets the controls from its reply.
 */
package com.dalvenix.fruitfarm.task;

import Static.Permisson;
import Static.Photo;
import Static.Task;
import Static.User;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.HashMap;

import net.DataAsyn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.Date;
import unit.pullList.PullHeaderListView;

public class TaskSendReport extends TaskDetail implements OnClickListener {
	TextView stopTextView;
	int taskId, taskExecId;
	String title;
	PullHeaderListView reportListView;
	/**
	 * 为 true 时在 onStart 中重新加载数据
	 * */
	public static boolean isReflash = false;
	Task infoTask;
	boolean isReject;
	PopupWindow popType;
	ListView titleListView;
	View titleTypeView;
	TextView reject;
	ArrayList<Task> infoTasks;
	Permisson mPermisson;

	OnClickListener stopClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Order matters: task must be read before taskId, taskExecId and title are taken from it, and
	 * the "result_type_1" list must be present because initTitleTypeView calls size on it.
	 * isReject is set true here and never changed by this class, so the adapter always receives
	 * true.
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.task_send_report);
		reportListView = (PullHeaderListView) findViewById(R.id.listViewReport);
		setListSelector(reportListView);
		initTitleText();
		stopTextView = (TextView) findViewById(R.id.textViewStop);
		stopTextView.setOnClickListener(this);
		task = (Task) mIntent.getSerializableExtra("Task");
		infoTasks = (ArrayList<Task>) mIntent
				.getSerializableExtra("result_type_1");
		infoTask = (Task) mIntent.getSerializableExtra("InfoTask");
		taskId = task.getTaskID();
		taskExecId = task.getTaskExecID();
		title = task.getReceiverName();
		mpPermisson = new Permisson(MainMenuAct.permissonItemsTaskControl);
		isReject = true;
		initTitleTypeView();
		getData();
	}

	@Override
	protected void initMenu() {
		// Entry order must match menuOp, where position 0 rejects and position 1 approves.
		mType = new String[] { mResources.getString(R.string.reject), "审批通过" };
	}

	/**
	 * With more than one related task, the title opens a drop-down list of their receiver names in
	 * the same order as infoTasks (three tasks give a three-name list). With one task or none, the
	 * title's drawables are removed and tapping it goes back.
	 */
	private void initTitleTypeView() {
		if (infoTasks.size() > 1) {

			titleTypeView = mInflater.inflate(R.layout.filter_msg_sub, null);

			titleListView = (ListView) titleTypeView
					.findViewById(R.id.listViewMsgFilter);

			String[] names = new String[infoTasks.size()];
			for (int i = 0; i < infoTasks.size(); i++) {
				names[i] = infoTasks.get(i).getReceiverName();
			}

			ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(
					mContext, R.layout.task_type_item, R.id.textViewName, names);

			titleListView.setAdapter(typeAdapter);

			titleListView.setOnItemClickListener(typeClickListener);

			titleTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					showRec(arg0);
				}
			});

		} else {

			titleTextView.setCompoundDrawables(null, null, null, null);

			titleTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					onBackPressed();
				}
			});
		}
	}

	/**
	 * arg2 indexes infoTasks directly because the list adapter was built from infoTasks in the
	 * same order. popType is already set, since this list is only reachable through the popup that
	 * showRec created.
	 */
	OnItemClickListener typeClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			getData(infoTasks.get(arg2));
			menuInitOp(infoTasks.get(arg2));
			popType.dismiss();
		}
	};

	/**
	 * A new PopupWindow is built on each tap around the same titleTypeView. The background
	 * drawable is set because PopupWindow needs one for outside touches to dismiss it.
	 */
	private void showRec(View v) {
		popType = new PopupWindow(titleTypeView);
		popType.setFocusable(true);
		popType.setOutsideTouchable(true);
		popType.setBackgroundDrawable(new BitmapDrawable());
		popType.setHeight(LayoutParams.MATCH_PARENT);
		popType.setWidth(LayoutParams.MATCH_PARENT);
		popType.setAnimationStyle(R.anim.roll_down);
		popType.showAsDropDown(v);
	}

	/**
	 * After the base class fills the screen, the stop and menu controls are recomputed for the
	 * task the screen opened with.
	 */
	@Override
	protected void setVal() {
		super.setVal();
		menuInitOp(task);
	}

	private void opInit() {
		stopTextView.setVisibility(View.GONE);
		menuImgView.setVisibility(View.GONE);
	}

	/**
	 * Both controls are hidden first, then at most one is shown. When not isFromC: status 40 shows
	 * the menu image, status 34 or 42 leaves both hidden, and any other status shows the stop
	 * text. When isFromC is true, both stay hidden.
	 */
	private void menuInitOp(Task pTask) {
		opInit();
		if (isFromC == false && pTask.getTaskStatus() != 34
				&& pTask.getTaskStatus() != 42) {
			if (pTask.getTaskStatus() == 40) {
				menuImgView.setVisibility(View.VISIBLE);
			} else {
				stopTextView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void UnLine() {
	}

	/**
	 * Request code 1 comes from opTurn. If data is null, the first getBooleanExtra throws, and the
	 * exception is caught and printed, so the controls stay as they were. The local isReject hides
	 * the field and changes only control visibility here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			try {
				boolean isSub = data.getBooleanExtra("result_type", false);
				boolean isReject = data.getBooleanExtra("result_type_1",
						false);
				if (isSub) {
					getData();
					TaskSendDetailAct.isRefrashByReject = isSub;
				}
				if (isReject) {
					menuImgView.setVisibility(View.GONE);
					stopTextView.setVisibility(View.VISIBLE);
				} else {
					stopTextView.setVisibility(View.GONE);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		case R.id.textViewStop:
			opTurn(TaskReply.STOP_ONE);
			break;
		}

	}

	/**
	 * Stores the chosen task's ids and receiver name in fields that opTurn, the approval request
	 * and photo building read later. Each put replaces the same three keys in the shared
	 * urlHashMap.
	 */
	private void getData(Task pTask) {
		taskId = pTask.getTaskID();
		taskExecId = pTask.getTaskExecID();
		title = pTask.getReceiverName();
		titleTextView.setText(title);

		urlString = "http://203.0.113.10:8003/UserTaskRecordService.svc/GetTaskExecRecord";

		urlHashMap.put("TaskID", taskId);
		urlHashMap.put("TaskExecID", taskExecId);
		urlHashMap.put("SenderID", pTask.getSenderId());
		getOtherData(urlString, urlHashMap);
	}

	/**
	 * The base load runs first, then the records of the task the screen opened with are requested.
	 */
	@Override
	protected void getData() {
		super.getData();
		getData(task);
	}

	@Override
	protected void otherStateFinish(JSONObject result) {
		super.otherStateFinish(result);
		setData(result);
	}

	/**
	 * allPhoLists is replaced on every load, so photos from the previous task do not remain. Any
	 * JSONException shows a failure toast and leaves the list as it was.
	 */
	private void setData(JSONObject result) {
		try {

			allPhoLists = new HashMap<>();
			// 响应中缺少 FeedbackDates 时抛出 JSONException
			result.getJSONObject("FeedbackDates").getJSONArray("Items");
			JSONArray dataArray = result.getJSONObject("TaskExecRecord")
					.getJSONArray("Items");
			ArrayList<Task> tmpTasks = new ArrayList<Task>();
			ArrayList<Photo> photos;
			Task tmpTask;
			for (int j = 0; j < dataArray.length(); j++) {
				JSONObject data = dataArray.getJSONObject(j);
				tmpTask = new Task();
				tmpTask.setIsPrivate(data.getInt("IsPrivate"));
				// Records with IsPrivate equal to 1 are skipped for isFromC before any other field
				// is parsed.
				if (isFromC && tmpTask.getIsPrivate() == 1) {
					continue;
				}
				tmpTask.setFeedbackInfo(data.getString("FeedbackInfo"));
				tmpTask.setNickName(data.getString("NickName"));
				tmpTask.setFeedbackTime(Date.getDateTimeFormatNoSec(data
						.getString("FeedbackTime")));
				tmpTask.setFeedbackDate(data.getString("FeedbackDate"));
				tmpTask.setTaskID(data.getInt("TaskID"));
				tmpTask.setTaskExecID(data.getInt("TaskExecID"));
				tmpTask.setTaskRecordID(data.getInt("TaskRecordID"));
				tmpTask.setTaskStatus(data.getInt("FeedbackTaskStatus"));// 执行状态
				// A null FeedbackX gives the record coordinates 0, 0. FeedbackY is only read when
				// FeedbackX is present.
				if (data.isNull("FeedbackX")) {
					tmpTask.setLat(0);
					tmpTask.setLng(0);
				} else {
					tmpTask.setLat(data.getDouble("FeedbackX"));
					tmpTask.setLng(data.getDouble("FeedbackY"));
				}
				tmpTask.setFeedbackAddress(data.getString("FeedbackAddress"));
				tmpTask.setReplies(data.getJSONObject("Replies").getJSONArray(
						"Items"));// 回复

				String[] phos = null;
				if (!(data.getString("FeedbackPhotos")).equals("")
						&& !data.isNull("FeedbackPhotos")) {// 图片
					// Photo entries are separated by '|', and each entry holds a large and a small
					// image separated by ':'. For example, "a:b|c:d" gives two Photos, (a, b) and
					// (c, d), filed under this record's TaskRecordID.
					phos = (data.getString("FeedbackPhotos")).split("\\|");
					photos = new ArrayList<Photo>();

					for (String str : phos) {

						Photo photo = new Photo();
						String[] tmpPhos = str.split(":");
						photo.setBigPho(tmpPhos[0]);
						photo.setPho(tmpPhos[1]);
						photo.setCreateTime(tmpTask.getFeedbackTime());
						photo.setPointName(tmpTask.getNickName());
						photo.setCreateDate(title);
						photos.add(photo);
					}

					allPhoLists.put(tmpTask.getTaskRecordID(), photos);

				}
				// 图片地址

				tmpTask.setFeedbackPhotos(phos);
				tmpTasks.add(tmpTask);
			}
			// An empty result still builds an adapter below, so the old rows are replaced by an
			// empty list after the toast.
			if (tmpTasks.size() == 0) {
				showToast("无汇报记录");
			}
			// The adapter also serves as the list's scroll listener, which the pinned header set
			// just below depends on.
			ListTaskReportAdapter adapter = new ListTaskReportAdapter(mContext,
					isReject, tmpTasks, 33,
					R.layout.task_send_report_item_1);
			adapter.setC(isFromC);
			adapter.setInfoTask(infoTask);
			View HeaderView = getLayoutInflater().inflate(
					R.layout.task_report_head_view, reportListView, false);
			reportListView.setPinnedHeader(HeaderView);
			reportListView.setAdapter(adapter);
			reportListView.setOnScrollListener(adapter);

		} catch (JSONException e) {

			e.printStackTrace();
			showToast("汇报记录加载失败");
		}
	}

	/**
	 * isReflash is static, so another screen can set it before this one returns. It is cleared
	 * after one reload so the next start does not reload again.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (isReflash) {
			getData();
			isReflash = false;
		}
	}

	/**
	 * Approval first asks for confirmation. When the server replies with Status 115, the records
	 * reload, TaskSendDetailAct is flagged to refresh, and the task status becomes 42, which makes
	 * menuInitOp hide both controls. The dialog is dismissed whatever the status. super.menuOp
	 * runs after every position.
	 */
	@Override
	protected void menuOp(int position) {
		switch (position) {
		case 0:// 驳回
			opTurn(TaskReply.REJECT);
			break;
		case 1:// 审批通过
			showMyDialog("任务审批通过", "您确定此任务审批通过吗",
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					}, new OnClickListener() {
						@Override
						public void onClick(View v) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("TaskID", taskId);
							map.put("TaskExecID", taskExecId);
							map.put("UserID", User.UserID);
							new DataAsyn(mContext) {
								@Override
								public void setData(JSONObject jsonObject)
										throws JSONException {
									int result = jsonObject
											.optInt("Status");
									String msg = jsonObject
											.optString("StatusText");
									showToast(msg);
									if (result == 115) {// 审批成功
										TaskSendReport.this.getData();
										TaskSendDetailAct.isRefrashByReject = true;
										TaskSendReport.this.task.setTaskStatus(42);
										menuInitOp(TaskSendReport.this.task);
									}
									TaskSendReport.this.dialog.dismiss();
								}
							}.execute(map, "http://203.0.113.10:8003/UserTaskRecordService.svc/PassExecTask");
						}
					});
			break;
		}
		super.menuOp(position);
	}

	/**
	 * Starts TaskReply with the ids of the task currently shown and the reply mode. Request code 1
	 * is the one onActivityResult handles.
	 */
	private void opTurn(int pTaskReplyVal) {
		Intent intent = new Intent(mContext, TaskReply.class);
		intent.putExtra("TaskID", taskId);
		intent.putExtra("TaskExecID", taskExecId);
		intent.putExtra("result_type", pTaskReplyVal);
		startActivityForResult(intent, 1);
	}
}
