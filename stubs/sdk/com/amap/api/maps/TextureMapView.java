// Stand-in for the map SDK (com.amap.api.maps.TextureMapView): the map's view. It draws no tiles,
// each marker a plain dot; taps go to its AMap, and a shown info window is laid over it above its marker.
// The camera position is kept in the saved state.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class TextureMapView extends FrameLayout {

    private static final String STATE_LATITUDE = "amap.camera.latitude";
    private static final String STATE_LONGITUDE = "amap.camera.longitude";
    private static final String STATE_ZOOM = "amap.camera.zoom";

    private final AMap map = new AMap(this);
    private GestureDetector gestureDetector;
    private Marker infoWindowMarker;
    private View infoWindow;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextureMapView(Context context) {
        super(context);
        init(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        markerPaint.setColor(0xFFE53935);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.click(e.getX(), e.getY());
                return true;
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            LatLng target = new LatLng(savedInstanceState.getDouble(STATE_LATITUDE),
                    savedInstanceState.getDouble(STATE_LONGITUDE));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, savedInstanceState.getFloat(STATE_ZOOM)));
        }
    }

    /**
     * Empty in this stub, unlike the SDK's view, which resumes map rendering here.
     */
    public void onResume() {
    }

    /**
     * Empty in this stub, whereas the SDK's view pauses map rendering here.
     */
    public void onPause() {
    }

    /**
     * The SDK's view destroys the map here; this stub only calls clear on it.
     */
    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble(STATE_LATITUDE, map.getCameraPosition().target.latitude);
        outState.putDouble(STATE_LONGITUDE, map.getCameraPosition().target.longitude);
        outState.putFloat(STATE_ZOOM, map.getCameraPosition().zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /** 信息窗口; 没有自定义窗口时显示标记的标题和说明 */
    void showInfoWindow(Marker marker, View window) {
        hideInfoWindow(infoWindowMarker);
        if (window == null) {
            TextView text = new TextView(getContext());
            String snippet = marker.getSnippet();
            text.setText(snippet == null ? marker.getTitle() : marker.getTitle() + "\n" + snippet);
            window = text;
        }
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        infoWindowMarker = marker;
        infoWindow = window;
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    void hideInfoWindow(Marker marker) {
        if (infoWindow != null && marker == infoWindowMarker) {
            removeView(infoWindow);
            infoWindow = null;
            infoWindowMarker = null;
        }
    }

    void onCameraMoved() {
        placeInfoWindow();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Each marker is drawn as a red dot, with its icon ignored and no map tiles, unlike the
        // SDK, which draws tiles and marker icons.
        for (Marker marker : map.markers) {
            PointF point = map.toScreen(marker.getPosition());
            canvas.drawCircle(point.x, point.y, AMap.TOUCH_SLOP_PX / 3f, markerPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeInfoWindow();
    }

    /** 窗口底边中点对准标记 */
    private void placeInfoWindow() {
        if (infoWindow != null) {
            PointF anchor = map.toScreen(infoWindowMarker.getPosition());
            infoWindow.setTranslationX(anchor.x - infoWindow.getWidth() / 2f);
            infoWindow.setTranslationY(anchor.y - infoWindow.getHeight());
        }
    }
}
