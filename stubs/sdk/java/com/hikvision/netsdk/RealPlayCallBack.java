/* Stand-in for the Hikvision HCNetSDK RealPlayCallBack (device/video SDK, not rebuilt): receives live stream data; type 1 is the system header. */
package com.hikvision.netsdk;

public interface RealPlayCallBack {
    void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize);
}
