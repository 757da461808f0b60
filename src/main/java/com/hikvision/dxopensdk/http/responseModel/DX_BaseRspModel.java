/*
 * Generic envelope: params is typed by T, so each reply chooses its own payload model.
 */
package com.hikvision.dxopensdk.http.responseModel;

/**
 * 服务端应答：状态码、描述和数据
 */
public class DX_BaseRspModel<T> {
    public int status;
    public String description;
    public T params;
}

