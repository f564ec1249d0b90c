/*
 * Base activity for the user screens. It merges intent extras and saved state into mExtras and
 * exposes a shared NetworkEngine. Its transform turns raw response text into a JSONObject on every
 * path. It also offers helpers to start activities, show toasts and show a confirmation dialog,
 * and a logout flow built on that dialog. The one dialog field is shared: showMyDialog replaces
 * it, while the default dismiss listener and onPause act on whichever dialog is current.
 */
package com.lanroza.agriculture.user;

import Static.User;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.dalvenix.fruitfarm.LoginAct;
import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.msg.FilterRec;

import java.util.Collections;

import tc.android.net.JavaURLEngine;
import tc.android.net.NetworkEngine;

import unit.CustomDialog;

public class BaseActivity extends tc.android.util.BaseActivity {

	CustomDialog dialog;

	/**
	 * 用于提供网络访问服务的全局实例变量。
	 */
	@NonNull
	protected final NetworkEngine mNetwork = JavaURLEngine.mSingleton;

	@NonNull
	protected final Bundle mExtras = new Bundle(0);

	/**
	 * 用于调试的Mock数据。
	 */
	@NonNull
	protected static final JSONObject mMockSucceedResult = new JSONObject(3);

	/**
	 * Each new instance writes the same two entries into the shared static mock object.
	 */
	public BaseActivity() {
		mMockSucceedResult.put("StatusText", "!!CAUTION!! I'm !!FAKE!!");
		mMockSucceedResult.put("Status", 115);
	}

	@Override protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Intent extras go in first and saved state second, so a key present in both ends up with
		// the saved value.
		mExtras.clear();
		final Bundle extras = getIntent().getExtras();
		if (extras != null) mExtras.putAll(extras);
		if (savedInstanceState != null) mExtras.putAll(savedInstanceState);
	}

	@Override protected void onTitleChanged(final CharSequence title, final int color) {
		super.onTitleChanged(title, color);

		View titleView = findViewById(R.id.title_main_text);
		if (titleView instanceof TextView) {
			((TextView) titleView).setText(title);
			if (color != 0) {
				((TextView) titleView).setTextColor(color);
			}
		}
	}

	/**
	 * New extras are merged over the existing ones without clearing, so keys missing from the new
	 * intent keep their old values.
	 */
	@Override protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		final Bundle extras = intent != null ? intent.getExtras() : null;
		if (extras != null) mExtras.putAll(extras);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	public void onTextChanged(CharSequence s, int start, int before, int count) { }

	/**
	 * 用于对网络异步访问收到的响应进行预处理，将服务器返回的原始数据转换为 JSONObject。
	 *
	 * 无法解析时会提示原始数据，并将其包装在 StatusText 中返回。
	 *
	 * 返回的 [Json]Object 永远不为 null。
	 *
	 * @param rawInput 服务器返回的实际原始数据。
	 * @param forURL 与调用者逻辑相关的数据。
	 * @return 转换后的响应请求的返回数据。
	 */
	@NonNull
	protected Object transform(final CharSequence rawInput, final String forURL) {
		// Text that parses to null becomes an empty object. Text that fails to parse is shown as a
		// toast on the UI thread, because this may run off it. It is then returned wrapped as
		// StatusText, so callers reading StatusText see the raw response.
		final JSONObject result;
		try {
			final JSONObject decoded = JSON.parseObject(rawInput + "");

			/* A null decode result becomes an empty object. */
			result = decoded != null ? decoded : new JSONObject(0);
		} catch (Exception e) {
			runOnUiThread(new Runnable() { @Override public void run() {
				toast(rawInput);
			}});
			return new JSONObject(Collections.singletonMap("StatusText", rawInput));
		}

		return result;
	}

	/**
	 * 用于处理返回到上一个Activity的返回事件处理过程。
	 *
	 * @param v Back按钮的视图对象引用。
	 */
	public void onBack(View v) {
		onBackPressed();
	}

	/**
	 * The one-argument form adds FLAG_ACTIVITY_CLEAR_TOP. The two-argument form passes flags 0, so
	 * no flag is added.
	 */
	public void start(@NonNull Class <? extends Activity> that) {
		start(that, new Bundle(0), Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	public void start(@NonNull Class <? extends Activity> that, @NonNull Bundle extras) {
		start(that, extras, 0);
	}

	public void start(@NonNull Class <? extends Activity> that, @NonNull Bundle extras, int flags) {
		final Intent intent = new Intent(this, that);
		// An empty bundle is not attached to the intent.
		if (extras.size() > 0) {
			intent.putExtras(extras);
		}
		if (flags != 0) {
			intent.addFlags(flags);
		}
		startActivity(intent);
	}

	public void startForResult(@NonNull Class <? extends Activity> that, @NonNull Bundle extras, int requestCode) {
		final Intent intent = new Intent(this, that);
		if (extras.size() > 0) {
			intent.putExtras(extras);
		}
		startActivityForResult(intent, requestCode);
	}

	public void startForResult(@NonNull Class <? extends Activity> that, int requestCode) {
		startForResult(that, new Bundle(0), requestCode);
	}

	public void toast(@StringRes int stringResID) {
		Toast.makeText(this, stringResID, Toast.LENGTH_SHORT).show();
	}

	public void toast(CharSequence message) {
		if (message != null) {
			// Null messages are skipped. Text longer than 15 characters uses LENGTH_LONG, so a
			// 20-character message shows longer than a 10-character one.
			Toast.makeText(this, message, message.length() > 15 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * On confirm, the flow closes the dialog and unbinds the push alias for the current user id.
	 * It then clears the stored user data, resets the menu read index and the filter list,
	 * finishes this activity and exits all MainAct screens. Last, it opens LoginAct with
	 * result_type set to true.
	 */
	public final void logout(View v) {
		showMyDialog(getString(R.string.cancel), getString(R.string.hint_logout), mDefaultDismissListener, new View.OnClickListener() {
			@Override public void onClick(View v) {
				dialog.dismiss();
				PushManager.getInstance().unBindAlias(getApplicationContext(), String.valueOf(User.UserID), true);
				User.ClearCurrentUserData(BaseActivity.this);
				MainMenuAct.readIndex = 0;
				FilterRec.RecArrayList = null;
				finish();
				MainAct.getInstance().exitAll();
				Bundle extra = new Bundle(1);
				extra.putBoolean("result_type", true);
				start(LoginAct.class, extra);
			}
		});
	}

	@NonNull
	private final View.OnClickListener mDefaultDismissListener = new View.OnClickListener() {
		@Override public void onClick(View v) {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};

	public void showMyDialog(String pTitle, String pMsg, View.OnClickListener pBackClickListener,
	                         View.OnClickListener pSureClickListener) {
		dialog = new CustomDialog(this);
		dialog.setTitle(pTitle);
		dialog.setMsg(pMsg);
		dialog.setBackClickListener(pBackClickListener);
		dialog.setSureClickListener(pSureClickListener);
		dialog.show();
	}

	/**
	 * Cancels the current dialog so it does not outlive the paused screen.
	 */
	@Override protected void onPause() {
		super.onPause();
		if (dialog != null) {
			dialog.cancel();
		}
	}
}
