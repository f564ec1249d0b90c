/*
 * Declares Retrofit endpoints for material records, unit groups, material categories and the
 * user's organization tree. Each method POSTs a caller-built JSONObject as the body and emits the
 * whole HTTP response with its body kept as a raw String, so callers check the status and parse
 * the text themselves. Most paths are built from one shared service prefix; the organization-tree
 * call is the one path that targets a different service.
 */
package tc.agri.qsc.service;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MaterialService {
    /**
     * Interface fields are implicitly static final, so this is a compile-time constant and can be
     * joined into annotation values.
     */
    String service = "MaterialService.svc";

    /**
     * 物料列表
     */
    @POST(service + "/GetMaterialList")
    Single<Response<String>> GetMaterialList(@Body @NonNull JSONObject parameters);

    /**
     * 物料名称列表
     */
    @POST(service + "/GetMaterialNameList")
    Single<Response<String>> GetMaterialNameList(@Body @NonNull JSONObject parameters);

    /**
     * 保存物料基础信息
     */
    @POST(service + "/SaveBaseMaterial")
    Single<Response<String>> SaveBaseMaterial(@Body @NonNull JSONObject parameters);
    /**
     * 获取单位分组
     */
    @POST(service + "/GetUnitByType")
    Single<Response<String>> GetUnitByType(@Body @NonNull JSONObject parameters);

    /**
     * 获取单个物料详情
     */
    @POST(service + "/GetBaseMaterialByID")
    Single<Response<String>> GetBaseMaterialByID(@Body @NonNull JSONObject parameters);

    /**
     * 删除物料
     */
    @POST(service + "/DelBaseMaterial")
    Single<Response<String>> DelBaseMaterial(@Body @NonNull JSONObject parameters);

    @POST(service + "/AddBaseMaterial")
    Single<Response<String>> AddBaseMaterial(@Body @NonNull JSONObject parameters);

    /**
     * 物料类别列表
     */
    @POST(service + "/GetMaterialCategoryList")
    Single<Response<String>> GetMaterialCategoryList(@Body @NonNull JSONObject parameters);


    /**
     * 获取当前用户的组织树
     */
    @POST("BaseService.svc/GetOrgTreeByUser")
    Single<Response<String>> GetOrgTreeByUser(@Body @NonNull JSONObject parameters);
}
