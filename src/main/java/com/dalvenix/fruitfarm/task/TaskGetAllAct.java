/*
 * Lists the tasks received by the user, with pull-up refresh and a four-way filter. setFilterState
 * turns the chosen filter into query values that getData sends, and otherStateFinish rebuilds the
 * list adapter from the JSON reply. Tapping a task opens its detail screen for a result. ReflashOp
 * then patches the changed row in place and passes the task back to the caller with result code 7.
 */
package com.dalvenix.fruitfarm.task;

import Static.Task;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.pullList.PullToRefreshBase;
import unit.pullList.PullToRefreshListView;

public class TaskGetAllAct extends TaskListViewAct{
	ArrayList<Task> dataList;
	String title = "";
	String confirmStatus = "";
	String newReply = "";
	int delay = 0;
	/**
	 * Static flag: while it is true, every onStart reloads the data. Nothing in this class sets it
	 * back to false.
	 */
	public static boolean isReflash = false;
	boolean isTurn;

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Task tmpTask = (Task) parent.getAdapter().getItem(position);
			Intent intent = new Intent(mContext, TaskGetDetailAct.class);
			intent.putExtra("Task", tmpTask);
			// isTurn is passed under the same key that TaskDetail reads into isFromC.
			intent.putExtra("result_type", isTurn);
			startActivityForResultByFlagToReflash(intent);
		}

	};

	@Override
	protected void initView(Bundle savedInstanceState) {

		setContentView(R.layout.task_get_all);

		
		isTurn = mIntent.getBooleanExtra("result_type", false);
		setTitle(mResources.getString(R.string.taskGet));
		
		/* AllList */
		mListType = 31;
		// Pull-up starts a DataTask for the GetAll list with the current status and newReply;
		// pulling down does nothing.
		refreshAllListView = (PullToRefreshListView) findViewById(R.id.listViewTaskGetAll);
		refreshAllListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefreshUpToRefresh() {
						new DataTask(mContext, refreshAllListView, mAdpter,
								allListView, dataList, ListTaskAdapter.TaskType.GetAll)
								.execute(status, newReply, 0, "", false, true, -1);
					}

					@Override
					public void onRefreshDownToRefresh() {

					}
				});

		allListView = refreshAllListView.getRefreshableView();
		allListView.setOnItemClickListener(itemClickListener);

		allListView.setDivider(mResources.getDrawable(R.drawable.divide_ccc));
		allListView.setSelector(new ColorDrawable(mResources
				.getColor(R.color.transparent)));
	}

	@Override
	protected void setVal() {
		super.setVal();
		filterTextView.setVisibility(View.GONE);

	}

	@Override
	protected void getData() {
		super.getData();
		// Sends the filter values that setFilterState chose, with -1 as the last argument.
		getGetAllData(status, true, confirmStatus, newReply, delay, -1);
	}

	/**
	 * Each position resets the other two values, so filters never combine. Unread sends newReply
	 * "0", to-confirm sends confirmStatus "0", and overdue sends delay 1; an unknown position
	 * keeps the previous values.
	 */
	@Override
	protected void setFilterState(int position) {
//		0:全部、1：未读、2：待确认、3：超时

		if (position == 0) {
			confirmStatus = "";
			newReply = "";
			delay = 0;
		} else if (position == 1) {
			confirmStatus = "";
			newReply = "0";
			delay = 0;
		} else if (position == 2) {
			confirmStatus = "0";
			newReply = "";
			delay = 0;
		} else if (position == 3) {
			confirmStatus = "";
			newReply = "";
			delay = 1;
		}
		super.setFilterState(position);
	}

	@Override
	protected void otherStateFinish(JSONObject jsonObject) {
		super.otherStateFinish(jsonObject);
		try {
			JSONArray tmpJsonArray = jsonObject.getJSONArray("Items");
			dataList = paramTask.setData(tmpJsonArray, ListTaskAdapter.TaskType.GetAll);
			int count = 0;
			// With org.json, a JSON null Total equals null, so the count stays 0. A Total that is
			// not numeric throws NumberFormatException, which is caught, and the list is then left
			// unchanged.
			if (!jsonObject.get("Total").equals(null)) {
				count = Integer.parseInt(jsonObject.getString("Total"));
			}
			refreshAllListView.setCount(count);
			if (dataList.size() == 0) {
				showNoData(title);
			}
			// A new adapter is built on every reply, instead of the old one being refilled.
			mAdpter = new ListTaskAdapter(mContext, dataList,
					R.layout.task_get_all_item, ListTaskAdapter.TaskType.GetAll);

			allListView.setAdapter(mAdpter);
			refreshAllListView.setCleanCallBack(dataList);
			refreshAllListView.onRefreshComplete();
		} catch (NumberFormatException e2) {
			e2.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void ReflashOp(Intent data) {
		Task tmpTask = (Task) data.getSerializableExtra("Task");
		// Finds the returned task in dataList; if it is not found, nothing changes and no result
		// is set.
		selPosition = getIntIndex(dataList, tmpTask, true);
		if (IndexIsNotNull(selPosition)) {
			mAdpter.update(tmpTask, selPosition);
			mAdpter.notifyDataSetChanged();
			Intent intent = new Intent(mContext, TaskAct.class);
			intent.putExtra("Task", tmpTask);
			// Passes the updated task back to the screen that opened this list, using result code
			// 7.
			setResult(7, intent);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isReflash == true) {
			getData();
		}
	}

}
