// Stand-in for the map SDK (com.amap.api.maps.model.CircleOptions): what a new circle shows.
package com.amap.api.maps.model;

public final class CircleOptions {

    LatLng center;
    double radius;
    int strokeColor;
    int fillColor;
    float strokeWidth;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    /** 半径 (米) */
    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    /**
     * The colours and width are kept but never drawn in this stub.
     */
    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }
}
