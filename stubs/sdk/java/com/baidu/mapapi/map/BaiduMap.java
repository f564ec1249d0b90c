/* Stand-in for Baidu map's BaiduMap (map service, not rebuilt): keeps the map's centre, zoom and location layer as it is told; draws nothing. */
package com.baidu.mapapi.map;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;

/**
 * Belongs to one {@link MapView}. A status set or animated takes effect at once. A tap on the
 * view is turned into the coordinate under the finger (a plain equirectangular scale of
 * 256 * 2^zoom pixels for 360 degrees around the current centre) and passed to the click listener.
 */
public class BaiduMap {
    private static final String TAG = "BaiduMap";

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private OnMapClickListener clickListener;

    BaiduMap() {
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
        Log.i(TAG, "status " + status.target + " zoom " + status.zoom);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        Log.i(TAG, "my location " + data.latitude + "," + data.longitude + " ±" + data.accuracy + " m"
                + (myLocationEnabled ? "" : " (layer off)"));
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /** A tap at (x, y) on a view of the given size. */
    void tap(float x, float y, int width, int height) {
        OnMapClickListener listener = clickListener;
        if (listener == null) return;
        LatLng centre = status.target;
        double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, status.zoom));
        double longitude = centre.longitude + (x - width / 2f) * degreesPerPixel;
        double latitude = centre.latitude - (y - height / 2f) * degreesPerPixel * Math.cos(Math.toRadians(centre.latitude));
        latitude = Math.max(-85, Math.min(85, latitude));
        longitude = ((longitude + 540) % 360) - 180;
        listener.onMapClick(new LatLng(latitude, longitude));
    }
}
