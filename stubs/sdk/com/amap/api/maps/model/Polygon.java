// Stand-in for the map SDK (com.amap.api.maps.model.Polygon): a polygon the map keeps in memory.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {

    private final OverlayHost host;
    private final List<LatLng> points;

    public Polygon(OverlayHost host, PolygonOptions options) {
        this.host = host;
        this.points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        host.removeOverlay(this);
    }
}
