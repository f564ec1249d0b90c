package unit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 固定格子的布局：每个子视图占一格，格子大小取子视图中最大的宽、高，一行放满后换行。
 */
public class FixedGridLayout extends ViewGroup {

	private int cellWidth;
	private int cellHeight;

	public FixedGridLayout(Context context) {
		super(context);
	}

	public FixedGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		cellWidth = 0;
		cellHeight = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			cellWidth = Math.max(cellWidth, child.getMeasuredWidth());
			cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
		}
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int available = widthSize - getPaddingLeft() - getPaddingRight();
		int columns = getColumns(available, count);
		int rows = columns > 0 ? (getVisibleCount() + columns - 1) / columns : 0;
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? columns * cellWidth + getPaddingLeft() + getPaddingRight() : widthSize;
		int height = rows * cellHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	private int getVisibleCount() {
		int visible = 0;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getVisibility() != GONE) {
				visible++;
			}
		}
		return visible;
	}

	private int getColumns(int available, int count) {
		if (cellWidth <= 0) {
			return count > 0 ? 1 : 0;
		}
		if (available <= 0) {
			return Math.max(1, getVisibleCount());
		}
		return Math.max(1, available / cellWidth);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int columns = getColumns(r - l - getPaddingLeft() - getPaddingRight(), getChildCount());
		int index = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int left = getPaddingLeft() + (index % columns) * cellWidth;
			int top = getPaddingTop() + (index / columns) * cellHeight;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			index++;
		}
	}
}
