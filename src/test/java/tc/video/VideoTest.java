package tc.video;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanroza.agriculture.farm.detail.models.VideoDeviceInfo;
import com.lanroza.agriculture.webcam.M3u8PlayerActivity;
import com.lanroza.agriculture.webcam.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import Static.Device;

import farmtest.FarmTest;
import tc.common.ui.SignInTest;
import tc.video.hik.PhotoReportActivity;
import tc.video.hik.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12 Hikvision playback, J15 Dahua playback, J13 a camera's photo report (tc.video). */
public class VideoTest extends FarmTest {

    @Before
    public void signIn() throws Exception {
        signIn("farmer", "farm123");
        ShadowLog.clear();
    }

    /** What the camera SDK was asked, as its log line; null when it wasn't. */
    private static String asked(String sdk, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(sdk))
            if (item.msg.startsWith(start)) return item.msg;
        return null;
    }

    /** Lets the screen draw and the player's worker run. */
    private static void play() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void pick(int year, int month, int day) {
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hikvisionRecordingPlaysFromTheServersSettings() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tc.video.hik.FullscreenPlaybackActivity.class).putExtra("", 301);
        Robolectric.buildActivity(tc.video.hik.FullscreenPlaybackActivity.class, intent).setup();
        waitUntil(() -> {
            play();
            return asked("HCNetSDK", "playback user") != null;
        });
        // the camera's name is resolved first, then the login uses the server's account and channel 1
        assertNotNull(asked("HCNetSDK", "resolve farmcam301"));
        assertTrue(asked("HCNetSDK", "login ").startsWith("login admin@"));
        assertTrue(asked("HCNetSDK", "playback user").contains("channel 1 "));
    }

    @Test
    public void dahuaRecordingPlaysFromTheServersSettings() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tc.video.dahua.FullscreenPlaybackActivity.class).putExtra("", 302);
        Robolectric.buildActivity(tc.video.dahua.FullscreenPlaybackActivity.class, intent).setup();
        waitUntil(() -> {
            play();
            return asked("INetSDK", "playback login") != null;
        });
        // 37777, Dahua's usual port, is beyond a short
        assertTrue(asked("INetSDK", "login ").startsWith("login admin@farmnvr302:37777"));
        assertTrue(asked("INetSDK", "playback login").contains("channel 2 "));
    }

    /** Whether the camera's stream data has reached the screen's player (its fragment's own flag). */
    private static boolean rendering(android.support.v4.app.FragmentActivity screen, int fragment) throws Exception {
        Object shown = screen.getSupportFragmentManager().findFragmentById(fragment);
        for (Class<?> c = shown.getClass(); ; c = c.getSuperclass())
            try {
                java.lang.reflect.Field flag = c.getDeclaredField("isRendering");
                flag.setAccessible(true);
                return flag.getBoolean(shown);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
    }

    @Test
    public void hikvisionLiveViewSavesASnapshotAndAPauseThumbnail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tc.video.hik.FullscreenVideoActivity.class).putExtra("", 301);
        org.robolectric.android.controller.ActivityController<tc.video.hik.FullscreenVideoActivity> screen =
                Robolectric.buildActivity(tc.video.hik.FullscreenVideoActivity.class, intent).setup();
        final tc.video.hik.FullscreenVideoActivity live = screen.get();
        waitUntil(() -> {
            play();
            return rendering(live, R.id.fragment);
        });
        final int photos = server.store.table("cameraPhotos").size();
        live.findViewById(R.id.action_capture).performClick();
        String saved = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        assertTrue(saved, saved.startsWith("保存图片成功\n"));
        assertTrue(new java.io.File(saved.substring("保存图片成功\n".length())).length() > 0);
        // the server keeps the capture as a photo whose picture it serves
        waitUntil(() -> server.store.table("cameraPhotos").size() > photos);
        String photo = server.store.table("cameraPhotos").getJSONObject(photos).getString("PhotoPath");
        assertEquals(200, ((HttpURLConnection) new URL(tc.app.Application.toAbsoluteWebfileURL(photo)).openConnection()).getResponseCode());
        // leaving the screen keeps its last frame as the camera's thumbnail
        screen.pause();
        assertTrue(new java.io.File(live.getCacheDir(), "301.jpg").length() > 0);
    }

    @Test
    public void dahuaRecordingIsFastForwardedAndReversed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tc.video.dahua.FullscreenPlaybackActivity.class).putExtra("", 302);
        final tc.video.dahua.FullscreenPlaybackActivity recording =
                Robolectric.buildActivity(tc.video.dahua.FullscreenPlaybackActivity.class, intent).setup().get();
        waitUntil(() -> {
            play();
            return rendering(recording, R.id.fragment);
        });
        recording.findViewById(R.id.action_fast_forward).performClick();
        recording.findViewById(R.id.action_fast_reverse).performClick();
        play();
        assertNotNull(asked("DahuaPlayer", "PLAYFast("));
        assertNotNull(asked("DahuaPlayer", "PLAYOneByOneBack("));
    }

    @Test
    public void webCameraTurnsAndItsLivePageIsServed() throws Exception {
        Device camera = new Device();
        camera.setDeviceID(301);
        camera.setContactStatus(1);
        VideoDeviceInfo info = new VideoDeviceInfo();
        info.setIsPTZ(1);
        camera.setDeviceInfo(info);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("", camera)).setup().get();
        final int commands = server.store.table("deviceCommands").size();
        web.findViewById(com.dalvenix.fruitfarm.R.id.action_ptz_up).performClick();
        waitUntil(() -> server.store.table("deviceCommands").size() > commands);
        assertEquals("LCYStartPtzControl", server.store.table("deviceCommands").getJSONObject(commands).getString("Command"));

        // the M3U8 player loads the live page from the configured server, which serves it
        M3u8PlayerActivity player = Robolectric.buildActivity(M3u8PlayerActivity.class, new Intent().putExtra("", 301)).setup().get();
        WebView page = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + server.webPort() + "/VedioMonitor/Live/Live.html?VDeviceID=301", url);
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void unknownCameraIsNotLoggedInto() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tc.video.hik.FullscreenPlaybackActivity.class).putExtra("", 999);
        final int before = server.requests.size();
        Robolectric.buildActivity(tc.video.hik.FullscreenPlaybackActivity.class, intent).setup();
        waitUntil(() -> server.requests.size() > before);
        play();
        assertNull(asked("HCNetSDK", "login "));
    }

    @Test
    public void photosOfTheChosenDaysAreShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoReportActivity.class).putExtra("", 301);
        final PhotoReportActivity report = Robolectric.buildActivity(PhotoReportActivity.class, intent).setup().get();
        // the seeded photos were taken on 2026-11-30 and 2026-12-01 (+0800)
        SignInTest.click(report, "自定义");
        assertNotNull(SignInTest.shown(report, "确定"));
        report.findViewById(R.id.tv_start_date).performClick();
        pick(2026, 10, 29);
        report.findViewById(R.id.tv_stop_date).performClick();
        pick(2026, 11, 2);
        SignInTest.click(report, "确定");
        waitUntil(() -> SignInTest.shown(report, "2026-12-01") != null && SignInTest.shown(report, "2026-11-30") != null);

        // a start after the end is refused
        report.findViewById(R.id.tv_start_date).performClick();
        pick(2026, 11, 3);
        SignInTest.click(report, "确定");
        waitUntil(() -> "开始时间不能晚于结束时间".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aOneDayRangeWhoseEndIsPickedFirstIsAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoReportActivity.class).putExtra("", 301);
        final PhotoReportActivity report = Robolectric.buildActivity(PhotoReportActivity.class, intent).setup().get();
        SignInTest.click(report, "自定义");
        // the start, picked last, carries a later clock time than the end on the same day
        report.findViewById(R.id.tv_stop_date).performClick();
        pick(2026, 11, 1);
        Thread.sleep(5);
        report.findViewById(R.id.tv_start_date).performClick();
        pick(2026, 11, 1);
        SignInTest.click(report, "确定");
        waitUntil(() -> {
            synchronized (server.requests) {
                return server.requests.stream().anyMatch(r -> r[0].endsWith("/GetDevicePhotosByDate") && r[1].contains("2026-12-01"));
            }
        });
    }
}
