/*
 * Shows records for the WindSpeed device type as a row of arrows rather than a line. Each record
 * becomes one scatter entry at its time, with AvgValue as its y, and WindDirectionRenderer draws
 * an arrow for it in place of a point. The container holds a single scatter set, built the same
 * way whether or not latest data is shown. The collector looks that set up once by LABEL and
 * appends to it.
 */
package tc.base.chart.impl;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import io.reactivex.functions.BiConsumer;

import tc.base.DeviceType;
import tc.util.IndexSafeArrayList;

final class WindChartDataImplementation extends LineDataBaseImplementation {

  private static final String LABEL = "";

  WindChartDataImplementation(@NonNull ObservableField<CombinedData> data) {
    super(DeviceType.WindSpeed, data);
  }

  @Override public void setupChart(@NonNull CombinedChart chart) {
    super.setupChart(chart);
    // Axis labels are hidden while the formatter is still set. Half a unit of padding on both ends
    // of the x axis keeps the first and last arrows, which are centred on their x, inside the
    // chart.
    chart.getAxisLeft().setDrawLabels(false);
    chart.getAxisLeft().setValueFormatter(type);
    chart.getXAxis().setSpaceMax(0.5f);
    chart.getXAxis().setSpaceMin(0.5f);
  }

  /**
   * isLatestData has no effect here; the single set is always built.
   */
  @NonNull @Override protected CombinedData newEmptyCombinedData(boolean isLatestData) {
    ScatterDataSet dataSet =
        new ScatterDataSet(new IndexSafeArrayList<Entry>(), LABEL);
    dataSet.setShapeRenderer(new WindDirectionRenderer());

    ScatterData data = new ScatterData(dataSet);
    data.setDrawValues(false);

    final CombinedData d = new CombinedData();
    d.setData(data);
    return d;
  }

  @NonNull @Override protected BiConsumer<CombinedData, JSONObject> newCollector(
      @NonNull final CombinedData currentData) {
    return new BiConsumer<CombinedData, JSONObject>() {
      private final IScatterDataSet dataSet =
          currentData.getScatterData().getDataSetByLabel(LABEL, false);

      @Override public void accept(CombinedData combinedData, JSONObject json)
          throws Exception {
        // addEntryOrdered keeps entries sorted by x whatever order records arrive in.
        dataSet.addEntryOrdered(newEntry(json));
      }
    };
  }

  /**
   * A shallow rewrap: a new CombinedData around the existing ScatterData, with bounds recomputed
   * from its entries.
   */
  @NonNull @Override protected CombinedData copyCombinedData(
      @NonNull CombinedData currentData) {
    final CombinedData d = new CombinedData();
    d.setData(currentData.getScatterData());

    d.notifyDataChanged();
    return d;
  }

  @NonNull private static Entry newEntry(@NonNull JSONObject json) {
    final float x = fromLineEntryDate(json);
    final float avgValue = json.getFloatValue("AvgValue");
    return new Entry(x, avgValue);
  }
}
