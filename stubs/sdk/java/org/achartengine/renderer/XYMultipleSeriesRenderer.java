/* Stand-in for AChartEngine's XYMultipleSeriesRenderer (renderer, not rebuilt): keeps the axes, labels, limits and series styles the app sets. */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private Orientation orientation = Orientation.HORIZONTAL;
    private String xTitle = "";
    private String yTitle = "";
    private float axisTitleTextSize = 12;
    private double xAxisMin = Double.MAX_VALUE;
    private double xAxisMax = -Double.MAX_VALUE;
    private double yAxisMin = Double.MAX_VALUE;
    private double yAxisMax = -Double.MAX_VALUE;
    private int xLabels = 5;
    private int yLabels = 5;
    private final Map<Double, String> xTextLabels = new LinkedHashMap<>();
    private final Map<Double, String> yTextLabels = new LinkedHashMap<>();
    private double barSpacing;
    private float pointSize = 3;
    private double[] panLimits;
    private double[] zoomLimits;
    private boolean panXEnabled = true;
    private boolean panYEnabled = true;
    private int gridColor = Color.argb(75, 200, 200, 200);
    private int marginsColor;
    private int xLabelsColor = Color.LTGRAY;
    private final Map<Integer, Integer> yLabelsColors = new HashMap<>();
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setXTitle(String title) {
        xTitle = title;
    }

    public String getXTitle() {
        return xTitle;
    }

    public void setYTitle(String title) {
        yTitle = title;
    }

    public String getYTitle() {
        return yTitle;
    }

    public void setAxisTitleTextSize(float size) {
        axisTitleTextSize = size;
    }

    public float getAxisTitleTextSize() {
        return axisTitleTextSize;
    }

    public void setXAxisMin(double min) {
        xAxisMin = min;
    }

    public double getXAxisMin() {
        return xAxisMin;
    }

    public boolean isMinXSet() {
        return xAxisMin != Double.MAX_VALUE;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public boolean isMaxXSet() {
        return xAxisMax != -Double.MAX_VALUE;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public boolean isMinYSet() {
        return yAxisMin != Double.MAX_VALUE;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public boolean isMaxYSet() {
        return yAxisMax != -Double.MAX_VALUE;
    }

    /** The approximate number of x labels. */
    public void setXLabels(int labels) {
        xLabels = labels;
    }

    public int getXLabels() {
        return xLabels;
    }

    public void setYLabels(int labels) {
        yLabels = labels;
    }

    public int getYLabels() {
        return yLabels;
    }

    public synchronized void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    /** The older name of addXTextLabel. */
    public void addTextLabel(double x, String text) {
        addXTextLabel(x, text);
    }

    public synchronized String getXTextLabel(Double x) {
        return xTextLabels.get(x);
    }

    public synchronized Double[] getXTextLabelLocations() {
        return xTextLabels.keySet().toArray(new Double[0]);
    }

    public synchronized void addYTextLabel(double y, String text) {
        yTextLabels.put(y, text);
    }

    public synchronized String getYTextLabel(Double y) {
        return yTextLabels.get(y);
    }

    public synchronized Double[] getYTextLabelLocations() {
        return yTextLabels.keySet().toArray(new Double[0]);
    }

    public void setBarSpacing(double spacing) {
        barSpacing = spacing;
    }

    public double getBarSpacing() {
        return barSpacing;
    }

    public void setPointSize(float size) {
        pointSize = size;
    }

    public float getPointSize() {
        return pointSize;
    }

    /** x min, x max, y min, y max. */
    public void setPanLimits(double[] panLimits) {
        this.panLimits = panLimits;
    }

    public double[] getPanLimits() {
        return panLimits;
    }

    public void setZoomLimits(double[] zoomLimits) {
        this.zoomLimits = zoomLimits;
    }

    public double[] getZoomLimits() {
        return zoomLimits;
    }

    @Override
    public void setPanEnabled(boolean enabled) {
        setPanEnabled(enabled, enabled);
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        panXEnabled = enabledX;
        panYEnabled = enabledY;
        super.setPanEnabled(enabledX || enabledY);
    }

    public boolean isPanXEnabled() {
        return panXEnabled;
    }

    public boolean isPanYEnabled() {
        return panYEnabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    /** The colour around the plot area. */
    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    public int getXLabelsColor() {
        return xLabelsColor;
    }

    /** The label colour of the y scale with the given index. */
    public void setYLabelsColor(int scale, int color) {
        yLabelsColors.put(scale, color);
    }

    public int getYLabelsColor(int scale) {
        Integer color = yLabelsColors.get(scale);
        return color == null ? Color.LTGRAY : color;
    }

    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign = align;
    }

    public Paint.Align getYLabelsAlign() {
        return yLabelsAlign;
    }
}
