/*
 * Starts the push SDK once per process on the first broadcast received, ties push delivery to the
 * current user, and turns incoming payloads into system notifications. onReceive stores the
 * application context in the static app reference and registers the static listener on EventBus.
 * After that, onCurrentUserChanged receives User events and binds or unbinds the push alias.
 * IntentService calls process with each payload's text; it builds an Intent for the app's ".MAIN"
 * action that carries the payload's fields, and posts a notification whose id is the payload's
 * PushID.
 */
package tc.push.getui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tc.User;

public final class AppCreationReceiver extends BroadcastReceiver {

    /**
     * Channel id used by the notification builder and, on Android O and later, by the channel that
     * process creates.
     */
    public static final String PRIMARY_CHANNEL = "default";
    public static final String MESSAGE_TYPE = "PushManager:MessageType";


    public static final String DeviceID = "DeviceID";
    public static final String DeviceNo = "DeviceNo";
    public static final String ParentOrgID = "ParentOrgID";
    public static final String CompanyName = "CompanyName";
    public static final String place = "place";
    public static final String OrgName = "OrgName";
    public static final String ParentOrgName = "ParentOrgName";

    /**
     * The one instance registered on EventBus. onReceive also locks on it, so the static state is
     * guarded across the separate receiver instances the system creates per broadcast.
     */
    private static final AppCreationReceiver listener = new AppCreationReceiver();
    /**
     * Starts as a weak reference to null so that the first onReceive sees null. After that it
     * softly holds the application context, and a cleared reference makes onCurrentUserChanged
     * unregister.
     */
    private static Reference<Context> app = new WeakReference<>(null);
    private static String lastAlias = "";
    /**
     * Counts per key of PushTypeName followed by OrgID; for example, "Alarm" with OrgID 12 gives
     * key "Alarm12", which goes 1, 2, 3 as such payloads arrive.
     */
    private static final Map<String, Integer> numbers = new HashMap<>();


    private String channel = "getui";

    /**
     * 初始化推送服务
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final Context APP = context.getApplicationContext();
        // The null check and the assignment run under one lock, so two broadcasts cannot both
        // initialise the SDK and register twice on EventBus.
        synchronized (listener) {
            if (app.get() == null) {
                app = new SoftReference<Context>(APP);
                PushManager manager = PushManager.getInstance();
                manager.initialize(APP, PushService.class);
                manager.registerPushIntentService(APP, IntentService.class);
                channel = "getui" + manager.getVersion(APP);
                // The subscription is sticky, so registering delivers the last posted User at once
                // and the alias is bound even if sign-in happened earlier.
                EventBus.getDefault().register(listener);
                Log.i(channel, "init");
            }
        }
    }

    @Subscribe(sticky = true)
    public void onCurrentUserChanged(@NonNull User currentUser) {
        // If the context has been released, the method unregisters instead of calling the SDK
        // without a context.
        final Context APP = app.get();
        if (APP == null) {
            //反注册
            EventBus.getDefault().unregister(this);
        } else {
            //切换推送的别名
            if (User.GUEST.equals(currentUser)) {
                // For the guest user, the previous alias is unbound and cleared and push is turned
                // off, so a signed-out device receives nothing.
                PushManager.getInstance().unBindAlias(APP, lastAlias, true);
                lastAlias = "";
                PushManager.getInstance().turnOffPush(APP);
            } else {
                // Push is turned on before binding; for example, userID 42 binds alias "42".
                PushManager.getInstance().turnOnPush(APP);
                lastAlias = Integer.toString(currentUser.userID);
                PushManager.getInstance().bindAlias(APP, lastAlias);
            }
        }
    }

    static void process(Context context, String payload) {
        Log.d(listener.channel, payload);
        // A malformed payload makes fastjson throw here. Missing int fields read as 0 through
        // getIntValue.
        JSONObject json = JSON.parseObject(payload);
        final String ACTION = context.getPackageName() + ".MAIN";
        final String PushTypeName = json.getString("PushTypeName");
        final int OrgID = json.getIntValue("OrgID");
        final String Title = json.getString("Title");
        final String Content = json.getString("Content");
        final String PushID = json.getString("PushID");
        final int action = 2000;
        Integer number;
        if ((number = numbers.get(PushTypeName + OrgID)) == null) {
            number = 1;
        } else {
            number += 1;
        }
        numbers.put(PushTypeName + OrgID, number);
        // The extra keys differ from the JSON keys: the CompanyName extra takes the ParentOrgName
        // field, and the place extra takes the OrgName field.
        Intent intent = new Intent(ACTION).putExtra(PushService.TAG, PushTypeName)
                .putExtra("action", action)
                .putExtra(DeviceID, json.getIntValue(DeviceID))
                .putExtra(DeviceNo, json.getIntValue(DeviceNo))
                .putExtra(ParentOrgID, json.getIntValue(ParentOrgID))
                .putExtra(CompanyName, json.getString(ParentOrgName))
                .putExtra(place, json.getString(OrgName))
                .putExtra("OrgID", OrgID);
        // NEW_TASK is needed because the context here is not an Activity. CLEAR_TOP with
        // SINGLE_TOP reuses a running instance of the target activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code is fixed and FLAG_UPDATE_CURRENT is set, so all these notifications
        // share one PendingIntent whose extras are replaced by the latest payload.
        PendingIntent contentIntent = PendingIntent.getActivity(context, action, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 定义通知栏
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PRIMARY_CHANNEL);
        //设置系统默认
        builder.setSmallIcon(context.getApplicationInfo().icon);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        Resources res = context.getResources();
        builder.setLargeIcon(BitmapFactory.decodeResource(res, context.getApplicationInfo().icon));
        //标题
        builder.setContentTitle(Title);
        builder.setContentText(Content);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating a channel whose id already exists does not
        // make a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(PRIMARY_CHANNEL, "Primary Channel", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            manager.createNotificationChannel(notificationChannel);
        }
        // PushID must be a decimal int or parseInt throws and nothing is shown. A repeated PushID
        // replaces the earlier notification.
        manager.notify(Integer.parseInt(PushID), builder.build());
    }

    private static final int DeviceOfflineAlert = 2000;
}
