/* Stand-in for Baidu map's BitmapDescriptor (map service, not rebuilt): names the image of a marker. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
