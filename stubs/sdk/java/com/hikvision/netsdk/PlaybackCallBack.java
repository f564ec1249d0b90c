/* Stand-in for the Hikvision HCNetSDK PlaybackCallBack (device/video SDK, not rebuilt): receives recorded stream data; type 1 is the system header. */
package com.hikvision.netsdk;

public interface PlaybackCallBack {
    void fPlayDataCallBack(int iPlaybackHandle, int iDataType, byte[] pDataBuffer, int iDataSize);
}
