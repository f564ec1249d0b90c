/*
 * Declares Retrofit endpoints for three kinds of stock records, named in the paths as StockIn,
 * StockPickIn and StockPickOut. Each kind has list, create, update and delete calls. Every method
 * POSTs a caller-built JSONObject and emits the full response with a raw String body, leaving
 * status checks and parsing to the caller.
 */
package tc.agri.qsc.service;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StockService {
    /**
     * A compile-time constant, so it can be concatenated inside the annotation paths below;
     * editing it moves all twelve endpoints together.
     */
    String service = "StockService.svc";

    /**
     * The three list calls come first, followed by create, update and delete groups in the same
     * order of record kinds.
     */
    @POST(service + "/GetStockInList")
    Single<Response<String>> GetStockInList(@Body @NonNull JSONObject parameters);

    @POST(service + "/GetStockPickInList")
    Single<Response<String>> GetStockPickInList(@Body @NonNull JSONObject parameters);

    @POST(service + "/GetStockPickOutList")
    Single<Response<String>> GetStockPickOutList(@Body @NonNull JSONObject parameters);

    @POST(service + "/CreateStockIn")
    Single<Response<String>> CreateStockIn(@Body @NonNull JSONObject parameters);

    @POST(service + "/CreateStockPickIn")
    Single<Response<String>> CreateStockPickIn(@Body @NonNull JSONObject parameters);

    @POST(service + "/CreateStockPickOut")
    Single<Response<String>> CreateStockPickOut(@Body @NonNull JSONObject parameters);

    /**
     * The update calls take the same JSONObject body style as create.
     */
    @POST(service + "/UpdateStockIn")
    Single<Response<String>> UpdateStockIn(@Body @NonNull JSONObject parameters);

    @POST(service + "/UpdateStockPickIn")
    Single<Response<String>> UpdateStockPickIn(@Body @NonNull JSONObject parameters);

    @POST(service + "/UpdateStockPickOut")
    Single<Response<String>> UpdateStockPickOut(@Body @NonNull JSONObject parameters);

    @POST(service + "/DeleteStockIn")
    Single<Response<String>> DeleteStockIn(@Body @NonNull JSONObject parameters);

    @POST(service + "/DeleteStockPickIn")
    Single<Response<String>> DeleteStockPickIn(@Body @NonNull JSONObject parameters);

    @POST(service + "/DeleteStockPickOut")
    Single<Response<String>> DeleteStockPickOut(@Body @NonNull JSONObject parameters);
}
