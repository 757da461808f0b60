/*
 * Supplies a drawable for a cluster marker, given its point count.
 */
package com.hikvision.mobile.map;

import android.graphics.drawable.Drawable;

/**
 * 按聚合内点的个数给出聚合图标
 */
public interface ClusterIconProvider {

    Drawable getIcon(int itemCount);
}
