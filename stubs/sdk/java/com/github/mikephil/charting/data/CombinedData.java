/* Stand-in for MPAndroidChart's CombinedData (renderer, not rebuilt): keeps the line and scatter data drawn on one chart. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private LineData lineData;
    private ScatterData scatterData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        lineData = data;
    }

    public void setData(ScatterData data) {
        scatterData = data;
    }

    public LineData getLineData() {
        return lineData;
    }

    public ScatterData getScatterData() {
        return scatterData;
    }

    /** The sets of every slot, line data first. */
    @Override
    public List<IDataSet<? extends Entry>> getDataSets() {
        List<IDataSet<? extends Entry>> all = new ArrayList<>();
        if (lineData != null) all.addAll(lineData.getDataSets());
        if (scatterData != null) all.addAll(scatterData.getDataSets());
        return all;
    }

}
