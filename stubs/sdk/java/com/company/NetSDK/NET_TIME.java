/* Stand-in for the Dahua NetSDK NET_TIME (device/video SDK, not rebuilt): a date and time on the device, month 1-12. */
package com.company.NetSDK;

public class NET_TIME {
    public long dwYear;
    public long dwMonth;
    public long dwDay;
    public long dwHour;
    public long dwMinute;
    public long dwSecond;
}
