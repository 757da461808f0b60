// Stand-in for the map SDK (com.amap.api.maps.model.Circle): a circle the map keeps in memory.
package com.amap.api.maps.model;

public final class Circle {

    private final OverlayHost host;
    private LatLng center;
    private final double radius;

    public Circle(OverlayHost host, CircleOptions options) {
        this.host = host;
        this.center = options.center;
        this.radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void remove() {
        host.removeOverlay(this);
    }
}
