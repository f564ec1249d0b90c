/* Stand-in for AChartEngine's ChartFactory (renderer, not rebuilt): wraps the app's dataset and renderer in a chart, as a view or as an Intent for GraphicalActivity. */
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.chart.AbstractChart;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.CubicLineChart;
import org.achartengine.chart.LineChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
    public static final String CHART = "chart";
    public static final String TITLE = "title";

    private ChartFactory() {
    }

    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
                                                 XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, new LineChart(dataset, renderer));
    }

    public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
                                                XYMultipleSeriesRenderer renderer, BarChart.Type type) {
        return new GraphicalView(context, new BarChart(dataset, renderer, type));
    }

    public static Intent getBarChartIntent(Context context, XYMultipleSeriesDataset dataset,
                                           XYMultipleSeriesRenderer renderer, BarChart.Type type) {
        return newIntent(context, new BarChart(dataset, renderer, type), renderer.getChartTitle());
    }

    public static Intent getCubicLineChartIntent(Context context, XYMultipleSeriesDataset dataset,
                                                 XYMultipleSeriesRenderer renderer, float smoothness) {
        return newIntent(context, new CubicLineChart(dataset, renderer, smoothness), renderer.getChartTitle());
    }

    private static Intent newIntent(Context context, AbstractChart chart, String title) {
        return new Intent(context, GraphicalActivity.class).putExtra(CHART, chart).putExtra(TITLE, title);
    }
}
