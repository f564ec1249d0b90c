/* Stand-in for AChartEngine's GraphicalView (renderer, not rebuilt): a plain View holding the chart with its dataset and renderer; it draws nothing, but finds the point under the last touch. */
package org.achartengine;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.AbstractChart;
import org.achartengine.chart.XYChart;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {
    /** A line point is selected when the touch is within this many pixels of it. */
    private static final float SELECTABLE_BUFFER = 20f;

    private final AbstractChart mChart;
    private float touchX = Float.NaN;
    private float touchY = Float.NaN;

    public GraphicalView(Context context, AbstractChart chart) {
        super(context);
        mChart = chart;
    }

    public AbstractChart getChart() {
        return mChart;
    }

    public XYMultipleSeriesDataset getDataset() {
        return mChart instanceof XYChart ? ((XYChart) mChart).getDataset() : null;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return mChart instanceof XYChart ? ((XYChart) mChart).getRenderer() : null;
    }

    public void repaint() {
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** The series point under the last touch, or null when none is there. */
    public SeriesSelection getCurrentSeriesAndPoint() {
        if (!(mChart instanceof XYChart) || Float.isNaN(touchX)) return null;
        XYChart chart = (XYChart) mChart;
        XYMultipleSeriesDataset dataset = chart.getDataset();
        XYMultipleSeriesRenderer renderer = chart.getRenderer();
        int[] margins = renderer.getMargins();
        float left = margins[1];
        float top = margins[0];
        float right = getWidth() - margins[3];
        float bottom = getHeight() - margins[2];
        if (right <= left || bottom <= top) return null;

        double[] range = range(dataset, renderer);
        double xPerPx = (range[1] - range[0]) / (right - left);
        double yPerPx = (range[3] - range[2]) / (bottom - top);
        if (xPerPx == 0 || yPerPx == 0) return null;
        double touchValueX = range[0] + (touchX - left) * xPerPx;

        SeriesSelection best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                double x = series.getX(i);
                double y = series.getY(i);
                if (y == Double.MAX_VALUE) continue; // a gap, not a point
                float px = (float) (left + (x - range[0]) / xPerPx);
                float py = (float) (bottom - (y - range[2]) / yPerPx);
                double distance;
                if (chart.getSelectableXDistance() != Double.MAX_VALUE) {
                    if (Math.abs(x - touchValueX) > chart.getSelectableXDistance()) continue;
                    distance = Math.abs(py - touchY);
                } else {
                    distance = Math.hypot(px - touchX, py - touchY);
                    if (distance > SELECTABLE_BUFFER) continue;
                }
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new SeriesSelection(s, i, x, y);
                }
            }
        }
        return best;
    }

    /** x min, x max, y min, y max: the renderer's axis bounds, else those of the data. */
    private static double[] range(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                double y = series.getY(i);
                if (y == Double.MAX_VALUE) continue;
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
            }
        }
        return new double[]{
                renderer.isMinXSet() ? renderer.getXAxisMin() : minX,
                renderer.isMaxXSet() ? renderer.getXAxisMax() : maxX,
                renderer.isMinYSet() ? renderer.getYAxisMin() : minY,
                renderer.isMaxYSet() ? renderer.getYAxisMax() : maxY};
    }
}
