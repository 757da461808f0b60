package com.hikvision.mobile.callback;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.List;

/**
 * Delivers one group's cameras and whether more remain to load.
 */
public interface CameraGroupListener {
  void onGroupLoaded(String groupName, boolean hasMore, List<DX_CameraInfo> cameras);
}
