// Stand-in for the map SDK (com.amap.api.maps.CameraUpdate): a change of the map's centre and
// zoom, worked out against the current position and the map's size in pixels.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Change {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
