/*
 * Receives broadcasts from the push SDK and from this app's own notifications, dispatching on the
 * int "action" extra. For a pass-through message (10001), it sends a receipt through PushManager,
 * parses the payload as JSON and, for the device-offline push type, posts a notification whose tap
 * broadcasts back with action 2000. Handling 2000 resets that alert's counter and opens screens
 * for the affected organisation. Codes 10002, 10006, 10007 and 10009 are only logged. The static
 * numbers map counts alerts per type name and organisation for as long as the process lives.
 */
package push.getui;

import Static.User;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.dalvenix.fruitfarm.LoginAct;
import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.monitor.WarningAct;
import com.lanroza.agriculture.farm.detail.FarmDetailPagerActivity;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推推送消息接收
 */
public final class PushReceiver extends BroadcastReceiver {
    private static final String TAG = "GetuiSdkDemo";

    /**
     * One constant serves as the PushType value in the payload, the "action" extra of the tap
     * broadcast and its PendingIntent request code, which keeps the round trip matched.
     */
    private static final int DeviceOfflineAlert = 2000;

    public PushReceiver() {
        Log.i(TAG, "PushReceiver created");
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        Log.i(TAG, "onReceive() action=" + bundle.getInt("action"));

        switch (bundle.getInt("action")) {
            case DeviceOfflineAlert:
                // 点击设备离线提醒
                gotoDeviceOfflineAlert(context, bundle);
                break;

            case 10001: {
                // 获取透传数据
                //回执
                feedfack(context, bundle);
                // The payload bytes are decoded with the platform default charset. The receipt has
                // already been sent before this, even if parsing fails.
                byte[] payload = bundle.getByteArray("payload");

                if (payload != null) {
                    try {
                        String data = new String(payload);
                        Log.i(TAG, "receiver payload : " + data);
                        processMessage(context, new JSONObject(data));
                    } catch (JSONException e) {
                        Log.e(TAG, "payload error", e);
                    }
                }
                break;
            }

            case 10002: {
                // 获取"设备标识"（CID）
                String cid = bundle.getString("clientid");
                Log.i(TAG, "cid = " + cid);
                break;
            }

            case 10006:
                //返回参数：应用ID(appid)、任务ID(taskid)、后续动作ID(actionid)、返回结果(result)、时间戳
                Log.i(TAG, "appid = " + bundle.getString("appid"));
                Log.i(TAG, "taskid = " + bundle.getString("taskid"));
                Log.i(TAG, "actionid = " + bundle.getString("actionid"));
                Log.i(TAG, "result = " + bundle.getString("result"));
                Log.i(TAG, "timestamp = " + bundle.getLong("timestamp"));
                break;

            case 10007: {
                // 获取SDK在线状态
                boolean online = bundle.getBoolean("onlineState");
                Log.i(TAG, "online = " + online);
                break;
            }

            case 10009:
                // Action 10009 carries the serial number and result code of a set-tag request, and
                // these are only logged.
                logOutTagResult(bundle);
                break;

            default:
                break;
        }
    }

    private static void logOutTagResult(Bundle bundle) {
        String sn = bundle.getString("sn");
        int code = bundle.getInt("code");

        Log.i(TAG, "settag result sn = " + sn + ", code = " + code);
        Log.i(TAG, "settag result sn = " + toErrorMessage(code));
    }

    /**
     * Any code not listed, such as 20007, falls to the generic failure text.
     */
    private static String toErrorMessage(int code) {
        switch (code) {
            case 0:
                return "设置标签成功";

            case 20001:
                return "设置标签失败, tag数量过大, 最大不能超过200个";

            case 20002:
                return "设置标签失败, 频率过快, 两次间隔应大于1s";

            case 20003:
                return "设置标签失败, 标签重复";

            case 20004:
                return "设置标签失败, 服务未初始化成功";

            case 20005:
                return "设置标签失败, 未知异常";

            case 20006:
                return "设置标签失败, tag 为空";

            case 20008:
                return "还未登陆成功";

            case 20009:
                return "该应用已经在黑名单中,请联系售后支持!";

            case 20010:
                return "已存 tag 超过限制";

            default:
                return "设置标签失败, 未知异常";
        }
    }

    private static void feedfack(Context context, Bundle bundle) {
        String taskid = bundle.getString("taskid");
        String messageid = bundle.getString("messageid");
        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
    }

    /**
     * 个推透传消息处理
     *
     * @param context 上下文
     * @param message 透传的JSON消息
     */
    private static void processMessage(Context context, JSONObject message) {
        // A payload without PushType reads as 0 and is logged as unsupported.
        switch (message.optInt("PushType")) {
            case DeviceOfflineAlert:
                showDeviceOfflineAlert(context, message);
                break;
            default:
                Log.w(TAG, "unsupported push type: " + message.optString("PushName"));
                break;
        }
    }

    /**
     * Keys join the push type name with the OrgID, for example name "A" and id 12 give "A12".
     * Values are the alert counts shown on notifications.
     */
    private static final Map<String, Integer> numbers = new HashMap<>();

    /**
     * 处理设备离线提醒
     *
     * @param context 活动
     * @param message 提醒
     */
    private static void showDeviceOfflineAlert(Context context, JSONObject message) {
        // The tap is broadcast with this action, so it comes back to onReceive only if this
        // receiver is registered for it.
        String action = "com.igexin.sdk.action.YOUR_GETUI_APP_ID";
        String name = message.optString("PushTypeName");
        int id = message.optInt("OrgID");
        String content = message.optString("Title");
        String schedule = message.optString("OfflineTime");
        // Parsing with a ParsePosition returns null instead of throwing when OfflineTime is not in
        // yyyy-MM-dd HH:mm:ss form. setWhen then falls back to the current time.
        Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(schedule, new ParsePosition(0));

        // The first alert for a key counts 1, and each later one adds 1. After a click resets the
        // key to 0, the next alert shows 1 again.
        Integer number = numbers.get(name + id);
        if (number == null) number = 1;
        else number++;
        // Tag name and id OrgID make a later alert for the same pair replace the earlier one.
        // Every alert shares one action and request code, so FLAG_CANCEL_CURRENT cancels the
        // previous PendingIntent and the newest extras are used.
        numbers.put(name + id, number);

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
                name,
                id,
                new NotificationCompat.Builder(context)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)//所有通知样式都开启
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setContentTitle(content)
                        .setTicker(content)
                        .setNumber(number)
                        .setWhen(time != null ? time.getTime() : System.currentTimeMillis())
                        .setContentIntent(PendingIntent.getBroadcast(context, DeviceOfflineAlert,
                                new Intent(action).putExtra(TAG, name).putExtra("action", DeviceOfflineAlert)
                                        .putExtra("DeviceID", message.optInt("DeviceID"))
                                        .putExtra("DeviceNo", message.optInt("DeviceNo"))
                                        .putExtra("ParentOrgID", message.optInt("ParentOrgID"))
                                        .putExtra("CompanyName", message.optString("ParentOrgName"))
                                        .putExtra("place", message.optString("OrgName"))
                                        .putExtra("OrgID", id),
                                PendingIntent.FLAG_CANCEL_CURRENT))
                        .setAutoCancel(true)
                        .build());
    }

    /**
     * 处理离线提醒点击
     *
     * @param context 活动
     * @param data    数据
     */
    private static void gotoDeviceOfflineAlert(Context context, Bundle data) {
        // The TAG extra holds the push type name set in showDeviceOfflineAlert. It rebuilds the
        // counter key and becomes the action of the WarningAct Intent.
        String action = data.getString(TAG);
        int id = data.getInt("OrgID");

        numbers.put(action + id, 0);

        // A user still at DEFAULT_USER_ID or with an empty name is sent to the login screen only.
        if (User.UserID == User.DEFAULT_USER_ID || "".equals(User.UserName))
            context.startActivity(new Intent(context, LoginAct.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_FROM_BACKGROUND));

        else {
            Intent menu = new Intent();
            menu.setClass(context, MainMenuAct.class);
            menu.putExtra("uName", User.UserName);
            menu.putExtra("pwd", User.Pwd);
            menu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK//生成独立的任务
                    | Intent.FLAG_FROM_BACKGROUND
            );

            // farm and warn carry no NEW_TASK flag, because startActivities needs it only on the
            // first Intent, which builds the back stack menu, then farm, then warn.
            Intent farm = new Intent(context, FarmDetailPagerActivity.class);
            farm.putExtra("OrgID", id);
            farm.putExtra("place", data.getString("place"));
            farm.putExtra("ParentOrgID", data.getInt("ParentOrgID"));
            farm.putExtra("CompanyName", data.getString("CompanyName"));
            farm.setFlags(Intent.FLAG_FROM_BACKGROUND);

            Intent warn = new Intent(context, WarningAct.class);
            warn.setAction(action);
            warn.putExtra("OrgID", id);
            warn.putExtra("TITLE", data.getString("place"));
            warn.putExtra("result_type", true);
            warn.setFlags(Intent.FLAG_FROM_BACKGROUND);

            // ContextCompat.startActivities returns false when the platform cannot start a stack
            // of activities. Then only the warning screen opens, in a new task, since a receiver
            // context has no task of its own.
            if (!ContextCompat.startActivities(context, new Intent[]{menu, farm, warn}))
                context.startActivity(warn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

}
