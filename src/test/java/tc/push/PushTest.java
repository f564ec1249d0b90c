package tc.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import farmtest.FarmTest;
import tc.User;
import tc.common.ui.SignInTest;
import tc.push.getui.IntentService;
import tc.push.getui.PushService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23 Baidu push and J24 Getui push: a push that arrives becomes a notification that opens the right screen. */
public class PushTest extends FarmTest {

    private static Notification notification(String tag, int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(tag, id);
    }

    /** Whether the Getui SDK was asked for this (its log line). */
    private static boolean getui(String asked) {
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("Getui"))
            if (item.msg.startsWith(asked)) return true;
        return false;
    }

    private static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void baiduPushOpensTheTaskOfItsUser() throws Exception {
        signIn("farmer", "farm123");
        Application app = RuntimeEnvironment.getApplication();
        // what MainMenuAct broadcasts when it starts
        app.sendBroadcast(new Intent(app.getPackageName() + ".ApplicationCreated"));
        shadowOf(Looper.getMainLooper()).idle();
        // the user's tag is bound at the push service (the receiver may hold the context of an earlier screen)
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("BaiduPush").stream().anyMatch(item -> item.msg.equals("setTags [1]")));

        String feedback = "{\"BaiduPushType\":20,\"BaiduPushTypeName\":\"新反馈\",\"TaskID\":5,\"TaskExecID\":7,"
                + "\"title\":\"任务反馈\",\"description\":\"李访 提交了反馈\",\"notification_basic_style\":7,\"custom_content\":{\"tag\":\"1\"}}";
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app.getPackageName())
                .putExtra("message", "李访 提交了反馈").putExtra("custom_content", feedback));
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = notification(app.getPackageName(), 0);
        assertEquals("任务反馈", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent task = opens(shown);
        assertEquals(app.getPackageName() + ".TaskAct", task.getAction());
        assertEquals(5, task.getIntExtra("TaskID", 0));
        assertEquals(7, task.getIntExtra("TaskExecID", 0));

        // a push for another user's tag is not shown
        String other = feedback.replace("\"tag\":\"1\"", "\"tag\":\"2\"").replace("任务反馈", "别人的反馈");
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app.getPackageName())
                .putExtra("message", "李访 提交了反馈").putExtra("custom_content", other));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("任务反馈", notification(app.getPackageName(), 0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void getuiPushFollowsTheUserAndOpensTheMainMenu() throws Exception {
        signIn("farmer", "farm123");
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app.getPackageName() + ".ApplicationCreated"));
        shadowOf(Looper.getMainLooper()).idle();
        // the user is bound as the push alias (the receiver may have started the SDK in an earlier screen)
        assertTrue(getui("bindAlias 1"));

        String payload = "{\"PushTypeName\":\"设备掉线\",\"OrgID\":3,\"Title\":\"设备掉线\",\"Content\":\"二号果园 空气温度 通信中断\","
                + "\"PushID\":\"703\",\"DeviceID\":111,\"DeviceNo\":1,\"ParentOrgID\":1,\"ParentOrgName\":\"绿源农业公司\",\"OrgName\":\"二号果园\"}";
        Intent message = new Intent(app, IntentService.class).putExtra("event", "message").putExtra("task_id", "t1")
                .putExtra("message_id", "m1").putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(IntentService.class, message).create().startCommand(0, 1);
        assertEquals("t1/m1/90001", app.getSharedPreferences("getui_stub", Context.MODE_PRIVATE).getString("last_feedback", null));
        Notification shown = notification(null, 703);
        assertEquals("default", shown.getChannelId());
        assertEquals("二号果园 空气温度 通信中断", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent main = opens(shown);
        assertEquals(app.getPackageName() + ".MAIN", main.getAction());
        assertEquals("设备掉线", main.getStringExtra(PushService.TAG));
        assertEquals(111, main.getIntExtra("DeviceID", 0));
        assertEquals("二号果园", main.getStringExtra("place"));

        // signing out turns push off
        User.updateCurrentUser(User.GUEST);
        assertTrue(getui("push off"));
    }
}
