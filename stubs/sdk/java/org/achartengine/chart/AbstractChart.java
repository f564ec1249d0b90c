/* Stand-in for AChartEngine's AbstractChart (renderer, not rebuilt): base of the charts a GraphicalView holds. */
package org.achartengine.chart;

import java.io.Serializable;

public abstract class AbstractChart implements Serializable {
}
