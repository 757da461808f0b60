package com.hikvision.dxopensdk.api.impl;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.IDXOpenSDK;
import com.hikvision.dxopensdk.http.DX_HttpUtil;
import com.hikvision.dxopensdk.http.callback.DX_JsonCallBack;
import com.hikvision.dxopensdk.http.callback.detector.DX_DetectorJsonCallBack;
import com.hikvision.dxopensdk.http.responseModel.DX_AlarmListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_BaseRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraPicUrlRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_DevAlgorithmListRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BindIpcListRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BindableCameraRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BindableIpcListRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_DetectorListRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_DetectorListRspModel2;
import com.hikvision.dxopensdk.http.responseModel.huashucloud.DX_CloudStoreInfoRspModel;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.network.NetworkUtils;
import com.hikvision.security.resources.SecurityResources;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;

/**
 * 接口管理类
 */
public class DXOpenSDK implements IDXOpenSDK {
    /**
     * Static, so every DXOpenSDK instance shares one context and app key. The context is used for
     * the connectivity check and for the error strings returned with -2 and -3.
     */
    private static Context context;
    /**
     * Stays null until assigned, and getAppKey then returns null.
     */
    private static String appkey = null;
    /**
     * Per-instance. While it is null, the device methods below return false or null instead of
     * throwing.
     */
    private EZOpenSDK ezOpenSDK;

    @Override
    public boolean formatStorage(String deviceSerial, int safeCode)
            throws BaseException {
        // Without an EZOpenSDK instance this reports false, the same as a failed format, so
        // callers cannot tell the two apart by the return value.
        if (ezOpenSDK == null) {
            return false;
        }
        // BaseException can only come from here, never from the null branch above.
        return ezOpenSDK.formatStorage(deviceSerial, safeCode);
    }

    @Override
    public void getAlarm(Integer id, final DXCallBack callBack) {
        // Every remote call first checks connectivity and fails with -2 and the localized network
        // message without sending anything. Callers can rely on -2 meaning no request was made.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack
                    .onError(
                            -2,
                            context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        // The session id is looked up on every call rather than held in a field.
        String sessionId = DX_Cache.getInstance().sessionId;
        // A null or empty session id is treated as not logged in and reported as -3. The request
        // is sent only when a non-empty id is cached.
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
                            // Transport or parse failures are turned into a message by
                            // getErrorMsg, so callers see a different text source than for non-200
                            // replies.
                            callBack.onError(errorCode,
                                    DXOpenSDK.this.getErrorMsg(errorCode, msg));
                        }

                        @Override
                        public void onSuccess(DX_AlarmListRspModel t) {
                            // The base callback runs before rspCode and rspMsg are read below.
                            // Keep this call first.
                            super.onSuccess(t);
                            // A response counts as success only if the server code is exactly 200
                            // and the parsed body is non-null. Any other code, or a 200 with an
                            // empty body, goes to onError with the server's own code and message,
                            // which are not passed through getErrorMsg.
                            if (rspCode == 200 && t != null) {
                                callBack.onSuccess(rspCode, t);
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        } else {
            // The -3 branch is reached only with the network up, since the -2 check has already
            // returned.
            callBack.onError(
                    -3,
                    context.getString(SecurityResources.ResourceIds.error_msg_sessionId));
        }

    }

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

        // Same guard order as the other session calls: network first, then session. A call with
        // both missing reports -2.
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId != null && !"".equals(sessionId)) {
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
                            // Paging and filter values go to the server unchanged. Null Integers
                            // and time strings are not checked here.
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
     * Returns the shared static key, not a per-instance value.
     */
    public String getAppKey() {
        return appkey;
    }

    @Override
    public void getBindableCameraList(String deviceSerial, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        // The same rule applies: success requires 200 and a non-null body.
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId != null && !"".equals(sessionId)) {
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
                            // A 200 reply without a parsed body is still reported through onError.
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
            // Uses the same response model as getBindableCameraList, so both lists are parsed into
            // one shape.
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

    @Override
    public void getBindIpcList(String deviceSerial, String camerSn, DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        // Detector calls authorise with the EZOpenSDK access token instead of the cached session
        // id, so they run even when no session is stored and never report -3.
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
                        // Detector endpoints answer with their own envelope, so success is judged
                        // on the callback's code and msg fields rather than rspCode and rspMsg.
                        // Here msg is that field, because onSuccess has no parameter of that name.
                        if (code == 200
                                && t != null) {
                            callBack.onSuccess(code, t);
                        } else {
                            callBack.onError(code, msg);
                        }
                    }
                });

    }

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
            // The single-camera lookup also parses into the list model.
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
            // Arguments go in as pageSize, id, not in this method's parameter order. Keep them in
            // line with DX_HttpUtil.getCameraList when editing either signature.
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
            // Lookup by serial pair rather than by id. The response is parsed as a camera list
            // even for a single camera.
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
            // Unlike the other session calls, sessionId is the third argument here, after serial
            // and cameraType.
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
            // cameraType may be null. It is forwarded without a check.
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
            // size is forwarded as given. Zero or negative values are not rejected here.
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

    @Override
    public void getBindableIpcList(String deviceSerial, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        // Detector flow: connectivity is the only local guard, and the EZ token is read on each
        // call.
        String accessToken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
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
                        // Judged on the detector callback's code field. Failure passes that code
                        // and its msg field to onError unchanged.
                        if (code == 200
                                && t != null) {
                            callBack.onSuccess(code, t);
                        } else {
                            callBack.onError(code, msg);
                        }
                    }
                });

    }

    @Override
    public void getDetectorList(String deviceSerial, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        // Token-based like the other detector calls. getDetectorList2 below uses the session id
        // and the wrapped model instead.
        String accessToken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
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
                        // A 200 with a null body is still an error for the caller.
                        if (code == 200
                                && t != null) {
                            callBack.onSuccess(code, t);
                        } else {
                            callBack.onError(code, msg);
                        }
                    }
                });

    }

    @Override
    public void getDetectorList2(String deviceSerial, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2,
                    context.getString(SecurityResources.ResourceIds.error_msg_network));
            return;
        }

        // Session-based counterpart of getDetectorList, parsed through DX_BaseRspModel, so it
        // needs a stored session and can report -3.
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId != null && !"".equals(sessionId)) {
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
                            // Success is judged on rspCode here, not on the detector code field
                            // used by getDetectorList.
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

    @Override
    public void getDevAlgorithmConfig(Integer deviceId, final DXCallBack callBack) {
        // Both guards return early on failure. sessionId is read only once both pass, so it is not
        // checked again here.
        if (!checkNetworkAvailable(callBack)) return;
        if (!checkSessionIdAvailable(callBack)) return;
        // Read from the shared DX_Cache at call time, so a session change between calls takes
        // effect on the next request.
        String sessionId = DX_Cache.getInstance().sessionId;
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
                        // Same success rule as the inline-guarded methods: code 200 and a non-null
                        // body.
                        if (rspCode == 200 && t != null) {
                            callBack.onSuccess(rspCode, t);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }
                });
    }

    @Override
    public EZDeviceInfo getDeviceInfo(String deviceSerial) {
        // Returns null when no EZOpenSDK instance is set. Callers must handle null whether or not
        // a device exists.
        if (ezOpenSDK == null) {
            return null;
        }
        return ezOpenSDK.getDeviceInfo(deviceSerial);
    }

    @Override
    public EZDeviceUpgradeStatus getDeviceUpgradeStatus(String deviceSerial)
            throws BaseException {
        // Null here means no EZOpenSDK instance, not a missing upgrade status.
        if (ezOpenSDK == null) {
            return null;
        }
        return ezOpenSDK.getDeviceUpgradeStatus(deviceSerial);
    }

    @Override
    public EZDeviceVersion getDeviceVersion(String deviceSerial)
            throws BaseException {
        // Null here means no EZOpenSDK instance. Exceptions come only from the delegated call.
        if (ezOpenSDK == null) {
            return null;
        }
        return ezOpenSDK.getDeviceVersion(deviceSerial);
    }
}
