/*
 * Edits the signed-in user's phone number, prefilled from the current user, and on success copies
 * the new value into the local user; the screen stays open afterwards.
 */
package tc.user.layout;

import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.View;

import tc.User;
import tc.common.ui.databinding.ActivityChangePhoneNumberBinding;
import tc.user.Service;

public final class ChangePhoneNumberActivity extends BaseChangerActivity {

	@Keep
	public final ObservableField<CharSequence> phoneNumber = new ObservableField<>();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		phoneNumber.set(User.currentUser().phone);
		final ActivityChangePhoneNumberBinding binding = ActivityChangePhoneNumberBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		setSupportActionBar(binding.toolbar);
		binding.setActivity(this);
	}

	@Keep
	public void willChangePhone(@SuppressWarnings("unused") final View view) {
		// The number is sent as entered, with no local checks.
		request(Service.updateUserPhoneNumber(phoneNumber));
	}

	@Override
	protected void doAfterSucceed() {
		User.updateCurrentUserPhone(phoneNumber.get());
	}
}
