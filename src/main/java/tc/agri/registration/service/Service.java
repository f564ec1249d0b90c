/*
 * Wraps every leave-bill, trip-bill, unread-count and category-code request into a fastjson
 * JSONObject body and hands it to the matching SignInService method, returning the Retrofit Call
 * unexecuted so the caller chooses when and how to run it. Most builders add the static
 * User.UserID under a role-specific key (ApplyUserID, ApproveUserID or UserID), so that field
 * should be loaded before any call is made. The list queries share one shape: a status filter, a
 * page number and a page size fixed at 10.
 */
package tc.agri.registration.service;

import Static.User;

import com.alibaba.fastjson.JSONObject;

import retrofit2.Call;

import tc.agri.registration.models.Leave;
import tc.agri.registration.models.Traval;
import tc.service.Server;

public class Service {

    /**
     * Data-type codes with int values 0 and 1.
     */
    public static int TYPE_LEAVE = 0;
    public static int TYPE_Travel = 1;

    /**
     * Status codes with int values 0, 1, -1 and 100.
     */
    public static int LEAVE_NOT_APPROVAL = 0;
    public static int LEAVE_PASSED = 1;
    public static int LEAVE_NOT_PASS = -1;
    public static int LEAVE_ALL = 100;

    /**
     * Holding the SignInService class lock makes concurrent callers perform the Server lookup one
     * at a time; each request method obtains the service through here rather than keeping its own
     * copy.
     */
    private static SignInService signInService() {
        synchronized (SignInService.class) {
            return Server.getService(SignInService.class);
        }
    }

    /**
     * The caller's type goes out as DataType, paired with the current user as ApplyUserID.
     */
    public static Call<String> getIsReadCount(int type) {
        JSONObject object = new JSONObject();
        object.put("ApplyUserID", User.UserID);
        object.put("DataType", type);
        return signInService().getIsReadCount(object);
    }

    /**
     * The start and end times are sent as the caller's strings without parsing or ordering checks,
     * and the current user is recorded as the applicant.
     */
    public static Call<String> createLeaveBill(int type, String StartTime, String EndTime, String contentText) {
        JSONObject object = new JSONObject();
        object.put("LeaveType", type);
        object.put("StartTime", StartTime);
        object.put("EndTime", EndTime);
        object.put("ApplyRemark", contentText);
        object.put("ApplyUserID", User.UserID);
        return signInService().CreateLeaveBill(object);
    }

    /**
     * Sends the same fields as createLeaveBill plus LeaveBillID, which selects the bill to change.
     */
    public static Call<String> updateLeaveBill(int LeaveBillID, int type, String StartTime, String EndTime, String contentText) {
        JSONObject object = new JSONObject();
        object.put("LeaveBillID", LeaveBillID);
        object.put("LeaveType", type);
        object.put("StartTime", StartTime);
        object.put("EndTime", EndTime);
        object.put("ApplyRemark", contentText);
        object.put("ApplyUserID", User.UserID);
        return signInService().UpdateLeaveBill(object);
    }

    /**
     * The approver is always the current user; LeaveStatus carries the decision chosen by the
     * caller.
     */
    public static Call<String> approveLeaveBill(int LeaveBillID, int LeaveStatus, String ApproveRemark) {
        JSONObject object = new JSONObject();
        object.put("LeaveBillID", LeaveBillID);
        object.put("LeaveStatus", LeaveStatus);
        object.put("ApproveUserID", User.UserID);
        object.put("ApproveRemark", ApproveRemark);
        return signInService().ApproveLeaveBill(object);
    }

    /**
     * The single id is sent under the key LeaveBillIDList, and no user id is added.
     */
    public static Call<String> deleteLeaveBill(int LeaveBillID) {
        JSONObject object = new JSONObject();
        object.put("LeaveBillIDList", LeaveBillID);
        return signInService().DeleteLeaveBill(object);
    }

    /**
     * Page size is fixed at 10, so the caller pages through results by raising PageNumber only;
     * GetApproveLeaveBill below sends an identical body to a different endpoint.
     */
    public static Call<Leave> getLeaveBill(int LeaveStatus, int PageNumber) {
        JSONObject object = new JSONObject();
        object.put("LeaveStatus", LeaveStatus);
        object.put("PageNumber", PageNumber);
        object.put("UserID", User.UserID);
        object.put("PageSize", 10);
        return signInService().GetLeaveBill(object);
    }

    public static Call<Leave> getApproveLeaveBill(int LeaveStatus, int PageNumber) {
        JSONObject object = new JSONObject();
        object.put("LeaveStatus", LeaveStatus);
        object.put("PageNumber", PageNumber);
        object.put("UserID", User.UserID);
        object.put("PageSize", 10);
        return signInService().GetApproveLeaveBill(object);
    }

    /**
     * The body holds only a fixed CategoryID and no user id.
     */
    public static Call<String> getCategoryCodes() {
        JSONObject object = new JSONObject();
        object.put("CategoryID", 200);
        return signInService().GetCategoryCodes(object);
    }

    /**
     * Same body layout as the leave-bill lists, keyed by TripStatus instead of LeaveStatus.
     */
    public static Call<Traval> GetTripBill(int TripStatus, int PageNumber) {
        JSONObject object = new JSONObject();
        object.put("TripStatus", TripStatus);
        object.put("PageNumber", PageNumber);
        object.put("UserID", User.UserID);
        object.put("PageSize", 10);
        return signInService().GetTripBill(object);

    }

    public static Call<Traval> GetApproveTripBill(int TripStatus, int PageNumber) {
        JSONObject object = new JSONObject();
        object.put("TripStatus", TripStatus);
        object.put("PageNumber", PageNumber);
        object.put("UserID", User.UserID);
        object.put("PageSize", 10);
        return signInService().GetApproveTripBill(object);
    }

    public static Call<String> GetTripBillDetail() {
        JSONObject object = new JSONObject();
        object.put("", "");
        return signInService().GetTripBillDetail(object);
    }

    public static Call<String> CreateTripBill() {
        JSONObject object = new JSONObject();
        object.put("", "");
        return signInService().CreateTripBill(object);
    }

    public static Call<String> UpdateTripBill() {
        JSONObject object = new JSONObject();
        object.put("", "");
        return signInService().UpdateTripBill(object);
    }

    public static Call<String> DeleteTripBill() {
        JSONObject object = new JSONObject();
        object.put("", "");
        return signInService().DeleteTripBill(object);
    }

    /**
     * AskSign and SignInScope are forwarded as given; the current user is recorded as the
     * approver.
     */
    public static Call<String> ApproveTripBill(int TripBillID, int TripStatus, int AskSign, String SignInScope, String ApproveRemark) {
        JSONObject object = new JSONObject();
        object.put("TripBillID", TripBillID);
        object.put("TripStatus", TripStatus);
        object.put("AskSign", AskSign);
        object.put("SignInScope", SignInScope);
        object.put("ApproveUserID", User.UserID);
        object.put("ApproveRemark", ApproveRemark);
        return signInService().ApproveTripBill(object);
    }
}
