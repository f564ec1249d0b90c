/* Stand-in for Baidu location's BDLocation (location service, not rebuilt): one fix as LocationClient reports it. */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeOffLineLocationFail = 67;
    public static final int TypeOffLineLocationNetworkFail = 68;
    public static final int TypeNetWorkLocation = 161;

    private double latitude;
    private double longitude;
    private float radius;
    private String address;
    private int locType;

    BDLocation(int locType, double latitude, double longitude, float radius, String address) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    /** The address, or null when the client's option did not ask for one. */
    public String getAddrStr() {
        return address;
    }

    public int getLocType() {
        return locType;
    }
}
