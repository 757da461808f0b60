/*
 * Turns the SDK's two-method callback into three hooks for subclasses: onSuccess drops the status
 * code and passes only the data, while onError sorts each code into onFinish or onFailure.
 */
package hik.business.ga.hikan.common.base;

import android.content.Context;

import com.hikvision.dxopensdk.api.DXCallBack;

/**
 * DXOpenSDK 异步接口的回调：每次请求只走一个钩子
 * <ul>
 * <li>onSuccess：服务器返回成功</li>
 * <li>onFailure：服务器或本地给出的错误码及错误信息</li>
 * <li>onFinish：网络不可用（-2）或请求没有得到回应（0）</li>
 * </ul>
 */
public abstract class BaseCallback implements DXCallBack {

    public BaseCallback(Context context) {
    }

    @Override
    public final void onSuccess(int code, Object data) {
        onSuccess(data);
    }

    @Override
    public final void onError(int code, String msg) {
        // For example, code 404 reaches onFailure with its message, while 0 reaches onFinish and
        // its message is dropped.
        if (code == -2 || code == 0) {
            onFinish();
        } else {
            onFailure(code, msg);
        }
    }

    public abstract void onSuccess(Object data);

    public abstract void onFailure(int code, String msg);

    public abstract void onFinish();
}
