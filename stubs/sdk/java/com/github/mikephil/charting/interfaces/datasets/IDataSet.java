/* Stand-in for MPAndroidChart's IDataSet (renderer, not rebuilt): a labelled list of entries the app fills. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {
    String getLabel();

    void setVisible(boolean visible);

    boolean isVisible();

    /** Inserts the entry so the entries stay sorted by x. */
    void addEntryOrdered(T e);

    int getEntryCount();

    T getEntryForIndex(int index);

    List<T> getValues();

    /** The entry whose x is nearest to xValue; among equal x, the one whose y is nearest to closestToY. */
    T getEntryForXValue(float xValue, float closestToY);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    void calcMinMax();

    void setValueFormatter(IValueFormatter f);

    IValueFormatter getValueFormatter();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    int getColor();
}
