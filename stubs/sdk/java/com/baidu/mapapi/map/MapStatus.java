/* Stand-in for Baidu map's MapStatus (map service, not rebuilt): where the map is centred and how far it is zoomed. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    /** Centre; null leaves the centre as it is. */
    final LatLng target;
    /** Zoom level 3-21; 0 leaves the zoom as it is. */
    final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class Builder {
        private float zoom;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(null, zoom);
        }
    }
}
