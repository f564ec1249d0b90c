/* Stand-in for MPAndroidChart's DataSet (renderer, not rebuilt): keeps the entries, label and style the app sets. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    /** The app's own list, kept by reference. */
    protected List<T> mValues;
    private final String label;
    private boolean visible = true;
    private boolean drawValues = true;
    private int color = Color.rgb(140, 234, 255);
    private IValueFormatter valueFormatter;
    private float xMin, xMax, yMin, yMax;

    public DataSet(List<T> values, String label) {
        this.mValues = values == null ? new ArrayList<T>() : values;
        this.label = label;
        calcMinMax();
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void addEntryOrdered(T e) {
        int index = mValues.size();
        while (index > 0 && mValues.get(index - 1).getX() > e.getX()) {
            index--;
        }
        mValues.add(index, e);
        include(e, mValues.size() == 1);
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public List<T> getValues() {
        return mValues;
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        T best = null;
        for (T e : mValues) {
            if (best == null) {
                best = e;
                continue;
            }
            float d = Math.abs(e.getX() - xValue);
            float bestD = Math.abs(best.getX() - xValue);
            if (d < bestD || (d == bestD && !Float.isNaN(closestToY)
                    && Math.abs(e.getY() - closestToY) < Math.abs(best.getY() - closestToY))) {
                best = e;
            }
        }
        return best;
    }

    @Override
    public float getXMin() {
        return xMin;
    }

    @Override
    public float getXMax() {
        return xMax;
    }

    @Override
    public float getYMin() {
        return yMin;
    }

    @Override
    public float getYMax() {
        return yMax;
    }

    @Override
    public void calcMinMax() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        boolean first = true;
        for (T e : mValues) {
            include(e, first);
            first = false;
        }
    }

    private void include(T e, boolean first) {
        if (first) {
            xMin = xMax = e.getX();
            yMin = yMax = e.getY();
        } else {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
    }

    @Override
    public void setValueFormatter(IValueFormatter f) {
        valueFormatter = f;
    }

    @Override
    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }
}
