/*
 * Wraps three POST endpoints resolved against the Retrofit base URL. Each call builds a JSON body
 * keyed by DeviceID, adds any extra fields and sends it through the cached proxy. The two
 * video-monitor calls return parsed JSONObjects, while the photo-by-date call returns the raw
 * response string.
 */
package tc.service;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 录像对应的service
 */

public final class VideoService {

    interface VideoMonitorService {

        /**
         * Endpoint paths are relative, so a base URL refresh in Server redirects them.
         */
        @POST("VedioMonitorService.svc/GetVideoDeviceByID")
        Single<JSONObject> getSurveillanceParams(@Body @NonNull JSONObject entity);

        @POST("VedioMonitorService.svc/AdminGetCapturePicture")
        Single<JSONObject> getCapturePicture(@Body @NonNull JSONObject entity);

        @POST("PhotoRecordService.svc/GetDevicePhotosByDate")
        Single<String> getDevicePhotosByDate(@Body @NonNull JSONObject entity);
    }

    private VideoService() {
    }

    @NonNull
    private static VideoMonitorService videoMonitorService() {
        synchronized (VideoMonitorService.class) {
            return Server.getService(VideoMonitorService.class);
        }
    }

    //调用远程查询监控的参数
    public static final Single<JSONObject> getSurveillanceParams(int deviceID) {
        JSONObject entity = new JSONObject();
        entity.put("DeviceID", deviceID);
        // Fixed command value the endpoint receives for every device.
        entity.put("CmdID", 4);

        return videoMonitorService().getSurveillanceParams(entity);
    }

    //抓拍图片
    public static final Single<JSONObject> getCapturePicture(int deviceID) {
        JSONObject entity = new JSONObject();
        entity.put("DeviceID", deviceID);

        return videoMonitorService().getCapturePicture(entity);
    }

    //按日期查询抓拍图片
    public static final Single<String> getDevicePhotosByDate(int deviceID,String starttime,String endtime) {
        JSONObject entity = new JSONObject();
        entity.put("DeviceID", deviceID);
        // Start and end strings are sent exactly as given, with no formatting or validation.
        entity.put("StartDateTime",starttime);
        entity.put("EndDateTime",endtime);
        return videoMonitorService().getDevicePhotosByDate(entity);
    }

}
