/* Stand-in for MPAndroidChart's ScatterData (renderer, not rebuilt): the scatter data sets of a chart. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

public class ScatterData extends ChartData<IScatterDataSet> {
    public ScatterData() {
        super();
    }

    public ScatterData(IScatterDataSet... dataSets) {
        super(dataSets);
    }
}
