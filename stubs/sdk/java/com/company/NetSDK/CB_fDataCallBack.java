/* Stand-in for the Dahua NetSDK CB_fDataCallBack (device/video SDK, not rebuilt): receives recorded stream data. */
package com.company.NetSDK;

public interface CB_fDataCallBack {
    int invoke(long lRealHandle, int dwDataType, byte[] pBuffer, int dwBufSize);
}
