package unit.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

import unit.wheel.adpter.WheelViewAdapter;

/**
 * A vertical wheel picker. The item at the centre is the current item; dragging or flinging turns
 * the wheel and it always comes to rest on an item. Every change of the current item is reported
 * to the changing listeners with the old and new index.
 */
public class WheelView extends View {

	/** Items shown when the height is not fixed by the layout. */
	private static final int DEF_VISIBLE_ITEMS = 5;
	/** Item height when the adapter's views report none, in dp. */
	private static final int DEF_ITEM_HEIGHT = 40;
	private static final int SCROLL_DURATION = 400;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private int itemHeight = 0;

	/**
	 * How far, in pixels, the items are drawn from their rest position; positive moves them down.
	 * Stays within half an item while dragging and returns to 0 when the wheel comes to rest.
	 */
	private int scrollingOffset = 0;
	private boolean flinging;
	private boolean settling;
	private int lastScrollY;

	/** Parent handed to the adapter when it inflates item views; never shown itself. */
	private LinearLayout itemsLayout;
	private View cachedItemView;
	private View cachedEmptyView;

	private GestureDetector gestureDetector;
	private Scroller scroller;
	private Paint centerPaint;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			clampCurrentItem();
			invalidateWheel(false);
		}

		@Override
		public void onInvalidated() {
			clampCurrentItem();
			invalidateWheel(true);
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setColor(0xFFB0B0B0);
		centerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
		int[] shadowColors = new int[] { 0xEEFFFFFF, 0x88FFFFFF, 0x00FFFFFF };
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
			int count = viewAdapter.getItemsCount();
			if (count > 0 && currentItem >= count) {
				changeCurrentItem(count - 1);
			}
		}
		invalidateWheel(true);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Makes index (kept within the items) the current item. With animated the wheel turns to it;
	 * the current item and the listeners change at once either way.
	 */
	public void setCurrentItem(int index, boolean animated) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		index = Math.max(0, Math.min(index, count - 1));
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		if (animated && getHeight() > 0) {
			// Items stay where they are drawn and then glide to the new rest position.
			scrollingOffset += (index - old) * getItemHeight();
			changeCurrentItem(index);
			startSettling();
		} else {
			stopScrolling();
			scrollingOffset = 0;
			changeCurrentItem(index);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	/**
	 * Redraws the wheel; with clearCaches the item views and the item height are taken afresh
	 * from the adapter.
	 */
	public void invalidateWheel(boolean clearCaches) {
		if (clearCaches) {
			cachedItemView = null;
			cachedEmptyView = null;
			itemHeight = 0;
			requestLayout();
		}
		invalidate();
	}

	private void clampCurrentItem() {
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		if (count > 0 && currentItem >= count) {
			changeCurrentItem(count - 1);
		}
	}

	private void changeCurrentItem(int index) {
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : new LinkedList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	private int getItemHeight() {
		if (itemHeight > 0) {
			return itemHeight;
		}
		int height = 0;
		if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			View view = obtainItemView(0);
			if (view != null) {
				view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				height = view.getMeasuredHeight();
			}
		}
		if (height <= 0) {
			return (int) (DEF_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
		}
		itemHeight = height;
		return itemHeight;
	}

	/** The view of item index, or an empty item above the first and below the last one. */
	private View obtainItemView(int index) {
		if (index >= 0 && index < viewAdapter.getItemsCount()) {
			View view = viewAdapter.getItem(index, cachedItemView, itemsLayout);
			if (view != null) {
				cachedItemView = view;
			}
			return view;
		}
		View view = viewAdapter.getEmptyItem(cachedEmptyView, itemsLayout);
		if (view != null) {
			cachedEmptyView = view;
		}
		return view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			int itemsWidth = 0;
			if (viewAdapter != null) {
				int count = Math.min(viewAdapter.getItemsCount(), 50);
				for (int i = 0; i < count; i++) {
					View view = obtainItemView(i);
					if (view != null) {
						view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
								MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
						itemsWidth = Math.max(itemsWidth, view.getMeasuredWidth());
					}
				}
			}
			width = Math.max(itemsWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = Math.max(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(),
					getSuggestedMinimumHeight());
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getItemHeight();
		int center = getHeight() / 2;
		if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			drawItems(canvas, h, center);
		}
		// lines around the current item and fading towards the edges
		canvas.drawLine(0, center - h / 2f, getWidth(), center - h / 2f, centerPaint);
		canvas.drawLine(0, center + h / 2f, getWidth(), center + h / 2f, centerPaint);
		int shadowHeight = Math.max(0, center - h / 2);
		topShadow.setBounds(0, 0, getWidth(), shadowHeight);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
		bottomShadow.draw(canvas);
	}

	private void drawItems(Canvas canvas, int h, int center) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (width <= 0) {
			return;
		}
		int rows = getHeight() / (2 * h) + 2 + Math.abs(scrollingOffset) / h;
		for (int i = currentItem - rows; i <= currentItem + rows; i++) {
			int top = center + (i - currentItem) * h + scrollingOffset - h / 2;
			if (top >= getHeight() || top + h <= 0) {
				continue;
			}
			View view = obtainItemView(i);
			if (view == null) {
				continue;
			}
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			view.layout(0, 0, width, h);
			canvas.save();
			canvas.translate(getPaddingLeft(), top);
			view.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return true;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// keeps a surrounding pager or scroll view from taking the drag
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}
		gestureDetector.onTouchEvent(event);
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging && !settling) {
			startSettling();
		}
		return true;
	}

	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			stopScrolling();
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			int range = viewAdapter.getItemsCount() * getItemHeight();
			lastScrollY = 0;
			scroller.forceFinished(true);
			scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -range, range);
			flinging = true;
			settling = false;
			invalidate();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int h = getItemHeight();
			float fromCenter = e.getY() - getHeight() / 2f - scrollingOffset;
			int index = currentItem + Math.round(fromCenter / h);
			if (index >= 0 && index < viewAdapter.getItemsCount() && index != currentItem) {
				setCurrentItem(index, true);
			}
			return true;
		}
	};

	/**
	 * Moves the items by delta pixels; every half item passed changes the current item.
	 */
	private void doScroll(int delta) {
		int h = getItemHeight();
		int count = viewAdapter.getItemsCount();
		scrollingOffset += delta;
		int item = currentItem;
		while (scrollingOffset > h / 2 && item > 0) {
			item--;
			scrollingOffset -= h;
		}
		while (scrollingOffset < -h / 2 && item < count - 1) {
			item++;
			scrollingOffset += h;
		}
		// no turning past the first or the last item
		if (item == 0 && scrollingOffset > h / 2) {
			scrollingOffset = h / 2;
		}
		if (item == count - 1 && scrollingOffset < -h / 2) {
			scrollingOffset = -h / 2;
		}
		if (item != currentItem) {
			changeCurrentItem(item);
		}
		invalidate();
	}

	/** Glides the items back to the rest position of the current item. */
	private void startSettling() {
		flinging = false;
		scroller.forceFinished(true);
		if (scrollingOffset == 0) {
			settling = false;
			invalidate();
			return;
		}
		settling = true;
		scroller.startScroll(0, scrollingOffset, 0, -scrollingOffset, SCROLL_DURATION);
		invalidate();
	}

	private void stopScrolling() {
		scroller.forceFinished(true);
		flinging = false;
		settling = false;
	}

	@Override
	public void computeScroll() {
		if (!flinging && !settling) {
			return;
		}
		boolean more = scroller.computeScrollOffset();
		if (flinging) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
			boolean atEnd = (currentItem == 0 && delta > 0) || (currentItem == count - 1 && delta < 0);
			if (!more || scroller.isFinished() || atEnd) {
				startSettling();
				return;
			}
		} else {
			scrollingOffset = scroller.getCurrY();
			if (!more || scroller.isFinished()) {
				settling = false;
				scrollingOffset = 0;
			}
		}
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopScrolling();
		scrollingOffset = 0;
		super.onDetachedFromWindow();
	}
}
