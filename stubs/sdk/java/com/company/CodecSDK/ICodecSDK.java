/* Stand-in for the Dahua CodecSDK (AMR/AAC audio encoders, not rebuilt): keeps encoder handles and their settings; encodes nothing. */
package com.company.CodecSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles are non-zero. Init and SetFormat answer as a working encoder does; Encode accepts a
 * block and returns 0 but produces no output bytes (the output length, an Integer, cannot be
 * written back anyway). DeInit returns 1 for a known handle, 0 otherwise.
 */
public class ICodecSDK {
    private static final int OK = 0, FAILED = -1;

    private static long nextHandle = 1;
    private static final Map<Long, Setformat> amrEncoders = new HashMap<>();
    private static final Map<Long, AAC_ENC_Format> aacEncoders = new HashMap<>();

    public static synchronized long amrEncInit() {
        long handle = nextHandle++;
        amrEncoders.put(handle, null);
        return handle;
    }

    public static synchronized int amrEncSetFormat(long handle, Setformat format) {
        if (!amrEncoders.containsKey(handle) || format == null) return FAILED;
        amrEncoders.put(handle, format);
        return OK;
    }

    public static synchronized int amrEncEncode(long handle, AudioBuf input, byte[] output, Integer outputLength) {
        if (!amrEncoders.containsKey(handle) || !valid(input) || output == null) return FAILED;
        return OK;
    }

    public static synchronized int amrEncDeInit(long handle) {
        if (!amrEncoders.containsKey(handle)) return 0;
        amrEncoders.remove(handle);
        return 1;
    }

    public static synchronized long AACEncInit() {
        long handle = nextHandle++;
        aacEncoders.put(handle, null);
        return handle;
    }

    /** Returns the handle on success, 0 on failure. */
    public static synchronized long AACEncSetFormat(AAC_ENC_Format format, long handle) {
        if (!aacEncoders.containsKey(handle) || format == null || format.frequency <= 0 || format.channels <= 0) return 0;
        aacEncoders.put(handle, format);
        return handle;
    }

    public static synchronized int AACEncEncode(long handle, AudioBuf input, byte[] output, Integer outputLength) {
        if (!aacEncoders.containsKey(handle) || !valid(input) || output == null) return FAILED;
        return OK;
    }

    public static synchronized long AACEncDeInit(long handle) {
        if (!aacEncoders.containsKey(handle)) return 0;
        aacEncoders.remove(handle);
        return 1;
    }

    private static boolean valid(AudioBuf input) {
        return input != null && input.pData != null && input.dataLen >= 0 && input.dataLen <= input.pData.length;
    }
}
