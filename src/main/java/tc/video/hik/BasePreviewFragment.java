/*
 * Streams live video from a Hikvision device into the player, and also drives its pan/tilt/zoom
 * motors and a two-way voice talk. SDK_startPlay opens a real-play session that passes this object
 * as the callback, and fRealDataCallBack feeds each stream packet to the player. PTZ requests come
 * in through willControlPTZ and willStopPTZ, which hand the work to post(); the methods that run
 * there are marked @WorkerThread. Voice talk plays device audio that arrives in fVoiceDataCallBack
 * and sends microphone data from onRecordDataCallBack. Several boolean fields record which audio
 * engine steps have succeeded, so that teardown undoes only those steps.
 */
package tc.video.hik;

import android.databinding.ObservableBoolean;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.hikvision.audio.AudioCodecParam;
import com.hikvision.audio.AudioEngine;
import com.hikvision.audio.AudioEngineCallBack;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_AUDIO;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;
import com.hikvision.netsdk.RealPlayCallBack;
import com.hikvision.netsdk.VoiceDataCallBack;

abstract class BasePreviewFragment extends BaseFragment implements RealPlayCallBack, VoiceDataCallBack, AudioEngineCallBack.RecordDataCallBack {
  private static final String Tag = "voice talk";
  /**
   * Public observables, kept for data binding, so layouts can show the talk state and enable the
   * PTZ controls.
   */
  @Keep
  public final ObservableBoolean isVoiceTalking = new ObservableBoolean();
  @Keep
  public final ObservableBoolean canControlPTZ = new ObservableBoolean();
  protected boolean deviceSupportPTZ;
  /**
   * The command that was started and not yet stopped, or null. It is volatile because willStopPTZ
   * reads it on the caller's thread while the posted PTZ work writes it.
   */
  @Nullable
  private volatile FullscreenVideoActivity.PTZCommand lastCommand = null;
  /**
   * Voice talk session handle from the SDK. Any negative value means there is no session, and data
   * callbacks check this before sending.
   */
  private int voiceTalkID = -1;
  private AudioEngine audio;
  /**
   * Each flag is set only after its engine step returns 0, and each teardown step runs only while
   * its flag is true.
   */
  private boolean audioOpened;
  private boolean isPlayingAudio;
  private boolean isRecordingAudio;
  /**
   * Holds the posted stop task while it is pending, so a detached fragment that keeps getting
   * packets posts only one stop.
   */
  private volatile Runnable stopper;

  @Override
  public final void fRealDataCallBack(int session_id, int iDataType, byte[] pDataBuffer, int iDataSize) {
    // Type 1 is the stream header, and types 2, 4 and 5 carry stream data. Any other type is
    // dropped.
    switch (iDataType) {
      case 1:// NET_DVR_SYSHEAD
        // Any earlier stream is closed before the new header opens a fresh one, and playback
        // starts only if that open succeeds.
        closeStream("callback");
        if (openStream(pDataBuffer, iDataSize)) {
          player_startPlay("HikSDK", "fRealDataCallBack(" + session_id + ", NET_DVR_SYSHEAD)");
        }
        break;
      case 2:
      case 4:
      case 5:
        // A packet that arrives after the fragment has lost its activity is never fed. If no
        // removal or stop is already under way, one stop is posted, and its task clears stopper
        // once it has run.
        if (getActivity() == null) {
          if (isRemoving()) {
            Log.w("callback", "video streaming waiting for stop.");
          } else if (stopper != null) {
            Log.w("callback", "video streaming stopping.");
          } else {
            Log.e("callback", "video streaming while fragment stopped!");
            post(stopper = new Runnable() {
              @Override
              public void run() {
                stopPlay();
                stopper = null;
              }
            });
          }
          break;
        }
        if (isPaused.get()) {
          Log.w("callback", "ignored inputData while pausing");
          break;
        }
        // Data is fed only while the buffered bytes plus this packet stay under 2 MiB (2,097,152
        // bytes). For example, 2,000,000 bytes remaining plus a 100,000-byte packet gives
        // 2,100,000, so that packet is dropped.
        if (isPlaying.get() && player.getSourceBufferRemain(nPort()) + iDataSize < 1024 * 1024 * 2) {
          if (player.inputData(nPort(), pDataBuffer, iDataSize)) {
            isRendering = true;
          } else {
            Log.w("callback", "player.inputData(sessionID:" + session_id + ", iDataType:" + iDataType + ", iDataSize:" + iDataSize + ", port:" + nPort() + ")", PLAY_getLastError());
          }
        }
        break;
    }
  }

  @Override
  int SDK_startPlay(int channel) {
    NET_DVR_PREVIEWINFO previewInfo = new NET_DVR_PREVIEWINFO();
    previewInfo.lChannel = channel;
    previewInfo.dwStreamType = 0;// 0-主码流，1-子码流，2-码流3，3-码流4，以此类推
    previewInfo.bBlocked = 1;// 0- 非阻塞取流，1- 阻塞取流
    int userID = userID();
    // Passing this object as the callback sends every packet of the session to fRealDataCallBack.
    int session_id = SDK.NET_DVR_RealPlay_V40(userID, previewInfo, BasePreviewFragment.this);
    if (session_id < 0) {
      message.set("没能开始播放，请检查设备RTSP端口设置。");
      Log.e("HikSDK", "SDK.NET_DVR_RealPlay_V40(" + userID + ") = " + session_id, SDK_getLastError());
      // Any negative handle from the SDK is turned into -1, so callers can test for -1.
      session_id = -1;
    } else {
      Log.i("HikSDK", "SDK.NET_DVR_RealPlay_V40(" + userID + ") = " + session_id);
    }
    return session_id;
  }

  @Override
  boolean SDK_stopPlay(int session_id) {
    // Voice talk is ended first, so the audio engine and the talk session do not outlive the
    // preview.
    stopVoiceTalk();
    boolean stopped;
    if (SDK.NET_DVR_StopRealPlay(session_id)) {
      Log.i("HikSDK", "SDK.NET_DVR_StopRealPlay(" + session_id + ") onStop");
      stopped = true;
    } else {
      message.set("没能停止播放");
      Log.e("HikSDK", "SDK.NET_DVR_StopRealPlay(" + session_id + ") onStop", SDK_getLastError());
      stopped = false;
    }
    return stopped;
  }

  final void willControlPTZ(@NonNull final FullscreenVideoActivity.PTZCommand command, final boolean start) {
    post(new Runnable() {
      @Override
      public void run() {
        controlPTZ(command, start);
      }
    });
  }

  /**
   * The volatile field is copied first, so the posted task stops the command that was active at
   * call time even if a newer one replaces it before the task runs.
   */
  final void willStopPTZ() {
    final FullscreenVideoActivity.PTZCommand lastCommand = this.lastCommand;
    if (lastCommand != null) {
      post(new Runnable() {
        @Override
        public void run() {
          controlPTZ(lastCommand, false);
        }
      });
    }
  }

  @WorkerThread
  private void controlPTZ(@NonNull FullscreenVideoActivity.PTZCommand command, boolean start) {
    if (deviceSupportPTZ && canControlPTZ.get()) {
      final int userID = userID();
      if (userID >= 0) {
        final int preview = channel();
        // A repeated start of the running command is ignored, and a stop for it stops it. For a
        // different command the running one is stopped first. For example, with TILT_UP running,
        // pressing PAN_LEFT stops TILT_UP and then starts PAN_LEFT. A stop for a command other
        // than lastCommand also stops lastCommand.
        if (command == lastCommand) {
          if (!start) {
            stopPTZ(preview, command);
          }
        } else {
          final FullscreenVideoActivity.PTZCommand lastCommand = this.lastCommand;
          if (lastCommand != null) {
            stopPTZ(preview, lastCommand);
          }
          if (start) {
            startPTZ(preview, command);
          } else {
            stopPTZ(preview, command);
          }
        }
      }
    }
  }

  @WorkerThread
  private void startPTZ(final int channel, @NonNull FullscreenVideoActivity.PTZCommand ptz) {
    // The last argument 0 asks for a start, as opposed to 1 for stop. lastCommand is recorded only
    // when the start succeeds.
    if (SDK.NET_DVR_PTZControl_Other(userID(), channel, ptz.command, 0)) {
      Log.i("HikSDK", "NET_DVR_PTZControl_Other(" + channel + ") started " + ptz);
      lastCommand = ptz;
    } else {
      // Clearing deviceSupportPTZ makes every later controlPTZ call return without contacting the
      // device.
      if (SDK.NET_DVR_GetLastError() == 23) {
        // 设备不支持云台控制
        deviceSupportPTZ = false;
      }
      Log.e("HikSDK", "NET_DVR_PTZControl_Other(" + channel + ") start " + ptz, SDK_getLastError());
    }
  }

  @WorkerThread
  private void stopPTZ(final int channel, final @NonNull FullscreenVideoActivity.PTZCommand ptz) {
    // The first attempt allows one retry, so a stop is tried at most twice.
    stopPTZ(channel, ptz, true);
  }

  @WorkerThread
  private void stopPTZ(final int channel, final @NonNull FullscreenVideoActivity.PTZCommand ptz, final boolean retry) {
    if (SDK.NET_DVR_PTZControl_Other(userID(), channel, ptz.command, 1/*Stop*/)) {
      Log.i("HikSDK", "NET_DVR_PTZControl_Other(" + channel + ") stopped " + ptz);
      //在没有启动新 PTZ 命令前，来迟的 previous PTZ 命令只执行 stop。
      if (lastCommand == ptz) {
        lastCommand = null;
      }
    } else {
      Log.e("HikSDK", "NET_DVR_PTZControl_Other(" + channel + ") stop " + ptz, SDK_getLastError());
      // 没法停止？再停一次试试。
      if (retry) {
        // The retry is posted with retry set to false, which ends the chain after the second
        // attempt.
        post(new Runnable() {
          @Override
          public void run() {
            stopPTZ(channel, ptz, false);
          }
        });
      }
    }
  }

  /**
   * Does nothing unless a login handle exists and the device reports its current audio
   * compression. The steps then run in order: open, set play parameters, set record parameters,
   * register the record callback, start play, start record, and finally open the SDK voice
   * session. Each failure undoes only the steps already done.
   */
  final void startVoiceTalk() {
    int userID = userID();
    if (userID >= 0) {
      NET_DVR_COMPRESSION_AUDIO compressAud = new NET_DVR_COMPRESSION_AUDIO();
      if (!SDK.NET_DVR_GetCurrentAudioCompress(userID, compressAud)) {
        Log.e("HikSDK", "NET_DVR_GetCurrentAudioCompress(" + userID + ")", SDK_getLastError());
      } else {
        AudioCodecParam AudioParam = new AudioCodecParam();
        // Maps the device's encoding type to engine settings. For example, type 1 gives codec 2 at
        // 8000 Hz and 16000 bit rate. An unknown type returns before the engine is touched.
        if (compressAud.byAudioEncType == 0) {
          AudioParam.nCodecType = 3;
          AudioParam.nSampleRate = 16000;
          AudioParam.nBitRate = 16000;
        } else if (compressAud.byAudioEncType == 1) {
          AudioParam.nCodecType = 2;
          AudioParam.nSampleRate = 8000;
          AudioParam.nBitRate = 16000;
        } else if (compressAud.byAudioEncType == 2) {
          AudioParam.nCodecType = 1;
          AudioParam.nSampleRate = 8000;
          AudioParam.nBitRate = 16000;
        } else {
          Log.e("HikSDK", "unsupported audio type:" + compressAud.byAudioEncType);
          return;
        }
        AudioParam.nVolume = 100;
        AudioParam.nChannel = 1;
        AudioParam.nBitWidth = 2;

        // The engine is created once and reused by every later talk.
        if (audio == null) {
          audio = new AudioEngine(3);
        }
        int ret;
        audioOpened = (ret = audio.open()) == 0;
        if (audioOpened) {
          Log.i(Tag, "audio.open");
          if ((ret = audio.setAudioParam(AudioParam, 2)) != 0) {
            Log.e(Tag, "audio.setAudioParam(PARAM_MODE_PLAY) failed:" + Integer.toHexString(ret));
            closeAudio();
            return;
          }
          Log.i(Tag, "audio.setAudioParam(PARAM_MODE_PLAY)");

          if ((ret = audio.setAudioParam(AudioParam, 1)) != 0) {
            Log.e(Tag, "audio.setAudioParam(PARAM_MODE_RECORDE) failed:" + Integer.toHexString(ret));
            closeAudio();
            return;
          }
          Log.i(Tag, "audio.setAudioParam(PARAM_MODE_RECORDE)");

          if ((ret = audio.setAudioCallBack(this, 2)) != 0) {
            Log.e(Tag, "audio.setAudioCallBack(RECORDE_DATA_CALLBACK) failed:" + Integer.toHexString(ret));
            closeAudio();
            return;
          }
          Log.i(Tag, "audio.setAudioCallBack(RECORDE_DATA_CALLBACK)");

          isPlayingAudio = (ret = audio.startPlay()) == 0;
          if (isPlayingAudio) {
            Log.i(Tag, "audio.startPlay");
          } else {
            Log.e(Tag, "audio.startPlay failed:" + Integer.toHexString(ret));
            closeAudio();
            return;
          }
          isRecordingAudio = (ret = audio.startRecord()) == 0;
          if (isRecordingAudio) {
            Log.i(Tag, "audio.startRecord");
          } else {
            Log.e(Tag, "audio.startRecord failed:" + Integer.toHexString(ret));
            // Play has already started at this point, so it must be stopped before the close, not
            // just closed.
            stopAndCloseAudio();
            return;
          }

          // A failed start leaves the negative handle in voiceTalkID, which marks it as no
          // session. stopVoiceTalk then undoes all the audio steps.
          if ((voiceTalkID = SDK.NET_DVR_StartVoiceCom_MR_V30(userID, 1, this)) < 0) {
            Log.e(Tag, "NET_DVR_StartVoiceCom_MR_V30(" + userID + ")", SDK_getLastError());
            stopVoiceTalk();
          } else {
            Log.i(Tag, "NET_DVR_StartVoiceCom_MR_V30(" + userID + ")");
            isVoiceTalking.set(true);
          }
        } else {
          Log.e(Tag, "audio.open failed:" + Integer.toHexString(ret));
        }
      }
    }
  }

  final void stopVoiceTalk() {
    // The talk state is cleared first. voiceTalkID is reset only when the SDK stop succeeds, so a
    // failed stop is tried again on the next call.
    isVoiceTalking.set(false);
    if (voiceTalkID >= 0) {
      if (SDK.NET_DVR_StopVoiceCom(voiceTalkID)) {
        Log.i(Tag, "NET_DVR_StopVoiceCom(" + voiceTalkID + ')');
        voiceTalkID = -1;
      } else {
        Log.e(Tag, "NET_DVR_StopVoiceCom(" + voiceTalkID + ')', SDK_getLastError());
      }
    }
    if (audio != null) {
      int ret;
      if (isRecordingAudio) {
        // The flag is cleared even when stopRecord fails, so teardown never repeats a step. The
        // same applies to stopPlay and close below.
        isRecordingAudio = (ret = audio.stopRecord()) != 0;
        if (isRecordingAudio) {
          isRecordingAudio = false;
          Log.e(Tag, "audio.stopRecord failed:" + Integer.toHexString(ret));
        } else {
          Log.i(Tag, "audio.stopRecord");
        }
      }
      stopAndCloseAudio();
    }
  }

  private void stopAndCloseAudio() {
    int ret;
    if (isPlayingAudio) {
      isPlayingAudio = (ret = audio.stopPlay()) != 0;
      if (isPlayingAudio) {
        isPlayingAudio = false;
        Log.e(Tag, "audio.stopPlay failed:" + Integer.toHexString(ret));
      } else {
        Log.i(Tag, "audio.stopPlay");
      }
    }
    closeAudio();
  }

  private void closeAudio() {
    int ret;
    if (audioOpened) {
      audioOpened = (ret = audio.close()) != 0;
      if (audioOpened) {
        audioOpened = false;
        Log.e(Tag, "audio.close failed:" + Integer.toHexString(ret));
      } else {
        Log.i(Tag, "audio.close");
      }
    }
  }

  @Override
  public final void fVoiceDataCallBack(int lVoiceComHandle, byte[] pDataBuffer, int iDataSize, int iAudioFlag) {
    // Device audio is played only after the engine exists, and until then it is dropped.
    if (audio != null) {
      audio.inputData(pDataBuffer, iDataSize);
    }
  }

  @Override
  public final void onRecordDataCallBack(byte[] buf, int size) {
    // Microphone data goes to the device only while a talk session handle is valid.
    if (voiceTalkID >= 0) {
      SDK.NET_DVR_VoiceComSendData(voiceTalkID, buf, size);
    }
  }
}
