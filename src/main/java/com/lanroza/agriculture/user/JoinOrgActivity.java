/*
 * Shows the join-organization layout; its search handler opens SearchCompanyActivity and finishes
 * this screen, so going back skips it.
 */
package com.lanroza.agriculture.user;

import android.os.Bundle;
import android.view.View;

import com.dalvenix.fruitfarm.R;

/**
 * 加入已有组织界面
 */
public class JoinOrgActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_org);
	}

	public void search(View V) {
		start(SearchCompanyActivity.class);
		finish();
	}
}
