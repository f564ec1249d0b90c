package tc.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.File;
import java.util.Collection;
import java.util.Collections;

import tc.User;

/**
 * The application object. It holds the app-wide settings: the server address is built from
 * SharedPreferences over the manifest's meta-data (SERVICE_HOST, SERVICE_PORT, WEBFILE_PORT).
 */
public class Application extends android.app.Application {

    /** The running application. */
    public static Application mDemoApp;
    private static org.apache.http.client.HttpClient httpClient;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mDemoApp = this;
    }

    @NonNull
    public static SharedPreferences sharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(mDemoApp);
    }

    @NonNull
    public static Resources appResources() {
        return mDemoApp.getResources();
    }

    private static Bundle metaData() {
        try {
            ApplicationInfo info = mDemoApp.getPackageManager()
                    .getApplicationInfo(mDemoApp.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? Bundle.EMPTY : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }

    public static String getMetaString(@NonNull String key, String defaultValue) {
        Object value = metaData().get(key);
        return value == null ? defaultValue : value.toString();
    }

    public static int getMetaInt(@NonNull String key, int defaultValue) {
        Object value = metaData().get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    private static String serviceHost() {
        return sharedPreferences().getString("SERVICE_HOST", getMetaString("SERVICE_HOST", "127.0.0.1"));
    }

    /** "http://host:port/", the service address in force. */
    @NonNull
    public static String getBaseURL() {
        int port = sharedPreferences().getInt("SERVICE_PORT", getMetaInt("SERVICE_PORT", 8003));
        return "http://" + serviceHost() + ":" + port + "/";
    }

    /** True for a URL with a scheme, such as http://... or file:///... */
    public static boolean isAbsoluteURL(String url) {
        return url != null && url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*");
    }

    /** A path on the web-file server ("/UpFiles/a.jpg") as a whole URL; whole URLs and this device's files pass as they are. */
    public static String toAbsoluteWebfileURL(String path) {
        if (TextUtils.isEmpty(path) || isAbsoluteURL(path) || new File(path).isFile()) return path;
        int port = sharedPreferences().getInt("WEBFILE_PORT", getMetaInt("WEBFILE_PORT", 8002));
        return "http://" + serviceHost() + ":" + port + (path.startsWith("/") ? "" : "/") + path;
    }

    /** The versionName of this build. */
    public static String currentVersion() {
        try {
            return mDemoApp.getPackageManager().getPackageInfo(mDemoApp.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Push tags of the signed-in user: its decimal user id; none for the guest. */
    @NonNull
    public static Collection<String> getPushTags() {
        User user = User.currentUser();
        return User.GUEST.equals(user) ? Collections.<String>emptySet()
                : Collections.singleton(Integer.toString(user.userID));
    }

    public static String getStringRes(int id) {
        return mDemoApp.getString(id);
    }

    /** One HTTP client for the app's image downloads. */
    public static synchronized org.apache.http.client.HttpClient getHttpClient() {
        if (httpClient == null) httpClient = org.apache.http.impl.client.HttpClientBuilder.create().build();
        return httpClient;
    }

    /** The memory class of this device in megabytes. */
    public static int getMemoryClass() {
        return ((ActivityManager) mDemoApp.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    /** A cache folder by name, on external storage when there is one. */
    @NonNull
    public static File getDiskCacheDir(@NonNull String uniqueName) {
        File cache = mDemoApp.getExternalCacheDir();
        if (cache == null) cache = mDemoApp.getCacheDir();
        return new File(cache, uniqueName);
    }
}
