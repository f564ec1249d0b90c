/* Stand-in for the Dahua CodecSDK AudioBuf (audio encoder, not rebuilt): a block of PCM to encode. */
package com.company.CodecSDK;

public class AudioBuf {
    public byte[] pData;
    public int channels;
    public int offset;
    public int depth;
    public int dataLen;
    public int frequency;
}
