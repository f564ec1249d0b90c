/*
 * Shows read statistics for a sent message and an expandable list of its recipients. The Message
 * and title arrive in the Intent from MsgSend.showCount, but the recipient list is read from the
 * static MsgSend.messages, so this screen relies on MsgSend having loaded it. initView fills the
 * counters and then calls initMsg, which must run before setView because setView uses the list
 * view that initMsg finds. setView then attaches a MessageAdapter and keeps at most one group
 * expanded.
 */
package com.dalvenix.fruitfarm.msg;

import Static.Message;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

/**
 * 消息发送详情
 */
public class MsgSendDetail extends MainAct implements View.OnClickListener{

	private ExpandableListView msgView;
	private MessageAdapter adapter;
	Message tmpMessage;
	int sendId;
	ArrayList<Message> messages;
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.msg_send_detail);
		tmpMessage = (Message) mIntent.getSerializableExtra("Message");
		String title = mIntent.getStringExtra("RecieveOrgName");
		TextView unReadTextView = (TextView) findViewById(R.id.textViewUnRead);
		unReadTextView.setText(String.valueOf(tmpMessage.getUnReadCount()));
		ProgressBar readProgressBar = (ProgressBar) findViewById(R.id.progressBarRead);
		readProgressBar.setProgress(tmpMessage.getReadRadio());
		TextView readTextView = (TextView) findViewById(R.id.textViewRead);
		readTextView.setText(readProgressBar.getProgress() + "%");
		setTitle(title);
		initMsg();
		setView();
	}
	
	
	private void setView() {
		messages = MsgSend.messages;
		// The message content is passed to the adapter along with the recipient list.
		adapter = new MessageAdapter(mContext, messages, tmpMessage.getContent());
		msgView.setAdapter(adapter);	//初始化消息列表
		//展开一组时收起其他组
	    msgView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				// Expanding a group collapses every other group, so only one recipient's details
				// are open at a time.
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					if (groupPosition != i) {
						msgView.collapseGroup(i);
					}
				}
				
			}
		});
	}

	private void initMsg() {
		msgView = (ExpandableListView) findViewById(R.id.expandableListViewMsg);
		msgView.setGroupIndicator(null);	//去掉自带三角形箭头
		// A transparent selector removes the press highlight from rows.
		msgView.setSelector(new ColorDrawable(mResources.getColor(R.color.transparent)));
	}
	

	@Override
	protected void UnLine() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}
	

}
