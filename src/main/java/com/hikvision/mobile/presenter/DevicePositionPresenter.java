/*
 * Draws a device's field of view on a map as a filled sector polygon. drawCircle turns a radius, a
 * facing direction and a horizontal angle into points around the device location, one arc point
 * per whole degree. It stores the polygon so the next call removes it before drawing again.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.hikvision.mobile.view.CameraListView;

public final class DevicePositionPresenter {
    public Context context;
    public CameraListView view;

    private AMap map = null;
    public Polygon polygon = null;

    public DevicePositionPresenter(Context context, CameraListView view, final AMap map) {
        this.context = context;
        this.view = view;
        this.map = map;
    }

    // 绘制扇形范围
    public void drawCircle(int distance, int direction, int horizontalAngle, LatLng location) {
        if (polygon != null) {
            polygon.remove();
        }
        double sectorRadius = distance;
        double centralAngle = horizontalAngle * Math.PI / 180;
        double startRadian = direction * Math.PI / 180 - centralAngle / 2;
        LatLng ptCir = new LatLng(30.225025587159504,120.23629412055016);
        // The longitude scale shrinks with the cosine of the latitude, so the same displacement
        // spans more degrees of longitude the farther the location is from the equator; the
        // latitude scale stays fixed.
        final double longitudeScala = 6371000.79 * Math.cos(location.latitude * Math.PI / 180) * Math.PI / 180;
        final double latitudeScala = 111194.94043265983;
        // Example: horizontalAngle 90 with direction 0 gives centralAngle π/2, startRadian -π/4,
        // partCount 90 and a one-degree step, so 91 arc points run from -45 to 45 degrees. An
        // angle of 0 gives partCount 0, the loop is skipped and the polygon holds only the
        // location twice.
        int partCount = (int) (centralAngle * 180 / Math.PI);
        double stepRadian = centralAngle / partCount;
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.add(location);
        for (int index = 0; partCount > 0 && index <= partCount; ++index) {
            // Cosine feeds longitude and sine feeds latitude, so direction 0 points east and
            // larger directions turn toward north.
            double horizontalDisplacement = sectorRadius * Math.cos(startRadian + index * stepRadian);
            double verticalDisplacement = sectorRadius * Math.sin(startRadian + index * stepRadian);
            double longitudeDisplacement = horizontalDisplacement / longitudeScala;
            double latitudeDisplacement = verticalDisplacement / latitudeScala;
            double realLongitude = longitudeDisplacement + location.longitude;
            double realLatitude = latitudeDisplacement + location.latitude;
            LatLng circlePoint = new LatLng(realLatitude, realLongitude);
            polygonOptions.add(circlePoint);
        }
        polygonOptions.add(location);
        polygonOptions.fillColor(Color.argb(112, 204, 204, 204)).strokeColor(Color.RED).strokeWidth(1);
        polygon = map.addPolygon(polygonOptions);
    }
}
