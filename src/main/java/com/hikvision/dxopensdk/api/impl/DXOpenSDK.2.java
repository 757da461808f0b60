package com.hikvision.dxopensdk.api.impl;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.IDXOpenSDK;
import com.hikvision.dxopensdk.http.DX_HttpUtil;
import com.hikvision.dxopensdk.http.callback.DX_JsonCallBack;
import com.hikvision.dxopensdk.http.callback.detector.DX_DetectorJsonCallBack;
import com.hikvision.dxopensdk.http.requestModel.DX_ShareInfoReqModel;
import com.hikvision.dxopensdk.http.responseModel.DX_BaseRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_CommonMobConfigRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_EmptyRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PreviewUrlRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_UserInfoRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_WorkOrderListRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BaseEZApiRspModel;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.dxopensdk.util.JsonUtil;
import com.hikvision.util.NetworkUtils;
import com.hikvision.security.resources.SecurityResources;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;

import java.io.File;
import java.util.List;

/**
 * Implements IDXOpenSDK on two back ends. Device control, playback and decryption go through the
 * EZ SDK instance. Account, share, alarm, detector and work-order operations go to the server
 * through DX_HttpUtil, with results delivered to a DXCallBack.
 */
public class DXOpenSDK implements IDXOpenSDK {

    /**
     * While this is null, every device-side method falls back: booleans return false, players and
     * decrypted data return null, and cache clearing does nothing.
     */
    private EZOpenSDK ezOpenSDK;
    /**
     * Static, so one Context is shared by all instances and outlives any single one.
     */
    private static Context context;

    @Override
    public void clearStreamInfoCache() {
        // Does nothing until the SDK field is set.
        if (ezOpenSDK != null) {
            ezOpenSDK.clearStreamInfoCache();
        }
    }

    @Override
    public void commonMobConfig(final DXCallBack callBack) {
        // Only the network is checked here, because this request carries no session ID.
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
                        callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, msgStr));
                    }

                    @Override
                    public void onSuccess(DX_CommonMobConfigRspModel data) {
                        super.onSuccess(data);
                        // A 200 with a null body is reported through onError with code 200, so
                        // callers can see 200 on the error path.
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

    @Override
    public boolean controlPTZ(String deviceSerial, int channelNo,
                              EZConstants.EZPTZCommand command, EZConstants.EZPTZAction action,
                              int speed) throws BaseException {
        // false here means the SDK field is unset, not that the device refused. Errors from the
        // SDK call itself propagate as BaseException.
        if (ezOpenSDK == null) {
            return false;
        }
        return ezOpenSDK.controlPTZ(deviceSerial, channelNo, command, action, speed);
    }

    @Override
    public DXPlayer createPlayer(String deviceSerial, int channelNo) {
        // Returns null while the EZ SDK field is unset, so callers must null-check the player.
        if (ezOpenSDK == null) {
            return null;
        }
        // Cached stream info is dropped before every device-based player is created.
        // createPlayerWithUrl does not clear it.
        ezOpenSDK.clearStreamInfoCache();
        DXPlayer player = new DXPlayer(deviceSerial, channelNo);
        return player;
    }

    @Override
    public DXPlayer createPlayerWithUrl(String url) {
        // The URL player is also gated on the EZ SDK field, even though the field is not used to
        // build it.
        if (ezOpenSDK == null) {
            return null;
        }
        DXPlayer player = new DXPlayer(url);
        return player;
    }

    @Override
    public void createShare(DX_ShareInfoReqModel dxShareInfoReqModel, final DXCallBack callBack) {
        // Every session-bound call checks in the same order. No network gives -2, then a null or
        // empty session ID gives -3, and both return before any request. Offline with no session
        // therefore reports -2, never -3.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // context is used both for the connectivity check and for the localized error text. It
            // is static, so it must be set before any instance runs these methods.
            callBack.onError(-2,
                context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        // The session ID is read from DX_Cache on every call, so a change to the cached value
        // applies to the next request.
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }

        // The anonymous TypeToken subclass keeps the full generic type
        // DX_BaseRspModel<DX_EmptyRspModel> at runtime, which Gson needs to deserialize the
        // wrapped body. A plain class literal would lose the type argument.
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
                    // Transport failures go through getErrorMsg, but server-side failures in
                    // onSuccess pass rspMsg through unchanged. The same code can therefore reach
                    // the caller with differently built messages depending on the path.
                    callBack.onError(errorCode, DXOpenSDK.this.getErrorMsg(errorCode, msgStr));
                }

                @Override
                public void onSuccess(DX_EmptyRspModel data) {
                    super.onSuccess(data);
                    // Empty-body calls succeed on rspCode alone and hand the caller "" as the
                    // payload, never a model object.
                    if (rspCode == 200) {
                        callBack.onSuccess(rspCode, "");
                    } else {
                        callBack.onError(rspCode, rspMsg);
                    }
                }
            });
    }

    @Override
    public byte[] decryptData(byte[] data, String deviceId) {
        // Returns null while the SDK field is unset.
        if (ezOpenSDK == null) {
            return null;
        }
        return ezOpenSDK.decryptData(data, deviceId);
    }

    @Override
    public void defence(Integer defenceMode, String detectorSerial, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }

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

    @Override
    public void delAlarm(String alarmId, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }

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

    @Override
    public void delCamera(String cameraId, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }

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

    @Override
    public void delFriend(Integer friendId, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }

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

    @Override
    public void delGroup(Integer groupId, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }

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

    @Override
    public void deleteDetector(String detectorId, String detectorSerial,
                               final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }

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

    @Override
    public void deleteShare(Integer shareId, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.string.error_msg_sessionId));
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

    @Override
    public void deleteSingleUser(final DXCallBack callBack) {
        // These are the same two checks as the other session-bound calls, done through the
        // helpers. A false from either one ends the call before any request.
        if (!checkNetworkAvailable(callBack) || !checkSessionIdAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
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

    @Override
    public void detectorCancelAlarm(String detectorSerial, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        // Detector calls authenticate with the EZ access token instead of the cached session ID,
        // so there is no session check here. The token comes from the EZOpenSDK singleton, not the
        // ezOpenSDK field, so this path does not depend on that field being set.
        String accessToken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();

        // The reply is parsed as the EZ API model itself, not wrapped in DX_BaseRspModel.
        // DX_DetectorJsonCallBack exposes the status as code and msg rather than rspCode and
        // rspMsg.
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
                    // Success needs both code 200 and a non-null body. A 200 with no body still
                    // goes to onError, carrying code 200.
                    if (code == 200 && data != null) {
                        callBack.onSuccess(code, data);
                    } else {
                        callBack.onError(code, msg);
                    }
                }
            });
    }

    @Override
    public void encryptOff(String deviceSerial, String validateCode, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }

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

    @Override
    public void encryptOn(String deviceSerial, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }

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

    @Override
    public void feedback(String userInfomation, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }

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
     * Unlike the other server calls, this one returns its result directly instead of through a
     * callback. It takes the session ID as an argument instead of reading DX_Cache, and it does no
     * network check.
     */
    @Override
    public DX_PreviewUrlRspModel findPreviewUrlByUserAndCamera(String sessionId, String protocol,
                                                               String cameraId) {
        // TextUtils.isEmpty is true for both null and "", so either one returns null without
        // making a request.
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        String rsp = DX_HttpUtil.getInstance()
            .findPreviewUrlByUserAndCamera(sessionId, protocol, cameraId);
        DX_PreviewUrlRspModel model = JsonUtil.getInstance().parsePreviewUrl(rsp);

        return model;
    }

    @Override
    public void findUserForFriend(String friendName, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.string.error_msg_sessionId));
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
                    // A 200 without a user record is reported through onError with code 200.
                    if (rspCode == 200 && data != null) {
                        callBack.onSuccess(rspCode, data);
                    } else {
                        callBack.onError(rspCode, rspMsg);
                    }
                }
            });
    }

    @Override
    public void finishWorkOrder(Integer id, String feedback, List<File> pics,
                                final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3,
                context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }

        // The photo files are sent in the same request. The reply is parsed as a work-order list,
        // and success needs a non-null one.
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
                    if (rspCode == 200 && data != null) {
                        callBack.onSuccess(rspCode, data);
                    } else {
                        callBack.onError(rspCode, rspMsg);
                    }
                }
            });
    }
}
