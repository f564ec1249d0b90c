/* Stand-in for the Hikvision HCNetSDK NET_DVR_DEVICEINFO_V30 (device/video SDK, not rebuilt): channel layout reported at login. */
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
    public byte byChanNum;
    public byte byStartChan;
    public byte byIPChanNum;
    public byte byStartDChan;
}
