package unit.pullList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps a scrolling view so it can be pulled down past its top (to load it afresh) or up past its
 * end (to load more). The pull shows in an indicator of the subclass; released past
 * getRefreshDistance() it refreshes: the listener is called and the indicator stays until
 * onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		/** Pulled up past the end: load the next page. */
		void onRefreshUpToRefresh();

		/** Pulled down past the top: load afresh. */
		void onRefreshDownToRefresh();
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	protected static final int MODE_PULL_DOWN = 1;
	protected static final int MODE_PULL_UP = 2;

	private static final int STATE_RESET = 0;
	private static final int STATE_PULLING = 1;
	private static final int STATE_RELEASE_TO_REFRESH = 2;
	private static final int STATE_REFRESHING = 3;

	/** The indicator moves half as far as the finger. */
	private static final float FRICTION = 2f;

	protected T mRefreshableView;
	private OnRefreshListener onRefreshListener;
	private int state = STATE_RESET;
	private int mode;
	private float initialY;
	private boolean isBeingDragged;
	private int touchSlop;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True while the wrapped view shows its top, so a pull down starts. */
	public abstract boolean isReadyForPullDown();

	/** True while the wrapped view shows its end, so a pull up starts. */
	protected abstract boolean isReadyForPullUp();

	/** Shows a pull of distance pixels; releaseToRefresh tells whether letting go refreshes. */
	protected abstract void onPullChanged(int mode, int distance, boolean releaseToRefresh);

	/** Shows that a refresh of the mode runs. */
	protected abstract void onRefreshingStarted(int mode);

	/** Hides the indicators. */
	protected abstract void onReset();

	/** The pull, in pixels, past which letting go refreshes. */
	protected abstract int getRefreshDistance();

	/** Whether a release of mode starts refreshing; false ends the pull without refreshing. */
	protected boolean onReleaseToRefresh(int mode) {
		return true;
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/** Ends the refresh (or pull) shown and hides the indicators. */
	public void onRefreshComplete() {
		if (state != STATE_RESET) {
			state = STATE_RESET;
			onReset();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (state == STATE_REFRESHING) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			isBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - initialY;
			if (!isBeingDragged && Math.abs(dy) > touchSlop) {
				if (dy > 0 && isReadyForPullDown()) {
					startDrag(MODE_PULL_DOWN, event.getY());
				} else if (dy < 0 && isReadyForPullUp()) {
					startDrag(MODE_PULL_UP, event.getY());
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isBeingDragged = false;
			break;
		}
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// reached when the touch falls outside the wrapped view
			if (state != STATE_REFRESHING && (isReadyForPullDown() || isReadyForPullUp())) {
				initialY = event.getY();
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!isBeingDragged && state != STATE_REFRESHING) {
				float dy = event.getY() - initialY;
				if (dy > touchSlop && isReadyForPullDown()) {
					startDrag(MODE_PULL_DOWN, event.getY());
				} else if (dy < -touchSlop && isReadyForPullUp()) {
					startDrag(MODE_PULL_UP, event.getY());
				}
			}
			if (isBeingDragged) {
				pull(event.getY());
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isBeingDragged) {
				isBeingDragged = false;
				release();
				return true;
			}
			break;
		}
		return false;
	}

	private void startDrag(int mode, float y) {
		this.mode = mode;
		initialY = y;
		isBeingDragged = true;
		state = STATE_PULLING;
	}

	private void pull(float y) {
		float moved = mode == MODE_PULL_DOWN ? y - initialY : initialY - y;
		int distance = Math.round(Math.max(0, moved) / FRICTION);
		state = distance >= getRefreshDistance() ? STATE_RELEASE_TO_REFRESH : STATE_PULLING;
		onPullChanged(mode, distance, state == STATE_RELEASE_TO_REFRESH);
	}

	private void release() {
		if (state == STATE_RELEASE_TO_REFRESH && onRefreshListener != null && onReleaseToRefresh(mode)) {
			state = STATE_REFRESHING;
			onRefreshingStarted(mode);
			if (mode == MODE_PULL_DOWN) {
				onRefreshListener.onRefreshDownToRefresh();
			} else {
				onRefreshListener.onRefreshUpToRefresh();
			}
		} else {
			state = STATE_RESET;
			onReset();
		}
	}
}
