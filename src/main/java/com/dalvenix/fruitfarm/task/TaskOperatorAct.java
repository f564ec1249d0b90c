/*
 * Edits a list of TaskOperation records passed in the intent and returns them to the caller. The
 * result_type extra selects the title and the result code. The add, divide and subtract controls
 * stay visible only when the caller's class flag contains TaskNewReport. Sub validates every
 * record and then returns the list under resultState.
 */
package com.dalvenix.fruitfarm.task;

import Static.Task;
import Static.TaskOperation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

public class TaskOperatorAct extends MainAct implements AdapterView.OnItemClickListener{

	TaskOperatorAdapter adapter;
	protected ListView operatorListView;
	ArrayList<TaskOperation> operations;
	int type,resultState;
	Task task;
	
	@Override
	protected void UnLine() {
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.task_operator);
		operatorListView = (ListView)findViewById(R.id.listViewOperator);

		task = (Task) mIntent.getSerializableExtra("Task");
		type = mIntent.getIntExtra("result_type", 0);

		setListSelector(operatorListView);
		operatorListView.setOnItemClickListener(this); 
	}
	
	@Override
	protected void setVal(){
		super.setVal();
		
		operations = new ArrayList<TaskOperation>();

		if (type == TaskOperation.TASK_OPERATION_FERTILIZES) {
			titleTextView.setText(R.string.fertilizeReportTitle);
			// Fertilize reports return 14 and spray, forage or vaccine reports return 15. Any
			// other type leaves resultState at 0.
			resultState = 14;
		} else if (type == TaskOperation.TASK_OPERATION_SPRAYS) {
			resultState = 15;
			titleTextView.setText(R.string.sprayReportTitle);
		} else if (type == TaskOperation.TASK_OPERATION_FORAGE) {
			resultState = 15;
			titleTextView.setText(R.string.forageReportTitle);
		} else if (type == TaskOperation.TASK_OPERATION_VACCINE) {
			resultState = 15;
			titleTextView.setText(R.string.vaccineReportTitle);
		}
		
		boolean isFromReport = classFlag.contains("TaskNewReport");
		// This replaces the empty list created above with the caller's records.
		operations = (ArrayList<TaskOperation>) mIntent
				.getSerializableExtra("TaskOperation");
		if(!isFromReport){
			findViewById(R.id.TextViewAdd)
			.setVisibility(View.GONE);
			
			findViewById(R.id.TextViewivide)
			.setVisibility(View.GONE);
			
			findViewById(R.id.TextViewSub)
			.setVisibility(View.GONE);
		}
		adapter = new TaskOperatorAdapter(
				this, operations, type, isFromReport);
		operatorListView.setAdapter(adapter);
	}
	
	
	public void Add(View view) {
		adapter.add();
		// Always-scroll transcript mode keeps the newly added row at the bottom in view.
		operatorListView.setTranscriptMode(android.widget.ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}
	
	private boolean isBadAmount(String amount) {
		try {
			// Non-numeric amounts and amounts at or below zero are rejected. For example, "0" and
			// "abc" fail while "1.5" passes.
			return Double.parseDouble(amount) <= 0;
		} catch (NumberFormatException e) {
			return true;
		}
	}
	
	boolean isSub() {

		String preFlag = "请输入记录的";
		// The first incomplete record triggers a toast naming the missing field and stops the
		// check. Vaccine records need a batch and an immunizer, and other records need a brand. An
		// empty list passes.
		for (TaskOperation item : operations) {
			if (item.getName().equals("")) {
				showToast(preFlag + "名称");
				return false;
			} else if (item.getAmount().equals("")
					|| isBadAmount(item.getAmount())) {
				showToast(preFlag + "合适用量");
				return false;
			} else if (type == TaskOperation.TASK_OPERATION_VACCINE) {

				if (item.getBatch().equals("")) {
					showToast(preFlag + "批次");
					return false;
				} else if (item.getImmunization().equals("")) {
					showToast(preFlag + "免疫人员");
					return false;
				}

			} else {
				if (item.getBrand().equals("")) {
					showToast(preFlag + "品牌");
					return false;
				}
			}
		}
		return true;
	}
	
	public void Sub(View view) {
		if (isSub()) {
			Intent intent = new Intent();
			intent.putExtra("result_type_1", operations);
			setResult(resultState, intent);
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
}
