/*
 * Wraps one shared SynthesizerPlayer behind static methods that speak text at once, preload it
 * paused, resume the preloaded text, or cancel. The player is created lazily from the application
 * context and reused. Every public call ends in a method locked on the class, and the listener's
 * progress callback takes the same lock. The isBuffering flag links buffer with the listener:
 * buffer starts playback with the flag set, the next progress callback pauses it, and
 * speakBuffered clears the flag and resumes. When playback ends, the view held in layout is hidden
 * if it is still alive.
 */
package com.dalvenix.fruitfarm.ifly;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.iflytek.cloud.SpeechError;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.speech.SynthesizerPlayerListener;

import java.lang.ref.WeakReference;

/**
 * IFLY TTS helper
 */
public class TTS {

	/**
	 * Voices of IFLY.
	 */
	public enum Voice {
		/**
		 * The name of each constant is passed to the player as the voice name.
		 */
		xiaoyan, xiaoyu, vixy, vixq, vixf, vixm, vixl;
	}

	private static final String thisClass = TTS.class.getName();

	/**
	 * All members are static, so the class is never instantiated.
	 */
	private TTS() {
	}

	/**
	 * Sent with every playText call made by speak and buffer.
	 */
	private static final String defaultParams = "tts_buffer_time=1000";
	private static SynthesizerPlayer player = null;

	private static final SynthesizerPlayerListener playerListener = new SynthesizerPlayerListener() {

		public void onBufferPercent(int arg0, int arg1, int arg2) {
		}

		public void onEnd(SpeechError arg0) {
			Log.v(thisClass, "onEnd(" + arg0 + ").");

			if (layout != null && layout.get() != null)
				layout.get().setVisibility(View.GONE);
		}

		public void onPlayBegin() {
		}

		public void onPlayPaused() {
		}

		public void onPlayPercent(int arg0, int arg1, int arg2) {
			synchronized (TTS.class) {
				// While buffer mode is on, each progress report pauses the player, which holds the
				// text until speakBuffered clears the flag.
				if (isBuffering) {
					player.pause();
				}
			}
		}

		public void onPlayResumed() {
		}

	};

	/**
	 * Held weakly so that this class does not keep a screen's view alive; onEnd skips a reference
	 * that has been cleared.
	 */
	public static volatile WeakReference<? extends View> layout = null;
	private static volatile boolean isBuffering = false;

	private static SynthesizerPlayer getPlayer(Context context) {

		// Not synchronized itself, but each caller is a static synchronized method, which
		// serializes the creation of the player.
		if (player == null) {
			// The application context is used so that the shared player does not keep an activity
			// alive.
			final SynthesizerPlayer localPlayer = SynthesizerPlayer
					.createSynthesizerPlayer(context.getApplicationContext(),
							"appid=YOUR_IFLY_APP_ID");
			player = localPlayer;
			return localPlayer;
		} else {
			return player;
		}

	}

	private static SynthesizerPlayer getPlayer(Context context, Voice speaker) {
		final SynthesizerPlayer player = getPlayer(context);

		// A null voice keeps whatever voice the player already has.
		if (speaker != null)
			player.setVoiceName(speaker.name());

		return player;
	}

	public static final void speak(Context context, String string) {
		speak(context, string, Voice.vixf);
	}

	public static final synchronized void speak(Context context, String string,
			Voice speaker) {
		isBuffering = false;
		getPlayer(context, speaker).playText(string, defaultParams, playerListener);
	}

	public static final void buffer(Context context, String string) {
		buffer(context, string, Voice.vixf);
	}

	public static final synchronized void buffer(Context context, String string,
			Voice speaker) {
		isBuffering = true;
		getPlayer(context, speaker).playText(string, defaultParams, playerListener);
	}

	public static final synchronized void speakBuffered(Context context) {
		isBuffering = false;
		final SynthesizerPlayer localPlayer = getPlayer(context);
		final SynthesizerPlayer.PLAY_STATE state = localPlayer.getState();
		Log.v(thisClass, "speakBuffered(" + state + ").");

		// If buffer mode paused playback, it resumes from where it stopped; in any other state the
		// text is replayed from the start.
		if (state == SynthesizerPlayer.PLAY_STATE.PAUSED)
			localPlayer.resume();
		else
			localPlayer.replay();
	}

	public static final synchronized void stopSpeak(Context context) {
		// Clears buffer mode as it cancels, so the listener stops pausing playback.
		isBuffering = false;
		getPlayer(context).cancel();
	}
}
