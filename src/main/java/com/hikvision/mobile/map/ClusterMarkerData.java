/*
 * Map point whose position, camera id and title are fixed at construction. Clustering reads only
 * the position and camera id; the title is there for other callers.
 */
package com.hikvision.mobile.map;

import com.amap.api.maps.model.LatLng;

/**
 * 地图上的一个监控点
 */
public class ClusterMarkerData implements ClusterItem {

    private LatLng position;

    private int cameraId;

    private String title;

    public ClusterMarkerData(LatLng position, int cameraId, String title) {
        this.position = position;
        this.cameraId = cameraId;
        this.title = title;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public int getCameraId() {
        return cameraId;
    }

    public String getTitle() {
        return title;
    }
}
