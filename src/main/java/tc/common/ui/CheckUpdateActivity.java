/*
 * Shows the cached update info, asks Service for the latest version on demand and starts
 * APKDownloader for the cached update. Results arrive through accept: a value is shown and cached,
 * and a failure shows its message in a Snackbar. The info field guards against starting a second
 * download.
 */
package tc.common.ui;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import tc.base.Service;
import tc.base.UpdateInfo;
import tc.common.ui.databinding.ActivityCheckUpdateBinding;

public final class CheckUpdateActivity extends AppCompatActivity implements BiConsumer<UpdateInfo, Throwable> {

	private ActivityCheckUpdateBinding binding;

	private Disposable request;

	private UpdateInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView((binding = ActivityCheckUpdateBinding
				.inflate(getLayoutInflater())).getRoot());
		setSupportActionBar(binding.toolbar);

		binding.setActivity(this);
		binding.setData(UpdateInfo.from(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Clearing info lets a download start again after the screen returns to the foreground.
		this.info = null;
	}

	@Override
	public void onBackPressed() {
		// The first back press cancels a running check, and a later press leaves the screen.
		if (request == null || request.isDisposed())
			super.onBackPressed();
		else request.dispose();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (request != null) {
			request.dispose();
			request = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.binding = null;
		this.info = null;
	}

	@Keep
	public void onNavigationClick(View view) {
		this.onBackPressed();
	}

	@Keep
	public void willCheckUpdate(View view) {
		request = Service.getLatestVersion().subscribe(this);
	}

	@Keep
	public void willDownloadUpdate(@NonNull View view) {
		// A non-null info means a download already started, so repeated clicks do nothing. The
		// download uses whatever was last cached.
		if (this.info == null) {
			this.info = UpdateInfo.from(this);
			if (this.info != null && !TextUtils.isEmpty(this.info.path)) {
				new APKDownloader(this).execute(this.info);
			}
		}
	}

	@Override
	public void accept(UpdateInfo info, Throwable throwable) {
		// A null value means the request failed, and the throwable carries the reason.
		if (info == null) {
			Snackbar.make(this.binding.getRoot(), throwable.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
			return;
		}
		this.binding.setData(info);
		info.cacheTo(this);
		// Clearing info lets the next download read the freshly cached version.
		this.info = null;
	}
}
