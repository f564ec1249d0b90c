/*
 * Collects the old password, the new password and its confirmation, checks them with
 * MaterialEditText validators, and sends the change through Service.updateUserPassword. A new
 * password must be 6 to 16 characters: 5 fails the first check and 17 fails the second. On success
 * the new password is saved Base64-encoded under the key autoSignIn reads, so later automatic
 * sign-ins use it, and then the screen closes.
 */
package tc.user.layout;

import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;

import tc.app.Application;
import tc.common.ui.R;
import tc.common.ui.databinding.ActivityChangePasswordBinding;
import tc.user.Service;
import tc.util.StringUtils;

public final class ChangePasswordActivity extends BaseChangerActivity {

	@Keep
	public final static int PASSWORD_MAX_LENGTH = 16;

	@Keep
	public final static int PASSWORD_MIN_LENGTH = 6;

	@Keep
	public final ObservableField<CharSequence> oldPassword = new ObservableField<>();
	@Keep
	public final ObservableField<CharSequence> newPassword = new ObservableField<>();
	@Keep
	public final ObservableField<CharSequence> confirmPass = new ObservableField<>();

	private transient ActivityChangePasswordBinding binding;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		setSupportActionBar(binding.toolbar);
		binding.setActivity(this);

		binding.oldPassword.addValidator(new METValidator(getString(R.string.hint_input_old_password)) {

			@Override
			public boolean isValid(@NonNull final CharSequence text, final boolean isEmpty) {
				return !isEmpty;
			}
		});

		binding.newPassword.addValidator(new METValidator(getString(R.string.error_password_too_short, PASSWORD_MIN_LENGTH)) {

			@Override
			public boolean isValid(@NonNull final CharSequence text, final boolean isEmpty) {
				return text.length() >= PASSWORD_MIN_LENGTH;
			}
		}).addValidator(new METValidator(getString(R.string.error_password_too_long, PASSWORD_MAX_LENGTH)) {

			@Override
			public boolean isValid(@NonNull final CharSequence text, final boolean isEmpty) {
				return text.length() <= PASSWORD_MAX_LENGTH;
			}
		});
		// Compares against newPassword at validation time, so a change to the new password after
		// confirming is caught on submit.
		binding.confirmPass.addValidator(new METValidator(getString(R.string.error_confirm_new_password)) {

			@Override
			public boolean isValid(final @NonNull CharSequence text, final boolean isEmpty) {
				return TextUtils.equals(text, newPassword.get());
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so the destroyed view tree is no longer referenced.
		binding = null;
	}

	/**
	 * validate() sets or clears the field's error; a non-null error is also shown in a Snackbar on
	 * that field.
	 */
	private boolean hasError(@NonNull final MaterialEditText view) {
		view.validate();
		final CharSequence error = view.getError();
		if (error != null) {
			Snackbar.make(view, error, Snackbar.LENGTH_LONG).show();
			return true;
		}
		return false;
	}

	@Keep
	public void willChangePassword(@SuppressWarnings("unused") final View view) {
		// Each field is checked without stopping at the first error, so every invalid field is
		// marked; the request goes out only when none is.
		boolean has = false;
		if (hasError(binding.oldPassword)) {
			has = true;
		}
		if (hasError(binding.newPassword)) {
			has = true;
		}
		if (hasError(binding.confirmPass)) {
			has = true;
		}
		if (!has) {
			request(Service.updateUserPassword(oldPassword, newPassword));
		}
	}

	@Override
	protected void doAfterSucceed() {
		Application.sharedPreferences().edit().putString("LastSignInPassword", StringUtils.toBase64String(newPassword.get())).apply();
		finish();
	}
}
