/* Stand-in for the Hikvision HCNetSDK (device/video SDK, not rebuilt): records what it is asked, answers as the app expects; streams no video. */
package com.hikvision.netsdk;

import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * One in-process device stands behind every address: 16 analog channels starting at channel 1,
 * PTZ on every channel, G.711 talk audio. Logins, previews, playbacks and talks are handles in
 * this object; a preview or a started playback hands its callback one system header, then a small
 * blank chunk of stream data every 100 ms from its own thread while it stays open (at most 100
 * chunks). Every call is logged under the tag "HCNetSDK".
 */
public class HCNetSDK {
    private static final String TAG = "HCNetSDK";

    private static final int NO_ERROR = 0;
    private static final int NOT_INITIALIZED = 3;
    private static final int CANNOT_CONNECT = 7;
    private static final int BAD_HANDLE = 12;
    private static final int BAD_PARAMETER = 17;
    private static final int NOT_SUPPORTED = 23;

    private static final int FIRST_CHANNEL = 1;
    private static final int CHANNELS = 16;
    /** Address and SDK port a resolved device name points to: the device lives in this process. */
    private static final String RESOLVED_ADDRESS = "127.0.0.1";
    private static final int RESOLVED_PORT = 8000;
    private static final int PLAYBACK_START = 1;

    private static final HCNetSDK instance = new HCNetSDK();

    private static final class Login {
        final String address;
        final int port;
        final String user;
        /** Last PTZ command sent on this login, and whether it is still running. */
        int ptzChannel = -1, ptzCommand = -1;
        boolean ptzRunning;

        Login(String address, int port, String user) {
            this.address = address;
            this.port = port;
            this.user = user;
        }
    }

    private static final class Stream {
        final int userID;
        final int channel;
        PlaybackCallBack playback;
        boolean started;

        Stream(int userID, int channel) {
            this.userID = userID;
            this.channel = channel;
        }
    }

    private static final class Talk {
        final int userID;
        long bytesSent;

        Talk(int userID) {
            this.userID = userID;
        }
    }

    private boolean initialized;
    private volatile int lastError = NO_ERROR;
    private int nextHandle;
    private final Map<Integer, Login> logins = new HashMap<>();
    private final Map<Integer, Stream> previews = new HashMap<>();
    private final Map<Integer, Stream> playbacks = new HashMap<>();
    private final Map<Integer, Talk> talks = new HashMap<>();

    public static HCNetSDK getInstance() {
        return instance;
    }

    public synchronized boolean NET_DVR_Init() {
        initialized = true;
        return ok();
    }

    public int NET_DVR_GetSDKVersion() {
        return 1 << 24;
    }

    public int NET_DVR_GetLastError() {
        return lastError;
    }

    public String NET_DVR_GetErrorMsg(INT_PTR code) {
        int error = lastError;
        if (code != null) code.iValue = error;
        switch (error) {
            case NO_ERROR: return "no error";
            case NOT_INITIALIZED: return "SDK not initialized";
            case CANNOT_CONNECT: return "cannot connect to the device";
            case BAD_HANDLE: return "unknown handle";
            case BAD_PARAMETER: return "bad parameter";
            case NOT_SUPPORTED: return "not supported by the device";
            default: return "error " + error;
        }
    }

    public synchronized boolean NET_DVR_GetDVRIPByResolveSvr_EX(String sServerIP, short wServerPort, String sDVRName, short wDVRNameLen,
                                                                String sDVRSerialNumber, short wDVRSerialLen, NET_DVR_RESOLVE_DEVICEINFO lpDeviceInfo) {
        Log.i(TAG, "resolve " + sDVRName + " via " + sServerIP + ":" + wServerPort);
        if (!initialized) return fail(NOT_INITIALIZED);
        if (TextUtils.isEmpty(sDVRName) || wDVRNameLen <= 0 || lpDeviceInfo == null) return fail(BAD_PARAMETER);
        byte[] address = RESOLVED_ADDRESS.getBytes(StandardCharsets.US_ASCII);
        if (lpDeviceInfo.sGetIP == null || lpDeviceInfo.sGetIP.length < address.length) lpDeviceInfo.sGetIP = new byte[64];
        Arrays.fill(lpDeviceInfo.sGetIP, (byte) 0);
        System.arraycopy(address, 0, lpDeviceInfo.sGetIP, 0, address.length);
        lpDeviceInfo.dwPort = RESOLVED_PORT;
        return ok();
    }

    public synchronized int NET_DVR_Login_V30(String sDVRIP, int wDVRPort, String sUserName, String sPassword, NET_DVR_DEVICEINFO_V30 lpDeviceInfo) {
        Log.i(TAG, "login " + sUserName + "@" + sDVRIP + ":" + wDVRPort);
        if (!initialized) return failHandle(NOT_INITIALIZED);
        if (TextUtils.isEmpty(sDVRIP) || wDVRPort <= 0 || wDVRPort > 65535) return failHandle(CANNOT_CONNECT);
        if (TextUtils.isEmpty(sUserName) || lpDeviceInfo == null) return failHandle(BAD_PARAMETER);
        lpDeviceInfo.byChanNum = CHANNELS;
        lpDeviceInfo.byStartChan = FIRST_CHANNEL;
        lpDeviceInfo.byIPChanNum = 0;
        lpDeviceInfo.byStartDChan = 0;
        int userID = nextHandle++;
        logins.put(userID, new Login(sDVRIP, wDVRPort, sUserName));
        ok();
        return userID;
    }

    public synchronized boolean NET_DVR_Logout_V30(int lUserID) {
        Log.i(TAG, "logout " + lUserID);
        if (logins.remove(lUserID) == null) return fail(BAD_HANDLE);
        return ok();
    }

    public int NET_DVR_RealPlay_V40(int lUserID, NET_DVR_PREVIEWINFO lpPreviewInfo, RealPlayCallBack fRealDataCallBack) {
        int handle;
        synchronized (this) {
            Log.i(TAG, "real play user " + lUserID + " channel " + (lpPreviewInfo == null ? "?" : lpPreviewInfo.lChannel));
            if (!logins.containsKey(lUserID)) return failHandle(BAD_HANDLE);
            if (lpPreviewInfo == null || !isChannel(lpPreviewInfo.lChannel)) return failHandle(BAD_PARAMETER);
            handle = nextHandle++;
            previews.put(handle, new Stream(lUserID, lpPreviewInfo.lChannel));
            ok();
        }
        if (fRealDataCallBack != null) {
            byte[] header = systemHeader();
            fRealDataCallBack.fRealDataCallBack(handle, 1, header, header.length);
            final int preview = handle;
            feed(previews, handle, chunk -> fRealDataCallBack.fRealDataCallBack(preview, 2, chunk, chunk.length));
        }
        return handle;
    }

    public synchronized boolean NET_DVR_StopRealPlay(int lRealHandle) {
        Log.i(TAG, "stop real play " + lRealHandle);
        if (previews.remove(lRealHandle) == null) return fail(BAD_HANDLE);
        return ok();
    }

    /** dwStop 0 starts the command, 1 stops it. */
    public synchronized boolean NET_DVR_PTZControl_Other(int lUserID, int lChannel, int dwPTZCommand, int dwStop) {
        Login login = logins.get(lUserID);
        if (login == null) return fail(BAD_HANDLE);
        if (!isChannel(lChannel) || (dwStop != 0 && dwStop != 1)) return fail(BAD_PARAMETER);
        login.ptzChannel = lChannel;
        login.ptzCommand = dwPTZCommand;
        login.ptzRunning = dwStop == 0;
        Log.i(TAG, "PTZ user " + lUserID + " channel " + lChannel + " command " + dwPTZCommand + (login.ptzRunning ? " started" : " stopped"));
        return ok();
    }

    public synchronized boolean NET_DVR_GetCurrentAudioCompress(int lUserID, NET_DVR_COMPRESSION_AUDIO lpCompressAudio) {
        if (!logins.containsKey(lUserID)) return fail(BAD_HANDLE);
        if (lpCompressAudio == null) return fail(BAD_PARAMETER);
        lpCompressAudio.byAudioEncType = 1;
        return ok();
    }

    public synchronized int NET_DVR_StartVoiceCom_MR_V30(int lUserID, int dwVoiceChan, VoiceDataCallBack fVoiceDataCallBack) {
        Log.i(TAG, "start talk user " + lUserID + " voice channel " + dwVoiceChan);
        if (!logins.containsKey(lUserID)) return failHandle(BAD_HANDLE);
        if (dwVoiceChan < 1) return failHandle(BAD_PARAMETER);
        int handle = nextHandle++;
        talks.put(handle, new Talk(lUserID));
        ok();
        return handle;
    }

    public synchronized boolean NET_DVR_VoiceComSendData(int lVoiceComHandle, byte[] pSendBuf, int dwBufSize) {
        Talk talk = talks.get(lVoiceComHandle);
        if (talk == null) return fail(BAD_HANDLE);
        if (pSendBuf == null || dwBufSize < 0 || dwBufSize > pSendBuf.length) return fail(BAD_PARAMETER);
        talk.bytesSent += dwBufSize;
        return ok();
    }

    public synchronized boolean NET_DVR_StopVoiceCom(int lVoiceComHandle) {
        Talk talk = talks.remove(lVoiceComHandle);
        if (talk == null) return fail(BAD_HANDLE);
        Log.i(TAG, "stop talk " + lVoiceComHandle + " after " + talk.bytesSent + " bytes sent");
        return ok();
    }

    public synchronized int NET_DVR_PlayBackByTime(int lUserID, int lChannel, NET_DVR_TIME lpStartTime, NET_DVR_TIME lpStopTime) {
        Log.i(TAG, "playback user " + lUserID + " channel " + lChannel + " " + format(lpStartTime) + " - " + format(lpStopTime));
        if (!logins.containsKey(lUserID)) return failHandle(BAD_HANDLE);
        if (!isChannel(lChannel) || lpStartTime == null || lpStopTime == null || compare(lpStartTime, lpStopTime) >= 0)
            return failHandle(BAD_PARAMETER);
        int handle = nextHandle++;
        playbacks.put(handle, new Stream(lUserID, lChannel));
        ok();
        return handle;
    }

    public synchronized boolean NET_DVR_SetPlayDataCallBack(int lPlayHandle, PlaybackCallBack fPlayDataCallBack) {
        Stream playback = playbacks.get(lPlayHandle);
        if (playback == null) return fail(BAD_HANDLE);
        playback.playback = fPlayDataCallBack;
        return ok();
    }

    /** Only command 1 (start) is known to this device. */
    public boolean NET_DVR_PlayBackControl_V40(int lPlayHandle, int dwControlCode, byte[] lpInBuffer, int dwInLen, Object lpOutBuffer) {
        PlaybackCallBack callBack;
        synchronized (this) {
            Log.i(TAG, "playback control " + lPlayHandle + " command " + dwControlCode);
            Stream playback = playbacks.get(lPlayHandle);
            if (playback == null) return fail(BAD_HANDLE);
            if (dwControlCode != PLAYBACK_START) return fail(NOT_SUPPORTED);
            if (playback.started) return ok();
            playback.started = true;
            callBack = playback.playback;
            ok();
        }
        if (callBack != null) {
            byte[] header = systemHeader();
            callBack.fPlayDataCallBack(lPlayHandle, 1, header, header.length);
            final PlaybackCallBack playback = callBack;
            feed(playbacks, lPlayHandle, chunk -> playback.fPlayDataCallBack(lPlayHandle, 2, chunk, chunk.length));
        }
        return true;
    }

    public synchronized boolean NET_DVR_StopPlayBack(int lPlayHandle) {
        Log.i(TAG, "stop playback " + lPlayHandle);
        if (playbacks.remove(lPlayHandle) == null) return fail(BAD_HANDLE);
        return ok();
    }

    private static boolean isChannel(int channel) {
        return channel >= FIRST_CHANNEL && channel < FIRST_CHANNEL + CHANNELS;
    }

    private static int compare(NET_DVR_TIME a, NET_DVR_TIME b) {
        int[] x = {a.dwYear, a.dwMonth, a.dwDay, a.dwHour, a.dwMinute, a.dwSecond};
        int[] y = {b.dwYear, b.dwMonth, b.dwDay, b.dwHour, b.dwMinute, b.dwSecond};
        for (int i = 0; i < x.length; i++)
            if (x[i] != y[i]) return x[i] < y[i] ? -1 : 1;
        return 0;
    }

    private static String format(NET_DVR_TIME t) {
        return t == null ? "null" : String.format("%04d-%02d-%02d %02d:%02d:%02d", t.dwYear, t.dwMonth, t.dwDay, t.dwHour, t.dwMinute, t.dwSecond);
    }

    /** Hands the stream's callback a blank chunk every 100 ms from a thread of its own while the handle stays open, at most 100 times. */
    private void feed(final Map<Integer, Stream> streams, final int handle, final java.util.function.Consumer<byte[]> callBack) {
        Thread feeder = new Thread(() -> {
            for (int i = 0; i < 100; i++) {
                synchronized (this) {
                    if (!streams.containsKey(handle)) return;
                }
                callBack.accept(new byte[188]);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, TAG + " stream " + handle);
        feeder.setDaemon(true);
        feeder.start();
    }

    /** The header that opens every stream of this device; blank chunks follow it. */
    private static byte[] systemHeader() {
        byte[] header = new byte[40];
        byte[] mark = "HCNetSDK stand-in stream".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(mark, 0, header, 0, mark.length);
        return header;
    }

    private boolean ok() {
        lastError = NO_ERROR;
        return true;
    }

    private boolean fail(int error) {
        lastError = error;
        Log.w(TAG, "failed: " + error);
        return false;
    }

    private int failHandle(int error) {
        fail(error);
        return -1;
    }
}
