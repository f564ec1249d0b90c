package tc.android.drag.support;

import android.content.ClipDescription;
import android.support.annotation.Nullable;

/**
 * One drag event sent by a DraggableArea, after the platform's DragEvent. The action codes are the
 * platform's: 1 started, 2 location, 3 drop, 4 ended, 5 entered, 6 exited. Events come from a
 * small pool; a listener must not keep one after onDrag returns.
 */
public class DragEvent {

    private static final int MAX_POOL_SIZE = 10;
    private static final Object POOL_LOCK = new Object();
    @Nullable
    private static DragEvent pool;
    private static int poolSize;

    private int action;
    private float x;
    private float y;
    @Nullable
    private Object localState;
    @Nullable
    private ClipDescription description;
    @Nullable
    private ClipData data;
    private boolean result;
    @Nullable
    private DragEvent next;

    private DragEvent() {
    }

    public static DragEvent obtain(int action, float x, float y, Object localState,
                                   ClipDescription description, ClipData data, boolean result) {
        DragEvent event;
        synchronized (POOL_LOCK) {
            if (pool == null) {
                event = new DragEvent();
            } else {
                event = pool;
                pool = event.next;
                event.next = null;
                poolSize--;
            }
        }
        event.action = action;
        event.x = x;
        event.y = y;
        event.localState = localState;
        event.description = description;
        event.data = data;
        event.result = result;
        return event;
    }

    /**
     * Returns this event to the pool; it must not be used afterwards.
     */
    public final void recycle() {
        localState = null;
        description = null;
        data = null;
        synchronized (POOL_LOCK) {
            if (poolSize < MAX_POOL_SIZE) {
                next = pool;
                pool = this;
                poolSize++;
            }
        }
    }

    public int getAction() {
        return action;
    }

    /**
     * X of the drag point in the receiving view's coordinates; 0 for started and ended.
     */
    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * The object passed to DraggableArea.startDrag.
     */
    public Object getLocalState() {
        return localState;
    }
}
