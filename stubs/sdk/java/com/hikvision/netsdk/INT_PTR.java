/* Stand-in for the Hikvision HCNetSDK INT_PTR (device/video SDK, not rebuilt): an int passed by reference. */
package com.hikvision.netsdk;

public class INT_PTR {
    public int iValue;
}
