/*
 * Declares the Retrofit endpoints behind Service: each method POSTs its JSONObject argument as the
 * request body to a path under the TimeManageService.svc prefix, except GetCategoryCodes, which
 * goes to PublicCodeService.svc. Results come back as raw strings or as the Leave and Traval list
 * models. A Retrofit Call sends nothing until execute or enqueue is invoked on it.
 */
package tc.agri.registration.service;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import tc.agri.registration.models.Leave;
import tc.agri.registration.models.Traval;

public interface SignInService {

    /**
     * Shared path prefix; the leading and trailing slashes make each endpoint path start at the
     * host root.
     */
    String service = "/TimeManageService.svc/";

    @POST(service + "getIsReadCount")
    Call<String> getIsReadCount(@Body @NonNull JSONObject option);

    @POST(service + "CreateLeaveBill")
    Call<String> CreateLeaveBill(@Body @NonNull JSONObject option);

    @POST(service + "UpdateLeaveBill")
    Call<String> UpdateLeaveBill(@Body @NonNull JSONObject option);

    @POST(service + "ApproveLeaveBill")
    Call<String> ApproveLeaveBill(@Body @NonNull JSONObject option);

    @POST(service + "DeleteLeaveBill")
    Call<String> DeleteLeaveBill(@Body @NonNull JSONObject option);

    @POST(service + "GetLeaveBill")
    Call<Leave> GetLeaveBill(@Body @NonNull JSONObject option);

    @POST(service + "GetApproveLeaveBill")
    Call<Leave> GetApproveLeaveBill(@Body @NonNull JSONObject option);

    /**
     * Only endpoint outside the shared prefix.
     */
    @POST("/PublicCodeService.svc/GetCategoryCodes")
    Call<String> GetCategoryCodes(@Body @NonNull JSONObject option);

    @POST(service + "GetTripBill")
    Call<Traval> GetTripBill(@Body @NonNull JSONObject option);

    @POST(service + "GetApproveTripBill")
    Call<Traval> GetApproveTripBill(@Body @NonNull JSONObject option);

    @POST(service + "GetTripBillDetail")
    Call<String> GetTripBillDetail(@Body @NonNull JSONObject option);

    @POST(service + "CreateTripBill")
    Call<String> CreateTripBill(@Body @NonNull JSONObject option);

    @POST(service + "UpdateTripBill")
    Call<String> UpdateTripBill(@Body @NonNull JSONObject option);

    @POST(service + "ApproveTripBill")
    Call<String> ApproveTripBill(@Body @NonNull JSONObject option);

    @POST(service + "DeleteTripBill")
    Call<String> DeleteTripBill(@Body @NonNull JSONObject option);

}
