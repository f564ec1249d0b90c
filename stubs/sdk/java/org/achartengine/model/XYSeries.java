/* Stand-in for AChartEngine's XYSeries (renderer, not rebuilt): keeps a titled series of (x, y) points and its annotations. */
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XYSeries implements Serializable {
    private final String title;
    private final List<double[]> points = new ArrayList<>();
    private final List<String> annotations = new ArrayList<>();
    private final List<double[]> annotationPoints = new ArrayList<>();

    public XYSeries(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public synchronized void add(double x, double y) {
        points.add(new double[]{x, y});
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int index) {
        return points.get(index)[0];
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }

    public synchronized void addAnnotation(String annotation, double x, double y) {
        annotations.add(annotation);
        annotationPoints.add(new double[]{x, y});
    }

    public synchronized int getAnnotationCount() {
        return annotations.size();
    }

    public synchronized String getAnnotationAt(int index) {
        return annotations.get(index);
    }

    public synchronized double getAnnotationX(int index) {
        return annotationPoints.get(index)[0];
    }

    public synchronized double getAnnotationY(int index) {
        return annotationPoints.get(index)[1];
    }
}
