/*
 * Sends HTTP requests whose parameters are always written as a JSON request body, either on the
 * calling thread or on the shared executor, and turns the response text into a Result chosen by
 * the caller's transformer. Every public method builds a POST task that carries the URL,
 * parameters, headers and transformer. Its call() opens the connection, writes the body, reads the
 * response or error stream and passes the text to the transformer. An error naming a missing login
 * makes it ask UserTokenRefresher for a new token and retry once, or else force a manual login.
 * The finished task then posts itself to the main thread so that ResultCallback transformers
 * receive the result there.
 */
package tc.android.net;

import Static.User;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import tc.android.util.DDNSUtil;

public final class JavaURLEngine implements NetworkEngine {

    /**
     * Shared instance; its only state is in static fields, so one instance serves every caller.
     */
    public static final JavaURLEngine mSingleton = new JavaURLEngine();

    /**
     * Bound to the main looper: a POST task posted here runs run() on the UI thread.
     */
    final static Handler mMainThreadHander = new Handler(Looper.getMainLooper());

    /**
     * Returns a non-null map, so the request body becomes an empty JSON object when no parameters
     * are given.
     */
    private static Map<String, Object> validate(@Nullable Map<String, Object> parameters) {
        if (parameters == null) {
            Map<String, Object> emptyMap = Collections.emptyMap();
            parameters = emptyMap != null ? emptyMap : new ArrayMap<String, Object>(0);
        }
        return parameters;
    }

    /**
     * Synchronous: call() runs on the caller's thread, but the result is still posted to the main
     * thread afterwards.
     */
    public <Result> Result get(String url, @Nullable Map<String, Object> withParameters, ResultTransformer<Result> transformer) {
        return new POST<Result>(url, validate(withParameters), null, transformer).call();
    }

    public <Result> Result get(String url, ResultTransformer<Result> transformer) {
        return new POST<Result>(url, validate(null), null, transformer).call();
    }

    public <Result> Future<Result> getAsync(String url, @Nullable Map<String, Object> withParameters, ResultTransformer<Result> transformer) {
        // Runs on the cached pool declared in NetworkEngine; the Future yields the same value that
        // call() returns. The assert is checked only when assertions are enabled.
        final Future<Result> task = mExecutor.submit((Callable<Result>) new POST<Result>(url, validate(withParameters), null, transformer));
        assert task != null;
        return task;
    }

    public <Result> Result get(String url, @Nullable Map<String, Object> withParameters, @Nullable Map<String, String> extraHeaders, ResultTransformer<Result> transformer) {
        return new POST<Result>(url, validate(withParameters), extraHeaders, transformer).call();
    }

    public <Result> Future<Result> getAsync(String url, ResultTransformer<Result> transformer) {
        final Future<Result> task = mExecutor.submit((Callable<Result>) new POST<Result>(url, validate(null), null, transformer));
        assert task != null;
        return task;
    }

    public <Result> Future<Result> getAsync(String url, @Nullable Map<String, Object> withParameters, @Nullable Map<String, String> extraHeaders, ResultTransformer<Result> transformer) {
        final Future<Result> task = mExecutor.submit((Callable<Result>) new POST<Result>(url, validate(withParameters), extraHeaders, transformer));
        assert task != null;
        return task;
    }

    /**
     * Parameters are passed on as given, without validate().
     */
    public <Result> Result post(String url, Map<String, Object> withParameters, ResultTransformer<Result> transformer) {
        return new POST<Result>(url, withParameters, null, transformer).call();
    }

    public <Result> Future<Result> postAsync(String url, Map<String, Object> withParameters, ResultTransformer<Result> transformer) {
        final Future<Result> task = mExecutor.submit((Callable<Result>) new POST<Result>(url, validate(withParameters), null, transformer));
        assert task != null;
        return task;
    }

    public <Result> Result post(String urlString, Map<String, Object> parameters, @Nullable Map<String, String> extraHeaders, ResultTransformer<Result> transformer) {
        return new POST<Result>(urlString, parameters, extraHeaders, transformer).call();
    }

    public <Result> Future<Result> postAsync(String urlString, Map<String, Object> parameters, @Nullable Map<String, String> extraHeaders, ResultTransformer<Result> transformer) {
        final Future<Result> task = mExecutor.submit((Callable<Result>) new POST<Result>(urlString, validate(parameters), extraHeaders, transformer));
        assert task != null;
        return task;
    }

    /**
     * One instance per request. It is a Runnable so that the same object can carry its result to
     * the main thread through the handler.
     */
    private class POST<Result> implements Callable<Result>, ResultStreamTransformer<Result>, Runnable {

        private final String urlString;

        private final Map<String, Object> parameters;

        private final Map<String, String> extraHeaders;

        /**
         * True while a token-refresh retry is under way; it limits each request to a single retry.
         */
        private transient boolean tokenRefreshed = false;

        private final ResultTransformer<Result> transformer;

        /**
         * Volatile so that run() on the main thread sees the value written by the worker thread.
         */
        private @Nullable
        volatile Result result = null;

        POST(String urlString, Map<String, Object> parameters, @Nullable Map<String, String> extraHeaders, ResultTransformer<Result> transformer) {
            this.urlString = urlString;
            this.parameters = parameters;
            if (extraHeaders != null) {
                // Sized for the caller's headers plus the five fixed ones below, which replace any
                // caller header with the same name.
                this.extraHeaders = new ArrayMap<>(extraHeaders.size() + 5);
                this.extraHeaders.putAll(extraHeaders);
            } else {
                this.extraHeaders = new ArrayMap<>(5);
            }
            this.extraHeaders.put("Token", User.Token);
            this.extraHeaders.put("Content-Type", "application/json; charset=UTF-8");
            this.extraHeaders.put("Accept", "application/json; charset=UTF-8");
            this.extraHeaders.put("Origin", "http://203.0.113.10:8003");
            this.extraHeaders.put("Referer", urlString);
            this.transformer = transformer;
        }

        @Override
        public Result call() {
            try {
                // Read again on each call, so a retry sends the token that tokenRefreshed() has
                // just stored in User.Token.
                extraHeaders.put("Token", User.Token);
                final HttpURLConnection connection = DDNSUtil.openConnection(urlString, extraHeaders);
                {
                    // The body must be written before getResponseCode(), which completes the
                    // request.
                    BufferedOutputStream bos = new BufferedOutputStream(connection.getOutputStream());
                    try {
                        String res;
                        // A JSONObject is already JSON text through toString(); any other map is
                        // wrapped first.
                        if (parameters instanceof JSONObject) {
                            res = parameters.toString();
                        } else {
                            res = new JSONObject(parameters).toString();
                        }
                        bos.write(res.getBytes());
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                }
                InputStream ins = null;
                // A 200 reads the normal stream and 400 or above reads the error stream. Any other
                // code, for example 204 or 302, also reads the normal stream.
                final int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    ins = connection.getInputStream();
                } else if (code >= 400) {
                    {
                        InputStream errIns = connection.getErrorStream();
                        String res = transform(errIns).toString();
                        // Example: a 401 whose text contains ERR_TOKEN_NEEDED, received while a
                        // user is logged in, leads to a refresh.
                        if (UserTokenRefresher.needRefreshToken(code, res)) {
                            // Only the first attempt may retry. On the recursive call the flag is
                            // already true, so a second token error falls through to manual login.
                            if (!tokenRefreshed) {
                                // retry once with the refreshed token
                                if (tokenRefreshed = UserTokenRefresher.tokenRefreshed()) {
                                    return call();
                                }
                            }
                            // When the refresh fails, the transformer gets the fixed token message
                            // instead of the server text.
                            UserTokenRefresher.manualLogin();
                            return result = transformer.transform(UserTokenRefresher.ERR_TOKEN_NEEDED, urlString);
                        } else {
                            // Any other error text goes to the transformer just like a successful
                            // body, so the transformer must tell the two apart.
                            result = transformer.transform(res, urlString);
                            return result;
                        }
                    }
                } else {
                    ins = connection.getInputStream();
                }
                assert ins != null;
                result = transform(ins, urlString);
            } catch (Exception e) {
                String localizedMessage = e.getLocalizedMessage();
                if (localizedMessage == null)
                    localizedMessage = e.getMessage();
                if (localizedMessage == null)
                    localizedMessage = e.toString();
                result = transformer.transform(localizedMessage, urlString);
            } finally {
                // Trace of a retry: the outer call sets the flag and recurses. The inner finally
                // sees true, clears it and does not post. The outer finally then sees false and
                // posts, so the result is posted once.
                if (tokenRefreshed) {
                    tokenRefreshed = false;
                } else {
                    mMainThreadHander.post(this);
                }
            }
            return result;
        }

        @Override
        public void run() {
            // Only ResultCallback transformers are notified, and only for a non-null result.
            if (transformer instanceof ResultCallback && result != null) {
                ((ResultCallback<Result>) transformer).received(result, urlString);
            }
        }

        /**
         * Reads the whole stream line by line and appends "\n" after each line, so "ok" becomes
         * "ok\n" and an empty stream gives "". Both the stream and the reader are closed.
         */
        private CharSequence transform(InputStream ins) throws IOException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(ins, "utf-8"));
            try {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                return sb;
            } finally {
                ins.close();
                reader.close();
            }
        }

        /**
         * Passes the task's own urlString to the transformer, not the forURL argument.
         */
        @Override
        public Result transform(InputStream stream, String forURL) throws IOException {
            return transformer.transform(transform(stream), urlString);
        }

    }
}
