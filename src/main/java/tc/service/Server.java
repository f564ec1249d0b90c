/*
 * Builds Retrofit service proxies and caches one per interface for the service classes. Through a
 * single Server instance, create lazily builds its Retrofit, and getService stores the proxy in a
 * map. An OkHttp interceptor catches network errors: on ConnectException it resolves the
 * SERVICE_NAME host by DNS, updates or removes SERVICE_HOST in shared preferences and calls
 * onBaseUrlRefreshed. That call drops the Retrofit and the proxy cache, so the next getService
 * rebuilds with the current Application.getBaseURL(). Overrides of refreshedBaseURL must call the
 * base version, or a runtime check throws.
 */
package tc.service;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

import tc.app.Application;

public abstract class Server {

    // 其实效果上，所有的 getService 的都是同一个，这里只是为了方便扩展
    @NonNull
    protected static Server server = new Server() {
    };

    /**
     * Locks Server.class and builds a new proxy on every call, so callers use getService to share
     * one.
     */
    public static final synchronized @NonNull
    <T>
    T create(@NonNull Class<T> service) {
        return server.retrofit().create(service);
    }

    protected Server() {
    }

    @NonNull
    private static final Interceptor baseURLInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // The refresh runs before the rethrow, so the failing request still fails and only
            // later requests see the new host. The wrapped IOException carries the request URL as
            // its message.
            Request request = chain.request();
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                if (needRefreshBaseURL(e)) refreshBaseURL();
                throw new IOException(request.url() + "", e);
            }
        }

        private boolean needRefreshBaseURL(IOException e) {
            // Only connection refusals trigger a refresh; other IOExceptions, such as timeouts,
            // just propagate.
            return e instanceof ConnectException;
        }

        private void refreshBaseURL() {
            String domain = Application.getMetaString("SERVICE_NAME", "172.16.200.192");

            /** 通过 domain 获取到 ip */
            String newIP;
            try {
                InetAddress address = InetAddress.getByName(domain);
                newIP = address.getHostAddress();
            } catch (Exception e) {
                // If DNS lookup fails, the stored host is dropped and no rebuild happens, so the
                // old Retrofit stays in use.
                Application.sharedPreferences().edit()
                        .remove("SERVICE_HOST")
                        .apply();
                return;
            }

            /** 读取当前保存的 ip */
            String oldIP = Application.getMetaString("SERVICE_HOST", "172.16.200.192");
            oldIP = Application.sharedPreferences().getString("SERVICE_HOST", oldIP);

            SharedPreferences.Editor editor = Application.sharedPreferences().edit();
            // If the resolved IP equals the stored one, the override is removed; otherwise the new
            // IP is saved.
            if (newIP.equals(oldIP)) {
                editor.remove("SERVICE_HOST").apply();
            } else editor.putString("SERVICE_HOST", newIP).apply();


            /** 执行刷新方法 */
            server.onBaseUrlRefreshed();
        }
    };

    @NonNull
    protected OkHttpClient.Builder newClientBuilder() {
        return new OkHttpClient.Builder()
                .addInterceptor(baseURLInterceptor)
                ;
    }

    /**
     * The base URL is read at build time, which is why clearing the Retrofit is enough to pick up
     * a refreshed host. Calls subscribe on the io scheduler.
     */
    @NonNull
    protected Retrofit.Builder newRetrofitBuilder() {
        return new Retrofit.Builder()
                .baseUrl(Application.getBaseURL())
                .client(newClientBuilder().build())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                ;
    }

    /**
     * Maps interface class to proxy, guarded by its own monitor.
     */
    private static final Map<Class, Object> cachedServiceInstances = new HashMap<>();

    @Nullable
    private transient Retrofit retrofit;

    @NonNull
    protected Retrofit retrofit() {
        // Lazy and unsynchronized by itself; create calls it under the Server.class lock, which
        // refreshedBaseURL also takes.
        if (retrofit == null) retrofit = newRetrofitBuilder().build();
        return retrofit;
    }

    /**
     * Set only by the base refreshedBaseURL, so onBaseUrlRefreshed can tell whether an override
     * called super.
     */
    private boolean refreshedCallSuper = false;

    protected void refreshedBaseURL(String baseURL) {
        synchronized (Server.class) {
            retrofit = null;
        }
        synchronized (cachedServiceInstances) {
            cachedServiceInstances.clear();
        }

        refreshedCallSuper = true;
    }

    private void onBaseUrlRefreshed() {
        // Clears the flag first, so a stale true from an earlier refresh cannot pass the check.
        this.refreshedCallSuper = false;
        refreshedBaseURL(Application.getBaseURL());
        if (!refreshedCallSuper)
            throw new IllegalStateException("must call super.refreshedBaseURL !!");
    }

    public static final <S> S getService(@NonNull Class<S> serviceInterface) {
        synchronized (cachedServiceInstances) {
            Object obj = cachedServiceInstances.get(serviceInterface);
            // isInstance is false for a missing (null) entry, so a first lookup or a lookup after
            // a cache clear creates and stores a proxy. This holds the cache lock while create
            // takes Server.class.
            if (!serviceInterface.isInstance(obj)) {
                S instance = create(serviceInterface);
                obj = instance;
                cachedServiceInstances.put(serviceInterface, obj);
            }

            return (S) obj;
        }
    }
}
