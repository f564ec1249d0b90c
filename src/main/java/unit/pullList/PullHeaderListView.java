package unit.pullList;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import unit.PinnedHeaderListView;

/**
 * A ListView with a pinned header: a view drawn over the top of the list that the adapter (a
 * PinnedHeaderListView.PinnedHeaderAdapter) fills for the first visible row, such as the date of
 * the reports below it. The scroll listener calls controlPinnedHeader with that row.
 */
public class PullHeaderListView extends ListView {

	private View pinnedHeader;
	private boolean pinnedHeaderVisible;
	private PinnedHeaderListView.PinnedHeaderAdapter pinnedAdapter;

	public PullHeaderListView(Context context) {
		super(context);
	}

	public PullHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeader(View view) {
		pinnedHeader = view;
		if (pinnedHeader != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		pinnedAdapter = adapter instanceof PinnedHeaderListView.PinnedHeaderAdapter
				? (PinnedHeaderListView.PinnedHeaderAdapter) adapter : null;
	}

	/**
	 * Shows the pinned header for row position of the adapter, or hides it when the adapter says
	 * so (state 0).
	 */
	public void controlPinnedHeader(int position) {
		if (pinnedHeader == null || pinnedAdapter == null) {
			return;
		}
		if (pinnedAdapter.getPinnedHeaderState(position) == 0) {
			pinnedHeaderVisible = false;
		} else {
			pinnedAdapter.configurePinnedHeader(pinnedHeader, position, 255);
			layoutPinnedHeader();
			pinnedHeaderVisible = true;
		}
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		layoutPinnedHeader();
	}

	private void layoutPinnedHeader() {
		if (pinnedHeader == null) {
			return;
		}
		int width = getWidth() > 0 ? getWidth() : getMeasuredWidth();
		pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinnedHeader.layout(0, 0, width, pinnedHeader.getMeasuredHeight());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedHeader != null && pinnedHeaderVisible) {
			pinnedHeader.draw(canvas);
		}
	}
}
