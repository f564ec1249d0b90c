package unit.pullList;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import unit.EmptyViewMethodAccessor;

/**
 * A paged ListView with pull to refresh. The list (id android.R.id.list) carries the pull-down
 * indicator as its first header row, so item positions start at 1.
 * <p>
 * Paging: getPageIndex() is the page to ask for. It is 1 after initPageIndex() or
 * setCleanCallBack(list) (page 1 is shown) and goes up by one for each pull up that loads more.
 * With setCount(total) and the shown list from setCleanCallBack, a pull up once all total items
 * are shown only says so and does not call the listener.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements EmptyViewMethodAccessor {

	private TextView headerView;
	private TextView footerView;
	private int refreshDistance;

	private int pageIndex = 1;
	private int count;
	private List<?> cleanCallBack;
	private String type = "";

	private OnLastItemVisibleListener onLastItemVisibleListener;
	private boolean lastItemVisible;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		refreshDistance = (int) (50 * context.getResources().getDisplayMetrics().density);
		headerView = newIndicator(context);
		footerView = newIndicator(context);
		mRefreshableView.addHeaderView((View) headerView.getParent(), null, false);
		mRefreshableView.addFooterView((View) footerView.getParent(), null, false);
		mRefreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				boolean atEnd = !isListEmpty() && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
				if (atEnd && !lastItemVisible && onLastItemVisibleListener != null) {
					onLastItemVisibleListener.onLastItemVisible();
				}
				lastItemVisible = atEnd;
			}
		});
	}

	/**
	 * The indicator text in a row that wraps it, so the row takes no room while the text is gone.
	 */
	private static TextView newIndicator(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView indicator = new TextView(context);
		indicator.setGravity(Gravity.CENTER);
		indicator.setTextColor(Color.GRAY);
		indicator.setVisibility(View.GONE);
		row.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		return indicator;
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		return listView;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void initPageIndex() {
		pageIndex = 1;
	}

	/** A page asked for did not arrive: the next pull up asks for it again. */
	void pageLoadFailed() {
		if (pageIndex > 1) {
			pageIndex--;
		}
	}

	/** The number of items the server holds for this list. */
	public void setCount(int count) {
		this.count = count;
	}

	/** The list now shown, from its first page. */
	public void setCleanCallBack(List<?> list) {
		cleanCallBack = list;
		pageIndex = 1;
	}

	/** Names what the list holds, for its "no more" message. */
	public void setType(String type) {
		this.type = type == null ? "" : type;
	}

	private boolean isListEmpty() {
		Adapter adapter = mRefreshableView.getAdapter();
		return adapter == null || adapter.isEmpty();
	}

	@Override
	public boolean isReadyForPullDown() {
		if (isListEmpty()) {
			return true;
		}
		if (mRefreshableView.getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = mRefreshableView.getChildAt(0);
		return first == null || first.getTop() >= mRefreshableView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		if (isListEmpty()) {
			return true;
		}
		int last = mRefreshableView.getLastVisiblePosition();
		if (last < mRefreshableView.getCount() - 1) {
			return false;
		}
		View lastView = mRefreshableView.getChildAt(last - mRefreshableView.getFirstVisiblePosition());
		return lastView == null
				|| lastView.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
	}

	@Override
	protected boolean onReleaseToRefresh(int mode) {
		if (mode == MODE_PULL_UP) {
			if (count > 0 && cleanCallBack != null && cleanCallBack.size() >= count) {
				Toast.makeText(getContext(), type + "没有更多数据了", Toast.LENGTH_SHORT).show();
				return false;
			}
			pageIndex++;
		}
		return true;
	}

	@Override
	protected int getRefreshDistance() {
		return refreshDistance;
	}

	@Override
	protected void onPullChanged(int mode, int distance, boolean releaseToRefresh) {
		if (mode == MODE_PULL_DOWN) {
			headerView.setText(releaseToRefresh ? "松开刷新" : "下拉刷新");
			setHeight(headerView, distance);
		} else {
			footerView.setText(releaseToRefresh ? "松开加载更多" : "上拉加载更多");
			setHeight(footerView, distance);
			mRefreshableView.setSelection(mRefreshableView.getCount() - 1);
		}
	}

	@Override
	protected void onRefreshingStarted(int mode) {
		if (mode == MODE_PULL_DOWN) {
			headerView.setText("正在刷新...");
			setHeight(headerView, refreshDistance);
		} else {
			footerView.setText("正在加载...");
			setHeight(footerView, refreshDistance);
		}
	}

	@Override
	protected void onReset() {
		setHeight(headerView, 0);
		setHeight(footerView, 0);
	}

	private static void setHeight(View view, int height) {
		view.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params.height != height) {
			params.height = height;
			view.setLayoutParams(params);
		}
	}

	@Override
	public void setEmptyView(View emptyView) {
		setEmptyViewInternal(emptyView);
	}

	@Override
	public void setEmptyViewInternal(View emptyView) {
		mRefreshableView.setEmptyView(emptyView);
	}
}
