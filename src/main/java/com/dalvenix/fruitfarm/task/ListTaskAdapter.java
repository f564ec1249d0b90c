/*
 * Lists tasks in one of five layouts chosen by TaskType. initView binds only the optional views
 * that the type's row layout uses. setVal then fills the receiver title, receiver count,
 * new-report count, confirmation state, source, content and status badge. Views are recycled
 * through a holder kept in the view tag, so every visible state is set or reset on each bind.
 * setViewByStatus maps the numeric task status to a label and to badge and row drawables. The row
 * drawable is applied only when setVal asks for it.
 */
package com.dalvenix.fruitfarm.task;

import Static.Task;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

import tc.android.util.RichText;

/**
 * 任务流转界面列表
 */
public class ListTaskAdapter extends MainListAdapter{

	/**
	 * ****************设置类型处理 start****************
	 * */
	public enum TaskType {
		GetAll,
		Get,
		ControlAll,
		Control,
		Send
	}

	/**
	 * ****************设置类型处理 end****************
	 * */

	boolean isHasReply;
	//任务类型对象
	TaskType taskType;

	public ListTaskAdapter(Context context, ArrayList<Task> data, int resId,
			TaskType pTaskType) {
		super(context, data, resId);
		taskType = pTaskType;
		types = mResources.getStringArray(R.array.msg_state);
		typeColor = mResources.getColor(R.color.otherSubTextColor);
		isHasReply = taskType != TaskType.Send || taskType != TaskType.Get;
	}
	/**
	 * Per-row scratch fields, overwritten on every bind; they hold no state between rows.
	 */
	Task task;
	int replyCount, bgRes;
	String recTitle = "";
	String[] types, recNames;
	ColorStateList dateList;
	int typeColor;

	boolean isGet;

	public class ExpandableListHolder{
		public TextView date, source, reply, startDate, endDate, Orgcount, cofirm,
		state, title, content;
		public ImageView type;
		public String id = "";
		public LinearLayout bgLayout;
	}

	private void initView(View convertView, ExpandableListHolder holder) {
		holder.title = (TextView) convertView.findViewById(R.id.textViewTitle);
		holder.source = (TextView) convertView.findViewById(R.id.textViewSource);
		holder.state = (TextView) convertView.findViewById(R.id.textViewState);
		holder.content = (TextView) convertView.findViewById(R.id.textViewContent);
		holder.bgLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayoutBg);
		// Views not bound for a type stay null. Get leaves the dates and count unbound, and
		// ControlAll binds none of them, so setVal may only touch them for the types that bind
		// them.
		switch (taskType) {
		case GetAll:
			holder.startDate = (TextView) convertView.findViewById(R.id.textViewStartDate);
			holder.endDate = (TextView) convertView.findViewById(R.id.textViewEndDate);
			holder.Orgcount = (TextView) convertView.findViewById(R.id.textViewCount);
			holder.reply = (TextView) convertView.findViewById(R.id.textViewReplyCount);
			break;
		case Control:
			holder.startDate = (TextView) convertView.findViewById(R.id.textViewStartDate);
			holder.endDate = (TextView) convertView.findViewById(R.id.textViewEndDate);
			holder.Orgcount = (TextView) convertView.findViewById(R.id.textViewCount);
			holder.reply = (TextView) convertView.findViewById(R.id.textViewReplyCount);
			break;
		case Get:
			holder.reply = (TextView) convertView.findViewById(R.id.textViewReplyCount);
			holder.cofirm = (TextView) convertView.findViewById(R.id.textViewConfirmStatus);
			break;
		case ControlAll:
			break;
		case Send:
			holder.startDate = (TextView) convertView.findViewById(R.id.textViewStartDate);
			holder.endDate = (TextView) convertView.findViewById(R.id.textViewEndDate);
			holder.Orgcount = (TextView) convertView.findViewById(R.id.textViewCount);
			holder.reply = (TextView) convertView.findViewById(R.id.textViewReplyCount);
			break;
		default:
			break;
		}
		convertView.setTag(holder);
	}

	/**
	 * Builds one row. The branch chosen by taskType decides the title, which optional views are
	 * filled, and whether the status colour also paints the row background.
	 */
	private void setVal(Task task, ExpandableListHolder holder, int index){
		boolean isSetBg = false;
		if(isHasReply){
			replyCount = task.getReceiverCount();
			// With 3 receivers the count reads "等\t[3]". With 0 or 1 it is hidden. The null checks
			// cover layouts that never bound the count view.
			if(replyCount > 1 && holder.Orgcount != null){
				holder.Orgcount.setText("等\t[" + replyCount + "]");
				holder.Orgcount.setVisibility(View.VISIBLE);
			} else if(holder.Orgcount != null){
				holder.Orgcount.setVisibility(View.GONE);
			}
		}
		if(taskType == TaskType.Get){

			recTitle = task.getReceiverName();
			// For Get, the row takes its status colour only after the task is confirmed (status
			// not 0). Unconfirmed rows get a white background in confimSus.
			isSetBg = task.getConfirmStatus() != 0;
			setConfim(task, holder);

		} else if(taskType == TaskType.Control){
			// Keeps only the first comma-separated receiver name, so "A,B,C" shows "A".
			recTitle = task.getReceiverName().split(",")[0];
			isSetBg = false;
			setReply(task, holder, taskType);
			holder.startDate.setText(task.getTaskStartDate());
			holder.endDate.setText(task.getTaskEndDate());
		} else {
			if(taskType == TaskType.GetAll){
				recTitle = task.getReceiverName();
				holder.startDate.setText(task.getTaskStartDate());
				holder.endDate.setText(task.getTaskEndDate());
				setReply(task, holder, taskType);
				isSetBg = false;
			}
			// Runs for GetAll, Send and ControlAll alike, so all three end up titled with the
			// first receiver name, even after GetAll's full-name assignment above.
			recTitle = task.getReceiverName().split(",")[0];
			if(taskType == TaskType.Send){
				holder.startDate.setText(task.getTaskStartDate());
				holder.endDate.setText(task.getTaskEndDate());
				isSetBg = false;
				setReply(task, holder, taskType);
			}
		}

		holder.source.setText("来自：" + task.getFlowStructName());
		holder.title.setText(recTitle);
		RichText.setText(holder.content, task.getTaskContent());
		setViewByStatus(task, holder.state, holder.bgLayout, isSetBg);

	}

	private void setReply(Task pTask, ExpandableListHolder pHolder, TaskType pTaskType) {
		// Five new reports read "5\t条汇报". With none, the view is hidden so a recycled row does not
		// keep an old count.
		if (pTask.getReplyNewCount() > 0) {
			String replyText = pTask.getReplyNewCount() + "" + "\t" + "条" + "汇报";
			pHolder.reply.setText(replyText);
			pHolder.reply.setVisibility(View.VISIBLE);
		} else {
			pHolder.reply.setVisibility(View.GONE);
		}
	}

	private void setConfim(Task pTask, ExpandableListHolder pHolder) {
		// Status 0 (unconfirmed) shows the confirm label, a white background and a bold title. Any
		// other status hides the label and clears the bold. Both branches are needed because
		// recycled rows carry over the paint state.
		if (pTask.getConfirmStatus() == 0) {
			confimSus(pHolder);
		} else {
			pHolder.cofirm.setVisibility(View.GONE);
			pHolder.title.getPaint().setFakeBoldText(false);
		}
	}

	private void confimSus(ExpandableListHolder pHolder) {
		pHolder.cofirm.setVisibility(View.VISIBLE);
		pHolder.bgLayout.setBackgroundColor(mResources.getColor(R.color.white));
		pHolder.title.getPaint().setFakeBoldText(true);
	}

	@Override
	public View createViewFromResource(int position, View convertView,
			ViewGroup parent, int resource) {
		ExpandableListHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(resource, parent, false);
			holder = new ExpandableListHolder();
			initView(convertView, holder);
		} else{
			holder = (ExpandableListHolder)convertView.getTag();
		}
		if(mDatas != null){
			task = (Task) mDatas.get(position);
			setVal(task, holder, position);
		}
		return convertView;
	}

	/**
	 * Each known status sets a label and a matching pair of badge and row drawables. An unknown
	 * status falls to blue with an empty label. The row drawable is applied only when isSetBg is
	 * true; otherwise the row keeps whatever background it already had.
	 */
	private void setViewByStatus(Task task, TextView pStateTextView, LinearLayout pBgLinearLayout, boolean isSetBg) {
		String stateRes = "";
		int stateBg = R.drawable.bg_task_state_blue;
		int linearLayoutBg = R.drawable.bg_task_item_blue;
		switch (task.getTaskStatus()) {
		case 0: // 未开始

			// A day count of 2 appends "(2天后)". A count of 0 or less shows the bare not-started
			// label.
			if(task.getDayCount() > 0){
				stateRes = mResources.getString(R.string.taskUnStart) + "(" + task.getDayCount() + "天后)";

			} else {
				stateRes = mResources.getString(R.string.taskUnStart);
			}
			stateBg = R.drawable.bg_task_state_blue;
			linearLayoutBg = R.drawable.bg_task_item_blue;
			break;
		case 30:
			if(task.getRemainDays() > 0){
				stateRes = mResources.getString(R.string.taskRunning) + "(剩余" + task.getRemainDays() + "天)";
			} else {
				stateRes = mResources.getString(R.string.taskRunning);
			}
			stateBg = R.drawable.bg_task_state_green;
			linearLayoutBg = R.drawable.bg_task_item_green;
			break;
		case 42:
			stateRes = mResources.getString(R.string.taskFinish);
			stateBg = R.drawable.bg_task_state_gray;
			linearLayoutBg = R.drawable.bg_task_item_gray;
			break;
		case 34:
			stateRes = "中止";
			stateBg = R.drawable.bg_task_state_dark;
			linearLayoutBg = R.drawable.bg_task_item_dark;
			break;
		case 40:
			stateRes = mResources.getString(R.string.taskWaiting);
			stateBg = R.drawable.bg_task_state_gray;
			linearLayoutBg = R.drawable.bg_task_item_gray;
			break;

		case 1:
			// Overdue days are stored as a negative remainder and negated for display, so -3 gives
			// the delay label followed by "3天".
			if(task.getRemainDays() < 0){
				stateRes = mResources.getString(R.string.taskDelay)+-task.getRemainDays()+"天";

			}else{
				stateRes = mResources.getString(R.string.taskDelay);
			}
			stateBg = R.drawable.bg_task_state_red;
			linearLayoutBg = R.drawable.bg_task_item_red;
			break;
		default:
			stateBg = R.drawable.bg_task_state_blue;
			linearLayoutBg = R.drawable.bg_task_item_blue;
			break;
		}

		pStateTextView.setText(stateRes);
		pStateTextView.setBackgroundResource(stateBg);
		if (isSetBg) {
			pBgLinearLayout.setBackgroundResource(linearLayoutBg);
		}

	}
}
