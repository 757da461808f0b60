// Part of the stand-in for the map SDK (com.amap.api.maps): what a marker, circle or polygon asks
// of the map that holds it.
package com.amap.api.maps.model;

public interface OverlayHost {

    void removeOverlay(Object overlay);

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);
}
