/* Stand-in for the Hikvision HCNetSDK NET_DVR_TIME (device/video SDK, not rebuilt): a date and time on the device, month 1-12. */
package com.hikvision.netsdk;

public class NET_DVR_TIME {
    public int dwYear;
    public int dwMonth;
    public int dwDay;
    public int dwHour;
    public int dwMinute;
    public int dwSecond;
}
