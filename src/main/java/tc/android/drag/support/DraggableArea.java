package tc.android.drag.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * FrameLayout that runs its own drag and drop. Listeners are attached per view, and events go only
 * to views whose listener accepted the started event. The shadow is drawn by this layout at the
 * touch point.
 */
public class DraggableArea extends FrameLayout {

    private static final boolean DEBUG_DRAG = true;

    /**
     * Passed as the dropped flag of the ended event when a drag ends without a drop.
     */
    private static final boolean DRAG_ABORTED = false;

    /**
     * interface definition for a callback to be invoked when a drag is being dispatched to this view.
     * see {@link #setOnDragListener(android.view.View, tc.android.drag.support.DraggableArea.OnDragListener)}
     */
    public interface OnDragListener {

        /**
         * Called when a drag event is dispatched to a view.
         * @param v    the view to be used drag events.
         * @param event  the event object containing the drag data and state.
         */
        boolean onDrag(View v, DragEvent event);

    }


    /**
     * Weak keys let a view that is released elsewhere drop out without an explicit removal. All
     * dispatch loops lock on this map.
     */
    @NonNull
    private final WeakHashMap<View, OnDragListener> mListenersMap = new WeakHashMap<>();

    /**
     * Holds the views that accepted the started event. Each value says whether the previous
     * pointer position was inside that view, and it starts as false.
     */
    @NonNull
    private final WeakHashMap<View, Boolean> mRegistedViews = new WeakHashMap<>();


    private boolean mTouching;
    private boolean mDrag;
    private float mX;
    private float mY;
    private Object mLocaleState;
    private ClipData mClipData;
    private tc.android.drag.support.DragShadowBuilder mShadowBuilder;

    public DraggableArea(Context context) {
        super(context);
        initDragArea();
    }

    public DraggableArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragArea();
    }

    public DraggableArea(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDragArea();
    }

    /**
     * Resets the drag state. endDrag calls this too, so the next drag starts from zero.
     */
    private void initDragArea() {
        mTouching = false;
        mDrag = false;
        mX = 0;
        mY = 0;
        mLocaleState = null;
        mClipData = null;
        mShadowBuilder = null;
        setWillNotDraw(false);
    }

    /**
     * Initiates a drag and drop operation.
     *
     * <p>
     * When startDrag is called, this area calls the
     * {@link tc.android.drag.support.DragShadowBuilder#onProvideShadowMetrics(android.graphics.Point, android.graphics.Point) }
     * callback method to obtain the width and height of the drag shadow,
     * and the touch point of the drag shadow. It then calls
     * {@link tc.android.drag.support.DragShadowBuilder#onDrawShadow(android.graphics.Canvas)}, which generates the drag shadow image.
     * While the drag point moves, drag events are sent to the listeners of the registered views.
     * </p>
     * @param data  A {@link ClipData} object pointing to the data to be transferred by the drag and drop operation.
     * @param shadowBuilder   A {@link tc.android.drag.support.DragShadowBuilder} object for building the drag shadow.
     * @param myLocalState  An Object containing local data about the drag and drop operation.
     *                      When dispatching drag events to other views, this Object is sent to your application's
     *                      {@link DraggableArea.OnDragListener#onDrag(android.view.View, DragEvent)}
     * @param flags  Flags that control the drag and drop operation.
     * @return true if at least one listener accepted the drag; false otherwise.
     */
    public final boolean startDrag(ClipData data, tc.android.drag.support.DragShadowBuilder shadowBuilder, Object myLocalState, int flags) {
        if (DEBUG_DRAG) {
            Log.d("View", "startDrag: data=" + data + " flags=" + flags);
        }

        // Construct shadow image instance from the callbacks of the client.
        Point shadowSize = new Point();
        Point shadowTouchPoint  = new Point();
        shadowBuilder.onProvideShadowMetrics(shadowSize, shadowTouchPoint);
        // A zero width or height passes this check, but Bitmap.createBitmap then throws.
        if ((shadowSize.x < 0) || (shadowSize.y < 0) || (shadowTouchPoint.x < 0) || (shadowTouchPoint.y < 0)) {
            throw new IllegalStateException("Drag shadow dimensions must not be negative");
        }
        if (DEBUG_DRAG) {
            Log.d("View", "drag shadow: width=" + shadowSize.x + " height=" + shadowSize.y + " shadowX=" + shadowTouchPoint.x + " shadowY=" + shadowTouchPoint.y);
        }

        // Draw shadow image to a bitmap canvas once.
        Bitmap dragShadow = Bitmap.createBitmap(shadowSize.x, shadowSize.y, Bitmap.Config.RGB_565);
        // The shadow is drawn once into a throwaway bitmap and recycled. The on-screen shadow is
        // drawn again in dispatchDraw on every frame.
        Canvas canvas = new Canvas(dragShadow);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        shadowBuilder.onDrawShadow(canvas);
        dragShadow.recycle();

        mShadowBuilder = shadowBuilder;
        mLocaleState = myLocalState;
        boolean okay = performDrag(data, myLocalState);
        if (DEBUG_DRAG) {
            Log.d("View", "performDrag returned " + okay);
        }

        // The drag goes live only while a finger is down in this area and at least one listener
        // accepted. Otherwise the accepting listeners get an ended event right away.
        if (mTouching && mDrag) {
            // Start drag.
            mClipData = data;
            // Sends entered to views already under the finger. This needs mClipData, which is set
            // just above.
            dragMoved();
        } else {
            // Notify listeners that the drag has ended.
            abortDrag();
        }
        // Returns the result of performDrag even when the drag was ended for lack of a touch.
        return okay;
    }

    /**
     * Register a callback to be invoked when a drag is being dispatched
     * to the given view.
     * @param listener  The callback that will run, or null to remove drag listener.
     */
    public void setOnDragListener(View view, OnDragListener listener) {
        if (view == null) {
            throw new NullPointerException("view is null");
        }
        // Uses the same lock as the dispatch loops, so the map is not changed while a loop
        // iterates over it.
        synchronized (mListenersMap) {
            if (listener == null) {
                mListenersMap.remove(view);
            } else {
                mListenersMap.put(view, listener);
            }
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Tracks every touch so startDrag knows whether a finger is down and where it is.
        // Returning true once a drag is active routes the rest of the gesture to onTouchEvent.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mX = event.getX();
                mY = event.getY();
                mTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                // Lifting or cancelling the touch during a drag ends it with no drop.
                if (mDrag) abortDrag();
        }
        return mDrag;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        // During a drag, DOWN and MOVE send enter, location and exit events. UP tests for a drop,
        // and CANCEL ends with no drop.
        if (mDrag) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    mX = event.getX();
                    mY = event.getY();
                    handled = true;
                    dragMoved();
                    break;
                case MotionEvent.ACTION_UP:
                    mX = event.getX();
                    mY = event.getY();
                    handled = true;
                    dragDropped();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    handled = true;
                    abortDrag();
                    break;
                default:
                    handled = super.onTouchEvent(event);
                    break;
            }
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Drawn after the children so the shadow sits on top. The translation puts the builder's
        // touch point under the finger. For example, a touch at (200,300) with a touch point of
        // (50,40) draws from (150,260).
        if (mDrag && mShadowBuilder != null) {
            Point size = new Point();
            Point touchPoint  = new Point();
            mShadowBuilder.onProvideShadowMetrics(size, touchPoint);

            canvas.save();
            canvas.translate(mX - touchPoint.x, mY - touchPoint.y);
            mShadowBuilder.onDrawShadow(canvas);
            canvas.restore();
        }
    }

    /**
     * Sends the drag started event and registers the views whose listeners accept it.
     * @param data
     * @param localState
     */
    private boolean performDrag(ClipData data, Object localState) {
        boolean okay;
        // An active drag is ended first, so listeners see its ended event before the new started
        // event.
        if (mDrag) {
            boolean touching = mTouching;
            float x = mX;
            float y = mY;
            tc.android.drag.support.DragShadowBuilder shadowBuilder = mShadowBuilder;
            abortDrag();
            mTouching = touching;
            mX = x;
            mY = y;
            mShadowBuilder = shadowBuilder;
            mLocaleState = localState;
        }

        // 1: drag started
        DragEvent dragStarted = DragEvent.obtain(1, 0, 0, localState, data.getDescription(), null, false);
        // Event 1 goes to every listener. Only views whose listener returns true take part in
        // later events.
        synchronized (mListenersMap) {
            mRegistedViews.clear();
            for (Map.Entry<View, OnDragListener> e : mListenersMap.entrySet()) {
                if (e.getValue().onDrag(e.getKey(), dragStarted)) {
                    // False means the view is not yet under the pointer, so its first hit sends
                    // entered.
                    mRegistedViews.put(e.getKey(), false);
                }
            }
        }
        // Events are recycled after dispatch, so listeners must not keep them.
        dragStarted.recycle();

        // The drag counts as active only if at least one view accepted.
        okay = mRegistedViews.size() > 0;
        mDrag = okay;
        return okay;
    }

    /**
     * Ends the drag without a drop.
     */
    private void abortDrag() {
        endDrag(DRAG_ABORTED);
    }

    /**
     * The ended event (4) goes to every listener, not only to accepting views, and carries the
     * dropped flag. ClipData is still null if the drag never started moving.
     */
    private void endDrag(boolean dropped) {
        // 4: drag ended
        DragEvent dragEnded = DragEvent.obtain(4, 0, 0, mLocaleState, mClipData != null ? mClipData.getDescription() : null, null, dropped);
        synchronized (mListenersMap) {
            for (Map.Entry<View, OnDragListener> e : mListenersMap.entrySet()) {
                e.getValue().onDrag(e.getKey(), dragEnded);
            }
        }
        dragEnded.recycle();
        initDragArea();
        // Redraws so the shadow disappears.
        invalidate();
    }

    /**
     * Compares each accepted view's previous hit with the current one. Outside to inside sends 5,
     * inside to inside sends 2, inside to outside sends 6, and outside to outside sends nothing.
     */
    private void dragMoved() {
        synchronized (mListenersMap) {
            for (Map.Entry<View, Boolean> e : mRegistedViews.entrySet()) {
                boolean lastEventHit = e.getValue() == Boolean.TRUE;
                View v = e.getKey();
                boolean thisEventHit = isHit(v, mX, mY);
                e.setValue(thisEventHit);
                int event;
                if (!lastEventHit && thisEventHit) {
                    event = 5; // drag entered
                } else if (lastEventHit && thisEventHit) {
                    event = 2; // drag location
                } else if (lastEventHit && !thisEventHit) {
                    event = 6; // drag exited
                } else {
                    continue;
                }
                Rect r = new Rect((int) mX, (int) mY, (int) mX, (int) mY);
                // Maps the point into the view's own coordinates. For example, a view at (100,50)
                // in this area and a touch at (130,70) give (30,20).
                offsetRectIntoDescendantCoords(v, r);
                DragEvent dragEvent = DragEvent.obtain(event, r.exactCenterX(), r.exactCenterY(), mLocaleState, mClipData.getDescription(), null, false);
                OnDragListener listener = mListenersMap.get(v);
                if (listener != null) {
                    listener.onDrag(v, dragEvent);
                }
                dragEvent.recycle();
            }
        }
        // Redraws the shadow at the new position.
        invalidate();
    }

    /**
     * At most one view gets the drop (3) with the ClipData. It must have been hit on the last move
     * and still contain the release point. All hit flags are cleared.
     */
    private void dragDropped() {
        boolean dropped = false;
        synchronized (mListenersMap) {
            for (Map.Entry<View, Boolean> e : mRegistedViews.entrySet()) {
                boolean lastEventHit = e.getValue() == Boolean.TRUE;
                e.setValue(false);
                if (!dropped && lastEventHit) {
                    View v = e.getKey();
                    dropped = isHit(v, mX, mY);
                    if (dropped) {
                        Rect r = new Rect((int) mX, (int) mY, (int) mX, (int) mY);
                        offsetRectIntoDescendantCoords(v, r);
                        // 3: drop
                        DragEvent dropEvent = DragEvent.obtain(3, r.exactCenterX(), r.exactCenterY(), mLocaleState, mClipData.getDescription(), mClipData, false);
                        OnDragListener listener = mListenersMap.get(v);
                        if (listener != null) {
                            listener.onDrag(v, dropEvent);
                        }
                        dropEvent.recycle();
                    }
                }
            }
        }
        endDrag(dropped);
    }

    /**
     * The view's bounds are mapped into this layout's coordinates, and the touch point is
     * truncated to int. A view that is not a descendant makes the offset call throw, and that
     * counts as a miss.
     */
    private boolean isHit(View view, float x, float y) {
        boolean hit = false;
        Rect hitRect = new Rect(0, 0, view.getWidth(), view.getHeight());
        try {
            offsetDescendantRectToMyCoords(view, hitRect);
            hit = hitRect.contains((int) x, (int) y);
        } catch (Exception e) {
            Log.d("View", "hit test failed.", e);
        }
        return hit;
    }
}
