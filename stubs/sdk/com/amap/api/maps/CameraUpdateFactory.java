// Stand-in for the map SDK (com.amap.api.maps.CameraUpdateFactory): the camera changes the app
// asks for. Fitting a box uses the Web Mercator projection of AMap.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * AMap's factory also offers zoomTo, newCameraPosition and scroll changes, which this stub leaves
 * out.
 */
public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, AMap.clampZoom(zoom));
            }
        });
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, current.zoom);
            }
        });
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1f);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1f);
    }

    /**
     * AMap makes zoomBy public; here it is private, so only zoomIn and zoomOut reach it.
     */
    private static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, AMap.clampZoom(current.zoom + amount));
            }
        });
    }

    /** 让整个框 (四周留 padding 像素) 落在地图里 */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right,
                                                   final int top, final int bottom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                double west = AMap.worldX(bounds.southwest.longitude, 0f);
                double east = AMap.worldX(bounds.northeast.longitude, 0f);
                double north = AMap.worldY(bounds.northeast.latitude, 0f);
                double south = AMap.worldY(bounds.southwest.latitude, 0f);
                double spanX = east - west;
                double spanY = south - north;
                int usableWidth = Math.max(1, width - left - right);
                int usableHeight = Math.max(1, height - top - bottom);
                float zoom;
                if (spanX <= 0 && spanY <= 0) {
                    zoom = current.zoom;
                } else {
                    double scale = Math.min(spanX > 0 ? usableWidth / spanX : Double.MAX_VALUE,
                            spanY > 0 ? usableHeight / spanY : Double.MAX_VALUE);
                    zoom = AMap.clampZoom((float) (Math.log(scale) / Math.log(2)));
                }
                // 框的中心放在可用区域的中心
                double centerX = (west + east) / 2 * Math.pow(2, zoom) - (left - right) / 2.0;
                double centerY = (north + south) / 2 * Math.pow(2, zoom) - (top - bottom) / 2.0;
                return new CameraPosition(AMap.fromWorld(centerX, centerY, zoom), zoom);
            }
        });
    }
}
