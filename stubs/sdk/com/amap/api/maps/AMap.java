// Stand-in for the map SDK (com.amap.api.maps.AMap): the map, drawn by nothing. It keeps its
// markers, circles, polygons and camera position in memory, calls the camera listener on every
// camera change (on the main thread), reports itself loaded as soon as a load listener is set,
// and turns taps and long presses on its TextureMapView into marker clicks (within TOUCH_SLOP_PX
// of a marker) or map clicks, using the Web Mercator projection (256 px world at zoom 0).
package com.amap.api.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.OverlayHost;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap implements OverlayHost {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    private static final double TILE_SIZE = 256.0;
    /** 点击离标记这么近 (像素) 时算点到了标记 */
    static final float TOUCH_SLOP_PX = 48f;

    private final TextureMapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10f);
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;

    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    AMap(TextureMapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.postInvalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        circles.add(circle);
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        return polygon;
    }

    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        circles.clear();
        polygons.clear();
    }

    /** 视图和监听在主线程上更新; 别的线程移动地图时转到主线程 */
    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.change.apply(cameraPosition, view.mapWidth(), view.mapHeight());
        final CameraPosition position = cameraPosition;
        Runnable moved = new Runnable() {
            @Override
            public void run() {
                view.onCameraMoved();
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(position);
                    onCameraChangeListener.onCameraChangeFinish(position);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            moved.run();
        } else {
            mainHandler.post(moved);
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * This stub moves at once, ignores durationMs and calls onFinish before returning; the SDK
     * animates over the duration and calls onFinish when the move ends, or onCancel if it is
     * interrupted.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** 当前缩放级别下, 地图中心纬度处每像素的米数 */
    public float getScalePerPixel() {
        double equator = 2 * Math.PI * 6378137.0 * Math.cos(Math.toRadians(cameraPosition.target.latitude));
        return (float) (equator / (TILE_SIZE * Math.pow(2, cameraPosition.zoom)));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * This flag and the style below are only kept here: nothing draws a location layer or fetches
     * a position, unlike the SDK.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** 地图已经可用, 加载完成在主线程上报告 */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        // This stub reports loaded on the next main-looper turn whatever the view's state; the SDK
        // reports it once the map has finished loading.
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapLoaded();
                }
            });
        }
    }

    @Override
    public void removeOverlay(Object overlay) {
        markers.remove(overlay);
        view.postInvalidate();
        circles.remove(overlay);
        polygons.remove(overlay);
    }

    @Override
    public void showInfoWindow(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        view.showInfoWindow(marker, window);
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        view.hideInfoWindow(marker);
    }

    /** 地图视图上的一次点击 */
    void click(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker != null) {
            boolean handled = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
            if (!handled) {
                marker.showInfoWindow();
            }
            return;
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    private Marker markerAt(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            PointF point = toScreen(marker.getPosition());
            if (Math.hypot(point.x - x, point.y - y) <= TOUCH_SLOP_PX) {
                return marker;
            }
        }
        return null;
    }

    PointF toScreen(LatLng latLng) {
        float zoom = cameraPosition.zoom;
        double x = worldX(latLng.longitude, zoom) - worldX(cameraPosition.target.longitude, zoom);
        double y = worldY(latLng.latitude, zoom) - worldY(cameraPosition.target.latitude, zoom);
        return new PointF((float) (x + view.mapWidth() / 2.0), (float) (y + view.mapHeight() / 2.0));
    }

    LatLng fromScreen(float x, float y) {
        float zoom = cameraPosition.zoom;
        double worldX = worldX(cameraPosition.target.longitude, zoom) + x - view.mapWidth() / 2.0;
        double worldY = worldY(cameraPosition.target.latitude, zoom) + y - view.mapHeight() / 2.0;
        return fromWorld(worldX, worldY, zoom);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    static double worldX(double longitude, float zoom) {
        return (longitude + 180.0) / 360.0 * TILE_SIZE * Math.pow(2, zoom);
    }

    static double worldY(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude))));
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return y * TILE_SIZE * Math.pow(2, zoom);
    }

    static LatLng fromWorld(double x, double y, float zoom) {
        double size = TILE_SIZE * Math.pow(2, zoom);
        double longitude = x / size * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * y / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }
}
