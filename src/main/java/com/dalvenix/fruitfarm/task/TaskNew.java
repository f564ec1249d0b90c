/*
 * Screen for composing a new task, forwarding an existing one, or editing one, which then submits
 * it as JSON to the task service and uploads attachments afterwards. initView binds the widgets,
 * and setVal prefills them from the Task extra when sendState is positive. Toggle and picker
 * callbacks store each option's 0/1 state in the view's tag and revalidate the dates and the
 * report interval. Visible error rows act as validation state that allowSubmit reads. send builds
 * and posts the request (the edit path first compares it with the stored Task), stateFinish syncs
 * the shared TaskDetail.tmpAppendixs list and uploads attachments, and subFinish closes the
 * screen.
 */
package com.dalvenix.fruitfarm.task;

import Static.Appendix;
import Static.Task;
import Static.User;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.SendAct;
import com.dalvenix.fruitfarm.msg.FilterRec;

import java.util.ArrayList;
import java.util.Collections;

import net.SocketCon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.Convertor;
import unit.Date;
import unit.attach.AttachmentsUnit;

public class TaskNew extends SendAct implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Message saying the report interval must be greater than 0, shown by isNullTime when the
	 * interval text is "0".
	 */
	String timeNullStr = "汇报时间的间隔必须大于0";
	ToggleButton farmingButton;
	ToggleButton fertilizesButton;
	ToggleButton pesticidesButton;
	ToggleButton vaccineButton;
	ToggleButton forageButton;
	TextView forageTextView;
	TextView vaccineTextView;
	ToggleButton phoButton;
	ToggleButton locButton;
	TextView phoTextView;
	TextView locTextView;
	TextView farmingTextView;
	TextView fertilizesTextView;
	TextView pesticidesTextView;
	ToggleButton replyButton;
	TextView excErroeTextView;
	/**
	 * Set true by AddC and false by Add, so it records whether the last recipient picker opened
	 * was the CC one.
	 */
	boolean isRecC;
	TextView replyTextView;
	TextView startTextView;
	TableRow timeRow;
	TableRow replyRow;
	TextView endTextView;
	TextView excTextView;
	TableRow excErrorRow;
	boolean isInitReply;
	/**
	 * Upper bound for the report interval, recomputed by Date.getDateScale from the start and end
	 * texts; it stays 2 until dates are loaded or picked.
	 */
	int replyScale = 2;
	/**
	 * Task passed in the "Task" extra when sendState is positive; on edit it is updated in place
	 * and handed back to the caller in subFinish.
	 */
	Task task;
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentView(R.layout.task_new);
		// Filter type for this screen is the TaskRec ordinal.
		type = FilterRec.FilterType.TaskRec.ordinal();
		titleTextView = (TextView) findViewById(R.id.textViewTitle);
		excErrorRow = (TableRow) findViewById(R.id.tableRowExcTimeError);
		excErroeTextView=(TextView)findViewById(R.id.textViewExcError);
		replyTextView=(TextView)findViewById(R.id.textViewReply);
		phoTextView=(TextView)findViewById(R.id.textViewPho);
		locTextView=(TextView)findViewById(R.id.textViewLoc);
		farmingTextView=(TextView)findViewById(R.id.textViewFarming);
		fertilizesTextView=(TextView)findViewById(R.id.textViewFertilizes);
		pesticidesTextView=(TextView)findViewById(R.id.textViewPesticides);
		startTextView = (TextView) findViewById(R.id.TextViewStart);
		endTextView = (TextView) findViewById(R.id.TextViewEnd);
		phoButton = (ToggleButton) findViewById(R.id.toggleButtonPho);
		phoButton.setOnCheckedChangeListener(this);
		locButton = (ToggleButton) findViewById(R.id.toggleButtonLocation);
		locButton.setOnCheckedChangeListener(this);
		farmingButton = (ToggleButton) findViewById(R.id.toggleButtonFarming);
		farmingButton.setOnCheckedChangeListener(this);
		fertilizesButton = (ToggleButton) findViewById(R.id.toggleButtonFertilizes);
		fertilizesButton.setOnCheckedChangeListener(this);
		pesticidesButton = (ToggleButton) findViewById(R.id.toggleButtonPesticides);
		pesticidesButton.setOnCheckedChangeListener(this);
		
		forageButton = (ToggleButton) findViewById(R.id.toggleButtonForage);
		forageButton.setOnCheckedChangeListener(this);
		vaccineButton = (ToggleButton) findViewById(R.id.toggleButtonVaccine);
		vaccineButton.setOnCheckedChangeListener(this);
forageTextView = (TextView) findViewById(R.id.textViewForage);
		
		vaccineTextView = (TextView) findViewById(R.id.textViewVaccine);
		replyButton = (ToggleButton) findViewById(R.id.toggleButtonReply);
		// The reply toggle's tag starts at 0, because send and updateTask read the tag rather than
		// the checked state.
		replyButton.setTag(0);
		replyButton.setOnCheckedChangeListener(this);
		excTextView = (TextView) findViewById(R.id.TextViewTime);
		timeRow = (TableRow) findViewById(R.id.TableRowTime);
		replyRow = (TableRow) findViewById(R.id.TableRowReplyTime);
		
		// A new task's start defaults to the current date and time without seconds.
		startTextView.setText(Date.getDateTimeNoSec());
	}
	@Override
	protected void initOtherView() {
		super.initOtherView();
		// Attachment views are bound only after the base class has set up its other views.
		attachmentsUnit.initAttachViews(this);
	}

	public void AddC(View v) {
		// Recipient picker for the CC lists, marked with "1"; Add uses the main lists with "0".
		addOp(orgIdsCC,orgNamesCC,"1");
		isRecC = true;
	}

	@Override
	public void Add(View v) {
		addOp(orgIds,orgNames,"0");
		isRecC = false;
	}

	@Override
	protected void setVal() {
		String titleStr;
		// Positive sendState means an existing task is loaded: 1 is titled as a forward, any other
		// positive value as an edit.
		if (sendState > 0) {
			task = (Task) mIntent.getSerializableExtra("Task");
			// 赋值附件
			if(TaskDetail.tmpAppendixs!=null){
				for (Appendix item : TaskDetail.tmpAppendixs) {
					Log.e(TAG, "add:"+item.getName());
					attachmentsUnit.showAttachToLayout(item,true,AttachmentsUnit.isPic(item.getName()));
				}
			}
			if (sendState == 1)
				titleStr = "转发新任务";
			else {
				titleStr = "修改任务";
				// Receiver ids and names are stored comma-joined and paired by position, e.g.
				// "12,34" with "A,B" gives (12,A) and (34,B). A single id is parsed directly, and
				// an empty string adds nothing.
				if (task.getTaskReceivers().contains(",")) {
					String[] re = task.getTaskReceivers().split(",");
					String[] reNames = task.getReceiverName().split(",");
					initREs();
					for (int i = 0; i < re.length; i++) {
						orgIds.add(Integer.parseInt(re[i]));
						orgNames.add(reNames[i]);
					}
				} else if (!task.getTaskReceivers().equals("")) {
					initREs();
					orgIds.add(Integer.parseInt(task.getTaskReceivers()));
					orgNames.add(task.getReceiverName());
				}
				if (task.getCCs().contains(",")) {
					String[] reC = task.getCCs().split(",");
					String[] reCNames = task.getcCReceiverNames().split(",");
					initCCs();
					for (int i = 0; i < reC.length; i++) {
						orgIdsCC.add(Integer.parseInt(reC[i]));
						orgNamesCC.add(reCNames[i]);
					}
				} else if (!task.getCCs().equals("")) {
					initCCs();
					orgIdsCC.add(Integer.parseInt(task.getCCs()));
					orgNamesCC.add(task.getcCReceiverNames());
				}
			}
			// Stored content is HTML, so it is converted to plain text, and the cursor is placed
			// at its end.
			contentText.setText(Html.fromHtml(task.getTaskContent()).toString());
			contentText.setSelection(contentText.getText().length());
			startTextView.setText(task.getTaskDetailStartDate());
			endTextView.setText(task.getTaskDetailEndDate());
			// The interval limit is derived from the loaded dates so later interval checks use
			// this task's span.
			replyScale = Date.getDateScale(startTextView.getText().toString(),
					endTextView.getText().toString());
			// Each feedback flag from the task checks its toggle and sets tag 1, the state send
			// compares against.
			if (task.getIsFeedbackPhotos() == 1) {
				phoButton.setChecked(true);
				phoButton.setTag(1);
			}
			if (task.getIsFeedbackCoordinates() == 1) {
				locButton.setChecked(true);
				locButton.setTag(1);
			}
			if (task.isFeedbackFertilizes()) {
				fertilizesButton.setChecked(true);
				fertilizesButton.setTag(1);
			}
			if (task.isFeedbackSprays()) {
				pesticidesButton.setChecked(true);
				pesticidesButton.setTag(1);
			}
			if (task.isFeedbackForage()) {
				forageButton.setChecked(true);
				forageButton.setTag(1);
			}
			if (task.isFeedbackVaccine()) {
				vaccineButton.setChecked(true);
				vaccineButton.setTag(1);
			}
			if (task.isWorkFarm()) {
				farmingButton.setChecked(true);
				farmingButton.setTag(1);
			}
			if (task.getIsCycleFeedback() == 1) {
				replyButton.setChecked(true);
				replyButton.setTag(1);
				// A cycle-feedback task restores its interval into the interval text.
				excTextView.setText(String.valueOf(task.getFeedbackInterval()));
			}
			checkDate();
		}
		else
			titleStr = "发新任务";
		titleTextView.setText(titleStr);
		super.setVal();
	}

	private void showError(String pErrorStr) {
		excErroeTextView.setText(pErrorStr);
		excErrorRow.setVisibility(View.VISIBLE);
	}

	private void showTimeError(String pErrorStr) {
		timeTextView.setText(pErrorStr);
		timeErrorRow.setVisibility(View.VISIBLE);
	}

	private boolean isNotInScale() {
		// Integer.parseInt throws on non-numeric text. Example: with replyScale 3, an interval of
		// 5 shows the error and returns true, while 2 hides the error row and returns false.
		if (Integer.parseInt(excTextView.getText().toString()) > replyScale) {
			showError("汇报时间的间隔不能超出任务日期长度");
			return true;
		} else {
			excErrorRow.setVisibility(View.GONE);
			// An interval of "0" that passes the scale test switches reply off and resets the text
			// to "2".
			if (excTextView.getText().toString().equals("0")){
				replyButton.setChecked(false);
				excTextView.setText("2");
			}
			return false;
		}
	}

	private boolean isNullTime() {
		// A zero interval is reported first, so isNotInScale only runs for non-zero values from
		// here.
		if (excTextView.getText().toString().equals("0")) {
			showError(timeNullStr);
			return true;
		} else
			return isNotInScale();
	}

	@Override
	protected void valFinish(String res, boolean isShow, int flag) {
		// The flag is the id of the view the picker was opened for, and selects which text
		// receives the value.
		if (flag == R.id.TextViewStart)
			startTextView.setText(res);
		else if (flag == R.id.TextViewEnd)
			endTextView.setText(res);
		else if (flag == R.id.TextViewTime) {
			excTextView.setText(res);
			// 判断时间不能为0
			isNullTime();
		}
		// Dates are checked and replyScale recomputed after any pick, so a shorter date span
		// re-flags an interval that is now too long. The interval is only rechecked while reply is
		// on (tag 1).
		checkDate();
		replyScale = Date.getDateScale(startTextView.getText().toString(),
				endTextView.getText().toString());
		// 判断汇报间隔是否超出任务日期长度
		if (Convertor.tryInt(replyButton.getTag()) == 1)
			isNotInScale();
	}

	private void checkDate() {
		String sStr = startTextView.getText().toString();
		String eStr = endTextView.getText().toString();
		// The start-after-end test runs first. The start-not-before-today test runs only if that
		// passed and the screen is not editing (sendState 2), so an edited task may keep its
		// original start.
		if (Date.isDateAfter(sStr, eStr))
			showTimeError("开始时间不能大于结束时间");
		else
			timeErrorRow.setVisibility(View.GONE);
		if (timeErrorRow.getVisibility() == View.GONE && sendState != 2) {
			String nowDate = Date.getDate();
			if (Date.isDateAfter(nowDate, sStr))
				showTimeError("开始时间不能低于当前时间");
			else
				timeErrorRow.setVisibility(View.GONE);
		}
	}
	
	private boolean allowSubmit(){
		// Checks run in order and the first failure shows a toast and returns false. CC recipients
		// alone do not count as receivers, and the error rows' visibility stands for failed
		// interval and date validation.
		boolean result=false;
		if (orgIds.size() == 0 && friendsIds.size() == 0)
			showToast(mResources.getString(R.string.eRec));
		else if (contentText.getText().toString().trim().equals(""))
			showToast("请输入" + mResources.getString(R.string.taskNewContent));
		else if (endTextView.getText().toString().equals(""))
			showToast("请选择结束时间");
		else if (excErrorRow.getVisibility() == View.VISIBLE)
			showToast("请重新选择汇报时间");
		else if (timeErrorRow.getVisibility() == View.VISIBLE)
			showToast("请重新选择开始时间");
		else
			result=true;
		return result;
	}
	
	@Override
	protected void send() {
		if(allowSubmit()){
			JSONArray arrayRE = new JSONArray();
			JSONObject obj = new JSONObject();
			JSONArray arrayCC = new JSONArray();
			try {
				urlString="http://203.0.113.10:8003/UserTaskSendService.svc/CreateTask";
				// Org and friend ids go into one receiver array, and the CC ones into a second
				// array.
				for (int orgId : orgIds)
					arrayRE.put(orgId);
				for (int orgIdC : orgIdsCC)
					arrayCC.put(orgIdC);
				for (int friendID : friendsIds)
					arrayRE.put(friendID);
				for (int friendID : friendsIdsCC)
					arrayCC.put(friendID);
				boolean isOk = true;
				ArrayList<Appendix> attchList=new ArrayList<>();
				// Editing: the arrays are rendered without brackets so they match the stored
				// comma-joined form, e.g. [12,34] becomes "12,34". If every field and the
				// attachment set are unchanged, a dialog is shown and nothing is sent.
				if (sendState == 2) {
					urlString="http://203.0.113.10:8003/UserTaskSendService.svc/UpdateTask";
					String Restr = arrayRE.toString();
					Restr = Restr.substring(1, Restr.length() - 1);
					String CCstr = arrayCC.toString();
					CCstr = CCstr.substring(1, CCstr.length() - 1);
					if (task.getTaskReceivers().equals(Restr) && 
							task.getCCs().equals(CCstr) && 
							task.getTaskContent().equals(contentText.getText().toString()) && 
							task.getTaskDetailStartDate().equals(startTextView.getText().toString()) && 
							task.getTaskDetailEndDate().equals(endTextView.getText().toString()) && 
							task.getIsFeedbackPhotos() == Convertor.tryInt(phoButton.getTag()) && 
							task.getIsFeedbackCoordinates() == Convertor.tryInt(locButton.getTag()) && 
							task.isFeedbackFertilizes() == (Convertor.tryInt(fertilizesButton.getTag()) == 1) && 
							task.isFeedbackSprays() == (Convertor.tryInt(pesticidesButton.getTag()) == 1) && 
							task.isFeedbackForage() == (Convertor.tryInt(forageButton.getTag()) == 1) && 
							task.isFeedbackVaccine() == (Convertor.tryInt(vaccineButton.getTag()) == 1) && 
							task.isWorkFarm() == (Convertor.tryInt(farmingButton.getTag()) == 1) && 
							task.getIsCycleFeedback() == Convertor.tryInt(replyButton.getTag()) && 
							task.getFeedbackInterval() == Convertor.tryInt(excTextView.getText()) && 
							isAttachmentOk(attachmentsUnit)
							) {
						showMyDialog("您没有修改任务内容");
						isOk = false;
					}
					else{
						isOk=true;
						obj.put("TaskContent", contentText.getText().toString());
						obj.put("TaskType", 0);
						obj.put("TaskID", task.getTaskID());
						// The original attachment list is kept so it can be put back onto the task
						// after updateTask overwrites the other fields.
						attchList=task.getAppendixs();
					}
				} else {
					isOk=true;
					urlString="http://203.0.113.10:8003/UserTaskSendService.svc/CreateTask";
					// New or forwarded tasks wrap the content in a one-element TaskContents array
					// instead of a single TaskContent field.
					JSONArray contentArray = new JSONArray();
					JSONObject contentObject = new JSONObject();
					contentObject.put("TaskContent", contentText.getText().toString());
					contentArray.put(contentObject);
					obj.put("TaskContents", contentArray);
				}
				
				// Called whether or not isOk is set, with the send state and the flag.
				attachmentsUnit.setAttachArray(obj,sendState,isOk,80);
				if (isOk) {
					obj.put("TaskStartDate", startTextView.getText()
							.toString());
					obj.put("TaskEndDate", endTextView.getText().toString());
					// The cycle-task fields and word feedback are always sent as 0. The feedback
					// interval is sent as text even when cycle feedback is off.
					obj.put("IsCycleTask", 0);
					obj.put("TaskInterval", 0);
					obj.put("IsCycleFeedback",
							Convertor.tryInt(replyButton.getTag()));
					obj.put("FeedbackInterval", excTextView.getText()
							.toString());
					obj.put("IsFeedbackWords", 0);
					obj.put("IsFeedbackPhotos",
							Convertor.tryInt(phoButton.getTag()));
					obj.put("IsFeedbackCoordinates",
							Convertor.tryInt(locButton.getTag()));
					obj.put("IsFeedbackFertilizes",
							Convertor.tryInt(fertilizesButton.getTag()));
					obj.put("IsFeedbackSprays",
							Convertor.tryInt(pesticidesButton.getTag()));
					obj.put("IsFeedbackForage",
							Convertor.tryInt(forageButton.getTag()));
					obj.put("IsFeedbackVaccine",
							Convertor.tryInt(vaccineButton.getTag()));
					obj.put("IsWorkFarm",
							Convertor.tryInt(farmingButton.getTag()));
					obj.put("SenderID", User.UserID);
					obj.put("SenderType", 0);
					obj.put("TaskReceivers", arrayRE);
					obj.put("TaskReceiverType", 1);
					obj.put("Status", 1);
					obj.put("TaskCCReceivers", arrayCC);
					obj.put("TaskCCReceiverType", 1);
					obj.put("TaskType", 0);
					// On edit, the local task is updated before the request so subFinish can
					// return it to the caller.
					if (sendState == 2) {
						updateTask();
						task.setAppendixs(attchList);
					}
				
					String urlParam = SocketCon.formatStr(obj);
					// Posts the form-encoded JSON under request code 8; the reply arrives in
					// stateFinish.
					sendDataOp(urlString,urlParam,8);
				}
			} catch (JSONException e) {
				// A JSON error is only logged and no request is made.
				Log.e(TAG, e.getLocalizedMessage(),e);
			}
		}
	}
	/**
	 * 附件是否未更改：数量相同，且每个附件与原附件都一致
	 */
	boolean isAttachmentOk(AttachmentsUnit attachmentsUnit){
		boolean isOk=true;
		// Returns true only when the counts match and every current attachment equals some
		// original by AttachmentsUnit.isSame. Example: originals {a,b} and current {a,c} have
		// equal counts, but c is not found, so the result is false.
		if(attachmentsUnit.getAttach().size()==TaskDetail.tmpAppendixs.size()){
			for (Appendix item : attachmentsUnit.getAttach()) {
				boolean found=false;
				for (Appendix oldItem : TaskDetail.tmpAppendixs) {
					if(AttachmentsUnit.isSame(oldItem, item)){
						found=true;
						break;
					}
				}
				if(!found)
					return false;
			}
		}else
			isOk=false;
		return isOk;
	}
	private void updateTask() {
		// Receiver ids and names are rebuilt from the org and friend lists, and the receiver count
		// is the sum of both sizes.
		task.setTaskReceivers(toString(orgIds, friendsIds));
		task.setReceiverName(toString(orgNames, friendsNames));
		task.setReceiverCount(orgIds.size() + friendsIds.size());
		task.setCCs(toString(orgIdsCC, friendsIdsCC));
		task.setCCNames(toString(orgNamesCC, friendsNamesCC));
		task.setTaskContent(contentText.getText().toString());
		// The task-level and detail-level start and end dates both take the same form values.
		task.setTaskStartDate(startTextView.getText().toString());
		task.setTaskEndDate(endTextView.getText().toString());
		task.setTaskDetailStartDate(startTextView.getText().toString());
		task.setTaskDetailEndDate(endTextView.getText().toString());
		task.setIsFeedbackPhotos(Convertor.tryInt(phoButton.getTag()));
		task.setIsFeedbackCoordinates(Convertor.tryInt(locButton.getTag()));
		task.setFeedbackFertilizes(Convertor.tryInt(fertilizesButton.getTag()) == 1);
		task.setFeedbackSprays(Convertor.tryInt(pesticidesButton.getTag()) == 1);
		task.setFeedbackForage(Convertor.tryInt(forageButton.getTag()) == 1);
		task.setFeedbackVaccine(Convertor.tryInt(vaccineButton.getTag()) == 1);
		task.setIsWorkFarm(Convertor.tryInt(farmingButton.getTag()) == 1);
		task.setIsCycleFeedback(Convertor.tryInt(replyButton.getTag()));
		task.setFeedbackInterval(Convertor.tryInt(excTextView.getText()));
	}

	@Deprecated
	private static String getOrgStr(String pStr) {
		// Drops the last character when the string contains a comma, otherwise returns "", e.g.
		// "1,2," becomes "1,2".
		return pStr.contains(",") ? pStr.substring(0, pStr.length() - 1) : "";
	}
	
	@Deprecated
	private static String getLoopStrByString(ArrayList<String> pArrayList) {
		// Joins items with a trailing comma and trims it through getOrgStr, e.g. ["a","b"] gives
		// "a,b"; an empty list gives "".
		String orgStr = "";
		if (pArrayList.size() > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			for (String str : pArrayList)
				stringBuilder.append(str + ",");
			String str = stringBuilder.toString();
			orgStr = getOrgStr(str);
		}
		return orgStr;
	}
	
	@Deprecated
	private static String getLoopStrByInt(ArrayList<Integer> pArrayList) {
		// Same join for integers, e.g. [3,5] gives "3,5".
		String orgStr = "";
		if (pArrayList.size() > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			for (int i : pArrayList)
				stringBuilder.append(i + ",");
			String str = stringBuilder.toString();
			orgStr = getOrgStr(str);
		}
		return orgStr;
	}
	@Override
	protected void stateFinish(JSONObject jsonObject) {
		super.stateFinish(jsonObject);
		// optInt yields 0 when "taskId" is absent, so only a positive id counts as saved;
		// otherwise StatusText (or the default text) is shown.
		if(jsonObject.optInt("taskId")>0){
			try {
				// The shared list takes the current attachments, and deleteAttachOp then removes
				// those marked for deletion.
				TaskDetail.tmpAppendixs=attachmentsUnit.getAttach();
				deleteAttachOp();
				int taskId=jsonObject.getInt("taskId");
				// Remaining attachments are uploaded with the task and user ids under request code
				// 17; with none, the screen finishes at once.
				if(attachmentsUnit.getAttach().size()>0){
					urlString="http://203.0.113.10:8003/UserTaskSendService.svc/CreateAttachmentsTask";
					urlHashMap.put("TaskID", taskId);
					urlHashMap.put("UserID", User.UserID);
					attachmentsUnit.setTaskAttachArray(urlHashMap, sendState);
					subData(urlString, urlHashMap, 17);
				}
				else 
					subFinish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else
			showToast(jsonObject.optString("StatusText", "失败"));
	}
	void deleteAttachOp(){
		int tmpIndex=0;
		ArrayList<Integer> deleteIndexs=new ArrayList<>();
		for (Appendix dItem : attachmentsUnit.getDeleteAppendixs()) {
			tmpIndex=0;
			// Records every index in tmpAppendixs that matches a deleted attachment; tmpIndex
			// follows i.
			for(int i=tmpIndex;i<TaskDetail.tmpAppendixs.size();i++){
				if(AttachmentsUnit.isSame(dItem, TaskDetail.tmpAppendixs.get(i))){
					deleteIndexs.add((tmpIndex));
				}
				tmpIndex++;
			}
		}
		// Indexes are removed from highest to lowest so earlier removals do not shift later ones,
		// e.g. [1,3] removes 3 and then 1.
		Collections.sort(deleteIndexs, Collections.reverseOrder());
		for (Integer deletI : deleteIndexs) {
			// intValue() selects remove by index instead of remove by object.
			TaskDetail.tmpAppendixs.remove(deletI.intValue());
		}
	}
	@Override
	protected void attachStateFinish(JSONObject jsonObject) {
		super.attachStateFinish(jsonObject);
		try {
			String res;
			// On success the screen finishes; on failure the server's StatusText is shown, and a
			// missing key throws and is only printed.
			if(isSubOk(jsonObject)){
				res="附件上传成功";
				subFinish();
			}
			else 
				res=jsonObject.getString("StatusText");
			showToast(res);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	void subFinish(){
		// Flags the task list to refresh. An edit also returns the updated task to the caller with
		// result code 3 before attachment data is cleared and the screen closes.
		TaskAct.IS_REFLASH = true;
		if (sendState == 2) {
			Intent intent = new Intent(this, TaskSendDetailAct.class);
			intent.putExtra("Task", task);
			setResult(3, intent);
		}
		attachmentsUnit.clearData();
		finish();
	}
	@Override
	protected boolean reIsNull() {
		boolean isNull = false;
		// Only org and friend receivers count, so a task with only CC recipients is treated as
		// empty.
		if (orgIds.size() < 1 && friendsIds.size() < 1)
			isNull = true;
		return isNull;
	}
	public void Time(View v) {
		// Click handlers named in the layout open value wheels. The picked value comes back
		// through valFinish, which matches the flag against these view ids.
		showValWheelForDays(excTextView.getText().toString(),
				mResources.getString(R.string.taskTime), excTextView);
	}
	public void StartTime(View v) {
		showValWheelForWebCamera(startTextView.getText().toString(),
				mResources.getString(R.string.startTime), startTextView);
	}

	public void EndTime(View v) {
		showValWheelForWebCamera(endTextView.getText().toString(),
				mResources.getString(R.string.endTime), endTextView);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int i = v.getId();
		// Clicking the interval text opens the day wheel, passing the clicked view.
		if (i == R.id.TextViewTime) {
			showValWheelForDays(excTextView.getText().toString(),
					mResources.getString(R.string.taskTime), v);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each toggle mirrors its state into its tag (1 or 0), which send and updateTask read, and
		// sets its label to need or needNo.
		int i = buttonView.getId();
		if (i == R.id.toggleButtonReply) {
			if (isChecked) {
				replyButton.setTag(1);
				replyTextView.setText(R.string.need);
				timeRow.setVisibility(View.VISIBLE);
				replyRow.setBackgroundResource(R.drawable.bg_optionlist_mid_normal);
				// Turning reply on shows the interval row and checks the current interval against
				// the date span.
				isNotInScale();
			} else {
				replyButton.setTag(0);
				replyTextView.setText(R.string.needNo);
				timeRow.setVisibility(View.GONE);
				replyRow.setBackgroundResource(R.drawable.bg_optionlist_bottom_normal);
				replyRow.setFocusable(true);
				// Turning reply off also hides any interval error, so allowSubmit cannot be
				// blocked by it.
				excErrorRow.setVisibility(View.GONE);
			}
		} else if (i == R.id.toggleButtonPho) {
			if (isChecked) {
				phoButton.setTag(1);
				phoTextView.setText(R.string.need);
			} else {
				phoButton.setTag(0);
				phoTextView.setText(R.string.needNo);
			}
		} else if (i == R.id.toggleButtonLocation) {
			if (isChecked) {
				locButton.setTag(1);
				locTextView.setText(R.string.need);
			} else {
				locButton.setTag(0);
				locTextView.setText(R.string.needNo);
			}
		} else if (i == R.id.toggleButtonFarming) {
			if (isChecked) {
				farmingButton.setTag(1);
				farmingTextView.setText(R.string.need);
			} else {
				farmingButton.setTag(0);
				farmingTextView.setText(R.string.needNo);
			}
		} else if (i == R.id.toggleButtonFertilizes) {
			if (isChecked) {
				fertilizesButton.setTag(1);
				fertilizesTextView.setText(R.string.need);
			} else {
				fertilizesButton.setTag(0);
				fertilizesTextView.setText(R.string.needNo);
			}
		} else if (i == R.id.toggleButtonPesticides) {
			if (isChecked) {
				pesticidesButton.setTag(1);
				pesticidesTextView.setText(R.string.need);
			} else {
				pesticidesButton.setTag(0);
				pesticidesTextView.setText(R.string.needNo);
			}
		} else if (i == R.id.toggleButtonForage) {
			if (isChecked) {
				forageButton.setTag(1);
				forageTextView.setText(R.string.need);
			} else {
				forageButton.setTag(0);
				forageTextView.setText(R.string.needNo);
			}
		} else if (i == R.id.toggleButtonVaccine) {
			if (isChecked) {
				vaccineButton.setTag(1);
				vaccineTextView.setText(R.string.need);
			} else {
				vaccineButton.setTag(0);
				vaccineTextView.setText(R.string.needNo);
			}
		}
	}

	public void Attachments(View v){
		// Opens the attachment chooser; picked files come back through onActivityResult.
		attachmentsUnit.showAttachments(v);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are also handed to the attachment unit so attachments picked in other activities
		// are added.
		attachmentsUnit.resultOpMore(requestCode, resultCode, data);
	}
	private void noReply() {
		// Resets the reply option to off, matching the unchecked branch of onCheckedChanged.
		replyButton.setTag(0);
		replyTextView.setText(mResources.getString(R.string.needNo));
		timeRow.setVisibility(View.GONE);
		replyRow.setBackgroundResource(R.drawable.bg_optionlist_bottom_normal);
		replyRow.setFocusable(true);
		excErrorRow.setVisibility(View.GONE);
	}
}
