/*
 * Implements the IDXOpenSDK facade as a lazily created singleton. Each call goes either to the
 * platform server through DX_HttpUtil or straight to the EZOpenSDK video library. initLib must
 * succeed first: it stores the Application in the static context, writes the server addresses into
 * DX_Cache, and fetches the app key that initialises EZOpenSDK; the private constructor throws
 * while context is still null. login and getUserInfo put the session id into DX_Cache, and the
 * session-bound methods check the network and then that id before sending a request whose
 * Gson-typed callback maps the reply onto DXCallBack.onSuccess or onError. Detector calls send the
 * EZOpenSDK access token instead, and a few methods return values or page strings synchronously.
 */
package com.hikvision.dxopensdk.api.impl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.IDXOpenSDK;
import com.hikvision.dxopensdk.http.DX_HttpUtil;
import com.hikvision.dxopensdk.http.callback.DX_JsonCallBack;
import com.hikvision.dxopensdk.http.callback.detector.DX_DetectorJsonCallBack;
import com.hikvision.dxopensdk.http.requestModel.DX_AddLiveReqModel;
import com.hikvision.dxopensdk.http.requestModel.DX_ModShareInfoReqModel;
import com.hikvision.dxopensdk.http.requestModel.DX_ShareInfoReqModel;
import com.hikvision.dxopensdk.http.responseModel.DX_AdvertRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_AlarmListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_AppInfoRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_AppKeyRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_BaseRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraPicUrlRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_CommonMobConfigRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_DevAlgorithmListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_EmptyRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_FriendListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_GroupListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LiveClassListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LiveListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LiveShareRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LoginRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_MapInfoRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_NoticeListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PresetListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PresetRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PreviewUrlRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PtzControlGaRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_QRCodeRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_RecordListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_ShareListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_SwitchStatusRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_UnReadAlarmRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_UploadIconRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_UserInfoRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_WorkOrderListRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BaseEZApiRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BindIpcListRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BindableCameraRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BindableIpcListRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_DetectorListRspModel2;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_DetectorListRspModel;
import com.hikvision.dxopensdk.http.responseModel.huashucloud.DX_CloudStoreInfoRspModel;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.dxopensdk.service.DX_KeepLifeService;
import com.hikvision.dxopensdk.util.JsonUtil;
import com.hikvision.network.NetworkUtils;
import com.hikvision.security.resources.R;
import com.hikvision.security.resources.SecurityResources;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZStorageStatus;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;

public class DXOpenSDK implements IDXOpenSDK {
    private static final String TAG = "DXOpenSDK";
    /**
     * App key returned by the server in the callback form of initLib. It is assigned only after
     * EZOpenSDK.initLib accepts the key, so getAppKey returns null until that has happened at
     * least once.
     */
    private static String appkey = null;
    /**
     * EZOpenSDK instance read once in the constructor and never refreshed. Every method here that
     * delegates to the video library first checks it for null and then returns null, false or
     * nothing instead of calling through.
     */
    private EZOpenSDK ezOpenSDK;
    /**
     * Application stored by initLib and shared by all code in this class. It is used for string
     * resources, network checks and starting the keep-alive service, so the methods rely on
     * initLib having set it.
     */
    private static Context context;
    /**
     * The one instance handed out by getInstance; it stays null while construction keeps throwing.
     */
    private static DXOpenSDK dxOpenSDK;

    /**
     * Creates the instance on the first call and returns the same one afterwards. Because the
     * constructor throws while context is null, a call before a successful initLib raises
     * RuntimeException and leaves dxOpenSDK null, so a later call made after initLib can still
     * succeed.
     */
    public static DXOpenSDK getInstance() {
        if (dxOpenSDK == null) {
            dxOpenSDK = new DXOpenSDK();
        }
        return dxOpenSDK;
    }

    /**
     * Enforces the order initLib then getInstance by testing the static context, and only then
     * captures the EZOpenSDK singleton used by the delegating methods.
     */
    private DXOpenSDK() {
        if (context == null) {
            throw new RuntimeException("getInstance() isn't used before initLib()!");
        }
        ezOpenSDK = EZOpenSDK.getInstance();
    }

    /**
     * Asynchronous setup: validates the arguments, records the server addresses, checks the
     * network, asks the server for the app key, then initialises EZOpenSDK with it. The result
     * reaches the caller only through callBack: -5 for bad arguments, -2 without network, the
     * fetch's own code on a failed request, or rspCode with an empty message on success.
     */
    public static void initLib(final Application application, String httpUrl,
                               final DXCallBack callBack) {
        // A null callBack also ends the call here, with nothing to report to. When application is
        // null the message falls back to a context kept from an earlier initLib, and to an empty
        // string when there is none, so this branch does not look up a resource on a null context.
        if (application == null || TextUtils.isEmpty(httpUrl) || callBack == null) {
            if (callBack != null) {
                Context msgContext = application != null ? application : context;
                callBack.onError(-5, msgContext == null ? ""
                        : msgContext.getString(SecurityResources.ResourceIds.error_msg_params));
            }
            return;
        }
        // context must be set before the later steps, because the network check and every error
        // message below read it.
        context = application;
        // Kept in the shared DX_Cache singleton: httpUrl is the caller's value, while openApiUrl
        // comes from a string resource of the application.
        DX_Cache.getInstance().httpUrl = httpUrl;
        DX_Cache.getInstance().openApiUrl = application.getString(R.string.open_api_url);
        // The network is checked only after context is stored, because NetworkUtils needs it;
        // without a connection -2 is reported and no key request is made.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        // The anonymous TypeToken subclass keeps the full generic type
        // DX_BaseRspModel<DX_AppKeyRspModel> at runtime despite erasure, so Gson can parse the
        // wrapped reply into the app-key model.
        DX_HttpUtil.getInstance().getAppKey(new DX_JsonCallBack<DX_AppKeyRspModel>(new TypeToken<DX_BaseRspModel<DX_AppKeyRspModel>>() {
        }.getType()) {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
                new StringBuilder("getAppKey onFail:").append(errorCode).append("---").append(errorMsg);
                // Appends the failure code to the localised init message; for example errorCode
                // 404 yields that message followed by (404), and the same code is passed as the
                // first argument.
                String error = context.getString(SecurityResources.ResourceIds.error_msg_init_lib) + "(" + errorCode + ")";
                callBack.onError(errorCode, error);
            }

            @Override
            public void onSuccess(final DX_AppKeyRspModel response) {
                super.onSuccess(response);
                // A reply is usable only when rspCode is 200, the model exists and appKey is
                // non-empty. Otherwise onError carries rspCode, which is 200 itself when the reply
                // came back without a key.
                if (rspCode != 200 || response == null || TextUtils.isEmpty(response.appKey)) {
                    String error = context.getString(SecurityResources.ResourceIds.error_msg_init_lib);
                    callBack.onError(rspCode, error);
                    return;
                }

                // EZOpenSDK.initLib returns false when it refuses the key; appkey is stored and
                // onSuccess sent only on true, so a refused key leaves any earlier stored key in
                // place.
                if (EZOpenSDK.initLib(application, response.appKey, null)) {
                    appkey = response.appKey;
                    callBack.onSuccess(rspCode, "");
                } else {
                    String error = context.getString(SecurityResources.ResourceIds.error_msg_init_lib);
                    callBack.onError(rspCode, error);
                }
            }

        });
    }

    /**
     * Chooses the text for transport failures: code 0 maps to the network-timeout message, an
     * empty message with any other code maps to the server-exception message, and otherwise the
     * given message passes through. For example (0, "x") gives the timeout text, (500, "") gives
     * the server text and (500, "busy") gives "busy".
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
     * Fire-and-forget form of initLib. It returns true as soon as the arguments pass and the key
     * request has been sent, so true does not mean EZOpenSDK is ready. The reply is handled
     * silently: a failed fetch or a refused key is never reported, no network check is made, and
     * this form does not assign appkey.
     */
    public static boolean initLib(final Application application, String httpUrl,
                                  final String appKey) {
        // application, httpUrl and appKey must all be present; false is returned before any static
        // state is touched.
        if (application == null || TextUtils.isEmpty(httpUrl)
                || TextUtils.isEmpty(appKey)) {
            return false;
        }
        context = application;
        DX_Cache.getInstance().httpUrl = httpUrl;
        DX_Cache.getInstance().openApiUrl = application.getString(R.string.open_api_url);
        // Same server request as the callback form; here its outcome only decides whether
        // EZOpenSDK.initLib is attempted.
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
                // EZOpenSDK is initialised only for a 200 reply that carries a non-empty key; any
                // other reply leaves it untouched.
                if (rspCode == 200 && response != null && !TextUtils.isEmpty(response.appKey))
                    EZOpenSDK.initLib(application, response.appKey, null);
            }
        });
        return true;
    }

    /**
     * Only the session id in DX_Cache is cleared; context, appkey, the server addresses and the
     * singleton stay as they were, and true is returned in every case.
     */
    public static boolean destroyLib() {
        DX_Cache.getInstance().clearSessionId();
        return true;
    }

    /**
     * 检查SessionId是否可用
     */
    private boolean checkSessionIdAvailable(DXCallBack callBack) {
        boolean result = false;
        // Null and empty both fail through TextUtils.isEmpty. The -3 error is raised here, so a
        // caller can simply return on false without reporting anything itself.
        if (!TextUtils.isEmpty(DX_Cache.getInstance().sessionId)) {
            result = true;
        } else {
            callBack.onError(-3,
                    context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
        }
        return result;
    }

    /**
     * Reports -2 with the localised network message when no network is available and returns
     * false, letting the caller return at once.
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

    /**
     * Accepts work order id with the isRead flag under the current session. A 200 reply with a
     * non-null DX_WorkOrderListRspModel is handed to onSuccess unchanged; a 200 without a model,
     * or any other code, goes to onError.
     */
    @Override
    public void acceptWorkOrder(Integer id, Integer isRead, final DXCallBack callBack) {
        // The network check comes first, so with no connection the caller gets -2 even when there
        // is also no session.
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        // Inline form of checkSessionIdAvailable: null and empty are both rejected with -3 before
        // any request is built.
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
                        // Transport-level failure: getErrorMsg substitutes localised text when the
                        // code is 0 or the message is empty, and the original code is passed
                        // through unchanged.
                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(DX_WorkOrderListRspModel response) {
                        super.onSuccess(response);
                        // rspCode and rspMsg are fields inherited from DX_JsonCallBack, read after
                        // super.onSuccess has run; a 200 reply with no body is therefore reported
                        // as an error that carries code 200.
                        if (rspCode == 200 && response != null) {
                            callBack.onSuccess(rspCode, response);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * Adds a camera under the current session, passing verification and id through unchanged. The
     * reply body is not needed, so success reports an empty string as its data.
     */
    @Override
    public void addCamera(String verification, String id, final DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        // The session id is read from DX_Cache on every call, so a login or logout between calls
        // takes effect at once.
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
                        // Failures reach the caller with the transport code and the text chosen by
                        // getErrorMsg.
                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel response) {
                        super.onSuccess(response);
                        // Only rspCode decides the outcome: a DX_EmptyRspModel reply carries no
                        // data, so even a null model counts as success when the code is 200.
                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * Sends a friend request under the current session with from and reason passed through
     * unchanged; on a 200 reply the caller receives an empty string.
     */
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
                        // As with the other empty-reply calls, the parsed model is dropped and
                        // only the code is passed on.
                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * Creates a group under the current session from isPublic and address; a 200 reply is needed
     * for success, and the reply body is ignored.
     */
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
                        // Any code other than 200 goes to onError together with the server's own
                        // message in rspMsg.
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
        // Adding a live entry needs both a connection and a login; the network test returns early
        // with -2.
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        // This method rejects a missing session in an if/else instead of returning early; the
        // effect is the same -3 error with no request sent.
        if (TextUtils.isEmpty(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
        } else {
            // The whole DX_AddLiveReqModel is forwarded to DX_HttpUtil without any of its fields
            // being checked here; success carries an empty string.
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
        // Adding a preset uploads a file, so the usual network and session checks come before any
        // request is built.
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        // Uploads file together with id, key and camera. Unlike the empty-reply calls, success
        // requires a non-null DX_PresetRspModel, which is passed on to onSuccess.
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
                        // A 200 reply without a preset model is treated as an error carrying code
                        // 200.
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

        // Advert data needs no login, so only the network is checked before the request.
        if (!checkNetworkAvailable(callBack)) {
            return;
        }

        // The request takes nothing but the callback; the server decides which adverts to return.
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
                        // Success requires both code 200 and a parsed DX_AdvertRspModel, which is
                        // passed to the caller as is.
                        if (rspCode == 200 && response != null) {
                            callBack.onSuccess(rspCode, response);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });

    }

    /**
     * Cancels the alarm named by alarmId under the current session; on a 200 reply the caller gets
     * an empty string.
     */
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

        // alarmId goes to the server as the string it was given; it is not checked here.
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
        // Detector calls authenticate with the EZOpenSDK access token rather than the session id,
        // so only the network is checked.
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        // The token is read from the EZOpenSDK singleton on each call rather than through the
        // ezOpenSDK field, so it reflects the token last set by login or getUserInfo.
        String accessToken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        // DX_DetectorJsonCallBack parses the reply as a bare DX_BaseEZApiRspModel, without the
        // DX_BaseRspModel wrapper used by session calls, and exposes the result through code and
        // msg instead of rspCode and rspMsg.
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
                        // Success needs code 200 and a parsed model; the model itself is passed to
                        // onSuccess so the caller can read its contents.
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
        // Checks the SMS code sent for a phone change, so a login is required.
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        // Submits code with the session id; on a 200 reply the caller receives an empty string.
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
        // Verifying the current password needs a logged-in session.
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        // Sends oldPassword with the session id; a code other than 200 reaches the caller with the
        // server's rspMsg, which is how a mismatch is reported back.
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
        // Registration codes are checked before any account exists, so there is no session test.
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        // phone and code go to the server without a session id; on a 200 reply the caller gets an
        // empty string.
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
        // Works before login: only the network is checked.
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        // Sends account and code without a session id; the result depends on rspCode alone, with
        // an empty string on success.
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
        // Clearing a preset needs a session; both checks return early with -2 or -3.
        if (!checkNetworkAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        // Removes the preset given by presetId and presetType; only rspCode 200 makes it a
        // success.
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

    /**
     * Delegates to EZOpenSDK when the instance exists and does nothing otherwise; createPlayer
     * calls the same library method before it builds each player.
     */
    @Override
    public void clearStreamInfoCache() {
        if (ezOpenSDK != null) {
            ezOpenSDK.clearStreamInfoCache();
        }
    }

    /**
     * Reads the mobile configuration without a session. The request is sent only inside the branch
     * where the network check passed; that check has already reported -2 in the other case.
     */
    @Override
    public void commonMobConfig(final DXCallBack callBack) {
        if (checkNetworkAvailable(callBack)) {
            DX_HttpUtil.getInstance().commonMobConfig(
                new DX_JsonCallBack<DX_CommonMobConfigRspModel>(
                        new TypeToken<DX_BaseRspModel<DX_CommonMobConfigRspModel>>() {
                        }.getType()) {
                    @Override
                    public void onFail(int errorCode, String msgStr) {
                        super.onFail(errorCode, msgStr);
                        new StringBuilder()
                            .append("commonMobConfig onFail:")
                            .append(errorCode)
                            .append("---")
                            .append(msgStr);
                        // DXOpenSDK.this names the enclosing instance's getErrorMsg explicitly;
                        // the unqualified calls elsewhere reach the same private method.
                        callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, msgStr));
                    }

                    @Override
                    public void onSuccess(DX_CommonMobConfigRspModel data) {
                        super.onSuccess(data);
                        // Success needs a non-null DX_CommonMobConfigRspModel as well as code 200.
                        if (rspCode == 200 && data != null) {
                            callBack.onSuccess(rspCode,
                                data);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
        }
    }

    /**
     * Synchronous pan-tilt-zoom command through EZOpenSDK. False means either the SDK instance is
     * missing or the library returned false, and BaseException from the library reaches the
     * caller.
     */
    @Override
    public boolean controlPTZ(String deviceSerial, int channelNo,
                              EZConstants.EZPTZCommand command, EZConstants.EZPTZAction action,
                              int speed) throws BaseException {
        if (ezOpenSDK == null) {
            return false;
        }
        return ezOpenSDK.controlPTZ(deviceSerial, channelNo, command, action, speed);
    }

    /**
     * Drops EZOpenSDK's cached stream info before building a new player for deviceSerial and
     * channelNo; returns null without creating a player when the SDK instance is missing.
     */
    @Override
    public DXPlayer createPlayer(String deviceSerial, int channelNo) {
        if (ezOpenSDK == null) {
            return null;
        }
        ezOpenSDK.clearStreamInfoCache();
        // The player is created from device serial and channel alone; its own setup happens in
        // DXPlayer.
        DXPlayer player = new DXPlayer(deviceSerial, channelNo);
        return player;
    }

    /**
     * Builds a player from url alone and, unlike createPlayer, does not clear the stream-info
     * cache; it still returns null when the SDK instance is missing.
     */
    @Override
    public DXPlayer createPlayerWithUrl(String url) {
        if (ezOpenSDK == null) {
            return null;
        }
        DXPlayer player = new DXPlayer(url);
        return player;
    }

    /**
     * Creates a share from the request model under the current session. The network and session
     * checks are written inline instead of through the helpers, with the same -2 and -3 codes.
     */
    @Override
    public void createShare(DX_ShareInfoReqModel dxShareInfoReqModel, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        // The DX_ShareInfoReqModel is forwarded whole; on a 200 reply the caller receives an empty
        // string.
        DX_HttpUtil.getInstance().createShare(sessionId, dxShareInfoReqModel,
            new DX_JsonCallBack<DX_EmptyRspModel>(
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                @Override
                public void onFail(int errorCode, String msgStr) {
                    super.onFail(errorCode, msgStr);
                    new StringBuilder()
                        .append("createShare onFail:")
                        .append(errorCode)
                        .append("---").
                        append(msgStr);
                    callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, msgStr));
                }

                @Override
                public void onSuccess(DX_EmptyRspModel data) {
                    super.onSuccess(data);
                    if (rspCode == 200) {
                        callBack.onSuccess(rspCode, "");
                    } else {
                        callBack.onError(rspCode, rspMsg);
                    }
                }
            });
    }

    /**
     * Passes data and deviceId straight to EZOpenSDK.decryptData. Null comes back when the SDK
     * instance is missing, so a caller cannot tell that case apart from a null result of the
     * library.
     */
    @Override
    public byte[] decryptData(byte[] data, String deviceId) {
        if (ezOpenSDK == null) {
            return null;
        }
        return ezOpenSDK.decryptData(data, deviceId);
    }

    /**
     * Sets defenceMode for detectorSerial through the session-based server, unlike the detector
     * calls that use the access token; success carries an empty string.
     */
    @Override
    public void defence(Integer defenceMode, String detectorSerial, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        // defenceMode and detectorSerial are sent as given; no range or emptiness check is made on
        // either here.
        DX_HttpUtil.getInstance().defence(sessionId, defenceMode, detectorSerial,
            new DX_JsonCallBack<DX_EmptyRspModel>(
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                @Override
                public void onFail(int errorCode, String msgStr) {
                    super.onFail(errorCode, msgStr);
                    new StringBuilder()
                        .append("defence onFail:")
                        .append(errorCode)
                        .append("---").
                        append(msgStr);
                    callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, msgStr));
                }

                @Override
                public void onSuccess(DX_EmptyRspModel data) {
                    super.onSuccess(data);
                    if (rspCode == 200) {
                        callBack.onSuccess(rspCode, "");
                    } else {
                        callBack.onError(rspCode, rspMsg);
                    }
                }
            });
    }

    /**
     * Deletes the alarm identified by alarmId; a session is required, and the id is sent unchanged
     * as a string.
     */
    @Override
    public void delAlarm(String alarmId, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        // A 200 reply is reported as success with an empty string; any other code goes to onError.
        DX_HttpUtil.getInstance().delAlarm(sessionId, alarmId,
            new DX_JsonCallBack<DX_EmptyRspModel>(
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                @Override
                public void onFail(int errorCode, String msgStr) {
                    super.onFail(errorCode, msgStr);
                    new StringBuilder()
                        .append("delAlarm onFail:")
                        .append(errorCode)
                        .append("---")
                        .append(msgStr);
                    callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, msgStr));
                }

                @Override
                public void onSuccess(DX_EmptyRspModel data) {
                    super.onSuccess(data);
                    if (rspCode == 200) {
                        callBack.onSuccess(rspCode, "");
                    } else {
                        callBack.onError(rspCode, rspMsg);
                    }
                }
            });
    }

    /**
     * Deletes the camera identified by cameraId under the current session; only rspCode 200 counts
     * as success.
     */
    @Override
    public void delCamera(String cameraId, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        // cameraId is a String here, while most camera setters below take an Integer id.
        DX_HttpUtil.getInstance().delCamera(sessionId, cameraId,
            new DX_JsonCallBack<DX_EmptyRspModel>(
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                @Override
                public void onFail(int errorCode, String msgStr) {
                    super.onFail(errorCode, msgStr);
                    new StringBuilder()
                        .append("delCamera onFail:")
                        .append(errorCode)
                        .append("---")
                        .append(msgStr);
                    callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, msgStr));
                }

                @Override
                public void onSuccess(DX_EmptyRspModel data) {
                    super.onSuccess(data);
                    if (rspCode == 200) {
                        callBack.onSuccess(rspCode, "");
                    } else {
                        callBack.onError(rspCode, rspMsg);
                    }
                }
            });
    }

    /**
     * Removes the friend with the given numeric friendId; a 200 reply gives an empty string.
     */
    @Override
    public void delFriend(Integer friendId, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        // friendId is boxed and forwarded as is, so a null id reaches DX_HttpUtil unchanged.
        DX_HttpUtil.getInstance().delFriend(sessionId, friendId,
            new DX_JsonCallBack<DX_EmptyRspModel>(
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                @Override
                public void onFail(int errorCode, String msgStr) {
                    super.onFail(errorCode, msgStr);
                    new StringBuilder()
                        .append("delFriend onFail:")
                        .append(errorCode)
                        .append("---")
                        .append(msgStr);
                    callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, msgStr));
                }

                @Override
                public void onSuccess(DX_EmptyRspModel data) {
                    super.onSuccess(data);
                    if (rspCode == 200) {
                        callBack.onSuccess(rspCode, "");
                    } else {
                        callBack.onError(rspCode, rspMsg);
                    }
                }
            });
    }

    /**
     * Deletes the group identified by groupId under the current session.
     */
    @Override
    public void delGroup(Integer groupId, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        // The reply body is ignored; only the code is passed on.
        DX_HttpUtil.getInstance().delGroup(sessionId, groupId,
            new DX_JsonCallBack<DX_EmptyRspModel>(
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                @Override
                public void onFail(int errorCode, String msgStr) {
                    super.onFail(errorCode, msgStr);
                    new StringBuilder()
                        .append("delGroup onFail:")
                        .append(errorCode)
                        .append("---")
                        .append(msgStr);
                    callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, msgStr));
                }

                @Override
                public void onSuccess(DX_EmptyRspModel data) {
                    super.onSuccess(data);
                    if (rspCode == 200) {
                        callBack.onSuccess(rspCode, "");
                    } else {
                        callBack.onError(rspCode, rspMsg);
                    }
                }
            });
    }

    /**
     * Removes a detector identified by both detectorId and detectorSerial, going through the
     * session-based server rather than the access-token API.
     */
    @Override
    public void deleteDetector(String detectorId, String detectorSerial,
                               final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        // Both identifiers are forwarded together; neither is checked for emptiness here.
        DX_HttpUtil.getInstance().deleteDetector(sessionId, detectorId, detectorSerial,
            new DX_JsonCallBack<DX_EmptyRspModel>(
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                @Override
                public void onFail(int errorCode, String msgStr) {
                    super.onFail(errorCode, msgStr);
                    new StringBuilder()
                        .append("deleteDetector onFail:")
                        .append(errorCode)
                        .append("---")
                        .append(msgStr);
                    callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, msgStr));
                }

                @Override
                public void onSuccess(DX_EmptyRspModel data) {
                    super.onSuccess(data);
                    if (rspCode == 200) {
                        callBack.onSuccess(rspCode, "");
                    } else {
                        callBack.onError(rspCode, rspMsg);
                    }
                }
            });
    }

    /**
     * Deletes the share given by shareId under the current session; a 200 reply gives an empty
     * string.
     */
    @Override
    public void deleteShare(Integer shareId, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        DX_HttpUtil.getInstance().deleteShare(sessionId, shareId,
            new DX_JsonCallBack<DX_EmptyRspModel>(
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                @Override
                public void onFail(int errorCode, String msgStr) {
                    super.onFail(errorCode, msgStr);
                    new StringBuilder()
                        .append("deleteShare onFail:")
                        .append(errorCode)
                        .append("---")
                        .append(msgStr);
                    callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, msgStr));
                }

                @Override
                public void onSuccess(DX_EmptyRspModel data) {
                    super.onSuccess(data);
                    if (rspCode == 200) {
                        callBack.onSuccess(rspCode, "");
                    } else {
                        callBack.onError(rspCode, rspMsg);
                    }
                }
            });
    }

    /**
     * Deletes the logged-in account. The || short-circuit means only the first failing check
     * reports, so the caller receives a single onError, either -2 or -3, and nothing is sent.
     */
    @Override
    public void deleteSingleUser(final DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack) || !checkSessionIdAvailable(callBack)) {
            return;
        }
        // Read after the checks have confirmed it is non-empty.
        String sessionId = DX_Cache.getInstance().sessionId;
        // The session id is the only argument besides the callback; success carries an empty
        // string and the local session is not cleared here.
        DX_HttpUtil.getInstance().deleteSingleUser(sessionId,
            new DX_JsonCallBack<DX_EmptyRspModel>(
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                @Override
                public void onFail(int errorCode, String msgStr) {
                    super.onFail(errorCode, msgStr);
                    new StringBuilder()
                        .append("deleteSingleUser onFail:")
                        .append(errorCode)
                        .append("---")
                        .append(msgStr);
                    callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, msgStr));
                }

                @Override
                public void onSuccess(DX_EmptyRspModel data) {
                    super.onSuccess(data);
                    if (rspCode == 200) {
                        callBack.onSuccess(rspCode, "");
                    } else {
                        callBack.onError(rspCode, rspMsg);
                    }
                }
            });
    }

    /**
     * Cancels a detector's alarm by detectorSerial through the access-token API, with no session
     * needed.
     */
    @Override
    public void detectorCancelAlarm(String detectorSerial, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        // The token comes straight from the EZOpenSDK singleton, the same source the other
        // detector calls use.
        String accessToken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();

        DX_HttpUtil.getInstance().detectorCancelAlarm(accessToken, detectorSerial,
            new DX_DetectorJsonCallBack<DX_BaseEZApiRspModel>(
                new TypeToken<DX_BaseEZApiRspModel>() {
                }.getType()) {
                @Override
                public void onFail(int errorCode, String msgStr) {
                    super.onFail(errorCode, msgStr);
                    new StringBuilder()
                        .append("changeDetectorName onFail:")
                        .append(errorCode)
                        .append("---")
                        .append(msgStr);
                    callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, msgStr));
                }

                @Override
                public void onSuccess(DX_BaseEZApiRspModel data) {
                    super.onSuccess(data);
                    // On code 200 with a parsed model, that DX_BaseEZApiRspModel is given to
                    // onSuccess; otherwise code and msg go to onError.
                    if (code == 200 && data != null) {
                        callBack.onSuccess(code, data);
                    } else {
                        callBack.onError(code, msg);
                    }
                }
            });
    }

    /**
     * Turns device encryption off for deviceSerial, sending validateCode together with the session
     * id; the reply body is not used.
     */
    @Override
    public void encryptOff(String deviceSerial, String validateCode, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        // Success carries an empty string once rspCode is 200.
        DX_HttpUtil.getInstance().encryptOff(sessionId, deviceSerial, validateCode,
            new DX_JsonCallBack<DX_EmptyRspModel>(
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                @Override
                public void onFail(int errorCode, String msgStr) {
                    super.onFail(errorCode, msgStr);
                    new StringBuilder()
                        .append("encryptOff onFail:")
                        .append(errorCode)
                        .append("---")
                        .append(msgStr);
                    callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, msgStr));
                }

                @Override
                public void onSuccess(DX_EmptyRspModel data) {
                    super.onSuccess(data);
                    if (rspCode == 200) {
                        callBack.onSuccess(rspCode, "");
                    } else {
                        callBack.onError(rspCode, rspMsg);
                    }
                }
            });
    }

    /**
     * Turns device encryption on for deviceSerial; unlike encryptOff no validation code is sent.
     */
    @Override
    public void encryptOn(String deviceSerial, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        // Only deviceSerial and the session id go to the server.
        DX_HttpUtil.getInstance().encryptOn(sessionId, deviceSerial,
            new DX_JsonCallBack<DX_EmptyRspModel>(
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                @Override
                public void onFail(int errorCode, String msgStr) {
                    super.onFail(errorCode, msgStr);
                    new StringBuilder()
                        .append("encryptOn onFail:")
                        .append(errorCode)
                        .append("---")
                        .append(msgStr);
                    callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, msgStr));
                }

                @Override
                public void onSuccess(DX_EmptyRspModel data) {
                    super.onSuccess(data);
                    if (rspCode == 200) {
                        callBack.onSuccess(rspCode, "");
                    } else {
                        callBack.onError(rspCode, rspMsg);
                    }
                }
            });
    }

    /**
     * Sends the userInfomation text as feedback under the current session; a 200 reply gives an
     * empty string.
     */
    @Override
    public void feedback(String userInfomation, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        // The text is forwarded as given, with no length or emptiness check here.
        DX_HttpUtil.getInstance().feedback(sessionId, userInfomation,
            new DX_JsonCallBack<DX_EmptyRspModel>(
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                @Override
                public void onFail(int errorCode, String msgStr) {
                    super.onFail(errorCode, msgStr);
                    new StringBuilder()
                        .append("feedBack onFail:")
                        .append(errorCode)
                        .append("---")
                        .append(msgStr);
                    callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, msgStr));
                }

                @Override
                public void onSuccess(DX_EmptyRspModel data) {
                    super.onSuccess(data);
                    if (rspCode == 200) {
                        callBack.onSuccess(rspCode, "");
                    } else {
                        callBack.onError(rspCode, rspMsg);
                    }
                }
            });
    }

    /**
     * Synchronous lookup: the caller passes sessionId instead of it being read from DX_Cache. An
     * empty id returns null at once; otherwise the string returned by DX_HttpUtil is parsed by
     * JsonUtil into the preview-URL model. No network check is made here.
     */
    @Override
    public DX_PreviewUrlRspModel findPreviewUrlByUserAndCamera(String sessionId, String protocol,
                                                               String cameraId) {
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        // The HTTP helper hands back the raw response string directly instead of through a
        // callback.
        String rsp = DX_HttpUtil.getInstance()
            .findPreviewUrlByUserAndCamera(sessionId, protocol, cameraId);
        // The parsed model is returned as produced; its handling of an unparsable string lies in
        // JsonUtil.
        DX_PreviewUrlRspModel model = JsonUtil.getInstance().parsePreviewUrl(rsp);

        return model;
    }

    /**
     * Searches for a user by friendName under the current session.
     */
    @Override
    public void findUserForFriend(String friendName, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        DX_HttpUtil.getInstance().findUserForFriend(sessionId, friendName,
            new DX_JsonCallBack<DX_UserInfoRspModel>(
                new TypeToken<DX_BaseRspModel<DX_UserInfoRspModel>>() {
                }.getType()) {
                @Override
                public void onFail(int errorCode, String msgStr) {
                    super.onFail(errorCode, msgStr);
                    new StringBuilder()
                        .append("findUserForFriend onFail:")
                        .append(errorCode)
                        .append("---")
                        .append(msgStr);
                    callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, msgStr));
                }

                @Override
                public void onSuccess(DX_UserInfoRspModel data) {
                    super.onSuccess(data);
                    // Success requires a non-null DX_UserInfoRspModel, which is passed to
                    // onSuccess; a 200 without one becomes an error.
                    if (rspCode == 200 && data != null) {
                        callBack.onSuccess(rspCode, data);
                    } else {
                        callBack.onError(rspCode, rspMsg);
                    }
                }
            });
    }

    /**
     * Completes work order id with feedback text and a list of picture files under the current
     * session.
     */
    @Override
    public void finishWorkOrder(Integer id, String feedback, List<File> pics,
                                final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        // pics is forwarded as the list it was given; a null list or null entries are not checked
        // here.
        DX_HttpUtil.getInstance().finishWorkOrder(sessionId, id, feedback, pics,
            new DX_JsonCallBack<DX_WorkOrderListRspModel>(
                new TypeToken<DX_BaseRspModel<DX_WorkOrderListRspModel>>() {
                }.getType()) {
                @Override
                public void onFail(int errorCode, String msgStr) {
                    super.onFail(errorCode, msgStr);
                    new StringBuilder()
                        .append("finishWorkOrder onFail:")
                        .append(errorCode)
                        .append("---")
                        .append(msgStr);
                    callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, msgStr));
                }

                @Override
                public void onSuccess(DX_WorkOrderListRspModel data) {
                    super.onSuccess(data);
                    // The reply is the same DX_WorkOrderListRspModel type used by the work-order
                    // queries, and it must be non-null for success.
                    if (rspCode == 200 && data != null) {
                        callBack.onSuccess(rspCode, data);
                    } else {
                        callBack.onError(rspCode, rspMsg);
                    }
                }
            });
    }

    /**
     * Formats device storage through EZOpenSDK using safeCode. Returns false when the SDK instance
     * is missing, otherwise the library's result, with BaseException passed through.
     */
    @Override
    public boolean formatStorage(String deviceSerial, int safeCode)
            throws BaseException {
        if (ezOpenSDK == null) {
            return false;
        }
        return ezOpenSDK.formatStorage(deviceSerial, safeCode);
    }

    /**
     * Fetches one alarm by id. The session check is written as an if/else, so the -3 error sits in
     * the else branch at the end.
     */
    @Override
    public void getAlarm(Integer id, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack
                    .onError(
                            -2,
                            context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        // A non-empty session id is the condition for sending; the request lives inside this
        // branch.
        if (sessionId != null && !"".equals(sessionId)) {
            DX_HttpUtil.getInstance().getAlarm(sessionId, id,
                    new DX_JsonCallBack<DX_AlarmListRspModel>(
                            new TypeToken<DX_BaseRspModel<DX_AlarmListRspModel>>() {
                            }.getType()) {

                        @Override
                        public void onFail(int errorCode, String msg) {
                            super.onFail(errorCode, msg);
                            new StringBuilder("getAlarm onFail:").append(errorCode).append("---")
                                    .append(msg);
                            callBack.onError(errorCode,
                                    DXOpenSDK.this.getErrorMsg(errorCode, msg));
                        }

                        @Override
                        public void onSuccess(DX_AlarmListRspModel t) {
                            super.onSuccess(t);
                            // A single alarm is parsed into the same DX_AlarmListRspModel type as
                            // the list call.
                            if (rspCode == 200 && t != null) {
                                callBack.onSuccess(rspCode, t);
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        } else {
            // Reached only when the session id is null or empty.
            callBack.onError(
                    -3,
                    context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
        }

    }

    /**
     * Pages through alarms. alarmType, status and the startTime and endTime strings act as
     * filters, and each argument is forwarded unchanged.
     */
    @Override
    public void getAlarmList(Integer id, Integer pageSize, Integer alarmType,
            Integer status, String startTime, String endTime,
            final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack
                    .onError(
                            -2,
                            context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId != null && !"".equals(sessionId)) {
            // The time strings are passed as given; any format they must follow is the server's
            // concern.
            DX_HttpUtil.getInstance().getAlarmList(sessionId, id, pageSize,
                    alarmType, status, startTime, endTime,
                    new DX_JsonCallBack<DX_AlarmListRspModel>(
                            new TypeToken<DX_BaseRspModel<DX_AlarmListRspModel>>() {
                            }.getType()) {

                        @Override
                        public void onFail(int errorCode, String msg) {
                            super.onFail(errorCode, msg);
                            new StringBuilder("getAlarmList onFail:").append(errorCode)
                                    .append("---").append(msg);
                            callBack.onError(errorCode,
                                    DXOpenSDK.this.getErrorMsg(errorCode, msg));
                        }

                        @Override
                        public void onSuccess(DX_AlarmListRspModel t) {
                            super.onSuccess(t);
                            if (rspCode == 200 && t != null) {
                                callBack.onSuccess(rspCode, t);
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        } else {
            // Same -3 error as the other session checks, reported from the else branch.
            callBack.onError(
                    -3,
                    context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
        }
    }

    /**
     * Returns the key recorded by the callback form of initLib: null before that has succeeded,
     * and also when only the boolean form has run.
     */
    public String getAppKey() {
        return appkey;
    }

    /**
     * Lists the cameras that can be bound to deviceSerial, through the session-based server.
     */
    @Override
    public void getBindableCameraList(String deviceSerial, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId != null && !"".equals(sessionId)) {
            // deviceSerial is sent with the session id; success requires a non-null
            // DX_BindableCameraRspModel.
            DX_HttpUtil.getInstance().getBindableCameraList(
                    sessionId, deviceSerial,
                    new DX_JsonCallBack<DX_BindableCameraRspModel>(
                            new TypeToken<DX_BaseRspModel<DX_BindableCameraRspModel>>() {
                            }.getType()) {

                        @Override
                        public void onFail(int errorCode, String msg) {
                            super.onFail(errorCode, msg);
                            new StringBuilder("getBindableCameraList onFail:")
                                    .append(errorCode).append("---").append(msg);
                            callBack.onError(errorCode,
                                    DXOpenSDK.this.getErrorMsg(errorCode, msg));
                        }

                        @Override
                        public void onSuccess(DX_BindableCameraRspModel t) {
                            super.onSuccess(t);
                            if (rspCode == 200
                                    && t != null) {
                                callBack.onSuccess(rspCode, t);
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        } else {
            callBack.onError(
                    -3,
                    context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
        }

    }

    /**
     * Lists cameras already bound for deviceSerial and camerSn; replies use the same
     * DX_BindableCameraRspModel type as the bindable list.
     */
    @Override
    public void getBoundCameraList(String deviceSerial, String camerSn,
            final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId != null && !"".equals(sessionId)) {
            // The session id goes first, followed by the two serials in the order they were given.
            DX_HttpUtil.getInstance().getBoundCameraList(
                    sessionId, deviceSerial, camerSn,
                    new DX_JsonCallBack<DX_BindableCameraRspModel>(
                            new TypeToken<DX_BaseRspModel<DX_BindableCameraRspModel>>() {
                            }.getType()) {

                        @Override
                        public void onFail(int errorCode, String msg) {
                            super.onFail(errorCode, msg);
                            new StringBuilder("getBoundCameraList onFail:")
                                    .append(errorCode).append("---").append(msg);
                            callBack.onError(errorCode,
                                    DXOpenSDK.this.getErrorMsg(errorCode, msg));
                        }

                        @Override
                        public void onSuccess(DX_BindableCameraRspModel t) {
                            super.onSuccess(t);
                            if (rspCode == 200
                                    && t != null) {
                                callBack.onSuccess(rspCode, t);
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        } else {
            callBack.onError(
                    -3,
                    context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
        }

    }

    /**
     * Access-token variant for bound IPCs: no session check, and the reply is parsed as a bare
     * DX_BindIpcListRspModel.
     */
    @Override
    public void getBindIpcList(String deviceSerial, String camerSn, DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        // Uses the access token rather than DX_Cache, so it works only while EZOpenSDK holds a
        // token.
        String accessToken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        DX_HttpUtil.getInstance().getBindIpcList(accessToken, deviceSerial, camerSn,
                new DX_DetectorJsonCallBack<DX_BindIpcListRspModel>(
                        new TypeToken<DX_BindIpcListRspModel>() {
                        }.getType()) {

                    @Override
                    public void onFail(int errorCode, String msg) {
                        super.onFail(errorCode, msg);
                        new StringBuilder("getBindIpcList onFail:")
                                .append(errorCode).append("---").append(msg);
                        callBack.onError(errorCode,
                                DXOpenSDK.this.getErrorMsg(errorCode, msg));
                    }

                    @Override
                    public void onSuccess(DX_BindIpcListRspModel t) {
                        super.onSuccess(t);
                        // code and msg come from DX_DetectorJsonCallBack, not from the rspCode
                        // fields of the session callbacks.
                        if (code == 200
                                && t != null) {
                            callBack.onSuccess(code, t);
                        } else {
                            callBack.onError(code, msg);
                        }
                    }
                });

    }

    /**
     * Fetches one camera by id into a DX_CameraListRspModel; the missing-session error is raised
     * in the else branch.
     */
    @Override
    public void getCamera(Integer id, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack
                    .onError(
                            -2,
                            context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId != null && !"".equals(sessionId)) {
            // Single-camera replies share the list model type with getCameraList and
            // getCameraBySn.
            DX_HttpUtil.getInstance().getCamera(sessionId, id,
                    new DX_JsonCallBack<DX_CameraListRspModel>(
                            new TypeToken<DX_BaseRspModel<DX_CameraListRspModel>>() {
                            }.getType()) {

                        @Override
                        public void onFail(int errorCode, String msg) {
                            super.onFail(errorCode, msg);
                            new StringBuilder("getCamera onFail:").append(errorCode).append("---")
                                    .append(msg);
                            callBack.onError(errorCode,
                                    DXOpenSDK.this.getErrorMsg(errorCode, msg));
                        }

                        @Override
                        public void onSuccess(DX_CameraListRspModel t) {
                            super.onSuccess(t);
                            if (rspCode == 200 && t != null) {
                                callBack.onSuccess(rspCode, t);
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        } else {
            callBack.onError(
                    -3,
                    context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
        }

    }

    /**
     * pageSize is a String here, while id and cameraType are Integer; all of them, and cameraSn,
     * are forwarded without checks.
     */
    @Override
    public void getCameraList(Integer id, String pageSize,
                              Integer cameraType, String cameraSn, DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack
                    .onError(
                            -2,
                            context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId != null && !"".equals(sessionId)) {
            // DX_HttpUtil.getCameraList takes pageSize before id, so the arguments are passed in a
            // different order from this method's parameters; keep that mapping if either signature
            // changes.
            DX_HttpUtil.getInstance().getCameraList(sessionId, pageSize, id, cameraType, cameraSn,
                    new DX_JsonCallBack<DX_CameraListRspModel>(
                            new TypeToken<DX_BaseRspModel<DX_CameraListRspModel>>() {
                            }.getType()) {

                        @Override
                        public void onFail(int errorCode, String msg) {
                            super.onFail(errorCode, msg);
                            new StringBuilder("getCameraList onFail:").append(errorCode)
                                    .append("---").append(msg);
                            callBack.onError(errorCode,
                                    DXOpenSDK.this.getErrorMsg(errorCode, msg));
                        }

                        @Override
                        public void onSuccess(DX_CameraListRspModel t) {
                            super.onSuccess(t);
                            if (rspCode == 200 && t != null) {
                                callBack.onSuccess(rspCode, t);
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        } else {
            callBack.onError(
                    -3,
                    context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
        }
    }

    /**
     * Finds cameras by deviceSerial and camerSn under the current session.
     */
    @Override
    public void getCameraBySn(String deviceSerial, String camerSn, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack
                    .onError(
                            -2,
                            context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId != null && !"".equals(sessionId)) {
            // Success requires a non-null DX_CameraListRspModel, which is passed to the caller.
            DX_HttpUtil.getInstance().getCameraBySn(sessionId, deviceSerial, camerSn,
                    new DX_JsonCallBack<DX_CameraListRspModel>(
                            new TypeToken<DX_BaseRspModel<DX_CameraListRspModel>>() {
                            }.getType()) {

                        @Override
                        public void onFail(int errorCode, String msg) {
                            super.onFail(errorCode, msg);
                            new StringBuilder("getCameraBySn onFail:").append(errorCode)
                                    .append("---").append(msg);
                            callBack.onError(errorCode,
                                    DXOpenSDK.this.getErrorMsg(errorCode, msg));
                        }

                        @Override
                        public void onSuccess(DX_CameraListRspModel t) {
                            super.onSuccess(t);
                            if (rspCode == 200 && t != null) {
                                callBack.onSuccess(rspCode, t);
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        } else {
            callBack.onError(
                    -3,
                    context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
        }
    }

    /**
     * Lists the cameras of the group given by serial, filtered by cameraType and limited by
     * pageSize.
     */
    @Override
    public void getCameraListByGroup(Integer serial, Integer cameraType,
            Integer pageSize, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack
                    .onError(
                            -2,
                            context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId != null && !"".equals(sessionId)) {
            // In DX_HttpUtil.getCameraListByGroup the session id is the third argument, after
            // serial and cameraType, not the first as in the neighbouring calls.
            DX_HttpUtil.getInstance().getCameraListByGroup(serial, cameraType,
                    sessionId, pageSize,
                    new DX_JsonCallBack<DX_CameraListRspModel>(
                            new TypeToken<DX_BaseRspModel<DX_CameraListRspModel>>() {
                            }.getType()) {

                        @Override
                        public void onFail(int errorCode, String msg) {
                            super.onFail(errorCode, msg);
                            new StringBuilder("getCameraListByGroup onFail:")
                                    .append(errorCode).append("---").append(msg);
                            callBack.onError(errorCode,
                                    DXOpenSDK.this.getErrorMsg(errorCode, msg));
                        }

                        @Override
                        public void onSuccess(DX_CameraListRspModel t) {
                            super.onSuccess(t);
                            if (rspCode == 200 && t != null) {
                                callBack.onSuccess(rspCode, t);
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        } else {
            callBack.onError(
                    -3,
                    context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
        }
    }

    /**
     * Retrieves picture-URL data for cameraType; setCameraPicUrl returns the same model type after
     * an upload.
     */
    @Override
    public void getCameraPicUrl(Integer cameraType, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack
                    .onError(
                            -2,
                            context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId != null && !"".equals(sessionId)) {
            // Sent with the session id; a 200 reply must carry a model to count as success.
            DX_HttpUtil.getInstance().getCameraPicUrl(sessionId, cameraType,
                    new DX_JsonCallBack<DX_CameraPicUrlRspModel>(
                            new TypeToken<DX_BaseRspModel<DX_CameraPicUrlRspModel>>() {
                            }.getType()) {

                        @Override
                        public void onFail(int errorCode, String msg) {
                            super.onFail(errorCode, msg);
                            new StringBuilder("getCameraPicUrl onFail:").append(errorCode)
                                    .append("---").append(msg);
                            callBack.onError(errorCode,
                                    DXOpenSDK.this.getErrorMsg(errorCode, msg));
                        }

                        @Override
                        public void onSuccess(DX_CameraPicUrlRspModel t) {
                            super.onSuccess(t);
                            if (rspCode == 200 && t != null) {
                                callBack.onSuccess(rspCode, t);
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        } else {
            callBack.onError(
                    -3,
                    context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
        }
    }

    /**
     * Queries cloud-storage data for deviceSerial with size forwarded unchanged; success requires
     * a non-null DX_CloudStoreInfoRspModel.
     */
    @Override
    public void getCloudStoreInfo(String deviceSerial, int size,
            final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack
                    .onError(
                            -2,
                            context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId != null && !"".equals(sessionId)) {
            // size is a primitive int, so unlike the boxed parameters it cannot be null.
            DX_HttpUtil.getInstance().getCloudStoreInfo(sessionId,
                    deviceSerial, size,
                    new DX_JsonCallBack<DX_CloudStoreInfoRspModel>(
                            new TypeToken<DX_BaseRspModel<DX_CloudStoreInfoRspModel>>() {
                            }.getType()) {

                        @Override
                        public void onFail(int errorCode, String msg) {
                            super.onFail(errorCode, msg);
                            new StringBuilder("getCloudStoreInfo onFail:").append(errorCode)
                                    .append("---").append(msg);
                            callBack.onError(errorCode,
                                    DXOpenSDK.this.getErrorMsg(errorCode, msg));
                        }

                        @Override
                        public void onSuccess(DX_CloudStoreInfoRspModel t) {
                            super.onSuccess(t);
                            if (rspCode == 200 && t != null) {
                                callBack.onSuccess(rspCode, t);
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        } else {
            callBack.onError(
                    -3,
                    context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
        }
    }

    /**
     * Access-token call listing the IPCs that deviceSerial can bind; the reply is parsed as a bare
     * DX_BindableIpcListRspModel.
     */
    @Override
    public void getBindableIpcList(String deviceSerial, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String accessToken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        // Only the token and deviceSerial go to the server; no session is involved.
        DX_HttpUtil.getInstance().getBindableIpcList(
                accessToken, deviceSerial,
                new DX_DetectorJsonCallBack<DX_BindableIpcListRspModel>(
                        new TypeToken<DX_BindableIpcListRspModel>() {
                        }.getType()) {

                    @Override
                    public void onFail(int errorCode, String msg) {
                        super.onFail(errorCode, msg);
                        new StringBuilder("getBindableIpcList onFail:")
                                .append(errorCode).append("---").append(msg);
                        callBack.onError(errorCode,
                                DXOpenSDK.this.getErrorMsg(errorCode, msg));
                    }

                    @Override
                    public void onSuccess(DX_BindableIpcListRspModel t) {
                        super.onSuccess(t);
                        if (code == 200
                                && t != null) {
                            callBack.onSuccess(code, t);
                        } else {
                            callBack.onError(code, msg);
                        }
                    }
                });

    }

    /**
     * Lists the detectors of deviceSerial through the access-token API, parsed as a bare
     * DX_DetectorListRspModel.
     */
    @Override
    public void getDetectorList(String deviceSerial, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String accessToken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        // Success is judged on code and the parsed model, as in the other detector callbacks.
        DX_HttpUtil.getInstance().getDetectorList(
                accessToken, deviceSerial,
                new DX_DetectorJsonCallBack<DX_DetectorListRspModel>(
                        new TypeToken<DX_DetectorListRspModel>() {
                        }.getType()) {

                    @Override
                    public void onFail(int errorCode, String msg) {
                        super.onFail(errorCode, msg);
                        new StringBuilder("getDetectorList onFail:")
                                .append(errorCode).append("---").append(msg);
                        callBack.onError(errorCode,
                                DXOpenSDK.this.getErrorMsg(errorCode, msg));
                    }

                    @Override
                    public void onSuccess(DX_DetectorListRspModel t) {
                        super.onSuccess(t);
                        if (code == 200
                                && t != null) {
                            callBack.onSuccess(code, t);
                        } else {
                            callBack.onError(code, msg);
                        }
                    }
                });

    }

    /**
     * Session-based alternative to getDetectorList: it needs a login, reads rspCode instead of
     * code, and parses the wrapped DX_DetectorListRspModel2.
     */
    @Override
    public void getDetectorList2(String deviceSerial, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId != null && !"".equals(sessionId)) {
            // deviceSerial is sent with the session id; the if/else places the -3 error after the
            // request block.
            DX_HttpUtil.getInstance().getDetectorList2(sessionId,
                    deviceSerial,
                    new DX_JsonCallBack<DX_DetectorListRspModel2>(
                            new TypeToken<DX_BaseRspModel<DX_DetectorListRspModel2>>() {
                            }.getType()) {

                        @Override
                        public void onFail(int errorCode, String msg) {
                            super.onFail(errorCode, msg);
                            new StringBuilder("getDetectorList2 onFail:").append(errorCode)
                                    .append("---").append(msg);
                            callBack.onError(errorCode,
                                    DXOpenSDK.this.getErrorMsg(errorCode, msg));
                        }

                        @Override
                        public void onSuccess(DX_DetectorListRspModel2 t) {
                            super.onSuccess(t);
                            // Code 200 and a non-null model are both required before onSuccess.
                            if (rspCode == 200 && t != null) {
                                callBack.onSuccess(rspCode, t);
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        } else {
            callBack.onError(
                    -3,
                    context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
        }

    }

    /**
     * Reads the algorithm configuration of deviceId. The two helpers each report their own error,
     * so this method only returns when either fails.
     */
    @Override
    public void getDevAlgorithmConfig(Integer deviceId, final DXCallBack callBack) {
        // Checked first, so an offline device reports -2 even when there is also no session.
        if (!checkNetworkAvailable(callBack)) return;
        if (!checkSessionIdAvailable(callBack)) return;
        String sessionId = DX_Cache.getInstance().sessionId;
        // The reply is parsed as DX_DevAlgorithmListRspModel; setDevAlgConfig writes the matching
        // configuration.
        DX_HttpUtil.getInstance().getDevAlgorithmConfig(sessionId, deviceId,
                new DX_JsonCallBack<DX_DevAlgorithmListRspModel>(
                        new TypeToken<DX_BaseRspModel<DX_DevAlgorithmListRspModel>>() {
                        }.getType()) {

                    @Override
                    public void onFail(int errorCode, String msg) {
                        super.onFail(errorCode, msg);
                        new StringBuilder("getDevAlgorithmConfig onFail:").append(errorCode)
                                .append("---").append(msg);
                        callBack.onError(errorCode,
                                DXOpenSDK.this.getErrorMsg(errorCode, msg));
                    }

                    @Override
                    public void onSuccess(DX_DevAlgorithmListRspModel t) {
                        super.onSuccess(t);
                        if (rspCode == 200 && t != null) {
                            callBack.onSuccess(rspCode, t);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * Synchronous EZOpenSDK device lookup; null when the SDK instance is missing, and
     * BaseException from the library passes through.
     */
    @Override
    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        if (ezOpenSDK == null) {
            return null;
        }
        return ezOpenSDK.getDeviceInfo(deviceSerial);
    }

    /**
     * Returns EZOpenSDK's upgrade status for deviceSerial, or null without an SDK instance;
     * upgradeDevice starts the upgrade this status reports on.
     */
    @Override
    public EZDeviceUpgradeStatus getDeviceUpgradeStatus(String deviceSerial)
            throws BaseException {
        if (ezOpenSDK == null) {
            return null;
        }
        return ezOpenSDK.getDeviceUpgradeStatus(deviceSerial);
    }

    /**
     * Returns EZOpenSDK's version data for deviceSerial, or null when the SDK instance is missing.
     */
    @Override
    public EZDeviceVersion getDeviceVersion(String deviceSerial)
            throws BaseException {
        if (ezOpenSDK == null) {
            return null;
        }
        return ezOpenSDK.getDeviceVersion(deviceSerial);
    }

    /**
     * Fetches the friends of the given friendType under the current session.
     */
    @Override
    public void getFriend(Integer friendType, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        DX_HttpUtil.getInstance().getFriend(sessionId, friendType, new DX_JsonCallBack<DX_FriendListRspModel>(
                new TypeToken<DX_BaseRspModel<DX_FriendListRspModel>>() {
                }.getType()) {
            // The parameters named rspCode and rspMsg shadow the inherited fields, but only inside
            // onFail; onSuccess below reads the fields.
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                new StringBuilder("getFriend onFail:").append(rspCode).append("---").append(rspMsg);
                callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            // Success requires a non-null DX_FriendListRspModel as well as code 200.
            @Override
            public void onSuccess(DX_FriendListRspModel rspModel) {
                super.onSuccess(rspModel);
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    /**
     * Friend list query; cn and friend are passed through unchanged to DX_HttpUtil.getFriendList.
     */
    @Override
    public void getFriendList(Integer cn, Integer friend, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        // Parsed into the same DX_FriendListRspModel as getFriend.
        DX_HttpUtil.getInstance().getFriendList(sessionId, cn, friend, new DX_JsonCallBack<DX_FriendListRspModel>(
                new TypeToken<DX_BaseRspModel<DX_FriendListRspModel>>() {
                }.getType()) {
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                new StringBuilder("getFriendList onFail:").append(rspCode).append("---").append(rspMsg);
                callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_FriendListRspModel rspModel) {
                super.onSuccess(rspModel);
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    /**
     * Reads the full-day recording switch for channelNo. Both checks sit in one && condition, so a
     * failed network check skips the session check and at most one error is reported.
     */
    @Override
    public void getFullDayRecordSwitchStatus(Integer channelNo, final DXCallBack callBack) {
        if (checkNetworkAvailable(callBack) && checkSessionIdAvailable(callBack)) {
            String sessionId = DX_Cache.getInstance().sessionId;
            // Reached only when both checks passed; the reply is parsed as
            // DX_SwitchStatusRspModel.
            DX_HttpUtil.getInstance().getFullDayRecordSwitchStatus(sessionId, channelNo,
                    new DX_JsonCallBack<DX_SwitchStatusRspModel>(
                            new TypeToken<DX_BaseRspModel<DX_SwitchStatusRspModel>>() {
                            }.getType()) {
                        @Override
                        public void onFail(int rspCode, String rspMsg) {
                            super.onFail(rspCode, rspMsg);
                            new StringBuilder("getFullDayRecordSwitchStatus onFail:").append(rspCode).append("---").append(rspMsg);
                            callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
                        }

                        @Override
                        public void onSuccess(DX_SwitchStatusRspModel dxSwitchStatusRspModel) {
                            super.onSuccess(dxSwitchStatusRspModel);
                            if (rspCode == 200 && dxSwitchStatusRspModel != null) {
                                callBack.onSuccess(rspCode, dxSwitchStatusRspModel);
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        }

    }

    /**
     * Lists the groups of groupType under the current session; a 200 reply without a model is
     * reported as an error.
     */
    @Override
    public void getGroupList(Integer groupType, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        // The wrapped DX_GroupListRspModel is parsed through the anonymous TypeToken.
        DX_HttpUtil.getInstance().getGroupList(sessionId, groupType, new DX_JsonCallBack<DX_GroupListRspModel>(
                new TypeToken<DX_BaseRspModel<DX_GroupListRspModel>>() {
                }.getType()) {
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                new StringBuilder("getGroupList onFail:").append(rspCode).append("---").append(rspMsg);
                callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_GroupListRspModel rspModel) {
                super.onSuccess(rspModel);
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    /**
     * Asks whether user exists, with no session needed; the request is sent only when the network
     * check inside the if passes.
     */
    @Override
    public void getIsUserExist(String user, final DXCallBack callBack) {
        if (checkNetworkAvailable(callBack)) {
            DX_HttpUtil.getInstance().getIsUserExist(user, new DX_JsonCallBack<DX_EmptyRspModel>(
                    new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                    }.getType()) {
                @Override
                public void onFail(int rspCode, String rspMsg) {
                    super.onFail(rspCode, rspMsg);
                    new StringBuilder("getIsUserExist onFail:").append(rspCode).append("---").append(rspMsg);
                    callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
                }

                @Override
                public void onSuccess(DX_EmptyRspModel rspModel) {
                    super.onSuccess(rspModel);
                    // A 200 reply is success with an empty string; any other rspCode goes to
                    // onError with the server's rspMsg.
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
     * Reads the light switch for channelNo; both checks are combined with && as in
     * getFullDayRecordSwitchStatus.
     */
    @Override
    public void getLightSwitchStatus(Integer channelNo, final DXCallBack callBack) {
        if (checkNetworkAvailable(callBack) && checkSessionIdAvailable(callBack)) {
            String sessionId = DX_Cache.getInstance().sessionId;
            // The reply must carry a DX_SwitchStatusRspModel to count as success.
            DX_HttpUtil.getInstance().getLightSwitchStatus(sessionId, channelNo,
                    new DX_JsonCallBack<DX_SwitchStatusRspModel>(
                            new TypeToken<DX_BaseRspModel<DX_SwitchStatusRspModel>>() {
                            }.getType()) {
                        @Override
                        public void onFail(int rspCode, String rspMsg) {
                            super.onFail(rspCode, rspMsg);
                            new StringBuilder("getLightSwitchStatus onFail:").append(rspCode).append("---").append(rspMsg);
                            callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
                        }

                        @Override
                        public void onSuccess(DX_SwitchStatusRspModel rspModel) {
                            super.onSuccess(rspModel);
                            if (rspCode == 200 && rspModel != null) {
                                callBack.onSuccess(rspCode, rspModel);
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        }
    }

    /**
     * Lists the live-stream categories under the current session.
     */
    @Override
    public void getLiveClassList(final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        // TextUtils.isEmpty covers both null and empty, the same test the longer form elsewhere
        // spells out.
        if (TextUtils.isEmpty(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        DX_HttpUtil.getInstance().getLiveClassList(sessionId, new DX_JsonCallBack<DX_LiveClassListRspModel>(
                new TypeToken<DX_BaseRspModel<DX_LiveClassListRspModel>>() {
                }.getType()) {
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                new StringBuilder("getLiveClassList onFail:").append(rspCode).append("---").append(rspMsg);
                callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_LiveClassListRspModel rspModel) {
                super.onSuccess(rspModel);
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    /**
     * Pages live entries by page, size and category, all forwarded unchanged.
     */
    @Override
    public void getLiveList(Integer page, Integer size,
                            Integer category, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (TextUtils.isEmpty(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        // Success requires a non-null DX_LiveListRspModel.
        DX_HttpUtil.getInstance().getLiveList(sessionId, page, size, category, new DX_JsonCallBack<DX_LiveListRspModel>(
                new TypeToken<DX_BaseRspModel<DX_LiveListRspModel>>() {
                }.getType()) {
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                new StringBuilder("getLiveList onFail:").append(rspCode).append("---").append(rspMsg);
                callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_LiveListRspModel rspModel) {
                super.onSuccess(rspModel);
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    /**
     * Synchronous and usable without login: a missing session id becomes an empty string, so
     * DX_HttpUtil never receives null, and the string it builds for category is returned
     * unchanged.
     */
    @Override
    public String getLivePage(Integer category) {
        String sessionId = DX_Cache.getInstance().sessionId;
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "";
        }
        return DX_HttpUtil.getInstance().getLivePage(sessionId, category);
    }

    /**
     * Pages the live shares by page and size; the && form of the checks reports at most one error.
     */
    @Override
    public void getLiveShare(Integer page, Integer size, final DXCallBack callBack) {
        // Only when both checks pass is the session id read and the request sent.
        if (checkNetworkAvailable(callBack) && checkSessionIdAvailable(callBack)) {
            String sessionId = DX_Cache.getInstance().sessionId;
            DX_HttpUtil.getInstance().getLiveShare(sessionId, page, size,
                    new DX_JsonCallBack<DX_LiveShareRspModel>(
                            new TypeToken<DX_BaseRspModel<DX_LiveShareRspModel>>() {
                            }.getType()) {
                        @Override
                        public void onFail(int rspCode, String rspMsg) {
                            super.onFail(rspCode, rspMsg);
                            new StringBuilder("getLiveShare onFail:").append(rspCode).append("---").append(rspMsg);
                            callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
                        }

                        @Override
                        public void onSuccess(DX_LiveShareRspModel rspModel) {
                            super.onSuccess(rspModel);
                            if (rspCode == 200 && rspModel != null) {
                                callBack.onSuccess(rspCode, rspModel);
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        }
    }

    /**
     * Requests a login SMS for user; no session exists yet, so only the network matters.
     */
    @Override
    public void getLoginSms(String user, final DXCallBack callBack) {
        if (checkNetworkAvailable(callBack)) {
            // A 200 reply gives an empty string; the code itself is sent to the user, not returned
            // here.
            DX_HttpUtil.getInstance().getLoginSms(user, new DX_JsonCallBack<DX_EmptyRspModel>(
                    new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                    }.getType()) {
                @Override
                public void onFail(int rspCode, String rspMsg) {
                    super.onFail(rspCode, rspMsg);
                    new StringBuilder("getLoginSms onFail:").append(rspCode).append("---").append(rspMsg);
                    callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
                }

                @Override
                public void onSuccess(DX_EmptyRspModel rspModel) {
                    super.onSuccess(rspModel);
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
     * Fetches the map dictionary under the current session; the callback parameter is named
     * callback here.
     */
    @Override
    public void getMapDictionary(final DXCallBack callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callback.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        DX_HttpUtil.getInstance().getMapDictionary(sessionId, new DX_JsonCallBack<DX_MapInfoRspModel>(
                new TypeToken<DX_BaseRspModel<DX_MapInfoRspModel>>() {
                }.getType()) {
            // This failure path skips the log string the other methods build, but reports through
            // getErrorMsg in the same way.
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                callback.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_MapInfoRspModel rspModel) {
                super.onSuccess(rspModel);
                // Success needs only code 200, so a null DX_MapInfoRspModel can reach onSuccess,
                // unlike the list calls that also require a model.
                if (rspCode == 200) {
                    callback.onSuccess(rspCode, rspModel);
                } else {
                    callback.onError(rspCode, rspMsg);
                }
            }
        });
    }

    /**
     * Requests the SMS code that checkModPhoneCode later verifies, under the current session.
     */
    @Override
    public void getModPhoneCode(final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        // Only the session id is sent; on a 200 reply the caller receives an empty string.
        DX_HttpUtil.getInstance().getModPhoneCode(sessionId, new DX_JsonCallBack<DX_EmptyRspModel>(
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                new StringBuilder("getModPhoneCode onFail:").append(rspCode).append("---").append(rspMsg);
                callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    /**
     * Pages the shares this account created, by page and size.
     */
    @Override
    public void getMyShare(Integer page, Integer size, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        // Parsed into DX_ShareListRspModel, the same type getShareToMe uses for shares received.
        DX_HttpUtil.getInstance().getMyShare(sessionId, page, size, new DX_JsonCallBack<DX_ShareListRspModel>(
                new TypeToken<DX_BaseRspModel<DX_ShareListRspModel>>() {
                }.getType()) {
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                new StringBuilder("getMyShare onFail:").append(rspCode).append("---").append(rspMsg);
                callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_ShareListRspModel rspModel) {
                super.onSuccess(rspModel);
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    /**
     * Returns the string DX_HttpUtil builds for notice id, with an empty string standing in for a
     * missing session, so no login is required.
     */
    @Override
    public String getNoticeDetail(String id) {
        String sessionId = DX_Cache.getInstance().sessionId;
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "";
        }
        return DX_HttpUtil.getInstance().noticeDetailPage(sessionId, id);
    }

    /**
     * Pages notices by page and size under the current session.
     */
    @Override
    public void getNoticeList(Integer page, Integer size, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        // A 200 reply with a non-null DX_NoticeListRspModel is passed on; anything else becomes an
        // error.
        DX_HttpUtil.getInstance().getNoticeList(sessionId, page, size, new DX_JsonCallBack<DX_NoticeListRspModel>(
                new TypeToken<DX_BaseRspModel<DX_NoticeListRspModel>>() {
                }.getType()) {
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                new StringBuilder("getNoticeList onFail:").append(rspCode).append("---").append(rspMsg);
                callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_NoticeListRspModel rspModel) {
                super.onSuccess(rspModel);
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    /**
     * Lists the presets of channelNo; both checks are combined with &&, so only the first failure
     * is reported.
     */
    @Override
    public void getPresetList(Integer channelNo, final DXCallBack callBack) {
        if (checkNetworkAvailable(callBack) && checkSessionIdAvailable(callBack)) {
            String sessionId = DX_Cache.getInstance().sessionId;
            // The reply must carry a DX_PresetListRspModel for success.
            DX_HttpUtil.getInstance().getPresetList(sessionId, channelNo,
                    new DX_JsonCallBack<DX_PresetListRspModel>(
                            new TypeToken<DX_BaseRspModel<DX_PresetListRspModel>>() {
                            }.getType()) {
                        @Override
                        public void onFail(int rspCode, String rspMsg) {
                            super.onFail(rspCode, rspMsg);
                            new StringBuilder("getPresetList onFail:").append(rspCode).append("---").append(rspMsg);
                            callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
                        }

                        @Override
                        public void onSuccess(DX_PresetListRspModel rspModel) {
                            super.onSuccess(rspModel);
                            if (rspCode == 200 && rspModel != null) {
                                callBack.onSuccess(rspCode, rspModel);
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        }
    }

    /**
     * Requests QR-code data under the current session, with cn and free forwarded unchanged.
     */
    @Override
    public void getQRCodeURL(String cn, String free, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }
        // Success requires a non-null DX_QRCodeRspModel, handed to the caller as is.
        DX_HttpUtil.getInstance().getQRCodeURL(sessionId, cn, free, new DX_JsonCallBack<DX_QRCodeRspModel>(
                new TypeToken<DX_BaseRspModel<DX_QRCodeRspModel>>() {
                }.getType()) {
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                new StringBuilder("getQRCodeURL onFail:").append(rspCode).append("---").append(rspMsg);
                callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_QRCodeRspModel rspModel) {
                super.onSuccess(rspModel);
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });

    }

    /**
     * Requests the registration SMS for user; no session is needed before an account exists.
     */
    @Override
    public void getRegisterSms(String user, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }
        // On a 200 reply the caller gets an empty string.
        DX_HttpUtil.getInstance().getRegisterSms(user, new DX_JsonCallBack<DX_EmptyRspModel>(
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                new StringBuilder("getRegisterSms onFail:").append(rspCode).append("---").append(rspMsg);
                callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }


    /**
     * Requests the password-reset SMS for phone without a session id, since the user may not be
     * able to log in.
     */
    @Override
    public void getResetPassCodeSms(String phone, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        // Building the TypeToken into a local Type first behaves the same as the inline form used
        // elsewhere.
        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType();
        // A 200 reply gives an empty string; resetPassword later sends the code together with the
        // new password.
        DX_HttpUtil.getInstance().getResetPassCodeSms(phone, new DX_JsonCallBack<DX_EmptyRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("getResetPassCodeSms onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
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
     * Reads the scene switch for sceneId, returning early through the two helpers.
     */
    @Override
    public void getSceneSwitchStatus(Integer sceneId, final DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack) || !checkSessionIdAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        // The reply is parsed as the wrapped DX_SwitchStatusRspModel.
        Type type = new TypeToken<DX_BaseRspModel<DX_SwitchStatusRspModel>>() {
        }.getType();
        // Success requires code 200 and a model; both are passed to the caller.
        DX_HttpUtil.getInstance().getSceneSwitchStatus(sessionId, sceneId, new DX_JsonCallBack<DX_SwitchStatusRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("getSceneSwitchStatus onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_SwitchStatusRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200 && response != null) {
                    callBack.onSuccess(rspCode, response);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    /**
     * Pages the shares other users made to this account, by page and limit.
     */
    @Override
    public void getShareToMe(Integer page, Integer limit, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_ShareListRspModel>>() {
        }.getType();
        // Success requires a non-null DX_ShareListRspModel.
        DX_HttpUtil.getInstance().getShareToMe(sessionId, page, limit, new DX_JsonCallBack<DX_ShareListRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("getShareToMe onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_ShareListRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200 && response != null) {
                    callBack.onSuccess(rspCode, response);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    /**
     * Reads the SSL switch for showId, with early returns on either failed check.
     */
    @Override
    public void getSslSwitchStatus(Integer showId, final DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack) || !checkSessionIdAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        Type type = new TypeToken<DX_BaseRspModel<DX_SwitchStatusRspModel>>() {
        }.getType();
        // The reply is parsed as DX_SwitchStatusRspModel and passed on when non-null.
        DX_HttpUtil.getInstance().getSslSwitchStatus(sessionId, showId, new DX_JsonCallBack<DX_SwitchStatusRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("getSslSwitchStatus onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_SwitchStatusRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200 && response != null) {
                    callBack.onSuccess(rspCode, response);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    /**
     * Returns EZOpenSDK's storage status list for deviceSerial, or null when the SDK instance is
     * missing; BaseException passes through.
     */
    @Override
    public List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
       return ezOpenSDK == null ? null : ezOpenSDK.getStorageStatus(deviceSerial);
    }

    /**
     * Counts unread alarms after lastId under the current session.
     */
    @Override
    public void getUnReadAlarmCount(Integer lastId, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_UnReadAlarmRspModel>>() {
        }.getType();
        // lastId is forwarded unchanged; success carries DX_UnReadAlarmRspModel.
        DX_HttpUtil.getInstance().getUnReadAlarmCount(sessionId, lastId, new DX_JsonCallBack<DX_UnReadAlarmRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("getUnReadAlarmCount onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_UnReadAlarmRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200 && response != null) {
                    callBack.onSuccess(rspCode, response);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    /**
     * Reloads the logged-in user and repeats the login bookkeeping: on a complete reply it
     * replaces the session id, starts the keep-alive service and refreshes the EZOpenSDK access
     * token.
     */
    @Override
    public void getUserInfo(final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_LoginRspModel>>() {
        }.getType();
        // The reply is parsed into DX_LoginRspModel, the same type login uses, which is why the
        // same completeness check follows.
        DX_HttpUtil.getInstance().getUserInfo(sessionId, new DX_JsonCallBack<DX_LoginRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("getUserInfo onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_LoginRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200 && response != null) {

                    // A 200 reply still fails with -4 unless loginInfo and userInfo both exist and
                    // sessionId and accessToken are both non-empty; nothing is stored in that
                    // case.
                    if (response.loginInfo == null
                            || response.userInfo == null
                            || TextUtils.isEmpty(response.loginInfo.sessionId)
                            || TextUtils.isEmpty(response.loginInfo.accessToken)) {

                        callBack.onError(-4, DXOpenSDK.context.getString(SecurityResources.ResourceIds.error_msg_login));
                        return;
                    }

                    // The new session id is stored before onSuccess runs, so requests the caller
                    // sends from its callback already use it.
                    DX_Cache.getInstance().sessionId = response.loginInfo.sessionId;
                    // Started with the static Application context, which is the context initLib
                    // stored.
                    context.startService(new Intent(context, DX_KeepLifeService.class));

                    // EZOpenSDK.getInstance() is read afresh here instead of the ezOpenSDK field,
                    // and the token is set only when it returns an instance.
                    if (EZOpenSDK.getInstance() != null) {
                        EZOpenSDK.getInstance().setAccessToken(response.loginInfo.accessToken);
                    }

                    // The full login model, with both info parts present, is handed to the caller.
                    callBack.onSuccess(rspCode, response);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    /**
     * The String parameter is named type, so the Gson Type lives in type2; the string goes to the
     * server unchanged and no session is needed.
     */
    @Override
    public void getVersionInfo(String type, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        Type type2 = new TypeToken<DX_BaseRspModel<DX_AppInfoRspModel>>() {
        }.getType();
        // Success requires a non-null DX_AppInfoRspModel.
        DX_HttpUtil.getInstance().getVersionInfo(type, new DX_JsonCallBack<DX_AppInfoRspModel>(type2) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("getVersionInfo onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_AppInfoRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200 && response != null) {
                    callBack.onSuccess(rspCode, response);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    /**
     * Fetches work orders of orderType under the current session.
     */
    @Override
    public void getWorkOrder(Integer orderType, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_WorkOrderListRspModel>>() {
        }.getType();
        // Parsed into DX_WorkOrderListRspModel, which must be non-null for success.
        DX_HttpUtil.getInstance().getWorkOrder(sessionId, orderType, new DX_JsonCallBack<DX_WorkOrderListRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("getWorkOrder onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_WorkOrderListRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200 && response != null) {
                    callBack.onSuccess(rspCode, response);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    /**
     * Pages work orders by status, continuing after lastId; lastId is a Long and endFlag an
     * Integer, both forwarded unchanged.
     */
    @Override
    public void getWorkOrderList(Integer status, Long lastId, Integer endFlag, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_WorkOrderListRspModel>>() {
        }.getType();
        // Success requires code 200 and a non-null model.
        DX_HttpUtil.getInstance().getWorkOrderList(sessionId, status, lastId, endFlag, new DX_JsonCallBack<DX_WorkOrderListRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("getWorkOrderList onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_WorkOrderListRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200 && response != null) {
                    callBack.onSuccess(rspCode, response);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    /**
     * Returns the help-page string from DX_HttpUtil, with an empty string standing in for a
     * missing session.
     */
    @Override
    public String helperPage() {
        String sessionId = DX_Cache.getInstance().sessionId;
        sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        return DX_HttpUtil.getInstance().helperPage(sessionId);
    }

    /**
     * Logs in with phone, password, isoCode and clientType. No session is needed; a complete reply
     * installs the session id, starts DX_KeepLifeService and gives the access token to EZOpenSDK
     * before onSuccess is called.
     */
    @Override
    public void login(String phone, String password, String isoCode, String clientType, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_LoginRspModel>>() {
        }.getType();
        // Credentials are forwarded as given; no emptiness check is made on them here.
        DX_HttpUtil.getInstance().login(phone, password, isoCode, clientType, new DX_JsonCallBack<DX_LoginRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("login onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_LoginRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200 && response != null) {

                    // Reports -4 with the login message when loginInfo or userInfo is missing or
                    // either credential is empty, leaving any earlier session in DX_Cache
                    // untouched.
                    if (response.loginInfo == null
                            || response.userInfo == null
                            || TextUtils.isEmpty(response.loginInfo.sessionId)
                            || TextUtils.isEmpty(response.loginInfo.accessToken)) {

                        callBack.onError(-4, DXOpenSDK.context.getString(SecurityResources.ResourceIds.error_msg_login));
                        return;
                    }

                    // Stored in DX_Cache, where every later session check and request reads it.
                    DX_Cache.getInstance().sessionId = response.loginInfo.sessionId;
                    context.startService(new Intent(context, DX_KeepLifeService.class));

                    // Detector calls read their access token from this same EZOpenSDK singleton,
                    // so they work only after this step.
                    if (EZOpenSDK.getInstance() != null) {
                        EZOpenSDK.getInstance().setAccessToken(response.loginInfo.accessToken);
                    }

                    callBack.onSuccess(rspCode, response);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    /**
     * Sends registrationId with the session id. The session is cleared only after a 200 reply, so
     * a failed logout leaves the client logged in.
     */
    @Override
    public void logout(String registrationId, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType();
        DX_HttpUtil.getInstance().logout(sessionId, registrationId, new DX_JsonCallBack<DX_EmptyRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("logout onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_EmptyRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200) {

                    // Cleared before onSuccess, so the caller's callback already sees no session.
                    DX_Cache.getInstance().clearSessionId();

                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    /**
     * Sets alias for the friend sharedUserId under the current session; a 200 reply gives an empty
     * string.
     */
    @Override
    public void modFriend(Integer sharedUserId, String alias, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType();
        // Both values are sent as given.
        DX_HttpUtil.getInstance().modFriend(sessionId, sharedUserId, alias, new DX_JsonCallBack<DX_EmptyRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("modFriend onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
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
     * Renames the group showId to groupName under the current session.
     */
    @Override
    public void modGroup(Integer showId, String groupName, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType();
        // Only rspCode decides success; the reply body is ignored.
        DX_HttpUtil.getInstance().modGroup(sessionId, showId, groupName, new DX_JsonCallBack<DX_EmptyRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("modGroup onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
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
     * Sends the new password with the session id; checkPassword is the separate call that verifies
     * the old one.
     */
    @Override
    public void modPassword(String password, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType();
        // A 200 reply gives an empty string; the session stays in place.
        DX_HttpUtil.getInstance().modPassword(sessionId, password, new DX_JsonCallBack<DX_EmptyRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("modPassword onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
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
     * Changes the account phone to otherPhone; the SMS code is sent with getModPhoneCode and
     * verified with checkModPhoneCode.
     */
    @Override
    public void modPhone(String otherPhone, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType();
        // Success carries an empty string.
        DX_HttpUtil.getInstance().modPhone(sessionId, otherPhone, new DX_JsonCallBack<DX_EmptyRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("modPhone onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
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
     * Edits a share from DX_ModShareInfoReqModel under the current session.
     */
    @Override
    public void modShare(DX_ModShareInfoReqModel requestParam, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType();
        // The request model is forwarded whole, without checks here.
        DX_HttpUtil.getInstance().modShare(sessionId, requestParam, new DX_JsonCallBack<DX_EmptyRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("modShare onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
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
     * Nested if/else form of the same network and session checks; userInfo, userSex and userAge
     * are sent unchanged.
     */
    @Override
    public void modUserInfo(String userInfo, Integer userSex, Integer userAge,
                             final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
        } else {
            String sessionId = DX_Cache.getInstance().sessionId;
            if (sessionId == null || "".equals(sessionId)) {
                callBack.onError(-3,
                        context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            } else {
                // Reached only when a connection exists and the session id is non-empty.
                DX_HttpUtil.getInstance().modUserInfo(sessionId, userInfo, userSex, userAge,
                        new DX_JsonCallBack<DX_EmptyRspModel>(
                                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType()) {
                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                super.onFail(errorCode, errorMsg);
                                new StringBuilder("modUserInfo onFail:")
                                        .append(errorCode).append("---").append(errorMsg);
                                callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, errorMsg));
                            }

                            @Override
                            public void onSuccess(DX_EmptyRspModel returnObj) {
                                super.onSuccess(returnObj);
                                if (rspCode == 200) {
                                    callBack.onSuccess(rspCode, "");
                                } else {
                                    callBack.onError(rspCode, rspMsg);
                                }
                            }
                        });
            }
        }
    }

   
    /**
     * Moves the camera of deviceSerial in direction through the server, as opposed to controlPTZ,
     * which goes through EZOpenSDK.
     */
    @Override
    public void moveCamera(String deviceSerial, Integer direction, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
        } else {
            String sessionId = DX_Cache.getInstance().sessionId;
            if (sessionId == null || "".equals(sessionId)) {
                callBack.onError(-3,
                        context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            } else {
                // A 200 reply gives an empty string.
                DX_HttpUtil.getInstance().moveCamera(sessionId, deviceSerial, direction,
                        new DX_JsonCallBack<DX_EmptyRspModel>(
                                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType()) {
                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                super.onFail(errorCode, errorMsg);
                                new StringBuilder("moveCamera onFail:")
                                        .append(errorCode).append("---").append(errorMsg);
                                callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, errorMsg));
                            }

                            @Override
                            public void onSuccess(DX_EmptyRspModel returnObj) {
                                super.onSuccess(returnObj);
                                if (rspCode == 200) {
                                    callBack.onSuccess(rspCode, "");
                                } else {
                                    callBack.onError(rspCode, rspMsg);
                                }
                            }
                        });
            }
        }
    }

    
    /**
     * Moves channelNo to the preset at presetIndex under the current session.
     */
    @Override
    public void movePreset(Integer channelNo, Integer presetIndex, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
        } else {
            String sessionId = DX_Cache.getInstance().sessionId;
            if (sessionId == null || "".equals(sessionId)) {
                callBack.onError(-3,
                        context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            } else {
                // Both numbers are forwarded as given; success carries an empty string.
                DX_HttpUtil.getInstance().movePreset(sessionId, channelNo, presetIndex,
                        new DX_JsonCallBack<DX_EmptyRspModel>(
                                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType()) {
                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                super.onFail(errorCode, errorMsg);
                                new StringBuilder("movePreset onFail:")
                                        .append(errorCode).append("---").append(errorMsg);
                                callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, errorMsg));
                            }

                            @Override
                            public void onSuccess(DX_EmptyRspModel returnObj) {
                                super.onSuccess(returnObj);
                                if (rspCode == 200) {
                                    callBack.onSuccess(rspCode, "");
                                } else {
                                    callBack.onError(rspCode, rspMsg);
                                }
                            }
                        });
            }
        }
    }

  
    /**
     * Opens the EZOpenSDK cloud page for deviceSerial when the instance exists; nothing happens
     * otherwise, and BaseException passes through.
     */
    @Override
    public void openCloudPage(String deviceSerial) throws BaseException {
        if (ezOpenSDK != null) {
            ezOpenSDK.openCloudPage(deviceSerial);
        }
    }

  
    /**
     * Opens cloud storage for channelNo with pageStart and pageSize under the current session.
     */
    @Override
    public void openCloudStore(Integer channelNo, int pageStart, int pageSize, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
        } else {
            String sessionId = DX_Cache.getInstance().sessionId;
            if (sessionId == null || "".equals(sessionId)) {
                callBack.onError(-3,
                        context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            } else {
                DX_HttpUtil.getInstance().openCloudStore(sessionId, channelNo, pageStart,
                        pageSize, new DX_JsonCallBack<DX_EmptyRspModel>(
                                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType()) {
                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                super.onFail(errorCode, errorMsg);
                                new StringBuilder("openCloudStore onFail:")
                                        .append(errorCode).append("---").append(errorMsg);
                                callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, errorMsg));
                            }

                            @Override
                            public void onSuccess(DX_EmptyRspModel returnObj) {
                                super.onSuccess(returnObj);
                                // Unlike the other empty-reply calls, success requires a non-null
                                // DX_EmptyRspModel, and that model rather than an empty string is
                                // passed to onSuccess; a 200 reply without a body goes to onError.
                                if (rspCode == 200) {
                                    if (returnObj != null) {
                                        callBack.onSuccess(rspCode, returnObj);
                                    } else {
                                        callBack.onError(rspCode, rspMsg);
                                    }
                                } else {
                                    callBack.onError(rspCode, rspMsg);
                                }
                            }
                        });
            }
        }
    }

    
    /**
     * Returns DX_HttpUtil's help-page string for electroType and maxPersent; a missing session
     * becomes an empty string, so no login is required.
     */
    @Override
    public String passengersHelpPage(String electroType, Integer maxPersent) {
        String tmpSessionId = DX_Cache.getInstance().sessionId;
        if (TextUtils.isEmpty(tmpSessionId)) {
            tmpSessionId = "";
        }
        return DX_HttpUtil.getInstance().passengersHelp(tmpSessionId, electroType, maxPersent);
    }

    /**
     * Same empty-string substitution for the session, with type forwarded alongside electroType
     * and maxPersent.
     */
    @Override
    public String passengersPage(String electroType, Integer maxPersent, Integer type) {
        String tmpSessionId = DX_Cache.getInstance().sessionId;
        if (TextUtils.isEmpty(tmpSessionId)) {
            tmpSessionId = "";
        }
        return DX_HttpUtil.getInstance().passengersPage(tmpSessionId, electroType, maxPersent, type);
    }

    
    /**
     * Settings-page string built from electroType, maxPersent and picQuality, with an empty string
     * standing in for a missing session.
     */
    @Override
    public String passengersSettingPage(String electroType, Integer maxPersent, Integer picQuality) {
        String tmpSessionId = DX_Cache.getInstance().sessionId;
        if (TextUtils.isEmpty(tmpSessionId)) {
            tmpSessionId = "";
        }
        return DX_HttpUtil.getInstance().passengersSetting(tmpSessionId, electroType, maxPersent, picQuality);
    }

    
    /**
     * Sets the switch value for electroType and maxPersent through the server; login is required,
     * unlike the page builders above.
     */
    @Override
    public void passengersSwitchSet(String electroType, Integer maxPersent, Integer switchVal,
            final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
        } else {
            String sessionId = DX_Cache.getInstance().sessionId;
            if (sessionId == null || "".equals(sessionId)) {
                callBack.onError(-3,
                        context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            } else {
                // switchVal is forwarded unchanged; success carries an empty string.
                DX_HttpUtil.getInstance().passengersSwitchSet(sessionId, electroType, maxPersent, switchVal,
                        new DX_JsonCallBack<DX_EmptyRspModel>(
                                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType()) {
                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                super.onFail(errorCode, errorMsg);
                                new StringBuilder("passengersSwitchSet onFail:")
                                        .append(errorCode).append("---").append(errorMsg);
                                callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, errorMsg));
                            }

                            @Override
                            public void onSuccess(DX_EmptyRspModel returnObj) {
                                super.onSuccess(returnObj);
                                if (rspCode == 200) {
                                    callBack.onSuccess(rspCode, "");
                                } else {
                                    callBack.onError(rspCode, rspMsg);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 查询设备信息
     *
     * @param deviceSerial 设备序列号
     * @return 设备信息，SDK未初始化时为null
     */
    @Override
    public EZProbeDeviceInfo probeDeviceInfo(String deviceSerial) throws BaseException {
        if (ezOpenSDK != null) {
            // BaseException from the library reaches the caller.
            return ezOpenSDK.probeDeviceInfo(deviceSerial);
        } else {
            return null;
        }
    }

   
    /**
     * Sets the mirror mode screenType for channelNo through the server under the current session.
     */
    @Override
    public void ptzMirror(Integer channelNo, Integer screenType, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
        } else {
            String sessionId = DX_Cache.getInstance().sessionId;
            if (sessionId == null || "".equals(sessionId)) {
                callBack.onError(-3,
                        context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            } else {
                // Only rspCode 200 is needed for success.
                DX_HttpUtil.getInstance().ptzMirror(sessionId, channelNo, screenType,
                        new DX_JsonCallBack<DX_EmptyRspModel>(
                                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType()) {
                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                super.onFail(errorCode, errorMsg);
                                new StringBuilder("ptzMirror onFail:")
                                        .append(errorCode).append("---").append(errorMsg);
                                callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, errorMsg));
                            }

                            @Override
                            public void onSuccess(DX_EmptyRspModel returnObj) {
                                super.onSuccess(returnObj);
                                if (rspCode == 200) {
                                    callBack.onSuccess(rspCode, "");
                                } else {
                                    callBack.onError(rspCode, rspMsg);
                                }
                            }
                        });
            }
        }
    }

  
    /**
     * Starts server-side PTZ movement on channelNo with direction and speed; ptzStop sends the
     * matching stop request for the channel.
     */
    @Override
    public void ptzStart(Integer channelNo, Integer direction, Integer speed,
            final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
        } else {
            String sessionId = DX_Cache.getInstance().sessionId;
            if (sessionId == null || "".equals(sessionId)) {
                callBack.onError(-3,
                        context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            } else {
                // All three numbers are forwarded unchanged; no range check is made here.
                DX_HttpUtil.getInstance().ptzStart(sessionId, channelNo, direction, speed,
                        new DX_JsonCallBack<DX_EmptyRspModel>(
                                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType()) {
                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                super.onFail(errorCode, errorMsg);
                                new StringBuilder("ptzStart onFail:")
                                        .append(errorCode).append("---").append(errorMsg);
                                callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, errorMsg));
                            }

                            @Override
                            public void onSuccess(DX_EmptyRspModel returnObj) {
                                super.onSuccess(returnObj);
                                if (rspCode == 200) {
                                    callBack.onSuccess(rspCode, "");
                                } else {
                                    callBack.onError(rspCode, rspMsg);
                                }
                            }
                        });
            }
        }
    }

    
    /**
     * Sends the stop request for channelNo under the current session.
     */
    @Override
    public void ptzStop(Integer channelNo, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
        } else {
            String sessionId = DX_Cache.getInstance().sessionId;
            if (sessionId == null || "".equals(sessionId)) {
                callBack.onError(-3,
                        context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            } else {
                // A 200 reply gives an empty string.
                DX_HttpUtil.getInstance().ptzStop(sessionId, channelNo,
                        new DX_JsonCallBack<DX_EmptyRspModel>(
                                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType()) {
                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                super.onFail(errorCode, errorMsg);
                                new StringBuilder("ptzStop onFail:")
                                        .append(errorCode).append("---").append(errorMsg);
                                callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, errorMsg));
                            }

                            @Override
                            public void onSuccess(DX_EmptyRspModel returnObj) {
                                super.onSuccess(returnObj);
                                if (rspCode == 200) {
                                    callBack.onSuccess(rspCode, "");
                                } else {
                                    callBack.onError(rspCode, rspMsg);
                                }
                            }
                        });
            }
        }
    }

    
    /**
     * Synchronous record lookup: returns null if deviceSerial, lastest or latest is empty, while
     * channelNo and recoderType are not checked; otherwise the string from DX_HttpUtil is parsed
     * by JsonUtil.
     */
    @Override
    public DX_RecordListRspModel queryRecordServer(String deviceSerial, String channelNo,
            String recoderType, String lastest, String latest) {
        if (TextUtils.isEmpty(deviceSerial) || TextUtils.isEmpty(lastest) || TextUtils.isEmpty(latest)) {
            return null;
        }

        // No session id or network check is involved; the call returns the raw response string
        // directly.
        String recordListInfo = DX_HttpUtil.getInstance().queryRecordServer(deviceSerial, channelNo, recoderType, lastest, latest);
        DX_RecordListRspModel recordInfoModel = JsonUtil.getInstance().parseRecordingInfo(recordListInfo);
        return recordInfoModel;
    }

    
    /**
     * Leaves the share recoderId under the current session.
     */
    @Override
    public void quitShare(Integer recoderId, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
        } else {
            String sessionId = DX_Cache.getInstance().sessionId;
            if (sessionId == null || "".equals(sessionId)) {
                callBack.onError(-3,
                        context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            } else {
                // Success carries an empty string.
                DX_HttpUtil.getInstance().quitShare(sessionId, recoderId,
                        new DX_JsonCallBack<DX_EmptyRspModel>(
                                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType()) {
                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                super.onFail(errorCode, errorMsg);
                                new StringBuilder("quitShare onFail:")
                                        .append(errorCode).append("---").append(errorMsg);
                                callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, errorMsg));
                            }

                            @Override
                            public void onSuccess(DX_EmptyRspModel returnObj) {
                                super.onSuccess(returnObj);
                                if (rspCode == 200) {
                                    callBack.onSuccess(rspCode, "");
                                } else {
                                    callBack.onError(rspCode, rspMsg);
                                }
                            }
                        });
            }
        }
    }

    
    /**
     * Marks the alarms in alarmIds as read; the ids travel as a single string passed through
     * unchanged.
     */
    @Override
    public void readAlarm(String alarmIds, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
        } else {
            String sessionId = DX_Cache.getInstance().sessionId;
            if (sessionId == null || "".equals(sessionId)) {
                callBack.onError(-3,
                        context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            } else {
                // A 200 reply gives an empty string.
                DX_HttpUtil.getInstance().readAlarm(sessionId, alarmIds,
                        new DX_JsonCallBack<DX_EmptyRspModel>(
                                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType()) {
                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                super.onFail(errorCode, errorMsg);
                                new StringBuilder("readAlarm onFail:")
                                        .append(errorCode).append("---").append(errorMsg);
                                callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, errorMsg));
                            }

                            @Override
                            public void onSuccess(DX_EmptyRspModel returnObj) {
                                super.onSuccess(returnObj);
                                if (rspCode == 200) {
                                    callBack.onSuccess(rspCode, "");
                                } else {
                                    callBack.onError(rspCode, rspMsg);
                                }
                            }
                        });
            }
        }
    }

   
    /**
     * Marks every alarm as read; the session id is the only argument.
     */
    @Override
    public void readAll(final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
        } else {
            String sessionId = DX_Cache.getInstance().sessionId;
            if (sessionId == null || "".equals(sessionId)) {
                callBack.onError(-3,
                        context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            } else {
                // Success carries an empty string once rspCode is 200.
                DX_HttpUtil.getInstance().readAll(sessionId,
                        new DX_JsonCallBack<DX_EmptyRspModel>(
                                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType()) {
                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                super.onFail(errorCode, errorMsg);
                                new StringBuilder("readAll onFail:")
                                        .append(errorCode).append("---").append(errorMsg);
                                callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, errorMsg));
                            }

                            @Override
                            public void onSuccess(DX_EmptyRspModel returnObj) {
                                super.onSuccess(returnObj);
                                if (rspCode == 200) {
                                    callBack.onSuccess(rspCode, "");
                                } else {
                                    callBack.onError(rspCode, rspMsg);
                                }
                            }
                        });
            }
        }
    }

   
    /**
     * Registers with email and captcha; no session exists yet, so only the network is checked.
     */
    @Override
    public void register(String email, String captcha, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
        } else {
            // A 200 reply gives an empty string; login is a separate step.
            DX_HttpUtil.getInstance().register(email, captcha,
                    new DX_JsonCallBack<DX_EmptyRspModel>(
                            new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType()) {
                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            super.onFail(errorCode, errorMsg);
                            new StringBuilder("register onFail:")
                                    .append(errorCode).append("---").append(errorMsg);
                            callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, errorMsg));
                        }

                        @Override
                        public void onSuccess(DX_EmptyRspModel returnObj) {
                            super.onSuccess(returnObj);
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
     * Releases dxPlayer only when the SDK instance exists; in that case dxPlayer itself must not
     * be null.
     */
    @Override
    public void releasePlayer(DXPlayer dxPlayer) {
        if (ezOpenSDK == null) {
            return;
        }
        dxPlayer.releasePlayer();
    }

    
    /**
     * Renames the camera on channelNo to cameraName under the current session.
     */
    @Override
    public void renameCamera(Integer channelNo, String cameraName, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
        } else {
            String sessionId = DX_Cache.getInstance().sessionId;
            if (sessionId == null || "".equals(sessionId)) {
                callBack.onError(-3,
                        context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            } else {
                // Success carries an empty string.
                DX_HttpUtil.getInstance().renameCamera(sessionId, channelNo, cameraName,
                        new DX_JsonCallBack<DX_EmptyRspModel>(
                                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType()) {
                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                super.onFail(errorCode, errorMsg);
                                new StringBuilder("renameCamera onFail:")
                                        .append(errorCode).append("---").append(errorMsg);
                                callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, errorMsg));
                            }

                            @Override
                            public void onSuccess(DX_EmptyRspModel returnObj) {
                                super.onSuccess(returnObj);
                                if (rspCode == 200) {
                                    callBack.onSuccess(rspCode, "");
                                } else {
                                    callBack.onError(rspCode, rspMsg);
                                }
                            }
                        });
            }
        }
    }

    
    /**
     * Resets the password with userAccount, verifyCode and newPassword; no session is needed,
     * since the code from getResetPassCodeSms stands in for a login.
     */
    @Override
    public void resetPassword(String userAccount, String verifyCode, String newPassword,
            final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
        } else {
            // A 200 reply gives an empty string.
            DX_HttpUtil.getInstance().resetPassword(userAccount, verifyCode, newPassword,
                    new DX_JsonCallBack<DX_EmptyRspModel>(
                            new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType()) {
                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            super.onFail(errorCode, errorMsg);
                            new StringBuilder("resetPassword onFail:")
                                    .append(errorCode).append("---").append(errorMsg);
                            callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, errorMsg));
                        }

                        @Override
                        public void onSuccess(DX_EmptyRspModel returnObj) {
                            super.onSuccess(returnObj);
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
     * Saves a map position as doubles x and y with mark under the current session.
     */
    @Override
    public void saveDeviceMapConfigForMob(double x, double y, Integer mark,
            final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
        } else {
            String sessionId = DX_Cache.getInstance().sessionId;
            if (sessionId == null || "".equals(sessionId)) {
                callBack.onError(-3,
                        context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            } else {
                // The coordinates are forwarded unchanged; success carries an empty string.
                DX_HttpUtil.getInstance().saveDeviceMapConfigForMob(sessionId, x, y, mark,
                        new DX_JsonCallBack<DX_EmptyRspModel>(
                                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType()) {
                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                super.onFail(errorCode, errorMsg);
                                new StringBuilder("saveDeviceMapConfigForMob onFail:")
                                        .append(errorCode).append("---").append(errorMsg);
                                callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, errorMsg));
                            }

                            @Override
                            public void onSuccess(DX_EmptyRspModel returnObj) {
                                super.onSuccess(returnObj);
                                if (rspCode == 200) {
                                    callBack.onSuccess(rspCode, "");
                                } else {
                                    callBack.onError(rspCode, rspMsg);
                                }
                            }
                        });
            }
        }
    }

    
 

    /**
     * Saves horizon settings for cameraId; horizonStart, horizonEnd and horizontalUncovered are
     * plain ints passed through without range checks.
     */
    @Override
    public void saveHorizonsOfDeviceConfigForMob(Integer cameraId, int horizonStart, int horizonEnd, int horizontalUncovered, DXCallBack callBack) {
        if(!NetworkUtils.isNetworkAvailable(context) ) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        // Only rspCode 200 is needed for success.
        DX_HttpUtil.getInstance().saveHorizonsOfDeviceConfigForMob(sessionId, cameraId,
                horizonStart, horizonEnd, horizontalUncovered,
                new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int responseCode, String responseMsg) {
                        super.onFail(responseCode, responseMsg);

                        new StringBuilder("saveHorizonsOfDeviceConfigForMob onFail:").append(responseCode).append("---").append(responseMsg);

                        callBack.onError(responseCode, getErrorMsg(responseCode, responseMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel rspContentModel) {
                        super.onSuccess(rspContentModel);

                        if (200 == rspCode) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });

    }

    /**
     * Cloud record search through EZOpenSDK between startTime and endTime; null when the SDK
     * instance is missing, with BaseException passed through.
     */
    @Override
    public List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int channelNo, Calendar startTime, Calendar endTime) throws BaseException {
        if (null == ezOpenSDK) {
            return null;
        }

        return ezOpenSDK.searchRecordFileFromCloud(deviceSerial, channelNo, startTime, endTime);
    }

    /**
     * Device-side record search through EZOpenSDK for cameraNo; null when the SDK instance is
     * missing.
     */
    @Override
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime) throws BaseException {
        if (null == ezOpenSDK) {
            return null;
        }

        return ezOpenSDK.searchRecordFileFromDevice(deviceSerial, cameraNo, startTime, endTime);
    }

    /**
     * Returns the service-terms string from DX_HttpUtil, with an empty string standing in for a
     * missing session.
     */
    @Override
    public String serviceTerms() {
        String sessionId = DX_Cache.getInstance().sessionId;
        sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        return DX_HttpUtil.getInstance().serviceTermsPage(sessionId);
    }

    /**
     * Sets the alarm sound for cameraId; enable is a String here, while the other switch setters
     * take an Integer.
     */
    @Override
    public void setAlarmSound(Integer cameraId, String enable, DXCallBack callBack) {
        // Each helper reports its own error, so the method just returns when either check fails.
        if (!checkNetworkAvailable(callBack)) {
            return;
        }

        if (!checkSessionIdAvailable(callBack)) {
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        // Success carries an empty string.
        DX_HttpUtil.getInstance().setAlarmSound(sessionId, cameraId, enable,
                new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int responseCode, String responseMsg) {
                        super.onFail(responseCode, responseMsg);

                        new StringBuilder("setAlarmSound onFail:").append(responseCode).append("---").append(responseMsg);

                        callBack.onError(responseCode, getErrorMsg(responseCode, responseMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel rspContentModel) {
                        super.onSuccess(rspContentModel);

                        if (200 == rspCode) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * Uploads pictures as the picture of cameraId under the current session.
     */
    @Override
    public void setCameraPicUrl(Integer cameraId, File pictures, DXCallBack callBack) {
        if(!NetworkUtils.isNetworkAvailable(context) ) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        DX_HttpUtil.getInstance().setCameraPicUrl(sessionId, cameraId, pictures,
                new DX_JsonCallBack<DX_CameraPicUrlRspModel>(new TypeToken<DX_BaseRspModel<DX_CameraPicUrlRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int responseCode, String responseMsg) {
                        super.onFail(responseCode, responseMsg);

                        new StringBuilder("setCameraPicUrl onFail:").append(responseCode).append("---").append(responseMsg);

                        callBack.onError(responseCode, getErrorMsg(responseCode, responseMsg));
                    }

                    @Override
                    public void onSuccess(DX_CameraPicUrlRspModel rspContentModel) {
                        super.onSuccess(rspContentModel);

                        // Success requires a non-null DX_CameraPicUrlRspModel, the same type
                        // getCameraPicUrl reads.
                        if (200 == rspCode && null != rspContentModel) {
                            callBack.onSuccess(rspCode, rspContentModel);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * Sets deviceStatus and securityStatus for deviceSn through the access-token API, with sysCode
     * forwarded; no session is needed.
     */
    @Override
    public void setDetectorStatus(String sysCode, String deviceSn, int deviceStatus, int securityStatus, DXCallBack callBack) {
        if(!NetworkUtils.isNetworkAvailable(context) ) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        // Token read from the EZOpenSDK singleton, as in the other detector calls.
        String accessToken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();

        DX_HttpUtil.getInstance().setDetectorStatus(accessToken, sysCode, deviceSn, deviceStatus, securityStatus,
                new DX_DetectorJsonCallBack<DX_BaseEZApiRspModel>(new TypeToken<DX_BaseEZApiRspModel>() {
                }.getType()) {
                    @Override
                    public void onFail(int responseCode, String responseMsg) {
                        super.onFail(responseCode, responseMsg);
                        new StringBuilder("setDetectorStatus onFail:").append(responseCode).append("---").append(responseMsg);
                        callBack.onError(responseCode, getErrorMsg(responseCode, responseMsg));
                    }

                    @Override
                    public void onSuccess(DX_BaseEZApiRspModel rspContentModel) {
                        super.onSuccess(rspContentModel);

                        // Success needs code 200 and a parsed DX_BaseEZApiRspModel.
                        if (200 == code && null != rspContentModel) {
                            callBack.onSuccess(code, rspContentModel);
                        } else {
                            callBack.onError(code, msg);
                        }
                    }
                });

    }

    /**
     * Writes algorithm and algParam for cameraId; it calls DX_HttpUtil.setDevAlgorithmConfig, and
     * getDevAlgorithmConfig reads the stored configuration.
     */
    @Override
    public void setDevAlgConfig(Integer cameraId, String algorithm, String algParam, DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }

        if (!checkSessionIdAvailable(callBack)) {
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        // Success carries an empty string once rspCode is 200.
        DX_HttpUtil.getInstance().setDevAlgorithmConfig(sessionId, cameraId, algorithm, algParam,
                new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int responseCode, String responseMsg) {
                        super.onFail(responseCode, responseMsg);

                        new StringBuilder("setDevAlgorithmConfig onFail:").append(responseCode).append("---").append(responseMsg);

                        callBack.onError(responseCode, getErrorMsg(responseCode, responseMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel rspContentModel) {
                        super.onSuccess(rspContentModel);

                        if (200 == rspCode) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * Sets the full-day recording switch of cameraId to enable; getFullDayRecordSwitchStatus reads
     * it back.
     */
    @Override
    public void setFullDayRecordSwitchStatus(Integer cameraId, Integer enable, DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }

        if (!checkSessionIdAvailable(callBack)) {
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        // Success carries an empty string.
        DX_HttpUtil.getInstance().setFullDayRecordSwitchStatus(sessionId, cameraId, enable,
                new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int responseCode, String responseMsg) {
                        super.onFail(responseCode, responseMsg);
                        new StringBuilder("setFullDayRecordSwitchStatus onFail:").append(responseCode).append("---").append(responseMsg);
                        callBack.onError(responseCode, getErrorMsg(responseCode, responseMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel rspContentModel) {
                        super.onSuccess(rspContentModel);

                        if (200 == rspCode) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * Session-based counterpart of setRelationToIpc: links deviceSn and cameraSn with state and
     * alarmType under the current session.
     */
    @Override
    public void setIpcRelation(String deviceSn, String cameraSn, String state, int alarmType, DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        // Only rspCode decides success.
        DX_HttpUtil.getInstance().setIpcRelation(sessionId, deviceSn, cameraSn, state, alarmType,
                new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int responseCode, String responseMsg) {
                        super.onFail(responseCode, responseMsg);
                        new StringBuilder("setIpcRelation onFail:").append(responseCode).append("---").append(responseMsg);
                        callBack.onError(responseCode, getErrorMsg(responseCode, responseMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel rspContentModel) {
                        super.onSuccess(rspContentModel);

                        if (200 == rspCode) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * Sets the light switch of cameraId to enable; getLightSwitchStatus reads it back.
     */
    @Override
    public void setLightSwitchStatus(Integer cameraId, Integer enable, DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }

        if (!checkSessionIdAvailable(callBack)) {
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        // Success carries an empty string.
        DX_HttpUtil.getInstance().setLightSwitchStatus(sessionId, cameraId, enable,
                new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int responseCode, String responseMsg) {
                        super.onFail(responseCode, responseMsg);

                        new StringBuilder("setLightSwitchStatus onFail:").append(responseCode).append("---").append(responseMsg);

                        callBack.onError(responseCode, getErrorMsg(responseCode, responseMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel rspContentModel) {
                        super.onSuccess(rspContentModel);

                        if (200 == rspCode) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });

    }

    /**
     * Sets live sharing of cameraId with state and hours under the current session.
     */
    @Override
    public void setLiveShare(Integer cameraId, Integer state, Integer hours, DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }

        if (!checkSessionIdAvailable(callBack)) {
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        DX_HttpUtil.getInstance().setLiveShare(sessionId, cameraId, state, hours,
                new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int responseCode, String responseMsg) {
                        super.onFail(responseCode, responseMsg);

                        new StringBuilder("setLiveShare onFail:").append(responseCode).append("---").append(responseMsg);

                        callBack.onError(responseCode, getErrorMsg(responseCode, responseMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel rspContentModel) {
                        super.onSuccess(rspContentModel);

                        // Success passes the parsed DX_EmptyRspModel, which may be null since only
                        // rspCode is checked.
                        if (200 == rspCode) {
                            callBack.onSuccess(rspCode, rspContentModel);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * Access-token counterpart of setIpcRelation, identifying the device by sysCode.
     */
    @Override
    public void setRelationToIpc(String sysCode, String cameraSn, String state, int alarmType, DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String accessToken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();

        DX_HttpUtil.getInstance().setRelationToIpc(accessToken, sysCode, cameraSn, state, alarmType,
                new DX_DetectorJsonCallBack<DX_BaseEZApiRspModel>(new TypeToken<DX_BaseEZApiRspModel>() {
                }.getType()) {
                    @Override
                    public void onFail(int responseCode, String responseMsg) {
                        super.onFail(responseCode, responseMsg);
                        new StringBuilder("setRelationToIpc onFail:").append(responseCode).append("---").append(responseMsg);
                        callBack.onError(responseCode, getErrorMsg(responseCode, responseMsg));
                    }

                    @Override
                    public void onSuccess(DX_BaseEZApiRspModel rspContentModel) {
                        super.onSuccess(rspContentModel);

                        // Success requires code 200 and a parsed model.
                        if (200 == code && null != rspContentModel) {
                            callBack.onSuccess(code, rspContentModel);
                        } else {
                            callBack.onError(code, msg);
                        }
                    }
                });

    }

    /**
     * Sets the scene switch of cameraId to enable; getSceneSwitchStatus reads it back.
     */
    @Override
    public void setSceneSwitchStatus(Integer cameraId, Integer enable, DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }

        if (!checkSessionIdAvailable(callBack)) {
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        // Success carries an empty string.
        DX_HttpUtil.getInstance().setSceneSwitchStatus(sessionId, cameraId, enable,
                new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int responseCode, String responseMsg) {
                        super.onFail(responseCode, responseMsg);

                        new StringBuilder("setSceneSwitchStatus onFail:").append(responseCode).append("---").append(responseMsg);

                        callBack.onError(responseCode, getErrorMsg(responseCode, responseMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel rspContentModel) {
                        super.onSuccess(rspContentModel);

                        if (200 == rspCode) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });

    }

    /**
     * Sets the SSL switch of cameraId to enable; getSslSwitchStatus reads it back.
     */
    @Override
    public void setSslSwitchStatus(Integer cameraId, Integer enable, DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }

        if (!checkSessionIdAvailable(callBack)) {
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        // Success carries an empty string once rspCode is 200.
        DX_HttpUtil.getInstance().setSslSwitchStatus(sessionId, cameraId, enable,
                new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int responseCode, String responseMsg) {
                        super.onFail(responseCode, responseMsg);

                        new StringBuilder("setSslSwitchStatus onFail:").append(responseCode).append("---").append(responseMsg);

                        callBack.onError(responseCode, getErrorMsg(responseCode, responseMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel rspContentModel) {
                        super.onSuccess(rspContentModel);

                        if (200 == rspCode) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });

    }

    /**
     * Sets the video level through EZOpenSDK; false when the SDK instance is missing, otherwise
     * the library's result.
     */
    @Override
    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        if (null == ezOpenSDK) {
            return false;
        }

        return ezOpenSDK.setVideoLevel(deviceSerial, cameraNo, videoLevel);
    }

    /**
     * Returns DX_HttpUtil's string for deviceSerial directly; unlike the other page methods it
     * does not pass the session id.
     */
    @Override
    public String shareFriends(String deviceSerial) {
        return DX_HttpUtil.getInstance().shareFriendsPage(deviceSerial);
    }

    /**
     * The Context parameter shadows the static context field, so the caller's context, not the
     * stored Application, reaches EZOpenSDK; nothing happens when the SDK instance is missing.
     */
    @Override
    public void startConfigWifi(Context context, String deviceSerial, String wifiName, String wifiPassword, EZOpenSDKListener.EZStartConfigWifiCallback startConfigWifiCallback) {
        if (null == ezOpenSDK) {
            return;
        }

        ezOpenSDK.startConfigWifi(context, deviceSerial, wifiName, wifiPassword, startConfigWifiCallback);
    }

    /**
     * Synchronous PTZ command via DX_HttpUtil: an empty deviceSerial returns null, and otherwise
     * the returned string is parsed by JsonUtil.
     */
    @Override
    public DX_PtzControlGaRspModel startGaPtzControl(String deviceSerial, String channelNo, String command) {
        if (TextUtils.isEmpty(deviceSerial)) {
            return null;
        }

        // channelNo and command are forwarded unchecked; no network or session check is made.
        String json = DX_HttpUtil.getInstance().startGaPtzControl(deviceSerial, channelNo, command);

        return JsonUtil.getInstance().parsePtzControlResult(json);
    }

    /**
     * Stops EZOpenSDK Wi-Fi configuration started by startConfigWifi; nothing happens when the SDK
     * instance is missing.
     */
    @Override
    public void stopConfigWiFi() {
        if (null == ezOpenSDK) {
            return;
        }

        ezOpenSDK.stopConfigWiFi();
    }

    /**
     * Switches cloud storage of deviceSn and cameraId on or off through isOpen under the current
     * session.
     */
    @Override
    public void switchCloudStore(String deviceSn, int cameraId, int isOpen, DXCallBack callBack) {
        if(!NetworkUtils.isNetworkAvailable(context) ) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        DX_HttpUtil.getInstance().switchCloudStore(sessionId, deviceSn, cameraId, isOpen,
                new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int responseCode, String responseMsg) {
                        super.onFail(responseCode, responseMsg);

                        new StringBuilder("switchCloudStore onFail:").append(responseCode).append("---").append(responseMsg);

                        callBack.onError(responseCode, getErrorMsg(responseCode, responseMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel rspContentModel) {
                        super.onSuccess(rspContentModel);

                        // Success requires a non-null DX_EmptyRspModel, which is passed to the
                        // caller instead of an empty string.
                        if (200 == rspCode && null != rspContentModel) {
                            callBack.onSuccess(rspCode, rspContentModel);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * Sets the trust state of cameraId with enable and password under the current session.
     */
    @Override
    public void trustCamera(Integer cameraId, Integer enable, String password, DXCallBack callBack) {
        if(!NetworkUtils.isNetworkAvailable(context) ) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        // password is forwarded as given; success carries an empty string.
        DX_HttpUtil.getInstance().trustCamera(sessionId, cameraId, enable, password,
                new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int responseCode, String responseMsg) {
                        super.onFail(responseCode, responseMsg);

                        new StringBuilder("clearPreset onFail:").append(responseCode).append("---").append(responseMsg);

                        callBack.onError(responseCode, getErrorMsg(responseCode, responseMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel rspContentModel) {
                        super.onSuccess(rspContentModel);

                        if (200 == rspCode) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * Starts an EZOpenSDK upgrade of deviceSerial; nothing happens when the SDK instance is
     * missing, and getDeviceUpgradeStatus reports progress.
     */
    @Override
    public void upgradeDevice(String deviceSerial) throws BaseException {
        if (null == ezOpenSDK) {
            return;
        }

        ezOpenSDK.upgradeDevice(deviceSerial);
    }

    /**
     * Uploads the userIcon stream as the account picture under the current session.
     */
    @Override
    public void uploadUserIcon(InputStream userIcon, DXCallBack callBack) {
        if(!NetworkUtils.isNetworkAvailable(context) ) {
            callBack.onError(-2, context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            return;
        }

        // The stream is passed through as given, with no null check here.
        DX_HttpUtil.getInstance().uploadUserIcon(sessionId, userIcon,
                new DX_JsonCallBack<DX_UploadIconRspModel>(new TypeToken<DX_BaseRspModel<DX_UploadIconRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int responseCode, String responseMsg) {
                        super.onFail(responseCode, responseMsg);

                        new StringBuilder("uploadUserIcon onFail:").append(responseCode).append("---").append(responseMsg);

                        callBack.onError(responseCode, getErrorMsg(responseCode, responseMsg));
                    }

                    @Override
                    public void onSuccess(DX_UploadIconRspModel rspContentModel) {
                        super.onSuccess(rspContentModel);

                        // Success requires a non-null DX_UploadIconRspModel, handed to the caller.
                        if (200 == rspCode && null != rspContentModel) {
                            callBack.onSuccess(rspCode, rspContentModel);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }
}
