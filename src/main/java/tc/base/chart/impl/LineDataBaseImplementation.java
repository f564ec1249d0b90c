/*
 * Supplies the shared request-and-collect step for line-style charts. newEntity packs a device,
 * organisation, time window and top count into request parameters, and getChartData streams the
 * per-hour records for them into the given container through the collector that each subclass
 * provides.
 */
package tc.base.chart.impl;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.data.CombinedData;

import io.reactivex.Single;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import tc.base.Device;
import tc.base.DeviceType;
import tc.base.chart.Service;

abstract class LineDataBaseImplementation extends ChartDataBaseImplementation {

  @NonNull protected abstract BiConsumer<CombinedData, JSONObject> newCollector(
      CombinedData currentData);

  LineDataBaseImplementation(@NonNull DeviceType type,
      @NonNull ObservableField<CombinedData> data) {
    super(type, data);
  }

  @NonNull @Override
  protected final Entity newEntity(int orgID, @NonNull Device device, @NonNull String start,
      @NonNull String endAt, int getTop) {
    return Entity.with("DeviceID", device.deviceID)
        .put("TableID", device.type)
        .put("OrgID", orgID)
        .put("StartDateTime", start)
        .put("EndDateTime", endAt)
        .put("topNum", getTop);
  }

  @NonNull @Override
  protected final Single<CombinedData> getChartData(@NonNull Entity e,
      @NonNull CombinedData currentData) {
    // observeOn moves every record onto the one shared single-thread scheduler, so accept calls
    // run one after another while they change currentData in place; the resulting Single emits
    // that same object.
    return Service.getDeviceRecordPerHourByDate(e)
        .observeOn(Schedulers.single())
        .collectInto(currentData, newCollector(currentData));
  }
}
