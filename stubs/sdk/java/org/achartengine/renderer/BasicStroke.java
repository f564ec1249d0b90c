/* Stand-in for AChartEngine's BasicStroke (renderer, not rebuilt): a line stroke, solid or dashed. */
package org.achartengine.renderer;

import java.io.Serializable;

public class BasicStroke implements Serializable {
    public static final BasicStroke SOLID = new BasicStroke(null);
    public static final BasicStroke DASHED = new BasicStroke(new float[]{10, 10});
    public static final BasicStroke DOTTED = new BasicStroke(new float[]{2, 10});

    private final float[] intervals;

    public BasicStroke(float[] intervals) {
        this.intervals = intervals;
    }

    /** The on/off lengths of a dashed stroke, or null for a solid one. */
    public float[] getIntervals() {
        return intervals;
    }
}
