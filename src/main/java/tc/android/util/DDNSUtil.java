/*
 * Rewrites request URLs onto the configured server and opens POST connections with JSON headers.
 * When a connect times out or is refused, it resolves the dynamic host name again. If that yields
 * a different public address, it switches to it, stores it and retries once. The current address
 * lives in the static latestIP as "://host:port/". It starts from Application.getBaseURL() and is
 * refreshed from a file by init on a worker thread. Other calls read latestIP, while the
 * synchronized reconnect and load write it.
 */
package tc.android.util;

import Static.User;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.support.v4.util.ArrayMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Map;

import tc.app.Application;

public final class DDNSUtil {

    @NonNull
    private static final String flag = "://";
    @NonNull
    private static final String HOST = "sa.server.example";
    @NonNull
    private static final String ADDR = "://203.0.113.88:8003/";
    @NonNull
    private static final String TAG = DDNSUtil.class.getSimpleName() + "";
    @NonNull
    private static final String FILE = "ip.ini";
    @NonNull
    private static File file = new File(Environment.getDataDirectory(), FILE);
    /**
     * Kept in the same "://host:port/" shape as ADDR, so a plain substring replace can swap one
     * for the other.
     */
    @NonNull
    private static String latestIP = ADDR;
    private static boolean ipUpdate = false;

    static {
        // Dropping the scheme word turns the base URL into that shape. ipUpdate stays false while
        // it equals ADDR, so URLs are then left untouched.
        latestIP = Application.getBaseURL().replaceFirst("http", "");
        ipUpdate = !ADDR.equalsIgnoreCase(latestIP);
    }

    /**
     * 获取可用Url的连接.
     */
    public static final HttpURLConnection openConnection(@NonNull String url)
            throws IOException {
        /**
         * 请求服务端时添加请求Header
         */
        Map<String, String> headers = new ArrayMap<>(5);
        headers.put("Content-Type", "application/json; charset=UTF-8");
        // Header values pass through String.valueOf, so a null token is sent as the text "null".
        headers.put("Token", User.Token);
        headers.put("Accept", "application/json; charset=UTF-8");
        headers.put("Origin", "http://203.0.113.88:8003");
        // Referer is the URL as given, before any rewrite.
        headers.put("Referer", url);

        return openConnection(url, headers);
    }

    public static final String fix(@NonNull String url) {
        url = toConfiguredServer(url);
        // The replace runs only once latestIP differs from ADDR, so URLs already moved by
        // toConfiguredServer usually carry no ADDR to replace.
        return ipUpdate ? url.replace(ADDR, latestIP) : url;
    }

    /**
     * The server's fixed addresses the screens name (services on :8003, files on :8002), and the outside pages
     * the screens open (map place search, traceability), which the configured server answers on its file port.
     */
    private static final java.util.regex.Pattern FIXED = java.util.regex.Pattern.compile(
            "^https?://(?:[^/:]+:(8003|8002)|api\\.map\\.baidu\\.com|traceability\\.example)(/.*)?$");

    /** A URL on the server's fixed address as the same URL on the configured server. */
    private static String toConfiguredServer(@NonNull String url) {
        java.util.regex.Matcher m = FIXED.matcher(url);
        if (!m.matches()) return url;
        // A match with no path becomes "/". Example: ":8003/api/list" on any host becomes the base
        // URL plus "api/list". The file port and the outside hosts go to the web-file URL instead,
        // since their group 1 is 8002 or null.
        String path = m.group(2) == null ? "/" : m.group(2);
        return "8003".equals(m.group(1)) ? Application.getBaseURL() + path.substring(1)
                : Application.toAbsoluteWebfileURL(path);
    }

    @NonNull
    public static final HttpURLConnection openConnection(@NonNull String url,
                                                         @NonNull final Map<String, String> headers)
            throws IOException {
        // Only the first connect is retried, and only for timeout or refusal. Other IOExceptions,
        // and any failure of the retry, reach the caller.
        String mURL = fix(url);
        URL address = new URL(mURL);
        HttpURLConnection connection = openConnection(address, headers);
        try {
            connection.connect();
        } catch (SocketTimeoutException exception) {
            // The retry is built from the original URL, not mURL, so the new address is applied
            // from scratch.
            address = reconnect(url, headers, exception);
            connection = openConnection(address, headers);
            connection.connect();
        } catch (ConnectException exception) {
            address = reconnect(url, headers, exception);
            connection = openConnection(address, headers);
            connection.connect();
        }
        return connection;
    }

    @NonNull
    private static final synchronized URL reconnect(@NonNull String url,
                                                    @NonNull Map<String, String> headers, @NonNull IOException exception)
            throws IOException {
        if (!"com.dalvenix.fruitfarm".equalsIgnoreCase("com.dalvenix.fruitfarm")) {
            throw exception;
        }
        // Resolution failures from getIP replace the original exception. A result equal to the
        // current address rethrows the original, since retrying the same host would fail the same
        // way.
        String ip = getIP(HOST);
        if (ip.equalsIgnoreCase(latestIP)) {
            // 新IP与旧IP一样
            throw exception;
        } else {
            latestIP = ip;
            ipUpdate = !ADDR.equalsIgnoreCase(latestIP);
        }
        try {
            // A failed save is only logged. The new address still applies for this process.
            save(file);
        } catch (Exception e) {
            Log.w(TAG, "没能保存服务器IP到" + file, e);
        }
        // 适用当前IP及端口
        return new URL(toConfiguredServer(url).replace(ADDR, latestIP));
    }

    @NonNull
    private static final HttpURLConnection openConnection(@NonNull URL url,
                                                          @NonNull Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        // Both connect and read give up after 10 s. Each connection is a POST with output enabled,
        // no cache, and redirects followed.
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(10000);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);
        connection.setRequestMethod("POST");
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
        }
        return connection;
    }

    public static final void init(@NonNull final Activity context) {
        final File path = context.getExternalFilesDir(null);
        if (null == path) {
            Log.w(TAG, "请确保手机内部存储可用");
        } else if (Looper.getMainLooper().equals(Looper.myLooper())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadLatestIPFromFile(path);
                }
            }).start();
        } else {
            loadLatestIPFromFile(path);
        }
    }

    @WorkerThread
    final static void loadLatestIPFromFile(@NonNull File path) {
        if (path.isDirectory() || path.mkdirs()) {
            // The file field now points to the app's external files directory, so later saves from
            // reconnect write there too.
            file = new File(path, FILE);
            if (file.isFile()) {
                try {
                    load(file);
                } catch (IOException e) {
                    Log.e(TAG, "没能读取文件" + file, e);
                    // Read errors and resolution failures both overwrite the file with the current
                    // address.
                    save(file);
                }
            } else {
                save(file);
            }
        } else {
            Log.w(TAG, "请确保手机内部存储可写");
        }
    }

    @WorkerThread
    static private final synchronized void load(@NonNull File file)
            throws IOException {
        BufferedReader fis = new BufferedReader(new FileReader(file));
        try {
            // A missing first line reads as the text "null", which then fails to resolve.
            String ip = "" + fis.readLine();
            latestIP = getIP(ip);
            // latestIP and ipUpdate change before the file is rewritten, so save writes the
            // resolved host.
            ipUpdate = !ADDR.equalsIgnoreCase(latestIP);
            // 解析结果与文件内容不同时重写文件
            if (!latestIP.equalsIgnoreCase(ip)) {
                save(file);
            }
        } catch (NoRouteToHostException e) {
            return;
        } catch (UnknownHostException e) {
            return;
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                Log.w(TAG, "没能关闭文件" + file, e);
            }
        }
    }

    @WorkerThread
    static private final void save(@NonNull File file) {
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "没能打开文件" + file, e);
            return;
        }
        try {
            try {
                // Only the host is stored: "://host:6321/" becomes "host". The port is derived
                // again from port() on load. Bytes use the platform default charset.
                String ip = latestIP.startsWith(flag) ? latestIP.replace(flag, "").split(":")[0] : latestIP;
                fos.getChannel().
                        write(ByteBuffer.wrap(ip.getBytes()));
            } catch (IOException e) {
                Log.e(TAG, "没能写入文件" + file, e);
            }
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                Log.w(TAG, "没能关闭文件" + file, e);
            }
        }
    }

    @NonNull
    @WorkerThread
    static private final String getIP(@NonNull String hostOrAddress)
            throws SocketException, UnknownHostException {
        InetAddress[] addresses;
        try {
            addresses = InetAddress
                    .getAllByName(hostOrAddress);
        } catch (UnknownHostException e) {
            Log.e(TAG, "解析不到" + hostOrAddress + "的IP", e);
            throw e;
        }
        for (InetAddress address : addresses) {
            try {
                if (isUsable(address)) {
                    // The first usable address wins, formatted as "://" plus address, ":" plus
                    // port, and "/".
                    return flag + address.getHostAddress() + ":"
                            + port() + "/";
                }
            } catch (IOException e) {
                Log.e(TAG, address + "不可达", e);
            }
        }
        throw new NoRouteToHostException(hostOrAddress + "不可用");
    }

    private static int port() {
        // The manifest meta-data value, or 6321 without it, is overridden by a SERVICE_PORT entry
        // in shared preferences when one exists.
        int port = Application
                .getMetaInt("SERVICE_PORT", 6321);
        port = Application
                .sharedPreferences().getInt("SERVICE_PORT", port);
        return port;
    }

    @WorkerThread
    static private final boolean isUsable(InetAddress address)
            throws IOException {
        // Accepts only non-null addresses that are not loopback, wildcard, link-local, site-local
        // or multicast.
        return null != address && !address.isLoopbackAddress()
                && !address.isAnyLocalAddress()
                && !address.isLinkLocalAddress()
                && !address.isSiteLocalAddress()
                && !address.isMulticastAddress();
    }

    private DDNSUtil() {
    }
}
