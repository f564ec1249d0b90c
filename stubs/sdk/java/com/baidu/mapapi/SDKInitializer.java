/* Stand-in for Baidu map's SDKInitializer (map service, not rebuilt): records that the map SDK was set up. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context application;

    public static synchronized void initialize(Context context) {
        application = context.getApplicationContext();
    }
}
