/*
 * Mutable counterpart of VideoLevelEvent: a definition level and a success flag.
 */
package com.hikvision.mobile.realplay.model;

import com.videogo.openapi.EZConstants;

/**
 * 设置清晰度结果
 */
public class VideoLevelResult {
    public boolean success;
    public EZConstants.EZVideoLevel videoLevel;
}
