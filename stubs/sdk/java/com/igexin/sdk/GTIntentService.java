/* Stand-in for Getui's GTIntentService (push service, not rebuilt): a Service that turns the stand-in's start intents into the callbacks the app implements. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Each start intent carries extra "event": "pid" ("pid"), "client_id" ("client_id"), "online"
 * ("online"), "command" ("client_id", "action") or "message" ("task_id", "message_id",
 * "payload" as bytes). {@link PushManager} sends the first four; a message comes from outside.
 */
public abstract class GTIntentService extends Service {
    static final String EXTRA_EVENT = "event";
    static final String EVENT_PID = "pid", EVENT_CLIENT_ID = "client_id", EVENT_ONLINE = "online", EVENT_COMMAND = "command",
            EVENT_MESSAGE = "message";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String event = intent == null ? null : intent.getStringExtra(EXTRA_EVENT);
        if (EVENT_PID.equals(event))
            onReceiveServicePid(this, intent.getIntExtra("pid", 0));
        else if (EVENT_CLIENT_ID.equals(event))
            onReceiveClientId(this, intent.getStringExtra("client_id"));
        else if (EVENT_ONLINE.equals(event))
            onReceiveOnlineState(this, intent.getBooleanExtra("online", false));
        else if (EVENT_COMMAND.equals(event))
            onReceiveCommandResult(this, new GTCmdMessage(intent.getStringExtra("client_id"), intent.getIntExtra("action", 0)));
        else if (EVENT_MESSAGE.equals(event))
            onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra("task_id"), intent.getStringExtra("message_id"),
                    intent.getByteArrayExtra("payload")));
        return START_NOT_STICKY;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
