/*
 * Base reply for open-platform calls; subclasses add their payload to code and msg.
 */
package com.hikvision.dxopensdk.http.responseModel.detector;

/**
 * 开放平台接口的应答：code为200时成功
 */
public class DX_BaseEZApiRspModel {
    public int code;
    public String msg;
}

