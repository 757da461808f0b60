/*
 * Cloud storage status, with total and valid day counts as plain ints.
 */
package com.hikvision.dxopensdk.http.responseModel.huashucloud;

/**
 * 云存储状态
 */
public class DX_CloudStoreInnerData {
    public int status; // -2…2
    public int totalDays;
    public int validDays;
}

