/*
 * Gives static access to the base web service, which here offers only the newest-version query.
 * getLatestVersion reads the VerType value from app metadata (200 if absent) and posts it as a
 * one-field JSON body. It then parses the response into UpdateInfo on the computation scheduler
 * and delivers the result on the Android main thread.
 */
package tc.base;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import tc.app.Application;
import tc.rxjava2.JSONUtils;
import tc.service.Server;

public final class Service {
    @NonNull
    private final static String VerType = "VerType";

    private Service() {
    }

    interface BaseService {
        String service = "BaseService.svc/";

        @POST(service + "GetNewestVersion")
        Single<Response<String>> GetNewestVersion(@NonNull @Body JSONObject entity);
    }

    /**
     * Fetches the Retrofit proxy under a lock on the interface class, so concurrent callers pass
     * through Server.getService one at a time.
     */
    private static BaseService service() {
        synchronized (BaseService.class) {
            return Server.getService(BaseService.class);
        }
    }

    @NonNull
    public static final Single<UpdateInfo> getLatestVersion() {
        final int type = Application.getMetaInt(VerType, 200);
        final JSONObject entity = new JSONObject(1);
        entity.put(VerType, type);
        // Parsing runs off the main thread; only the finished UpdateInfo is handed to the main
        // thread.
        return service().GetNewestVersion(entity)
                .observeOn(Schedulers.computation())
                .compose(JSONUtils.parseObject(UpdateInfo.class))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
