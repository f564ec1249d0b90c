/*
 * Receives the push service's callbacks and hands them to AppCreationReceiver. The message,
 * arrival and click callbacks forward their custom content and text to process, and skip any with
 * empty custom content. The tag callbacks form a chain: a successful bind sets the local tags, the
 * set result lists the remote tags, and the listing deletes those missing locally. The deletion
 * result then unbinds the guest. Each callback logs its arguments, at debug level on success and
 * as a warning on failure.
 */
package tc.push.baidu;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.List;

import tc.app.Application;

public class PushReceiver extends PushMessageReceiver {
    static final String TAG = "BaiduPushReceiver";
    private final String channel;

    public PushReceiver() {
        super();
        Log.d(TAG, "instantiated");
        // Read once per instance from app meta-data, with a default when absent; used only as the
        // log tag for forwarded messages.
        channel = Application.getMetaString("baidu_channel", "baidu v5.5.0");
    }
    /**
     * 绑定请求的结果回调。绑定成功后设置推送标签。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onBind(final Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        String responseString = "onBind("
                + context.getPackageName()
                + " , errorCode=" + errorCode
                + " , appid=" + appid
                + " , userId=" + userId
                + " , channelId=" + channelId
                + " , requestId=" + requestId
                + " ）";

        if (errorCode == 0) responseString += "绑定成功";
        else responseString += "绑定失败";
        if (errorCode == 0)
            Log.d(TAG, responseString);
        else Log.w(TAG, responseString);
        // Tags are set only after a successful bind; a failed bind stops the chain, so no cleanup
        // or unbinding follows from it.
        if (errorCode == 0) AppCreationReceiver.setTags(context);
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        // The passthrough text takes the place of the description, so an empty one resets the
        // notification batch in AppCreationReceiver.
        String messageString = "收到透传消息：message=\"" + message
                + "\" customContent=" + customContentString;
        Log.d(TAG, messageString);

        // 自定义内容的json串
        if (TextUtils.isEmpty(customContentString)) {
            // Without custom content there is no recipient tag or type to route by, so the message
            // is dropped and logged as an error.
            Log.e(TAG, "customContent should not be empty for 透传消息!!");
            return;
        }
        AppCreationReceiver.process(context, customContentString, message, channel);
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        String notifyString = "用户点击通知："
                + "title=\"" + title + "\""
                + " description=\"" + description
                + "\" customContent=" + customContentString;
        Log.d(TAG, notifyString);

        if (TextUtils.isEmpty(customContentString)) {
            Log.v(TAG, "ignored empty customContent for 通知点击");
            return;
        }
        // A click is handled like an arrival: it posts a local notification again and advances the
        // batch counter. The title is only logged, since the shown text is read from the payload.
        AppCreationReceiver.process(context, customContentString, description, channel);
    }

    /**
     * 接收通知到达的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
        Log.d(TAG, "有通知送达：title=\"" + title + "\""
                + " description=\"" + description + "\""
                + " customContent=" + customContentString);

        if (TextUtils.isEmpty(customContentString)) {
            Log.v(TAG, "ignored empty customContent for 送达通知");
            return;
        }
        // An arriving notification also goes through process, so a local notification is posted
        // for it too.
        AppCreationReceiver.process(context, customContentString, description, channel);
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context       上下文
     * @param errorCode     错误码。0表示成功
     * @param successTags   设置成功的tag
     * @param failTags      设置失败的tag
     * @param requestId     分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags("
                + context.getPackageName()
                + " , errorCode=" + errorCode
                + " , succeedTags=" + successTags
                + " , failedTags=" + failTags
                + " , requestId=" + requestId
                + " ）";

        if (errorCode == 0) responseString += "成功设置推送标签";
        else responseString += "推送标签设置失败";
        if (errorCode == 0)
            Log.d(TAG, responseString);
        else Log.w(TAG, responseString);
        // Listing runs whether or not the set succeeded, so stale remote tags are pruned after a
        // failed set as well.
        PushManager.listTags(context);
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context       上下文
     * @param errorCode     错误码。0表示成功
     * @param successTags   成功删除的tag
     * @param failTags      删除失败的tag
     * @param requestId     分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags("
                + context.getPackageName()
                + " , errorCode=" + errorCode
                + " , succeedTags=" + successTags
                + " , failedTags=" + failTags
                + " , requestId=" + requestId
                + " ）";

        if (errorCode == 0) responseString += "成功删除推送标签";
        else responseString += "推送标签删除失败";
        if (errorCode == 0)
            Log.d(TAG, responseString);
        else Log.w(TAG, responseString);
        // Runs after any deletion result, success or failure; only the guest is then unbound.
        AppCreationReceiver.checkOrUnbind(context);
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context       上下文
     * @param errorCode     错误码。0表示列举tag成功；非0表示失败。
     * @param tags          当前应用设置的所有tag。
     * @param requestId     分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        String responseString = "onListTags("
                + context.getPackageName()
                + " , errorCode=" + errorCode
                + " , tags=" + tags
                + " , requestId=" + requestId
                + " ）";

        if (errorCode == 0) responseString += "成功获取推送标签";
        else responseString += "推送标签获取失败";
        if (errorCode == 0)
            Log.d(TAG, responseString);
        else Log.w(TAG, responseString);
        // tags is the full remote list; every entry absent from the local set is deleted.
        AppCreationReceiver.delTags(context, tags);
    }

    /**
     * 解绑的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示解绑成功；非0表示失败。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind(" + context.getPackageName()
                + " , errorCode=" + errorCode
                + " , requestId=" + requestId
                + " ）";

        if (errorCode == 0) responseString += "解绑成功";
        else responseString += "解绑失败";
        // Unbinding ends the chain; this callback only logs the result.
        if (errorCode == 0)
            Log.d(TAG, responseString);
        else Log.w(TAG, responseString);
    }
}
