/*
 * Settings menu whose handlers, bound by method name from the layout, open the name, phone,
 * password and update screens or sign the user out.
 */
package tc.user.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import tc.User;
import tc.app.Application;
import tc.common.ui.CheckUpdateActivity;
import tc.common.ui.R;

public final class UserSettingsActivity extends AppCompatActivity implements View.OnClickListener {

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_settings);
		final Toolbar toolbar = findViewById(R.id.toolbar);
		// The toolbar navigation icon acts as back through onClick.
		toolbar.setNavigationOnClickListener(this);
	}

	@Override
	public final void onClick(@NonNull final View view) {
		onBackPressed();
	}

	@Keep
	public final void willChangeName(@NonNull final View view) {
		startActivity(new Intent(this, ChangeUserNameActivity.class));
	}

	@Keep
	public final void willChangePhone(@NonNull final View view) {
		startActivity(new Intent(this, ChangePhoneNumberActivity.class));
	}

	@Keep
	public final void willChangePassword(@NonNull final View view) {
		startActivity(new Intent(this, ChangePasswordActivity.class));
	}

	@Keep
	public final void willCheckUpdate(@NonNull final View view) {
		startActivity(new Intent(this, CheckUpdateActivity.class));
	}

	@SuppressLint("CommitPrefEdits")
	@Keep
	public final void willSignOut(@NonNull final View view) {
		// Sign-out removes only the stored password. commit writes it synchronously, so autoSignIn
		// from then on finds no password and returns Single.never().
		final SharedPreferences sp = Application.sharedPreferences();
		sp.edit()
				.remove("LastSignInPassword")
				.commit();
		// The current user becomes GUEST, so the interceptor sends GUEST's token on later
		// requests.
		User.updateCurrentUser(User.GUEST);
		finish();
	}

	@Keep
	public static final void start(@NonNull final View v) {
		final Context context = v.getContext();
		context.startActivity(new Intent(context, UserSettingsActivity.class));
	}

}
