package farmtest;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import farmserver.FarmServer;
import farmserver.Store;
import tc.app.Application;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up: the app pointed at one in-process server replacement, and waiting helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class FarmTest {

    protected static FarmServer server;

    static {
        // the host is taken for a device: Retrofit then hands its callbacks to the main thread
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            File files = new File("stubs/server/files");
            server = new FarmServer(Store.seeded(), files);
            server.start(0, 0);
        }
        Application.sharedPreferences().edit()
                .putString("SERVICE_HOST", "127.0.0.1")
                .putInt("SERVICE_PORT", server.servicePort())
                .putInt("WEBFILE_PORT", server.webPort())
                .commit();
        // as on a device, the system holds a sticky connectivity broadcast
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Runs the main looper until the condition holds (background replies arrive), at most 10 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The activity the given one started last, resolved through the manifest and created. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from, intent != null);
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertTrue("no activity for " + intent, info != null);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
