package tc.common.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import farmtest.FarmTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J3: the update check of tc.common.ui, and the download of a newer version. */
public class CheckUpdateTest extends FarmTest {

    private static String infoText(NotificationManager manager) {
        Notification last = null;
        for (Notification n : shadowOf(manager).getAllNotifications()) last = n;
        return last == null ? "" : String.valueOf(last.extras.get(Notification.EXTRA_INFO_TEXT));
    }

    @Test
    public void newerVersionIsShownAndDownloaded() throws Exception {
        JSONObject version = server.store.data.getJSONObject("version");
        String released = version.getString("Version");
        version.put("Version", "2.10.0");
        version.put("Description", "修复了若干问题");
        try {
            final CheckUpdateActivity activity = Robolectric.buildActivity(CheckUpdateActivity.class).setup().get();
            final View download = activity.findViewById(R.id.action_download_update);
            assertEquals(View.GONE, download.getVisibility());
            assertEquals("当前版本：2.9.39", ((TextView) activity.findViewById(R.id.text_current_version)).getText().toString());

            activity.findViewById(R.id.action_check_update).performClick();
            waitUntil(() -> download.getVisibility() == View.VISIBLE);
            assertEquals("最新版本：2.10.0", ((TextView) activity.findViewById(R.id.text_server_version)).getText().toString());
            assertEquals("修复了若干问题", ((TextView) activity.findViewById(R.id.text_update_content)).getText().toString());

            final NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            download.performClick();
            waitUntil(() -> infoText(manager).contains("下载完毕"));
            File apk = new File(activity.getExternalCacheDir(), "TC.Agriculture.apk");
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/APK/TC.Agriculture.apk").toPath()), Files.readAllBytes(apk.toPath()));
        } finally {
            version.put("Version", released);
        }
    }

    @Test
    public void sameVersionOffersNoDownload() throws Exception {
        final CheckUpdateActivity activity = Robolectric.buildActivity(CheckUpdateActivity.class).setup().get();
        final TextView server = activity.findViewById(R.id.text_server_version);
        activity.findViewById(R.id.action_check_update).performClick();
        waitUntil(() -> server.getText().toString().contains("2.9.39"));
        assertEquals(View.GONE, activity.findViewById(R.id.action_download_update).getVisibility());
    }
}
