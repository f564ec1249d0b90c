/* Stand-in for Getui's PushManager (push service, not rebuilt): keeps the client id, alias, on/off state and receipts it is asked for and answers through the app's GTIntentService. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

/**
 * State lives in SharedPreferences "getui_stub": "client_id" (made once per install), "alias",
 * "push_on" and "last_feedback" ("taskId/messageId/actionId"). Once both the push service and the
 * app's intent service are known, the intent service is started with the process id, the client
 * id and the online state; binding or unbinding an alias and turning push on or off also start it
 * with the result (command action 1 bind, 2 unbind).
 */
public class PushManager {
    private static final String TAG = "Getui";
    private static final String PREFS = "getui_stub";
    private static final String VERSION = "1.0";
    private static final int ACTION_BIND_ALIAS = 1, ACTION_UNBIND_ALIAS = 2;

    private static final PushManager instance = new PushManager();

    private Class<? extends Service> pushService;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void initialize(Context context, Class<? extends Service> userServiceClass) {
        pushService = userServiceClass;
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("client_id"))
            prefs.edit().putString("client_id", UUID.randomUUID().toString().replace("-", "")).putBoolean("push_on", true).apply();
        Log.i(TAG, "initialize with " + userServiceClass.getName());
        context.startService(new Intent(context, userServiceClass));
        announce(context);
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
        intentService = userIntentService;
        Log.i(TAG, "intent service " + userIntentService.getName());
        announce(context);
    }

    public String getVersion(Context context) {
        return VERSION;
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        if (pushService == null || TextUtils.isEmpty(alias)) return false;
        prefs(context).edit().putString("alias", alias).apply();
        Log.i(TAG, "bindAlias " + alias);
        command(context, ACTION_BIND_ALIAS);
        return true;
    }

    public synchronized boolean unBindAlias(Context context, String alias, boolean isSelf) {
        SharedPreferences prefs = prefs(context);
        if (pushService == null || TextUtils.isEmpty(alias) || !alias.equals(prefs.getString("alias", null))) return false;
        prefs.edit().remove("alias").apply();
        Log.i(TAG, "unBindAlias " + alias + (isSelf ? " (this client)" : " (every client)"));
        command(context, ACTION_UNBIND_ALIAS);
        return true;
    }

    public synchronized void turnOnPush(Context context) {
        setPushOn(context, true);
    }

    public synchronized void turnOffPush(Context context) {
        setPushOn(context, false);
    }

    public synchronized boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        if (pushService == null || TextUtils.isEmpty(taskid) || TextUtils.isEmpty(messageid) || actionid <= 0) return false;
        prefs(context).edit().putString("last_feedback", taskid + "/" + messageid + "/" + actionid).apply();
        Log.i(TAG, "feedback " + taskid + "/" + messageid + " action " + actionid);
        return true;
    }

    private void setPushOn(Context context, boolean on) {
        prefs(context).edit().putBoolean("push_on", on).apply();
        Log.i(TAG, on ? "push on" : "push off");
        if (pushService != null) start(context, new Intent().putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_ONLINE).putExtra("online", on));
    }

    private void announce(Context context) {
        if (pushService == null || intentService == null) return;
        SharedPreferences prefs = prefs(context);
        start(context, new Intent().putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_PID).putExtra("pid", Process.myPid()));
        start(context, new Intent().putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_CLIENT_ID)
                .putExtra("client_id", prefs.getString("client_id", "")));
        start(context, new Intent().putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_ONLINE)
                .putExtra("online", prefs.getBoolean("push_on", true)));
    }

    private void command(Context context, int action) {
        start(context, new Intent().putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_COMMAND)
                .putExtra("client_id", prefs(context).getString("client_id", "")).putExtra("action", action));
    }

    private void start(Context context, Intent event) {
        if (intentService != null) context.startService(event.setClass(context, intentService));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
