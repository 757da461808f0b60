/*
 * Returns nothing, so results arrive in the list the caller passes in along with the keyword and
 * refresh flag.
 */
package com.hikvision.mobile.callback;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.List;

/**
 * 按名称搜索监控点，结果分页填入调用者的列表
 */
public interface CameraGroupListener {
  void searchCameras(String keyword, boolean refresh, List<DX_CameraInfo> cameras);
}
