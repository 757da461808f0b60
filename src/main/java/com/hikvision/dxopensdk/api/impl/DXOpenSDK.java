package com.hikvision.dxopensdk.api.impl;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.IDXOpenSDK;
import com.hikvision.dxopensdk.http.DX_HttpUtil;
import com.hikvision.dxopensdk.http.callback.DX_JsonCallBack;
import com.hikvision.dxopensdk.http.callback.detector.DX_DetectorJsonCallBack;
import com.hikvision.dxopensdk.http.requestModel.DX_AddLiveReqModel;
import com.hikvision.dxopensdk.http.responseModel.DX_AdvertRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_AppKeyRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_BaseRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_EmptyRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PresetRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_WorkOrderListRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BaseEZApiRspModel;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.network.NetworkUtils;
import com.hikvision.security.resources.SecurityResources;
import com.videogo.openapi.EZOpenSDK;

import java.io.File;

/**
 * Facade over the HTTP layer. Most calls follow one sequence: check the network (-2), check the
 * cached session ID (-3), send the request, then map the reply onto DXCallBack. In the
 * DX_JsonCallBack handlers, onSuccess of the callback is only reached when rspCode is 200. Any
 * other code goes to onError with the server's rspMsg.
 */
public class DXOpenSDK implements IDXOpenSDK {
    private static final String TAG = "DXOpenSDK";
    /**
     * Written only by the callback overload of initLib, and only after EZOpenSDK.initLib has
     * returned true.
     */
    private static String appkey = null;
    private EZOpenSDK ezOpenSDK;
    /**
     * Application context, shared by every instance and overwritten by each initLib call.
     */
    private static Context context;
    private static DXOpenSDK dxOpenSDK;

    /**
     * Created on the first call and reused afterwards. The constructor throws unless an initLib
     * overload has already stored the context, so initLib must run first.
     */
    public static DXOpenSDK getInstance() {
        if (dxOpenSDK == null) {
            dxOpenSDK = new DXOpenSDK();
        }
        return dxOpenSDK;
    }

    private DXOpenSDK() {
        // The context is set only by initLib. Without it, every error message lookup in this class
        // would fail.
        if (context == null) {
            throw new RuntimeException("getInstance() isn't used before initLib()!");
        }
        // Captured once, when the singleton is built.
        ezOpenSDK = EZOpenSDK.getInstance();
    }

    /**
     * Initialises with a callback, in a fixed order: validate arguments (-5), store the context
     * and base URL, check the network (-2), fetch the app key from the server, then initialise
     * EZOpenSDK with that key. The outcome is always delivered through callBack, never through a
     * return value.
     */
    public static void initLib(final Application application, String httpUrl,
                               final DXCallBack callBack) {
        if (application == null || TextUtils.isEmpty(httpUrl) || callBack == null) {
            callBack.onError(-5,
                    context.getString(SecurityResources.ResourceIds.error_msg_params));
            return;
        }
        // The context is stored before the network check because NetworkUtils and every getString
        // lookup below need it.
        context = application;
        // The base URL is put in the cache before getAppKey is issued, so the cache holds it by
        // the time the request is made.
        DX_Cache.getInstance().httpUrl = httpUrl;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        // The anonymous TypeToken subclass keeps the full generic type
        // DX_BaseRspModel<DX_AppKeyRspModel> at runtime so Gson can parse the wrapped body. A
        // plain class literal would lose the inner type to erasure. Every request below uses the
        // same pattern.
        DX_HttpUtil.getInstance().getAppKey(new DX_JsonCallBack<DX_AppKeyRspModel>(new TypeToken<DX_BaseRspModel<DX_AppKeyRspModel>>() {
        }.getType()) {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
                new StringBuilder("getAppKey onFail:").append(errorCode).append("---").append(errorMsg);
                // Transport failures put the code in brackets after the init-failed text, for
                // example "<text>(404)". The server-reply branch below reports the code only as
                // the first argument.
                String error = context.getString(SecurityResources.ResourceIds.error_msg_init_lib) + "(" + errorCode + ")";
                callBack.onError(errorCode, error);
            }

            @Override
            public void onSuccess(final DX_AppKeyRspModel response) {
                super.onSuccess(response);
                // Each of these counts as a failed init and is reported with rspCode: a non-200
                // reply, a missing body, or an empty key.
                if (rspCode != 200 || response == null || TextUtils.isEmpty(response.appKey)) {
                    String error = context.getString(SecurityResources.ResourceIds.error_msg_init_lib);
                    callBack.onError(rspCode, error);
                    return;
                }

                // The static appkey is set only when EZOpenSDK accepts the key. A failed EZ init
                // leaves any earlier value in place.
                if (EZOpenSDK.initLib(application, response.appKey, null)) {
                    appkey = response.appKey;
                    // The result passed on success is the empty string; the key itself is not
                    // handed to the caller.
                    callBack.onSuccess(rspCode, "");
                } else {
                    String error = context.getString(SecurityResources.ResourceIds.error_msg_init_lib);
                    callBack.onError(rspCode, error);
                }
            }

        });
    }

    /**
     * Maps a transport failure to a user-facing message. Code 0 always gives the timeout text,
     * even if a message came with it. Otherwise an empty message gives the server-exception text,
     * and a non-empty one is passed through unchanged. For example, (0, "refused") gives the
     * timeout text, (500, "") gives the server-exception text, and (401, "expired") gives
     * "expired".
     */
    private String getErrorMsg(int onFailErrorCode, String onFailErrorMsg) {
        String error;
        if (onFailErrorCode == 0) {
            error = context.getString(SecurityResources.ResourceIds.error_msg_network_timeout);
        } else if (TextUtils.isEmpty(onFailErrorMsg)) {
            error = context.getString(SecurityResources.ResourceIds.error_msg_server_exception);
        } else {
            error = onFailErrorMsg;
        }
        return error;
    }

    /**
     * The callback-free overload returns true as soon as its arguments are present. True means
     * only that the app-key request was sent, not that EZOpenSDK was initialised. Request failures
     * are not reported to the caller, and there is no network check here. The appKey argument is
     * only checked for emptiness; EZOpenSDK is always initialised with the key the server returns.
     */
    public static boolean initLib(final Application application, String httpUrl,
                                  final String appKey) {
        if (application == null || TextUtils.isEmpty(httpUrl)
                || TextUtils.isEmpty(appKey)) {
            return false;
        }
        context = application;
        DX_Cache.getInstance().httpUrl = httpUrl;
        DX_HttpUtil.getInstance().getAppKey(new DX_JsonCallBack<DX_AppKeyRspModel>(new TypeToken<DX_BaseRspModel<DX_AppKeyRspModel>>() {
        }.getType()) {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
                new StringBuilder("getAppKey onFail:").append(errorCode).append("---").append(errorMsg);
            }

            @Override
            public void onSuccess(final DX_AppKeyRspModel response) {
                super.onSuccess(response);
                // A bad reply here is dropped without notice, and the EZOpenSDK.initLib result is
                // ignored.
                if (rspCode == 200 && response != null && !TextUtils.isEmpty(response.appKey))
                    EZOpenSDK.initLib(application, response.appKey, null);
            }
        });
        return true;
    }

    /**
     * Clears only the cached session ID. The context, appkey and EZOpenSDK state stay as they are,
     * so calls that need no session still work afterwards. Always returns true.
     */
    public static boolean destroyLib() {
        DX_Cache.getInstance().clearSessionId();
        return true;
    }

    /**
     * 检查SessionId是否可用
     */
    private boolean checkSessionIdAvailable(DXCallBack callBack) {
        // Reports -3 through the callback itself, so a caller only has to return when this gives
        // false.
        boolean result = false;
        if (!TextUtils.isEmpty(DX_Cache.getInstance().sessionId)) {
            result = true;
        } else {
            callBack.onError(-3,
                    context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
        }
        return result;
    }

    /**
     * Reports -2 through the callback before returning false. Callers return straight away, so the
     * callback receives exactly one onError.
     */
    private boolean checkNetworkAvailable(DXCallBack callBack) {
        boolean result = false;
        if (NetworkUtils.isNetworkAvailable(context)) {
            result = true;
        } else {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
        }
        return result;
    }

    @Override
    public void acceptWorkOrder(Integer id, Integer isRead, final DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        // Null and empty are treated the same way here: both mean there is no logged-in session.
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        DX_HttpUtil.getInstance()
                .acceptWorkOrder(sessionId, id, isRead
                        , new DX_JsonCallBack<DX_WorkOrderListRspModel>(new TypeToken<DX_BaseRspModel<DX_WorkOrderListRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        new StringBuilder("acceptWorkOrder onFail:").append(errorCode).append("---").append(errorMsg);
                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(DX_WorkOrderListRspModel response) {
                        super.onSuccess(response);
                        // A 200 reply with no body still counts as an error and goes to onError
                        // with rspMsg.
                        if (rspCode == 200 && response != null) {
                            callBack.onSuccess(rspCode, response);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    @Override
    public void addCamera(String verification, String id, final DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        DX_HttpUtil.getInstance()
                .addCamera(sessionId, verification, id
                        , new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        new StringBuilder("addCamera onFail:").append(errorCode).append("---").append(errorMsg);
                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel response) {
                        super.onSuccess(response);
                        // Empty-model replies carry no data, so only the status code is checked
                        // and success passes "" as the result.
                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    @Override
    public void addFriend(String from, String reason, final DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        DX_HttpUtil.getInstance()
                .addFriend(sessionId, from, reason
                        , new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        new StringBuilder("addFriend onFail:").append(errorCode).append("---").append(errorMsg);
                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel response) {
                        super.onSuccess(response);
                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    @Override
    public void addGroup(Integer isPublic, String address, final DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        DX_HttpUtil.getInstance()
                .addGroup(sessionId, isPublic, address
                        , new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        new StringBuilder("addGroup onFail:").append(errorCode).append("---").append(errorMsg);
                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel response) {
                        super.onSuccess(response);
                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }
    /**添加直播
     */
    @Override
    public void addLive(DX_AddLiveReqModel request, final DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        // Same rule as the null-or-empty checks elsewhere, written as an if/else instead of an
        // early return.
        if (TextUtils.isEmpty(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
        } else {
            DX_HttpUtil.getInstance()
                    .addLive(sessionId, request
                            , new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                    }.getType()) {
                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            super.onFail(errorCode, errorMsg);
                            new StringBuilder("addLive onFail:").append(errorCode).append("---").append(errorMsg);
                            callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                        }

                        @Override
                        public void onSuccess(DX_EmptyRspModel response) {
                            super.onSuccess(response);
                            if (rspCode == 200) {
                                callBack.onSuccess(rspCode, "");
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        }
    }

    /**
     * 添加预置点
     */
    @Override
    public void addPreset(Integer id, String key, File file, String camera, final DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        DX_HttpUtil.getInstance()
                .addPreset(sessionId, id, key, file, camera
                        , new DX_JsonCallBack<DX_PresetRspModel>(new TypeToken<DX_BaseRspModel<DX_PresetRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        new StringBuilder("addPreset onFail:").append(errorCode).append("---").append(errorMsg);
                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(DX_PresetRspModel response) {
                        super.onSuccess(response);
                        // Success hands the parsed preset reply to the caller; a 200 without a
                        // body is reported as an error.
                        if (rspCode == 200 && response != null) {
                            callBack.onSuccess(rspCode, response);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * 显示广告
     */
    @Override
    public void advertPage(final DXCallBack callBack) {

        // The advert request sends no session ID, so it works before login.
        if (!checkNetworkAvailable(callBack)) {
            return;
        }

        DX_HttpUtil.getInstance()
                .getAdvertInfo(new DX_JsonCallBack<DX_AdvertRspModel>(new TypeToken<DX_BaseRspModel<DX_AdvertRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        new StringBuilder("advertPage onFail:").append(errorCode).append("---").append(errorMsg);
                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(DX_AdvertRspModel response) {
                        super.onSuccess(response);
                        if (rspCode == 200 && response != null) {
                            callBack.onSuccess(rspCode, response);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });

    }

    @Override
    public void cancelAlarm(String alarmId, final DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        DX_HttpUtil.getInstance()
                .cancelAlarm(sessionId, alarmId
                        , new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        new StringBuilder("cancelAlarm onFail:").append(errorCode).append("---").append(errorMsg);
                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel response) {
                        super.onSuccess(response);
                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * 修改告警器名称
     */
    @Override
    public void changeDetectorName(String deviceSerial, String detectorSerial, String detectorDisplayName, final DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        // Detector calls authenticate with the EZOpenSDK access token rather than the session ID,
        // so they depend on EZOpenSDK login state, not on DX_Cache.
        String accessToken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        DX_HttpUtil.getInstance()
                .changeDetectorName(accessToken, deviceSerial, detectorSerial, detectorDisplayName
                        , new DX_DetectorJsonCallBack<DX_BaseEZApiRspModel>(new TypeToken<DX_BaseEZApiRspModel>() {
                }.getType()) {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        new StringBuilder("changeDetectorName onFail:").append(errorCode).append("---").append(errorMsg);
                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(DX_BaseEZApiRspModel response) {
                        super.onSuccess(response);
                        // Success needs both code 200 and a parsed body; anything else goes to
                        // onError with msg.
                        if (code == 200 && response != null) {
                            callBack.onSuccess(code, response);
                        } else {
                            callBack.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 验证短信验证码
     */
    @Override
    public void checkModPhoneCode(String code, final DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        DX_HttpUtil.getInstance()
                .checkModPhoneCode(sessionId, code
                        , new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        new StringBuilder("checkModPhoneCode onFail:").append(errorCode).append("---").append(errorMsg);
                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel response) {
                        super.onSuccess(response);
                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * 验证密码
     */
    @Override
    public void checkPassword(String oldPassword, final DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        DX_HttpUtil.getInstance()
                .checkPassword(sessionId, oldPassword
                        , new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        new StringBuilder("checkPassword onFail:").append(errorCode).append("---").append(errorMsg);
                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel response) {
                        super.onSuccess(response);
                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * 验证注册的短信验证码
     */
    @Override
    public void checkRegisterSms(String phone, String code, final DXCallBack callBack) {
        // Registration SMS checking runs without a session, since it comes before an account
        // exists.
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        DX_HttpUtil.getInstance()
                .checkRegisterSms(phone, code
                        , new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        new StringBuilder("checkRegisterSms onFail:").append(errorCode).append("---").append(errorMsg);
                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel response) {
                        super.onSuccess(response);
                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * 验证输入的验证码
     */
    @Override
    public void checkValidateCode(String account, String code, final DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        // Sends no session ID, so it can be used while logged out.
        DX_HttpUtil.getInstance()
                .checkValidateCode(account, code
                        , new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        new StringBuilder("resetPassword onFail:").append(errorCode).append("---").append(errorMsg);
                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel response) {
                        super.onSuccess(response);
                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * 清除预置点
     */
    @Override
    public void clearPreset(Integer presetId, Integer presetType, final DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        // The session ID goes first, followed by the preset id and type in that order.
        DX_HttpUtil.getInstance()
                .clearPreset(sessionId,
                        presetId, presetType, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                        }.getType()) {
                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                super.onFail(errorCode, errorMsg);
                                new StringBuilder("trustCamera onFail:").append(errorCode).append("---").append(errorMsg);
                                callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                            }

                            @Override
                            public void onSuccess(DX_EmptyRspModel response) {
                                super.onSuccess(response);
                                if (rspCode == 200) {
                                    callBack.onSuccess(rspCode, "");
                                } else {
                                    callBack.onError(rspCode, rspMsg);
                                }
                            }
                        });
    }
}
