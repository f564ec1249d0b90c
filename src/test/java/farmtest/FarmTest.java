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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.concurrent.Callable;

import farmserver.FarmServer;
import farmserver.Store;
import com.dalvenix.fruitfarm.MainMenuAct;
import net.SocketCon;
import tc.User;
import unit.Base64;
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
            // a copy of the server's files, so that uploads stay out of the source tree
            File files = Files.createTempDirectory("farm-files").toFile();
            Path from = Paths.get("stubs/server/files");
            for (Path path : (Iterable<Path>) Files.walk(from)::iterator)
                if (Files.isRegularFile(path)) {
                    Path to = files.toPath().resolve(from.relativize(path).toString());
                    Files.createDirectories(to.getParent());
                    Files.copy(path, to);
                }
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

    /**
     * Signs in the way the app does: InDoor through SocketCon as LoginAct does (Static.User, the legacy
     * screens' lists cleared), and through tc.user.Service as the tc.* screens do (tc.User, whose token their
     * requests carry).
     */
    public static void signIn(String name, String password) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("UserName", Base64.encode(name.getBytes()));
        map.put("Password", Base64.encode(password.getBytes()));
        map.put("LoginType", 1);
        org.json.JSONObject reply = new org.json.JSONObject(
                SocketCon.getData(Application.getBaseURL() + "UserAccountService.svc/InDoor", map));
        Static.User.UserID = reply.getInt("UserID");
        Static.User.Token = reply.getString("Token");
        Static.User.UserName = name;
        Static.User.Pwd = password;
        Static.User.UserType = reply.optInt("UserType", 1);
        Static.User.UserNickName = reply.optString("NickName");
        Static.User.UserEmail = reply.optString("Email");
        Static.User.UserPhone = reply.optString("Mobile");
        MainMenuAct.initData();
        final User[] user = {null};
        tc.user.Service.signIn(name, password).subscribe(u -> user[0] = u, e -> { });
        waitUntil(() -> user[0] != null);
        User.updateCurrentUser(user[0]);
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
