/*
 * Live-view quality contract: reads and sets the current EZVideoLevel, lists the available
 * EZVideoQualityInfo entries, and binds a SurfaceHolder and camera before playing. It also toggles
 * sound and releases the player.
 */
package com.hikvision.mobile.callback;

import android.view.SurfaceHolder;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZVideoQualityInfo;

import java.util.List;

public interface VideoQualityView {
    void toggleSound();

    void setSurfaceHolder(SurfaceHolder holder);

    void setCameraInfo(DX_CameraInfo cameraInfo);

    void setVideoLevel(EZConstants.EZVideoLevel level);

    void releasePlayer();

    EZConstants.EZVideoLevel getVideoLevel();

    List<EZVideoQualityInfo> getQualityInfos();
}
