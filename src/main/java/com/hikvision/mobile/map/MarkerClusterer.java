/*
 * Groups map points into clusters by on-screen distance and draws one marker per cluster. The
 * constructor copies the points, registers for camera and marker events, and queues a cluster
 * message. The main-thread handler then rebuilds the clusters and redraws the markers, and also
 * appends any point sent with MSG_ADD_ITEM. The hidden flag stops redrawing after clearAll or
 * clearClusterItems until resetClusters is called. The markers map links each drawn marker to its
 * cluster, so a tap can report either one point or the whole set.
 */
package com.hikvision.mobile.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.hikvision.mobile.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图点聚合：屏幕上相距不到 clusterSize 像素的点合成一个标记，标记上写点数；缩放后重新聚合。
 * 点击只有一个点的标记回调 itemClickListener，点击多个点的聚合回调 boundsListener。
 * 标记都在主线程上画（handler），所以可以在任意线程创建。
 */
public final class MarkerClusterer implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    /** handler 消息：重新聚合并画出 */
    private static final int MSG_CLUSTER = 0;
    /** handler 消息：加入一个点，obj 为 ClusterItem */
    public static final int MSG_ADD_ITEM = 1;

    private final AMap aMap;
    /**
     * A private copy of the constructor's list; new points arrive only through MSG_ADD_ITEM on the
     * handler.
     */
    private final List<ClusterItem> items;
    private final int clusterSize;
    private final Context context;
    /**
     * Rebuilt from scratch on every cluster pass, and touched only from the handler's main-thread
     * pass.
     */
    private final List<Cluster> clusters = new ArrayList<Cluster>();
    /**
     * Maps each drawn marker to its cluster for onMarkerClick; it is cleared whenever markers are
     * removed.
     */
    private final Map<Marker, Cluster> markers = new HashMap<Marker, Cluster>();
    /**
     * Last zoom level seen, used to skip reclustering on pans that keep the zoom.
     */
    private float zoom;
    /** 聚合标记已从地图上拿掉，地图移动时不再画 */
    private volatile boolean hidden = false;

    /**
     * Read when markers are drawn or tapped, so these may be assigned after the constructor
     * returns.
     */
    public ClusterIconProvider iconProvider;
    public ClusterBoundsListener boundsListener;
    public ClusterItemClickListener itemClickListener;
    public ClusterZoomListener zoomListener;

    /**
     * Bound to the main looper, so marker drawing runs on the UI thread whichever thread sends the
     * message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ADD_ITEM) {
                // The point is added even while hidden, so it appears on the next visible pass.
                items.add((ClusterItem) msg.obj);
            }
            if (!hidden) {
                assignClusters();
                drawClusters();
            }
        }
    };

    /**
     * Posted to the handler rather than run directly, so marker removal also happens on the main
     * thread.
     */
    private final Runnable removeMarkersTask = new Runnable() {
        @Override
        public void run() {
            removeMarkers();
        }
    };

    public interface ClusterItemClickListener {
        void onClusterItemClick(ClusterItem item);
    }

    public interface ClusterZoomListener {
        void onZoomChanged(CameraPosition cameraPosition);
    }

    /**
     * @param clusterSize 聚合范围（像素）
     */
    public MarkerClusterer(AMap aMap, List<ClusterItem> items, int clusterSize, Context context) {
        this.aMap = aMap;
        // The list is copied, so later changes to the caller's list are not seen.
        this.items = new ArrayList<ClusterItem>(items);
        this.clusterSize = clusterSize;
        this.context = context;
        // Seeds the zoom so that a first camera-finish event at the same zoom does not trigger a
        // recluster.
        this.zoom = aMap.getCameraPosition().zoom;
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        // The first pass is queued rather than run here, so it happens on the main thread after
        // the constructor returns.
        handler.sendEmptyMessage(MSG_CLUSTER);
    }

    /**
     * 清除聚合标记及尚未处理的消息
     */
    public void clearAll() {
        // Pending cluster and add-item messages are dropped first, so no queued pass redraws after
        // the clear; points sent with MSG_ADD_ITEM but not yet handled are discarded.
        handler.removeCallbacksAndMessages(null);
        // Set before posting, so a cluster message handled in between skips drawing.
        hidden = true;
        handler.post(removeMarkersTask);
    }

    /**
     * 从地图上拿掉聚合标记，点保留，resetClusters 后再画
     */
    public void clearClusterItems() {
        // Unlike clearAll, pending messages stay queued; they still add points but skip drawing
        // while hidden.
        hidden = true;
        handler.post(removeMarkersTask);
    }

    /**
     * 重新接管地图移动及标记点击，重新聚合并画出
     */
    public void resetClusters() {
        hidden = false;
        // AMap keeps one listener of each kind, so registering again makes this instance receive
        // events even if another listener was set meanwhile.
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        handler.sendEmptyMessage(MSG_CLUSTER);
    }

    /**
     * Greedy single pass: each point joins the first existing cluster whose center lies within the
     * distance, or else starts a new cluster centered on itself, so the result depends on item
     * order. For example, at 2 m per pixel and a clusterSize of 50, the distance is 100 m. A point
     * 80 m from the first cluster's center joins it, while one 120 m away starts a new cluster.
     */
    private void assignClusters() {
        clusters.clear();
        // Converts the pixel size into meters at the current zoom, so clusters cover more ground
        // as the map zooms out.
        double distance = aMap.getScalePerPixel() * clusterSize;
        for (ClusterItem item : items) {
            Cluster target = null;
            for (Cluster cluster : clusters) {
                // Compared against the fixed center rather than a cluster mean, so two points in
                // one cluster can be up to twice the distance apart.
                if (AMapUtils.calculateLineDistance(cluster.center, item.getPosition()) < distance) {
                    target = cluster;
                    break;
                }
            }
            if (target == null) {
                target = new Cluster(item.getPosition());
                clusters.add(target);
            }
            target.items.add(item);
        }
    }

    private void drawClusters() {
        // Old markers are removed first, so each redraw leaves one marker per cluster.
        removeMarkers();
        for (Cluster cluster : clusters) {
            Marker marker = aMap.addMarker(new MarkerOptions().position(cluster.center)
                    .icon(getIcon(cluster.items.size())));
            // Keyed by the Marker returned from addMarker, which is the object onMarkerClick later
            // receives.
            markers.put(marker, cluster);
        }
    }

    private void removeMarkers() {
        for (Marker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * 图标取自 iconProvider，多于一个点时写上点数
     */
    private BitmapDescriptor getIcon(int count) {
        // Falls back to a blank square 30 dp on each side when there is no provider, no drawable,
        // or a non-positive intrinsic size.
        Drawable drawable = iconProvider == null ? null : iconProvider.getIcon(count);
        int defaultSize = DensityUtil.dp2px(context, 30.0F);
        int width = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : defaultSize;
        int height = drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : defaultSize;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        // Single-point markers get no number.
        if (count > 1) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            // Text height is half the icon height; for example, a 60 px icon gets 30 px digits.
            paint.setTextSize(height / 2f);
            paint.setTextAlign(Paint.Align.CENTER);
            // Subtracting the average of descent and ascent centers the digits vertically, since
            // ascent is negative.
            canvas.drawText(String.valueOf(count), width / 2f, height / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (zoomListener != null) {
            // The zoom listener hears every finished move, including pans that keep the zoom
            // unchanged.
            zoomListener.onZoomChanged(cameraPosition);
        }
        // 缩放级别变了才重新聚合
        if (cameraPosition.zoom != zoom) {
            // Updated even while hidden; resetClusters reclusters anyway, so the current level is
            // used when drawing resumes.
            zoom = cameraPosition.zoom;
            if (!hidden) {
                handler.sendEmptyMessage(MSG_CLUSTER);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster cluster = markers.get(marker);
        if (cluster == null) {
            // Returning false lets AMap handle taps on markers that this class did not draw.
            return false;
        }
        // With no item listener set, a single-point tap falls through to boundsListener with a
        // one-element list.
        if (cluster.items.size() == 1 && itemClickListener != null) {
            itemClickListener.onClusterItemClick(cluster.items.get(0));
        } else if (boundsListener != null) {
            boundsListener.onClusterClick(cluster.items);
        }
        // True marks the tap as consumed even when no listener is set.
        return true;
    }

    /**
     * 一个聚合：以第一个点为中心
     */
    static final class Cluster {
        /**
         * The center is the first point's position and never moves as more points join.
         */
        final LatLng center;
        final List<ClusterItem> items = new ArrayList<ClusterItem>();

        Cluster(LatLng center) {
            this.center = center;
        }
    }
}
