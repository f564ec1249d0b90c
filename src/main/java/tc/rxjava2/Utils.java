package tc.rxjava2;

import android.support.annotation.NonNull;
import android.util.Log;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import retrofit2.HttpException;
import retrofit2.Response;

public final class Utils {
    private Utils() {
    }

    private static final String TAG = "rxjava2";

    /**
     * The body of a successful response. A non-2xx response fails with HttpException, and an
     * empty body with NullPointerException.
     */
    @NonNull
    public static final Function<Response<String>, String> body = new Function<Response<String>, String>() {
        @Override
        public String apply(Response<String> response) throws Exception {
            if (!response.isSuccessful()) {
                throw new HttpException(response);
            }
            final String body = response.body();
            if (body == null) {
                throw new NullPointerException("no body in " + response);
            }
            return body;
        }
    };

    /**
     * Only logs the error, for callers that keep what they have when a request fails.
     */
    @NonNull
    public static final Consumer<Throwable> ignoreError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            Log.w(TAG, "ignored error", throwable);
        }
    };

    /**
     * Logs the request, status and body of a response.
     */
    @NonNull
    public static final Consumer<Response<String>> logOutResponse = new Consumer<Response<String>>() {
        @Override
        public void accept(Response<String> response) {
            Log.d(TAG, response.raw().request().url() + " -> " + response.code() + " " + response.body());
        }
    };
}
