/*
 * Builds JSON request bodies for traceability endpoints and turns their string responses into
 * RxJava streams. Each call method fills a sized JSONObject, gets the shared Retrofit interface
 * through service(), and posts the body. Three of them hand the resulting Single<Response<String>>
 * to JSONUtils.EntityCollection, which yields a Flowable of typed entities. queryBatchID instead
 * parses the body on the computation scheduler, pulls out a single string field and delivers it on
 * the Android main thread.
 */
package tc.agri.qtf;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import tc.User;
import tc.agri.qsc.data.Batch;
import tc.agri.qsc.data.Product;
import tc.agriculture.databinding.ItemTcAgriQtfBatchListBinding;
import tc.data.OrgNode;
import tc.data.OrgType;
import tc.rxjava2.JSONUtils;
import tc.rxjava2.Utils;
import tc.service.Server;

/**
 * 搜索.
 *
 */

public final class Service {

    /**
     * Kept so code shrinking does not strip this reference to the batch-list binding class.
     */
    @Keep
    public static final Class<ItemTcAgriQtfBatchListBinding> BPB = ItemTcAgriQtfBatchListBinding.class;

    static interface TraceabilityService {

        static String service = "TraceabilityService.svc";

        /**
         * This endpoint alone sits under BaseService.svc rather than the shared prefix.
         */
        @POST("BaseService.svc/GetOrgTreeByUser")
        Single<Response<String>> GetOrgTreeByUser(@Body @NonNull JSONObject entity);

        @POST(service + "/Query91TraceabilityInfo")
        Single<Response<String>> Query91TraceabilityInfo(@Body @NonNull JSONObject entity);

        @POST(service + "/getProductBatchByProductID")
        Single<Response<String>> getProductBatchByProductID(@Body @NonNull JSONObject entity);

        @POST(service + "/getProductionInfo")
        Single<Response<String>> getProductionInfo(@Body @NonNull JSONObject entity);

    }

    /**
     * The lookup runs under a lock on the interface class, so concurrent callers enter
     * Server.getService one at a time.
     */
    private static TraceabilityService service() {
        synchronized (TraceabilityService.class) {
            return Server.getService(TraceabilityService.class);
        }
    }

    /* 获取 公司、农场、地块的树形结构. */
    final static Flowable<OrgNode>
    getOrgTree() {
        // The capacity of 3 matches the three keys put below.
        final JSONObject entity = new JSONObject(3);
        entity.put("UserID", User.currentUser().userID);
        // The three org type values are joined with commas, so one request returns corporations,
        // farms and plots together.
        entity.put("OrgType", OrgType.CORP.value + ","
                + OrgType.FARM.value + ","
                + OrgType.PLOT.value);
        entity.put("FunctionID", 60);
        return service()
                .GetOrgTreeByUser(entity)
                .to(JSONUtils.EntityCollection(OrgNode.class));
    }


    /*通过批次号查询溯源信息*/

    final static Single<String>
    queryBatchID(@NonNull CharSequence BatchID) {
        // Only the batch number is sent; the CharSequence is converted with String.valueOf.
        final JSONObject entity = new JSONObject(1);
        entity.put("BatchID", String.valueOf(BatchID));
        return service()
                .Query91TraceabilityInfo(entity)
                .observeOn(Schedulers.computation())
                .map(Utils.body)
                .map(JSONUtils.parseObject)
                .map(JSONUtils.getString("BatchID"))
                .observeOn(AndroidSchedulers.mainThread());
    }



    static final Flowable<Product.Detail>
    listProduct(@NonNull OrgNode farmPlot, int pageNumber, int pageSize) {
        final JSONObject entity = new JSONObject(4);
        entity.put("OrgID", farmPlot.orgID);
        entity.put("OrgType", farmPlot.type.value);
        // Paging values are clamped to at least 1, e.g. pageNumber 0 becomes 1 and pageSize -5
        // becomes 1.
        entity.put("PageNumber", Math.max(pageNumber, 1));
        entity.put("PageSize", Math.max(pageSize, 1));
        final Single<Response<String>> responseSingle = service().getProductionInfo(entity);
        responseSingle.toString();
        return responseSingle.to(JSONUtils.EntityCollection(Product.Detail.class));
    }


    @Keep
    public static final Flowable<Batch.Detail>
    listProductBatch(@NonNull Product product) {
        final JSONObject entity = new JSONObject(1);
        entity.put("ProductID", product.id);
        final Flowable<Batch.Detail> detailFlowable
                = service()
                .getProductBatchByProductID(entity)
                .to(JSONUtils.EntityCollection(Batch.Detail.class));
        return detailFlowable;
    }
}
