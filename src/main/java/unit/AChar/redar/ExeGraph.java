/*
 * Sets up a radar chart whose axis titles come from a string array resource. It moves the centre
 * 10 lower than the base chart, uses a white background and grey value labels, and aligns each
 * label by its axis angle.
 */
package unit.AChar.redar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dalvenix.fruitfarm.R;

public class ExeGraph extends RadarGraph {

	public ExeGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void initText(Context context) {
		Resources res = context.getResources();
		titles = res.getStringArray(R.array.exe_redar);
	}
	
	

	/**
	 * Adds 10 to the base centre, so a base of 150 gives 160.
	 */
	protected int setCenterY(int viewH) {
		return super.setCenterY(viewH) + 10;
	}
	
	@Override
	protected void formatValText(int i, Paint valPaint ) {
		// At 0 or 270 the label is centred, below 180 it is right-aligned and above 180
		// left-aligned; with angle 60, i=2 gives 120 and RIGHT.
		if (angle * i == 0 || angle * i == 270) {
			valPaint.setTextAlign(Paint.Align.CENTER);
		} else if (angle * i < 180) {
			valPaint.setTextAlign(Paint.Align.RIGHT);
		} else if (angle * i > 180) {
			valPaint.setTextAlign(Paint.Align.LEFT);
		}
	}
	@Override
	int getBgColor(Resources res) {
		return res.getColor(R.color.white);
	}
	
	@Override
	protected void formatValTextColor(Paint valPaint) {
		valPaint.setColor( resources.getColor(R.color.c777777));
	}
	
	
}
