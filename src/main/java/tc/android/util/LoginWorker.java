/*
 * Thread that checks whether the user token has been refreshed and, if not, posts a manual login
 * to the activity's UI thread. The check runs on the worker thread; only the login call goes to
 * the UI thread.
 */
package tc.android.util;

import android.app.Activity;
import android.support.annotation.NonNull;

import tc.android.net.UserTokenRefresher;

final class LoginWorker extends Thread {
	@NonNull
	final Activity mContext;
	private final class ManualLogin implements Runnable {
		@Override
		public void run() {
			UserTokenRefresher.manualLogin();
		}
	}
	@NonNull
	private final Runnable manualLogin = new ManualLogin();
	LoginWorker(@NonNull final Activity context) {
		mContext = context;
	}
	@Override
	public void run() {
		if (!UserTokenRefresher.tokenRefreshed()) {
			mContext.runOnUiThread(manualLogin);
		}
		
	}
}
