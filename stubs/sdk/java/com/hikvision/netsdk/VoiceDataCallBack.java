/* Stand-in for the Hikvision HCNetSDK VoiceDataCallBack (device/video SDK, not rebuilt): receives the device's talk audio. */
package com.hikvision.netsdk;

public interface VoiceDataCallBack {
    void fVoiceDataCallBack(int lVoiceComHandle, byte[] pDataBuffer, int iDataSize, int iAudioFlag);
}
