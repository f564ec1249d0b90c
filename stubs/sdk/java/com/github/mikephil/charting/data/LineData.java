/* Stand-in for MPAndroidChart's LineData (renderer, not rebuilt): the line data sets of a chart. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineData extends ChartData<ILineDataSet> {
    public LineData() {
        super();
    }

    public LineData(ILineDataSet... dataSets) {
        super(dataSets);
    }
}
