/*
 * Screen for sending a written response to a task (reply, reject, stop all, stop one person) or
 * for posting a comment on a message. initView reads the mode from the "result_type" extra, sets
 * the matching boolean flag and builds the title and hint. Send checks the input with isSub, fills
 * urlHashMap and urlString for that mode, and hands them to subOtherState. When the server reports
 * success, otherStateFinish raises refresh flags on other screens, returns result code 1 and
 * closes. Voice input needs the record-audio permission, which is asked for on first use.
 */
package com.dalvenix.fruitfarm.task;

import Static.Message;
import Static.User;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.msg.MsgDetail;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unit.KedaUnit;
import unit.attach.AttachmentsUnit;

/**
 * 批复，任务
 * 
 *
 */
public class TaskReply extends MainAct {
	/**
	 * 批复
	 */
	public static final int REPLY = 0;
	/**
	 * 驳回
	 */
	public static final int REJECT = 2;
	/**
	 * 全部终止
	 */
	public static final int STOP_ALL = 1;
	/**
	 * 终止个人
	 */
	public static final int STOP_ONE = 3;
	/**
	 * 消息评论
	 */
	public static final int MSG_TALK = 4;
	/**
	 * 录音权限请求码
	 */
	private static final int requestPermissionCode = 100;
	
	/**
	 * 评论内容
	 */
	EditText contentText;
	
	/**
	 * The mode taken from the intent, one of REPLY, STOP_ALL, REJECT, STOP_ONE or MSG_TALK.
	 */
	int state;
	/**
	 * 批复任务ID
	 */
	int taskId;
	/**
	 * 批复的个人ID
	 */
	int taskRecordId;
	/**
	 * 任务个人的任务ID
	 */
	int taskExceId;
	/**0批复状态,2驳回状态,3终止个人，1终止全部,4评论
	 */
	boolean isReply,isReject,isStopAll,isStopOne,isMsgTalk;
	/**是否为新评论*/
	boolean isNew;
	LinearLayout apppendix;
	AttachmentsUnit attachmentsUnit;
	KedaUnit kedaUnit;
	
	/**未输入信息提示语*/
	String hintStr;
	
	/**Msg*/
	Message message;
	/**被回复的评论*/
	Message noticeMessage;
	

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.task_reply);
		// If the extra is missing the screen runs in REPLY mode. A value that matches no case
		// below leaves every flag false, so Send and otherStateFinish both end up in their last
		// else branch.
		state = mIntent.getIntExtra("result_type", REPLY);
		taskId = mIntent.getIntExtra("TaskID", 0);
		taskExceId = mIntent.getIntExtra("TaskExecID", 0);
		contentText = (EditText) findViewById(R.id.editTextContent);
		TextView sendTextView = (TextView) findViewById(R.id.textViewSend);
		attachmentsUnit = new AttachmentsUnit(this);
		attachmentsUnit.initAttachViews(this);
		apppendix = (LinearLayout) findViewById(R.id.apppendix);
		kedaUnit = new KedaUnit(mContext,contentText);
		String title = "";
		sendTextView.setText("提交");
		switch (state) {
		case REPLY:
			// Only REPLY mode reads a task record ID; the other task modes send taskExceId or only
			// taskId.
			taskRecordId = mIntent.getIntExtra("TaskRecordID", 0);
			title = "批复";
			isReply = true;
			break;
		case STOP_ALL:
			title = mResources.getString(R.string.taskStopAll);
			isStopAll = true;
			break;
		case REJECT:
			title = "驳回";
			isReject = true;
			break;
		case STOP_ONE:
			title = mResources.getString(R.string.taskStop);
			isStopOne = true;
			break;
		case MSG_TALK:
			message = (Message) mIntent.getSerializableExtra("Message");
			isMsgTalk = true;
			// True means a new top-level comment. False means a reply, and then the
			// "CommentContent" extra must hold the comment being answered, because its sender name
			// is read at once.
			isNew = mIntent.getBooleanExtra("TypeID", false);
			if(isNew){
				title = "新评论";
			}
			else{
				noticeMessage = (Message)mIntent.getSerializableExtra("CommentContent");
				title = "回复"+noticeMessage.getSenderName();
			}
			// Only the comment mode shows the attachment area, so only comments can carry
			// attachments.
			apppendix.setVisibility(View.VISIBLE);
			break;
		}
		// The warning text puts a fixed prefix and suffix around the title; isSub shows it when
		// the content is blank.
		hintStr = "请输入"+title+"内容";
		contentText.setHint(title+"内容");
		setTitle(title);
	}
	
	/**
	 * 语音
	 * @param v
	 */
	public void Voice(View v){
		// Without the permission the system request goes out, and recording starts later in
		// onRequestPermissionsResult; with it, recording starts at once.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},requestPermissionCode);
		}else{
			kedaUnit.voice();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {//有权限
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Recording starts only if this request's first result is a grant. A denial or an empty
		// result does nothing.
		if (requestCode == requestPermissionCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			kedaUnit.voice();
		}
	}
	
	boolean isSub(){
		// Trimming means text made only of spaces counts as empty.
		boolean contentIsNull = contentText.getText().toString().trim().length() == 0 ? true : false;
		boolean isOk = true;
		if(isMsgTalk){
			// A comment may have empty text as long as it has at least one attachment; the other
			// modes always need text.
			if(contentIsNull &&  attachmentsUnit.getAttach().size() == 0){
				isOk = false;
				showToast("评论内容不能为空");
			}
		}
		else{
			if (contentIsNull) {
				isOk = false;
				showToast(hintStr);
			}
		}
		return isOk;
	}
	
	public void Send(View v){
		boolean sub = isSub();
		try {
			if(sub){
				urlHashMap.put("UserID", User.UserID);
				if(isMsgTalk){
					urlString = "http://203.0.113.1:8003/UserMessageService.svc/AddComment";
					urlHashMap.put("NoticeID", message.getSendID());
					urlHashMap.put("SenderID", message.getSenderID());
					// A new comment has level 1. A reply gets its parent's level plus one, so
					// replying to a level-2 comment sends 3.
					int tmpLevel = 1;
					if(!isNew){
						String tmpTreeCode = noticeMessage.getTreeCode();
						// The reply's tree code is the parent's tree code with the parent comment
						// ID appended. A dot goes between them only when the parent is not a
						// first-level comment, so tree code "5" and ID 9 give "5.9".
						if(!Message.isFirstParComment(noticeMessage)){
							tmpTreeCode += "."; 
						}
						tmpTreeCode += noticeMessage.getNoticeCommentID();
						urlHashMap.put("BackCommentUserid",noticeMessage.getSenderID());
						urlHashMap.put("TreeCode", tmpTreeCode);
						urlHashMap.put("ParentID",noticeMessage.getNoticeCommentID());
						tmpLevel += noticeMessage.getLevel();
					}
					
					urlHashMap.put("Level", tmpLevel);
					urlHashMap.put("CommentContent", contentText.getText().toString());
					urlHashMap.put("MessageReceivers", message.getReceiverIds());
					// Attachment data is added to the same map just before it is sent.
					attachmentsUnit.setNoticeAttachArray(urlHashMap);
				}else{
					urlHashMap.put("TaskID", taskId);
					urlHashMap.put("FeedbackInfo", contentText.getText().toString());
					if (isReply) {
						urlString = "http://203.0.113.1:8003/UserTaskRecordService.svc/ReplyFeedback";
						urlHashMap.put("TaskRecordID", taskRecordId);
						urlHashMap.put("TaskExecID", taskExceId);
					}else{
						// Stopping all work sends only UserID, TaskID and FeedbackInfo; stopping
						// one person and rejecting also send the execution ID.
						if(isStopAll){
							urlString = "http://203.0.113.1:8003/UserTaskRecordService.svc/StopTask";
						}else if (isStopOne) {
							urlString = "http://203.0.113.1:8003/UserTaskRecordService.svc/StopExecTask";
							urlHashMap.put("TaskExecID", taskExceId);
						}else{
							urlString = "http://203.0.113.1:8003/UserTaskRecordService.svc/RejectExecTask";
							urlHashMap.put("TaskExecID", taskExceId);
						}
					}
				}
				Log.e(TAG, urlString);
				Log.e(TAG, urlHashMap.toString());
				subOtherState(urlString, urlHashMap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the given map in place and returns it: type 0 adds a blank MessageID, the send ID and
	 * the receiver organisation list, and any other type adds only the send ID.
	 */
	HashMap<String, Object> getUrlMap(int type,HashMap<String, Object> urlHashMap) {
		if(type == 0){
			urlHashMap.put("MessageID", "");
			urlHashMap.put("SendID", message.getSendID());
			urlHashMap.put("RecieveOrgList", message.getRecieverOrgID());
		}else{
			urlHashMap.put("SendID", message.getSendID());
		}
		return urlHashMap;
	}
	
	@Override
	protected void otherStateFinish(JSONObject jsonObject) {
		super.otherStateFinish(jsonObject);
		Intent intent = new Intent();
		// If the server does not report success, the screen stays open.
		if(isSubSuccss(jsonObject)){
			if(isMsgTalk){
				intent.setClass(mContext, MsgDetail.class);
				MainMenuAct.isReflashMsg = true;
			}
			else if (isReply) {//批复
				TaskSendReport.isReflash = true;
				intent.setClass(mContext, TaskSendReport.class);
				// "result_type_1" is true only for a rejection; a reply or a one-person stop sends
				// false.
				intent.putExtra("result_type_1", false);
			}else{
				if(isStopAll){
					intent.setClass(mContext, TaskSendDetailAct.class);
					TaskAct.IS_REFLASH=true;
				}else if (isStopOne) {
					intent.setClass(mContext, TaskSendReport.class);
					intent.putExtra("result_type_1", false);
					TaskSendDetailAct.isRefrashByReject = true;
				}else{//驳回
					intent.setClass(mContext, TaskSendReport.class);
					intent.putExtra("result_type_1", true);
					TaskSendDetailAct.isRefrashByReject = true;
				}
			}
			intent.putExtra("result_type",true);
			// The result intent goes back to the caller with code 1, and the class set on it
			// travels with it.
			setResult(1,intent);
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from screens opened by the attachment views go to attachmentsUnit so it can
		// record the chosen attachments.
		attachmentsUnit.resultOpMore(requestCode, resultCode, data);
	}
	
	
	@Override
	protected void UnLine() {
		
	}
}
