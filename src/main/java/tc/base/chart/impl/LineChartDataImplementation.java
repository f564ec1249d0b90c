/*
 * Feeds a combined line-and-scatter chart with per-record average, minimum, maximum and warning
 * points, and lets an adapter-view selection choose which of the three value series is shown. Four
 * observable flags hold the visibility state. They are read when an empty container is built, and
 * between onStart and onStop each flag change is pushed to the set with the matching label through
 * a property callback. A relayout follows a change only after setupChart has stored the chart. The
 * inherited flow builds the empty container and then fills it with a collector that turns each
 * JSON record into entries.
 */
package tc.base.chart.impl;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import io.reactivex.functions.BiConsumer;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tc.base.DeviceType;
import tc.base.chart.R;
import tc.util.IndexSafeArrayList;

public final class LineChartDataImplementation extends LineDataBaseImplementation
    implements AdapterViewBindingAdapter.OnItemSelected {

  private static final String AVG_LABEL = "平均值";
  private static final String MIN_LABEL = "最低值";
  private static final String MAX_LABEL = "最高值";
  private static final String SUM_LABEL = "累计值";

  private static final String WRN_LABEL = "预警值";

  /**
   * Controls the warning scatter set and starts false, so warning markers stay hidden until it is
   * set.
   */
  @Keep @NonNull public final ObservableBoolean needAlertPoints = new ObservableBoolean();
  /**
   * Only the average series starts visible; onItemSelected keeps exactly one of these three flags
   * true at a time.
   */
  @Keep @NonNull public final ObservableBoolean needAvgValues = new ObservableBoolean(true);
  @Keep @NonNull public final ObservableBoolean needMaxValues = new ObservableBoolean();
  @Keep @NonNull public final ObservableBoolean needMinValues = new ObservableBoolean();

  /**
   * Order matters because onItemSelected maps an adapter position straight into this list: 0
   * selects average, 1 minimum and 2 maximum, and any higher position throws
   * IndexOutOfBoundsException.
   */
  @NonNull public final List<String> supportedValueTypes = Collections.unmodifiableList(
      Arrays.asList(AVG_LABEL, MIN_LABEL, MAX_LABEL)
  );

  /**
   * Starts as an empty weak reference so setVisible can run before setupChart; being weak, it does
   * not keep the chart view alive.
   */
  @NonNull private Reference<Chart> chart = new WeakReference<>(null);

  LineChartDataImplementation(@NonNull DeviceType type,
      @NonNull ObservableField<CombinedData> data) {
    super(type, data);
  }

  @Override public void onItemSelected(AdapterView<?> parent, View view, int position,
      long id) {
    // Each case also sets the other two flags false, which hides their sets through the callbacks
    // registered in onStart.
    switch (supportedValueTypes.get(position)) {
      default:
        break;
      case AVG_LABEL:
        needAvgValues.set(true);
        needMaxValues.set(false);
        needMinValues.set(false);
        break;
      case MAX_LABEL:
        needAvgValues.set(false);
        needMaxValues.set(true);
        needMinValues.set(false);
        break;
      case MIN_LABEL:
        needAvgValues.set(false);
        needMaxValues.set(false);
        needMinValues.set(true);
        break;
    }
  }

  @Override public void setupChart(@NonNull CombinedChart chart) {
    super.setupChart(chart);

    // The device type also serves as the left axis value formatter.
    chart.getAxisLeft().setValueFormatter(type);
    this.chart = new WeakReference<>(chart);
  }

  @Override public void onStart() {
    super.onStart();
    // Callbacks are attached only while started, so a flag changed while stopped leaves the
    // current sets alone; a container built later still reads the flag in newEmptyCombinedData.
    needAlertPoints.addOnPropertyChangedCallback(toggleAlertPoints);
    needAvgValues.addOnPropertyChangedCallback(toggleAvgValues);
    needMaxValues.addOnPropertyChangedCallback(toggleMaxValues);
    needMinValues.addOnPropertyChangedCallback(toggleMinValues);
  }

  /**
   * Removes the same callback instances that onStart added, which works because they are held in
   * final fields rather than created on each call.
   */
  @Override public void onStop() {
    super.onStop();
    needAlertPoints.removeOnPropertyChangedCallback(toggleAlertPoints);
    needAvgValues.removeOnPropertyChangedCallback(toggleAvgValues);
    needMaxValues.removeOnPropertyChangedCallback(toggleMaxValues);
    needMinValues.removeOnPropertyChangedCallback(toggleMinValues);
  }

  /**
   * Each callback ignores the property id and rereads its own flag, so any notification reapplies
   * the current value to the set with the matching label.
   */
  private final Observable.OnPropertyChangedCallback toggleAlertPoints = new Observable.OnPropertyChangedCallback() {
    @Override public void onPropertyChanged(Observable observable, int propertyId) {
      setVisible(WRN_LABEL, needAlertPoints.get());
    }
  };

  private final Observable.OnPropertyChangedCallback toggleAvgValues = new Observable.OnPropertyChangedCallback() {
    @Override public void onPropertyChanged(Observable observable, int propertyId) {
      setVisible(AVG_LABEL, needAvgValues.get());
    }
  };

  private final Observable.OnPropertyChangedCallback toggleMinValues = new Observable.OnPropertyChangedCallback() {
    @Override public void onPropertyChanged(Observable observable, int propertyId) {
      setVisible(MIN_LABEL, needMinValues.get());
    }
  };

  private final Observable.OnPropertyChangedCallback toggleMaxValues = new Observable.OnPropertyChangedCallback() {
    @Override public void onPropertyChanged(Observable observable, int propertyId) {
      setVisible(MAX_LABEL, needMaxValues.get());
    }
  };

  /**
   * The average line and the warning scatter set are always present, and each set starts with the
   * visibility of its flag. With isLatestData true no minimum set exists, so toggling
   * needMinValues then has no effect.
   */
  @NonNull @Override protected CombinedData newEmptyCombinedData(boolean isLatestData) {
    final LineData lineData = new LineData();
    lineData.addDataSet(newAvgSet(needAvgValues.get(), type));

    final ScatterData alertShape = new ScatterData();
    alertShape.addDataSet(newAlertSet(needAlertPoints.get()));

    if (!isLatestData) {
      // Min and max sets are only added when not showing the latest data.
      lineData.addDataSet(newMinSet(needMinValues.get(), type));
      lineData.addDataSet(newMaxSet(needMaxValues.get(), type));
    }

    final CombinedData d = new CombinedData();
    d.setData(lineData);
    d.setData(alertShape);

    return d;
  }

  @NonNull @Override protected BiConsumer<CombinedData, JSONObject> newCollector(
      final CombinedData currentData) {
    return new BiConsumer<CombinedData, JSONObject>() {
      // Looked up once per collector; avgSet and wrnSet are used without null checks, so
      // currentData must hold both, as newEmptyCombinedData ensures, while minSet, maxSet and
      // sumSet may be absent.
      private final ILineDataSet avgSet, minSet, maxSet, sumSet;

      private final IScatterDataSet wrnSet;

      {
        final LineData lineData = currentData.getLineData();
        avgSet = lineData.getDataSetByLabel(AVG_LABEL, false);
        minSet = lineData.getDataSetByLabel(MIN_LABEL, false);
        maxSet = lineData.getDataSetByLabel(MAX_LABEL, false);
        sumSet = lineData.getDataSetByLabel(SUM_LABEL, false);

        wrnSet = currentData.getScatterData().getDataSetByLabel(WRN_LABEL, false);
      }

      @Override public void accept(CombinedData combinedData, JSONObject json)
          throws Exception {
        // One x per record keeps the average, warning, minimum and maximum points of that record
        // aligned vertically.
        final float x = fromLineEntryDate(json);
        final float avgValue = json.getFloatValue("AvgValue");

        Log.e("line data", "x:" + x + " " + json);
        // addEntryOrdered inserts by x, so records need not arrive sorted.
        avgSet.addEntryOrdered(new Entry(x, avgValue));
        // A warning point reuses the average as its y, so it sits on the average line at that x.
        if (json.getIntValue("IsWarning") == 1) wrnSet.addEntryOrdered(new Entry(x, avgValue));

        // fastjson's getFloatValue gives 0 for a missing key, so a record without MinValue still
        // adds a point at zero when this set exists.
        if (minSet != null) {
          final float minValue = json.getFloatValue("MinValue");
          minSet.addEntryOrdered(new Entry(x, minValue));
        }
        if (maxSet != null) {
          final float maxValue = json.getFloatValue("MaxValue");
          maxSet.addEntryOrdered(new Entry(x, maxValue));
        }
        // Containers built by newEmptyCombinedData have no set with SUM_LABEL, so for them this
        // branch is skipped.
        if (sumSet != null) {
          final float sumValue = json.getFloatValue("SumValue");
          sumSet.addEntryOrdered(new Entry(x, sumValue));
        }
      }
    };
  }

  /**
   * Wraps the same LineData and ScatterData objects in a new CombinedData rather than deep copying
   * them; notifyDataChanged recomputes bounds from the entries the collector added.
   */
  @NonNull @Override protected CombinedData copyCombinedData(
      @NonNull CombinedData currentData) {
    final CombinedData d = new CombinedData();
    d.setData(currentData.getLineData());
    d.setData(currentData.getScatterData());

    d.notifyDataChanged();
    return d;
  }

  /**
   * Does nothing when no set has the label, as with the minimum and maximum sets while showing
   * latest data; a relayout is requested only while the chart is still reachable.
   */
  private void setVisible(@NonNull String label, boolean isVisible) {
    final IDataSet dataSet = getDataSetByLabel(label);
    if (dataSet != null) {
      dataSet.setVisible(isVisible);
      final Chart chart = this.chart.get();
      if (chart != null) chart.requestLayout();
    }
  }

  /**
   * Line sets are searched before scatter sets, and the label must match exactly, case included.
   * Returns null when no data is published or neither part holds the label.
   */
  private IDataSet getDataSetByLabel(@NonNull String label) {
    final CombinedData combinedData = this.data.get();
    if (combinedData == null) return null;
    {
      final LineData lineData = combinedData.getLineData();
      if (lineData != null) {
        final IDataSet dataSet = lineData.getDataSetByLabel(label, false);
        if (dataSet != null) return dataSet;
      }
    }
    {
      final ScatterData scatterData = combinedData.getScatterData();
      if (scatterData != null) {
        final IDataSet dataSet = scatterData.getDataSetByLabel(label, false);
        if (dataSet != null) return dataSet;
      }
    }
    return null;
  }

  /**
   * Drawn as circles of size 20 without value text, so warnings appear as markers on the average
   * line.
   */
  @NonNull private static ScatterDataSet newAlertSet(boolean isVisible) {
    final ScatterDataSet dataSet = new ScatterDataSet(new IndexSafeArrayList<Entry>(), WRN_LABEL);
    dataSet.setColor(getColor(R.color.colorAccent));
    dataSet.setVisible(isVisible);

    dataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
    dataSet.setScatterShapeSize(20);
    dataSet.setDrawValues(false);
    return dataSet;
  }

  /**
   * Formats value labels with the device type and fills the area under the line. The minimum and
   * maximum sets differ only in circle colour and keep the other styling at library defaults.
   */
  @NonNull private static LineDataSet newAvgSet(boolean isVisible, DeviceType type) {
    final LineDataSet dataSet = new LineDataSet(new IndexSafeArrayList<Entry>(), AVG_LABEL);

    dataSet.setValueFormatter(type);

    dataSet.setCircleColor(getColor(R.color.colorPrimary));
    dataSet.setVisible(isVisible);
    dataSet.setDrawFilled(true);
    dataSet.setCircleRadius(3f);
    dataSet.setCircleHoleRadius(1.4f);

    return dataSet;
  }

  @NonNull private static LineDataSet newMaxSet(boolean isVisible, DeviceType type) {
    final LineDataSet dataSet = new LineDataSet(new IndexSafeArrayList<Entry>(), MAX_LABEL);

    dataSet.setValueFormatter(type);

    dataSet.setCircleColor(getColor(android.R.color.holo_blue_light));
    dataSet.setVisible(isVisible);

    return dataSet;
  }

  @NonNull private static LineDataSet newMinSet(boolean isVisible, DeviceType type) {
    final LineDataSet dataSet = new LineDataSet(new IndexSafeArrayList<Entry>(), MIN_LABEL);

    dataSet.setValueFormatter(type);

    dataSet.setCircleColor(getColor(android.R.color.holo_blue_dark));
    dataSet.setVisible(isVisible);

    return dataSet;
  }
}
