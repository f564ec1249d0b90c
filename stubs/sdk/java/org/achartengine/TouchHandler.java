/* Stand-in for AChartEngine's TouchHandler (renderer, not rebuilt): ties a chart view to its chart for touch handling. */
package org.achartengine;

import org.achartengine.chart.AbstractChart;

public class TouchHandler {
    protected final GraphicalView graphicalView;
    protected final AbstractChart chart;

    public TouchHandler(GraphicalView view, AbstractChart chart) {
        this.graphicalView = view;
        this.chart = chart;
    }
}
