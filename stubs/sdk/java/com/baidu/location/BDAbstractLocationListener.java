/* Stand-in for Baidu location's BDAbstractLocationListener (location service, not rebuilt): receives each fix. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
