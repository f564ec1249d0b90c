/* Stand-in for Baidu push's PushManager (push service, not rebuilt): keeps the binding and tags it is asked for and answers through the app's PushMessageReceiver. */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * State lives in SharedPreferences "baidu_push_stub": "bound" (boolean), "api_key", "app_id",
 * "user_id", "channel_id" (kept across binds, made once per install) and "tags" (string set).
 * Each call answers with an {@code ...action.RECEIVE} broadcast to the app's package, which the
 * app's receiver turns into onBind, onSetTags and so on. Error codes: 0 done, 10001 no API key,
 * 10002 not bound.
 */
public class PushManager {
    private static final String TAG = "BaiduPush";
    private static final String PREFS = "baidu_push_stub";
    private static final int ERROR_NONE = 0, ERROR_NO_API_KEY = 10001, ERROR_NOT_BOUND = 10002;

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = prefs(context);
        Intent result = result(PushMessageReceiver.METHOD_BIND);
        if (TextUtils.isEmpty(apiKey)) {
            result.putExtra(PushMessageReceiver.EXTRA_ERROR, ERROR_NO_API_KEY);
        } else {
            Random random = new Random();
            SharedPreferences.Editor editor = prefs.edit().putBoolean("bound", true).putString("api_key", apiKey)
                    .putString("app_id", Integer.toString(apiKey.hashCode() & 0x7fffffff));
            if (!prefs.contains("channel_id"))
                editor.putString("channel_id", Long.toString(random.nextLong() & Long.MAX_VALUE));
            if (!prefs.contains("user_id"))
                editor.putString("user_id", Integer.toString(random.nextInt() & Integer.MAX_VALUE));
            editor.apply();
            result.putExtra(PushMessageReceiver.EXTRA_APP_ID, prefs.getString("app_id", ""))
                    .putExtra(PushMessageReceiver.EXTRA_USER_ID, prefs.getString("user_id", ""))
                    .putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, prefs.getString("channel_id", ""));
        }
        Log.i(TAG, "startWork(" + loginType + ") " + (TextUtils.isEmpty(apiKey) ? "without api key" : "bound"));
        send(context, result);
    }

    public static void unbind(Context context) {
        SharedPreferences prefs = prefs(context);
        Intent result = result(PushMessageReceiver.METHOD_UNBIND);
        if (!prefs.getBoolean("bound", false)) {
            result.putExtra(PushMessageReceiver.EXTRA_ERROR, ERROR_NOT_BOUND);
        } else {
            prefs.edit().putBoolean("bound", false).apply();
        }
        Log.i(TAG, "unbind");
        send(context, result);
    }

    public static void setTags(Context context, List<String> tags) {
        SharedPreferences prefs = prefs(context);
        Intent result = result(PushMessageReceiver.METHOD_SET_TAGS);
        ArrayList<String> done = new ArrayList<>(), failed = new ArrayList<>();
        if (!prefs.getBoolean("bound", false)) {
            result.putExtra(PushMessageReceiver.EXTRA_ERROR, ERROR_NOT_BOUND);
            failed.addAll(tags);
        } else {
            Set<String> stored = tags(prefs);
            for (String tag : tags) {
                if (TextUtils.isEmpty(tag)) failed.add(tag);
                else {
                    stored.add(tag);
                    done.add(tag);
                }
            }
            prefs.edit().putStringSet("tags", stored).apply();
        }
        Log.i(TAG, "setTags " + tags);
        send(context, result.putStringArrayListExtra(PushMessageReceiver.EXTRA_SUCCESS_TAGS, done)
                .putStringArrayListExtra(PushMessageReceiver.EXTRA_FAIL_TAGS, failed));
    }

    public static void delTags(Context context, List<String> tags) {
        SharedPreferences prefs = prefs(context);
        Intent result = result(PushMessageReceiver.METHOD_DEL_TAGS);
        ArrayList<String> done = new ArrayList<>(), failed = new ArrayList<>();
        if (!prefs.getBoolean("bound", false)) {
            result.putExtra(PushMessageReceiver.EXTRA_ERROR, ERROR_NOT_BOUND);
            failed.addAll(tags);
        } else {
            Set<String> stored = tags(prefs);
            for (String tag : tags) {
                if (stored.remove(tag)) done.add(tag);
                else failed.add(tag);
            }
            prefs.edit().putStringSet("tags", stored).apply();
        }
        Log.i(TAG, "delTags " + tags);
        send(context, result.putStringArrayListExtra(PushMessageReceiver.EXTRA_SUCCESS_TAGS, done)
                .putStringArrayListExtra(PushMessageReceiver.EXTRA_FAIL_TAGS, failed));
    }

    public static void listTags(Context context) {
        SharedPreferences prefs = prefs(context);
        Intent result = result(PushMessageReceiver.METHOD_LIST_TAGS);
        ArrayList<String> tags = new ArrayList<>();
        if (!prefs.getBoolean("bound", false)) {
            result.putExtra(PushMessageReceiver.EXTRA_ERROR, ERROR_NOT_BOUND);
        } else {
            tags.addAll(tags(prefs));
        }
        Log.i(TAG, "listTags " + tags);
        send(context, result.putStringArrayListExtra(PushMessageReceiver.EXTRA_TAGS, tags));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Set<String> tags(SharedPreferences prefs) {
        return new HashSet<>(prefs.getStringSet("tags", new HashSet<String>()));
    }

    private static Intent result(String method) {
        return new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .putExtra(PushMessageReceiver.EXTRA_METHOD, method)
                .putExtra(PushMessageReceiver.EXTRA_ERROR, ERROR_NONE)
                .putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
    }

    private static void send(Context context, Intent result) {
        context.sendBroadcast(result.setPackage(context.getPackageName()));
    }
}
