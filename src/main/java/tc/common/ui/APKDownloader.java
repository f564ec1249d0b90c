/*
 * Downloads the APK named by an UpdateInfo on a background thread into the external cache
 * directory and reports progress in one notification. It then either opens the installer at once
 * or turns that notification into a tap-to-install entry. doInBackground hands progress to
 * publishProgress, and onProgressUpdate shows it at most once a second, stopping once the finally
 * block sets stopProgressUpdate. Each failure step writes its own message into the same
 * notification, logs the exception and ends the task.
 */
package tc.common.ui;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import tc.app.Application;
import tc.base.UpdateInfo;

public final class APKDownloader extends AsyncTask<UpdateInfo, Integer, Void> {

	/**
	 * Fallback total size when the server sends no length. It also serves as the notification id
	 * and the PendingIntent request code.
	 */
	private static final int DEFAULT_SIZE = 12000000;

	@NonNull
	private static final String APK = "application/vnd.android.package-archive", TAG = APKDownloader.class.getSimpleName();

	/**
	 * Set once the copy loop ends, so progress updates still queued on the main thread cannot
	 * overwrite the final or error notification.
	 */
	private volatile boolean stopProgressUpdate = false;

	/**
	 * Earliest time in milliseconds at which the next progress notification may be posted. It
	 * starts at 0, so the first update always shows.
	 */
	private volatile long updateTiming;

	@NonNull
	private final NotificationManager manager;

	@NonNull
	private final NotificationCompat.Builder builder;

	@NonNull
	private final Context mContext;

	/**
	 * The builder is shared and mutated by every notify call, so each notification keeps earlier
	 * settings unless they are overwritten.
	 */
	public APKDownloader(@NonNull Context context) {
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mContext = context;
		builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.mipmap.ic_launcher).setOngoing(true);
	}

	public String getString(int resId) {
		return mContext.getString(resId);
	}

	@Override
	protected Void doInBackground(UpdateInfo... info) {
		// Only the first UpdateInfo is used.
		download(info[0]);
		return null;
	}

	private void download(@NonNull UpdateInfo info) {
		// An indeterminate bar is shown while the connection is being prepared.
		notify(builder.setContentTitle("新版本：".concat(info.version))
				.setTicker("开始下载").setContentInfo("正在准备下载").setProgress(1, 1, true));
		stopProgressUpdate = false;

		final String url = Application.toAbsoluteWebfileURL(info.path);

		Uri fill = Uri.parse(url);

		// The local file is named after the last path segment of the URL.
		File file = new File(mContext.getExternalCacheDir(), fill.getLastPathSegment());
		try {
			// ensure only rejects an existing entry that is not a writable file. A missing file
			// passes and is created by FileOutputStream below.
			ensure(file);
		} catch (IOException e) {
			notify("请手动删除残留文件", e);
			return;
		}

		URL link;
		try {
			link = new URL(url);
		} catch (MalformedURLException e) {
			notify("网址不正确", e);
			return;
		}

		URLConnection con;
		try {
			con = link.openConnection();
		} catch (IOException e) {
			notify("请确保手机已联网", e);
			return;
		}

		con.setDoInput(true);
		BufferedInputStream bis;

		try {
			con.connect();
		} catch (IOException e) {
			notify("服务器暂时不可用", e);
			return;
		}
		int size = con.getContentLength();
		// getContentLength returns -1 when the length is unknown, and the 12000000 estimate then
		// drives the progress bar.
		if (size <= 0) size = DEFAULT_SIZE;
		try {
			bis = new BufferedInputStream(con.getInputStream());
		} catch (IOException e) {
			notify("找不到网络文件", e);
			return;
		}
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			try {
				bis.close();
			} catch (IOException ignore) {
				Log.e(TAG, "failed to close web channel", ignore);
			}
			notify("请确保SD卡可写", e);
			return;
		}

		try {
			publishProgress(size, 0);

			// The buffer is sized at 1/32 of the total, for example 3200000 / 32 = 100000 bytes,
			// which gives about 32 reads.
			byte[] buffer = new byte[size / 32];

			int downloaded = 0, length;

			while ((length = bis.read(buffer)) > 0) {
				fos.write(buffer, 0, length);
				publishProgress(size, downloaded += length);
			}

			// Completeness is checked only when the server reported a length. With the fallback
			// size, any byte count is accepted.
			if (con.getContentLength() > 0 && downloaded < size) {
				Log.e(TAG, "failed to unfinished download");
				notify("网络断开，请稍后重试", new IOException("unfinished download: " + downloaded + " / " + size));
				return;
			}
		} catch (Error | Exception e) {
			notify("网络断开，请稍后重试", e);
			return;
		} finally {
			this.stopProgressUpdate = true;

			try {
				bis.close();
			} catch (IOException e) {
				Log.e(TAG, "failed to close connect", e);
			}

			try {
				fos.flush();
			} catch (IOException e) {
				Log.e(TAG, "failed to flush file", e);
			}

			try {
				fos.close();
			} catch (IOException e) {
				Log.e(TAG, "failed to close file", e);
			}
		}

		// From Android N, a file: URI handed to another app is rejected, so the file is shared
		// through FileProvider with the authority package name plus ".fileProvider".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			fill = FileProvider.getUriForFile(this.mContext, mContext.getPackageName() + ".fileProvider", file);
		} else {
			fill = Uri.fromFile(file);
		}

		// The read-permission flag lets the installer open the content URI. NEW_TASK is needed
		// when the context is not an activity.
		Intent install = new Intent(Intent.ACTION_VIEW)
				.setDataAndType(fill, APK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_GRANT_READ_URI_PERMISSION);

		// A forced update opens the installer directly and removes the notification. Otherwise the
		// notification becomes dismissable and opens the installer when tapped.
		if (info.forceUpdate == UpdateInfo.FORCE_UPDATE) {//强制更新
			mContext.startActivity(install);
			manager.cancel(TAG, DEFAULT_SIZE);
		} else	notify(builder.setContentInfo("下载完毕, 点击安装")
				.setTicker("下载完毕, 点击安装").setProgress(0, 0, false)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(mContext, DEFAULT_SIZE, install, 0))
				.setOngoing(false));
	}

	/**
	 * Clears the progress bar, makes the notification dismissable, shows the title as both ticker
	 * and info, and logs the cause.
	 */
	private void notify(@NonNull String title, @NonNull Throwable e) {
		notify(builder.setTicker(title).setContentInfo(title).setProgress(0, 0, false)
				.setAutoCancel(true).setOngoing(false));
		Log.e(TAG, title, e);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		// progress[0] is the total and progress[1] the bytes so far. After an update at t=5000,
		// calls at 5400 are skipped until t reaches 6000.
		if (this.stopProgressUpdate) return;
		long timing = System.currentTimeMillis();
		if (timing >= this.updateTiming) {
			this.updateTiming = timing + 1000;

			this.notify(this.builder.setTicker(null)
					.setContentInfo("正在下载 : " + progress[1] + " / " + progress[0])
					.setProgress(progress[0], progress[1], false));
		}
	}

	/**
	 * Every post uses the same tag and id, so each one replaces the previous notification.
	 */
	private void notify(@NonNull NotificationCompat.Builder builder) {
		manager.notify(TAG, DEFAULT_SIZE, builder.build());
	}

	private void ensure(@NonNull File file) throws IOException {
		if (file.exists()) {
			if (file.isFile()) {
				if (file.canWrite() || file.setWritable(true)) {
					return;//ok
				}
				throw new IOException(file.getCanonicalPath().concat("setWritable"));
			}
			throw new IOException(file.getCanonicalPath().concat("not a file"));
		}
	}

}
