/* Stand-in for Baidu map's OverlayOptions (map service, not rebuilt): the description of something to put on the map. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
