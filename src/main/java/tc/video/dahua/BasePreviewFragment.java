/*
 * Drives a device's live video preview, pan-tilt-zoom control and two-way voice talk through
 * native network, play and codec libraries. Live video arrives on a streaming callback and is fed
 * into the play port only while playing and not paused. If the hosting activity is gone, a single
 * stop is posted instead. PTZ requests are posted and resolved against the one command last
 * started, so a new command first stops the previous one. Voice talk opens a chain of stages, and
 * each stage's teardown calls the one below it, so closing the recording unwinds everything down
 * to releasing the encoders. Microphone frames are encoded in the device's talk format, given an
 * 8-byte header and sent on the talk handle.
 */
package tc.video.dahua;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.WorkerThread;
import android.util.Log;
import android.view.SurfaceView;

import com.company.CodecSDK.AAC_ENC_Format;
import com.company.CodecSDK.AudioBuf;
import com.company.CodecSDK.ICodecSDK;
import com.company.CodecSDK.Setformat;
import com.company.NetSDK.CB_fRealDataCallBackEx;
import com.company.NetSDK.CB_pfAudioDataCallBack;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_SPEAK_PARAM;
import com.company.NetSDK.NET_TALK_TRANSFER_PARAM;
import com.company.NetSDK.SDKDEV_TALKDECODE_INFO;
import com.company.NetSDK.SDKDEV_TALKFORMAT_LIST;
import com.company.PlaySDK.IPlaySDK;
import com.company.PlaySDK.IPlaySDKCallBack;

/**
 * The fragment is itself the callback object passed to SetRealDataCallBackEx, StartTalkEx and
 * PLAYOpenAudioRecord, so the three invoke overloads are entered from the native libraries rather
 * than from fragment lifecycle code.
 */
abstract class BasePreviewFragment extends BaseFragment
        implements CB_fRealDataCallBackEx, CB_pfAudioDataCallBack, IPlaySDKCallBack.pCallFunction {
    private static final String Tag = "voice talk";

    /**
     * 是否正在对讲
     */
    @Keep
    public final ObservableBoolean isVoiceTalking = new ObservableBoolean();

    /**
     * 设备方支持PTZ，不能控制不代表不支持。
     */
    protected boolean deviceSupportPTZ;
    /**
     * 用户可以控制PTZ
     */
    @Keep
    public final ObservableBoolean canControlPTZ = new ObservableBoolean();
    /**
     * The PTZ command currently started on the device, or null when nothing is moving; controlPTZ
     * compares against it by reference.
     */
    @Nullable
    private FullscreenVideoActivity.PTZCommand lastCommand = null;

    /**
     * Local play port used for talk audio: 99, or 100 for encode type 0; 0 means no port is open,
     * which makes the stop stages skip their play calls.
     */
    private int audioPort = 0;
    /**
     * Talk handle from StartTalkEx; 0 means no talk session. The record callback sends on this
     * value.
     */
    private long voiceTalkID = 0;
    private long m_amrHandle = 0;
    private long m_aacHandle = 0;
    /**
     * Reused buffer that QueryDevState fills with the device's supported talk formats.
     */
    private final SDKDEV_TALKFORMAT_LIST m_TalkFormatList = new SDKDEV_TALKFORMAT_LIST();
    /**
     * Talk format used for encoding and framing; the defaults stay in effect when the device
     * reports no format.
     */
    private SDKDEV_TALKDECODE_INFO currentEncodeInfo = new SDKDEV_TALKDECODE_INFO();

    /**
     * One flag per opened talk stage, so each teardown step only undoes what actually succeeded.
     */
    private boolean isRecordingAudio, isStreamingAudio, isPlayingAudio, isSharingAudio;

    // Danger: video streaming thread callback while fragment stopped
    private volatile Runnable stopper;

    /**
     * Default talk format: encode type 0 at 16000 Hz, 8-bit samples, 200 packet period.
     */
    BasePreviewFragment() {
        currentEncodeInfo.encodeType = 0;
        currentEncodeInfo.dwSampleRate = 16000;
        currentEncodeInfo.nAudioBit = 8;
        currentEncodeInfo.nPacketPeriod = 200;
    }

    @Override
    public void invoke(long session_id, int dwDataType, byte[] pBuffer, int dwBufSize, int param) {
        if (getActivity() == null) {
            if (isRemoving()) {
                Log.w("callback", "video streaming waiting for stop.");
            } else if (stopper != null) {
                Log.w("callback", "video streaming stopping.");
            } else {
                Log.e("callback", "video streaming while fragment stopped!");
                // Assigning stopper before posting marks the stop as pending, so any callback that
                // runs before the posted task sees it and only logs.
                post(stopper = new Runnable() {
                    @Override
                    public void run() {
                        stopPlay();
                        stopper = null;
                    }
                });
            }
        } else if (isPlaying.get() && !isPaused.get()) {
            if (dwDataType == 0) {
                IPlaySDK.PLAYInputData(nPort(), pBuffer, dwBufSize);
                isRendering = true;
            } else {
                Log.d("callback", "CB_fRealDataCallBackEx(" + session_id + ", " + dwDataType + ", " + dwBufSize + ", " + param + ")");
            }
        } else {
            Log.i("callback", "skipped CB_fRealDataCallBackEx(" + session_id + ", " + dwDataType + ", " + dwBufSize + ", " + param + ")");
        }
    }

    @Override
    long SDK_startPlay(int channel) {
        final long userID = userID();
        long session_id = INetSDK.RealPlayEx(userID, channel, 0);
        if (session_id == 0) {
            message.set("没能开始播放，请检查设备RTSP端口设置。");
            Log.e("DahuaSDK", "RealPlayEx(" + userID + "," + channel + ") = " + session_id, SDK_getLastError());
            session_id = 0;
        } else if (INetSDK.SetRealDataCallBackEx(session_id, this, 1)) {
            Log.i("DahuaSDK", "RealPlayEx(" + userID + ") = " + session_id);
        } else {
            message.set("没能开始播放。");
            Log.e("DahuaSDK", "SetRealDataCallBackEx(" + session_id + ")", SDK_getLastError());
            SDK_stopPlay(session_id);
            session_id = 0;
        }
        return session_id;
    }

    @Override
    boolean SDK_stopPlay(long session_id) {
        // Voice talk is torn down before the video session so its play ports and talk handle are
        // not left open.
        stopVoiceTalk();

        final boolean b;
        if (INetSDK.StopRealPlayEx(session_id)) {
            Log.i("DahuaSDK", "StopRealPlayEx(" + session_id + ") onStop");
            b = true;
        } else {
            Log.e("DahuaSDK", "StopRealPlayEx(" + session_id + ") onStop", SDK_getLastError());
            b = false;
        }
        return b;
    }

    /**
     * Only posts the request; the PTZ decision runs later inside the posted task.
     */
    final void willControlPTZ(@NonNull final FullscreenVideoActivity.PTZCommand command, final boolean start) {
        post(new Runnable() {
            @Override
            public void run() {
                controlPTZ(command, start);
            }
        });
    }

    /**
     * lastCommand is read when this is called, not when the posted task runs.
     */
    final void willStopPTZ() {
        final FullscreenVideoActivity.PTZCommand command = lastCommand;
        if (command != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    controlPTZ(command, false);
                }
            });
        }
    }

    @WorkerThread
    private void controlPTZ(@NonNull FullscreenVideoActivity.PTZCommand command, boolean start) {
        // Does nothing unless the device supports PTZ, the user may control it and a login exists.
        if (!deviceSupportPTZ || !canControlPTZ.get() || userID() == 0) {
            return;
        }
        final int preview = channel();
        // A different command always stops the previous one first. For example, if LEFT is held
        // and UP is pressed, LEFT is stopped, UP is started, and lastCommand becomes UP.
        if (command == lastCommand) {
            // 暂停，发送相应命令停止之
            if (!start) {
                stopPTZ(preview, command);
            }
        } else {
            if (lastCommand != null) {
                stopPTZ(preview, lastCommand);
            }
            // 切按：另一命令、开始转动
            if (start) {
                startPTZ(preview, command);
            }
            // 恢复点按相应命令停止之
            else {
                stopPTZ(preview, command);
            }
        }
    }

    @WorkerThread
    private void startPTZ(int channel, @NonNull FullscreenVideoActivity.PTZCommand ptz) {
        // Starts movement with 3 for both speed arguments; lastCommand is recorded only when the
        // call succeeds.
        if (INetSDK.SDKPTZControl(userID(), channel, ptz.command, (byte) 3, (byte) 3, (byte) 0, false)) {
            Log.i("DahuaSDK", "SDKPTZControl(" + channel + ") started " + ptz);
            lastCommand = ptz;
        } else {
            // One specific SDK error code turns off deviceSupportPTZ, which makes every later
            // controlPTZ call return early.
            if (INetSDK.GetLastError() == -2147483248) {
                deviceSupportPTZ = false;
            }
            Log.e("DahuaSDK", "SDKPTZControl(" + channel + ") start " + ptz, SDK_getLastError());
        }
    }

    @WorkerThread
    private void stopPTZ(final int channel, @NonNull final FullscreenVideoActivity.PTZCommand ptz) {
        stopPTZ(channel, ptz, true);
    }

    @WorkerThread
    private void stopPTZ(final int channel, @NonNull final FullscreenVideoActivity.PTZCommand ptz, final boolean retry) {
        if (INetSDK.SDKPTZControl(userID(), channel, ptz.command, (byte) 0, (byte) 0, (byte) 0, true)) {
            Log.i("DahuaSDK", "SDKPTZControl(" + channel + ") stopped " + ptz);
            // Clears lastCommand only when it is the command just stopped, so stopping an older
            // command never forgets a newer one.
            if (lastCommand == ptz) {
                lastCommand = null;
            }
        } else {
            Log.e("DahuaSDK", "SDKPTZControl(" + channel + ") stop " + ptz, SDK_getLastError());
            // A failed stop is posted again once.
            if (retry) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        stopPTZ(channel, ptz, false);
                    }
                });
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @WorkerThread
    final void startVoiceTalk() {
        getEncodeType();
        final int nFrameLength = getFrameLength(currentEncodeInfo);
        if (setTalkEncodeType() && setTalkServerMode() && setTalkTransferMode() && setTalkSpeakMode() && startTalkEx()) {
            this.audioPort = 99;
            if (currentEncodeInfo.encodeType == 0) {
                audioPort = 100;
            }
            if (openStream(audioPort) && playAudio(audioPort) && playSoundShare(audioPort)) {
                // Recording starts last, because its callback immediately encodes and sends on
                // voiceTalkID and audioPort must already be playing.
                openAudioRecord(nFrameLength);
            }
        }
    }

    @MainThread
    final void stopVoiceTalk() {
        // Closing the recording cascades down through sound share, playback, stream and talk
        // handle to encoder release, so this one call ends the whole session.
        closeAudioRecord();
    }

    @Override
    public void invoke(long voiceTalkID, byte[] pDataBuf, byte byAudioFlag) {
        // Frames from any other talk handle, and frames whose flag is not 1, are ignored.
        if (this.voiceTalkID == voiceTalkID) {
            if (1 == byAudioFlag) {
                int nPort = 99;
                if (currentEncodeInfo.encodeType == 0) {
                    nPort = 100;
                    // 8 位 PCM：有符号与无符号样本互转
                    for (int i = 0; i < pDataBuf.length; i++) {
                        pDataBuf[i] += (byte) 0x80;
                    }
                }
                // Device audio is played on the same port that startVoiceTalk opened for this
                // encode type.
                IPlaySDK.PLAYInputData(nPort, pDataBuf, pDataBuf.length);
            }
        }
    }

    @Override
    public void invoke(byte[] pDataBuffer, int nBufferLen, long voiceTalkID) {
        // 可以在这里加密等操作
        byte[] dataBuffer = encode(pDataBuffer, nBufferLen);
        if (dataBuffer != null) {
            // 发送数据给设备端
            long lSendLen = INetSDK.TalkSendData(this.voiceTalkID, dataBuffer);

            if (lSendLen != dataBuffer.length) {
                Log.e(Tag, "Error occurred when sending the user audio data to the device");
            }
        }
    }

    private void getEncodeType() {
        final long userID = userID();
        // Queries the talk format list, passing 4000 as the wait. On success the first supported
        // entry replaces the default format. If none is listed or the query fails, the current
        // format is kept.
        if (!INetSDK.QueryDevState(userID, 9, m_TalkFormatList, 4000)) {
            Log.e(Tag, "QueryDevState(" + userID + ", SDK_DEVSTATE_TALK_ECTYPE)", SDK_getLastError());
        } else {
            Log.i(Tag, "QueryDevState(" + userID + ", SDK_DEVSTATE_TALK_ECTYPE)");

            if (m_TalkFormatList.nSupportNum > 0) {
                currentEncodeInfo = m_TalkFormatList.type[0];
            }
        }
    }

    private boolean setTalkEncodeType() {
        final long userID = userID();
        // Sends currentEncodeInfo as the talk encode type, so it must be chosen before this call.
        final boolean succeed = INetSDK.SetDeviceMode(userID, 2, currentEncodeInfo);
        if (succeed) {
            Log.i(Tag, "SetDeviceMode(" + userID + ", SDK_TALK_ENCODE_TYPE)");
        } else {
            failed(userID, "SDK_TALK_ENCODE_TYPE");
        }
        return succeed;
    }

    private boolean setTalkServerMode() {
        final long userID = userID();
        final boolean succeed = INetSDK.SetDeviceMode(userID, 1, null);
        if (succeed) {
            Log.i(Tag, "SetDeviceMode(" + userID + ", SDK_TALK_SERVER_MODE)");
        } else {
            failed(userID, "SDK_TALK_SERVER_MODE");
        }
        return succeed;
    }

    private boolean setTalkTransferMode() {
        final long userID = userID();
        NET_TALK_TRANSFER_PARAM stTalkTransf = new NET_TALK_TRANSFER_PARAM();
        final boolean succeed = INetSDK.SetDeviceMode(userID, 11, stTalkTransf);
        if (succeed) {
            Log.i(Tag, "SetDeviceMode(" + userID + ", SDK_TALK_TRANSFER_MODE)");
        } else {
            failed(userID, "SDK_TALK_TRANSFER_MODE");
        }
        return succeed;
    }

    private boolean setTalkSpeakMode() {
        final long userID = userID();
        NET_SPEAK_PARAM stSpeakParam = new NET_SPEAK_PARAM();
        stSpeakParam.nSpeakerChannel = 0;
        stSpeakParam.nMode = 0;
        stSpeakParam.nEnableWait = 1;
        final boolean succeed = INetSDK.SetDeviceMode(userID, 7, stSpeakParam);
        if (succeed) {
            Log.i(Tag, "SetDeviceMode(" + userID + ", SDK_TALK_SPEAK_PARAM)");
        } else {
            failed(userID, "SDK_TALK_SPEAK_PARAM");
        }
        return succeed;
    }

    /**
     * Shared failure path for the SetDeviceMode steps; it releases any encoder that getFrameLength
     * created.
     */
    private void failed(long userID, String param) {
        message.set("没能开启对讲");
        Log.e(Tag, "SetDeviceMode(" + userID + ", " + param + ")", SDK_getLastError());
        deInitAAC();
        deInitAMR();
    }

    private boolean startTalkEx() {
        final boolean succeed;
        final long userID = userID();
        // A zero handle means the talk session did not start. voiceTalkID keeps that 0, so
        // stopTalkEx skips the stop call.
        if ((voiceTalkID = INetSDK.StartTalkEx(userID, this)) != 0) {
            succeed = true;
        } else {
            succeed = false;
        }

        if (succeed) {
            Log.i(Tag, "StartTalkEx(" + userID + ") = " + voiceTalkID);
        } else {
            message.set("没能开启对讲");
            Log.e(Tag, "StartTalkEx(" + userID + ")", SDK_getLastError());
            deInitAMR();
            deInitAAC();
        }
        return succeed;
    }

    private boolean openStream(int nPort) {
        // Opens the local stream with a 1 MiB buffer. On failure only the talk session is stopped,
        // because no play stage is open yet.
        final int ret = IPlaySDK.PLAYOpenStream(nPort, null, 0, 1024 * 1024);
        isStreamingAudio = (ret != 0);
        if (!isStreamingAudio) {
            message.set("没能打开音频流");
            stopTalkEx();
        }
        return isStreamingAudio;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean playAudio(int nPort) {
        final Context context = getContext();
        // A new SurfaceView is passed because PLAYPlay takes a view even though this port only
        // plays audio.
        final int ret = IPlaySDK.PLAYPlay(nPort, new SurfaceView(context));
        isPlayingAudio = (ret != 0);
        if (!isPlayingAudio) {
            message.set("没能打开音频流");
            closeStream();
        }
        return isPlayingAudio;
    }

    private boolean playSoundShare(int nPort) {
        final int ret = IPlaySDK.PLAYPlaySoundShare(nPort);
        isSharingAudio = (ret != 0);
        if (!isSharingAudio) {
            message.set("没能打开音频流");
            // Failure undoes playback, and that call cascades through closeStream and stopTalkEx.
            stopPlayAudio();
        }
        return isSharingAudio;
    }

    private boolean openAudioRecord(int nFrameLength) {
        // 如果需要压缩，这里应该改成压缩参数
        final int ret = IPlaySDK.PLAYOpenAudioRecord(this, currentEncodeInfo.nAudioBit, currentEncodeInfo.dwSampleRate, nFrameLength, 0L);
        isRecordingAudio = (ret != 0);
        if (!isRecordingAudio) {
            message.set("没能开始录音");
            stopSoundShare();
        }
        return isRecordingAudio;
    }

    private void closeAudioRecord() {
        if (isRecordingAudio) {
            int ret = IPlaySDK.PLAYCloseAudioRecord();
            // The code treats a return of 0 as failure here. Either way the flag ends false, and
            // the chain continues to stopSoundShare.
            isRecordingAudio = (ret == 0);
            if (isRecordingAudio) {
                Log.e(Tag, "PLAYCloseAudioRecord()", PLAY_getLastError());
                isRecordingAudio = false;
            } else {
                Log.i(Tag, "PLAYCloseAudioRecord() " + ret);
            }
        }
        stopSoundShare();
    }

    private void stopSoundShare() {
        // Both the port and the flag are checked, so this is a no-op when talk never got this far.
        if (audioPort > 0 && isSharingAudio) {
            int ret = IPlaySDK.PLAYStopSoundShare(audioPort);
            isSharingAudio = (ret == 0);
            if (isSharingAudio) {
                Log.e(Tag, "PLAYStopSoundShare(" + audioPort + ")", PLAY_getLastError());
                isSharingAudio = false;
            } else {
                Log.i(Tag, "PLAYStopSoundShare(" + audioPort + ") " + ret);
            }
        }
        stopPlayAudio();
    }

    private void stopPlayAudio() {
        if (audioPort > 0 && isPlayingAudio) {
            int ret = IPlaySDK.PLAYStop(audioPort);
            isPlayingAudio = (ret == 0);
            if (isPlayingAudio) {
                Log.e(Tag, "PLAYStop(" + audioPort + ")", PLAY_getLastError());
                isPlayingAudio = false;
            } else {
                Log.i(Tag, "PLAYStop(" + audioPort + ") " + ret);
            }
        }
        closeStream();
    }

    private void closeStream() {
        if (audioPort > 0 && isStreamingAudio) {
            int ret = IPlaySDK.PLAYCloseStream(audioPort);
            isStreamingAudio = (ret == 0);
            if (isStreamingAudio) {
                Log.e(Tag, "PLAYCloseStream(" + audioPort + ")", PLAY_getLastError());
                isStreamingAudio = false;
            } else {
                Log.i(Tag, "PLAYCloseStream(" + audioPort + ") " + ret);
            }
        }
        // The port is reset after the stream closes, which marks every play stage as closed for
        // later stop calls.
        audioPort = 0;
        stopTalkEx();
    }

    private void stopTalkEx() {
        // The talk handle is cleared and isVoiceTalking is set false even if StopTalkEx fails.
        if (voiceTalkID > 0) {
            if (INetSDK.StopTalkEx(voiceTalkID)) {
                Log.i(Tag, "StopTalkEx(" + voiceTalkID + ")");
            } else {
                Log.e(Tag, "StopTalkEx(" + voiceTalkID + ")", SDK_getLastError());
            }
        }
        voiceTalkID = 0;
        isVoiceTalking.set(false);
        deInitAAC();
        deInitAMR();
    }

    private byte[] encode(byte[] pDataBuffer, int nBufferLen) {
        byte[] pDataTemp;

        // Types 0 and 1 go through PCM, 2 through G.711a, 3 through AMR, 4 through G.711u and 8
        // through AAC; types 5 to 7 and unknown values give null, so nothing is sent.
        switch (currentEncodeInfo.encodeType) {
            case 0:
            case 1:
                pDataTemp = encode_PCM(pDataBuffer, nBufferLen);
                break;
            case 2:
                pDataTemp = encode_G711a(pDataBuffer, nBufferLen);
                break;
            case 3:
                pDataTemp = encode_AMR(pDataBuffer, nBufferLen);
                break;
            case 4:
                pDataTemp = encode_G711u(pDataBuffer, nBufferLen);
                break;
            case 5:
            case 6:
            case 7:
                pDataTemp = null;
                break;
            case 8:
                pDataTemp = encode_AAC(pDataBuffer, nBufferLen);
                break;
            default:
                pDataTemp = null;
                break;
        }

        return pDataTemp;
    }

    private byte[] encode_PCM(byte[] pDataBuffer, int DataLength) {
        // 8-bit samples are shifted by 0x80 in the caller's buffer before framing; the header type
        // byte is 7 for 8-bit and 12 otherwise.
        if (currentEncodeInfo.nAudioBit == 8) {
            for (int j = 0; j < DataLength; j++) {
                pDataBuffer[j] += (byte) 0x80;
            }
        }
        return encode(pDataBuffer, DataLength, currentEncodeInfo.nAudioBit == 8 ? 7 : 12);
    }

    private byte[] encode_G711a(byte[] pDataBuffer, int DataLength) {
        // Encodes into a fixed 102400-byte buffer and frames only the iCbLen bytes the encoder
        // reports, with header type 14.
        byte[] pbOut = new byte[102400];
        int iCbLen = INetSDK.g711aEncode(pDataBuffer, pbOut, DataLength);
        return encode(pbOut, iCbLen, 14);
    }

    private byte[] encode_G711u(byte[] pDataBuffer, int DataLength) {
        // Same as the G.711a path but with header type 10.
        byte[] pbOut = new byte[102400];
        int iCbLen = INetSDK.g711uEncode(pDataBuffer, pbOut, DataLength);
        return encode(pbOut, iCbLen, 10);
    }

    private byte[] encode_AMR(byte[] pDataBuffer, int DataLength) {
        byte[] pbOut = null;

        // Works only once initAMR has created the encoder, which getFrameLength does for encode
        // type 3; otherwise this returns null and the frame is dropped.
        if (m_amrHandle > 0) {
            AudioBuf stBuf = new AudioBuf();

            stBuf.pData = pDataBuffer;
            stBuf.channels = 1;
            stBuf.offset = 2;
            stBuf.depth = 16;
            stBuf.dataLen = DataLength;
            stBuf.frequency = currentEncodeInfo.dwSampleRate;

            Integer outLength = new Integer(0);
            byte[] pbTemp = new byte[102400];
            int nRet = ICodecSDK.amrEncEncode(m_amrHandle, stBuf, pbTemp, outLength);

            // The output is kept when the call returns 0 or reports a positive length, and is
            // framed with header type 20.
            if (0 == nRet || outLength.intValue() > 0) {
                pbOut = encode(pbTemp, outLength.intValue(), 20);
            }
        }
        return pbOut;
    }

    private long initAMR() {
        // Returns the new handle, or 0 if creation fails. A failure in amrEncSetFormat only logs a
        // warning, and the handle is still kept.
        m_amrHandle = ICodecSDK.amrEncInit();
        if (m_amrHandle == 0) {
            m_amrHandle = 0;
            Log.e(Tag, "amrEncInit()");
        } else {
            Log.i(Tag, "amrEncInit() = " + m_amrHandle);

            Setformat stFormatAmr = new Setformat();
            stFormatAmr.outbits = 0;
            stFormatAmr.dtx = 1;

            int nRet = ICodecSDK.amrEncSetFormat(m_amrHandle, stFormatAmr);
            if (nRet != 0) {
                Log.w(Tag, "amrEncSetFormat(" + m_amrHandle + ")");
            }
        }
        return m_amrHandle;
    }

    private void deInitAMR() {
        // The handle is zeroed whatever the release call returns, so a second call does nothing.
        if (m_amrHandle > 0) {
            int nRet = ICodecSDK.amrEncDeInit(m_amrHandle);
            if (nRet == 0) {
                Log.e(Tag, "amrEncDeInit(" + m_amrHandle + ")");
            } else {
                Log.i(Tag, "amrEncDeInit(" + m_amrHandle + ")");
            }
        }
        m_amrHandle = 0;
    }

    private byte[] encode_AAC(byte[] pDataBuffer, int DataLength) {
        byte[] pbOut = null;

        if (m_aacHandle > 0) {
            // The output is twice the input length because each 16-bit mono sample is written to
            // both stereo channels. For example, DataLength 4 holds samples 0 and 1, which fill
            // outBuf bytes 0 to 3 and 4 to 7.
            byte[] outBuf = new byte[DataLength * 2];

            // 单声道 16 位样本复制为双声道
            for (int i = DataLength / 2 - 1; i >= 0; i--) {
                outBuf[i * 4 + 0] = pDataBuffer[i * 2];
                outBuf[i * 4 + 1] = pDataBuffer[i * 2 + 1];
                outBuf[i * 4 + 2] = pDataBuffer[i * 2];
                outBuf[i * 4 + 3] = pDataBuffer[i * 2 + 1];
            }

            AudioBuf stBuf = new AudioBuf();
            stBuf.pData = outBuf;
            stBuf.channels = 2;
            stBuf.offset = 4;
            stBuf.depth = 16;
            stBuf.dataLen = outBuf.length;
            stBuf.frequency = currentEncodeInfo.dwSampleRate;

            Integer outLength = new Integer(0);
            byte[] pbTemp = new byte[102400];

            int nRet = ICodecSDK.AACEncEncode(m_aacHandle, stBuf, pbTemp, outLength);
            if (0 == nRet || outLength.intValue() > 0) {
                // Encoded AAC output is framed with header type 26.
                pbOut = encode(pbTemp, outLength.intValue(), 26);
            }
        }

        return pbOut;
    }

    private long initAAC() {
        m_aacHandle = ICodecSDK.AACEncInit();
        if (m_aacHandle == 0) {
            Log.w(Tag, "AACEncInit()");
            m_aacHandle = 0;
        } else {
            Log.i(Tag, "AACEncInit() = " + m_aacHandle);
            AAC_ENC_Format stFormatAac = new AAC_ENC_Format();
            // The AAC encoder is set to stereo at 64000 bit/s, matching the duplicated channels
            // that encode_AAC feeds it.
            stFormatAac.frequency = currentEncodeInfo.dwSampleRate;
            stFormatAac.channels = 2;
            stFormatAac.bitRate = 64000;

            // AACEncSetFormat returns a handle. A return of 0 releases the encoder and leaves the
            // handle 0, and a different non-zero value replaces the stored handle.
            long lRet = ICodecSDK.AACEncSetFormat(stFormatAac, m_aacHandle);
            if (lRet == 0) {
                m_aacHandle = deInitAAC();
            } else if (lRet != m_aacHandle) {
                Log.w(Tag, "different handle returned!");
                m_aacHandle = lRet;
            }
        }
        return m_aacHandle;
    }

    /**
     * Always returns 0, so that callers can assign its result to m_aacHandle.
     */
    private long deInitAAC() {
        if (m_aacHandle > 0) {
            long nRet = ICodecSDK.AACEncDeInit(m_aacHandle);
            if (nRet == 0) {
                Log.e(Tag, "AACEncDeInit(" + m_aacHandle + ")");
            } else {
                Log.i(Tag, "AACEncDeInit(" + m_aacHandle + ")");
            }
        }
        m_aacHandle = 0;
        return m_aacHandle;
    }

    /**
     * Prepends an 8-byte header: bytes 0 to 3 are 0, 0, 1 and 0xF0, then the type, the sample rate
     * code and the length low byte first. For example, 640 bytes of type 14 at 16000 Hz give a
     * header of 0, 0, 1, 0xF0, 14, 4, 0x80, 0x02.
     */
    private byte[] encode(byte[] pbOut, int iCbLen, int type) {
        byte[] pCbData = new byte[iCbLen + 8];

        pCbData[0] = 0;
        pCbData[1] = 0;
        pCbData[2] = 1;
        pCbData[3] = (byte) 0xf0;
        pCbData[4] = (byte) type;
        pCbData[5] = (byte) nSampleRate(currentEncodeInfo);
        pCbData[6] = (byte) (iCbLen & 0xff);
        pCbData[7] = (byte) (iCbLen >> 8);

        // Zero or negative lengths copy nothing.
        if (iCbLen > 0) {
            System.arraycopy(pbOut, 0, pCbData, 8, iCbLen);
        }

        return pCbData;
    }

    /**
     * Maps the sample rate to the header's rate code: 8000 to 2, 16000 to 4, 32000 to 7 and 48000
     * to 9; any other rate gives 0.
     */
    private char nSampleRate(SDKDEV_TALKDECODE_INFO info) {
        switch (info.dwSampleRate) {
            case 8000:
                return 0x02;
            case 16000:
                return 0x04;
            case 32000:
                return 0x07;
            case 48000:
                return 0x09;
            default:
                return 0x00;
        }
    }

    /**
     * Frame length starts at 1024. Type 2 uses 1280; types 3, 4 and 5 use 320, and type 3 first
     * creates the AMR encoder and then falls through. Type 8 creates the AAC encoder. 48000 Hz
     * overrides all of these with 3840, so type 2 at 48000 Hz gives 3840.
     */
    private int getFrameLength(SDKDEV_TALKDECODE_INFO info) {
        int nFrameLength = 1024;

        switch (info.encodeType) {
            case 2:
                nFrameLength = 1280;
                break;
            case 3:
                m_amrHandle = initAMR();
            case 4:
            case 5:
                nFrameLength = 320;
                break;
            case 7:
                break;
            case 8:
                m_aacHandle = initAAC();
                break;
            default:
                break;
        }

        if (info.dwSampleRate == 48000) {
            nFrameLength = 3840;
        }

        return nFrameLength;
    }
}
