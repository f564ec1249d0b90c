/*
 * Downloads an update APK in the background and hands an install Intent to the UI through
 * EventBus. The constructor posts an UpdateAct.UpdateEvent before any work starts. doInBackground
 * then runs download on a worker thread, which either reuses the cached APK when its length
 * matches the server's or streams the response into the external cache, publishing progress as it
 * goes. onProgressUpdate runs on the main thread and throttles those values to one event per
 * second until the copy ends. Each failure path shows an error notification through the shared
 * builder and posts a cancel event instead of an install intent.
 */
package unit;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.UpdateAct;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

import tc.app.Application;

/**
 * 实现异步在后台下载APK
 */
public class APKDownloader extends AsyncTask<UpdateInfo, Integer, Void> {


    @NonNull
    private static final String TAG = APKDownloader.class.getSimpleName();
    /**
     * Used with TAG and DEFAULT_SIZE as the notification id, so notify and cancel act on the same
     * single notification slot.
     */
    @NonNull
    private final NotificationManager manager;

    @NonNull
    private final Context mContext;

    public APKDownloader(@NonNull Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mContext = context;
        // One builder is shared by every notification this task shows; notify mutates it in place,
        // so it starts ongoing and becomes auto-cancel only once an error is reported.
        builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true);

        EventBus.getDefault().post(new UpdateAct.UpdateEvent(true, false, null));
    }

    public String getString(int id) {

        return mContext.getString(id);
    }

    @NonNull
    private final NotificationCompat.Builder builder;

    @NonNull
    static private final String APK = "application/vnd.android.package-archive";
    /**
     * Fallback length of 12,000,000 bytes, used when the server reports no content length; it also
     * serves as the notification id.
     */
    static private final int DEFAULT_SIZE = 12 * 1000 * 1000;

    @Override
    protected Void doInBackground(UpdateInfo... update) {

        // Only the first UpdateInfo is used; any further arguments are ignored.
        download(update[0]);
        return null;
    }

    private void download(@NonNull UpdateInfo update) {

        // Resets the per-run flags so progress events flow again if the same instance downloads a
        // second time.
        isSetDefaults = false;
        stopProgressUpdate = false;
        String url = Application.toAbsoluteWebfileURL(update.path);
        Uri.parse(url);
        // The APK always goes to the same fixed name in the external cache, so a previous download
        // can be reused or overwritten.
        File file = new File(mContext.getExternalCacheDir(), "TC.Agriculture.apk");

        try {
            // A leftover directory at that path, or a file that cannot be made writable, stops the
            // download before any network work.
            ensure(file);
        } catch (IOException e) {

            notify("请手动删除残留文件", e);
            sendMsgEvent(true);
            return;
        }

        URL networkResource;
        try {
            networkResource = new URL(url);
        } catch (MalformedURLException e) {

            notify("网址不正确", e);
            sendMsgEvent(true);
            return;
        }

        URLConnection connect;
        try {
            connect = networkResource.openConnection();
        } catch (IOException e) {

            notify("请确保手机已联网", e);
            sendMsgEvent(true);
            return;
        }
        connect.setDoInput(true);
        try {
            connect.connect();
        } catch (IOException e) {

            notify("服务器暂时不可用", e);
            sendMsgEvent(true);
            return;
        }

        // getContentLength returns -1 when the server sends no length, so the fallback size
        // replaces it and keeps the buffer and progress maximum positive.
        int size = connect.getContentLength();
        if (size <= 0)
            size = DEFAULT_SIZE;
        // 如果文件没有发生变化，则直接安装更新。
        if (file.exists() && size == file.length()) {
            // A cached file whose byte count equals the reported length counts as already
            // downloaded; with no reported length it is compared against the 12,000,000-byte
            // fallback instead.
            if (connect instanceof HttpURLConnection)
                ((HttpURLConnection) connect).disconnect();

            // The Intent is not started here; it is posted in an UpdateEvent so a subscriber can
            // launch the installer.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", file);
                intent.setDataAndType(contentUri, APK);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(file), APK);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // Clears any error notification left by an earlier attempt.
            manager.cancel(TAG, DEFAULT_SIZE);

            EventBus.getDefault().post(new UpdateAct.UpdateEvent(false, true, intent));
        } else {

            BufferedInputStream input;
            try {
                input = new BufferedInputStream(connect.getInputStream());
            } catch (IOException e) {

                notify("找不到网络文件", e);
                sendMsgEvent(true);
                return;
            }

            FileOutputStream output;
            try {
                output = new FileOutputStream(file);
            } catch (FileNotFoundException e) {

                // The input stream is already open, so it is closed here before returning.
                try {
                    input.close();
                } catch (IOException e1) {
                    Log.e(TAG, "failed to close web channel", e1);
                }
                notify("请确保SD卡可写", e);
                sendMsgEvent(true);
                return;
            }
            try {
                // Publishing 0 first lets the UI show the maximum before any bytes arrive.
                publishProgress(size, 0);

                int length = 0, step = 0;
                // The buffer is one thirty-second of the expected size, for example 375,000 bytes
                // when the 12,000,000-byte fallback is used.
                byte[] buffer = new byte[size / 32];
                while ((length = input.read(buffer)) > 0) {

                    output.write(buffer, 0, length);
                    step += length;
                    publishProgress(size, step);
                }
                // A short body is an error only when the server reported a real length; with the
                // fallback size the stream end is trusted.
                if (step < size && connect.getContentLength() > 0)
                    throw new IOException("failed to unfinished download");
            } catch (Exception | Error e) {

                notify("网络断开，请稍后重试", e);
                sendMsgEvent(true);
                return;
            } finally {
                // Set on every exit path so that progress updates still queued on the main thread
                // are dropped after the copy ends or fails.
                stopProgressUpdate = true;

                try {
                    input.close();
                } catch (IOException e) {
                    Log.e(TAG, "failed to close connect", e);
                }
                try {
                    output.flush();
                } catch (IOException e) {
                    Log.e(TAG, "failed to flush file", e);
                }
                try {
                    output.close();
                } catch (IOException e) {
                    Log.e(TAG, "failed to close file", e);
                }
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", file);
                intent.setDataAndType(contentUri, APK);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(file), APK);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            manager.cancel(TAG, DEFAULT_SIZE);

            EventBus.getDefault().post(new UpdateAct.UpdateEvent(false, true, intent));

        }
    }

    /**
     * Turns the shared builder into a dismissable, non-ongoing alert with no progress bar and logs
     * the cause.
     */
    private void notify(@NonNull String title, @NonNull Throwable e) {
        NotificationCompat.Builder notify = builder.setDefaults(NotificationCompat.DEFAULT_ALL)
                .setTicker(title)
                .setContentText(title)
                .setProgress(0, 0, false)
                .setAutoCancel(true)
                .setOngoing(false);
        notify(notify);
        Log.e(TAG, title, e);
    }

    /**
     * Earliest time in milliseconds for the next progress event; it starts at 0, so the first
     * update always passes.
     */
    private volatile long updateTiming;
    private volatile boolean stopProgressUpdate = false;
    private boolean isSetDefaults = true;

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        if (stopProgressUpdate) {
        } else {

            long now = System.currentTimeMillis();
            // 每秒最多发送一次进度
            if (now >= updateTiming) {
                // For example, an event sent at 5000 ms blocks later updates until 6000 ms;
                // updates in between are dropped rather than queued.
                updateTiming = 1000 + now;

                boolean isVisibility = false;
                int maxProgress = progress[0];
                int newProgress = progress[1];

                sendMsgEventByProgressValue(isVisibility, maxProgress, newProgress);
            }
        }
    }

    private void notify(@NonNull NotificationCompat.Builder notification) {
        manager.notify(TAG, DEFAULT_SIZE, notification.build());
    }

    /**
     * A missing file is accepted because FileOutputStream creates it; an existing file must be a
     * regular, writable file.
     */
    private void ensure(@NonNull File file) throws IOException {

        if (file.exists()) {
            if (file.isFile()) {
                if (!file.canWrite()) {
                    if (!file.setWritable(true))
                        throw new IOException(file.getCanonicalPath() + "setWritable");
                }
            } else {
                throw new IOException(file.getCanonicalPath() + "not a file");
            }
        }
    }

    /**
     * Posts the single-argument UpdateEvent that every failure path in download uses in place of
     * an install intent.
     */
    private void sendMsgEvent(boolean isCancel) {

        EventBus.getDefault().post(new UpdateAct.UpdateEvent(isCancel));
    }

    /**
     * Forwards the maximum and the bytes received so far to the EventBus subscriber.
     */
    private void sendMsgEventByProgressValue(boolean isVisibility, int maxProgress, int newProgress) {

        EventBus.getDefault().post(new UpdateAct.UpdateEvent(isVisibility, maxProgress, newProgress));
    }


    /**
     * Formats a byte count with two decimals in B, KB, MB or GB using 1024-based steps; for
     * example 1536 becomes "1.50KB" and 0 stays "0B".
     */
    public static String FormetFileSize(long fileS) {

        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "0B";
        if (fileS == 0) {

        } else if (fileS < 1024) {

            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {

            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {

            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {

            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }
}
