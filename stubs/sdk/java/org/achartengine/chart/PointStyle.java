/* Stand-in for AChartEngine's PointStyle (renderer, not rebuilt): the marker drawn at each point. */
package org.achartengine.chart;

public enum PointStyle {
    X, CIRCLE, TRIANGLE, SQUARE, DIAMOND, POINT
}
