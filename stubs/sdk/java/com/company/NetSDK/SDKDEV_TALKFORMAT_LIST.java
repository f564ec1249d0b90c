/* Stand-in for the Dahua NetSDK SDKDEV_TALKFORMAT_LIST (device/video SDK, not rebuilt): the talk formats a device supports. */
package com.company.NetSDK;

public class SDKDEV_TALKFORMAT_LIST {
    public int nSupportNum;
    public SDKDEV_TALKDECODE_INFO[] type = new SDKDEV_TALKDECODE_INFO[64];

    public SDKDEV_TALKFORMAT_LIST() {
        for (int i = 0; i < type.length; i++) type[i] = new SDKDEV_TALKDECODE_INFO();
    }
}
