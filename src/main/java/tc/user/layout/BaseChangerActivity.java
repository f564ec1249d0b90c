/*
 * Base for screens that send one account change. request subscribes the given call with the
 * activity itself as result handler, clearing canInput while it runs and restoring it in
 * doFinally, which also fires on dispose. The outcome is shown in a Snackbar. A subclass's
 * doAfterSucceed runs only after a success message is dismissed.
 */
package tc.user.layout;

import android.databinding.ObservableBoolean;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import tc.rxjava2.BindingUtils;
import tc.service.SimpleResponse;

abstract class BaseChangerActivity extends AppCompatActivity implements BiConsumer<SimpleResponse, Throwable> {

	@Keep
	public final ObservableBoolean canInput = new ObservableBoolean(true);

	@Keep
	public void onNavigationClick(@SuppressWarnings("unused") final View view) {
		onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen cancels a pending call so no result is delivered to a paused
		// activity.
		if (request != null) {
			request.dispose();
			request = null;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first cancels a running request. The field stays set but disposed, so a second
		// press leaves the screen.
		if (request != null && !request.isDisposed()) {
			request.dispose();
		} else {
			super.onBackPressed();
		}
	}

	@Nullable
	private transient Disposable request;

	protected final void request(@NonNull final Single<SimpleResponse> service) {
		request = service.doOnSubscribe(BindingUtils.set(canInput, false))
				.doFinally(BindingUtils.set(canInput, true))
				.subscribe(this);
	}

	@Override
	public final void accept(final SimpleResponse simpleResponse, final Throwable throwable) throws Exception {
		final View root = findViewById(android.R.id.content);
		if (simpleResponse == null) {
			Snackbar.make(root, throwable.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
		} else if (simpleResponse.isSucceed()) {
			Snackbar.make(root, simpleResponse.StatusText, Snackbar.LENGTH_SHORT)
					.addCallback(new Snackbar.Callback() {
						@Override
						public void onDismissed(final Snackbar snackbar, final int event) {
							super.onDismissed(snackbar, event);
							// Removing itself keeps doAfterSucceed to one run per success.
							snackbar.removeCallback(this);
							doAfterSucceed();
						}
					}).show();
		} else {
			Snackbar.make(root, simpleResponse.StatusText, Snackbar.LENGTH_LONG).show();
		}
	}

	protected abstract void doAfterSucceed();

}
