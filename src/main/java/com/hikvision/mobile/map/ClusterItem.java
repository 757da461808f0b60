/*
 * A clusterable map point that exposes its position and camera id.
 */
package com.hikvision.mobile.map;

import com.amap.api.maps.model.LatLng;

/**
 * 参与聚合的一个点：监控点的位置和 id
 */
public interface ClusterItem {

    LatLng getPosition();

    int getCameraId();
}
