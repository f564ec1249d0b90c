/* Stand-in for the Hikvision HCNetSDK NET_DVR_COMPRESSION_AUDIO (device/video SDK, not rebuilt): the device's talk audio encoding. */
package com.hikvision.netsdk;

public class NET_DVR_COMPRESSION_AUDIO {
    /** 0, 1 or 2: the three encodings the caller maps to codec settings. */
    public byte byAudioEncType;
}
