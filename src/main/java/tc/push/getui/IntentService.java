/*
 * Receives callbacks from the push SDK's service. Most of them only log, while
 * onReceiveMessageData acknowledges each message and passes its payload to
 * AppCreationReceiver.process for display as a notification.
 */
package tc.push.getui;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public final class IntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.i("GTIntentService", "onReceiveServicePid(" + pid + ")");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.i("GTIntentService", "onReceiveClientId(" + clientid + ")");
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The receipt, with action id 90001 for this task and message, is sent before processing,
        // so it goes out even if the payload later fails to parse.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, msg.getTaskId(), msg.getMessageId(), 90001);
        Log.d("GTIntentService", "第三方回执接口调用" + (result ? "成功" : "失败"));
        // The payload bytes are decoded with the platform default charset.
        AppCreationReceiver.process(context, new String(msg.getPayload()));
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.i("GTIntentService", "online = " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.i("GTIntentService", "onReceiveCommandResult(" + cmdMessage.getClientId() + " , " + cmdMessage.getAction() + ")");
    }
}
