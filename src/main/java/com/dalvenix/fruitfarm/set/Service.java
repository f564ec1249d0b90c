/*
 * Retrofit endpoint wrapper that posts pest trap lamp settings as a fastjson body.
 * sendTrapLampSetting builds the body from its arguments and returns an unexecuted Call that the
 * caller must enqueue or execute.
 */
package com.dalvenix.fruitfarm.set;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import tc.service.Server;

public class Service {
    interface SetService {
        @POST("TrapLampRelativeService.svc/SendTrapLampSetting")
        Call<String> SendTrapLampSetting(@Body @NonNull JSONObject jsonString);
    }
    /**
     * Gets the Retrofit implementation from Server.getService on each call, inside a lock on the
     * interface class.
     */
    private static SetService setService() {
        synchronized (SetService.class) {
            return Server.getService(SetService.class);
        }
    }
    /**
     * All seven arguments become top-level keys in the request body, under the names shown.
     */
    public static Call<String> sendTrapLampSetting(int DeviceID, String EndTime, String StartTime, String alarmnumber, String autoRollOverTime, String collectInterval, String uploadInterval) {
        JSONObject data = new JSONObject();
        data.put("DeviceID", DeviceID);
        data.put("autoRollOverTime",  autoRollOverTime);
        data.put("collectInterval", collectInterval);
        data.put("uploadInterval", uploadInterval);
        data.put("EndTime", EndTime);
        data.put("StartTime", StartTime);
        data.put("alarmnumber", alarmnumber);
        return setService().SendTrapLampSetting(data);
    }
}
