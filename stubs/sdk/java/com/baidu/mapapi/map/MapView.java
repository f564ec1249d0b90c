/* Stand-in for Baidu map's MapView (map service, not rebuilt): a plain view holding a BaiduMap; taps reach the map's click listener; it draws no tiles. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();
    private boolean resumed, destroyed;
    private float tapX = -1, tapY = -1;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_UP) {
            tapX = event.getX();
            tapY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** A click taps the map where the finger last was, or its centre when clicked without a touch. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (!destroyed) {
            int width = getWidth(), height = getHeight();
            float x = tapX >= 0 ? tapX : width / 2f, y = tapY >= 0 ? tapY : height / 2f;
            map.tap(x, y, width, height);
        }
        tapX = tapY = -1;
        return handled;
    }
}
