/* Stand-in for the Hikvision HCNetSDK NET_DVR_PREVIEWINFO (device/video SDK, not rebuilt): what a live preview asks for. */
package com.hikvision.netsdk;

public class NET_DVR_PREVIEWINFO {
    public int lChannel;
    public int dwStreamType;
    public int bBlocked;
}
