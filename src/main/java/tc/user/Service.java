/*
 * Wraps the account web API behind static methods that return RxJava Singles. A static initializer
 * builds the shared server client, whose interceptor puts Origin, Referer and Token headers on
 * every request. When the server answers that the session has lapsed, the interceptor signs in
 * again from the stored credentials and retries once. Each public method builds a request body,
 * calls the matching AccountService endpoint, parses the JSON reply on the computation scheduler
 * and delivers it on the main thread. autoSignIn reads the last account and password from shared
 * preferences and yields Single.never() when either is missing; callers test for that value
 * instead of subscribing.
 */
package tc.user;

import android.content.SharedPreferences;
import android.databinding.ObservableField;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

import tc.User;
import tc.app.Application;
import tc.rxjava2.JSONUtils;
import tc.rxjava2.Utils;
import tc.service.Server;
import tc.service.SimpleResponse;
import tc.util.StringUtils;

public final class Service {

	private Service() {
	}

	static {
		final Interceptor interceptor = new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request request = chain.request();
				// Token is read from the current user on every call, so a token swapped in by
				// updateCurrentUser applies to the next request without rebuilding the client.
				request = request.newBuilder()
						.header("Origin", Application.getBaseURL())
						.header("Referer", request.url().toString())
						.header("Token", User.currentUser().token)
						.build();
				Response response = chain.proceed(request);
				// retry once with a fresh token when the server reports an expired session
				if (needRefreshToken(response) && refreshCurrentUserToken()) {
					// The first response is closed before the second proceed so its body and
					// connection are released. Only one retry is made, so a second rejection
					// reaches the caller unchanged.
					response.close();
					response = chain.proceed(request.newBuilder()
							.header("Token", User.currentUser().token)
							.build());
				}
				return response;
			}

			private boolean needRefreshToken(Response response) {
				if (!response.isSuccessful()) {
					try {
						// Only the first 4000 bytes are peeked, which leaves the body unread for
						// the caller; a read failure counts as no refresh needed.
						return response.peekBody(4000).string().contains("Sorry.But please sent requests after you have logined.");
					} catch (IOException ignored) {
					}
				}
				return false;
			}

			@WorkerThread
			private boolean refreshCurrentUserToken() {
				try {
					final Single<User> signIn = autoSignIn();
					if (Single.never().equals(signIn)) {
						return false;
					}
					final User user = signIn.blockingGet();
					// A reply whose token is empty or the text null counts as a failed sign-in, so
					// the original response is kept.
					if (user != null && !user.token.isEmpty() && !"null".equalsIgnoreCase(user.token)) {
						User.updateCurrentUser(user);
						return true;
					}
				} catch (Exception e) {
					Log.e("user", "refreshCurrentUserToken", e);
				}
				return false;
			}
		};

		// The anonymous Server registers itself through server and adds the interceptor to every
		// client builder it makes, keeping the base builder's settings.
		new Server() {
			{
				server = this;
				refreshedBaseURL("");
			}

			@NonNull
			@Override
			protected OkHttpClient.Builder newClientBuilder() {
				return super.newClientBuilder()
						.addInterceptor(interceptor);
			}
		};
	}

	private static Service.AccountService service() {
		// Lookups are serialized on the interface class so concurrent callers don't race inside
		// Server.getService.
		synchronized (Service.AccountService.class) {
			return Server.getService(Service.AccountService.class);
		}
	}

	@NonNull
	public static final Single<User> signIn(@NonNull final CharSequence userName, @NonNull final CharSequence password) {
		// These parameters are CharSequence, so the encoding SignIn constructor runs and both
		// values are sent Base64-encoded.
		return service().InDoor(new SignIn(userName, password))
				.observeOn(Schedulers.computation())
				.compose(JSONUtils.parseObject(User.class))
				.observeOn(AndroidSchedulers.mainThread());
	}

	@Nullable
	public static final Disposable autoSignIn(@NonNull final Consumer<User> callback) {
		final Single<User> signIn = autoSignIn();
		return Single.never().equals(signIn) ? null :
				signIn.observeOn(AndroidSchedulers.mainThread())
						.subscribe(callback, Utils.ignoreError);
	}

	private static Single<User> autoSignIn() {
		final SharedPreferences sharedPreferences = Application.sharedPreferences();
		final String
				userName = sharedPreferences.getString("LastSignInAccount", ""),
				password = sharedPreferences.getString("LastSignInPassword", "");
		// The stored values are Strings, so the String SignIn overload is picked and they are sent
		// as saved, without a second Base64 pass. ChangePasswordActivity saves the new password
		// already encoded. There is no main-thread hop here because the interceptor blocks on this
		// Single.
		return TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) ? Single.never() :
				service().InDoor(new SignIn(userName, password))
						.observeOn(Schedulers.computation())
						.compose(JSONUtils.parseObject(User.class));
	}

	@NonNull
	public static final Single<SimpleResponse> updateUserPassword(@NonNull final ObservableField<CharSequence> oldPassword,
	                                                              @NonNull final ObservableField<CharSequence> newPassword) {
		// Capacity 3 matches the three keys. Both passwords are Base64-encoded in the same way as
		// sign-in credentials.
		final JSONObject entity = new JSONObject(3);
		entity.put("UserID", User.currentUser().userID);
		entity.put("OldPassword", StringUtils.toBase64String(oldPassword.get()));
		entity.put("NewPassword", StringUtils.toBase64String(newPassword.get()));
		return service().ChangePassword(entity)
				.observeOn(Schedulers.computation())
				.compose(JSONUtils.parseObject(SimpleResponse.class))
				.observeOn(AndroidSchedulers.mainThread());
	}

	@NonNull
	public static final Single<SimpleResponse> updateUserNickName(@NonNull final ObservableField<CharSequence> nickName) {
		final JSONObject entity = new JSONObject(2);
		entity.put("UserID", User.currentUser().userID);
		entity.put("NickName", String.valueOf(nickName.get()));
		return service().UpdateUserNickName(entity)
				.observeOn(Schedulers.computation())
				.compose(JSONUtils.parseObject(SimpleResponse.class))
				.observeOn(AndroidSchedulers.mainThread());
	}

	@NonNull
	public static final Single<SimpleResponse> updateUserPhoneNumber(@NonNull final ObservableField<CharSequence> phone) {
		final JSONObject entity = new JSONObject(2);
		entity.put("UserID", User.currentUser().userID);
		entity.put("Mobile", String.valueOf(phone.get()));
		return service().UpdateUserPhoneNumber(entity)
				.observeOn(Schedulers.computation())
				.compose(JSONUtils.parseObject(SimpleResponse.class))
				.observeOn(AndroidSchedulers.mainThread());
	}


	@NonNull
	public static final Single<SimpleResponse> UpdateUserHeadIcon(@NonNull final ObservableField<CharSequence> path) {
		final JSONObject entity = new JSONObject(2);
		entity.put("UserID", User.currentUser().userID);
		entity.put("path", String.valueOf(path.get()));
		return service().UpdateUserHeadIcon(entity)
				.observeOn(Schedulers.computation())
				.compose(JSONUtils.parseObject(SimpleResponse.class))
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Retrofit endpoints; InDoor sits under its own path, while the rest share the service prefix.
	 */
	@SuppressWarnings("unused")
	interface AccountService {

		String service = "AccountService.svc/";


		@POST("UserAccountService.svc/InDoor")
		Single<retrofit2.Response<String>> InDoor(@Body @NonNull final SignIn entity);


		@POST(service + "ChangePassword")
		Single<retrofit2.Response<String>> ChangePassword(@Body @NonNull final JSONObject entity);

		@POST(service + "UpdateUserPhone")
		Single<retrofit2.Response<String>> UpdateUserPhoneNumber(@Body @NonNull final JSONObject entity);


		@POST(service + "UpdateUserHeadIcon")
		Single<retrofit2.Response<String>> UpdateUserHeadIcon(@Body @NonNull final JSONObject entity);

		@POST(service + "UpdateUserNickName")
		Single<retrofit2.Response<String>> UpdateUserNickName(@Body @NonNull final JSONObject entity);
	}

	final static class SignIn {
		@Keep
		@JSONField
		@NonNull
		public final String UserName;
		@Keep
		@JSONField
		@NonNull
		public final String Password;
		@Keep
		@JSONField
		public final int LoginType = 1;
		@Keep
		@JSONField
		@NonNull
		public final String ClientVer;

		SignIn(@NonNull final CharSequence userName, @NonNull final CharSequence password) {
			UserName = StringUtils.toBase64String(userName);
			Password = StringUtils.toBase64String(password);
			ClientVer = Application.currentVersion();
		}

		/**
		 * Takes values that are already encoded, as read back from preferences.
		 */
		SignIn(@NonNull final String userName, @NonNull final String password) {
			this.UserName = userName;
			this.Password = password;
			ClientVer = Application.currentVersion();
		}

		@Override
		public String toString() {
			return JSON.toJSONString(this);
		}
	}

}
