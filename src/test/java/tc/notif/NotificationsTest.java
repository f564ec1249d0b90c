package tc.notif;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import farmtest.FarmTest;
import tc.common.ui.SignInTest;
import tc.data.OrgNode;
import tc.notif.layout.NotificationDetailActivity;
import tc.notif.layout.NotificationsPagerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J8 notifications in three tabs and J9 a notification's detail (tc.notif). */
public class NotificationsTest extends FarmTest {

    @Before
    public void signIn() throws Exception {
        signIn("farmer", "farm123");
    }

    @Test
    public void remindersOpenTheirDetailAndFarm() throws Exception {
        final NotificationsPagerActivity pager = Robolectric.buildActivity(NotificationsPagerActivity.class).setup().get();
        waitUntil(() -> SignInTest.shown(pager, "采摘提醒") != null);
        assertNotNull(SignInTest.shown(pager, "施肥提醒"));
        // system notices are on the third tab, not among the reminders
        assertNull(SignInTest.shown(pager, "系统维护通知"));

        ((android.view.View) SignInTest.shown(pager, "采摘提醒").getParent().getParent()).performClick();
        NotificationDetailActivity detail = follow(pager);
        assertNotNull(SignInTest.shown(detail, "一号果园 红富士 已到采摘期"));

        SignInTest.shown(detail, "查看园区").performClick();
        Intent main = shadowOf(detail).getNextStartedActivity();
        assertEquals(detail.getPackageName() + ".MAIN", main.getAction());
        OrgNode farm = main.getParcelableExtra(OrgNode.class.getSimpleName());
        assertEquals("一号果园", farm.toString());
    }

    @Test
    public void offlineTabListsTheAlarmsOfTheUsersFarms() throws Exception {
        JSONObject elsewhere = (JSONObject) server.store.find("warningMessages", "MessageID", 701).clone();
        elsewhere.put("MessageID", 7901);
        elsewhere.put("OrgID", 3);
        elsewhere.put("Title", "二号果园风机运行超时");
        server.store.table("warningMessages").add(elsewhere);
        try {
            signIn("visitor", "visit123");
            final NotificationsPagerActivity pager = Robolectric.buildActivity(NotificationsPagerActivity.class).setup().get();
            ((ViewPager) pager.findViewById(tc.base.ui.R.id.view_pager)).setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            waitUntil(() -> SignInTest.shown(pager, "土壤湿度过低") != null);
            assertNotNull(SignInTest.shown(pager, "东侧卷膜运行超时"));
            // the visitor is of 一号果园 only
            assertNull(SignInTest.shown(pager, "二号果园风机运行超时"));
        } finally {
            server.store.table("warningMessages").remove(elsewhere);
        }
    }

    @Test
    public void systemNoticesTab() throws Exception {
        final NotificationsPagerActivity pager = Robolectric.buildActivity(NotificationsPagerActivity.class).setup().get();
        ((ViewPager) pager.findViewById(tc.base.ui.R.id.view_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitUntil(() -> SignInTest.shown(pager, "系统维护通知") != null);
    }
}
