/* Stand-in for the Dahua NetSDK NET_SPEAK_PARAM (device/video SDK, not rebuilt): which speaker a talk uses. */
package com.company.NetSDK;

public class NET_SPEAK_PARAM {
    public int nSpeakerChannel;
    public int nMode;
    public int nEnableWait;
}
