/* Stand-in for the Dahua CodecSDK AAC_ENC_Format (audio encoder, not rebuilt): AAC encoder settings. */
package com.company.CodecSDK;

public class AAC_ENC_Format {
    public int frequency;
    public int channels;
    public int bitRate;
}
