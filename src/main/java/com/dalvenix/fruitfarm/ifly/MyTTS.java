/*
 * Speaks the current text of a TextView through a SynthesizerPlayer that each instance creates for
 * itself, and shows or hides a menu and restyles a button as playback begins and ends.
 */
package com.dalvenix.fruitfarm.ifly;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.SpeechError;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.speech.SynthesizerPlayerListener;
import com.dalvenix.fruitfarm.R;

public class MyTTS {
    SynthesizerPlayer mPlayer;
    Context mContext;

    public MyTTS(Context context) {
        this.mContext = context;
        mPlayer = SynthesizerPlayer.createSynthesizerPlayer(mContext, "appid=YOUR_IFLY_APP_ID");
    }
    
    public void stop(){
    	// Cancels only while playing; in any other state the call does nothing.
    	if (mPlayer.getState() == SynthesizerPlayer.PLAY_STATE.PLAYING) {
            mPlayer.cancel();
        } 
    }

    public void play(final LinearLayout menuLayout, final ImageButton playImageView, final TextView textView) {
        // Playback starts only from the stopped state, so a call to play while speaking or paused
        // is ignored rather than restarting.
        if (mPlayer.getState() == SynthesizerPlayer.PLAY_STATE.STOPED) {
        	// The voice is set before each playText, and the text is read from the view at the
        	// moment of the call.
        	mPlayer.setVoiceName("vixf");
            mPlayer.playText(textView.getText().toString(), "ent=vivi21,bft=5", new SynthesizerPlayerListener() {

                public void onBufferPercent(int arg0, int arg1, int arg2) {
                }

                public void onEnd(SpeechError arg0) {
                    // When playback ends, with or without an error, the menu is hidden and the
                    // button gets its drawable background back.
                    menuLayout.setVisibility(View.GONE);
                    playImageView.setBackgroundResource(R.drawable.btn_circle_black_normal);
                }

                @Override
                public void onPlayBegin() {
                    // While speaking, the menu is shown and the button's background is made
                    // transparent.
                    menuLayout.setVisibility(View.VISIBLE);
                    playImageView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }

                @Override
                public void onPlayPaused() {
                }

                @Override
                public void onPlayPercent(int arg0, int arg1, int arg2) {
                }

                @Override
                public void onPlayResumed() {
                }
            });
        } 

    }
}
