/*
 * Base for the group creation and editing screens: it sets the title from the group_flag extra
 * (new group by default, otherwise an update of the group's devices) and keeps a lazily made
 * static GroupNew holding a list of the flow's activities. Each subclass adds itself in initView,
 * and exit finishes every listed activity and empties the list so the whole flow closes at once.
 */
package com.dalvenix.fruitfarm.monitor.group;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvenix.fruitfarm.DeviceTypeParams;
import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 分组
 * 
 */
public class GroupNew extends MainAct {
	/**
	 * 是否是新建分组
	 */
	boolean isNewGroup;
	
	//下一步按钮
	TextView nextTextView;
	 protected DeviceTypeParams dParams;
	private static GroupNew gInstance = null;
	protected List<Activity> gActList = new LinkedList<Activity>();

	@Override
	protected void initView(Bundle savedInstanceState) {
		dParams = new DeviceTypeParams(this);
		// The holder from getInstance is made with new, not started as a screen; it only keeps the
		// shared activity list across the flow's screens.
		GroupNew.getInstance().addAct(this);
	}

	public static GroupNew getInstance() {
		if (gInstance == null) {
			gInstance = new GroupNew();
		}
		return gInstance;
	}

	@Override
	public void addAct(Activity pActivity) {
		gActList.add(pActivity);
	}

	@Override
	public void exit() {
		for (Activity act : gActList) {
			act.finish();
		}
		gActList.clear();
	}

	@Override
	protected void initOtherView() {
		super.initOtherView();
		nextTextView = (TextView) findViewById(R.id.TextViewSub);
		// A missing extra counts as a new group.
		isNewGroup=mIntent.getBooleanExtra("group_flag", true);
		initTitleText();
		String title;
		if(isNewGroup)
			title = mResources.getString(R.string.newGroup);
		else
			title = getString(R.string.updateGroupDevice);
		titleTextView.setText(title);
	}
	
	@Override
	protected void UnLine() {
		
	}
	
	/**
	 * 下一步
	 */
	public void Sub(View v) {
		
	}
	
}
