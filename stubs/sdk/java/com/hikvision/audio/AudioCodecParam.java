/* Stand-in for the Hikvision audio engine's AudioCodecParam (device audio SDK, not rebuilt): codec settings for talk audio. */
package com.hikvision.audio;

public class AudioCodecParam {
    public int nCodecType;
    public int nSampleRate;
    public int nBitRate;
    public int nVolume;
    public int nChannel;
    public int nBitWidth;
}
