/* Stand-in for Baidu map's MapStatusUpdate (map service, not rebuilt): a change of centre and/or zoom. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The status after this change; what it leaves unset stays as it was. */
    MapStatus applyTo(MapStatus status) {
        return new MapStatus(target != null ? target : status.target, zoom > 0 ? zoom : status.zoom);
    }
}
