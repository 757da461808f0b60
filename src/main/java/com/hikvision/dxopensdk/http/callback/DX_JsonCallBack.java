package com.hikvision.dxopensdk.http.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hikvision.dxopensdk.http.responseModel.DX_BaseRspModel;
import com.hikvision.dxopensdk.util.DX_AESUtil;
import com.hikvision.request.ResponseHandler;
import com.hikvision.request.ResponseUtils;
import com.hikvision.request.core.NetworkResponse;
import com.hikvision.request.core.RequestError;
import com.hikvision.request.core.Response;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * 网络请求的基础处理类：解密响应数据并解析为 {@link DX_BaseRspModel}
 *
 * @param <T> 响应中 params 的类型
 */
public class DX_JsonCallBack<T> extends ResponseHandler<T> {
    private static final String TAG = "DX_JsonCallBack";

    /**
     * Gson target type for the whole decrypted body. It must describe DX_BaseRspModel or a
     * subtype, because the result is stored as one.
     */
    protected Type clazz;

    protected Gson gson = new Gson();

    /**
     * Status and description from the last parsed body. They stay -1 and null until a body parses,
     * and are never reset between calls.
     */
    public int rspCode = -1;

    public String rspMsg = null;

    public DX_JsonCallBack(Type clazz) {
        this.clazz = clazz;
    }

    @Override
    public Response<T> processData(NetworkResponse response) {
        try {
            String charset = ResponseUtils.parseCharset(response.headers);
            // Fall back to UTF-8 when the headers name no charset.
            if (TextUtils.isEmpty(charset)) {
                charset = "UTF-8";
            }
            String rspData = new String(response.data, charset);
            // The body arrives encrypted and is decrypted before JSON parsing.
            String desJson = DX_AESUtil.decrypt(rspData);
            DX_BaseRspModel body = gson.fromJson(desJson, clazz);
            if (body != null) {
                rspCode = body.status;
                rspMsg = body.description;
                // Only params is passed on, as an unchecked T. Status and description stay in
                // rspCode and rspMsg.
                return Response.success((T) body.params, ResponseUtils.buildCacheEntry(response));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a null body or on any caught exception. The error carries code -1 and no
        // message, as RequestQueue gives for a failed parse, never an earlier call's values.
        return Response.error(new RequestError(null, -1));
    }
}
