/*
 * Shows three paged notification lists, each a fragment that posts a JSON request to one
 * MessageService endpoint and turns the reply into Notification items. The shared
 * NotificationsListFragment base owns the request body, the paging counters and the subscriptions.
 * Each subclass picks the endpoint and adds its own filter keys in onCreate, after the base has
 * set the common ones. Tapping a row opens NotificationDetailActivity with the tagged
 * Notification.
 */
package tc.notif.layout;

import android.content.Intent;
import android.databinding.adapters.FragmentTabsPagerAdapter;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import tc.User;
import tc.base.ui.FragmentPagerActivity;
import tc.base.ui.RecyclerViewFragment;
import tc.common.ui.databinding.ItemNotificationListBinding;
import tc.notif.data.Notification;
import tc.rxjava2.BindingUtils;
import tc.rxjava2.Disposables;
import tc.rxjava2.JSONUtils;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;
import tc.service.Server;

public final class NotificationsPagerActivity extends FragmentPagerActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Pages are added before super.onCreate, so they already exist when the base activity's
        // onCreate runs.
        pages.add(FragmentTabsPagerAdapter.FragmentPage.page(new WarningMessagesListFragment(), "业务提醒"));
        pages.add(FragmentTabsPagerAdapter.FragmentPage.page(new OfflineMessagesListFragment(), "设备掉线"));
        pages.add(FragmentTabsPagerAdapter.FragmentPage.page(new SystemMessagesListFragment(), "系统通知"));
        super.onCreate(savedInstanceState);
        setTitle("提醒");
    }

    @Keep
    public void willSegueToDetail(@NonNull View view) {
        final Object tag = view.getTag();
        // Row views carry their Notification as the view tag; a view with any other tag, or none,
        // is ignored.
        if (tag instanceof Notification) {
            final Notification notification = (Notification) tag;
            startActivity(new Intent(this, NotificationDetailActivity.class)
                    .putExtra("", notification)
            );
        }
    }

    public static final class WarningMessagesListFragment extends NotificationsListFragment {

        @Override
        protected Single<Response<String>> request(@NonNull final MessageService service,
                                                   @NonNull final JSONObject entity) {
            return service.GetAllWarningMessageByReceiverID(entity);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Runs after the base onCreate, so the SenderID of 0 put there is replaced: an OrgID
            // extra of 37 gives SenderID 37, while a missing or zero OrgID removes the key
            // entirely.
            entity.put(TypeID, 20);
            final int orgID = getActivity().getIntent().getIntExtra("OrgID", 0);
            if (orgID == 0) entity.remove(SenderID);
            else entity.put(SenderID, orgID);
        }
    }

    public static final class OfflineMessagesListFragment extends NotificationsListFragment {

        @Override
        protected Single<Response<String>> request(@NonNull final MessageService service,
                                                   @NonNull final JSONObject entity) {
            return service.GetWarningMessages(entity);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Keeps the base SenderID of 0 and filters by the OrgID key instead, which is dropped
            // when the activity's OrgID extra is missing or 0.
            entity.put("UserID", User.currentUser().userID);
            entity.put(MessageType, 110);
            final int orgID = getActivity().getIntent().getIntExtra("OrgID", 0);
            if (orgID == 0) entity.remove("OrgID");
            else entity.put("OrgID", orgID);
        }
    }

    public static final class SystemMessagesListFragment extends NotificationsListFragment {

        @Override
        protected Single<Response<String>> request(@NonNull final MessageService service,
                                                   @NonNull final JSONObject entity) {
            return service.GetNoticeMessageByReceiverID(entity);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Overwrites the base SenderID of 0; no organization extra is read here.
            entity.put(SenderID, 100);
        }
    }

    interface MessageService {

        /**
         * Relative path prefix for every endpoint; each call posts the JSON body and yields the
         * raw HTTP response with a string body.
         */
        String service = "MessageService.svc/";

        @POST(service + "GetWarningMessages")
        Single<Response<String>> GetWarningMessages(@Body @NonNull JSONObject entity);

        @POST(service + "GetAllWarningMessageByReceiverID")
        Single<Response<String>> GetAllWarningMessageByReceiverID(@Body @NonNull JSONObject entity);

        @POST(service + "GetNoticeMessageByReceiverID")
        Single<Response<String>> GetNoticeMessageByReceiverID(@Body @NonNull JSONObject entity);
    }

    /**
     * Subclasses must fill entity in onCreate after calling super, since the base puts ReceiverID,
     * PageSize and SenderID there and later puts override earlier ones.
     */
    private static abstract class NotificationsListFragment extends RecyclerViewFragment<Notification> {

        public static final String Collection = "collection";

        public static final String MessageType = "MessageType";
        public static final String ReceiverID = "ReceiverID";
        public static final String SenderID = "SenderID";
        public static final String TypeID = "TypeID";

        @NonNull
        private final Disposables disposables = new Disposables();

        /**
         * One mutable request body per fragment, reused by every refresh and page load; after
         * onCreate only PageNumber changes between calls.
         */
        @NonNull
        protected final JSONObject entity = new JSONObject(7);

        protected NotificationsListFragment() {
            super(ItemNotificationListBinding.class, 5);
        }

        protected abstract Single<Response<String>> request(@NonNull MessageService service,
                                                            @NonNull JSONObject entity);

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            entity.put(ReceiverID, User.currentUser().userID);
            entity.put("PageSize", pageSize);
            entity.put(SenderID, 0);
        }

        @Override
        public void onStop() {
            super.onStop();
            // Disposing on stop drops any in-flight refresh or page load, so results no longer
            // reach the list after the fragment stops.
            disposables.disposeAll();
        }

        @Override
        public void onRefresh() {
            // Resets paging to page 1; items are set from start index 0, and isRefreshing stays
            // true from subscription until the stream ends in success or failure.
            entity.put("PageNumber", pageNumber = 1);
            disposables.add(disposableRequest(entity)
                    .doOnSubscribe(BindingUtils.set(isRefreshing, true))
                    .doAfterTerminate(BindingUtils.set(isRefreshing, false))
                    .subscribe(ListUtils.setTo(items, 0), Utils.ignoreError)
            );
        }

        @Override
        public void onLoadNextPage() {
            // pageNumber advances before the request, so the start index matches the page asked
            // for: with a PageSize of 20, page 3 begins at (3 - 1) * 20 = 40. A failure hands the
            // page number to pageFailed, and Utils.ignoreError then swallows the error itself.
            final int page = ++pageNumber;
            entity.put("PageNumber", page);
            final int start = (page - 1) * entity.getIntValue("PageSize");
            disposables.add(disposableRequest(entity)
                    .doOnError(pageFailed(page))
                    .subscribe(ListUtils.setTo(items, start), Utils.ignoreError));
        }

        private Flowable<Notification> disposableRequest(@NonNull final JSONObject entity) {
            final MessageService service;
            // Lookup of the service instance is serialized on the interface's class object, so
            // concurrent fragments do not call Server.getService at once.
            synchronized (MessageService.class) {
                service = Server.getService(MessageService.class);
            }
            // The reply is parsed off the main thread: the body text is read as JSON and its
            // "collection" object supplies an items array. Each element becomes a Notification,
            // and the items are emitted one by one on the main thread.
            return request(service, entity)
                    .observeOn(Schedulers.computation())
                    .map(Utils.body)
                    .map(JSONUtils.parseObject)
                    .map(JSONUtils.getJSONObject(Collection))
                    .flattenAsFlowable(JSONUtils.getItemsArray).cast(JSONObject.class)
                    .map(JSONUtils.toJavaObject(Notification.class))
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }
}
