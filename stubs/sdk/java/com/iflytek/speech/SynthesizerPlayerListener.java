/* Stand-in for iFlytek's SynthesizerPlayerListener (speech service, not rebuilt): follows one spoken text from start to end. */
package com.iflytek.speech;

import com.iflytek.cloud.SpeechError;

public interface SynthesizerPlayerListener {
    void onBufferPercent(int percent, int beginPos, int endPos);

    void onPlayBegin();

    void onPlayPaused();

    void onPlayPercent(int percent, int beginPos, int endPos);

    void onPlayResumed();

    /** error is null when the text was spoken to the end or cancelled. */
    void onEnd(SpeechError error);
}
