/* Stand-in for the Dahua CodecSDK Setformat (audio encoder, not rebuilt): AMR encoder settings. */
package com.company.CodecSDK;

public class Setformat {
    public int outbits;
    public int dtx;
}
