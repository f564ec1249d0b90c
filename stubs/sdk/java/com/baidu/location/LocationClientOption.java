/* Stand-in for Baidu location's LocationClientOption (location service, not rebuilt): what a LocationClient is asked to report. */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    String addrType = "";
    int scanSpan;
    boolean openGps;
    boolean needAddress;
    boolean needLocationDescribe;
    boolean needDeviceDirect;
    boolean locationNotify;
    boolean ignoreKillProcess;
    boolean needLocationPoiList;
    boolean ignoreCacheException = true;
    boolean needAltitude;

    /** True when a fix should carry its address. */
    boolean wantsAddress() {
        return needAddress || "all".equals(addrType);
    }

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** "all" asks for the address. */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    /** Below 1000 ms a start gives one fix; from 1000 ms on, fixes repeat at that interval. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
        this.needLocationPoiList = needLocationPoiList;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setIsNeedAltitude(boolean needAltitude) {
        this.needAltitude = needAltitude;
    }
}
