/* Stand-in for the Dahua NetSDK CB_pfAudioDataCallBack (device/video SDK, not rebuilt): receives talk audio; flag 1 is audio from the device. */
package com.company.NetSDK;

public interface CB_pfAudioDataCallBack {
    void invoke(long lTalkHandle, byte[] pDataBuf, byte byAudioFlag);
}
