package com.dalvenix.fruitfarm;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dalvenix.fruitfarm.monitor.WarningAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import farmtest.FarmTest;
import push.getui.PushReceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Section G of the dalvenix jobs, services and receivers: the Getui push of a device gone offline (J58). The APK
 * update notice (J59) is never shown, the polling service (J60) never started, the Baidu handler (J61) never called.
 */
public class ServicesTest extends FarmTest {

    /** What the Getui service hands the receiver for a pass-through message. */
    static Intent payload(String json) {
        return new Intent().putExtra("action", 10001).putExtra("taskid", "t1").putExtra("messageid", "m1")
                .putExtra("payload", json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void offlineDeviceNoticeOpensTheFarmsAlarms() throws Exception {
        signIn("farmer", "farm123");
        Application app = RuntimeEnvironment.getApplication();
        String alert = "{\"PushType\":2000,\"PushName\":\"DeviceOffline\",\"PushTypeName\":\"设备离线\",\"OrgID\":3,"
                + "\"Title\":\"二号果园 空气温度离线\",\"OfflineTime\":\"2026-12-03 14:05:00\",\"DeviceID\":111,"
                + "\"DeviceNo\":1,\"ParentOrgID\":1,\"ParentOrgName\":\"绿源农业公司\",\"OrgName\":\"二号果园\"}";
        new PushReceiver().onReceive(app, payload(alert));
        new PushReceiver().onReceive(app, payload(alert));

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        Notification notice = shown.get(0);
        assertEquals("二号果园 空气温度离线", shadowOf(notice).getContentTitle().toString());
        assertEquals(2, notice.number);

        // Tapping it sends its broadcast back to the receiver, which opens the farm's alarms over the main menu.
        Intent tapped = shadowOf(notice.contentIntent).getSavedIntent();
        new PushReceiver().onReceive(app, tapped);
        Intent warnings = shadowOf(app).getNextStartedActivity();
        assertEquals(WarningAct.class.getName(), warnings.getComponent().getClassName());
        assertEquals(3, warnings.getIntExtra("OrgID", 0));
        assertEquals("二号果园", warnings.getStringExtra("TITLE"));
    }

    @Test
    public void tappingTheNoticeSignedOutOpensSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Static.User.ClearCurrentUserData(app);
        // the offline notice is tapped after signing out
        new PushReceiver().onReceive(app, new Intent().putExtra("action", 2000).putExtra("OrgID", 3));
        assertEquals(LoginAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
