/*
 * Asks the message service for the current user's warning message count. It sends a JSON body
 * holding the UserID through the cached Retrofit proxy.
 */
package tc.service;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

import tc.User;

/**
 * 报警统计相关服务
 */

public final class WarningMsgService {
    interface  WarningMsgInterface{
        @POST("MessageService.svc/GetUserWarningMessageCount")
        Single<JSONObject> GetUserWarningMessageCount(
                @Body @NonNull JSONObject entity
        );
    }

    @NonNull
    private static WarningMsgInterface WarningMsgService(){
        synchronized (WarningMsgInterface.class){
            return Server.getService(WarningMsgInterface.class);
        }
    }

    //获取用户报警条数统计
    public static final Single<JSONObject> GetUserWarningMessageCount() {
        JSONObject entity = new JSONObject();
        // The user ID is read when the method is called, not when the Single is subscribed.
        entity.put("UserID", User.currentUser().userID);

        return WarningMsgService().GetUserWarningMessageCount(entity);
    }

}
