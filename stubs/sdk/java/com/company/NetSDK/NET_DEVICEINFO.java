/* Stand-in for the Dahua NetSDK NET_DEVICEINFO (device/video SDK, not rebuilt): filled at login; the app reads nothing from it. */
package com.company.NetSDK;

public class NET_DEVICEINFO {
}
