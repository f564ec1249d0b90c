/*
 * Edits the user's nickname, prefilled from the current user. On success the local user takes the
 * new name and the screen stays open.
 */
package tc.user.layout;

import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;

import tc.User;
import tc.common.ui.databinding.ActivityChangeUserNameBinding;
import tc.user.Service;

public final class ChangeUserNameActivity extends BaseChangerActivity {

	@Keep
	public final ObservableField<CharSequence> nickName = new ObservableField<>();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nickName.set(User.currentUser().name);
		final ActivityChangeUserNameBinding binding = ActivityChangeUserNameBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		setSupportActionBar(binding.toolbar);
		binding.setActivity(this);
	}

	@Keep
	public void willChangeName(@SuppressWarnings("unused") final View view) {
		// An empty entry is never sent. Clearing the box and submitting restores the old nickname
		// in the field instead.
		if (TextUtils.isEmpty(nickName.get())) {
			nickName.set(User.currentUser().name);
		} else {
			request(Service.updateUserNickName(nickName));
		}
	}

	@Override
	protected void doAfterSucceed() {
		User.updateCurrentUserName(nickName.get());
	}
}
