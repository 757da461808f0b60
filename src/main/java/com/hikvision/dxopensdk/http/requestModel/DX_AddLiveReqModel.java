/*
 * Parameters for a new live stream. All numeric fields are boxed Integer, so unset values stay
 * null rather than zero.
 */
package com.hikvision.dxopensdk.http.requestModel;

/**
 * 新建直播的参数
 */
public class DX_AddLiveReqModel {
    public String liveName;
    public Integer cameraId;
    public Integer classId;
    public Integer voiceOn;
    public Integer topOn;
    public Integer expireTime;
    public String macAddress;
    public String remark;
}

