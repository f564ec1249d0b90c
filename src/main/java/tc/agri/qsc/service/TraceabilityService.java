/*
 * Declares Retrofit endpoints for certificates, production, distribution, detection records,
 * butchering, processing, product batches, inventory records, picking and unit types. Some methods
 * emit a raw Response<String>, some emit a typed body that a converter parses, and two return a
 * Call that sends nothing until the caller executes or enqueues it. Several server paths are
 * declared twice, once raw and once typed, so callers can choose the shape they want. Paths that
 * start with "/" are resolved from the host root, which lets this interface also reach the
 * InventoryRecords, ProPicking and Material services.
 */
package tc.agri.qsc.service;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import tc.agri.qsc.data.InventoryRecordsList;
import tc.agri.qsc.data.ProPickingList;
import tc.agri.qsc.data.ProductBatch;
import tc.agri.qsc.data.ProductButcher;
import tc.agri.qsc.data.ProductDistribution;
import tc.agri.qsc.data.ProductProcess;
import tc.agri.qsc.data.ProductionInfo;
import tc.agri.qsc.data.UnitType;
import tc.service.SimpleResponse;

public interface TraceabilityService {
    /**
     * Paths built from this constant have no leading slash, so Retrofit resolves them relative to
     * the base URL's path.
     */
    String service = "TraceabilityService.svc";

    @POST(service + "/DeleteCertificate")
    Single<Response<String>> DeleteCertificate(@Body @NonNull JSONObject params);

    @POST(service + "/SaveCertificate")
    Single<Response<String>> SaveCertificate(@Body @NonNull JSONObject params);

    @POST(service + "/GetCertificateByOrgID")
    Single<Response<String>> GetCertificateByOrgID(@Body @NonNull JSONObject params);

    @POST(service + "/SaveProduction")
    Single<Response<String>> SaveProduction(@Body @NonNull JSONObject params);

    @POST(service + "/DeleteProductDistribution")
    Single<Response<String>> DeleteProductDistribution(@Body @NonNull JSONObject params);

    @POST(service + "/SaveProductDistribution")
    Single<Response<String>> SaveProductDistribution(@Body @NonNull JSONObject params);

    /**
     * list
     */
    @POST(service + "/GetProductDistributionByOrgID")
    Single<Response<String>> GetProductDistributionByOrgID(@Body @NonNull JSONObject params);

    /**
     * Same server path as the method above, but the body is converted to ProductDistribution. In
     * Retrofit's RxJava2 adapter, a non-2xx status then arrives as an error rather than as a
     * Response.
     */
    @POST(service + "/GetProductDistributionByOrgID")
    Single<ProductDistribution> GetProductDistributionList(@Body @NonNull JSONObject params);

    @POST(service + "/DeleteDetectionRecord")
    Single<Response<String>> DeleteDetectionRecord(@Body @NonNull JSONObject params);

    @POST(service + "/SaveDetectionRecord")
    Single<Response<String>> SaveDetectionRecord(@Body @NonNull JSONObject params);

    /**
     * list
     */
    @POST(service + "/GetDetectionRecordByOrgID")
    Single<Response<String>> GetDetectionRecordByOrgID(@Body @NonNull JSONObject params);

    /**
     * A Call does no I/O until execute() or enqueue() is called on it. Each Call can be run only
     * once; clone() gives a fresh one.
     */
    @POST(service + "/GetProductButcherByOrgID")
    Call<ProductButcher> GetProductButcherList(@Body @NonNull JSONObject parameters);

    @POST(service + "/SaveProductButcher")
    Call<SimpleResponse> SaveProductButcher(@Body @NonNull JSONObject parameters);

    @POST(service + "/DeleteProductButcher")
    Single<Response<String>> DeleteProductBuButcher(@Body @NonNull JSONObject parameters);

    @POST(service + "/GetProductProcessByOrgID")
    Single<Response<String>> GetProductProcessByOrgID(@Body @NonNull JSONObject parameters);

    /**
     * Typed twin of GetProductProcessByOrgID above, sharing its server path.
     */
    @POST(service + "/GetProductProcessByOrgID")
    Single<ProductProcess> GetProductProcessList(@Body @NonNull JSONObject parameters);

    @POST(service + "/SaveProductProcess")
    Single<Response<String>> SaveProductProcess(@Body @NonNull JSONObject parameters);

    @POST(service + "/DeleteProductProcess")
    Single<Response<String>> DeleteProductProcess(@Body @NonNull JSONObject parameters);

    @POST(service + "/getProductionInfo")
    Single<Response<String>> getProductionInfo(@Body @NonNull JSONObject parameter);

    /**
     * The leading slash makes Retrofit drop any path segments in the base URL. This can differ
     * from getProductionInfo above if the base URL carries a path.
     */
    @POST("/TraceabilityService.svc/getProductionInfo")
    Single<ProductionInfo> GetProductionInfo(@Body @NonNull JSONObject parameter);

    /**
     * Typed twin of getProductBatchByProductID below. Like the line above, it uses an absolute
     * path.
     */
    @POST("/TraceabilityService.svc/getProductBatchByProductID")
    Single<ProductBatch> GetProductBatchByProductID(@Body @NonNull JSONObject parameter);

    @POST(service + "/getProductBatchByProductID")
    Single<Response<String>> getProductBatchByProductID(@Body @NonNull JSONObject parameter);

    @POST(service + "/getProCertifiedType")
    Single<Response<String>> getProCertifiedType(@Body @NonNull JSONObject parameter);

    @POST(service + "/GetDetectionType")
    Single<Response<String>> GetDetectionType(@Body @NonNull JSONObject parameter);

    @POST(service + "/SaveProBatchInfo")
    Single<Response<String>> SaveProBatchInfo(@Body @NonNull JSONObject parameter);

    @POST(service + "/UpdateProBatchInfo")
    Single<Response<String>> UpdateProBatchInfo(@Body @NonNull JSONObject parameter);

    @POST(service + "/DelProBatchInfo")
    Single<Response<String>> DelProBatchInfo(@Body @NonNull JSONObject parameter);

    /**
     * The two string pieces are constant, so they join at compile time. The absolute path reaches
     * a service other than the one named in this interface.
     */
    @POST("/Inventory" +"Records.svc/GetInventoryRecordsList")
    Single<InventoryRecordsList> GetInventoryRecordsList(@Body @NonNull JSONObject parameter);

    @POST("/Inventory" +"Records.svc/CreateInventoryRecords")
    Single<Response<String>> CreateInventoryRecords(@Body @NonNull JSONObject parameter);

    @POST("/Inventory" +"Records.svc/UpdateInventoryRecords")
    Single<Response<String>> UpdateInventoryRecords(@Body @NonNull JSONObject parameter);

    /**
     * 生产记录更新
     */
    @POST(service + "/UpdateProductionRecords")
    Single<Response<String>> UpdateProductionRecords(@Body @NonNull JSONObject parameter);

    /**
     * The four picking endpoints target the ProPicking service from the host root.
     */
    @POST("/ProPicking" +"Service.svc/GetProPickingList")
    Single<ProPickingList> GetProPickingList(@Body @NonNull JSONObject parameter);

    @POST("/ProPicking" +"Service.svc/CreateProPicking")
    Single<Response<String>> CreateProPicking(@Body @NonNull JSONObject parameter);

    @POST("/ProPicking" +"Service.svc/UpdateProPicking")
    Single<Response<String>> UpdateProPicking(@Body @NonNull JSONObject parameter);

    /**
     * The whole body is emitted as a String. Unlike Response<String>, a non-2xx status surfaces as
     * an error, not as a value.
     */
    @POST("/ProPicking" +"Service.svc/DeleteProPickingByID")
    Single<String> DeleteProPickingByID(@Body @NonNull JSONObject parameter);

    /**
     * Typed variant of MaterialService.GetUnitByType on the same server path, reached from the
     * host root.
     */
    @POST("/MaterialService.svc/GetUnitByType")
    Single<UnitType> GetUnitByType(@Body @NonNull JSONObject parameters);
}
