/* Stand-in for MPAndroidChart's Transformer (renderer, not rebuilt): maps between chart values and pixels of the content area. */
package com.github.mikephil.charting.utils;

public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xChartMin;
    private float yChartMin;
    private float scaleX = 1f;
    private float scaleY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /** x grows to the right from the content's left edge, y grows upwards from its bottom edge. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        this.xChartMin = xChartMin;
        this.yChartMin = yChartMin;
        scaleX = deltaX == 0 ? 1f : viewPortHandler.contentWidth() / deltaX;
        scaleY = deltaY == 0 ? 1f : viewPortHandler.contentHeight() / deltaY;
        if (scaleX == 0) scaleX = 1f;
        if (scaleY == 0) scaleY = 1f;
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        double valueX = xChartMin + (x - viewPortHandler.contentLeft()) / scaleX;
        double valueY = yChartMin + (viewPortHandler.contentBottom() - y) / scaleY;
        return MPPointD.getInstance(valueX, valueY);
    }

}
