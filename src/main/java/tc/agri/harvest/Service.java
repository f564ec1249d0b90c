/*
 * Wraps harvest, planting-plan, mission and message web endpoints as static methods that return
 * RxJava Observables. Each public method builds a fresh fastjson JSONObject whose keys are the
 * field names the endpoint reads, then passes it as the POST body to the Retrofit interface
 * WebCreatorService, which it gets through Server.getService. Callers choose the threads, as the
 * fragment and the detail activity do with subscribeOn(Schedulers.io()) and observeOn the main
 * thread. The task and message methods add the current user's ID to the body, so
 * User.currentUser() must return a user when they run.
 */
package tc.agri.harvest;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.lanroza.agriculture.webcam.Submit;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import tc.User;
import tc.agri.harvest.modes.CropList;
import tc.agri.harvest.modes.CropVarietyList;
import tc.agri.harvest.modes.HarvestRecordEntity;
import tc.agri.harvest.modes.HarvestTaskList;
import tc.agri.harvest.modes.RequireHarvestList;
import tc.agri.harvest.modes.WarningMessages;
import tc.service.Server;

public class Service {

    /**
     * Each call asks Server for the implementation, and the lock on the interface class makes
     * concurrent lookups run one at a time.
     */
    private static WebCreatorService service() {
        synchronized (WebCreatorService.class) {
            return Server.getService(WebCreatorService.class);
        }
    }

    /**
     * Paths are relative to the base URL of the Retrofit instance behind Server.getService. Each
     * method posts its JSON body and yields either the declared model class or, for two of the
     * calls, a plain String.
     */
    interface WebCreatorService {

        @POST("PlantingHarvestRecordService.svc/GetRequireHarvestCount")
        Observable<String> GetRequireHarvestCount(@Body @NonNull JSONObject json);

        @POST("PlantingPlanService.svc/GetCropList")
        Observable<CropList> GetCropList(@Body @NonNull JSONObject json);

        @POST("PlantingPlanService.svc/GetCropVarietyList")
        Observable<CropVarietyList> GetCropVarietyList(@Body @NonNull JSONObject json);

        @POST("PlantingHarvestRecordService.svc/GetRequireHarvestList")
        Observable<RequireHarvestList> GetRequireHarvestList(@Body @NonNull JSONObject json);

        @POST("PlantingHarvestRecordService.svc/GetPlantingHarvestRecordList")
        Observable<HarvestRecordEntity> GetPlantingHarvestRecordList(@Body @NonNull JSONObject json);

        @POST("PlantingHarvestRecordService.svc/CreatePlantingHarvestRecord")
        Observable<Submit> CreatePlantingHarvestRecord(@Body @NonNull JSONObject json);

        @POST("PlantingHarvestRecordService.svc/UpdatePlantingHarvestRecord")
        Observable<Submit> UpdatePlantingHarvestRecord(@Body @NonNull JSONObject json);

        @POST("PlantingHarvestRecordService.svc/DeletePlantingHarvestRecordByID")
        Observable<Submit> DeletePlantingHarvestRecordByID(@Body @NonNull JSONObject json);

        @POST("PlantingPlanMissionService.svc/GetPlantingPlanMissionList")
        Observable<HarvestTaskList> GetPlantingPlanTaskList(@Body @NonNull JSONObject json);

        @POST("PlantingPlanMissionService.svc/UpdatePlantingPlanMissionStatusByID")
        Observable<Submit> UpdatePlantingPlanMissionStatusByID(@Body @NonNull JSONObject json);

        @POST("MessageService.svc/GetUserWarningMessages")
        Observable<WarningMessages> GetUserWarningMessages(@Body @NonNull JSONObject json);

        @POST("MessageService.svc/ChangeReadStatus")
        Observable<String> ChangeReadStatus(@Body @NonNull JSONObject json);
    }

    /**
     * 根据时间、地点、品种筛选可以产收的作物的数量
     */
    public static Observable<String> GetRequireHarvestCount(int OrgID, int CropVarietyID, String StartTime, String EndTime) {
        JSONObject json = new JSONObject();
        json.put("OrgID", OrgID);
        json.put("CropVarietyID", CropVarietyID);
        json.put("StartTime", StartTime);
        json.put("EndTime", EndTime);
        // The response is declared as String, so it is not mapped to a model class.
        return service().GetRequireHarvestCount(json);
    }

    public static Observable<CropList> GetCropList() {
        // Paging is fixed at page 1 with size 1000, so up to 1000 crops come back in one response
        // and any beyond that are not fetched.
        JSONObject json = new JSONObject();
        json.put("Name", "");
        json.put("PageNumber", 1);
        json.put("PageSize", 1000);
        return service().GetCropList(json);
    }

    public static Observable<CropVarietyList> GetCropVarietyList(int CropID) {
        JSONObject json = new JSONObject();
        // Uses the same fixed paging as GetCropList, narrowed to one CropID.
        json.put("CropID", CropID);
        json.put("Name", "");
        json.put("PageNumber", 1);
        json.put("PageSize", 1000);
        return service().GetCropVarietyList(json);
    }

    public static Observable<RequireHarvestList> GetRequireHarvestList(int OrgID, int CropID, int CropVarietyID, String StartTime, String EndTime, int PageSize, int PageNumber) {
        JSONObject json = new JSONObject();
        // OrgID is only sent when positive. For example, OrgID 0 leaves the key out entirely
        // rather than sending 0.
        if (OrgID > 0)
            json.put("OrgID", OrgID);
        json.put("StartTime", StartTime);
        json.put("EndTime", EndTime);
        json.put("PageSize", PageSize);
        json.put("PageNumber", PageNumber);
        return service().GetRequireHarvestList(json);
    }

    public static Observable<HarvestRecordEntity> GetPlantingHarvestRecordList(int OrgID, int CropID, int CropVarietyID, String StartTime, String EndTime, int PageSize, int PageNumber) {
        JSONObject json = new JSONObject();
        // Unlike GetRequireHarvestList, this sends OrgID even when it is zero or negative.
        json.put("OrgID", OrgID);
        json.put("StartTime", StartTime);
        json.put("EndTime", EndTime);
        json.put("PageSize", PageSize);
        json.put("PageNumber", PageNumber);
        json.toJSONString();
        return service().GetPlantingHarvestRecordList(json);
    }

    public static Observable<Submit> CreatePlantingHarvestRecord(int ArchiveID, int OrgID, int CropID, int CropVarietyID, String HarvestTime, double HarvestWeight, double LostWeight, double Acreage, String DistributionArea, String DistributionMethod, String Distributor, String Comments) {
        // The double weights and acreage are put as JSON numbers. Update sends this same field set
        // plus RecordID.
        JSONObject json = new JSONObject();
        json.put("ArchiveID", ArchiveID);
        json.put("OrgID", OrgID);
        json.put("CropID", CropID);
        json.put("CropVarietyID", CropVarietyID);
        json.put("HarvestTime", HarvestTime);
        json.put("HarvestWeight", HarvestWeight);
        json.put("LostWeight", LostWeight);
        json.put("Acreage", Acreage);
        json.put("DistributionArea", DistributionArea);
        json.put("DistributionMethod", DistributionMethod);
        json.put("Distributor", Distributor);
        json.put("Comments", Comments);
        json.toJSONString();
        return service().CreatePlantingHarvestRecord(json);
    }

    public static Observable<Submit> UpdatePlantingHarvestRecord(int RecordID, int ArchiveID, int OrgID, int CropID, int CropVarietyID, String HarvestTime, double HarvestWeight, double LostWeight, double Acreage, String DistributionArea, String DistributionMethod, String Distributor, String Comments) {
        JSONObject json = new JSONObject();
        // RecordID selects the existing record, and all other fields mirror the
        // CreatePlantingHarvestRecord body.
        json.put("RecordID", RecordID);
        json.put("ArchiveID", ArchiveID);
        json.put("OrgID", OrgID);
        json.put("CropID", CropID);
        json.put("CropVarietyID", CropVarietyID);
        json.put("HarvestTime", HarvestTime);
        json.put("HarvestWeight", HarvestWeight);
        json.put("LostWeight", LostWeight);
        json.put("Acreage", Acreage);
        json.put("DistributionArea", DistributionArea);
        json.put("DistributionMethod", DistributionMethod);
        json.put("Distributor", Distributor);
        json.put("Comments", Comments);
        json.toJSONString();
        return service().UpdatePlantingHarvestRecord(json);
    }

    public static Observable<Submit> DeletePlantingHarvestRecordByID(int RecordID) {
        JSONObject json = new JSONObject();
        // Only the record's ID is sent.
        json.put("RecordID", RecordID);
        return service().DeletePlantingHarvestRecordByID(json);
    }

    public static Observable<HarvestTaskList> GetPlantingPlanTaskList(int PageNumber, int Status) {
        JSONObject json = new JSONObject();
        // This dereferences User.currentUser(), so it must return a user at call time. The ID is
        // read on every call and not cached here.
        json.put("UserID", User.currentUser().userID);
        json.put("Status", Status);
        json.put("PageNumber", PageNumber);
        // Page size is fixed at 10, so callers page by PageNumber alone.
        json.put("PageSize", 10);
        json.toJSONString();
        return service().GetPlantingPlanTaskList(json);
    }

    public static Observable<Submit> UpdatePlantingPlanMissionStatusByID(int MissionID) {
        JSONObject json = new JSONObject();
        json.put("MissionID", MissionID);
        json.put("Status", 1);//1已完成
        // The status sent is always the same constant, and there is no parameter for any other
        // value.
        return service().UpdatePlantingPlanMissionStatusByID(json);
    }

    public static Observable<WarningMessages> GetUserWarningMessages(int PageNumber) {
        JSONObject json = new JSONObject();
        // Dates and MessageType are fixed values sent on every call. Only PageNumber varies, with
        // 10 messages per page.
        json.put("StartDate", "");
        json.put("EndDate", "");
        json.put("MessageType", "-1");
        json.put("PageNumber", PageNumber);
        json.put("PageSize", 10);
        json.put("UserID", User.currentUser().userID);
        return service().GetUserWarningMessages(json);
    }

    public static Observable<String> ChangeReadStatus(int MessageID) {
        JSONObject json = new JSONObject();
        // FunctionID, OperateID and SendID are fixed values, and only MessageID changes per call.
        json.put("FunctionID", 40);
        json.put("MessageID", MessageID);
        json.put("OperateID", 100);
        json.put("SendID", "");
        json.put("UserID", User.currentUser().userID);
        // Like GetRequireHarvestCount, the response is declared as a plain String.
        return service().ChangeReadStatus(json);
    }
}
