/*
 * Adapts the SDK callback into three hooks for subclasses. Success data is cast to T and passed
 * on, network failure codes go to onFinished, and every other error code goes to handleError with
 * its message.
 */
package com.hikvision.mobile.base;

import android.content.Context;

import com.hikvision.dxopensdk.api.DXCallBack;

/**
 * DXOpenSDK 异步接口的回调：每次请求只走一个钩子
 * <ul>
 * <li>handleSuccess：服务器返回成功</li>
 * <li>handleError：服务器或本地给出的错误码及错误信息</li>
 * <li>onFinished：网络不可用或请求没有得到回应</li>
 * </ul>
 */
public abstract class ApiCallback<T> implements DXCallBack {

    public ApiCallback(Context context) {
    }

    /**
     * 网络失败：-2 为发送前检查到网络不可用，0 为请求没有得到回应（超时、连接失败）
     */
    static boolean isNetworkFailure(int code) {
        return code == -2 || code == 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(int code, Object data) {
        // The cast is unchecked, so data of the wrong type fails only where the subclass uses it
        // as T.
        handleSuccess(code, (T) data);
    }

    @Override
    public final void onError(int code, String msg) {
        // Code -2 or 0 goes to onFinished with no message; for example, a timeout reported as 0
        // never reaches handleError.
        if (isNetworkFailure(code)) {
            onFinished();
        } else {
            handleError(code, msg);
        }
    }

    public abstract void handleSuccess(int code, T result);

    public abstract void handleError(int code, String msg);

    public abstract void onFinished();
}
