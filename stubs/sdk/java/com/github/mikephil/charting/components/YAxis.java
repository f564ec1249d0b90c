/* Stand-in for MPAndroidChart's YAxis (renderer, not rebuilt): keeps the y axis settings the app sets. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
