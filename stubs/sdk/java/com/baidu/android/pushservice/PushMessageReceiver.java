/* Stand-in for Baidu push's PushMessageReceiver (push service, not rebuilt): turns the stand-in's result and message broadcasts into the callbacks the app implements. */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The manifest declares the app's subclass for these actions:
 * <ul>
 * <li>{@code com.baidu.android.pushservice.action.RECEIVE}: results of {@link PushManager} calls
 * (extra "method": "method_bind", "method_unbind", "method_set_tags", "method_del_tags",
 * "method_list_tags"; "error_code"; "app_id", "user_id", "channel_id"; "success_tags",
 * "fail_tags", "tags"; "request_id");</li>
 * <li>{@code com.baidu.android.pushservice.action.MESSAGE}: a pass-through message (extras
 * "message", "custom_content");</li>
 * <li>{@code com.baidu.android.pushservice.action.notification.ARRIVED} and
 * {@code ...notification.CLICK}: a notification (extras "title", "description",
 * "custom_content").</li>
 * </ul>
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.action.notification.ARRIVED";
    static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    static final String EXTRA_METHOD = "method";
    static final String EXTRA_ERROR = "error_code";
    static final String EXTRA_APP_ID = "app_id";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_CHANNEL_ID = "channel_id";
    static final String EXTRA_REQUEST_ID = "request_id";
    static final String EXTRA_SUCCESS_TAGS = "success_tags";
    static final String EXTRA_FAIL_TAGS = "fail_tags";
    static final String EXTRA_TAGS = "tags";

    static final String METHOD_BIND = "method_bind";
    static final String METHOD_UNBIND = "method_unbind";
    static final String METHOD_SET_TAGS = "method_set_tags";
    static final String METHOD_DEL_TAGS = "method_del_tags";
    static final String METHOD_LIST_TAGS = "method_list_tags";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_RECEIVE.equals(action)) {
            String method = intent.getStringExtra(EXTRA_METHOD);
            int error = intent.getIntExtra(EXTRA_ERROR, 0);
            String requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
            if (METHOD_BIND.equals(method))
                onBind(context, error, intent.getStringExtra(EXTRA_APP_ID), intent.getStringExtra(EXTRA_USER_ID),
                        intent.getStringExtra(EXTRA_CHANNEL_ID), requestId);
            else if (METHOD_UNBIND.equals(method))
                onUnbind(context, error, requestId);
            else if (METHOD_SET_TAGS.equals(method))
                onSetTags(context, error, list(intent, EXTRA_SUCCESS_TAGS), list(intent, EXTRA_FAIL_TAGS), requestId);
            else if (METHOD_DEL_TAGS.equals(method))
                onDelTags(context, error, list(intent, EXTRA_SUCCESS_TAGS), list(intent, EXTRA_FAIL_TAGS), requestId);
            else if (METHOD_LIST_TAGS.equals(method))
                onListTags(context, error, list(intent, EXTRA_TAGS), requestId);
        } else if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
        } else if (ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            onNotificationArrived(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                    intent.getStringExtra("custom_content"));
        } else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                    intent.getStringExtra("custom_content"));
        }
    }

    private static List<String> list(Intent intent, String name) {
        ArrayList<String> list = intent.getStringArrayListExtra(name);
        return list == null ? new ArrayList<String>() : list;
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);
}
