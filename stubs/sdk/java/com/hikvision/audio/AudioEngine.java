/* Stand-in for the Hikvision audio engine (device audio SDK, not rebuilt): keeps the open/play/record state it is asked for; plays and records no sound. */
package com.hikvision.audio;

import android.util.Log;

/**
 * Calls return 0 on success. A call out of order (play before open, record without parameters or
 * callback) or with a missing argument returns a non-zero code. No microphone data is ever handed
 * to the record callback, and data given to inputData is only counted.
 */
public class AudioEngine {
    private static final String TAG = "AudioEngine";
    private static final int OK = 0;
    private static final int ORDER_ERROR = 0x80000001;
    private static final int PARAMETER_ERROR = 0x80000002;
    private static final int MODE_RECORD = 1, MODE_PLAY = 2;

    private final int mode;
    private boolean opened, playing, recording;
    private AudioCodecParam playParam, recordParam;
    private AudioEngineCallBack.RecordDataCallBack recordCallBack;
    private long bytesPlayed;

    public AudioEngine(int mode) {
        this.mode = mode;
    }

    public synchronized int open() {
        if (opened) return ORDER_ERROR;
        opened = true;
        Log.i(TAG, "open mode " + mode);
        return OK;
    }

    public synchronized int close() {
        if (!opened) return ORDER_ERROR;
        opened = playing = recording = false;
        playParam = recordParam = null;
        recordCallBack = null;
        Log.i(TAG, "close after " + bytesPlayed + " bytes played");
        return OK;
    }

    public synchronized int setAudioParam(AudioCodecParam param, int paramMode) {
        if (!opened) return ORDER_ERROR;
        if (param == null) return PARAMETER_ERROR;
        if (paramMode == MODE_PLAY) playParam = param;
        else if (paramMode == MODE_RECORD) recordParam = param;
        else return PARAMETER_ERROR;
        return OK;
    }

    public synchronized int setAudioCallBack(AudioEngineCallBack.RecordDataCallBack callBack, int type) {
        if (!opened) return ORDER_ERROR;
        if (callBack == null) return PARAMETER_ERROR;
        recordCallBack = callBack;
        return OK;
    }

    public synchronized int startPlay() {
        if (!opened || playParam == null || playing) return ORDER_ERROR;
        playing = true;
        return OK;
    }

    public synchronized int stopPlay() {
        if (!playing) return ORDER_ERROR;
        playing = false;
        return OK;
    }

    public synchronized int startRecord() {
        if (!opened || recordParam == null || recordCallBack == null || recording) return ORDER_ERROR;
        recording = true;
        return OK;
    }

    public synchronized int stopRecord() {
        if (!recording) return ORDER_ERROR;
        recording = false;
        return OK;
    }

    public synchronized int inputData(byte[] data, int size) {
        if (!playing) return ORDER_ERROR;
        if (data == null || size < 0 || size > data.length) return PARAMETER_ERROR;
        bytesPlayed += size;
        return OK;
    }
}
