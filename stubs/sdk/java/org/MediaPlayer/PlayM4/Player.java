/* Stand-in for the Hikvision PlayM4 player (video decoder/renderer, not rebuilt): keeps each port's stream and play state; decodes and draws nothing. */
package org.MediaPlayer.PlayM4;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Ports run from 0 to 31. A port must be taken with getPort, opened with a stream header, and
 * played before it can be paused, sped up or captured. Data given to inputData is counted and
 * dropped at once, so the source buffer is always empty. Once data has arrived a capture gives a
 * black frame of the stream's size. Failures set the port's error code: 1 bad parameter, 2 wrong
 * order, 11 buffer too small, 32 unknown port.
 */
public class Player {
    private static final String TAG = "PlayM4";
    private static final int PORTS = 32;
    private static final int NO_ERROR = 0, PARA_OVER = 1, ORDER_ERROR = 2, BUF_OVER = 11, INVALID_PORT = 32;
    private static final int STREAM_REALTIME = 0, STREAM_FILE = 1;
    private static final int FRAME_WIDTH = 704, FRAME_HEIGHT = 576;

    public static class MPInteger {
        public int value;
    }

    private static final class Port {
        int openMode = STREAM_REALTIME;
        boolean streamOpen, playing, paused;
        SurfaceHolder window;
        int speed;
        boolean reverse;
        long bytesInput;
        int lastError;
    }

    private static final Player instance = new Player();

    private final Map<Integer, Port> ports = new HashMap<>();

    public static Player getInstance() {
        return instance;
    }

    public synchronized int getPort() {
        for (int port = 0; port < PORTS; port++) {
            if (!ports.containsKey(port)) {
                ports.put(port, new Port());
                return port;
            }
        }
        return -1;
    }

    public synchronized boolean freePort(int nPort) {
        if (ports.remove(nPort) == null) return invalid();
        return true;
    }

    public synchronized int getLastError(int nPort) {
        Port port = ports.get(nPort);
        return port == null ? INVALID_PORT : port.lastError;
    }

    public synchronized boolean setStreamOpenMode(int nPort, int nMode) {
        Port port = ports.get(nPort);
        if (port == null) return invalid();
        if (port.streamOpen) return fail(port, ORDER_ERROR);
        if (nMode != STREAM_REALTIME && nMode != STREAM_FILE) return fail(port, PARA_OVER);
        port.openMode = nMode;
        return done(port);
    }

    public synchronized boolean openStream(int nPort, byte[] pFileHeadBuf, int nSize, int nBufPoolSize) {
        Port port = ports.get(nPort);
        if (port == null) return invalid();
        if (port.streamOpen) return fail(port, ORDER_ERROR);
        if (pFileHeadBuf == null || nSize <= 0 || nSize > pFileHeadBuf.length || nBufPoolSize <= 0) return fail(port, PARA_OVER);
        port.streamOpen = true;
        port.bytesInput = 0;
        Log.i(TAG, "port " + nPort + " stream opened, header " + nSize + " bytes, mode " + port.openMode);
        return done(port);
    }

    public synchronized boolean closeStream(int nPort) {
        Port port = ports.get(nPort);
        if (port == null) return invalid();
        if (!port.streamOpen) return fail(port, ORDER_ERROR);
        port.streamOpen = port.playing = port.paused = false;
        Log.i(TAG, "port " + nPort + " stream closed after " + port.bytesInput + " bytes");
        return done(port);
    }

    public synchronized boolean setVideoWindow(int nPort, int nRegionNum, SurfaceHolder holder) {
        Port port = ports.get(nPort);
        if (port == null) return invalid();
        if (nRegionNum != 0) return fail(port, PARA_OVER);
        port.window = holder;
        return done(port);
    }

    public synchronized boolean play(int nPort, SurfaceHolder holder) {
        Port port = ports.get(nPort);
        if (port == null) return invalid();
        if (!port.streamOpen) return fail(port, ORDER_ERROR);
        port.window = holder;
        port.playing = true;
        port.paused = false;
        port.speed = 0;
        port.reverse = false;
        Log.i(TAG, "port " + nPort + " playing");
        return done(port);
    }

    public synchronized boolean stop(int nPort) {
        Port port = ports.get(nPort);
        if (port == null) return invalid();
        if (!port.playing) return fail(port, ORDER_ERROR);
        port.playing = port.paused = false;
        Log.i(TAG, "port " + nPort + " stopped");
        return done(port);
    }

    /** nPause 1 pauses, 0 resumes. */
    public synchronized boolean pause(int nPort, int nPause) {
        Port port = ports.get(nPort);
        if (port == null) return invalid();
        if (!port.playing) return fail(port, ORDER_ERROR);
        if (nPause != 0 && nPause != 1) return fail(port, PARA_OVER);
        port.paused = nPause == 1;
        return done(port);
    }

    public synchronized boolean fast(int nPort) {
        Port port = ports.get(nPort);
        if (port == null) return invalid();
        if (!port.playing) return fail(port, ORDER_ERROR);
        if (port.speed < 4) port.speed++;
        port.reverse = false;
        return done(port);
    }

    public synchronized boolean reversePlay(int nPort) {
        Port port = ports.get(nPort);
        if (port == null) return invalid();
        if (!port.playing || port.openMode != STREAM_FILE) return fail(port, ORDER_ERROR);
        port.reverse = true;
        return done(port);
    }

    public synchronized boolean inputData(int nPort, byte[] pBuf, int nSize) {
        Port port = ports.get(nPort);
        if (port == null) return invalid();
        if (!port.streamOpen) return fail(port, ORDER_ERROR);
        if (pBuf == null || nSize < 0 || nSize > pBuf.length) return fail(port, PARA_OVER);
        port.bytesInput += nSize;
        return done(port);
    }

    public synchronized int getSourceBufferRemain(int nPort) {
        Port port = ports.get(nPort);
        if (port == null) {
            invalid();
            return 0;
        }
        done(port);
        return 0;
    }

    public synchronized boolean getPictureSize(int nPort, MPInteger width, MPInteger height) {
        Port port = ports.get(nPort);
        if (port == null) return invalid();
        if (!port.playing || port.bytesInput == 0) return fail(port, ORDER_ERROR);
        if (width == null || height == null) return fail(port, PARA_OVER);
        width.value = FRAME_WIDTH;
        height.value = FRAME_HEIGHT;
        return done(port);
    }

    public synchronized boolean getJPEG(int nPort, byte[] buffer, int bufferSize, MPInteger jpegSize) {
        Port port = ports.get(nPort);
        if (port == null) return invalid();
        if (!port.playing || port.bytesInput == 0) return fail(port, ORDER_ERROR);
        if (buffer == null || bufferSize <= 0 || bufferSize > buffer.length || jpegSize == null) return fail(port, PARA_OVER);
        Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        frame.recycle();
        if (jpeg.size() > bufferSize) return fail(port, BUF_OVER);
        System.arraycopy(jpeg.toByteArray(), 0, buffer, 0, jpeg.size());
        jpegSize.value = jpeg.size();
        return done(port);
    }

    /** Unknown port: getLastError answers 32 for it. */
    private static boolean invalid() {
        return false;
    }

    private static boolean fail(Port port, int error) {
        port.lastError = error;
        return false;
    }

    private static boolean done(Port port) {
        port.lastError = NO_ERROR;
        return true;
    }
}
