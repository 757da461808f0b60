/*
 * Feeds the app's two callback adapters, ApiCallback and BaseCallback, one success and three
 * errors, and records which hooks run. The expected lists show that 206 reaches the error hook,
 * that -2 and 0 reach only the finished hook, and that success runs no finished hook. Only
 * ApiCallback passes the success code on to its hook.
 */
package com.hikvision.mobile.base;

import static org.junit.Assert.assertEquals;

import com.hikvision.dxopensdk.api.DXCallBack;

import hik.business.ga.hikan.common.base.BaseCallback;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Each SDK outcome reaches exactly one hook of the app's two callback adapters. */
public class CallbackHooksTest {

    /**
     * Both adapters' overrides write here; JUnit builds a new test instance for each method, so
     * each list starts empty.
     */
    private final List<String> calls = new ArrayList<String>();

    private DXCallBack apiCallback() {
        return new ApiCallback<String>(null) {
            @Override
            public void handleSuccess(int code, String result) {
                calls.add("success " + code + " " + result);
            }

            @Override
            public void handleError(int code, String msg) {
                calls.add("error " + code + " " + msg);
            }

            @Override
            public void onFinished() {
                calls.add("finished");
            }
        };
    }

    private DXCallBack baseCallback() {
        return new BaseCallback(null) {
            @Override
            public void onSuccess(Object data) {
                calls.add("success " + data);
            }

            @Override
            public void onFailure(int code, String msg) {
                calls.add("error " + code + " " + msg);
            }

            @Override
            public void onFinish() {
                calls.add("finished");
            }
        };
    }

    /**
     * Sends the four outcomes in a fixed order, so the whole record can be compared as one string.
     */
    private List<String> drive(DXCallBack callBack) {
        callBack.onSuccess(200, "ok");
        callBack.onError(206, "会话已失效");
        callBack.onError(-2, "网络不可用");
        callBack.onError(0, "网络超时");
        return calls;
    }

    @Test
    public void apiCallbackHooks() {
        // Four inputs give four entries: each outcome triggers exactly one hook.
        assertEquals("[success 200 ok, error 206 会话已失效, finished, finished]", drive(apiCallback()).toString());
    }

    @Test
    public void baseCallbackHooks() {
        // The same sequence, except that BaseCallback's success hook gets only the data, without
        // code 200.
        assertEquals("[success ok, error 206 会话已失效, finished, finished]", drive(baseCallback()).toString());
    }
}
