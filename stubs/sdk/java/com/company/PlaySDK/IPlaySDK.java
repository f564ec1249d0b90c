/* Stand-in for the Dahua PlaySDK (video/audio player, not rebuilt): keeps each port's surface, stream and play state; decodes, draws and records nothing. */
package com.company.PlaySDK;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.SurfaceView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Results are 1 for success and 0 for failure. PLAYGetFreePort hands out ports from 1; a port
 * that a caller opens directly without taking it first is set up on first use. A stream must be
 * open before it plays, and playing before it pauses, speeds up or captures. Data given to
 * PLAYInputData is counted and dropped; once data has arrived a capture writes a black JPEG frame.
 * The audio recorder hands no microphone data to its callback. Failures set the port's error code:
 * 1 bad parameter, 2 wrong order, 7 file not written.
 */
public class IPlaySDK {
    private static final String TAG = "IPlaySDK";
    private static final int PORTS = 512;
    private static final int NO_ERROR = 0, PARAMETER_ERROR = 1, ORDER_ERROR = 2, FILE_ERROR = 7;
    private static final int STREAM_REALTIME = 0, STREAM_FILE = 1;
    private static final int FRAME_WIDTH = 704, FRAME_HEIGHT = 576;

    private static final class Port {
        int openMode = STREAM_REALTIME;
        boolean streamOpen, playing, paused, sound;
        SurfaceView surface;
        int speed;
        boolean stepBack;
        long bytesInput;
        int lastError;
    }

    private static final Map<Integer, Port> ports = new HashMap<>();
    private static IPlaySDKCallBack.pCallFunction recorder;

    public static synchronized int PLAYGetFreePort() {
        for (int nPort = 1; nPort < PORTS; nPort++) {
            if (!ports.containsKey(nPort)) {
                ports.put(nPort, new Port());
                return nPort;
            }
        }
        return 0;
    }

    public static synchronized int PLAYReleasePort(int nPort) {
        return ports.remove(nPort) == null ? 0 : 1;
    }

    public static synchronized int PLAYGetLastError(int nPort) {
        Port port = ports.get(nPort);
        return port == null ? NO_ERROR : port.lastError;
    }

    public static synchronized int InitSurface(int nPort, SurfaceView view) {
        Port port = port(nPort);
        if (port == null) return 0;
        if (view == null) return fail(port, PARAMETER_ERROR);
        port.surface = view;
        return done(port);
    }

    public static synchronized int PLAYSurfaceChange(int nPort, SurfaceView view) {
        Port port = port(nPort);
        if (port == null) return 0;
        if (port.surface == null) return fail(port, ORDER_ERROR);
        if (view == null) return fail(port, PARAMETER_ERROR);
        port.surface = view;
        return done(port);
    }

    public static synchronized int UinitSurface(int nPort) {
        Port port = port(nPort);
        if (port == null) return 0;
        if (port.surface == null) return fail(port, ORDER_ERROR);
        port.surface = null;
        return done(port);
    }

    public static synchronized int PLAYSetStreamOpenMode(int nPort, int nMode) {
        Port port = port(nPort);
        if (port == null) return 0;
        if (port.streamOpen) return fail(port, ORDER_ERROR);
        if (nMode != STREAM_REALTIME && nMode != STREAM_FILE) return fail(port, PARAMETER_ERROR);
        port.openMode = nMode;
        return done(port);
    }

    /** The header may be empty: the stream then starts with the first data given. */
    public static synchronized int PLAYOpenStream(int nPort, byte[] pFileHeadBuf, int nSize, int nBufPoolSize) {
        Port port = port(nPort);
        if (port == null) return 0;
        if (port.streamOpen) return fail(port, ORDER_ERROR);
        if (nSize < 0 || (nSize > 0 && (pFileHeadBuf == null || nSize > pFileHeadBuf.length)) || nBufPoolSize <= 0)
            return fail(port, PARAMETER_ERROR);
        port.streamOpen = true;
        port.bytesInput = 0;
        Log.i(TAG, "port " + nPort + " stream opened, mode " + port.openMode);
        return done(port);
    }

    public static synchronized int PLAYCloseStream(int nPort) {
        Port port = port(nPort);
        if (port == null) return 0;
        if (!port.streamOpen) return fail(port, ORDER_ERROR);
        port.streamOpen = port.playing = port.paused = port.sound = false;
        Log.i(TAG, "port " + nPort + " stream closed after " + port.bytesInput + " bytes");
        return done(port);
    }

    public static synchronized int PLAYPlay(int nPort, SurfaceView view) {
        Port port = port(nPort);
        if (port == null) return 0;
        if (!port.streamOpen) return fail(port, ORDER_ERROR);
        port.playing = true;
        port.paused = false;
        port.speed = 0;
        port.stepBack = false;
        Log.i(TAG, "port " + nPort + " playing");
        return done(port);
    }

    public static synchronized int PLAYStop(int nPort) {
        Port port = port(nPort);
        if (port == null) return 0;
        if (!port.playing) return fail(port, ORDER_ERROR);
        port.playing = port.paused = port.sound = false;
        Log.i(TAG, "port " + nPort + " stopped");
        return done(port);
    }

    /** nPause 1 pauses, 0 resumes. */
    public static synchronized int PLAYPause(int nPort, short nPause) {
        Port port = port(nPort);
        if (port == null) return 0;
        if (!port.playing) return fail(port, ORDER_ERROR);
        if (nPause != 0 && nPause != 1) return fail(port, PARAMETER_ERROR);
        port.paused = nPause == 1;
        return done(port);
    }

    public static synchronized int PLAYPlaySoundShare(int nPort) {
        Port port = port(nPort);
        if (port == null) return 0;
        if (!port.playing) return fail(port, ORDER_ERROR);
        port.sound = true;
        return done(port);
    }

    public static synchronized int PLAYStopSoundShare(int nPort) {
        Port port = port(nPort);
        if (port == null) return 0;
        if (!port.sound) return fail(port, ORDER_ERROR);
        port.sound = false;
        return done(port);
    }

    public static synchronized int PLAYCleanScreen(int nPort, float red, float green, float blue, float alpha, int nRegionNum) {
        Port port = port(nPort);
        if (port == null) return 0;
        if (nRegionNum != 0) return fail(port, PARAMETER_ERROR);
        return done(port);
    }

    public static synchronized int PLAYFast(int nPort) {
        Port port = port(nPort);
        if (port == null) return 0;
        if (!port.playing) return fail(port, ORDER_ERROR);
        if (port.speed < 4) port.speed++;
        port.stepBack = false;
        return done(port);
    }

    public static synchronized int PLAYOneByOneBack(int nPort) {
        Port port = port(nPort);
        if (port == null) return 0;
        if (!port.playing || port.openMode != STREAM_FILE) return fail(port, ORDER_ERROR);
        port.stepBack = true;
        return done(port);
    }

    public static synchronized int PLAYInputData(int nPort, byte[] pBuf, int nSize) {
        Port port = port(nPort);
        if (port == null) return 0;
        if (!port.streamOpen) return fail(port, ORDER_ERROR);
        if (pBuf == null || nSize < 0 || nSize > pBuf.length) return fail(port, PARAMETER_ERROR);
        port.bytesInput += nSize;
        return done(port);
    }

    public static synchronized int PLAYCatchPic(int nPort, String sFileName) {
        Port port = port(nPort);
        if (port == null) return 0;
        if (!port.playing || port.bytesInput == 0) return fail(port, ORDER_ERROR);
        if (sFileName == null || sFileName.isEmpty()) return fail(port, PARAMETER_ERROR);
        Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        try (OutputStream out = new FileOutputStream(sFileName)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            Log.w(TAG, "capture to " + sFileName, e);
            return fail(port, FILE_ERROR);
        } finally {
            frame.recycle();
        }
        return done(port);
    }

    public static synchronized int PLAYOpenAudioRecord(IPlaySDKCallBack.pCallFunction pProc, int nBitsPerSample, int nSamplesPerSec,
                                                       int nLength, long pUserData) {
        if (recorder != null || pProc == null || (nBitsPerSample != 8 && nBitsPerSample != 16) || nSamplesPerSec <= 0 || nLength <= 0)
            return 0;
        recorder = pProc;
        Log.i(TAG, "audio record opened: " + nBitsPerSample + " bit, " + nSamplesPerSec + " Hz, frames of " + nLength);
        return 1;
    }

    public static synchronized int PLAYCloseAudioRecord() {
        if (recorder == null) return 0;
        recorder = null;
        return 1;
    }

    /** The port's state; a valid port number not yet taken is set up here. */
    private static Port port(int nPort) {
        if (nPort <= 0 || nPort >= PORTS) return null;
        Port port = ports.get(nPort);
        if (port == null) {
            port = new Port();
            ports.put(nPort, port);
        }
        return port;
    }

    private static int fail(Port port, int error) {
        port.lastError = error;
        return 0;
    }

    private static int done(Port port) {
        port.lastError = NO_ERROR;
        return 1;
    }
}
