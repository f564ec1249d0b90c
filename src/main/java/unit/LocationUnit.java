package unit;

import android.util.Log;

/**
 * 定位
 */
public class LocationUnit {

	private static final String TAG = "LocationUnit";

	/**
	 * 输出定位信息到日志；isPrint 为 false 时不输出
	 */
	public static void print(String msg, boolean isPrint) {
		if (isPrint) {
			Log.d(TAG, msg);
		}
	}
}
