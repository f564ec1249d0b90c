/*
 * Draws a round gauge as an Android view: a white disc with a background ring, and a coloured arc
 * from twelve o'clock whose sweep is the shown value divided by mSpeedMax times 360 degrees.
 * onSizeChanged fixes the centre, radius, stroke width and text size from the view size, and
 * onDraw needs the oval it builds. Each onDraw picks the arc colour, lets drawVal draw a marker,
 * leader line and label for every warnList entry (possibly switching to the warning colour), draws
 * the arc, then calcSpeed moves the shown value one step toward the target and invalidates until
 * they match. drawLabel and getFitText place and shorten leader-line labels for a pie-style chart
 * configured by the charting library's renderer.
 */
package unit;

import Static.Device;
import Static.Set;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.renderer.DefaultRenderer;

public class Arcs extends View {
	private Paint mValPaint;
	private RectF mOval;
	private Paint mPaint;
	private Paint mBgPaint;
	private Paint mArcPaint;
	private Paint mArcBGPaint;
	private float mCenterX;
	private float mCenterY;
	private float mRadiu;
	private float mAroundRadiu;
	private float strX;
	private float strY;
	private float mSpeedMax=100;
	private float mSpeedMin=0;
	private int mThreshold=0;
	/**
	 * Value the arc actually shows; calcSpeed steps it toward mCurrentSpeedValue on each draw, so
	 * it lags the target while animating.
	 */
	private float mIncSpeedVal=0;
	private float mCurrentSpeedValue=0;
//	画园半径
	private float valRadius=5;
//	速度标示条的宽度
	private float mSpeedArcWidth=40;
	/**
	 * Step per frame; init sets it to mSpeedMax/10, which is 10 with the default maximum of 100,
	 * and setmSpeedMax does not recompute it.
	 */
	private float SPEED_VALUES_INC=5;
	private float startX1;
	private float startY1;
	private float stopX1;
	private float startX2;
	private float stopX2;
	private float stopY2;
	private float startY2;
	private float startCircleX;
	private float startCircleY;
	private float stopY1;
	private RectF mWhiteOval;
	float mOvalLeft;
	float mOvalTop;
	float mOvalRight;
	float mOvalBottom;
	private float piSweep;
	private ArrayList<Set> warnList;
	private Device mDevice;
	private String unit;
	Context mContext;
	boolean isError,isConnectError;
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public Arcs(Context context) {
		super(context);
		// init reads colours through mContext, so the context has to be stored before init runs.
		mContext=context;
		init();
	}
	public Arcs(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		init();
	}
	public float getmSpeedMax() {
		return mSpeedMax;
	}
	public void setmSpeedMax(float mSpeedMax) {
		this.mSpeedMax = mSpeedMax;
	}
	public float getmCurrentSpeedValue() {
		return mCurrentSpeedValue;
	}
	public void setmCurrentSpeedValue(float mCurrentSpeedValue) {
		this.mCurrentSpeedValue = mCurrentSpeedValue;
	}
	private void init(){
		SPEED_VALUES_INC=mSpeedMax/10.0f;
		warnList=new ArrayList<Set>();
		// Half the marker radius, 2.5 by default; it is the gap between a marker's centre and the
		// start of its leader line.
		valCirlcleRadiu=valRadius/2;
		mValPaint=new Paint();
		mValPaint.setAntiAlias(true);
		mValPaint.setSubpixelText(true);
		mValPaint.setColor(Color.GRAY);
		mValPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mPaint.setStrokeWidth(2.0f);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.GRAY);
		mPaint.setTextSize(25);
		mPaint.setStyle(Paint.Style.STROKE);
		mBgPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		mBgPaint.setStyle(Paint.Style.FILL);
		mBgPaint.setColor(Color.WHITE);
		mArcPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		mArcPaint.setStyle(Paint.Style.STROKE);
		mArcPaint.setAntiAlias(true);
		mArcPaint.setSubpixelText(true);
		mArcPaint.setColor(0xff81CCD6);
		mArcBGPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		mArcBGPaint.setStyle(Paint.Style.STROKE);
		mArcBGPaint.setAntiAlias(true);
		mArcBGPaint.setSubpixelText(true);
		mArcBGPaint.setColor(mContext.getResources().getColor(R.color.cicleColor));
	}
	boolean isFinishDraw=true;
	float proY=0.4f;
	int margin=18;
	int warnY=20;
	boolean isDraw=true;
	float valCirlcleRadiu=0;
	private float lineLength=18;
	private float vallineLength=60;
	private float strYMin=20;
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Layout is computed only on the first size change, while mCenterX is still 0; later calls
		// keep that centre and radius and rebuild the oval from them.
		if (mCenterX==0) {
			mCenterX=w*0.5f;
			// Buckets by view size; for example w=720, h=1280 takes the last branch: centre (360,
			// 698), radius 360-120=240, markers on a circle of 260.
			if (w<=800&&h<=1080) {
				if (w<=480&&h<=800) {
					if (w>=240&&h>=400) {
						mSpeedArcWidth=20;
						mCenterY=h*0.7f-(mSpeedArcWidth*4.0f)+10;
						mRadiu=mCenterX-(mSpeedArcWidth*4.0f);
						mValPaint.setTextSize(20);
						mValPaint.setStrokeWidth(1);
						mRadiu-=10f;
					}else {
						mSpeedArcWidth=10;
						mCenterY=h*0.7f-(mSpeedArcWidth*4.0f)-10;
						mRadiu=mCenterX-(mSpeedArcWidth*6.0f);
						mValPaint.setTextSize(15);
						mValPaint.setStrokeWidth(1);
						mRadiu-=10f;
						lineLength-=20;
					}
				}else {
					mCenterY=h*0.6f-(mSpeedArcWidth*2.0f)+10;
					mRadiu=mCenterX-(mSpeedArcWidth*3.0f);
					mValPaint.setTextSize(25);
					mValPaint.setStrokeWidth(2);
				}
			}else {
				mCenterY=h*0.6f-(mSpeedArcWidth*2.0f)+10;
				mRadiu=mCenterX-(mSpeedArcWidth*3.0f);
				mValPaint.setTextSize(30);
				mValPaint.setStrokeWidth(2);	
				lineLength+=10f;
			}
			mAroundRadiu=mRadiu+20;
		}
		vallineLength+=lineLength;
		// The stroke straddles the oval, so half the arc width lies inside the radius and half
		// outside.
		mArcPaint.setStrokeWidth(mSpeedArcWidth);
		mArcBGPaint.setStrokeWidth(mSpeedArcWidth);
		mOvalLeft=mCenterX-mRadiu;
		mOvalTop=mCenterY-mRadiu;
		mOvalRight=mCenterX+mRadiu;
		mOvalBottom=mCenterY+mRadiu;
		mOval=new RectF(mOvalLeft,mOvalTop, mOvalRight, mOvalBottom);
	}
	protected void onDraw(Canvas canvas) {
		// A 360 degree sweep with useCenter true fills the whole disc white; the next call strokes
		// the full ring behind the progress arc.
		canvas.drawArc(mOval, 360, 360, true, mBgPaint);
		canvas.drawArc(mOval, 360, 360, false, mArcBGPaint);
		if (isDrawCircle) {
			mSweep=(mIncSpeedVal/mSpeedMax)*360;
			// A connection error gives the delay colour, otherwise dark green; drawVal runs
			// afterwards and may replace either with the warning colour, which is why the arc is
			// drawn only after it.
			if (isConnectError) {
				mArcPaint.setColor(mContext.getResources().getColor(R.color.taskDelay));
			}else {
				mArcPaint.setColor(mContext.getResources().getColor(R.color.DarkGreen));
			}
			drawVal(canvas);
			// Start angle 270 is twelve o'clock and the sweep runs clockwise; a shown value of 25
			// out of 100 gives 90 degrees, ending at three o'clock.
			canvas.drawArc(mOval, 270, mSweep, false, mArcPaint);	
			// Runs after drawing, so each frame shows the current step and then schedules the
			// next.
			calcSpeed();
		}
	}
	/**
	 * Draws a dark green arc from twelve o'clock through pAngle degrees, independent of the
	 * animated value.
	 */
	private void drawArcMaxVal(Canvas canvas,float pAngle){
		mArcPaint.setColor(mContext.getResources().getColor(R.color.DarkGreen));
		canvas.drawArc(mOval, 270, pAngle, false, mArcPaint);
	}
	private void drawSpeed(Canvas canvas){
		drawVal(canvas);
	}
	float warnValSweep;
	/**
	 * Thresholds are tested only while isError is set: the first entry whose ">" value is
	 * exceeded, or whose other-operator value is undercut, by the animated value turns the arc to
	 * the warning colour and stops further tests. Marker geometry is still drawn for every entry,
	 * and with isError and an empty list the arc always gets the warning colour.
	 */
	private void drawVal(Canvas canvas){
		if (warnList.size()>0) {
			boolean isChangeColor = false;
			for (Set warnVal : warnList) {
				double wVal = (warnVal.getpVal());
				if (isError&&!isChangeColor) {
					if (warnVal.getOperator().equals(">")) {
						if (mIncSpeedVal > wVal) {
							isChangeColor=true;
						}
					}else {
						if (mIncSpeedVal < wVal) {
							isChangeColor=true;
						}
					}
					if (isChangeColor) {
						mArcPaint.setColor(mContext.getResources().getColor(R.color.warn));
					}
				}
				warnValSweep=(float)wVal/mSpeedMax*360f;
				// Subtracting 90 maps value 0 to twelve o'clock, matching the arc's start; 25 of
				// 100 gives 90 degrees, angle 0 radians, so the marker sits at
				// (mCenterX+mAroundRadiu, mCenterY).
				float angle=(float) (Math.toRadians(warnValSweep-90));
				startCircleX=(float) (mCenterX+mAroundRadiu*Math.cos(angle));
				startCircleY=(float) (mCenterY+mAroundRadiu*Math.sin(angle));
				// The first leader segment runs diagonally away from the centre by lineLength on
				// both axes.
				if(startCircleX>=mCenterX){
					startX1=startCircleX+valCirlcleRadiu;
					stopX1=startX1+lineLength;
				}else{
					startX1=startCircleX-valCirlcleRadiu;
					stopX1=startX1-lineLength;
				}
				if (startCircleY>mCenterY) {
					startY1=startCircleY+valCirlcleRadiu;
				}else{
					startY1=startCircleY-valCirlcleRadiu;
				}if (startCircleY>mCenterY) {
					stopY1=startY1+lineLength;
				}else{
					stopY1=startY1-lineLength;
				}
				startX2=stopX1;
				startY2=stopY1;
				if(stopX1>=mCenterX){
					stopX2=stopX1+vallineLength;
				}else{
					stopX2=stopX1-vallineLength;
				}
				stopY2=stopY1;
				// Near the top and bottom the marker lies outside the oval's vertical span, so the
				// label is shifted back half a segment; otherwise right-side labels start at the
				// segment's inner end and left-side ones at its outer end, so the text sits over
				// the line, 5 px above it.
				if (startCircleY<mOvalTop||startCircleY>mOvalBottom) {
					strX=stopX2-vallineLength/2;
				}else{
					strX=stopX2;
					if (strX>mCenterX) {
						strX=strX-vallineLength;
					}
				}
				strY=stopY2-5.0f;
				canvas.drawCircle(startCircleX, startCircleY, valRadius, mPaint);
				canvas.drawLine(startX1, startY1, stopX1, stopY1, mPaint);
				canvas.drawLine(startX2, startY2, stopX2, stopY2, mPaint);
				canvas.drawText(warnVal.getShowVal()+getUnit(), strX,strY,mValPaint);
			}
		}else {
			if (isError) {
				mArcPaint.setColor(mContext.getResources().getColor(R.color.warn));
			}
		}
	}
	/**
	 * The slice's mid-angle is turned into points at shortRadius and longRadius; x uses sin and y
	 * uses cos of 90 minus that angle, so angles run clockwise from three o'clock. Labels left of
	 * their line are right-aligned, offset by -extra, and cut to the space between the line end
	 * and the left or right limit.
	 */
	protected void drawLabel(Canvas canvas, String labelText, DefaultRenderer renderer, List<RectF> prevLabelsBounds,
			int centerX, int centerY, float shortRadius, float longRadius, float currentAngle, float angle, int left,
			int right, int color, Paint paint, boolean line, boolean display) {
		if (renderer.isShowLabels() || display) {
			paint.setColor(color);
			double rAngle = Math.toRadians(90 - (currentAngle + angle / 2));
			double sinValue = Math.sin(rAngle);
			double cosValue = Math.cos(rAngle);
			int x1 = Math.round(centerX + (float) (shortRadius * sinValue));
			int y1 = Math.round(centerY + (float) (shortRadius * cosValue));
			int x2 = Math.round(centerX + (float) (longRadius * sinValue));
			int y2 = Math.round(centerY + (float) (longRadius * cosValue));
			float size = renderer.getLabelsTextSize();
			// Gap between the line end and the text is half the text size, but never below 10 px.
			float extra = Math.max(size / 2, 10);
			paint.setTextAlign(Paint.Align.LEFT);
			if (x1 > x2) {
				extra = -extra;
				paint.setTextAlign(Paint.Align.RIGHT);
			}
			float xLabel = x2 + extra;
			float yLabel = y2;
			float width = right - xLabel;
			if (x1 > x2) {
				width = xLabel - left;
			}
			String label = getFitText(labelText, width, paint);
			String text = label;
			float widthLabel = paint.measureText(text);
			boolean okBounds = false;
			// With leader lines, the label is pushed down to the bottom of any earlier label it
			// overlaps and rechecked until it overlaps none; without lines no check is made.
			while (!okBounds && line) {
				boolean intersects = false;
				for (int j = 0, length = prevLabelsBounds.size(); j < length && !intersects; j++) {
					RectF prevLabelBounds = prevLabelsBounds.get(j);
					if (prevLabelBounds
							.intersects(xLabel, yLabel, xLabel + widthLabel, yLabel + size)) {
						intersects = true;
						yLabel = Math.max(yLabel, prevLabelBounds.bottom);
					}
				}
				if (!intersects) {
					okBounds = true;
				} else {
					okBounds = false;
				}
			}
			if (line) {
				// The leader line is bent to meet the label's vertical middle after any shift.
				y2 = (int) (yLabel - size / 2);
				canvas.drawLine(x1, y1, x2, y2, paint);
				canvas.drawLine(x2, y2, x2 + extra, y2, paint);
			} else {
				paint.setTextAlign(Paint.Align.CENTER);
			}
			canvas.drawText(label, xLabel, yLabel, paint);
			if (line) {
				// Recorded so later calls keep their labels clear of this one.
				prevLabelsBounds.add(new RectF(xLabel, yLabel, xLabel + widthLabel, yLabel + size));
			}
		}
	}
	/**
	 * Drops one trailing character at a time and appends "..." until the text fits; "Orchard" with
	 * room for four letters and dots becomes "Orch...". If every character is dropped, or the text
	 * is empty, the result is just "...".
	 */
	private String getFitText(String text, float width, Paint paint) {
		String newText = text;
		int length = text.length();
		int diff = 0;
		while (paint.measureText(newText) > width && diff < length) {
			diff++;
			String append = "...";
			newText = text.substring(0, length - diff) + append;
		}
		if (diff == length) {
			newText = "...";
		}
		return newText;
	}
	public int getmThreshold() {
		return mThreshold;
	}
	public void setmThreshold(int mThreshold) {
		this.mThreshold = mThreshold;
	}
	public float getmIncSpeedVal() {
		return mIncSpeedVal;
	}
	public void setmIncSpeedVal(float mIncSpeedVal) {
		this.mIncSpeedVal = mIncSpeedVal;
	}
	private void calcSpeed(){
		// Moves one step toward the target in either direction and clamps there to avoid
		// overshoot; shown 0, target 25, step 10 gives 10, 20, 25 over three frames. Invalidating
		// only while they differ ends the redraw loop once they match.
		if(mIncSpeedVal < mCurrentSpeedValue){
			mIncSpeedVal += SPEED_VALUES_INC;
			if(mIncSpeedVal > mCurrentSpeedValue){
				mIncSpeedVal = mCurrentSpeedValue;
			}
			invalidate();
		}else if(mIncSpeedVal > mCurrentSpeedValue){
			mIncSpeedVal -= SPEED_VALUES_INC;
			if(mIncSpeedVal < mCurrentSpeedValue){
				mIncSpeedVal = mCurrentSpeedValue;
			}
			invalidate();
		}
	}
	private boolean isDrawCircle=true;
	private float mSweep=0;
	public boolean isDrawCircle() {
		return isDrawCircle;
	}
	public void setDrawCircle(boolean isDrawCircle) {
		this.isDrawCircle = isDrawCircle;
	}
	public ArrayList<Set> getWarnList() {
		return warnList;
	}
	/**
	 * Kept by reference; it must not be null, since drawVal calls size() on it.
	 */
	public void setWarnList(ArrayList<Set> warnList) {
		this.warnList = warnList;
	}
	public float getmSpeedMin() {
		return mSpeedMin;
	}
	/**
	 * Widens mSpeedMax by the magnitude of the minimum, so with a maximum of 100 both 20 and -20
	 * give 120; each call widens it again.
	 */
	public void setmSpeedMin(float mSpeedMin) {
		this.mSpeedMin = mSpeedMin;
		if (mSpeedMin>0) {
			this.mSpeedMax=this.mSpeedMax+this.mSpeedMin;
		}else{
			this.mSpeedMax=this.mSpeedMax-this.mSpeedMin;
		}
	}
	public float getSPEED_VALUES_INC() {
		return SPEED_VALUES_INC;
	}
	/**
	 * Zero or negative steps are ignored, since calcSpeed would then never reach the target and
	 * would keep invalidating.
	 */
	public void setSPEED_VALUES_INC(float sPEED_VALUES_INC) {
		if (sPEED_VALUES_INC>0) {
			SPEED_VALUES_INC = sPEED_VALUES_INC;
		}
	}
	public boolean isError() {
		return isError;
	}
	public void setError(boolean isError) {
		this.isError = isError;
	}
	public boolean isConnectError() {
		return isConnectError;
	}
	public void setConnectError(boolean isConnectError) {
		this.isConnectError = isConnectError;
	}
	public Device getDevice() {
		return mDevice;
	}
	public void setDevice(Device mDevice) {
		this.mDevice = mDevice;
	}
}
