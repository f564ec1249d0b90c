/* Stand-in for AChartEngine's XYSeriesRenderer (renderer, not rebuilt): keeps the line, point and fill style of one series. */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    /** A fill between the line and a bound of the chart. */
    public static class FillOutsideLine implements Serializable {
        public enum Type {
            NONE, BOUNDS_ALL, BOUNDS_BELOW, BOUNDS_ABOVE, BELOW, ABOVE
        }

        private final Type type;
        private int color;

        public FillOutsideLine(Type type) {
            this.type = type;
        }

        public Type getType() {
            return type;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    private float lineWidth = 1;
    private boolean fillPoints;
    private PointStyle pointStyle = PointStyle.POINT;
    private final List<FillOutsideLine> fillOutsideLines = new ArrayList<>();

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setFillPoints(boolean fill) {
        fillPoints = fill;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }

    public void setPointStyle(PointStyle style) {
        pointStyle = style;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
        fillOutsideLines.add(fill);
    }

    public FillOutsideLine[] getFillOutsideLine() {
        return fillOutsideLines.toArray(new FillOutsideLine[0]);
    }
}
