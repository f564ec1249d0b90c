/*
 * Shows a pull-to-refresh list of tasks and opens a detail screen for the one tapped. Loading is
 * driven by the base class: getData asks getSendData for data, and the JSON reply comes back
 * through otherStateFinish2, which rebuilds dataList and a new adapter. Pulling up runs a DataTask
 * on the same list view and adapter. When the detail screen returns, ReflashOp patches the
 * matching row and hands the task back with result code 7, and a true isReflash makes onStart
 * reload the list.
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

public class TaskControlAllAct extends TaskListViewAct {

	/**
	 * Static and public, so any screen can set it; while it stays true, every onStart of this
	 * screen reloads the data.
	 */
	public static boolean isReflash = false;

	View typeView;

	ArrayList<Task> dataList;
	
	String title = "";
	
	int delay = 0;
	
	int sendNewReply;
	int sendDelay;
	int isFilterNewFeedbacks;
	
	String sendState = "";
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.task_get_all);
		mListType = 33;
		setTitle(mResources.getString(R.string.taskSend));

		refreshAllListView = (PullToRefreshListView) findViewById(R.id.listViewTaskGetAll);
		refreshAllListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefreshUpToRefresh() {
				// The listener reads mAdpter and dataList when the pull happens, so it works on
				// the adapter and list built from the latest reply.
				new DataTask(mContext, refreshAllListView, mAdpter,
						allListView, dataList, ListTaskAdapter.TaskType.Send).execute(
						status, 0, 0,-1);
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
		getSendData(status, sendNewReply, sendDelay,true,-1);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Task tmpTask = (Task) parent.getAdapter().getItem(position);
			Intent intent = new Intent(mContext, TaskSendDetailAct.class);
			intent.putExtra("Task",  tmpTask);
			startActivityForResultByFlagToReflash(intent);
		}
	};
	
	@Override
	protected void setFilterState(int position) {
		// Position 2 only sets delay to 1 and keeps the previous reply filter; any other position
		// copies replyVal[position] into isFilterNewFeedbacks (position 0 takes replyVal[0]) and
		// clears delay. Both are set before the base class handles the change.
		if(position == 2){
			delay = 1;
		}
		else{
			isFilterNewFeedbacks = replyVal[position];
			delay = 0;
		}
		super.setFilterState(position);
	}
	
	@Override
	protected void otherStateFinish2(JSONObject jsonObject) {
		super.stateFinish(jsonObject);
		
		int count = 0;
		try {
			// In org.json a JSON null equals null, so a null Total leaves count at 0; a missing
			// Total or Items throws JSONException, which is only printed and leaves the rest of
			// this update undone.
			if (!jsonObject.get("Total").equals(null)) {
				count = Integer.parseInt(jsonObject.getString("Total"));
			}

			refreshAllListView.setCount(count);
			JSONArray tmpJsonArray = jsonObject.getJSONArray("Items");
			dataList = paramTask.setData(tmpJsonArray, ListTaskAdapter.TaskType.Control);
			
			// An empty reply still gets an adapter below, so old rows are cleared while the
			// no-data view shows.
			if (dataList.size() == 0) {
				showNoData(title);
			}
			mAdpter = new ListTaskAdapter(mContext, 
			 		dataList, R.layout.task_get_all_item,
			 		ListTaskAdapter.TaskType.Control);
			allListView.setAdapter(mAdpter);
			refreshAllListView.setCleanCallBack(dataList);
			refreshAllListView.onRefreshComplete();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void ReflashOp(Intent data) throws ClassNotFoundException {
		Task tmpTask = (Task) data.getSerializableExtra("Task");
		// Rows are touched only when the returned task is found in the current list; otherwise
		// neither the row nor the activity result changes.
		selPosition = getIntIndex(dataList, tmpTask, false);
		if(IndexIsNotNull(selPosition)){
			mAdpter.update(tmpTask, selPosition);
			mAdpter.notifyDataSetChanged();
			Intent intent = new Intent(mContext, TaskAct.class);
			intent.putExtra("Task",  tmpTask);
			setResult(7, intent);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(isReflash){
			getData();
		}
	}

}
