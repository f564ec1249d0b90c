package com.lanroza.agriculture.farm.detail.models;

import java.io.Serializable;

/**
 * Reply of VedioMonitorService.svc/GetVideoDeviceByID as far as the app reads it. Serializable
 * because Static.Device keeps it and Device travels as an Intent extra.
 */
public class VideoDeviceInfo implements Serializable {

    /**
     * "" or "hknvr" for Hikvision, "dahuanvr" for Dahua.
     */
    private String DeviceTypeUnit;
    /**
     * 1 when the camera can take a screenshot.
     */
    private int Int4;
    /**
     * 1 when the camera can pan, tilt and zoom.
     */
    private int IsPTZ;

    public String getDeviceTypeUnit() {
        return DeviceTypeUnit;
    }

    public void setDeviceTypeUnit(String DeviceTypeUnit) {
        this.DeviceTypeUnit = DeviceTypeUnit;
    }

    public int getInt4() {
        return Int4;
    }

    public void setInt4(int Int4) {
        this.Int4 = Int4;
    }

    public int getIsPTZ() {
        return IsPTZ;
    }

    public void setIsPTZ(int IsPTZ) {
        this.IsPTZ = IsPTZ;
    }
}
