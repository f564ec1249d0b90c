/*
 * Statistics screens without a device chart. They show the message list, only relabel the type in
 * initUrlParam, and on a type click store showIndex, setting isShowText for every index but 0.
 */
package com.dalvenix.fruitfarm.sta;

import android.view.View;
import android.widget.AdapterView;

public abstract class StaNodeviceAct extends StaDetailAct {

	public StaNodeviceAct() {
	}

	@Override
	protected void setVal() {
		super.setVal();
		isShowDevice = false;
		msgView.setVisibility(View.VISIBLE);
		acharLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initUrlParam() {
		typeTextView.setText(name[showIndex]);
	}

	@Override
	public void onTypeItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		showIndex = arg2;
		if (arg2 == 0)
			isShowText = false;
		else
			isShowText = true;
	}
}
