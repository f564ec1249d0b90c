/* Stand-in for Baidu map's MapPoi (map service, not rebuilt): a point of interest tapped on the map; this map shows none. */
package com.baidu.mapapi.map;

public class MapPoi {
}
