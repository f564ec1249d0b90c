/*
 * Wraps two sensor-report POST endpoints in Rx pipelines that emit one JSONObject per item. Each
 * public method looks up the Retrofit interface through Server.getService under a lock on the
 * interface class, then posts the row. The response is passed through Utils.body and
 * JSONUtils.parseObject. The method then selects a named sub-object ("Record" or "Devices") and
 * flattens its items array into a Flowable. The two methods differ only in how the row is
 * serialized and which key is read.
 */
package tc.base.chart;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import tc.base.chart.impl.Entity;
import tc.rxjava2.JSONUtils;
import tc.rxjava2.Utils;
import tc.service.Server;

public final class Service {
    private Service() {
    }

    @SuppressWarnings("UnnecessaryInterfaceModifier")
    interface SensorReportService {
        String service = "SensorReportService.svc/";

        @POST(service + "GetDeviceRecordPerrByDate")
        Single<Response<String>> GetDeviceRecordPerrByDate(@Body @NonNull Entity row);

        @POST(service + "GetAddUpRecord")
        Single<Response<String>> GetAddUpRecord(@Body @NonNull String jsonString);
    }

    //region ChartRecordPerHours
    public static final Flowable<JSONObject> getDeviceRecordPerHourByDate(
        @Body @NonNull Entity row) {
        SensorReportService service;
        // Both public methods hold the same class lock for the lookup, so concurrent calls obtain
        // the service one at a time.
        synchronized (SensorReportService.class) {
            service = Server.getService(SensorReportService.class);
        }
        return service
            .GetDeviceRecordPerrByDate(row)
            .observeOn(Schedulers.computation())
            .map(Utils.body)
            .map(JSONUtils.parseObject)
            .map(JSONUtils.getJSONObject("Record"))
            .flattenAsFlowable(JSONUtils.getItemsArray)
            .cast(JSONObject.class);
    }
    //endregion

    //region ChartRecord

    public static final Flowable<JSONObject> getDevicesAddUpRecordByDate(
        @Body @NonNull Entity row) {
        SensorReportService service;
        synchronized (SensorReportService.class) {
            service = Server.getService(SensorReportService.class);
        }
        return service
            .GetAddUpRecord(row.toJSONString())
            .observeOn(Schedulers.computation())
            .map(Utils.body)
            .map(JSONUtils.parseObject)
            .map(JSONUtils.getJSONObject("Devices"))
            .flattenAsFlowable(JSONUtils.getItemsArray)
            .cast(JSONObject.class);
    }

    //endregion
}
