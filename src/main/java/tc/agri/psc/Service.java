/*
 * Loads the web-site entries for the current user in two chained server calls: GetOrgTreeByUser
 * returns the user's corporation-type organizations, their IDs are joined into one comma-separated
 * string, and that string is posted to GetWebInfoList, whose entries are emitted one by one as
 * WebInfo.
 */
package tc.agri.psc;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import tc.User;
import tc.data.OrgNode;
import tc.data.OrgType;
import tc.rxjava2.JSONUtils;
import tc.service.Server;

public final class Service {

    /**
     * Appends a comma only when the builder already has text, so org IDs 3 and 7 give "3,7"; with
     * no orgs the string stays empty and is still sent.
     */
    private static final BiConsumer<StringBuilder, OrgNode> getOrgID = new BiConsumer<StringBuilder, OrgNode>() {

        @Override
        public void accept(@NonNull StringBuilder strOrg, @NonNull OrgNode orgNode) throws Exception {
            if (strOrg.length() > 0) strOrg.append(',');
            strOrg.append(orgNode.orgID);
        }
    };

    /**
     * Looks up the Retrofit service while holding the WebCreatorService class lock, so concurrent
     * callers take turns on the lookup.
     */
    private static WebCreatorService service() {
        synchronized (WebCreatorService.class) {
            return Server.getService(WebCreatorService.class);
        }
    }

    private static final Function<StringBuilder, Publisher<WebInfo>> getWebInfoList = new Function<StringBuilder, Publisher<WebInfo>>() {

        @Override
        public Publisher<WebInfo> apply(@NonNull StringBuilder stringBuilder) throws Exception {
            final JSONObject entity = new JSONObject(3);
            entity.put("strOrg", stringBuilder.toString());
            // Only the first page of at most 100 entries is requested; further entries are not
            // fetched.
            entity.put("PageNumber", 1);
            entity.put("PageSize", 100);

            return service().GetWebInfoList(entity).to(JSONUtils.EntityCollection(WebInfo.class));
        }
    };

    static final Flowable<WebInfo> listWebInfo() {
        final JSONObject entity = new JSONObject(3);
        entity.put("UserID", User.currentUser().userID);
        // The org type value is turned into a string by appending an empty string.
        entity.put("OrgType", OrgType.CORP.value + "");
        entity.put("FunctionID", 2000);

        return service().GetOrgTreeByUser(entity).to(JSONUtils.EntityCollection(OrgNode.class))
                .collectInto(new StringBuilder(), getOrgID)
                .flatMapPublisher(getWebInfoList);
    }

    interface WebCreatorService {
        String SERVICE = "WebCreatorService.svc";

        /**
         * This path is under BaseService.svc, not the SERVICE constant that GetWebInfoList uses.
         */
        @POST("BaseService.svc/GetOrgTreeByUser")
        Single<Response<String>> GetOrgTreeByUser(@Body @NonNull JSONObject entity);

        @POST(SERVICE + "/GetWebInfoList")
        Single<Response<String>> GetWebInfoList(@Body @NonNull JSONObject entity);
    }
}
