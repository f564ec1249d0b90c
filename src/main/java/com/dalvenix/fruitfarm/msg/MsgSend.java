/*
 * Shows one message the user sent: unread count, read percentage, send time, content, and the list
 * of recipients fetched from the server. setVal fills the header from the inherited message and
 * then calls getData, which posts the message's SendID. The reply reaches otherStateFinish, which
 * clears the recipient views and parses each receiver through setData into the static messages
 * list. That static list is how recipients reach MsgSendDetail, opened by tapping the count area,
 * which reads MsgSend.messages directly instead of getting it in the Intent. Long-pressing the
 * content reads it aloud, and Back stops speech.
 */
package com.dalvenix.fruitfarm.msg;

import Static.Message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.ifly.TTS;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.Date;
import unit.Trans;

/**
 * 
 *	我发送的消息详情
 */
public class MsgSend extends MsgDetail1 implements
View.OnClickListener{

	ProgressBar readProgressBar;
	TextView unReadTextView, readTextView, dateTextView, contentTextView;	//未读数 已读百分比显示,发送时间,消息内容
	String title = "";
	/**
	 * Static so MsgSendDetail can read the recipients after showCount. It is replaced at the start
	 * of each request and each response, so it never carries another message's list.
	 */
	public static ArrayList<Message> messages;
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.msg_send);
		unReadTextView = (TextView) findViewById(R.id.textViewUnRead);
		readProgressBar = (ProgressBar) findViewById(R.id.progressRead);
		readTextView = (TextView) findViewById(R.id.textViewRead);
		dateTextView = (TextView) findViewById(R.id.textViewDate);
		contentTextView = (TextView) findViewById(R.id.textViewContent);
		LinearLayout countLinearLayout = (LinearLayout) findViewById(R.id.LinearLayoutCount);
		// Tapping the count block reaches showCount through onClick.
		countLinearLayout.setOnClickListener(this);
	}
	
	@Override
	protected void setVal() {
		super.setVal();
		if (null != message) {
			unReadTextView.setText(String.valueOf(message.getUnReadCount()));
			readProgressBar.setProgress(message.getReadRadio());
			// The percentage text is read back from the bar, so it shows the value the bar
			// actually holds after clamping to its range.
			readTextView.setText(readProgressBar.getProgress() + "%");
			dateTextView.setText(message.getSendTime());
			contentTextView.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					// The tag is a state flag. "0" means no reading has started, so the full text
					// is spoken and the tag becomes 1. Any later long press calls speakBuffered
					// instead.
					if (contentTextView.getTag().toString().equals("0")) {
						TTS.speak(mContext, contentTextView.getText().toString());
						contentTextView.setTag(1);
					} else {
						TTS.speakBuffered(mContext);
					}
					return false;
				}
			});
			// Must be set before any long press, since the listener calls toString on the tag.
			contentTextView.setTag(0);	//点1次是朗读
			// Server content marks breaks with <br/>; each one becomes a blank line.
			String contentStr = message.getContent().replace("<br/>", "\n\n");
			contentTextView.setText(contentStr);
			
			//标题显示收件人
			String[] orgNames = message.getRecieveOrgName().split(",");
			if (orgNames.length > 1) {
				title = orgNames[0] + "等" + "\t[" + message.getTotalCount() + "]";
			} else {
				title = message.getRecieveOrgName();
			}
			titleTextView.setText(title);
		}
		
		// getData reads message.getSendID(), so it depends on message having been set.
		getData();
	}
	
	
	@Override
	protected void getData() {	//请求数据
		messages = new ArrayList<Message>();	//回复前查看收件人时为空，不是上一条消息的
		urlString = "http://203.0.113.10:8003/UserMessageService.svc/GetOutMessageReceivers";	//收件人列表api
		urlHashMap.put("SendID", message.getSendID());	//发送id加入参数列表
		getOtherData(urlString, urlHashMap);
	}
	
	/**
	 * 	设置消息数据
	 * @param pList
	 * @return
	 * @throws JSONException
	 */
	private ArrayList<Message> setData(JSONArray pList) throws JSONException {
		// Each receiver row becomes a Message with name, read status and nickname, plus a one-item
		// contact-info list holding the row's full details. Rows after the first get a TextView
		// inserted into mContainerView at index i-1, so with 3 receivers the second and third land
		// at indices 0 and 1. The first receiver goes to reFirstTextView after the loop.
		ArrayList<Message> tmpArrayList = new ArrayList<Message>();
		for (int i = 0; i < pList.length(); i++) {	//获取数组每一项
			Message message = new Message();
			JSONObject jsonObj = (JSONObject) pList.opt(i);
			message.setRecieveOrgName(jsonObj.getString("ReceiverOrgName"));	//名字
			message.setReadStatus(jsonObj.getInt("ReadStatus"));	//读取状态
			if (i > 0) {
				TextView tmpTextView = new TextView(mContext);	//其余收件人
				tmpTextView.setLayoutParams(Trans.getViewWrapParams());
				initReText(false, tmpTextView, message, false);
				mContainerView.addView(tmpTextView, i - 1);
			}
			message.setNickName(jsonObj.getString("NickName"));	//昵称
			Message tmpMessage = new Message();
			ArrayList<Message> infoMessages = new ArrayList<Message>();	//下拉消息
			tmpMessage.setMessageID(jsonObj.getInt("MessageID"));
			tmpMessage.setMobile(jsonObj.getString("Mobile"));
			tmpMessage.setContactName(jsonObj.getString("ReceiverOrgName"));
			
			tmpMessage.setReadStatus(jsonObj.getInt("ReadStatus"));
			if (!jsonObj.isNull("NickName")) {
				tmpMessage.setNickName(jsonObj.getString("NickName"));
			}
			
			tmpMessage.setUserMobile(jsonObj.getString("UserMobile"));
			tmpMessage.setSendID(jsonObj.getInt("SendID"));
			tmpMessage.setTypeID(jsonObj.getInt("TypeID"));
			tmpMessage.setTitle(jsonObj.getString("Title"));
			tmpMessage.setContent(jsonObj.getString("Content"));
			tmpMessage.setReadTime(Date.getDateTimeFormatMillis(jsonObj.getString("ReadTime")));
			infoMessages.add(tmpMessage);
			message.setContactInfo(infoMessages);
			tmpArrayList.add(message);
		}

		if (!tmpArrayList.isEmpty()) {
			initReText(false, reFirstTextView, tmpArrayList.get(0), false);
		}
		// With more than one receiver the expand arrow appears and reMoreOp sets up expansion;
		// with one or none, the receiver row is disabled.
		if (tmpArrayList.size() > 1) {
			moreImageView.setVisibility(View.VISIBLE);
			reMoreOp();
		} else {
			recieverLayout.setEnabled(false);
		}

		return tmpArrayList;
	}
	
	@Override
	protected void otherStateFinish(JSONObject jsonObject) {
		super.otherStateFinish(jsonObject);
		try {
			messages = new ArrayList<Message>();
			// Cleared first because setData inserts views at fixed indexes counted from an empty
			// container.
			if (mContainerView.getChildCount() > 0) {
				mContainerView.removeAllViews();	//清除布局中的所有View。
			}
			
			JSONArray jsonArray = jsonObject.getJSONArray("Items");
			// addAll runs only after setData returns, so a parse error leaves messages empty,
			// although views added before the error stay.
			messages.addAll(setData(jsonArray)) ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void UnLine() {
		
	}
	
	public void showCount() {
		Intent intent = new Intent(mContext, MsgSendDetail.class);	//跳转到消息发送详情
		intent.putExtra("Message", message);
		intent.putExtra("RecieveOrgName", title);	//如果有多个，就加上"等"
		startActivity(intent);
		enter();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.LinearLayoutCount) {
			showCount();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the inherited back handling, so a reading started by long press does not
		// continue after leaving.
		TTS.stopSpeak(mContext);
	}
	
	
}
