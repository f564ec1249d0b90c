/* Stand-in for Baidu map search's GeoCoder (map search service, not rebuilt): answers from SharedPreferences "baidu_location_stub", on the main thread. */
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * The one place this geocoder knows is the position set for the location stand-in
 * (SharedPreferences "baidu_location_stub": "latitude", "longitude", "address"; defaults
 * 30.274085, 120.15507 and its address). A reverse lookup names the coordinate it is given with
 * that address. A lookup of a non-empty address answers that position under the address asked;
 * an empty address or a missing coordinate is not found. Answers reach the listener on the main
 * thread; geocode and reverseGeoCode return false when there is no listener or after destroy().
 */
public class GeoCoder {
    private static final String TAG = "GeoCoder";
    private static final String PREFS = "baidu_location_stub";
    private static final double DEFAULT_LATITUDE = 30.274085, DEFAULT_LONGITUDE = 120.15507;
    private static final String DEFAULT_ADDRESS = "中国浙江省杭州市西湖区";

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public synchronized void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public synchronized boolean geocode(GeoCodeOption option) {
        final OnGetGeoCoderResultListener listener = this.listener;
        if (destroyed || listener == null || option == null) return false;
        final GeoCodeResult result;
        if (TextUtils.isEmpty(option.address)) {
            result = new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
        } else {
            SharedPreferences settings = settings();
            LatLng position = new LatLng(number(settings, "latitude", DEFAULT_LATITUDE), number(settings, "longitude", DEFAULT_LONGITUDE));
            result = new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, position, option.address);
        }
        Log.i(TAG, "geocode " + option.city + " " + option.address + " -> " + result.getLocation());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    public synchronized boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener listener = this.listener;
        if (destroyed || listener == null || option == null) return false;
        final ReverseGeoCodeResult result;
        if (option.location == null) {
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
        } else {
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, option.location, settings().getString("address", DEFAULT_ADDRESS));
        }
        Log.i(TAG, "reverse geocode " + option.location + " -> " + result.getAddress());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public synchronized void destroy() {
        destroyed = true;
        listener = null;
    }

    /** The running application's settings; the geocoder is made without a Context. */
    private static SharedPreferences settings() {
        try {
            Context application = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    private static double number(SharedPreferences settings, String key, double otherwise) {
        String text = settings.getString(key, null);
        if (text == null) return otherwise;
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
