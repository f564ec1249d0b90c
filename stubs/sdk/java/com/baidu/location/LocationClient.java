/* Stand-in for Baidu location's LocationClient (location service, not rebuilt): reports the position set in SharedPreferences "baidu_location_stub" to its listeners on the main thread. */
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The position comes from SharedPreferences "baidu_location_stub": "latitude" and "longitude"
 * (decimal strings; 30.274085, 120.15507 when unset or not a number) and "address". Each fix is a
 * network fix with a 40 m radius; it carries the address only when the option asks for one.
 * start() begins locating and gives one fix; requestLocation() asks for another unless one is
 * already on its way. With a scan span of 1000 ms or more, fixes then repeat until stop().
 * requestLocation() returns 0 when a fix will come, 1 when the client is not started and 2 when
 * no listener is registered.
 */
public class LocationClient {
    private static final String TAG = "LocationClient";
    private static final String PREFS = "baidu_location_stub";
    private static final double DEFAULT_LATITUDE = 30.274085, DEFAULT_LONGITUDE = 120.15507;
    private static final String DEFAULT_ADDRESS = "中国浙江省杭州市西湖区";
    private static final float RADIUS = 40f;

    private final SharedPreferences settings;
    private final LocationClientOption option;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final List<BDAbstractLocationListener> abstractListeners = new ArrayList<>();
    private boolean started;
    private boolean fixPending;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            List<BDLocationListener> toTell;
            List<BDAbstractLocationListener> toTellAbstract;
            BDLocation location;
            synchronized (LocationClient.this) {
                fixPending = false;
                if (!started) return;
                location = locate();
                toTell = new ArrayList<>(listeners);
                toTellAbstract = new ArrayList<>(abstractListeners);
                if (option.scanSpan >= 1000) schedule(option.scanSpan);
            }
            Log.i(TAG, "fix " + location.getLatitude() + "," + location.getLongitude() + " " + location.getAddrStr());
            for (BDLocationListener listener : toTell) listener.onReceiveLocation(location);
            for (BDAbstractLocationListener listener : toTellAbstract) listener.onReceiveLocation(location);
        }
    };

    public LocationClient(Context context, LocationClientOption option) {
        this.settings = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.option = option == null ? new LocationClientOption() : option;
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !abstractListeners.contains(listener)) abstractListeners.add(listener);
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized void start() {
        if (started) return;
        started = true;
        schedule(0);
    }

    public synchronized void stop() {
        started = false;
        fixPending = false;
        mainThread.removeCallbacks(fix);
    }

    public synchronized int requestLocation() {
        if (!started) return 1;
        if (listeners.isEmpty() && abstractListeners.isEmpty()) return 2;
        if (!fixPending) {
            mainThread.removeCallbacks(fix);
            schedule(0);
        }
        return 0;
    }

    /** fixPending marks an immediate fix; a repeating fix waits its span and may be overtaken. */
    private void schedule(long delay) {
        fixPending = delay == 0;
        mainThread.postDelayed(fix, delay);
    }

    private BDLocation locate() {
        double latitude = number(settings.getString("latitude", null), DEFAULT_LATITUDE);
        double longitude = number(settings.getString("longitude", null), DEFAULT_LONGITUDE);
        String address = option.wantsAddress() ? settings.getString("address", DEFAULT_ADDRESS) : null;
        return new BDLocation(BDLocation.TypeNetWorkLocation, latitude, longitude, RADIUS, address);
    }

    private static double number(String text, double otherwise) {
        if (text == null) return otherwise;
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
