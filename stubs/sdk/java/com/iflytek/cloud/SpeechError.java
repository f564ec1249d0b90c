/* Stand-in for iFlytek's SpeechError (speech service, not rebuilt): why a synthesis ended early; the stand-in never fails, so it never makes one. */
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
