// Stand-in for the map SDK (com.amap.api.maps.model.MyLocationStyle): how the own position is
// shown.
package com.amap.api.maps.model;

public final class MyLocationStyle {

    /**
     * Starts at 0 in this stub, while the map SDK's own style defaults to 1000 ms.
     */
    long interval;
    int myLocationType;
    BitmapDescriptor myLocationIcon;
    int radiusFillColor;
    int strokeColor;
    float strokeWidth;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }
}
