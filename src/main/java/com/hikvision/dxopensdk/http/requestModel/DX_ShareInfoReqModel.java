/*
 * Fields for a new share: friend ids as one string, and cameras as a list of share entries.
 */
package com.hikvision.dxopensdk.http.requestModel;

import com.hikvision.dxopensdk.model.DX_CameraShareInfo;
import java.util.List;

/**
 * 新建分享的参数
 */
public class DX_ShareInfoReqModel {
    public String friendIdList; // 逗号分隔的好友id
    public List<DX_CameraShareInfo> shareCameraJson;
    public String description;
}

