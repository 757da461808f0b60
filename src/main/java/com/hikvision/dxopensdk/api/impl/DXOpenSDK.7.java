package com.hikvision.dxopensdk.api.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.IDXOpenSDK;
import com.hikvision.dxopensdk.http.DX_HttpUtil;
import com.hikvision.dxopensdk.http.callback.DX_JsonCallBack;
import com.hikvision.dxopensdk.http.callback.detector.DX_DetectorJsonCallBack;
import com.hikvision.dxopensdk.http.responseModel.DX_BaseRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraPicUrlRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_EmptyRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PtzControlGaRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_UploadIconRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BaseEZApiRspModel;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.dxopensdk.util.JsonUtil;
import com.hikvision.util.NetworkUtils;
import com.hikvision.security.resources.SecurityResources;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

/**
 * open sdk实现类
 *
 */
public class DXOpenSDK implements IDXOpenSDK {

    //应用上下文
    private static Context context;
    //萤石SDK对象
    private EZOpenSDK ezOpenSDK;

    /**
     * Saves the horizon range for a camera. Failures come back through the callback before any
     * request is sent: -2 when there is no network and -3 when no session id is cached. The
     * network check runs first, so when both are missing the caller sees -2.
     */
    @Override
    public void saveHorizonsOfDeviceConfigForMob(Integer cameraId, int horizonStart, int horizonEnd, int horizontalUncovered, DXCallBack callBack) {
        if(!NetworkUtils.isNetworkAvailable(context) ) {
            callBack.onError(-2, context.getString(SecurityResources.string.error_msg_network));
            return;
        }

        // The session id is read from the shared cache on every call, so a login or logout
        // elsewhere applies to the next request.
        String sessionId = DX_Cache.getInstance().sessionId;

        // Null and empty are both treated as having no session.
        if (null == sessionId || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }

        // The anonymous TypeToken subclass keeps the full generic type
        // DX_BaseRspModel<DX_EmptyRspModel> at runtime, so Gson can parse the response envelope. A
        // plain Class object would lose the type argument.
        DX_HttpUtil.getInstance().saveHorizonsOfDeviceConfigForMob(sessionId, cameraId,
                horizonStart, horizonEnd, horizontalUncovered,
                new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onFail(int responseCode, String responseMsg) {
                        super.onFail(responseCode, responseMsg);

                        new StringBuilder("saveHorizonsOfDeviceConfigForMob onFail:").append(responseCode).append("---").append(responseMsg);

                        // Request or parse failures reach the caller with the response code and
                        // the message from getErrorMsg.
                        callBack.onError(responseCode, getErrorMsg(responseCode, responseMsg));
                    }

                    @Override
                    public void onSuccess(DX_EmptyRspModel rspContentModel) {
                        super.onSuccess(rspContentModel);

                        // A parsed response does not by itself count as success. Only rspCode 200
                        // goes to onSuccess; any other code goes to onError with the server's
                        // rspMsg. The body is empty here, so an empty string is reported instead
                        // of the model.
                        if (200 == rspCode) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });

    }

    /**
     * Returns null, not an empty list, when the SDK object is absent. Callers must check for null
     * as well as for no results.
     */
    @Override
    public List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int channelNo, Calendar startTime, Calendar endTime) {
        if (null == ezOpenSDK) {
            return null;
        }

        return ezOpenSDK.searchRecordFileFromCloud(deviceSerial, channelNo, startTime, endTime);
    }

    /**
     * Has the same null contract as the cloud search. BaseException from the SDK is passed on to
     * the caller.
     */
    @Override
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime) throws BaseException {
        if (null == ezOpenSDK) {
            return null;
        }

        return ezOpenSDK.searchRecordFileFromDevice(deviceSerial, cameraNo, startTime, endTime);
    }

    /**
     * Returns the service terms page string from the HTTP helper. No network or session check is
     * made.
     */
    @Override
    public String serviceTerms() {
        String sessionId = DX_Cache.getInstance().sessionId;
        // A null session id becomes an empty string, so the helper never receives null and the
        // page is still produced when nobody is logged in.
        sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        return DX_HttpUtil.getInstance().serviceTermsPage(sessionId);
    }

    /**
     * Follows the same order as the other session-based setters: network check, then session
     * check, then the request. Nothing is sent if either check fails.
     */
    @Override
    public void setAlarmSound(Integer cameraId, String enable, DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }

        if (!checkSessionIdAvailable(callBack)) {
            return;
        }

        // This is read only after both checks have passed.
        String sessionId = DX_Cache.getInstance().sessionId;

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

                        // Success is decided by rspCode, not by which callback fired. Any code
                        // other than 200 is turned into onError.
                        if (200 == rspCode) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * Uploads a picture file for a camera. Unlike the empty-body setters, the caller gets the
     * parsed DX_CameraPicUrlRspModel on success.
     */
    @Override
    public void setCameraPicUrl(Integer cameraId, File pictures, DXCallBack callBack) {
        if(!NetworkUtils.isNetworkAvailable(context) ) {
            callBack.onError(-2, context.getString(SecurityResources.string.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.string.error_msg_sessionId));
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

                        // A 200 code with no body is reported as an error, so onSuccess always
                        // carries a non-null model.
                        if (200 == rspCode && null != rspContentModel) {
                            callBack.onSuccess(rspCode, rspContentModel);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * Detector calls authenticate with the EZOpenSDK access token rather than the cached session
     * id. For that reason only the network is checked here.
     */
    @Override
    public void setDetectorStatus(String sysCode, String deviceSn, int deviceStatus, int securityStatus, DXCallBack callBack) {
        if(!NetworkUtils.isNetworkAvailable(context) ) {
            callBack.onError(-2, context.getString(SecurityResources.string.error_msg_network));
            return;
        }

        // The token comes from the EZOpenSDK singleton, not from the ezOpenSDK field, so the null
        // check on that field used elsewhere does not cover this call.
        String accessToken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();

        // This response has no DX_BaseRspModel envelope. The TypeToken names DX_BaseEZApiRspModel
        // directly, and the detector callback class is used instead of DX_JsonCallBack.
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

                        // This callback exposes the result as code and msg rather than rspCode and
                        // rspMsg. Both a 200 code and a non-null body are required for success.
                        if (200 == code && null != rspContentModel) {
                            callBack.onSuccess(code, rspContentModel);
                        } else {
                            callBack.onError(code, msg);
                        }
                    }
                });

    }

    /**
     * Sends an algorithm name and its parameters for a camera. The result body is empty, so
     * success reports an empty string.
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
     * This is an empty-body setter. The enable value is passed to the helper as given.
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
     * Links a device to a camera by serial numbers rather than by camera id. The checks and error
     * codes match the other session-based calls.
     */
    @Override
    public void setIpcRelation(String deviceSn, String cameraSn, String state, int alarmType, DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.string.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }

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

    @Override
    public void setLightSwitchStatus(Integer cameraId, Integer enable, DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }

        if (!checkSessionIdAvailable(callBack)) {
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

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
     * Unlike the other empty-body setters, success here hands the parsed model to the caller
     * instead of an empty string.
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

                        if (200 == rspCode) {
                            // Only rspCode is checked, so the model passed on may be null.
                            callBack.onSuccess(rspCode, rspContentModel);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * This is the detector-side counterpart of setIpcRelation. It uses the EZOpenSDK access token
     * and sysCode instead of the session id and deviceSn.
     */
    @Override
    public void setRelationToIpc(String sysCode, String cameraSn, String state, int alarmType, DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.string.error_msg_network));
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

                        // Both a 200 code and a non-null body are required.
                        if (200 == code && null != rspContentModel) {
                            callBack.onSuccess(code, rspContentModel);
                        } else {
                            callBack.onError(code, msg);
                        }
                    }
                });

    }

    @Override
    public void setSceneSwitchStatus(Integer cameraId, Integer enable, DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }

        if (!checkSessionIdAvailable(callBack)) {
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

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

    @Override
    public void setSslSwitchStatus(Integer cameraId, Integer enable, DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) {
            return;
        }

        if (!checkSessionIdAvailable(callBack)) {
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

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
     * Returns false both when the SDK object is absent and when the SDK reports failure, so the
     * caller cannot tell the two cases apart.
     */
    @Override
    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) {
        if (null == ezOpenSDK) {
            return false;
        }

        return ezOpenSDK.setVideoLevel(deviceSerial, cameraNo, videoLevel);
    }

    /**
     * Needs no network or session check. The page string is built from the device serial alone.
     */
    @Override
    public String shareFriends(String deviceSerial) {
        return DX_HttpUtil.getInstance().shareFriendsPage(deviceSerial);
    }

    /**
     * When the SDK object is absent this returns without calling startConfigWifiCallback, so the
     * caller gets no result at all.
     */
    @Override
    public void startConfigWifi(Context context, String deviceSerial, String wifiName, String wifiPassword, EZOpenSDKListener.EZStartConfigWifiCallback startConfigWifiCallback) {
        if (null == ezOpenSDK) {
            return;
        }

        // The context parameter, not the static field, is handed to the SDK.
        ezOpenSDK.startConfigWifi(context, deviceSerial, wifiName, wifiPassword, startConfigWifiCallback);
    }

    /**
     * A null or empty device serial returns null without any request.
     */
    @Override
    public DX_PtzControlGaRspModel startGaPtzControl(String deviceSerial, String channelNo, String command) {
        if (TextUtils.isEmpty(deviceSerial)) {
            return null;
        }

        // The raw response comes back as the return value rather than through a callback, and is
        // parsed here.
        String json = DX_HttpUtil.getInstance().startGaPtzControl(deviceSerial, channelNo, command);

        return JsonUtil.getInstance().parsePtzControlResult(json);
    }

    /**
     * Does nothing when the SDK object is absent.
     */
    @Override
    public void stopConfigWiFi() {
        if (null == ezOpenSDK) {
            return;
        }

        ezOpenSDK.stopConfigWiFi();
    }

    /**
     * Switches cloud storage for a camera of a device. It uses the same network and session
     * checks, with codes -2 and -3.
     */
    @Override
    public void switchCloudStore(String deviceSn, int cameraId, int isOpen, DXCallBack callBack) {
        if(!NetworkUtils.isNetworkAvailable(context) ) {
            callBack.onError(-2, context.getString(SecurityResources.string.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.string.error_msg_sessionId));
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

                        // Even with code 200, a missing body is reported through onError. The
                        // other empty-body setters check the code only.
                        if (200 == rspCode && null != rspContentModel) {
                            callBack.onSuccess(rspCode, rspContentModel);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    /**
     * The password is passed to the helper as given. The result body is empty, so success reports
     * an empty string.
     */
    @Override
    public void trustCamera(Integer cameraId, Integer enable, String password, DXCallBack callBack) {
        if(!NetworkUtils.isNetworkAvailable(context) ) {
            callBack.onError(-2, context.getString(SecurityResources.string.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }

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
     * Returns without an exception when the SDK object is absent, so nothing signals that no
     * upgrade was started. SDK failures surface as BaseException.
     */
    @Override
    public void upgradeDevice(String deviceSerial) throws BaseException {
        if (null == ezOpenSDK) {
            return;
        }

        ezOpenSDK.upgradeDevice(deviceSerial);
    }

    /**
     * The stream is handed to the HTTP helper as is. This method neither reads it nor closes it.
     */
    @Override
    public void uploadUserIcon(InputStream userIcon, DXCallBack callBack) {
        if(!NetworkUtils.isNetworkAvailable(context) ) {
            callBack.onError(-2, context.getString(SecurityResources.string.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }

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

                        // Success requires a body, so onSuccess always receives a non-null
                        // DX_UploadIconRspModel.
                        if (200 == rspCode && null != rspContentModel) {
                            callBack.onSuccess(rspCode, rspContentModel);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }
}
