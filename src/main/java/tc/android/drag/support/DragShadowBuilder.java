package tc.android.drag.support;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Draws the image that follows the finger during a drag in a DraggableArea, after the platform's
 * View.DragShadowBuilder: by default a copy of the given view, touched at its centre.
 */
public class DragShadowBuilder {

    private final WeakReference<View> view;

    public DragShadowBuilder(View view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * The shadow has the size of the view, and the touch point is its centre. Without a view both
     * stay untouched.
     */
    public void onProvideShadowMetrics(Point size, Point touch) {
        final View view = this.view.get();
        if (view != null) {
            size.set(view.getWidth(), view.getHeight());
            touch.set(size.x / 2, size.y / 2);
        }
    }

    public void onDrawShadow(Canvas canvas) {
        final View view = this.view.get();
        if (view != null) {
            view.draw(canvas);
        }
    }
}
