/* Stand-in for the Dahua NetSDK SDKDEV_TALKDECODE_INFO (device/video SDK, not rebuilt): one talk audio format. */
package com.company.NetSDK;

public class SDKDEV_TALKDECODE_INFO {
    public int encodeType;
    public int dwSampleRate;
    public int nAudioBit;
    public int nPacketPeriod;
}
