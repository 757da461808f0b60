/*
 * Callback that receives the list of points in a tapped cluster.
 */
package com.hikvision.mobile.map;

import java.util.List;

/**
 * 点击聚合时回调聚合内的全部点
 */
public interface ClusterBoundsListener {

    void onClusterClick(List<ClusterItem> items);
}
