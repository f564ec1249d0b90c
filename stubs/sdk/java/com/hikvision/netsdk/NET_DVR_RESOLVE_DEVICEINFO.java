/* Stand-in for the Hikvision HCNetSDK NET_DVR_RESOLVE_DEVICEINFO (device/video SDK, not rebuilt): the address a device name resolves to. */
package com.hikvision.netsdk;

public class NET_DVR_RESOLVE_DEVICEINFO {
    /** Dotted address, NUL padded. */
    public byte[] sGetIP = new byte[64];
    public int dwPort;
}
