/*
 * Wraps three Retrofit POST calls as RxJava streams: the current user's farms, the users of the
 * user's organisations, and a one-off activity report. Each call builds a fastjson request around
 * User.currentUser().userID and gets the proxy through baseService(). JSONUtils then turns the raw
 * String response into typed items or a SimpleResponse. For reports, the caller supplies a
 * UserActiveReportDataProvider whose setData fills in form values before the request is
 * serialised.
 */
package tc.agri.task;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Date;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import tc.User;
import tc.data.OrgNode;
import tc.rxjava2.JSONUtils;
import tc.rxjava2.Utils;
import tc.service.Server;
import tc.service.SimpleResponse;
import tc.util.UTCDateTimeFormat;

public final class Service {

    /**
     * Requests the org tree for function 10 and emits each OrgNode parsed from the response,
     * dropping those that OrgNode.NotHideInMonitor rejects.
     */
    public static final Flowable<OrgNode> listFarm() {
        JSONObject entity = new JSONObject(2);
        entity.put("UserID", User.currentUser().userID);
        entity.put("FunctionID", 10);
        return baseService().GetOrgTreeByUser(entity)
                .to(JSONUtils.EntityCollection(OrgNode.class))
                .filter(OrgNode.NotHideInMonitor);
    }

    public static final Flowable<User> listOrgUsers() {
        JSONObject entity = new JSONObject(3);
        entity.put("UserID", User.currentUser().userID);
        entity.put("FunctionID", 80);
        entity.put("OperateID", 90);

        // Parsing runs on the computation scheduler and results are delivered on the Android main
        // thread. The top-level items array is flattened, and each element is kept only if its
        // UserType is positive.
        return baseService().GetOrgUsersTree(entity)
                .observeOn(Schedulers.computation())
                .map(Utils.body)
                .map(JSONUtils.parseObject)
                .flattenAsFlowable(JSONUtils.getItemsArray)
                .cast(JSONObject.class)
                .filter(new Predicate<JSONObject>() {
                    @Override
                    public boolean test(JSONObject jsonObject) throws Exception {
                        return jsonObject.getIntValue("UserType") > 0;
                    }
                })
                .map(new Function<JSONObject, User>() {
                    @Override
                    public User apply(JSONObject jsonObject) throws Exception {
                        // The user ID is OrgID minus AddValue; for example, OrgID 1000005 with
                        // AddValue 1000000 yields user 5. The last User argument is an empty
                        // string here.
                        int userID = jsonObject.getIntValue("OrgID");
                        int addVal = jsonObject.getIntValue("AddValue");
                        String name = jsonObject.getString("Name");
                        String icon = jsonObject.getString("HeadUrl");
                        return new User(userID - addVal, name, icon, "");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Supplies the report form's values. setData writes into both the task description (data) and
     * the request body (entity) that sendUserActiveReport builds. canInput exposes an observable
     * flag, and isDataNG checks the form for the given view.
     */
    public interface UserActiveReportDataProvider {
        ObservableBoolean canInput();

        void setData(@NonNull JSONObject data, @NonNull JSONObject entity);

        boolean isDataNG(@NonNull View sender);


        char divider = '#';

        String FeedbackAddress = "FeedbackAddress";
        String IsFeedbackPhotos = "IsFeedbackPhotos";
        String FileContentList = "FileContentList";
        String FertilizerAmount = "FertilizerAmount";
        String IsWorkFarm = "IsWorkFarm";

        /**
         * The constant values are the JSON keys sent to the server and match the literals put into
         * entity by sendUserActiveReport. For SprayAmount and PesticideSource the value differs
         * from the constant's name, so writers should use the constant rather than retype the
         * name.
         */
        String SprayAmount = "SprayAumont";
        String PesticideSource = "PesticideSoucre";
        String FertilizerSource = "FertilizerSource";
        String PesticideName = "PesticideName";
        String FertilizerName = "FertilizerName";
        String FertilizerBrand = "FertilizerBrand";

        String PesticideBrand = "PesticideBrand";
        String FertilizerType = "FertilizerType";
        String IsFeedbackFertilizes = "IsFeedbackFertilizes";
        String IsFeedbackSprays = "IsFeedbackSprays";
        String IsFeedbackForage = "IsFeedbackForage";

        //饲料部分
        String ForageSource = "ForageSource";
        String ForageName = "ForageName";
        String ForageBrand = "ForageBrand";
        String ForageAmount = "ForageAmount";

        //疫苗部分
        String VaccineSource = "VaccineSource";
        String VaccineName = "VaccineName";
        String VaccineBatch = "VaccineBatch";
        String VaccineDose = "VaccineDose";
        String VaccineImmunization = "VaccineImmunization";
        String IsFeedbackVaccine = "IsFeedbackVaccine";

    }

    /**
     * 上报任务
     * <p>
     * 附件以及其它采用默认
     *
     * @param orgID        用户当前所在的机构ID
     * @param senderID     发送人员的ID
     * @param feedbackTime 时间
     * @param taskContent  工作内容的文本
     * @param dataProvider 补充上报数据
     */
    public static final Single<SimpleResponse> sendUserActiveReport(
            int orgID, int senderID, Date feedbackTime, CharSequence taskContent, UserActiveReportDataProvider dataProvider) {
        // A single TaskContents entry holds the text. String.valueOf turns a null taskContent into
        // the text "null" here, while entity below stores taskContent as given.
        JSONObject TaskContent = new JSONObject(1);
        TaskContent.put("TaskContent", String.valueOf(taskContent));
        JSONArray TaskContents = new JSONArray(1);
        TaskContents.add(TaskContent);

        JSONObject data = new JSONObject(25);
        data.put("TaskContents", TaskContents);
        // Start and end come from the device clock when this method is called, not from
        // feedbackTime: the task runs from now until 23:59:59 of today's date.
        data.put("TaskStartDate", UTCDateTimeFormat.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        data.put("TaskEndDate", UTCDateTimeFormat.format(new Date(), "yyyy-MM-dd") + " 23:59:59");
        data.put("IsCycleTask", false);
        data.put("TaskInterval", 0);
        data.put("IsCycleFeedback", 0);
        data.put("FeedbackInterval", 0);
        data.put("IsFeedbackCoordinates", 0);
        data.put("IsFeedbackWords", false);
        data.put("IsFeedbackPhotos", 0);
        data.put("IsFeedbackFertilizes", 0);
        data.put("IsFeedbackSprays", 0);
        data.put("IsWorkFarm", 0);
        data.put("IsFeedbackForage", 0);
        data.put("IsFeedbackVaccine", 0);
        data.put("IsAckCycle", 0);
        data.put("SenderID", senderID);
        data.put("SenderType", 0);
        // The report is addressed to the current user alone, with no CC receivers. The flags above
        // are defaults that setData can overwrite.
        data.put("TaskReceivers", Collections.singletonList(User.currentUser().userID));
        data.put("TaskReceiverType", 1);
        data.put("Status", 1);
        data.put("TaskCCReceivers", Collections.emptyList());
        data.put("TaskCCReceiverType", 1);
        data.put("TaskType", 6);
        data.put("Attachments", "");
        data.put("TansmitAttachments", "");
        data.put("OrgID", orgID);

        // Each feedback field starts as empty or 0, so keys the provider leaves alone are still
        // present in the request. FeedbackTime keeps minute precision.
        JSONObject entity = new JSONObject();
        entity.put("UserID", User.currentUser().userID);
        entity.put("taskContent", taskContent);
        entity.put("FeedbackAddress", "");
        entity.put("IsFeedbackPhotos", 0);
        entity.put("FileContentList", "");
        entity.put("FertilizerName", "");
        entity.put("FertilizerType", "");
        entity.put("FertilizerBrand", "");
        entity.put("FertilizerSource", "");
        entity.put("FertilizerAmount", "");
        entity.put("IsFeedbackFertilizes", 0);
        entity.put("PesticideName", "");
        entity.put("SprayAumont", "");
        entity.put("PesticideSoucre", "");
        entity.put("PesticideBrand", "");
        entity.put("IsFeedbackSprays", 0);
        entity.put("ForageName", "");
        entity.put("ForageAmount", "");
        entity.put("ForageSource", "");
        entity.put("ForageBrand", "");
        entity.put("IsFeedbackForage", 0);
        entity.put("VaccineName", "");
        entity.put("VaccineDose", "");
        entity.put("VaccineSource", "");
        entity.put("VaccineBatch", "");
        entity.put("VaccineImmunization", "");
        entity.put("IsFeedbackVaccine", 0);
        entity.put("FeedbackTime", UTCDateTimeFormat.format(feedbackTime, "yyyy-MM-dd HH:mm"));
        // Single.just rejects a null dataProvider with a NullPointerException when this method is
        // called. data and entity are built once per call and shared by every subscription, so
        // resubscribing runs setData again on the same objects.
        return Single.just(dataProvider)
                .observeOn(Schedulers.computation())
                .flatMap(new Function<UserActiveReportDataProvider, SingleSource<SimpleResponse>>() {
                    @Override
                    public SingleSource<SimpleResponse> apply(UserActiveReportDataProvider dataProvider) throws Exception {
                        dataProvider.setData(data, entity);
                        // Serialising must follow setData: data is embedded as a string, so later
                        // changes to it would not reach the server.
                        entity.put("TaskString", data.toJSONString());
                        return baseService()
                                .UserActiveSendReport(entity)
                                .compose(JSONUtils.SimpleResponse);
                    }
                });

    }

    /**
     * Serialises lookups of the service proxy across threads by locking on the interface class.
     */
    private static BaseService baseService() {
        synchronized (BaseService.class) {
            return Server.getService(BaseService.class);
        }
    }

    interface BaseService {

        /**
         * Relative path prefix for the first two endpoints; UserActiveSendReport sits under a
         * different service and spells out its own path.
         */
        String service = "BaseService.svc/";

        @POST(service + "GetOrgTreeByUser")
        Single<Response<String>> GetOrgTreeByUser(@Body @NonNull JSONObject entity);

        @POST(service + "GetOrgUsersTree")
        Single<Response<String>> GetOrgUsersTree(@Body @NonNull JSONObject entity);

        @POST("UserTaskSendService.svc/UserActiveSendReport")
        Single<Response<String>> UserActiveSendReport(@Body @NonNull JSONObject entity);

    }
}
