/*
 * Shows a pull-to-refresh list of remote-assist subjects inside a one-page ViewPager, with a
 * SubjectAdapter supplying the data. The Helper class takes list taps, button clicks and scroll
 * and pull events, and either calls the adapter's reload or loadNext or starts another activity. A
 * choice in the Types popup changes adapter.status. A FilterAct result becomes a search text plus
 * a start and end time, which go to adapter.search. Results coming back from CreateSubject and
 * SubjectDetail trigger a reload. The create button is shown only when the Permisson object allows
 * sending, and the permission items are fetched first if none are loaded.
 */
package com.lanroza.agriculture.remote_assist;

import Static.Permisson;
import Static.PermissonUnit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalvenix.fruitfarm.FilterAct;
import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

import tc.android.util.Log;

import unit.PopDownUnit;
import unit.ViewPagerAdapter;
import unit.pullList.PullToRefreshBase;
import unit.pullList.PullToRefreshListView;

@Deprecated
public class SubjectList extends MainAct {
	public static final String RemoteAssist_URL = "http://203.0.113.10:8003/AssistanceService.svc/";

	TextView selectTime;
	TextView selectType;

	final SubjectAdapter adapter = new SubjectAdapter(this);
	private final Helper listener = new Helper();
	private Types types;

	private static final Log log = Log.getLogger("Agri.RA.list");
	/**
	 * Built from the menu's current permission items, which may still be null here; initView fills
	 * them in later through the permission callback.
	 */
	final Permisson p = new Permisson(MainMenuAct.permissonItemsAssist);

	@Override protected void UnLine() { }

	@Override protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.message);
		((TextView) findViewById(R.id.textViewTitle)).setText(R.string.remoteassist_list_title);

		TextView createSubject = (TextView) findViewById(R.id.textViewNew);

		// With no permission items loaded yet, they are fetched asynchronously. The callback then
		// updates p and sets the create button's visibility again, correcting the value set just
		// below from the possibly empty state.
		if (null == MainMenuAct.permissonItemsAssist)
			new PermissonUnit(this).getRemoteAssistPermission(new PermissonUnit.CallBack() {
				@Override public void exe() {
					p.setmPermissonItems(MainMenuAct.permissonItemsAssist);
					createSubject.setVisibility(p.canSendAssistent() ? View.VISIBLE : View.GONE);
				}
			});

		createSubject.setOnClickListener(listener);
		createSubject.setVisibility(p.canSendAssistent() ? View.VISIBLE : View.GONE);
		createSubject.setText(R.string.remoteassist_create_title);

		findViewById(R.id.RadioGroupMsg).setVisibility(View.GONE);
		findViewById(R.id.FrameLayoutWarn).setVisibility(View.GONE);
		findViewById(R.id.imageViewWarnDevice).setVisibility(View.GONE);

		// The popup width is half of getScreenCenterX, so a quarter of the screen's width along
		// the current orientation: 1080 px wide in portrait gives 540, then 270.
		types = new Types(getScreenCenterX() / 2);

		// The layout holds a ViewPager, so the single list is wrapped in a one-element page list
		// to fill it.
		final PullToRefreshListView list = new PullToRefreshListView(this);
		final ArrayList<View> mList = new ArrayList<>(1);
		mList.add(list);
		ViewPagerAdapter vpa = new ViewPagerAdapter(mList);

		ViewPager mPager = (ViewPager) findViewById(R.id.pagerMsg);
		mPager.setAdapter(vpa);

		list.setBackgroundResource(R.color.bgColor);
		list.getRefreshableView().setAdapter(adapter);
		list.getRefreshableView().setOnItemClickListener(listener);
		list.setOnLastItemVisibleListener(listener); // 监控滚动到最后一个Item
		list.setOnRefreshListener(listener);          // 监控下拉刷新监听器
		// Hands the adapter its list view before the first reload below is issued.
		adapter.list = list;

		adapter.reload();
	}

	/**
	 * Returns half the width for rotation 0 or 2 and half the height for rotation 1 or 3. A
	 * 720x1280 display at rotation 1 gives 640.
	 */
	private int getScreenCenterX() {
		Display display = getWindowManager().getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int hWidth = display.getWidth() / 2;
		@SuppressWarnings("deprecation")
		int hHeight = display.getHeight() / 2;
		int rotation = display.getOrientation();
		return rotation == 0 || rotation == 2 ? hWidth : hHeight;
	}

	public void Filter(View v) { types.showType(); }
	class Types extends PopDownUnit {
		Types(int width) {
			super(mContext, mResources.getStringArray(R.array.select_assist), width);
		}

		@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			onTypeSelected(position);
		}
	}
	/**
	 * Maps popup position to adapter status as max(0, 2p-1): position 0 gives 0, 1 gives 1 and 2
	 * gives 3. The adapter reloads only when the status actually changes.
	 */
	public void onTypeSelected(int type) {
		types.dismiss();
		type = Math.max(0, type * 2 - 1);
		if (adapter.status != type) {
			adapter.status = type;
			adapter.reload();
		}
	}

	public void Search(View v) {
		Intent intent = new Intent(this, FilterAct.class);
		startActivityForResult(intent, 0);
	}
	public void onSearch(final String text, final String startTime, final String endTime) {
		adapter.search(text, startTime, endTime);
	}

	public void createSubject(View v) {
		Intent intent = new Intent(this, CreateSubject.class);
		startActivityForResult(intent, CreateSubject.RequestCode);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 comes from Search. Only result code 1 with data runs a search. A "type"
		// extra of 1, which is also the default, limits the range to today, from 00:00:00 to
		// 23:59:59 in yyyy/MM/dd form. Any other type uses FilterAct's START and END dates with
		// the same times.
		if (requestCode == 0) {
			if (resultCode != 1 || null == data) return;
			try {
				final String strt, endt;
				if (data.getIntExtra("type", 1) == 1) {
					final CharSequence today = DateFormat.format("yyyy/MM/dd", System.currentTimeMillis());
					strt = today + " 00:00:00";
					endt = today + " 23:59:59";
				} else {
					strt = data.getStringExtra(FilterAct.START) + " 00:00:00";
					endt = data.getStringExtra(FilterAct.END) + " 23:59:59";
				}

				final String text = data.getStringExtra("SearchText");
				onSearch(text, strt, endt);
			} catch (Exception e) {
				log.warning("uncaught %s in %s(%s, %s, %s).", e, "refreshList", data.getStringExtra("SearchText"), data.getStringExtra(FilterAct.START), data.getStringExtra(FilterAct.END), e);
			}
		} else if (requestCode == CreateSubject.RequestCode) {
			// Reloads only when subject creation reports RESULT_OK.
			if (resultCode != RESULT_OK) return;
			try {
				adapter.reload();
			} catch (Exception e) {
				log.warning("uncaught %s in %s.%s() after %s.", e, adapter, "refreshList", "CreateSubject", e);
			}
		} else if (requestCode == SubjectDetail.RequestCode) {
			// Returning from the detail screen reloads whatever its result code is.
			try {
				adapter.reload();
			} catch (Exception e) {
				log.warning("uncaught %s in %s.%s() after %s.", e, adapter, "refreshList", "SubjectDetail", e);
			}
		} else {
			try {
				super.onActivityResult(requestCode, resultCode, data);
			} catch (Exception e) {
				log.warning("uncaught %s in %s.%s(%d, %d, %s).", e, super.toString(), "onActivityResult", requestCode, resultCode, format(data), e);
			}
		}
	}

	private static Object format(Intent data) {
		return data.toString();
	}

	public void onItemSelected(@NonNull final Bundle item) {
		Intent intent = new Intent(this, SubjectDetail.class);
		intent.putExtras(item);
		startActivityForResult(intent, SubjectDetail.RequestCode);
	}

	private final class Helper implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnLastItemVisibleListener,          // 监控滚动到最后一个Item
		PullToRefreshBase.OnRefreshListener {                 // 监控下拉刷新监听器

		/* Call Backs */

		@Override public void onClick(View v) {
			if (null == v) {
				// Frame 1 of a fresh stack trace is the method that called onClick, and it is
				// logged to trace the stray event.
				final StackTraceElement caller = new Throwable().getStackTrace()[1];
				log.warning("unhandled %s event for %s. called by %s.", "onClick", "null view", caller);
				return;
			}
			final int id = v.getId();
			// The new-subject button starts CreateSubject, and textViewPlace opens the type popup.
			// Any other id is only logged.
			if (id == R.id.textViewNew) {
				try {
					createSubject(v);
				} catch (Exception e) {
					log.warning("uncaught %s in %s(%s).", e, "createSubject", v, e);
				}
			} else if (id == R.id.textViewPlace) {
				try {
					Filter(v);
				} catch (Exception e) {
					log.warning("uncaught %s in %s(%s).", e, "selectType", v, e);
				}
			} else {
				final StackTraceElement caller = new Throwable().getStackTrace()[1];
				log.warning("unhandled %s event for %s. called by %s.", "onClick", v + " id:" + v.getId(), caller);
			}
		}

		@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (null == parent) {
				final StackTraceElement caller = new Throwable().getStackTrace()[1];
				log.warning("unhandled %s event for %s. called by %s", "onClick", "null view", caller);
				return;
			}
			switch (parent.getId()) {
				// Position 0 is ignored and other positions are shifted down by one before the
				// adapter is indexed, so a tap at position 3 opens adapter item 2.
				case android.R.id.list: if (position > 0) try {
					onItemSelected(adapter.getItem(position - 1));
				} catch (Exception e) {
					log.warning("uncaught %s in %s(%s).", e, "onItemSelected", adapter.getItem(Math.max(0, position - 1)), e);
				} break;
				default:
					final StackTraceElement caller = new Throwable().getStackTrace()[1];
					log.warning("unhandled %s event for %s. called by %s", "onClick", parent + " id:" + parent.getId(), caller);
					break;
			}
		}

		/**
		 * Reaching the last item and pulling up both call loadNext, while pulling down calls
		 * reload.
		 */
		@Override public void onLastItemVisible() { // 当滚动到最后一个Item时被调用
			adapter.loadNext();
		}

		@Override public void onRefreshUpToRefresh() {
			adapter.loadNext();
		}

		@Override public void onRefreshDownToRefresh() {
			adapter.reload();
		}
	}
}
