/* Stand-in for the Dahua NetSDK CB_fDisConnect (device/video SDK, not rebuilt): told when a login loses its device. */
package com.company.NetSDK;

public interface CB_fDisConnect {
    void invoke(long lLoginID, String pchDVRIP, int nDVRPort);
}
