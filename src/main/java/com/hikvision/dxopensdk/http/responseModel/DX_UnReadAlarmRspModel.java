/*
 * Holds one int count, which is 0 when unset.
 */
package com.hikvision.dxopensdk.http.responseModel;

/**
 * 未读告警数的应答
 */
public class DX_UnReadAlarmRspModel {
    public int count;
}
