package unit.AChar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint.Align;

import java.util.List;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import unit.Trans;

/**
 * Base of the statistics charts: builds datasets and renderers and applies the common axis
 * settings. Subclasses pick the reading with type and fill colorsSel/stylesSel per series.
 */
public abstract class AbstractDemoChart implements IChart {

	/** Which reading is plotted: 0 max, 1 average, otherwise min. */
	protected int type;
	protected int windowWidth;
	protected Resources mResources;
	/** Colour of each series, by series index. */
	protected int[] colorsSel;
	/** Point style of each series, by series index. */
	protected PointStyle[] stylesSel;

	/**
	 * One XY series per title; series i takes its x values from xValues.get(i) and its y values
	 * from yValues.get(i).
	 */
	protected XYMultipleSeriesDataset buildDataset(String[] titles, List<double[]> xValues,
			List<double[]> yValues) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		for (int i = 0; i < titles.length; i++) {
			XYSeries series = new XYSeries(titles[i]);
			double[] xV = xValues.get(i);
			double[] yV = yValues.get(i);
			for (int k = 0; k < xV.length && k < yV.length; k++) {
				series.add(xV[k], yV[k]);
			}
			dataset.addSeries(series);
		}
		return dataset;
	}

	/**
	 * One bar series per title; the k-th value of a series sits at x = k + 1.
	 */
	protected XYMultipleSeriesDataset buildBarDataset(String[] titles, List<double[]> values) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		for (int i = 0; i < titles.length; i++) {
			XYSeries series = new XYSeries(titles[i]);
			double[] v = values.get(i);
			for (int k = 0; k < v.length; k++) {
				series.add(k + 1, v[k]);
			}
			dataset.addSeries(series);
		}
		return dataset;
	}

	/**
	 * A line renderer with one series renderer per colour, drawn with the matching point style.
	 */
	protected XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		setRenderer(renderer);
		for (int i = 0; i < colors.length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setPointStyle(styles[i]);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	/**
	 * A bar renderer with one series renderer per colour.
	 */
	protected XYMultipleSeriesRenderer buildBarRenderer(int[] colors) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		setRenderer(renderer);
		for (int color : colors) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	private void setRenderer(XYMultipleSeriesRenderer renderer) {
		renderer.setAxisTitleTextSize(16);
		renderer.setChartTitleTextSize(20);
		renderer.setLabelsTextSize(15);
		renderer.setLegendTextSize(15);
		renderer.setPointSize(5f);
		renderer.setMargins(new int[] { 20, 30, 15, 20 });
	}

	/**
	 * Titles, visible range and colours of a chart with its own axis titles.
	 */
	protected void setBarChartSettings(XYMultipleSeriesRenderer renderer, String title,
			String xTitle, String yTitle, double xMin, double xMax, double yMin, double yMax,
			int axesColor, int labelsColor) {
		renderer.setChartTitle(title);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		setRange(renderer, xMin, xMax, yMin, yMax);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
	}

	/**
	 * Line charts of the statistics screens: the visible range (x from xMin to xMax, y from yMin
	 * to yMax), text sized for the screen, only the text labels the subclass adds on x, a grid and
	 * a white background.
	 */
	protected void setChartSettings(Context context, XYMultipleSeriesRenderer renderer,
			double xMin, double xMax, double yMin, double yMax) {
		setRange(renderer, xMin, xMax, yMin, yMax);
		setScreenStyle(context, renderer);
		renderer.setXLabels(0);
		renderer.setYLabels(8);
		renderer.setShowGrid(true);
		renderer.setGridColor(Color.LTGRAY);
	}

	/**
	 * Bar charts of the message statistics: the visible range and the screen style; the
	 * organisation names come from the subclass as x text labels.
	 */
	protected void setMsgChartSettings(Context context, XYMultipleSeriesRenderer renderer,
			double xMin, double xMax, double yMin, double yMax) {
		setRange(renderer, xMin, xMax, yMin, yMax);
		setScreenStyle(context, renderer);
		renderer.setXLabels(0);
		renderer.setYLabels(10);
	}

	private void setRange(XYMultipleSeriesRenderer renderer, double xMin, double xMax,
			double yMin, double yMax) {
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
	}

	private void setScreenStyle(Context context, XYMultipleSeriesRenderer renderer) {
		renderer.setLabelsTextSize(Trans.GetPX(10, context));
		renderer.setLegendTextSize(Trans.GetPX(10, context));
		renderer.setPointSize(Trans.GetPX(2, context));
		renderer.setAxesColor(Color.GRAY);
		renderer.setLabelsColor(Color.DKGRAY);
		renderer.setXLabelsColor(Color.DKGRAY);
		renderer.setYLabelsColor(0, Color.DKGRAY);
		renderer.setYLabelsAlign(Align.RIGHT);
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setZoomButtonsVisible(false);
	}
}
