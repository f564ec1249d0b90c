/*
 * Draws each scatter entry as an arrow drawable whose level sets its direction. The arrow is
 * placed at the entry's x and at the vertical middle of the content area, not at its y.
 * renderShape receives only pixel positions, so it maps posX and posY back to chart values with a
 * transformer built from the data set's own ranges, finds the entry there and turns its y into a
 * level. The drawable and rect are reused, so each draw changes their state.
 */
package tc.base.chart.impl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import tc.app.Application;
import tc.base.chart.R;

final class WindDirectionRenderer implements IShapeRenderer {
  private final Drawable arrow;
  private final Rect bounds;

  /**
   * Splits values into eight 45-wide sectors centred on multiples of 45, with the sector around 0
   * wrapping past 337.5. Each step adds 1250, within the 0 to 10000 range that drawable levels
   * use. For example 90 falls in (67.5, 112.5] and gives 2500, while 350 or -10 give 0; only NaN
   * fails every test and gives 10000.
   */
  private static int toLevel(float tempValue) {
    if (tempValue > 337.5 || tempValue <= 22.5) return 0;
    if (tempValue > 22.5 && tempValue <= 67.5) return 1250;
    if (tempValue > 67.5 && tempValue <= 112.5) return 2500;
    if (tempValue > 112.5 && tempValue <= 157.5) return 3750;
    if (tempValue > 157.5 && tempValue <= 202.5) return 5000;
    if (tempValue > 202.5 && tempValue <= 247.5) return 6250;
    if (tempValue > 247.5 && tempValue <= 292.5) return 7500;
    if (tempValue > 292.5 && tempValue <= 337.5) return 8750;
    else return 10000;
  }

  private static int toLevel(ViewPortHandler viewPortHandler, float x, float y,
      IScatterDataSet dataSet) {
    final float xMin = dataSet.getXMin();
    final float xRange = dataSet.getXMax() - xMin;
    final float yMin = dataSet.getYMin();
    final float yRange = dataSet.getYMax() - yMin;
    Transformer transformer = new Transformer(viewPortHandler);
    transformer.prepareMatrixValuePx(xMin, xRange, yRange, yMin);
    transformer.prepareMatrixOffset(false);
    final MPPointD valuesByTouchPoint = transformer.getValuesByTouchPoint(x, y);

    // Takes the entry nearest the recovered x, using the recovered y to choose among entries that
    // share that x.
    final Entry entryForXValue =
        dataSet.getEntryForXValue((float) valuesByTouchPoint.x, (float) valuesByTouchPoint.y);

    // The point comes from the library's pool and is returned to it once its values are read.
    MPPointD.recycleInstance(valuesByTouchPoint);
    return toLevel(entryForXValue.getY());
  }

  private static int getContentMidY(ViewPortHandler viewPortHandler) {
    return (int) (viewPortHandler.contentTop() + viewPortHandler.contentBottom()) / 2;
  }

  WindDirectionRenderer() {
    arrow = Application.appResources().getDrawable(R.drawable.ic_wind_arrow);
    bounds = new Rect(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
  }

  @Override public void renderShape(Canvas canvas, IScatterDataSet dataSet,
      ViewPortHandler viewPortHandler, float posX, float posY, Paint renderPaint) {
    arrow.setLevel(toLevel(viewPortHandler, posX, posY, dataSet));

    bounds.offsetTo((int) posX, getContentMidY(viewPortHandler));
    // offsetTo moves the rect's top-left corner to the target, so shifting by half its size
    // centres the arrow there.
    bounds.offset(-bounds.width() / 2, -bounds.height() / 2);
    arrow.setBounds(bounds);
    arrow.draw(canvas);
  }
}
