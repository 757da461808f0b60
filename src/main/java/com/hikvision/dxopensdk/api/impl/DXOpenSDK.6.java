package com.hikvision.dxopensdk.api.impl;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.IDXOpenSDK;
import com.hikvision.dxopensdk.http.DX_HttpUtil;
import com.hikvision.dxopensdk.http.callback.DX_JsonCallBack;
import com.hikvision.dxopensdk.http.responseModel.DX_BaseRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_EmptyRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_RecordListRspModel;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.dxopensdk.util.JsonUtil;
import com.hikvision.network.NetworkUtils;
import com.hikvision.security.resources.SecurityResources;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

/**
 * Implements IDXOpenSDK on top of DX_HttpUtil and EZOpenSDK. Every method taking a DXCallBack
 * keeps the same order: network check (-2), then session check (-3) where required, then a single
 * DX_HttpUtil request. Each early exit calls onError once and returns without a request.
 */
public class DXOpenSDK implements IDXOpenSDK {

    /**
     * Static, so it is shared by every instance. It must be set before any callback-based method
     * runs. The offline and missing-session branches call context.getString on it directly, so a
     * null context throws a NullPointerException there instead of reaching the callback.
     */
    private static Context context;
    /**
     * May be null. openCloudPage, releasePlayer and probeDeviceInfo check it and then do nothing
     * or return null rather than throw. The HTTP-backed methods never read it, so they work
     * without it.
     */
    private EZOpenSDK ezOpenSDK;

    
    /**
     * userSex and userAge are boxed Integers passed through unchanged. A null value is not
     * rejected here and reaches DX_HttpUtil as null.
     */
    @Override
    public void modUserInfo(String userInfo, Integer userSex, Integer userAge,
                             final DXCallBack callBack) {
        // The network check comes first. When the device is offline and there is also no session,
        // the caller sees -2, never -3. Both early failures are reported through the callback
        // rather than thrown, and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
        } else {
            // The session id is read from the DX_Cache singleton on every call, not stored in this
            // object. A session set or cleared later is picked up by the next call.
            String sessionId = DX_Cache.getInstance().sessionId;
            // A null or empty session id fails with -3 before any request is built. DX_HttpUtil is
            // never asked to send a blank session from these methods.
            if (sessionId == null || "".equals(sessionId)) {
                callBack.onError(-3,
                        context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
            } else {
                DX_HttpUtil.getInstance().modUserInfo(sessionId, userInfo, userSex, userAge,
                        new DX_JsonCallBack<DX_EmptyRspModel>(
                                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType()) {
                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                super.onFail(errorCode, errorMsg);
                                new StringBuilder("modUserInfo onFail:")
                                        .append(errorCode).append("---").append(errorMsg);
                                // Failures reported through onFail go through getErrorMsg with
                                // both the code and the raw message. The non-200 branch in
                                // onSuccess instead passes the server's rspMsg unchanged, so the
                                // two error paths can word the same code differently.
                                callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, errorMsg));
                            }

                            @Override
                            public void onSuccess(DX_EmptyRspModel returnObj) {
                                super.onSuccess(returnObj);
                                // rspCode and rspMsg are inherited from DX_JsonCallBack and are
                                // read only after super.onSuccess(returnObj) has run. A response
                                // arriving here still counts as a failure unless rspCode is
                                // exactly 200. For example, a body carrying rspCode 401 reaches
                                // the caller as onError(401, rspMsg).
                                if (rspCode == 200) {
                                    // Success carries an empty string, not returnObj. Callers of
                                    // these calls receive no response body.
                                    callBack.onSuccess(rspCode, "");
                                } else {
                                    callBack.onError(rspCode, rspMsg);
                                }
                            }
                        });
            }
        }
    }

   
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
     * Does nothing, without error, while ezOpenSDK is null. A BaseException thrown by EZOpenSDK is
     * not caught and passes straight to the caller.
     */
    @Override
    public void openCloudPage(String deviceSerial) throws BaseException {
        if (ezOpenSDK != null) {
            ezOpenSDK.openCloudPage(deviceSerial);
        }
    }

  
    /**
     * pageStart and pageSize are passed to DX_HttpUtil as given. Zero or negative values are not
     * rejected here.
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
                                if (rspCode == 200) {
                                    // Unlike the other calls, openCloudStore hands returnObj to
                                    // onSuccess. A response with rspCode 200 but no body is
                                    // reported as onError with code 200. Callers therefore can't
                                    // treat code 200 alone as success; they must check which
                                    // callback fired.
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
     * The page methods below return synchronously, skip the network check and never fail on a
     * missing session. A null or empty session id is replaced by "", and the string built by
     * DX_HttpUtil is returned either way. Callers get a result even when no session is cached.
     */
    @Override
    public String passengersHelpPage(String electroType, Integer maxPersent) {
        String tmpSessionId = DX_Cache.getInstance().sessionId;
        // TextUtils.isEmpty is true for both null and "", so only a null id is actually changed
        // here. The replacement keeps null out of DX_HttpUtil.
        if (TextUtils.isEmpty(tmpSessionId)) {
            tmpSessionId = "";
        }
        return DX_HttpUtil.getInstance().passengersHelp(tmpSessionId, electroType, maxPersent);
    }

    @Override
    public String passengersPage(String electroType, Integer maxPersent, Integer type) {
        String tmpSessionId = DX_Cache.getInstance().sessionId;
        if (TextUtils.isEmpty(tmpSessionId)) {
            tmpSessionId = "";
        }
        return DX_HttpUtil.getInstance().passengersPage(tmpSessionId, electroType, maxPersent, type);
    }

    
    @Override
    public String passengersSettingPage(String electroType, Integer maxPersent, Integer picQuality) {
        String tmpSessionId = DX_Cache.getInstance().sessionId;
        if (TextUtils.isEmpty(tmpSessionId)) {
            tmpSessionId = "";
        }
        return DX_HttpUtil.getInstance().passengersSetting(tmpSessionId, electroType, maxPersent, picQuality);
    }

    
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
        // A BaseException from EZOpenSDK is not caught here. Only the uninitialised case produces
        // null.
        if (ezOpenSDK != null) {
            return ezOpenSDK.probeDeviceInfo(deviceSerial);
        } else {
            return null;
        }
    }

   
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

    
    @Override
    public DX_RecordListRspModel queryRecordServer(String deviceSerial, String channelNo,
            String recoderType, String lastest, String latest) {
        // Returns null, without any request, when deviceSerial, lastest or latest is null or
        // empty. channelNo and recoderType are not checked. There is no network or session check
        // here. The result is returned directly instead of through a callback, so request and
        // parsing run on the caller's thread.
        if (TextUtils.isEmpty(deviceSerial) || TextUtils.isEmpty(lastest) || TextUtils.isEmpty(latest)) {
            return null;
        }

        String recordListInfo = DX_HttpUtil.getInstance().queryRecordServer(deviceSerial, channelNo, recoderType, lastest, latest);
        // The raw response string is handed to JsonUtil as is. Whatever parseRecordingInfo yields
        // for an empty or unparseable response is returned unchanged.
        DX_RecordListRspModel recordInfoModel = JsonUtil.getInstance().parseRecordingInfo(recordListInfo);
        return recordInfoModel;
    }

    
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
     * There is no session check. register runs without a cached session, so only the network check
     * can stop it early.
     */
    @Override
    public void register(String email, String captcha, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
        } else {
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

   
    @Override
    public void releasePlayer(DXPlayer dxPlayer) {
        // While ezOpenSDK is null, the player is left unreleased and no error is raised. Otherwise
        // dxPlayer is dereferenced directly and must be non-null.
        if (ezOpenSDK == null) {
            return;
        }
        dxPlayer.releasePlayer();
    }

    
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
     * As with register, only the network check applies before the request, since no session id is
     * sent.
     */
    @Override
    public void resetPassword(String userAccount, String verifyCode, String newPassword,
            final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
        } else {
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
     * x and y are passed as given, with no range check. mark is a boxed Integer, so a null value
     * reaches DX_HttpUtil unchanged.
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

    
 
}
