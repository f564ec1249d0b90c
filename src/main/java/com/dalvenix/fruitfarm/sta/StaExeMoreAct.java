/*
 * Compares every selected department or person across execution measures, one tab per measure.
 * getCurrentData picks the tree-selected entries from the static lists into staObjs and starts
 * dataOpTask, which sorts them five ways off the UI thread and hands the results to a new pager
 * adapter. A row of equal-width radio tabs and the ViewPager drive each other: swiping clicks the
 * matching tab, and checking a tab slides the indicator, turns the page and scrolls the tab strip.
 * A fresh service reply repeats the selection and the sorting.
 */
package com.dalvenix.fruitfarm.sta;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

import unit.AChar.redar.frag.ExeList;
import unit.AChar.redar.frag.SyncHorizontalScrollView;

/**
 * 所有人员或者部门平均值对比
 */
public class StaExeMoreAct extends StaExeAct {
	public static final String ARGUMENTS_NAME = "rName";

	/**
	 * Five sorted lists, one per comparator index, set when dataOpTask finishes.
	 */
	ArrayList<ArrayList<StaUser>> staUserLists;

	ViewPager pager;

	private TabFragmentPagerAdapter mAdapter;

	/** 单个宽度 */
	private int indicatorWidth;
	/** 上一次跳转距离 */
	private int currentIndicatorLeft = 0;
	/** 底部滚动的图片 */
	private ImageView iv_nav_indicator, iv_nav_left, iv_nav_right;

	RadioGroup group;

	public static String[] tabTitle;
	/** 横向滚动 */
	private SyncHorizontalScrollView mHsv;
	/** 要设置的父RelativeLayout */
	private RelativeLayout rl_nav;

	/**
	 * Number of tabs that fit across the screen width; it sets indicatorWidth.
	 */
	int showCount = 3;

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentView(R.layout.sta_exe_more);
		initAllView();
		// Runs straight after layout and relies on the static orgs and users already holding data.
		getCurrentData();
	}

	@Override
	protected void getCurrentData() {
		super.getCurrentData();
		// 开始执行运算
		setExeData();
	}

	@Override
	protected void setVal() {
		super.setVal();

		// The header uses the first selected entry's name plus the number of selections; with
		// nothing selected it stays unchanged.
		if (staObjs.size() > 0) {
			countTextView.setText(staObjs.get(0).getName()
					+ getString(R.string.staExeCountPre)
					+ staObjs.size() + getString(R.string.staExeCountLast));
		}

	}

	void initAllView() {
		group = (RadioGroup) findViewById(R.id.RadioGroupExe);
		pager = (ViewPager) findViewById(R.id.pagerExe);
		rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
		mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
		iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
		iv_nav_left = (ImageView) findViewById(R.id.iv_nav_left);
		iv_nav_right = (ImageView) findViewById(R.id.iv_nav_right);
		// 获取分辨率宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For example, 1080 px / 3 gives 360 px, the width of the indicator and of each tab
		// button.
		indicatorWidth = dm.widthPixels / showCount;
		ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
		cursor_Params.width = indicatorWidth;// 初始化滑动底标的长宽
		iv_nav_indicator.setLayoutParams(cursor_Params);

		mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pArg0) {
				// Clicking the tab routes swipes through the group's listener, so the indicator
				// and the strip follow the page.
				if (group != null && group.getChildCount() > pArg0) {
					((RadioButton) group.getChildAt(pArg0)).performClick();
				}
			}

			@Override
			public void onPageScrolled(int pArg0, float pArg1, int pArg2) {

			}

			@Override
			public void onPageScrollStateChanged(int pArg0) {

			}
		});
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup pGroup, int pIndex) {
				// Tab ids equal their positions (set in initNavigationHSV), so the checked id also
				// serves as the child index and the page number.
				if (group.getChildAt(pIndex) != null) {
					// Slides the indicator from the previous tab's left edge to this tab's left
					// edge and keeps it there.
					TranslateAnimation animation = new TranslateAnimation(
							currentIndicatorLeft, ((RadioButton) group
									.getChildAt(pIndex)).getLeft(), 0f, 0f);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);
					animation.setFillAfter(true);
					iv_nav_indicator.startAnimation(animation);
					pager.setCurrentItem(pIndex);
					currentIndicatorLeft = ((RadioButton) group
							.getChildAt(pIndex)).getLeft();
					// 判断
					int tmpPos = pIndex;
					// Later tabs scroll the strip so the chosen tab sits where tab 1 sits: with
					// 360 px tabs, tab 3 (left 1080) scrolls to 1080 - 360 = 720. For tabs 0 and 1
					// the target is negative, which the scroll view clamps to its start. At least
					// two tabs are needed.
					if (tmpPos > 1) {
						tmpPos = ((RadioButton) group.getChildAt(pIndex))
								.getLeft();
					} else {
						tmpPos = 0;
					}
					mHsv.smoothScrollTo(
							tmpPos
									- ((RadioButton) group.getChildAt(1))
											.getLeft(), 0);
				}
			}
		});

		// 初始化view
		initNavigationHSV();
	}

	void setExeData() {
		// Passes staObjs itself; the task sorts a copy.
		new dataOpTask().execute(staObjs);
	}

	@Override
	protected void otherStateFinish(JSONObject pObject) {
		// Once super has re-parsed the static lists, this reselects and re-sorts so the tabs show
		// the new data.
		super.otherStateFinish(pObject);
		// 获取当前用户选择对应的数据
		getCurrentData();
	}

	private void initNavigationHSV() {
		tabTitle = mResources.getStringArray(R.array.exe_tabs);
		// Rebuilds the tabs from exe_tabs. Each tab's id is set to its index, which the check
		// listener relies on, and every tab after the first gets a divider as its button drawable.
		group.removeAllViews();
		for (int i = 0; i < tabTitle.length; i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(
					R.layout.nav_radiogroup_item, null);
			rb.setId(i);
			rb.setText(tabTitle[i]);
			rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			if (i > 0) {
				rb.setButtonDrawable(R.drawable.divide_v_ccc_2px);
			}
			group.addView(rb);
		}
		// Checking tab 0 fires the listener once at start-up.
		group.check(0);
	}

	public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {

		private final ArrayList<ArrayList<StaUser>> staUserLists;

		public TabFragmentPagerAdapter(FragmentManager fm,
				ArrayList<ArrayList<StaUser>> staUserLists) {
			super(fm);
			this.staUserLists = staUserLists;

		}

		@Override
		public Fragment getItem(int index) {
			// Each page gets a new ExeList with its index and the matching sorted list.
			ExeList ft = new ExeList();
			Bundle args = new Bundle();
			ft.setContext(mContext);
			args.putInt("intent_index", index);
			args.putSerializable("users", staUserLists.get(index));
			ft.setArguments(args);
			return ft;
		}

		@Override
		public int getCount() {
			// The page count follows the tab titles, not the lists, so exe_tabs must not have more
			// than the five entries the task produces.
			return tabTitle.length;
		}
	}

	class dataOpTask extends
			AsyncTask<ArrayList<StaUser>, Void, ArrayList<ArrayList<StaUser>>> {

		ArrayList<StaUser> staUsers;

		ArrayList<ArrayList<StaUser>> lists;

		protected void onPreExecute() {
			super.onPreExecute();
			// Each task creates its own outer list on the UI thread before the background pass fills it.
			lists = new ArrayList<ArrayList<StaUser>>();
		}

		@Override
		protected ArrayList<ArrayList<StaUser>> doInBackground(
				ArrayList<StaUser>... params) {

			// Each pass sorts a copy of the input (the screen still reads the input's order), then
			// snapshots it. Index 4 compares everything equal, and Collections.sort is stable, so
			// list 4 keeps list 3's order.
			ArrayList<StaUser> sorted = new ArrayList<StaUser>(params[0]);
			for (int i = 0; i < 5; i++) {
				staUsers = new ArrayList<StaUser>();
				Collections.sort(sorted, new exeComparator(i));
				staUsers.addAll(sorted);
				lists.add(staUsers);
			}
			return lists;
		}

		@Override
		protected void onPostExecute(ArrayList<ArrayList<StaUser>> result) {
			super.onPostExecute(result);
			// Each finished task swaps in a new adapter over its own lists.
			staUserLists = result;
			mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),
					staUserLists);
			pager.setAdapter(mAdapter);
		}

		class exeComparator implements Comparator<StaUser> {

			int index;

			public exeComparator(int index) {
				this.index = index;
			}

			@Override
			public int compare(StaUser pLhs, StaUser pRhs) {
				// Index 0 sorts by confirm time in ascending order, because its operands are
				// swapped; indexes 1 to 3 sort by the named rate in descending order. For index 1,
				// rates 0.5, 0.9 and 0.7 come out as 0.9, 0.7, 0.5.
				float val1 = 0, val2 = 0;
				switch (index) {
				case 0:
					val1 = pRhs.getTaskComfirmTime();
					val2 = pLhs.getTaskComfirmTime();
					break;
				case 1:
					val1 = pLhs.getTaskFinshRate();
					val2 = pRhs.getTaskFinshRate();
					break;
				case 2:
					val1 = pLhs.getTaskonTimeFinshRate();
					val2 = pRhs.getTaskonTimeFinshRate();
					break;
				case 3:
					val1 = pLhs.getReportonTimeRate();
					val2 = pRhs.getReportonTimeRate();
					break;
				default:
					break;
				}
				// Equal values return 0, so the stable sort keeps the previous pass's order for
				// ties.
				if (val1 < val2) {
					return 1;
				} else if (val1 > val2) {
					return -1;
				}
				return 0;
			}

		}

	}

}
