/* Stand-in for Baidu location's BDLocationListener (location service, not rebuilt): receives each fix. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
