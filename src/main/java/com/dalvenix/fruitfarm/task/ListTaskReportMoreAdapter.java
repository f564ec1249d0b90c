/*
 * Shows feedback rows with type 31 and the task_send_report_item_1 layout, without the reply
 * button, and marks the current user's own feedback with its own background and flag.
 */
package com.dalvenix.fruitfarm.task;

import Static.Task;
import Static.User;

import android.content.Context;
import android.view.View;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

public class ListTaskReportMoreAdapter extends ListTaskReportAdapter {

	public ListTaskReportMoreAdapter(Context mContext, ArrayList<Task> mDatas) {
		super(mContext, false , mDatas, 31, R.layout.task_send_report_item_1);
	}

	@Override
	protected void setMoreVal(Task task, ExpandableListHolder holder, int position) {
		super.setMoreVal(task, holder, position);
		// Compares FeedbackUserID with User.UserID on every bind, so recycled rows are reset
		// either way.
		if (task.getFeedbackUserID() == User.UserID) {//本人的反馈使用单独的背景和标记
			holder.bgReplyLayout.setBackgroundResource(R.drawable.bg_task_reply);
			holder.myFlag.setVisibility(View.VISIBLE);
		} else {
			holder.bgReplyLayout.setBackgroundResource(R.drawable.bg_task_reply_gray);
			holder.myFlag.setVisibility(View.GONE);
		}
	}

}
