/* Stand-in for MPAndroidChart's Transformer (renderer, not rebuilt): maps between chart values and pixels of the content area. */
package com.github.mikephil.charting.utils;

public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xChartMin;
    private float yChartMin;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float offsetLeft;
    private float originY;
    private boolean inverted;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /** x grows to the right, y grows upwards. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        this.xChartMin = xChartMin;
        this.yChartMin = yChartMin;
        scaleX = deltaX == 0 ? 1f : viewPortHandler.contentWidth() / deltaX;
        scaleY = deltaY == 0 ? 1f : viewPortHandler.contentHeight() / deltaY;
        if (scaleX == 0) scaleX = 1f;
        if (scaleY == 0) scaleY = 1f;
    }

    /** Until this is called, pixels are taken from the chart's top left corner, not the content's. */
    public void prepareMatrixOffset(boolean inverted) {
        this.inverted = inverted;
        offsetLeft = viewPortHandler.contentLeft();
        originY = inverted ? viewPortHandler.contentTop() : viewPortHandler.contentBottom();
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        double valueX = xChartMin + (x - offsetLeft) / scaleX;
        double valueY = yChartMin + (inverted ? y - originY : originY - y) / scaleY;
        return MPPointD.getInstance(valueX, valueY);
    }

}
