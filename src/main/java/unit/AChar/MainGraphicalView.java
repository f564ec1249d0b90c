/*
 * GraphicalView subclass built from a context and an achartengine chart, with an inner
 * TouchHandler subclass that only forwards its constructor arguments.
 */
package unit.AChar;

import android.content.Context;

import org.achartengine.GraphicalView;
import org.achartengine.TouchHandler;
import org.achartengine.chart.AbstractChart;

public class MainGraphicalView extends GraphicalView {
    public MainGraphicalView(Context context, AbstractChart chart) {
        super(context, chart);
    }
    public class ZoomTouch extends TouchHandler {
        public ZoomTouch(GraphicalView graphicalView, AbstractChart chart) {
            super(graphicalView, chart);
        }}}
