/* Stand-in for AChartEngine's DefaultRenderer (renderer, not rebuilt): keeps the chart-wide settings and the series renderers the app sets. */
package org.achartengine.renderer;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer implements Serializable {
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<>();
    private String chartTitle = "";
    private float chartTitleTextSize = 15;
    private float labelsTextSize = 10;
    private float legendTextSize = 12;
    private int labelsColor = Color.LTGRAY;
    private int axesColor = Color.LTGRAY;
    private int backgroundColor;
    private boolean applyBackgroundColor;
    private boolean showLabels = true;
    private boolean showLegend = true;
    private boolean showGrid;
    private String textTypefaceName = "serif";
    private int textTypefaceStyle;
    private int[] margins = new int[]{20, 30, 10, 20};
    private boolean panEnabled = true;
    private boolean zoomButtonsVisible;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public void setChartTitle(String title) {
        chartTitle = title;
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitleTextSize(float size) {
        chartTitleTextSize = size;
    }

    public float getChartTitleTextSize() {
        return chartTitleTextSize;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLegendTextSize(float size) {
        legendTextSize = size;
    }

    public float getLegendTextSize() {
        return legendTextSize;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setShowLabels(boolean show) {
        showLabels = show;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public void setShowLegend(boolean show) {
        showLegend = show;
    }

    public boolean isShowLegend() {
        return showLegend;
    }

    public void setShowGrid(boolean show) {
        showGrid = show;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public void setTextTypeface(String typefaceName, int style) {
        textTypefaceName = typefaceName;
        textTypefaceStyle = style;
    }

    public String getTextTypefaceName() {
        return textTypefaceName;
    }

    public int getTextTypefaceStyle() {
        return textTypefaceStyle;
    }

    /** Top, left, bottom, right, in pixels. */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int[] getMargins() {
        return margins;
    }

    public void setPanEnabled(boolean enabled) {
        panEnabled = enabled;
    }

    public boolean isPanEnabled() {
        return panEnabled;
    }

    public void setZoomButtonsVisible(boolean visible) {
        zoomButtonsVisible = visible;
    }

    public boolean isZoomButtonsVisible() {
        return zoomButtonsVisible;
    }
}
