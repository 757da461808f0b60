/*
 * Turns a raw network response into a typed model without decryption. The bytes are decoded with
 * the header charset and parsed by Gson into the constructor's type. The model's code and msg are
 * copied onto this callback, and success is returned with a cache entry. On a null body or an
 * unsupported charset the error is built from those fields, so it shows -1 and null unless this
 * instance parsed a response before.
 */
package com.hikvision.dxopensdk.http.callback.detector;

import com.google.gson.Gson;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BaseEZApiRspModel;
import com.hikvision.request.ResponseHandler;
import com.hikvision.request.ResponseUtils;
import com.hikvision.request.core.NetworkResponse;
import com.hikvision.request.core.RequestError;
import com.hikvision.request.core.Response;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * 网络请求的处理类：直接将响应数据解析为 {@link DX_BaseEZApiRspModel} 的子类型（不解密）
 *
 * @param <T> 响应模型的类型
 */
public class DX_DetectorJsonCallBack<T> extends ResponseHandler<T> {
    private static final String TAG = "DX_JsonCallBack";

    protected Type clazz;

    protected Gson gson = new Gson();

    public int code = -1;

    public String msg = null;

    public DX_DetectorJsonCallBack(Type clazz) {
        this.clazz = clazz;
    }

    @Override
    public Response<T> processData(NetworkResponse response) {
        try {
            String rspData = new String(response.data, ResponseUtils.parseCharset(response.headers));
            T body = gson.fromJson(rspData, clazz);
            if (body != null) {
                // clazz must be a DX_BaseEZApiRspModel subtype; otherwise this cast throws
                // ClassCastException, which is not caught here.
                DX_BaseEZApiRspModel model = (DX_BaseEZApiRspModel) body;
                code = model.code;
                msg = model.msg;
                return Response.success(body, ResponseUtils.buildCacheEntry(response));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return Response.error(new RequestError(msg, code));
    }
}
