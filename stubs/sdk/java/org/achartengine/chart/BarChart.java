/* Stand-in for AChartEngine's BarChart (renderer, not rebuilt): a bar chart over the dataset and renderer the app built; keeps its type. */
package org.achartengine.chart;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class BarChart extends XYChart {
    public enum Type {
        DEFAULT, STACKED, HEAPED
    }

    private final Type type;

    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        super(dataset, renderer);
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    /** A bar covers half a unit on each side of its x. */
    @Override
    public double getSelectableXDistance() {
        return 0.5;
    }
}
