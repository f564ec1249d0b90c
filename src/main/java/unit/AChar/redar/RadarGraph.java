package unit.AChar.redar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unit.Data;

/**
 * Radar (spider) chart. One axis per title, the first at the top and the others clockwise, so the
 * default titles read as a compass: the wind-direction shares of each device. Every Radar is drawn
 * as a translucent polygon over the web.
 * <p>
 * Type 0 (default) scales the web to the largest value and writes no values; type 1 uses a fixed
 * 0-100 scale and writes each value beside its point (scores and rates in percent).
 */
public class RadarGraph extends View {

	private static final int LEVELS = 4;
	private static final int[] COLORS = { 0xFF2E8B57, 0xFF1E90FF, 0xFFFF8C00, 0xFFDC143C, 0xFF8A2BE2,
			0xFF20B2AA };

	/** Degrees between two neighbouring axes. */
	protected int angle;
	protected String[] titles;
	protected Resources resources;

	private List<Radar> radars = new ArrayList<Radar>();
	private int type;

	private Paint webPaint;
	private Paint titlePaint;
	private Paint valPaint;
	private Paint areaPaint;

	public RadarGraph(Context context) {
		super(context);
		init(context);
	}

	public RadarGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		resources = context.getResources();
		initText(context);
		angle = titles.length > 0 ? 360 / titles.length : 0;
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				resources.getDisplayMetrics());
		webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		webPaint.setStyle(Paint.Style.STROKE);
		webPaint.setColor(0xFFCCCCCC);
		titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		titlePaint.setTextSize(textSize);
		titlePaint.setColor(0xFF333333);
		valPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		valPaint.setTextSize(textSize * 0.9f);
		areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * Sets the axis titles; by default the eight wind directions from north, clockwise.
	 */
	protected void initText(Context context) {
		titles = new String[] { "北风", "东北", "东风", "东南", "南风", "西南", "西风", "西北" };
	}

	/**
	 * The y of the chart centre for a view of height viewH.
	 */
	protected int setCenterY(int viewH) {
		return viewH / 2;
	}

	/**
	 * Aligns the value text of axis i so it stays inside the web.
	 */
	protected void formatValText(int i, Paint valPaint) {
		int degrees = angle * i;
		if (degrees == 0 || degrees == 180) {
			valPaint.setTextAlign(Paint.Align.CENTER);
		} else if (degrees < 180) {
			valPaint.setTextAlign(Paint.Align.RIGHT);
		} else {
			valPaint.setTextAlign(Paint.Align.LEFT);
		}
	}

	int getBgColor(Resources res) {
		return Color.TRANSPARENT;
	}

	protected void formatValTextColor(Paint valPaint) {
		valPaint.setColor(Color.DKGRAY);
	}

	public List<Radar> getRadars() {
		return radars;
	}

	public void setRadars(List<Radar> radars) {
		this.radars = radars == null ? new ArrayList<Radar>() : radars;
	}

	public String[] getTitles() {
		return titles;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(getBgColor(resources));
		int n = titles.length;
		if (n < 3) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = setCenterY(getHeight());
		float textSize = titlePaint.getTextSize();
		float radius = Math.min(cx, Math.min(cy, getHeight() - cy)) - textSize * 2.5f;
		if (radius <= 0) {
			return;
		}

		// web and axes
		for (int level = 1; level <= LEVELS; level++) {
			canvas.drawPath(polygon(cx, cy, radius * level / LEVELS, null, 1f), webPaint);
		}
		for (int i = 0; i < n; i++) {
			canvas.drawLine(cx, cy, x(cx, i, radius), y(cy, i, radius), webPaint);
		}

		// axis titles just outside the web
		for (int i = 0; i < n; i++) {
			float tx = x(cx, i, radius + textSize * 0.6f);
			float ty = y(cy, i, radius + textSize * 0.6f);
			if (tx > cx + 1) {
				titlePaint.setTextAlign(Paint.Align.LEFT);
			} else if (tx < cx - 1) {
				titlePaint.setTextAlign(Paint.Align.RIGHT);
			} else {
				titlePaint.setTextAlign(Paint.Align.CENTER);
			}
			canvas.drawText(titles[i], tx, ty + textSize / 3, titlePaint);
		}

		float max = scaleMax();
		for (int k = 0; k < radars.size(); k++) {
			Radar radar = radars.get(k);
			float[] values = radar.getValues();
			if (values == null) {
				continue;
			}
			int color = COLORS[k % COLORS.length];
			Path path = polygon(cx, cy, radius, values, max);
			areaPaint.setStyle(Paint.Style.FILL);
			areaPaint.setColor((color & 0x00FFFFFF) | 0x40000000);
			canvas.drawPath(path, areaPaint);
			areaPaint.setStyle(Paint.Style.STROKE);
			areaPaint.setColor(color);
			canvas.drawPath(path, areaPaint);
			for (int i = 0; i < n; i++) {
				float r = radius * value(values, i) / max;
				canvas.drawCircle(x(cx, i, r), y(cy, i, r), 3, areaPaint);
				if (type == 1) {
					formatValText(i, valPaint);
					formatValTextColor(valPaint);
					canvas.drawText(Data.showFloatVal(value(values, i)), x(cx, i, r), y(cy, i, r) - 4, valPaint);
				}
			}
		}
	}

	private float scaleMax() {
		float max = 0;
		for (Radar radar : radars) {
			max = Math.max(max, radar.getMaxVal());
		}
		if (type == 1) {
			return Math.max(100, max);
		}
		return max > 0 ? max : 1;
	}

	private static float value(float[] values, int i) {
		return i < values.length ? Math.max(0, values[i]) : 0;
	}

	/** The closed line through the axes at radius (each scaled by values[i] / max when given). */
	private Path polygon(float cx, float cy, float radius, float[] values, float max) {
		Path path = new Path();
		for (int i = 0; i < titles.length; i++) {
			float r = values == null ? radius : radius * value(values, i) / max;
			if (i == 0) {
				path.moveTo(x(cx, i, r), y(cy, i, r));
			} else {
				path.lineTo(x(cx, i, r), y(cy, i, r));
			}
		}
		path.close();
		return path;
	}

	private float x(float cx, int i, float r) {
		return cx + (float) (r * Math.cos(Math.toRadians(360.0 * i / titles.length - 90)));
	}

	private float y(float cy, int i, float r) {
		return cy + (float) (r * Math.sin(Math.toRadians(360.0 * i / titles.length - 90)));
	}
}
