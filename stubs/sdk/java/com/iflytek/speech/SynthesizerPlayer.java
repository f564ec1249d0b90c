/* Stand-in for iFlytek's SynthesizerPlayer (speech synthesis, not rebuilt): records the text and voice it is asked to speak and walks the listener through playback on the main thread; makes no sound. */
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * playText buffers the whole text at once, then reports playing progress in quarters, one main
 * looper turn each, and ends with onEnd(null). pause() holds the progress where it is, resume()
 * goes on from there, replay() speaks the last text again from the start, cancel() ends at once
 * (onEnd(null)). A new playText replaces whatever was playing without ending it.
 */
public class SynthesizerPlayer {
    private static final String TAG = "SynthesizerPlayer";
    private static final int STEP = 25;

    public enum PLAY_STATE {
        PLAYING, PAUSED, STOPED
    }

    private final String initParams;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private String voiceName = "xiaoyan";
    private String text;
    private String textParams;
    private SynthesizerPlayerListener listener;
    private PLAY_STATE state = PLAY_STATE.STOPED;
    private int percent;
    /** Bumped whenever playback starts over or stops, so queued steps of the old one are dropped. */
    private int generation;

    private SynthesizerPlayer(String initParams) {
        this.initParams = initParams;
    }

    public static SynthesizerPlayer createSynthesizerPlayer(Context context, String params) {
        Log.i(TAG, "created with " + params);
        return new SynthesizerPlayer(params);
    }

    public synchronized void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public synchronized PLAY_STATE getState() {
        return state;
    }

    public synchronized void playText(String text, String params, SynthesizerPlayerListener listener) {
        this.text = text == null ? "" : text;
        this.textParams = params;
        this.listener = listener;
        Log.i(TAG, "speak as " + voiceName + " (" + params + "): " + this.text);
        begin();
    }

    public synchronized void replay() {
        if (text == null || listener == null) return;
        Log.i(TAG, "replay as " + voiceName + ": " + text);
        begin();
    }

    public synchronized void pause() {
        if (state != PLAY_STATE.PLAYING) return;
        state = PLAY_STATE.PAUSED;
        final int run = generation;
        final SynthesizerPlayerListener listener = this.listener;
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (current(run)) listener.onPlayPaused();
            }
        });
    }

    public synchronized void resume() {
        if (state != PLAY_STATE.PAUSED) return;
        state = PLAY_STATE.PLAYING;
        final int run = generation;
        final SynthesizerPlayerListener listener = this.listener;
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (current(run)) listener.onPlayResumed();
            }
        });
        advance(run);
    }

    public synchronized void cancel() {
        if (state == PLAY_STATE.STOPED) return;
        state = PLAY_STATE.STOPED;
        generation++;
        final SynthesizerPlayerListener listener = this.listener;
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onEnd(null);
            }
        });
    }

    private void begin() {
        final int run = ++generation;
        final SynthesizerPlayerListener listener = this.listener;
        final int length = text.length();
        state = PLAY_STATE.PLAYING;
        percent = 0;
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!current(run)) return;
                listener.onBufferPercent(100, 0, length);
                if (current(run)) listener.onPlayBegin();
            }
        });
        advance(run);
    }

    private synchronized boolean current(int run) {
        return run == generation;
    }

    /** Queues the next quarter of playback; it only moves while playing. */
    private void advance(final int run) {
        final SynthesizerPlayerListener listener = this.listener;
        final int length = text.length();
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                int reached;
                synchronized (SynthesizerPlayer.this) {
                    if (run != generation || state != PLAY_STATE.PLAYING) return;
                    percent = Math.min(100, percent + STEP);
                    reached = percent;
                }
                listener.onPlayPercent(reached, 0, length * reached / 100);
                synchronized (SynthesizerPlayer.this) {
                    if (run != generation || state != PLAY_STATE.PLAYING) return;
                    if (reached < 100) {
                        advance(run);
                        return;
                    }
                    state = PLAY_STATE.STOPED;
                    generation++;
                }
                listener.onEnd(null);
            }
        });
    }
}
