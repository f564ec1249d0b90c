/*
 * Shows one department's or person's execution figures as text and as a radar chart. When opened
 * from the report, which is the default, it loads data through getData and shows the current
 * user's entry, either from the cached list or right after the user list is parsed. Otherwise it
 * shows the first entry matched by the tree selection. The filter button appears only when the
 * permission list allows it.
 */
package com.dalvenix.fruitfarm.sta;

import Static.Permisson;
import Static.User;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unit.AChar.redar.ExeGraph;
import unit.AChar.redar.Radar;
import unit.Data;

/**
 * 单个部门或者人员信息显示
 */
public class StaExeOneAct extends StaExeAct{
	/** 是否从报表进入 */
	public static final String IS_FROM_STA = "isFromSta";
	
	boolean isFromSta;
	
	StaUser staUser;
	TextView depAvgTextView;
	TextView leadTextView;
	TextView rankTextView;
	TextView scoreTextView;
	TextView avgTextView;
	TextView sortTextView;
	TextView preTextView;
	
	ExeGraph radarGraph;
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentView(R.layout.sta_exe);
		initAllView();
	}
	
	void initAllView(){
		leadTextView=(TextView) findViewById(R.id.textViewLead);
		rankTextView=(TextView) findViewById(R.id.textViewRank);
		depAvgTextView=(TextView) findViewById(R.id.textViewDepAvg);
		scoreTextView=(TextView) findViewById(R.id.textViewScore);
		avgTextView=(TextView) findViewById(R.id.TextViewAvg);
		sortTextView=(TextView) findViewById(R.id.TextViewSort);
		preTextView=(TextView) findViewById(R.id.TextViewPre);
		radarGraph=(ExeGraph) findViewById(R.id.RadarGraphExe);
	}
	
	void setExeTitle(boolean isOrg){
		String tmpStr="组织";
		if(!isOrg){
			tmpStr="部门";
		}
		avgTextView.setText(tmpStr+"平均值");
		sortTextView.setText(tmpStr+"内排名");
		preTextView.setText(tmpStr+"领先率");
	}
	
	@Override
	protected void setVal() {
		super.setVal();

		// Defaults to true when the extra is absent.
		isFromSta = mIntent.getBooleanExtra(IS_FROM_STA, true);
		// 是否从报表进入
		if (isFromSta) {
			// 从自己报表过来
			getData();
		} else {
			// 从全局组织对象过来
			getCurrentData();
			// Nothing is shown when no checked element matched.
			if(staObjs.size()>0){
				setUserView(staObjs.get(0));
			}
		}
		
		// 显示权限
		mPermisson = new Permisson(MainMenuAct.permissonItemsTaskSend);

		if (mPermisson.isHasMoreExe()) {
			filterButton.setVisibility(View.VISIBLE);
		} else {
			filterButton.setVisibility(View.GONE);
		}

	}
	
	void setUserView(StaUser pUser){
		if(dataElements!=null){
			// Runs only once getCurrentData has filled dataElements, and then needs at least one
			// element. The first element's isHasChild picks the label prefix.
			setExeTitle(dataElements.get(0).isHasChild());
		}
		leadTextView.setText(pUser.getExcutionSortRate()+"%");
		rankTextView.setText(String.valueOf(pUser.getExcutionSort()));
		depAvgTextView.setText(Data.showFloatVal(pUser.getParentExcutionScore()));
		scoreTextView.setText(Data.showFloatVal(pUser.getExcutionScore()));
		countTextView.setText(pUser.getName());
		
		ArrayList<Radar> radars=new ArrayList<Radar>();
		// The array is sized by the graph's titles, so at least four titles are needed. The four
		// known measures fill slots 0 to 3, and any extra slots stay 0.
		float[] vals=new float[radarGraph.getTitles().length];
		Radar radar=new Radar();
		vals[0]=pUser.getTaskComfirmTimeGrade();
		vals[1]=pUser.getTaskonTimeFinshRate();
		vals[2]=pUser.getTaskFinshRate();
		vals[3]=pUser.getReportonTimeRate();
		radar.setValues(vals);
		radars.add(radar);
		
		radarGraph.setRadars(radars);
		radarGraph.setType(1);
		// 更新图形
		radarGraph.invalidate();
	}
	
	
	@Override
	protected void localDataOp() {
		super.localDataOp();
		showMyData();
	}

	// 显示本人的数值
	void showMyData() {
		// Falls back to index 0, the first user, when the logged-in id is not found; users must
		// not be empty.
		int tmpIndex=0;
		for(int i=0;i<users.size();i++){
			if(users.get(i).getId()==User.UserID){
				tmpIndex=i;
				break;
			}
		}
		setUserView(users.get(tmpIndex));
	}
	
	@Override
	void setUserData(JSONObject pObject) throws JSONException {
		// After a fresh parse the screen shows the current user's figures right away, as the
		// cached path does through localDataOp.
		super.setUserData(pObject);
		showMyData();
	}
	
}
