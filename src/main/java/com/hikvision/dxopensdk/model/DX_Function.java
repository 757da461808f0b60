package com.hikvision.dxopensdk.model;

/**
 * 设备功能点，顺序与权限串 "预览,回放,报警,对讲,云台" 的位置一致
 */
public enum DX_Function {
    PREVIEW, PLAYBACK, ALARM, TALK, PTZ
}
