/*
 * Rain and snow bar statistics. Device types 1 and 2 sum their values and show history logs, and
 * the type bar is hidden for every type.
 */
package com.dalvenix.fruitfarm.sta;

import android.view.View;

import com.dalvenix.fruitfarm.R;

/**
 * 雨雪量 统计
 */
public class StaRainAct extends StaBarAct {
	@Override
	protected void initTypes() {
		super.initTypes();
		if(deviceType==1||deviceType==2){
			needSumUpValues=true;
			setShowHistoryLogs(true);
		}
		findViewById(R.id.LinearLayoutType).setVisibility(View.GONE);
	}
}
