/*
 * Custom view that draws a fixed dial: two concentric rings, two labelled ticks, a hub and a short
 * needle, all placed around a center half the canvas width across and 200 pixels down. Each touch
 * appends its position to a point list and requests a redraw.
 */
package unit.AChar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class MeterView extends View {
    private ArrayList<PointF> gArrayList = new ArrayList();
    Paint paint = getPaint(0xFF00FF00, 3);
    Paint citePaint = new Paint();
    Paint mixPaint;
    Paint curPaint;
    Paint maxPaint;

    /**
     * Each call returns a new Paint with round joins and caps, so the fields built from it can be
     * changed independently.
     */
    private Paint getPaint(int color, int w) {
        Paint paint = new Paint();
        paint.setColor(color);//画笔颜色
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(w);//画笔宽度
        return paint;
    }

    public MeterView(Context context) {
        super(context);
        citePaint.setColor(Color.YELLOW);
        mixPaint = getPaint(0xFFFFFF00, 3);
        curPaint = getPaint(0xFF00FF00, 3);
        maxPaint = getPaint(0xFFFF0000, 3);
    }

    PointF point;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gArrayList.add(new PointF(event.getX(), event.getY()));
        invalidate();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);//抗锯齿，得到更光滑的圆
        paint.setStyle(Paint.Style.STROKE);
        mixPaint.setAntiAlias(true);
        mixPaint.setStyle(Paint.Style.STROKE);
        int mx = canvas.getWidth() / 2;
        int my = 200;
        canvas.translate(mx, my);
        canvas.drawCircle(0, 0, 100, paint);
        canvas.drawCircle(0, 0, 105, mixPaint);
        canvas.save();
        canvas.translate(-75, -75);

        Path path = new Path();

        citePaint.setTextSize(14);
        citePaint.setStrokeWidth(1);
        canvas.restore();
        Paint cutPaint = new Paint(paint);
        cutPaint.setStrokeWidth(1);
        int ad = 1;
        int count = 60;
        float cx = 0;
        float cs = 100;
        // Each pass rotates the canvas one degree clockwise about the center after its drawing, so
        // whatever pass i draws appears i degrees from straight down.
        for (int i = 0; i < count; i += ad) {
            if (i == 30 || i == 45) {
                canvas.drawLine(cx, cs, cx, cs + 22, paint);
                canvas.drawText(String.valueOf(i), cx - 4, cs + 35, cutPaint);
            }
            // Turning cutPaint into a yellow fill here means the later label at 45 is drawn in
            // yellow, unlike the green label at 30.
            if (i == 40) {
                cutPaint.setColor(Color.GRAY);
                cutPaint.setStrokeWidth(4);
                canvas.drawCircle(0, 0, 7, cutPaint);
                cutPaint.setStyle(Paint.Style.FILL);
                cutPaint.setColor(Color.YELLOW);
                canvas.drawCircle(0, 0, 5, cutPaint);
                // The needle runs from just outside the hub out to radius 40, at 40 degrees.
                canvas.drawLine(0, 10, 0, i, paint);
            }
            canvas.rotate(1, 0, 0);
        }

        super.onDraw(canvas);
    }

}
