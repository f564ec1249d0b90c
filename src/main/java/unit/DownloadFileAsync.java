/*
 * Downloads one file from a URL on a background thread into a fixed .apk path and reports percent
 * progress to an optional DownloadProgress. On the main thread it then either closes the calling
 * Activity on failure, or opens the package installer on the file and closes it. doInBackground
 * returns null for success and the exception text for failure, and onPostExecute branches on that.
 * The context must be an Activity because both outcomes cast it.
 */
package unit;

import Static.StaticField;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;

public class DownloadFileAsync extends AsyncTask<String, Integer, String>
{
	Context dContext;
	/**
	 * Optional; when it is null, progress updates are dropped.
	 */
	DownloadProgress dProgressDialog;
	Toast tc;
	int maxSize = 100;
	/**
	 * Overwritten with the response Content-Length before reading; that value is -1 when the
	 * server sends none.
	 */
	int fileSize = 1024;

	// 初始化上下文和最大值
	public DownloadFileAsync(Context context, int maxSize)
	{
		this.dContext = context;
		tc = new Toast(dContext);
		this.maxSize = maxSize;
	}
	
	// 初始化上下文和dialog
	public DownloadFileAsync(Context context, DownloadProgress bar)
	{
		this.dContext = context;
		this.dProgressDialog = bar;
		tc = new Toast(dContext);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... urls)
	{
		HttpURLConnection conn = null;
		InputStream dis = null;
		DataInputStream inStream = null;
		DataOutputStream outStream = null;
		OutputStream os = null;
		Socket socket = null;
		boolean isSocketConn = false, isOutStreamConn = false, isInStreamConn = false;
		try
		{
			URL url = new URL(urls[0]);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			fileSize = conn.getContentLength();
			Log.e("BigPhotoAct", "fileSize:" + fileSize);
			dis = conn.getInputStream();
			// Always writes to the same name under StaticField.FileDir, replacing any earlier
			// download; onPostExecute reads the same path back.
			os = new FileOutputStream(StaticField.FileDir + "TCAgriculture.apk");
			byte[] buf = new byte[1024];
			long size = 0;
			while (true)
			{
				int num = dis.read(buf);
				if (num == -1)
				{
					break;
				}
				else
				{
					size += num;
					// Progress is published only when the length is known; size is a long, so 100
					// * size does not overflow, and 512 of 2048 bytes gives 25.
					if (fileSize > 0)
					{
						int progress = (int) (100 * size / fileSize);
						publishProgress(progress);
					}
					os.write(buf, 0, num);
				}
			}
			os.flush();
			os.close();
		}
		catch (Exception e)
		{
			Log.e("BigPhotoAct", "download failed", e);
			// A non-null return tells onPostExecute the download failed.
			return e.toString();
		}
		finally
		{
			try
			{
				if (os != null)
					os.close();
				if (dis != null)
					dis.close();
				if (isOutStreamConn)
					outStream.close();
				if (isInStreamConn)
					inStream.close();
				if (isSocketConn)
					socket.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// Disconnect runs after the streams close, whether or not the copy succeeded.
			if (conn != null)
				conn.disconnect();
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... progress)
	{
		// 使用进度条显示处理进度
		if (dProgressDialog != null)
			dProgressDialog.setProgress(progress[0]);
	}
	
	@Override
	protected void onPostExecute(String result) {
		// On failure the activity is closed without installing.
		if (result != null) {
			((Activity)dContext).finish();
			return;
		}
		//安装程序
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		File disFile = new File(StaticField.FileDir + "TCAgriculture.apk");
		// From Android 7.0 a file URI cannot be handed to another app, so a FileProvider content
		// URI with authority packageName + ".fileProvider" is used, with read permission granted.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri contentUri = FileProvider.getUriForFile(dContext, dContext.getPackageName()+".fileProvider",disFile);
			intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
		}else{
			intent.setDataAndType(Uri.fromFile(disFile), "application/vnd.android.package-archive");
			// setFlags replaces all flags, so on older versions only NEW_TASK is set.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		dContext.startActivity(intent);       
		((Activity)dContext).finish();
	}

}
