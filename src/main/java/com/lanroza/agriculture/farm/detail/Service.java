package com.lanroza.agriculture.farm.detail;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.lanroza.agriculture.farm.detail.models.GetDevicesByOrgID;
import com.lanroza.agriculture.farm.detail.models.OperateRecord;
import com.lanroza.agriculture.farm.detail.models.VideoDeviceInfo;
import com.lanroza.agriculture.webcam.Submit;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import tc.service.Server;

/**
 * Static wrappers for the farm detail screens: each builds the JSON body and returns the call.
 * Callers choose the schedulers or how to run the Call.
 */
public final class Service {

    private Service() {
    }

    /**
     * Paths are relative to the Retrofit base URL from Application.getBaseURL.
     */
    interface FarmDetailService {

        @POST("DeviceInfoService.svc/GetDevicesByOrgID")
        Call<GetDevicesByOrgID> getDevicesByOrgID(@Body @NonNull JSONObject json);

        @POST("VedioMonitorService.svc/GetVideoDeviceByID")
        Call<VideoDeviceInfo> GetVideoDeviceByID(@Body @NonNull JSONObject json);

        @POST("VedioMonitorService.svc/LCYStartPtzControl")
        Observable<Submit> LCYStartPtzControl(@Body @NonNull JSONObject json);

        @POST("VedioMonitorService.svc/YSYStartPtzControl")
        Observable<Submit> YSYStartPtzControl(@Body @NonNull JSONObject json);

        @POST("DeviceControllService.svc/ControllController")
        Observable<Submit> ControllController(@Body @NonNull JSONObject json);

        @POST("ControllerReportService.svc/GetOperateRecordByDate")
        Observable<OperateRecord> GetOperateRecordByDate(@Body @NonNull JSONObject json);
    }

    @NonNull
    private static FarmDetailService service() {
        // The proxy comes from Server's cache and is rebuilt after a base URL refresh.
        synchronized (FarmDetailService.class) {
            return Server.getService(FarmDetailService.class);
        }
    }

    /**
     * 某农场的全部单个设备（不含分组），Items 见 GetDevicesByOrgID。
     */
    @NonNull
    public static Call<GetDevicesByOrgID> getDevicesByOrgID(int orgID) {
        JSONObject json = new JSONObject();
        json.put("OrgID", orgID);
        json.put("IsGroup", 0);
        return service().getDevicesByOrgID(json);
    }

    /**
     * 摄像机的连接参数及类型（海康/大华）、是否支持云台和截图。
     */
    @NonNull
    public static Call<VideoDeviceInfo> GetVideoDeviceByID(int deviceID) {
        JSONObject json = new JSONObject();
        json.put("DeviceID", deviceID);
        // Same fixed command id as VideoService.getSurveillanceParams.
        json.put("CmdID", 4);
        return service().GetVideoDeviceByID(json);
    }

    /**
     * 云台控制（LCYM 摄像机）
     *
     * @param op 0: 向上  1: 向下  2: 向左  3: 向右  8:放大  9:缩小
     * @param x  水平方向 -1 左, 1 右
     * @param y  垂直方向 -1 下, 1 上
     * @param z  变焦
     */
    @NonNull
    public static Observable<Submit> LCYStartPtzControl(int deviceID, int op, int x, int y, int z) {
        JSONObject json = new JSONObject();
        json.put("DeviceID", deviceID);
        json.put("Op", op);
        json.put("Xaxis", x);
        json.put("Yaxis", y);
        json.put("Zaxis", z);
        return service().LCYStartPtzControl(json);
    }

    /**
     * 云台控制（萤石摄像机）
     *
     * @param op 0: 向上  1: 向下  2: 向左  3: 向右  8:放大  9:缩小
     */
    @NonNull
    public static Observable<Submit> YSYStartPtzControl(int deviceID, int op) {
        JSONObject json = new JSONObject();
        json.put("DeviceID", deviceID);
        json.put("Op", op);
        return service().YSYStartPtzControl(json);
    }

    /**
     * 控制器操作。state 为设备要达到的完整状态，如空调的开关、模式、风速、温度、扫风；
     * 其中 "Controll" 为 1 开 / 0 关，LastTime 0 表示一直执行。
     */
    @NonNull
    public static Observable<Submit> ControllController(int deviceID, int isGroup, @NonNull JSONObject state) {
        JSONObject json = new JSONObject();
        json.putAll(state);
        json.put("DeviceID", deviceID);
        json.put("IsGroup", isGroup);
        json.put("LastTime", 0);
        return service().ControllController(json);
    }

    /**
     * 控制器在时间段内的操作记录，按页取。
     */
    @NonNull
    public static Observable<OperateRecord> GetOperateRecordByDate(int deviceID, @NonNull String startDateTime,
                                                                   @NonNull String endDateTime, int pageIndex, int pageSize) {
        JSONObject json = new JSONObject();
        json.put("DeviceID", deviceID);
        json.put("StartDateTime", startDateTime);
        json.put("EndDateTime", endDateTime);
        json.put("PageIndex", pageIndex);
        json.put("PageSize", pageSize);
        return service().GetOperateRecordByDate(json);
    }
}
