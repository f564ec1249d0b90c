/*
 * Turns an incoming push message (JSON with title, description and custom_content) into one system
 * notification whose tap opens a screen chosen from the custom content. onMessage updates a burst
 * counter, parses the message and calls getTargetActivity. It drops the message when that returns
 * null. The static lastNotified and number fields are shared by every instance and track
 * consecutive notifications within ten minutes. Each notification reuses the package name as tag
 * and 0 as id, so it replaces the previous one and shows the burst count.
 */
package push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.dalvenix.fruitfarm.monitor.WarningAct;
import com.dalvenix.fruitfarm.msg.MessageAct;
import com.dalvenix.fruitfarm.msg.MessageAct1;
import com.dalvenix.fruitfarm.task.TaskAct;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

import tc.app.Application;

public class FrontiaPush {
    /**
     * These codes are matched against the BaiduPushType field of the custom content. NewMessage is
     * compared with the "sender" field instead.
     */
    static final int NewTask = 10, NewFeedback = 20, NewReply = 30, TaskModify = 40, FeedbackRemind = 50, TaskEndRemind = 60, NewMessage = 100;
    static final String
            TaskID = "TaskID",
            TaskExecID = "TaskExecID",
            TaskExecs = "TaskExecs",
            BaiduPushType = "BaiduPushType",
            BaiduPushTypeName = "BaiduPushTypeName",
            SendID = "SendID",
            Sender = "sender",
            Tag = "tag";

    public synchronized void onMessage(Context context, String message, String customContentString) {
        Log.e("tag", "package:" + context.getPackageName() + " icon:" + context.getResources().getResourceEntryName(context.getApplicationInfo().icon));
        if (TextUtils.isEmpty(message)) {
            // An empty message ends the current burst, so the next real message starts counting
            // from 1.
            number = 0;
            lastNotified = 0;
            Log.w("tag", "skipped empty message");
            return;
        }

        //如果上一次通知已经已经过去10分钟，则将通知计数归零
        if (System.currentTimeMillis() > lastNotified + 10 * 60 * 1000)
            number = 0;
        // lastNotified is set only when a burst starts, so the ten minutes run from its first
        // notification. With messages at minutes 0, 4 and 11, the counts are 1 and 2, then 1
        // again. Counting happens before parsing, so malformed messages also advance the count.
        if (number < 1)
            lastNotified = System.currentTimeMillis();
        number ++;//将通知计数加1

        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (JSONException e) {
            Log.w("tag", "invalid message", e);
            return;
        }

        String content = json.optString("description");
        String title = json.optString("title");
        String custom = json.optString("custom_content");

        // A null Intent means the custom content did not parse or was addressed to a tag this app
        // does not hold. Then no notification is shown, but the count was already raised.
        Intent Intent = getTargetActivity(context, custom);

        if (Intent == null) return;


        //notification默认标识。 使用|运算符分离，将会按照设置依次处理。
        //                      可以使用0xffffffff来应用所有的默认设置。
        //可以选择：声音、呼吸灯、震动、滚动条提示
        int Default = json.optInt("notification_basic_style", -1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notice = new NotificationCompat.Builder(context)
                .setDefaults(number > 1 ? Default & Notification.DEFAULT_LIGHTS//连续通知时只保留呼吸灯
                        : Default)//按推送设置
                .setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title).setContentText(content)//小图标，标题，内容
                .setTicker(title + " : " + content)//滚动条提示内容
                .setNumber(number).setWhen(System.currentTimeMillis())//通知显示在消息界面的时间
                .setContentIntent(PendingIntent.getActivity(context, 0, Intent, PendingIntent.FLAG_UPDATE_CURRENT))//设置点击跳转到的页面
                .setAutoCancel(true)
                .build();

        manager.notify(context.getPackageName(), 0, notice);//以包名为tag，新通知覆盖旧通知
    }

    /**
     * 获取推送设置
     *
     * @param customContentString 推送属性
     * @return 点击通知时跳转的Intent，推送不是发给自身或无法解析时为null
     */
    @Nullable
    static Intent getTargetActivity(Context mContext, String customContentString) {

        JSONObject json;
        try {
            json = new JSONObject(customContentString);
        } catch (JSONException e) {
            Log.w("tag", "invalid custom content", e);
            return null;
        }
        // optString and optInt return "" and 0 for missing keys, so a message without
        // BaiduPushType lands in the default branch below.
        String tag = json.optString(Tag);
        String name = json.optString(BaiduPushTypeName);
        int id = json.optInt(BaiduPushType);

        Collection<String> tags = Application.getPushTags();
        // Only pushes whose tag is among those returned by Application.getPushTags are handled.
        // Any other tag is logged and ignored.
        if (!tags.contains(tag)) {
            Log.w(Tag, "收到发给" + tag + "的推送。我自身是" + tags);
            return null;
        }

        Intent Intent = new Intent();
        Intent.putExtra(BaiduPushTypeName, name);
        Intent.putExtra(BaiduPushType, id);
        Intent.putExtra(Tag, tag);

        switch (id) {
            case NewFeedback:
            case TaskModify:
                int execID = json.optInt(TaskExecID);
                int taskID = json.optInt(TaskID);

                Intent.setClass(mContext, TaskAct.class);
                Intent.putExtra(TaskID, taskID);
                Intent.putExtra(TaskExecID, execID);
                break;
            case NewTask:
            case NewReply:
                int ExecID = json.optInt(TaskExecID);

                Intent.setClass(mContext, TaskAct.class);
                // For these two types, the execution ID is stored under the TaskID extra key, and
                // no TaskExecID extra is added.
                Intent.putExtra(TaskID, ExecID);
                break;
            case FeedbackRemind:
            case TaskEndRemind:
                // The TaskExecs value is passed on as the raw string from the message, without
                // parsing.
                String ExecIDs = json.optString(TaskExecs);

                Intent.setClass(mContext, TaskAct.class);
                Intent.putExtra(TaskExecs, ExecIDs);
                break;
            default:
                int OrgID = json.optInt("OrgID");
                // A sender value of 100 opens MessageAct1 whatever OrgID holds. Otherwise OrgID 0,
                // also the value when the key is missing, opens MessageAct. Any other OrgID opens
                // WarningAct for that organisation.
                if (json.optInt(Sender) == NewMessage) {
                    Intent.setClass(mContext, MessageAct1.class);
                    Intent.putExtra("platform", true);
                } else if (OrgID == 0) {
                    Intent.setClass(mContext, MessageAct.class);
                } else {
                    Intent.setClass(mContext, WarningAct.class);
                    Intent.putExtra("OrgID", OrgID);
                    Intent.putExtra("result_type", true);
                }
                break;
        }
        // CLEAR_TOP together with SINGLE_TOP makes an existing instance of the target on the back
        // stack receive this Intent in onNewIntent instead of being created again.
        Intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP//清除其上方的Activity
                        | Intent.FLAG_ACTIVITY_NEW_TASK//生成独立的任务
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);//如果顶部为当前Activity，则不跳转
        return Intent;
    }

    /**
     * 最后一条通知的时间
     */
    private static volatile long lastNotified;
    /**
     * 连续通知次数
     */
    private static volatile int number = 0;
}
