/*
 * Turns API gateway JSON replies into the SDK's response models through one shared Gson instance.
 * Each public parse method builds a Gson type token for the reply shape it expects and hands it to
 * the private parse step. That step returns null for empty text, malformed JSON, or any code other
 * than "0". The public methods then copy the payload into a new response model, or return null.
 */
package com.hikvision.dxopensdk.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hikvision.dxopensdk.http.responseModel.DX_PreviewUrlRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PtzControlGaRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_RecordListRspModel;

import java.lang.reflect.Type;

/**
 * 解析API网关的应答 {code, msg, data}：code为"0"时成功，否则结果为null
 */
public class JsonUtil {
    private static final String CODE_SUCCESS = "0";

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static JsonUtil instance;

    private final Gson gson = new Gson();

    /**
     * Generic reply envelope; Gson fills data with the type named by the TypeToken.
     */
    private static class GatewayReply<T> {
        String code;
        String msg;
        T data;
    }

    /**
     * Shape of the preview data object; only url is copied out.
     */
    private static class PreviewUrl {
        String url;
    }

    public static synchronized JsonUtil getInstance() {
        if (instance == null) {
            instance = new JsonUtil();
        }
        return instance;
    }

    /**
     * 预览取流地址
     */
    public DX_PreviewUrlRspModel parsePreviewUrl(String json) {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a PreviewUrl
        // rather than a map.
        GatewayReply<PreviewUrl> reply = parse(json, new TypeToken<GatewayReply<PreviewUrl>>() {
        }.getType());
        // A successful reply with no data still yields null here, unlike parseRecordingInfo.
        if (reply == null || reply.data == null) {
            return null;
        }
        DX_PreviewUrlRspModel model = new DX_PreviewUrlRspModel();
        model.playrealUrl = reply.data.url;
        return model;
    }

    /**
     * 录像列表
     */
    public DX_RecordListRspModel parseRecordingInfo(String json) {
        GatewayReply<DX_RecordListRspModel.Data> reply = parse(json,
                new TypeToken<GatewayReply<DX_RecordListRspModel.Data>>() {
                }.getType());
        if (reply == null) {
            return null;
        }
        DX_RecordListRspModel model = new DX_RecordListRspModel();
        // data may be null when the reply succeeded without a data field; the model is still
        // returned.
        model.data = reply.data;
        return model;
    }

    /**
     * 云台控制结果
     */
    public DX_PtzControlGaRspModel parsePtzControlResult(String json) {
        GatewayReply<Object> reply = parse(json, new TypeToken<GatewayReply<Object>>() {
        }.getType());
        // Only success matters; the payload is discarded and an empty model signals success.
        return reply == null ? null : new DX_PtzControlGaRspModel();
    }

    /**
     * Returns the reply only when the text is non-empty, parses, and carries code "0". For
     * example, {"code":"1","data":{}} gives null.
     */
    private <T> GatewayReply<T> parse(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            GatewayReply<T> reply = gson.fromJson(json, type);
            // fromJson can yield null, for example for whitespace-only text, hence the null check
            // before the code comparison.
            return reply != null && CODE_SUCCESS.equals(reply.code) ? reply : null;
        } catch (JsonParseException e) {
            // Malformed JSON is reported as null, the same as a failed code.
            return null;
        }
    }
}
