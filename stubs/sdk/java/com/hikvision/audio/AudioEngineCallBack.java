/* Stand-in for the Hikvision audio engine's AudioEngineCallBack (device audio SDK, not rebuilt): where recorded microphone data goes. */
package com.hikvision.audio;

public interface AudioEngineCallBack {
    interface RecordDataCallBack {
        void onRecordDataCallBack(byte[] buf, int size);
    }
}
