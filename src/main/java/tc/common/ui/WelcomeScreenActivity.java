/*
 * Splash screen that starts an automatic sign-in and, 2 seconds after each resume, opens either
 * the main screen or the sign-in screen. accept switches the target to main when a non-guest user
 * arrives. A static instance lets finishActivity close it from SignInActivity.
 */
package tc.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import tc.User;
import tc.user.Service;

public final class WelcomeScreenActivity extends AppCompatActivity implements Runnable, Consumer<User> {

	@NonNull
	public static final String ACTION_MAIN = ".MAIN";

	@Nullable
	private static WelcomeScreenActivity instance;

	@NonNull
	private String action = ACTION_MAIN;

	@Nullable
	private transient Disposable request;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;
		setContentView(R.layout.activity_welcome_screen);

		// Sign-in is the default target until accept reports a user.
		action = getPackageName() + SignInActivity.ACTION_SIGN_IN;
		request = Service.autoSignIn(this);
	}

	@Override
	public void accept(User user) {
		if (user != null && ! User.GUEST.equals(user)) {
			action = getPackageName() + ACTION_MAIN;
			User.updateCurrentUser(user);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Removed in onPause, so leaving early cancels the jump, and each resume restarts the full
		// 2 seconds.
		findViewById(android.R.id.content).postDelayed(this, 2000L);
	}

	@Override
	public void run() {
		startActivity(new Intent(action).addCategory(Intent.CATEGORY_DEFAULT));

		// When going to sign-in, this screen stays underneath until finishActivity is called.
		if (action.endsWith(ACTION_MAIN)) finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		findViewById(android.R.id.content).removeCallbacks(this);
		if (request != null) {
			request.dispose();
			request = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Keep
	public static void finishActivity() {
		if (instance != null) instance.finish();
	}
}
