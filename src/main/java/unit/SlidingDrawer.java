/*
 * Builds a vertical LinearLayout with a handle button above an empty container, meant to sit in a
 * LinearLayout beside otherView. Tapping the handle slides the drawer open or shut by animating
 * its bottom margin. The margin moves between 0 (open) and -mBottomMargin (collapsed down to the
 * handle), driven by an AsyncTask that steps 50 pixels at a time. Listeners set through the two
 * setters are told when a step lands on either end.
 */
package unit;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class SlidingDrawer extends LinearLayout implements GestureDetector.OnGestureListener {
	
	private static final int MOVE_HEIGHT = 50;
	private static final int HANDLE_HEIGHT = 60;
	private Context mContext;
	private Button btnHandle;
	private int mBottomMargin = 0;
	private LinearLayout groupViewContainer;
	private GroupViewClosedEvent groupViewClosedEvent = null;
	private GroupViewOpenedEvent groupViewOpenedEvent = null;
	
	public interface GroupViewOpenedEvent {
		void onGroupViewOpened(View groupView);
	}

	public interface GroupViewClosedEvent {
		void onGroupViewClosed(View groupView);
	}

	public void setGroupViewClosedEvent(GroupViewClosedEvent e) {
		groupViewClosedEvent = e;
	}

	public void setgroupViewOpenedEvent(GroupViewOpenedEvent e) {
		groupViewOpenedEvent = e;
	}

	public SlidingDrawer(Context context, View otherView, int width, int height) {
		super(context);
		mContext = context;
		
		// otherView must already carry LinearLayout.LayoutParams or this cast fails; weight 1 lets
		// it take the space the drawer leaves.
		LayoutParams otherLP = (LayoutParams) otherView.getLayoutParams();
		otherLP.weight = 1;
		otherView.setLayoutParams(otherLP);

		LayoutParams lp = new LayoutParams(width, height);
		lp.bottomMargin = 0;
		// Travel distance is the height minus the handle: a height of 400 gives 340.
		mBottomMargin = Math.abs(-lp.height + HANDLE_HEIGHT);
		this.setLayoutParams(lp);
		this.setOrientation(LinearLayout.VERTICAL);
		btnHandle = new Button(context);
		btnHandle.setText("由上向下");
		btnHandle.setGravity(Gravity.CENTER);
		LayoutParams layoutParams = new LayoutParams(160, HANDLE_HEIGHT);
		layoutParams.gravity = Gravity.CENTER;
		btnHandle.setLayoutParams(layoutParams);
		btnHandle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LayoutParams lp = (LayoutParams) SlidingDrawer.this
						.getLayoutParams();
				// A negative margin means the drawer is fully or partly collapsed, so it moves
				// toward open; otherwise it collapses.
				if (lp.bottomMargin < 0) {
					btnHandle.setText("展开");
					Log.d("CloseMargin", lp.bottomMargin + "");
					new AsynMove().execute(MOVE_HEIGHT);
				} else if (lp.bottomMargin >= 0) {
					btnHandle.setText("收缩");
					Log.d("OpenMargin", lp.bottomMargin + "");
					new AsynMove().execute(-MOVE_HEIGHT);
				}
			}
		});
		addView(btnHandle);

		groupViewContainer = new LinearLayout(mContext);
		groupViewContainer.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(groupViewContainer);

	}

	class AsynMove extends AsyncTask<Integer, Integer, Void> {
		@Override
		protected Void doInBackground(Integer... moveY) {
			int times = 0;
			// The step count rounds up: 340 / 50 gives 6 remainder 40, so 7 steps, each followed
			// by a 50 ms sleep.
			if (mBottomMargin % Math.abs(moveY[0]) == 0) {
				times = mBottomMargin / Math.abs(moveY[0]);
			} else {
				times = mBottomMargin / Math.abs(moveY[0]) + 1;
			}
			for (int i = 0; i < times; i++) {
				// publishProgress hands the step to onProgressUpdate on the UI thread, the only
				// place the layout params are changed.
				publishProgress(moveY);
				try {
					Thread.sleep(Math.abs(moveY[0]));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... moveY) {
			LayoutParams lp = (LayoutParams) SlidingDrawer.this
					.getLayoutParams();
			// Clamping makes the last partial step land exactly on the end: opening from -340 runs
			// -290, -240, and so on down to -40, then min(10, 0) gives 0.
			if (moveY[0] < 0)
				lp.bottomMargin = Math.max(lp.bottomMargin + moveY[0],
						-mBottomMargin);
			else
				lp.bottomMargin = Math.min(lp.bottomMargin + moveY[0], 0);
			// The callback fires on each update that sits at an end, so a run that starts part-way
			// can reach it on several steps.
			if (lp.bottomMargin == 0 && groupViewOpenedEvent != null) {
				groupViewOpenedEvent.onGroupViewOpened(SlidingDrawer.this);
			} else if (lp.bottomMargin == -mBottomMargin
					&& groupViewClosedEvent != null) {
				Log.d("CloseMargin", lp.bottomMargin + "");
				groupViewClosedEvent.onGroupViewClosed(SlidingDrawer.this);
			}
			// Reapplying the params makes the parent lay out the new margin.
			SlidingDrawer.this.setLayoutParams(lp);
		}
	}

	/**
	 * Every gesture callback here returns false or does nothing, so no gesture is consumed.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
}
