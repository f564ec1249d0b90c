/* Stand-in for Baidu map's BitmapDescriptorFactory (map service, not rebuilt): makes marker images from resources. */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
