// Stand-in for the map SDK (com.amap.api.maps.UiSettings): the map's controls and gestures. The
// stand-in map draws no controls; the settings are kept.
package com.amap.api.maps;

/**
 * The setters only store values here; in the SDK they show or hide the controls and switch
 * gestures on or off.
 */
public final class UiSettings {

    boolean compassEnabled = true;
    boolean rotateGesturesEnabled = true;
    boolean scaleControlsEnabled;
    boolean tiltGesturesEnabled = true;
    boolean zoomControlsEnabled = true;
    boolean myLocationButtonEnabled;
    int logoPosition;
    int logoBottomMargin;
    int logoLeftMargin;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }

    public void setLogoLeftMargin(int margin) {
        logoLeftMargin = margin;
    }
}
