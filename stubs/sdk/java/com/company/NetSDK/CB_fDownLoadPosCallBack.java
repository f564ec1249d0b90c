/* Stand-in for the Dahua NetSDK CB_fDownLoadPosCallBack (device/video SDK, not rebuilt): told how far a playback has come. */
package com.company.NetSDK;

public interface CB_fDownLoadPosCallBack {
    void invoke(long lPlayHandle, int dwTotalSize, int dwDownLoadSize);
}
