/* Stand-in for the Dahua NetSDK CB_fRealDataCallBackEx (device/video SDK, not rebuilt): receives live stream data; type 0 is video. */
package com.company.NetSDK;

public interface CB_fRealDataCallBackEx {
    void invoke(long lRealHandle, int dwDataType, byte[] pBuffer, int dwBufSize, int param);
}
