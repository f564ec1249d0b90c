/*
 * Sign-in form bound to the public observable fields. willSignIn checks both inputs, then calls
 * Service.signIn with input disabled for the request's lifetime, and the result arrives in accept.
 * On success it stores the current user and finishes itself and the welcome screen. It then
 * records the name in a private history set and last-user key, and writes the name and password
 * through StringUtils.toBase64String into the app-wide preferences. It also listens on EventBus
 * for User events and opens the main screen when one with a nonzero id arrives.
 */
package tc.common.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tc.User;
import tc.app.Application;
import tc.common.ui.databinding.ActivitySignInBinding;
import tc.rxjava2.BindingUtils;
import tc.user.Service;
import tc.util.StringUtils;

public final class SignInActivity extends AppCompatActivity implements BiConsumer<User, Throwable> {

	/**
	 * Suffix appended to the package name to form the intent action.
	 */
	@NonNull
	public static final String ACTION_SIGN_IN = ".SignIn";

	/**
	 * Keys in this activity's private preferences.
	 */
	@NonNull
	public static final String USER_LOGS = "userLogs", lastSignInUser = "lastSignInUser";

	private transient ActivitySignInBinding binding;

	@Nullable
	private transient Disposable request;

	/**
	 * Filled in onCreate from the USER_LOGS set of earlier signed-in names.
	 */
	@Keep
	public final ObservableList<CharSequence> userLogs = new ObservableArrayList<>();

	@Keep
	public final ObservableField<CharSequence> username = new ObservableField<>(), password = new ObservableField<>();

	@Keep
	public final ObservableBoolean canInput = new ObservableBoolean(true);

	@Keep
	public final void willSignIn(@NonNull View view) {
		CharSequence username = this.username.get();
		// isEmpty is true for null or empty text, so nothing is sent.
		if (TextUtils.isEmpty(username)) {
			Snackbar.make(view, R.string.hint_input_user_name, Snackbar.LENGTH_SHORT).show();
			return;
		}
		CharSequence password = this.password.get();
		if (TextUtils.isEmpty(password)) {
			Snackbar.make(view, R.string.hint_input_password, Snackbar.LENGTH_SHORT).show();
			return;
		}
		// Input is re-enabled in doFinally after success, error or disposal.
		this.request = Service.signIn(username, password)
				.doOnSubscribe(BindingUtils.set(this.canInput, false))
				.doFinally(BindingUtils.set(this.canInput, true))
				.subscribe(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView((this.binding = ActivitySignInBinding
				.inflate(getLayoutInflater())).getRoot());

		this.binding.setActivity(this);
		// Paired with the unregister call in onDestroy.
		EventBus.getDefault().register(this);

		SharedPreferences preferences = getPreferences(MODE_PRIVATE);

		Set<String> userLogs = preferences.getStringSet(USER_LOGS, null);
		if (userLogs != null) {
			// Removing first keeps entries from doubling if the list is already filled. The order
			// within the set is unspecified.
			this.userLogs.removeAll(userLogs);
			this.userLogs.addAll(userLogs);
		}
		this.username.set(preferences.getString(lastSignInUser, null));
		// When a name is prefilled, focus moves straight to the password.
		if (! TextUtils.isEmpty(this.username.get())) {
			this.binding.editPassword.requestFocus();
		}
	}

	@Override
	public void onBackPressed() {
		// Back press only cancels a pending request and never closes the screen.
		if (this.request != null && ! this.request.isDisposed()) {
			this.request.dispose();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.request != null) {
			this.request.dispose();
			this.request = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		this.binding = null;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(@NonNull User user) {
		// A userID of 0 is treated as no signed-in user.
		if (user.userID != 0) {
			startActivity(new Intent(getPackageName() + WelcomeScreenActivity.ACTION_MAIN).addCategory(Intent.CATEGORY_DEFAULT).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
	}

	@Override
	public void accept(User user, Throwable throwable) throws Exception {
		if (user == null || user.userID == 0) {
			// throwable can be null here, and a generic message is shown instead.
			Snackbar.make(this.binding.getRoot(), throwable == null ? "失败" : throwable.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
		} else {
			User.updateCurrentUser(user);

			finish();
			// This also closes the welcome screen that stayed underneath.
			WelcomeScreenActivity.finishActivity();

			SharedPreferences preferences = getPreferences(MODE_PRIVATE);

			Set<String> userLogs = preferences.getStringSet(USER_LOGS, null);
			if (userLogs == null) {
				// A new set is needed because the one returned by getStringSet must not be
				// modified.
				userLogs = new HashSet<>(1);
			} else {
				userLogs = new HashSet<>(userLogs);
			}
			// A null name becomes the text "null".
			String userName = String.valueOf(this.username.get());
			userLogs.add(userName);

			preferences.edit().putString(lastSignInUser, userName).putStringSet(USER_LOGS, userLogs).apply();

			userName = StringUtils.toBase64String(userName);

			String password = StringUtils.toBase64String(this.password.get());

			Application.sharedPreferences().edit().putString("LastSignInAccount", userName).putString("LastSignInPassword", password).apply();
		}
	}
}
