/* Stand-in for the Dahua NetSDK (device/video SDK, not rebuilt): records what it is asked, answers as the app expects; streams no video. */
package com.company.NetSDK;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * One in-process device stands behind every address: 16 channels numbered from 0, PTZ on every
 * channel, G.711A talk at 8000 Hz. Logins, previews, playbacks and talks are non-zero handles;
 * 0 means failure. Previews (once their data callback is set) and playbacks hand their data
 * callback a small blank chunk every 100 ms from a thread of their own while they stay open (at
 * most 100 chunks). Audio sent to a talk is
 * counted. The G.711 encoders do the real conversion from 16-bit little-endian PCM. Every call
 * is logged under the tag "INetSDK".
 */
public class INetSDK {
    private static final String TAG = "INetSDK";

    private static final int NO_ERROR = 0;
    private static final int NETWORK_ERROR = -2147483646;
    private static final int INVALID_HANDLE = -2147483644;
    private static final int ILLEGAL_PARAM = -2147483641;
    private static final int NOT_INITIALIZED = -2147483640;
    private static final int UNSUPPORTED = -2147483248;

    private static final int CHANNELS = 16;
    private static final int DEVSTATE_TALK_ENCODE_LIST = 9;
    private static final int MODE_TALK_SERVER = 1, MODE_TALK_ENCODE_TYPE = 2, MODE_TALK_SPEAK = 7, MODE_TALK_TRANSFER = 11;

    private static final class Login {
        final String address;
        final int port;
        /** Last PTZ command sent on this login, and whether it is still running. */
        int ptzChannel = -1, ptzCommand = -1;
        boolean ptzRunning;
        /** Talk settings chosen with SetDeviceMode. */
        final Map<Integer, Object> modes = new HashMap<>();

        Login(String address, int port) {
            this.address = address;
            this.port = port;
        }
    }

    private static final class Stream {
        final long login;
        final int channel;
        CB_fRealDataCallBackEx realData;

        Stream(long login, int channel) {
            this.login = login;
            this.channel = channel;
        }
    }

    private static final class Talk {
        final long login;
        long bytesSent;

        Talk(long login) {
            this.login = login;
        }
    }

    private static boolean initialized;
    private static boolean librariesLoaded;
    private static CB_fDisConnect disconnectCallBack;
    private static volatile int lastError = NO_ERROR;
    private static long nextHandle = 1;
    private static final Map<Long, Login> logins = new HashMap<>();
    private static final Map<Long, Stream> previews = new HashMap<>();
    private static final Map<Long, Stream> playbacks = new HashMap<>();
    private static final Map<Long, Talk> talks = new HashMap<>();

    public static synchronized boolean Init(CB_fDisConnect cbDisConnect) {
        disconnectCallBack = cbDisConnect;
        initialized = true;
        return ok();
    }

    public static int GetSDKVersion() {
        return 1;
    }

    public static synchronized void LoadLibrarys() {
        librariesLoaded = true;
    }

    public static int GetLastError() {
        return lastError;
    }

    /** The error holder cannot be written back through an Integer; the code is kept for GetLastError. */
    public static synchronized long LoginEx(String pchDVRIP, int wDVRPort, String pchUserName, String pchPassword, int nSpecCap,
                                            Object pCapParam, NET_DEVICEINFO lpDeviceInfo, Integer error) {
        Log.i(TAG, "login " + pchUserName + "@" + pchDVRIP + ":" + wDVRPort);
        if (!initialized) return failHandle(NOT_INITIALIZED);
        if (TextUtils.isEmpty(pchDVRIP) || wDVRPort <= 0 || wDVRPort > 65535) return failHandle(NETWORK_ERROR);
        if (TextUtils.isEmpty(pchUserName) || lpDeviceInfo == null) return failHandle(ILLEGAL_PARAM);
        long handle = nextHandle++;
        logins.put(handle, new Login(pchDVRIP, wDVRPort));
        ok();
        return handle;
    }

    public static synchronized boolean Logout(long lLoginID) {
        Log.i(TAG, "logout " + lLoginID);
        if (logins.remove(lLoginID) == null) return fail(INVALID_HANDLE);
        return ok();
    }

    public static synchronized long RealPlayEx(long lLoginID, int nChannelID, int rType) {
        Log.i(TAG, "real play login " + lLoginID + " channel " + nChannelID + " type " + rType);
        if (!logins.containsKey(lLoginID)) return failHandle(INVALID_HANDLE);
        if (!isChannel(nChannelID)) return failHandle(ILLEGAL_PARAM);
        long handle = nextHandle++;
        previews.put(handle, new Stream(lLoginID, nChannelID));
        ok();
        return handle;
    }

    public static synchronized boolean SetRealDataCallBackEx(long lRealHandle, CB_fRealDataCallBackEx cbRealData, int dwFlag) {
        Stream preview = previews.get(lRealHandle);
        if (preview == null) return fail(INVALID_HANDLE);
        preview.realData = cbRealData;
        if (cbRealData != null) feed(previews, lRealHandle, chunk -> cbRealData.invoke(lRealHandle, 0, chunk, chunk.length, 0));
        return ok();
    }

    public static synchronized boolean StopRealPlayEx(long lRealHandle) {
        Log.i(TAG, "stop real play " + lRealHandle);
        if (previews.remove(lRealHandle) == null) return fail(INVALID_HANDLE);
        return ok();
    }

    public static synchronized boolean SDKPTZControl(long lLoginID, int nChannelID, int dwPTZCommand, byte param1, byte param2, byte param3,
                                                     boolean dwStop) {
        Login login = logins.get(lLoginID);
        if (login == null) return fail(INVALID_HANDLE);
        if (!isChannel(nChannelID)) return fail(ILLEGAL_PARAM);
        login.ptzChannel = nChannelID;
        login.ptzCommand = dwPTZCommand;
        login.ptzRunning = !dwStop;
        Log.i(TAG, "PTZ login " + lLoginID + " channel " + nChannelID + " command " + dwPTZCommand
                + " (" + param1 + "," + param2 + "," + param3 + ")" + (dwStop ? " stopped" : " started"));
        return ok();
    }

    /** Only the talk encoding list (type 9) is known; the device reports G.711A, 8000 Hz, 16 bit. */
    public static synchronized boolean QueryDevState(long lLoginID, int nType, SDKDEV_TALKFORMAT_LIST pBuf, int waittime) {
        if (!logins.containsKey(lLoginID)) return fail(INVALID_HANDLE);
        if (nType != DEVSTATE_TALK_ENCODE_LIST) return fail(UNSUPPORTED);
        if (pBuf == null || pBuf.type == null || pBuf.type.length == 0 || pBuf.type[0] == null) return fail(ILLEGAL_PARAM);
        SDKDEV_TALKDECODE_INFO format = pBuf.type[0];
        format.encodeType = 2;
        format.dwSampleRate = 8000;
        format.nAudioBit = 16;
        format.nPacketPeriod = 25;
        pBuf.nSupportNum = 1;
        return ok();
    }

    public static synchronized boolean SetDeviceMode(long lLoginID, int emType, Object pValue) {
        Login login = logins.get(lLoginID);
        if (login == null) return fail(INVALID_HANDLE);
        switch (emType) {
            case MODE_TALK_SERVER:
                break;
            case MODE_TALK_ENCODE_TYPE:
                if (!(pValue instanceof SDKDEV_TALKDECODE_INFO)) return fail(ILLEGAL_PARAM);
                break;
            case MODE_TALK_SPEAK:
                if (!(pValue instanceof NET_SPEAK_PARAM)) return fail(ILLEGAL_PARAM);
                break;
            case MODE_TALK_TRANSFER:
                if (!(pValue instanceof NET_TALK_TRANSFER_PARAM)) return fail(ILLEGAL_PARAM);
                break;
            default:
                return fail(UNSUPPORTED);
        }
        login.modes.put(emType, pValue);
        return ok();
    }

    public static synchronized long StartTalkEx(long lLoginID, CB_pfAudioDataCallBack pfcb) {
        Log.i(TAG, "start talk login " + lLoginID);
        if (!logins.containsKey(lLoginID)) return failHandle(INVALID_HANDLE);
        if (pfcb == null) return failHandle(ILLEGAL_PARAM);
        long handle = nextHandle++;
        talks.put(handle, new Talk(lLoginID));
        ok();
        return handle;
    }

    public static synchronized boolean StopTalkEx(long lTalkHandle) {
        Talk talk = talks.remove(lTalkHandle);
        if (talk == null) return fail(INVALID_HANDLE);
        Log.i(TAG, "stop talk " + lTalkHandle + " after " + talk.bytesSent + " bytes sent");
        return ok();
    }

    /** Returns the number of bytes sent, or -1. */
    public static synchronized long TalkSendData(long lTalkHandle, byte[] pSendBuf) {
        Talk talk = talks.get(lTalkHandle);
        if (talk == null) {
            fail(INVALID_HANDLE);
            return -1;
        }
        if (pSendBuf == null) {
            fail(ILLEGAL_PARAM);
            return -1;
        }
        talk.bytesSent += pSendBuf.length;
        ok();
        return pSendBuf.length;
    }

    /** Encodes dwSrcLen bytes of 16-bit little-endian PCM; returns the number of A-law bytes written. */
    public static int g711aEncode(byte[] pSrc, byte[] pDest, int dwSrcLen) {
        int samples = Math.min(Math.min(dwSrcLen, pSrc.length) / 2, pDest.length);
        for (int i = 0; i < samples; i++) pDest[i] = linearToALaw(sample(pSrc, i));
        return samples;
    }

    /** Encodes dwSrcLen bytes of 16-bit little-endian PCM; returns the number of mu-law bytes written. */
    public static int g711uEncode(byte[] pSrc, byte[] pDest, int dwSrcLen) {
        int samples = Math.min(Math.min(dwSrcLen, pSrc.length) / 2, pDest.length);
        for (int i = 0; i < samples; i++) pDest[i] = linearToMuLaw(sample(pSrc, i));
        return samples;
    }

    public static synchronized long PlayBackByTimeEx(long lLoginID, int nChannelID, NET_TIME lpStartTime, NET_TIME lpStopTime,
                                                     CB_fDownLoadPosCallBack cbDownLoadPos, CB_fDataCallBack fDownLoadDataCallBack) {
        Log.i(TAG, "playback login " + lLoginID + " channel " + nChannelID + " " + format(lpStartTime) + " - " + format(lpStopTime));
        if (!logins.containsKey(lLoginID)) return failHandle(INVALID_HANDLE);
        if (!isChannel(nChannelID) || lpStartTime == null || lpStopTime == null || compare(lpStartTime, lpStopTime) >= 0)
            return failHandle(ILLEGAL_PARAM);
        long handle = nextHandle++;
        playbacks.put(handle, new Stream(lLoginID, nChannelID));
        if (fDownLoadDataCallBack != null) feed(playbacks, handle, chunk -> fDownLoadDataCallBack.invoke(handle, 0, chunk, chunk.length));
        ok();
        return handle;
    }

    public static synchronized boolean StopPlayBack(long lPlayHandle) {
        Log.i(TAG, "stop playback " + lPlayHandle);
        if (playbacks.remove(lPlayHandle) == null) return fail(INVALID_HANDLE);
        return ok();
    }

    /** Hands a stream's data callback a blank chunk every 100 ms from a thread of its own while the handle stays open, at most 100 times. */
    private static void feed(final Map<Long, Stream> streams, final long handle, final java.util.function.Consumer<byte[]> callBack) {
        Thread feeder = new Thread(() -> {
            for (int i = 0; i < 100; i++) {
                synchronized (INetSDK.class) {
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

    private static boolean isChannel(int channel) {
        return channel >= 0 && channel < CHANNELS;
    }

    private static int compare(NET_TIME a, NET_TIME b) {
        long[] x = {a.dwYear, a.dwMonth, a.dwDay, a.dwHour, a.dwMinute, a.dwSecond};
        long[] y = {b.dwYear, b.dwMonth, b.dwDay, b.dwHour, b.dwMinute, b.dwSecond};
        for (int i = 0; i < x.length; i++)
            if (x[i] != y[i]) return x[i] < y[i] ? -1 : 1;
        return 0;
    }

    private static String format(NET_TIME t) {
        return t == null ? "null" : String.format("%04d-%02d-%02d %02d:%02d:%02d", t.dwYear, t.dwMonth, t.dwDay, t.dwHour, t.dwMinute, t.dwSecond);
    }

    private static int sample(byte[] pcm, int index) {
        return (short) ((pcm[2 * index] & 0xff) | (pcm[2 * index + 1] << 8));
    }

    /** G.711 A-law: 13-bit magnitude, segment number and four mantissa bits, even bits inverted. */
    private static byte linearToALaw(int pcm) {
        int value = pcm >> 3;
        int mask;
        if (value >= 0) {
            mask = 0xD5;
        } else {
            mask = 0x55;
            value = -value - 1;
        }
        int segment = segment(value, 0x1F);
        if (segment >= 8) return (byte) (0x7F ^ mask);
        int code = segment << 4;
        code |= segment < 2 ? (value >> 1) & 0x0F : (value >> segment) & 0x0F;
        return (byte) (code ^ mask);
    }

    /** G.711 mu-law: biased 14-bit magnitude, segment number and four mantissa bits, all inverted. */
    private static byte linearToMuLaw(int pcm) {
        int value = pcm >> 2;
        int mask;
        if (value < 0) {
            value = -value;
            mask = 0x7F;
        } else {
            mask = 0xFF;
        }
        if (value > 8159) value = 8159;
        value += 0x84 >> 2;
        int segment = segment(value, 0x3F);
        if (segment >= 8) return (byte) (0x7F ^ mask);
        int code = (segment << 4) | ((value >> (segment + 1)) & 0x0F);
        return (byte) (code ^ mask);
    }

    /** Index of the first of eight doubling segments (ending at firstEnd, 2*firstEnd+1, ...) holding value. */
    private static int segment(int value, int firstEnd) {
        int end = firstEnd;
        for (int segment = 0; segment < 8; segment++) {
            if (value <= end) return segment;
            end = end * 2 + 1;
        }
        return 8;
    }

    private static boolean ok() {
        lastError = NO_ERROR;
        return true;
    }

    private static boolean fail(int error) {
        lastError = error;
        Log.w(TAG, "failed: " + error);
        return false;
    }

    private static long failHandle(int error) {
        fail(error);
        return 0;
    }
}
