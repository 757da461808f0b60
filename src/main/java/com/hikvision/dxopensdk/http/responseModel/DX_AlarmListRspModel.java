/*
 * Wraps the alarm entries in one list, which stays null until set.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_AlarmInfo;
import java.util.List;

/**
 * 告警列表的应答
 */
public class DX_AlarmListRspModel {
    public List<DX_AlarmInfo> alarmList;
}

