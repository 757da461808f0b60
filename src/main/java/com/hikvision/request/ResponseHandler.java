package com.hikvision.request;

import com.hikvision.request.core.NetworkResponse;
import com.hikvision.request.core.Response;

/**
 * Callbacks for a request. processData must turn the raw network response into a Response; the
 * failure, success and progress hooks do nothing unless overridden.
 */
public abstract class ResponseHandler<T> {
    public abstract Response<T> processData(NetworkResponse response);

    public void onFail(int errorCode, String errorMsg) {}

    public void onSuccess(T responce) {}

    public void onLoading(long count, long current, boolean done) {}
}
