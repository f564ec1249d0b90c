/*
 * A deeper level of the monitoring list, opened for one organization whose id arrives in the
 * "OrgID" intent extra. It replaces the parent's initData: it loads from cache or network, draws a
 * breadcrumb row from MainMenuAct.navigationList and registers itself in
 * MainMenuAct.navActivities, whose indexes match the breadcrumb indexes. Tapping an earlier crumb
 * finishes every activity above it, and back trims the last entry of both lists.
 */
package com.dalvenix.fruitfarm.monitor;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.util.SparseArrayCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;

public class SubFarmActivity extends MonitorAct {

	LinearLayout.LayoutParams params;
	Drawable breadcrumb;
	ColorStateList navTextColorStateList;

	@Override
	protected void initData() {
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		breadcrumb = getResources().getDrawable(R.drawable.arrow_breadcrumb);
		breadcrumb.setBounds(0, 0, breadcrumb.getMinimumWidth(),
				breadcrumb.getMinimumHeight());
		navTextColorStateList = mResources
				.getColorStateList(R.color.nav_txt_33_seletor);
		navLayout = (LinearLayout) findViewById(R.id.navigationLinearLayout);

		// A missing extra gives org id 0.
		parentOrgID = mIntent.getIntExtra("OrgID", 0);
		initSubView();
		for (int i = 0; i < MainMenuAct.navigationList.size(); i++) {
			addNav(i, MainMenuAct.navigationList.get(i));
		}
		MainMenuAct.navActivities.add(this);
	}

private void initSubView() {	
		// The cache is created on demand so the lookup below can run on first entry.
		if (MainMenuAct.childMapMonitor==null){
			MainMenuAct.childMapMonitor = new SparseArrayCompat<>(1);			
		}
		if (MainMenuAct.childMapMonitor.get(parentOrgID) == null) {
			getData(true);
		}else {
			farms = MainMenuAct.childMapMonitor.get(parentOrgID);
			setListOp();
		}			
	}

	private void addNav(int index, String navName) {
		TextView navView = new TextView(mContext);
		navView.setTextColor(navTextColorStateList);
		navView.setText("\t" + navName + "\t");
		navView.setTextSize(14);
		navView.setGravity(Gravity.CENTER);
		// The view id is the crumb's list index, so the click handler can compare it with
		// navigationList positions.
		navView.setId(index);
		navView.setLayoutParams(params);
		navView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With crumbs 0 to 3, tapping crumb 1 removes entries 3 and 2 and finishes their
				// activities; tapping the last crumb instead clicks the clear button, which
				// empties the search and reloads.
				int index = MainMenuAct.navigationList.size() - 1;
				if (v.getId() != index) {
					for (int i = index; i > v.getId(); i--) {
						MainMenuAct.navigationList.remove(i);
						MainMenuAct.navActivities.get(i).finish();
						MainMenuAct.navActivities.remove(i);
					}
					overridePendingTransition(0, R.anim.right_out);
				} else if (searchClear != null) {
					searchClear.performClick();
				}
			}
		});
		navView.setCompoundDrawables(null, null, breadcrumb, null);
		navLayout.addView(navView);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		int index = MainMenuAct.navigationList.size() - 1;
		// An empty list gives -1, and nothing is removed.
		if (index > -1) {
			MainMenuAct.navigationList.remove(index);
			MainMenuAct.navActivities.remove(index);
		}
	}
}
