/* Stand-in for AChartEngine's CubicLineChart (renderer, not rebuilt): a smoothed line chart; keeps the smoothness. */
package org.achartengine.chart;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class CubicLineChart extends LineChart {
    private final float smoothness;

    public CubicLineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, float smoothness) {
        super(dataset, renderer);
        this.smoothness = smoothness;
    }

    public float getSmoothness() {
        return smoothness;
    }
}
