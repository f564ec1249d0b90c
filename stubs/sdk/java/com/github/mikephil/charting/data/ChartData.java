/* Stand-in for MPAndroidChart's ChartData (renderer, not rebuilt): the data sets of one chart, kept as the app adds them. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> mDataSets = new ArrayList<>();

    public ChartData() {
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        mDataSets.addAll(Arrays.asList(dataSets));
    }

    public void addDataSet(T d) {
        if (d != null) mDataSets.add(d);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return getDataSets().size();
    }

    public T getDataSetByLabel(String label, boolean ignorecase) {
        for (T set : getDataSets()) {
            String l = set.getLabel();
            if (ignorecase ? label.equalsIgnoreCase(l) : label.equals(l)) return set;
        }
        return null;
    }

    public void setDrawValues(boolean enabled) {
        for (T set : getDataSets()) set.setDrawValues(enabled);
    }

    /** Recomputes every set's bounds after entries were added. */
    public void notifyDataChanged() {
        for (T set : getDataSets()) set.calcMinMax();
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : getDataSets()) count += set.getEntryCount();
        return count;
    }
}
