/*
 * Turns incoming push payloads into local notifications and keeps the push service's binding and
 * tags matched to the current user. The first broadcast stores the application context and
 * registers one shared listener with EventBus. Each user change then either starts push work or,
 * for the guest, asks for the remote tag list. PushReceiver's callbacks come back through setTags,
 * delTags, checkOrUnbind and process. Notifications that arrive within ten minutes of a batch's
 * first one share the static counters number and lastNotified and replace each other.
 */
package tc.push.baidu;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushManager;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tc.User;
import tc.app.Application;

public class AppCreationReceiver extends BroadcastReceiver {
    /**
     * Key read from the top level of the payload and copied onto the launch intent; its int value
     * picks the switch branch in onMessage.
     */
    private static final String BaiduPushType = "BaiduPushType";
    private static final String BaiduPushTypeName = "BaiduPushTypeName";
    /**
     * Type codes compared with the BaiduPushType value; any other value, including 0 for a missing
     * key, takes the default branch.
     */
    private static final int NewTask = 10;
    private static final int NewFeedback = 20;
    private static final int NewReply = 30;
    private static final int TaskModify = 40;
    private static final int FeedbackRemind = 50;
    private static final int TaskEndRemind = 60;
    private static final int NewMessage = 100;

    private static final String Sender = "sender";

    private static final String TaskID = "TaskID";
    private static final String TaskExecID = "TaskExecID";
    private static final String TaskExecs = "TaskExecs";
    /**
     * Appended to the package name to form the task screen action, giving "<package>.TaskAct".
     */
    private static final String TaskAct = ".TaskAct";

    /**
     * The only instance registered with EventBus; receiver instances the system creates per
     * broadcast only use it as lock and subscriber.
     */
    private static final AppCreationReceiver listener = new AppCreationReceiver();
    /**
     * Starts empty so the first onReceive sees null; afterwards it holds the application context
     * through a soft reference.
     */
    private static Reference<Context> app = new WeakReference<>(null);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Locking on the shared listener makes the null check and the registration one step, so
        // concurrent broadcasts register it once.
        synchronized (listener) {
            if (app.get() == null) {
                app = new SoftReference<>(context.getApplicationContext());
                // The subscriber is sticky, so registering delivers the last posted User at once,
                // even if it was posted before this broadcast.
                EventBus.getDefault().register(listener);
            }
        }
    }

    /**
     * A guest leads to listTags, then delTags, then checkOrUnbind, which unbinds. Any other user
     * leads to startWork, onBind, setTags, onSetTags and the same tag cleanup, which leaves the
     * binding in place.
     */
    @Subscribe(sticky = true)
    public void onCurrentUserChanged(@android.support.annotation.NonNull User user) {
        Context context = app.get();
        if (context == null) EventBus.getDefault().unregister(this);
        else if (User.GUEST.equals(user))
            PushManager.listTags(context);
        else {
            String apiKey = Application.getMetaString("api_key", "");
            PushManager.startWork(context, 0, apiKey);
        }
    }

    static void setTags(Context context) {
        // Sends a copy of the local tag set; the result arrives in PushReceiver.onSetTags, which
        // then lists the remote tags.
        final List<String> tags = new ArrayList<>(Application.getPushTags());
        PushManager.setTags(context, tags);
    }

    static void delTags(Context context, Collection<String> remoteTags) {
        // Deletes every remote tag that is missing locally, e.g. remote [a, b, c] with local [b]
        // deletes [a, c].
        final List<String> remove = new ArrayList<>(remoteTags);
        remove.removeAll(Application.getPushTags());
        PushManager.delTags(context, remove);
    }

    /**
     * customContent comes before description here but after it in onMessage; channel serves only
     * as the log tag.
     */
    static void process(Context context, final String customContent, final String description, final String channel) {
        Log.d(channel, description);
        onMessage(context, description, customContent);
    }

    /**
     * Only the guest is unbound, so a signed-in user keeps the binding made by startWork.
     */
    static void checkOrUnbind(Context context) {
        if (User.GUEST.equals(User.currentUser()))
            PushManager.unbind(context);
    }

    private static final int FirstNotificationDelay = 1000 * 60 * 10;
    /**
     * 第一条通知展示后10分钟内收到的通知算作同一批，除第一条外只保留指示灯提醒
     */
    private static volatile int number;      //同一批通知的个数
    private static volatile long lastNotified;  //同一批的基准时间
    /**
     * Trace: a message at 0 min sets the base time and number 1. One at 3 min gives 2 on the same
     * base. One at 12 min is past 0 + 10, so number resets to 1 with a new base.
     */
    private static void onMessage(Context context, String description, String customContent) {
        if (TextUtils.isEmpty(description)) {
            // An empty description ends the batch, so the next message starts fresh with full
            // defaults.
            number = 0;
            lastNotified = 0;
            Log.w("tag", "skipped empty message");
            return;
        }
        if (System.currentTimeMillis() > lastNotified + FirstNotificationDelay)
            number = 0;
        // Only a batch's first message sets the base time, so later ones never extend the window.
        if (number < 1) lastNotified = System.currentTimeMillis();
        number++;
        // Expects a nested custom_content object holding the recipient tag; type, ids, title,
        // description and style come from the top level.
        JSONObject push = JSON.parseObject(customContent);
        JSONObject ctn = push.getJSONObject("custom_content");
        String tag = ctn.getString("tag");
        Collection<String> tags = Application.getPushTags();
        // The counter is already advanced here, so a dropped message still counts toward the
        // batch.
        if (!tags.contains(tag)) /*通知被串号，无法显示*/ {
            Log.w("tag", "收到发给" + tag + "的推送。当前用户是" + tags);
            return;
        }
        Intent intent = new Intent();

        int type = push.getIntValue(BaiduPushType);
        switch (type) {
            case NewTask:
            case NewReply:
                intent.setAction(context.getPackageName() + TaskAct);
                // For these types the execution id is passed under the TaskID extra key.
                int execID = push.getIntValue(TaskExecID);
                intent.putExtra(TaskID, execID);
                break;
            case NewFeedback:
            case TaskModify:
                intent.setAction(context.getPackageName() + TaskAct);
                int taskID = push.getIntValue(TaskID);
                intent.putExtra(TaskID, taskID);
                execID = push.getIntValue(TaskExecID);
                intent.putExtra(TaskExecID, execID);
                break;
            case FeedbackRemind:
            case TaskEndRemind:
                intent.setAction(context.getPackageName() + TaskAct);
                String data = push.getString(TaskExecs);
                intent.putExtra(TaskExecs, data);
                break;
            default:
                if (push.getIntValue(Sender) == 100) { //平台消息
                    intent.setAction(context.getPackageName() + ".MsgAct1");
                    intent.putExtra("platform", true);
                } else {
                    // A nonzero OrgID opens the warning screen with the org id; 0, also the result
                    // for a missing key, opens the message screen.
                    int OrgID = push.getIntValue("OrgID");
                    if (OrgID == 0) {
                        intent.setAction(context.getPackageName() + ".MsgAct");
                    } else {
                        intent.setAction(context.getPackageName() + ".WarningAct");
                        intent.putExtra("OrgID", OrgID);
                        intent.putExtra("result_type", true);   //is org type
                    }
                }
                break;
        }

        String baiduPushTypeName = push.getString(BaiduPushTypeName);
        intent.putExtra(BaiduPushTypeName, baiduPushTypeName);
        intent.putExtra(BaiduPushType, type);
        intent.putExtra(Tag, tag);

        // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP with
        // SINGLE_TOP reuses an existing instance of the target screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //android.intent.category.DEFAULT
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        String title = push.getString(Title);
        String content = push.getString(Description);
        int style = push.getIntValue(Style);
        NotificationManager mNotificationManager1 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String tagName = context.getPackageName();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // From the second message of a batch on, only the lights bit survives, e.g. DEFAULT_ALL
        // (-1) becomes DEFAULT_LIGHTS (4), and a style without it becomes 0.
        if (number > 1) style &= Notification.DEFAULT_LIGHTS;
        Notification notification = builder.setDefaults(style)    //因多条而去除声音等
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(title + " : " + content)
                .setNumber(number)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(context, 0, intent
                        , PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build();
        // Package name as tag with id 0 means each notification replaces the last. Request code 0
        // with FLAG_UPDATE_CURRENT makes the one pending intent carry the latest extras.
        mNotificationManager1.notify(tagName , 0, notification);
    }

    private static final String Tag = "tag";
    private static final String Title = "title";
    private static final String Description = "description";
    private static final String CustomContent = "custom_content";
    private static final String RESULT_TYPE = "result_type";

    private static final String Platform = "platform";

    /**
     * Payload key of the bit mask passed to setDefaults.
     */
    private static final String Style = "notification_basic_style";

}
