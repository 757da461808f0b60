/*
 * Both methods carry an int code. Success data is an untyped Object, so receivers must cast it.
 */
package com.hikvision.dxopensdk.api;

/**
 * 异步接口的回调：成功时带返回码和数据，失败时带错误码和错误信息
 */
public interface DXCallBack {

    void onSuccess(int code, Object data);

    void onError(int code, String msg);
}
