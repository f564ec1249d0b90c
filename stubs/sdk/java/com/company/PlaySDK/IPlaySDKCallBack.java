/* Stand-in for the Dahua PlaySDK IPlaySDKCallBack (video/audio player, not rebuilt): where recorded microphone data goes. */
package com.company.PlaySDK;

public class IPlaySDKCallBack {
    public interface pCallFunction {
        void invoke(byte[] pDataBuffer, int nBufferLen, long pUserData);
    }
}
