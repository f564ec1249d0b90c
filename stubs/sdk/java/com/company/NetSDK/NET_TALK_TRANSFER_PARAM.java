/* Stand-in for the Dahua NetSDK NET_TALK_TRANSFER_PARAM (device/video SDK, not rebuilt): the talk transfer mode; the app sends it empty. */
package com.company.NetSDK;

public class NET_TALK_TRANSFER_PARAM {
}
