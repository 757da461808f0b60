/*
 * Builds and dispatches HTTP calls to a backend for cameras, alarms, detectors, sharing, friends,
 * work orders and user accounts, from one lazily created instance. Most public methods fill a
 * Params set with clientType, version and usually sessionId. createRequest (base from
 * DX_Cache.httpUrl via getUrl) or createEZApiRequest (base from DX_Cache.openApiUrl, keyed by an
 * accessToken) turns that set into an EntityRequest, and sendRequest adds it to the shared
 * HttpManager queue, which delivers results to the caller's ResponseHandler. Upload methods build
 * a MultipartRequest and put their text values in the query string. Page methods only return URL
 * strings, and three methods call HttpClient.doGet directly and return its string.
 */
package com.hikvision.dxopensdk.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hikvision.dxopensdk.http.requestModel.DX_AddLiveReqModel;
import com.hikvision.dxopensdk.http.requestModel.DX_ModShareInfoReqModel;
import com.hikvision.dxopensdk.http.requestModel.DX_ShareInfoReqModel;
import com.hikvision.dxopensdk.util.DX_AESUtil;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.request.EntityRequest;
import com.hikvision.request.HttpManager;
import com.hikvision.request.ResponseHandler;
import com.hikvision.request.core.Params;
import com.hikvision.request.core.Request;
import com.hikvision.request.core.RetryPolicy;
import com.videogo.util.MD5Util;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request URLs are read from DX_Cache when each request is built, so its httpUrl and openApiUrl
 * must be set before any request method runs. Changing them later affects only requests built
 * after the change.
 */
public class DX_HttpUtil {

    private static final String TAG = "DX_HttpUtil";

    /**
     * Holds the one instance handed out by getInstance; it stays null until the first call and
     * nothing here resets it.
     */
    private static DX_HttpUtil httpUtil;

    /**
     * Shared HttpManager obtained in the constructor; sendRequest adds every request built by this
     * class to its requestQueue.
     */
    private HttpManager volleyHttp = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share one HttpManager reference.
     */
    public static DX_HttpUtil getInstance() {
        if (null == httpUtil) {
            httpUtil = new DX_HttpUtil();
        }
        return httpUtil;
    }

    /**
     * Private so that getInstance is the only way to get an object. For a new instance the field
     * always starts null, so the branch always runs, fetching the manager and turning its
     * debugMode on.
     */
    private DX_HttpUtil() {
        if(volleyHttp == null) {
            volleyHttp = HttpManager.getInstance();
            volleyHttp.debugMode = true;
        }
    }

    /**
     * Adds the request to the manager's requestQueue only when that queue exists, and returns true
     * in both cases. A true result from any public method therefore means a request was built and
     * handed here, not that it was queued or that the server accepted it.
     */
    private <T> boolean sendRequest(Request<T> request) {
        HttpManager httpManager = volleyHttp;
        if(httpManager.requestQueue != null)
            httpManager.requestQueue.add(request);
        return true;
    }

    /**
     * Takes an already complete URL (callers pass getEZApiUrl output) and does not add clientType,
     * version or sessionId, so open-platform calls carry only what their caller put in params.
     */
    private <T> EntityRequest<T> createEZApiRequest(String url, Params params, ResponseHandler<T> responseHandler) {
        EntityRequest<T> request = new EntityRequest(url, responseHandler);
        new StringBuilder("Request Params:").append(params.toString());
        // The request body is the entity produced by the Params set, so every field put by the
        // caller travels in the body, not in the URL.
        request.entity = params.getEntity();
        // Caching is switched off and RetryPolicy(20000, 0) is applied, the same settings used by
        // createRequest and by the three multipart builders below.
        request.setShouldCache(false);
        request.setRetryPolicy(
                new RetryPolicy(20000, 0)
        );
        return request;
    }

    private <T> EntityRequest<T> createRequest(String action, Params params, ResponseHandler<T> responseHandler) {
        EntityRequest<T> request = new EntityRequest(getUrl(action), responseHandler);
        StringBuilder logBuilder = new StringBuilder("Request Params:");
        logBuilder.append(params.toString());
        // Body and request settings match createEZApiRequest; only the way the URL is formed
        // differs between the two builders.
        request.entity = params.getEntity();
        request.setShouldCache(false);
        request.setRetryPolicy(
                new RetryPolicy(20000, 0)
        );
        return request;
    }

    /**
     * orderId and operationFlag go through String.valueOf, which for a null Integer yields the
     * text "null", so the field is sent with that text rather than left out. The same holds for
     * every Integer converted this way below.
     */
    public <T> boolean acceptWorkOrder(String sessionId, Integer orderId, Integer operationFlag, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("orderId", String.valueOf(orderId));
        params.put("operationFlag", String.valueOf(operationFlag));
        return this.sendRequest(this.createRequest("/mobile/workOrder/acceptWorkOrder.action", params, responseHandler));
    }

    /**
     * The device is identified by deviceSerial rather than a cameraId, and validateCode is sent
     * exactly as given.
     */
    public <T> boolean addCamera(String sessionId, String deviceSerial, String validateCode, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("deviceSerial", deviceSerial);
        params.put("validateCode", validateCode);
        return this.sendRequest(this.createRequest("/mobile/camera/addCamera.action", params, responseHandler));
    }

    /**
     * memo is optional: TextUtils.isEmpty is true for both null and "", so either one leaves the
     * field out, while phoneNo is always put.
     */
    public <T> boolean addFriend(String sessionId, String phoneNo, String memo, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("phoneNo", phoneNo);
        if(!TextUtils.isEmpty(memo)) {
            params.put("memo", memo);
        }

        return this.sendRequest(this.createRequest("/mobile/friend/addFriend.action", params, responseHandler));
    }

    /**
     * parentGroupId is left out when null, whereas groupName is passed to put whether or not it is
     * null or empty.
     */
    public <T> boolean addGroup(String sessionId, Integer parentGroupId, String groupName, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        if(parentGroupId != null) {
            params.put("parentGroupId", String.valueOf(parentGroupId));
        }

        params.put("groupName", groupName);
        return this.sendRequest(this.createRequest("/mobile/group/addGroup.action", params, responseHandler));
    }

    /**
     * Returns false without building anything when model is null. This method, createShare and
     * modShare are the only places in the class that return false.
     */
    public <T> boolean addLive(String sessionId, DX_AddLiveReqModel model, ResponseHandler<T> responseHandler) {
        boolean result;
        if(model == null) {
            result = false;
        } else {
            Params params = new Params();
            params.put("clientType", getClientType());
            params.put("version", getVersion());
            params.put("sessionId", sessionId);
            params.put("liveName", model.liveName);
            // Concatenating with "" turns each value into text whatever its type, and a null
            // object becomes "null", so cameraId and classId are always present, unlike the
            // optional fields that follow.
            params.put("cameraId", "" + model.cameraId);
            params.put("classId", "" + model.classId);
            // voiceOn, topOn and expireTime are sent only when not null, and macAddress and remark
            // only when non-empty, so an unset field is omitted instead of being sent as "null".
            if(model.voiceOn != null) {
                params.put("voiceOn", "" + model.voiceOn);
            }

            if(model.topOn != null) {
                params.put("topOn", "" + model.topOn);
            }

            if(model.expireTime != null) {
                params.put("expireTime", "" + model.expireTime);
            }

            if(!TextUtils.isEmpty(model.macAddress)) {
                params.put("macAddress", model.macAddress);
            }

            if(!TextUtils.isEmpty(model.remark)) {
                params.put("remark", model.remark);
            }

            result = this.sendRequest(this.createRequest("/mobile/live/addLive.action", params, responseHandler));
        }

        return result;
    }

    /**
     * Here the text values travel in the query string, appended as given with no encoding, while
     * the image is sent as the multipart part named picFile. Example: sessionId s1, cameraId 7 and
     * presetName door give
     * "/mobile/camera/addPreset.action?clientType=Android&version=2.6.0&sessionId=s1&cameraId=7&presetName=door".
     */
    public <T> boolean addPreset(String sessionId, Integer cameraId, String presetName, File picFile, String ext, ResponseHandler<T> responseHandler) {
        StringBuilder action = new StringBuilder("/mobile/camera/addPreset.action");
        action.append("?");
        action.append("clientType=" + getClientType());
        action.append("&");
        action.append("version=" + getVersion());
        action.append("&");
        action.append("sessionId=" + sessionId);
        action.append("&");
        action.append("cameraId=" + cameraId);
        action.append("&");
        action.append("presetName=" + presetName);
        // extraParams stays null when ext is null or empty, so MultipartRequest then receives a
        // null map; otherwise the map holds only extName.
        Object extraParams = null;
        if(!TextUtils.isEmpty(ext)) {
            extraParams = new HashMap();
            ((Map)extraParams).put("extName", ext);
        }

        // getUrl resolves the path together with its query against DX_Cache.httpUrl. Because this
        // request is not built by createRequest, it sets caching and retry itself, matching the
        // other builders.
        MultipartRequest request = new MultipartRequest(getUrl(action.toString()), "picFile", picFile, (Map)extraParams, responseHandler);
        request.setShouldCache(false);
        request.setRetryPolicy(
                new RetryPolicy(20000, 0)
        );
        return this.sendRequest(request);
    }

    /**
     * Session-based form that reaches the /mobile detector endpoint; detectorCancelAlarm sends the
     * same serial to an open-platform endpoint with an accessToken instead.
     */
    public <T> boolean cancelAlarm(String sessionId, String deviceSerial, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("deviceSerial", deviceSerial);
        return this.sendRequest(this.createRequest("/mobile/detector/cancelAlarm.action", params, responseHandler));
    }

    /**
     * Open-platform call: only accessToken and the three identifying values are sent, with no
     * clientType, version or sessionId, and the base URL comes from getEZApiUrl rather than
     * getUrl.
     */
    public <T> boolean changeDetectorName(String accessToken, String deviceSerial, String detectorSerial, String newName, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        params.put("detectorSerial", detectorSerial);
        params.put("newName", newName);
        return this.sendRequest(this.createEZApiRequest(getEZApiUrl("/lapp/detector/name/change"), params, responseHandler));
    }

    /**
     * validateCode is sent unchanged together with the session fields; getModPhoneCode and
     * modPhone use the same endpoint family.
     */
    public <T> boolean checkModPhoneCode(String sessionId, String validateCode, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("validateCode", validateCode);
        return this.sendRequest(this.createRequest("/mobile/user/checkModPhoneCode.action", params, responseHandler));
    }

    /**
     * The password is turned into MD5Util.getMD5String output and that string is passed to
     * DX_AESUtil.encrypt. modPassword and resetPassword do the same, while login and register pass
     * the raw password straight to DX_AESUtil.encrypt with no MD5 step.
     */
    public <T> boolean checkPassword(String sessionId, String password, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("password", DX_AESUtil.encrypt(MD5Util.getMD5String(password)));
        return this.sendRequest(this.createRequest("/mobile/user/checkPassword.action", params, responseHandler));
    }

    /**
     * No sessionId is sent; the request is identified by phoneNo and validateCode alone.
     */
    public <T> boolean checkRegisterSms(String phoneNo, String validateCode, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("phoneNo", phoneNo);
        params.put("validateCode", validateCode);
        return this.sendRequest(this.createRequest("/mobile/user/checkRegisterSms.action", params, responseHandler));
    }

    /**
     * Sends the same two fields as checkRegisterSms and differs only in the endpoint; neither
     * sends a session.
     */
    public <T> boolean checkValidateCode(String phoneNo, String validateCode, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("phoneNo", phoneNo);
        params.put("validateCode", validateCode);
        return this.sendRequest(this.createRequest("/mobile/user/checkValidateCode.action", params, responseHandler));
    }

    /**
     * index is sent as text beside cameraId; movePreset sends the same pair of fields to a
     * different endpoint.
     */
    public <T> boolean clearPreset(String sessionId, Integer cameraId, Integer index, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        params.put("index", String.valueOf(index));
        return this.sendRequest(this.createRequest("/mobile/camera/clearPreset.action", params, responseHandler));
    }

    /**
     * Sends only clientType and version, like getAdvertInfo and getAppKey, so no session or
     * identifier is involved.
     */
    public <T> boolean commonMobConfig(ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        return this.sendRequest(this.createRequest("/mobile/system/commonMobConfig.action", params, responseHandler));
    }

    /**
     * Returns false for a null model. friendIdList is put exactly as the model holds it, while
     * shareCameraJson is serialised by a new Gson instance per call; Gson writes "null" for a null
     * object.
     */
    public <T> boolean createShare(String sessionId, DX_ShareInfoReqModel model, ResponseHandler<T> responseHandler) {
        boolean result;
        if(model == null) {
            result = false;
        } else {
            Params params = new Params();
            params.put("clientType", getClientType());
            params.put("version", getVersion());
            params.put("sessionId", sessionId);
            params.put("friendIdList", model.friendIdList);
            params.put("shareCameraJson", (new Gson()).toJson(model.shareCameraJson));
            params.put("description", model.description);
            result = this.sendRequest(this.createRequest("/mobile/share/createShare.action", params, responseHandler));
        }

        return result;
    }

    /**
     * The camera is chosen by deviceSerial here, not by cameraId as in most /mobile/camera calls,
     * and defence goes through String.valueOf.
     */
    public <T> boolean defence(String sessionId, Integer defence, String deviceSerial, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("defence", String.valueOf(defence));
        params.put("deviceSerial", deviceSerial);
        return this.sendRequest(this.createRequest("/mobile/camera/defence.action", params, responseHandler));
    }

    /**
     * ids is one preformatted string sent under the key alarmIdList; this method neither splits
     * nor checks it, and readAlarm sends it the same way.
     */
    public <T> boolean delAlarm(String sessionId, String ids, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("alarmIdList", ids);
        return this.sendRequest(this.createRequest("/mobile/alarm/delAlarm.action", params, responseHandler));
    }

    /**
     * Identifies the device by deviceSerial, the same key addCamera uses.
     */
    public <T> boolean delCamera(String sessionId, String deviceSerial, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("deviceSerial", deviceSerial);
        return this.sendRequest(this.createRequest("/mobile/camera/delCamera.action", params, responseHandler));
    }

    /**
     * friendId is converted with String.valueOf; getFriend and modFriend send the same key.
     */
    public <T> boolean delFriend(String sessionId, Integer friendId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("friendId", String.valueOf(friendId));
        return this.sendRequest(this.createRequest("/mobile/friend/delFriend.action", params, responseHandler));
    }

    public <T> boolean delGroup(String sessionId, Integer groupId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("groupId", String.valueOf(groupId));
        return this.sendRequest(this.createRequest("/mobile/group/delGroup.action", params, responseHandler));
    }

    /**
     * Session-based detector call that names the detector by both the device serial and the
     * detector serial, as the accessToken-based detector calls also do.
     */
    public <T> boolean deleteDetector(String sessionId, String deviceSerial, String detectorSerial, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("deviceSerial", deviceSerial);
        params.put("detectorSerial", detectorSerial);
        return this.sendRequest(this.createRequest("/mobile/detector/deleteDetector.action", params, responseHandler));
    }

    /**
     * Sends the same fields as quitShare; the two differ only in the endpoint.
     */
    public <T> boolean deleteShare(String sessionId, Integer shareId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("shareId", String.valueOf(shareId));
        return this.sendRequest(this.createRequest("/mobile/share/deleteShare.action", params, responseHandler));
    }

    /**
     * Carries no identifier other than the session fields.
     */
    public <T> boolean deleteSingleUser(String sessionId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        return this.sendRequest(this.createRequest("/mobile/user/deleteSingleUser.action", params, responseHandler));
    }

    /**
     * Open-platform counterpart of cancelAlarm: accessToken replaces clientType, version and
     * sessionId.
     */
    public <T> boolean detectorCancelAlarm(String accessToken, String deviceSerial, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        return this.sendRequest(this.createEZApiRequest(getEZApiUrl("/lapp/detector/cancelAlarm"), params, responseHandler));
    }

    /**
     * Turning encryption off sends validateCode along with the serial, whereas encryptOn below
     * sends the serial alone.
     */
    public <T> boolean encryptOff(String sessionId, String deviceSerial, String validateCode, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("deviceSerial", deviceSerial);
        params.put("validateCode", validateCode);
        return this.sendRequest(this.createRequest("/mobile/camera/encryptOff.action", params, responseHandler));
    }

    public <T> boolean encryptOn(String sessionId, String deviceSerial, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("deviceSerial", deviceSerial);
        return this.sendRequest(this.createRequest("/mobile/camera/encryptOn.action", params, responseHandler));
    }

    /**
     * The feedback text is put as given, with no length or empty check here.
     */
    public <T> boolean feedback(String sessionId, String feedback, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("feedback", feedback);
        return this.sendRequest(this.createRequest("/mobile/system/feedback.action", params, responseHandler));
    }

    /**
     * Uses a plain HashMap and HttpClient.doGet instead of Params and the queue, and returns
     * doGet's string to the caller, so no ResponseHandler is involved. protocol and subStream are
     * included only when non-empty, and no client, version or session fields are added.
     */
    public String findPreviewUrlByUserAndCamera(String cameraIndexCode, String protocol, String subStream) {
        HashMap params = new HashMap();
        params.put("cameraIndexCode", cameraIndexCode);
        if(!TextUtils.isEmpty(protocol)) {
            params.put("protocol", protocol);
        }

        if(!TextUtils.isEmpty(subStream)) {
            params.put("subStream", subStream);
        }

        return  HttpClient.doGet("/artemis/api/video/v1/preview", params);
    }

    /**
     * Looks up by phoneNo within the session; addFriend takes a phoneNo in the same form.
     */
    public <T> boolean findUserForFriend(String sessionId, String phoneNo, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("phoneNo", phoneNo);
        return this.sendRequest(this.createRequest("/mobile/friend/findUserForFriend.action", params, responseHandler));
    }

    /**
     * As in addPreset, the text values go into the query string while the files list is sent as
     * multipart parts named images. finishDesc travels in the extra map only when non-empty;
     * otherwise the map passed on is null.
     */
    public <T> boolean finishWorkOrder(String sessionId, Integer orderId, String finishDesc, List<File> files, ResponseHandler<T> responseHandler) {
        StringBuilder action = new StringBuilder("/mobile/workOrder/finishWorkOrder.action");
        action.append("?");
        action.append("clientType=" + getClientType());
        action.append("&");
        action.append("version=" + getVersion());
        action.append("&");
        action.append("sessionId=" + sessionId);
        action.append("&");
        action.append("orderId=" + orderId);
        Object extraParams = null;
        if(!TextUtils.isEmpty(finishDesc)) {
            extraParams = new HashMap();
            ((Map)extraParams).put("finishDesc", finishDesc);
        }

        MultipartRequest request = new MultipartRequest(getUrl(action.toString()), "images", files, (Map)extraParams, responseHandler);
        request.setShouldCache(false);
        request.setRetryPolicy(
                new RetryPolicy(20000, 0)
        );

        return this.sendRequest(request);
    }

    /**
     * The endpoint path is advertPage.action although the method is named getAdvertInfo; the path,
     * not the method name, decides what the server runs.
     */
    public <T> boolean getAdvertInfo(ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        return this.sendRequest(this.createRequest("/mobile/system/advertPage.action", params, responseHandler));
    }

    /**
     * alarmId is always sent; getUnReadAlarmCount treats the same key as optional.
     */
    public <T> boolean getAlarm(String sessionId, Integer alarmId, ResponseHandler<T> ResponseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("alarmId", String.valueOf(alarmId));
        return this.sendRequest(this.createRequest("/mobile/alarm/getAlarm.action", params, ResponseHandler));
    }

    /**
     * alarmStatus and pageSize are always sent, as "null" when null; cameraId and currId are added
     * only when not null, and the two time bounds only when non-empty. Example: alarmStatus 0,
     * pageSize 20 and no other filter send just the base fields plus alarmStatus=0 and
     * pageSize=20.
     */
    public <T> boolean getAlarmList(String sessionId, Integer alarmStatus, Integer cameraId, Integer currId, Integer pageSize, String startTime, String stopTime, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("alarmStatus", String.valueOf(alarmStatus));
        if(cameraId != null) {
            params.put("cameraId", String.valueOf(cameraId));
        }

        if(currId != null) {
            params.put("currId", String.valueOf(currId));
        }

        params.put("pageSize", String.valueOf(pageSize));
        if(!TextUtils.isEmpty(startTime)) {
            params.put("startTime", startTime);
        }

        if(!TextUtils.isEmpty(stopTime)) {
            params.put("stopTime", stopTime);
        }

        return this.sendRequest(this.createRequest("/mobile/alarm/getAlarmList.action", params, responseHandler));
    }

    /**
     * Like commonMobConfig, only the client and version fields are sent.
     */
    public <T> boolean getAppKey(ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        return this.sendRequest(this.createRequest("/mobile/system/getAppKey.action", params, responseHandler));
    }

    /**
     * Open-platform counterpart of getBoundCameraList: same device and detector serials, keyed by
     * accessToken.
     */
    public <T> boolean getBindIpcList(String accessToken, String deviceSerial, String detectorSerial, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        params.put("detectorSerial", detectorSerial);
        return this.sendRequest(this.createEZApiRequest(getEZApiUrl("/lapp/detector/ipc/list/bind"), params, responseHandler));
    }

    /**
     * Session-based counterpart of getBindableIpcList, sending the device serial with the session
     * fields.
     */
    public <T> boolean getBindableCameraList(String sessionId, String deviceSerial, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("deviceSerial", deviceSerial);
        return this.sendRequest(this.createRequest("/mobile/detector/getBindableCameraList.action",params, responseHandler));
    }

    /**
     * Sends only accessToken and deviceSerial to the open-platform base from getEZApiUrl.
     */
    public <T> boolean getBindableIpcList(String accessToken, String deviceSerial, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        return this.sendRequest(this.createEZApiRequest(getEZApiUrl("/lapp/detector/ipc/list/bindable"), params, responseHandler));
    }

    /**
     * Needs both serials, like getBindIpcList, but is sent through createRequest with the session
     * fields.
     */
    public <T> boolean getBoundCameraList(String sessionId, String deviceSerial, String detectorSerial, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("deviceSerial", deviceSerial);
        params.put("detectorSerial", detectorSerial);
        return this.sendRequest(this.createRequest("/mobile/detector/getBoundCameraList.action",params, responseHandler));
    }

    public <T> boolean getCamera(String sessionId, Integer cameraId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        return this.sendRequest(this.createRequest("/mobile/camera/getCamera.action", params, responseHandler));
    }

    /**
     * chanNum is taken as a String and put unchanged, whereas getCloudStoreInfo takes an int and
     * converts it.
     */
    public <T> boolean getCameraBySn(String sessionId, String deviceSerial, String chanNum, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("chanNum", chanNum);
        params.put("deviceSerial", deviceSerial);
        return this.sendRequest(this.createRequest("/mobile/camera/getCameraBySn.action", params, responseHandler));
    }

    /**
     * cameraName and mode are checked only against null, not with TextUtils.isEmpty, so an empty
     * string is still sent. currId is added only when not null, and pageSize is always sent.
     */
    public <T> boolean getCameraList(String sessionId, String cameraName, Integer currId, Integer pageSize, String mode, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        if(cameraName != null) {
            params.put("cameraName", cameraName);
        }
        if(currId != null) {
            params.put("currId", String.valueOf(currId));
        }
        params.put("pageSize", String.valueOf(pageSize));
        if(mode != null) {
            params.put("mode", mode);
        }
        return this.sendRequest(this.createRequest("/mobile/camera/getCameraList.action", params, responseHandler));
    }

    /**
     * Parameter order differs from getCameraList: currId and pageSize come first and sessionId
     * third, so positional callers must follow this signature. groupId is always sent.
     */
    public <T> boolean getCameraListByGroup(Integer currId, Integer pageSize, String sessionId, Integer groupId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("groupId", String.valueOf(groupId));
        if(currId != null) {
            params.put("currId", String.valueOf(currId));
        }
        params.put("pageSize", String.valueOf(pageSize));
        return this.sendRequest(this.createRequest("/mobile/camera/getCameraListByGroup.action", params, responseHandler));
    }

    /**
     * Reads the value that setCameraPicUrl uploads for the same cameraId.
     */
    public <T> boolean getCameraPicUrl(String sessionId, Integer cameraId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        return this.sendRequest(this.createRequest("/mobile/camera/getCameraPicUrl.action", params, responseHandler));
    }

    /**
     * chanNum is a primitive int, so it can never be sent as "null"; switchCloudStore takes the
     * same pair.
     */
    public <T> boolean getCloudStoreInfo(String sessionId, String deviceSerial, int chanNum, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("sessionId", sessionId);
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("deviceSerial", deviceSerial);
        params.put("chanNum", String.valueOf(chanNum));
        return this.sendRequest(this.createRequest("/mobile/camera/getCloudStoreInfo.action", params, responseHandler));
    }

    /**
     * Open-platform detector list keyed by accessToken; getDetectorList2 below reaches the /mobile
     * endpoint with a session instead.
     */
    public <T> boolean getDetectorList(String accessToken, String deviceSerial, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        return this.sendRequest(this.createEZApiRequest(getEZApiUrl("/lapp/detector/list"), params, responseHandler));
    }

    /**
     * Session-based form of getDetectorList, using the same deviceSerial key.
     */
    public <T> boolean getDetectorList2(String sessionId, String deviceSerial, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("deviceSerial", deviceSerial);
        return this.sendRequest(this.createRequest("/mobile/detector/getDetectorList.action",params, responseHandler));
    }

    /**
     * Reads what setDevAlgorithmConfig writes, though the write goes to setDevAlgConfig.action, a
     * differently spelled path.
     */
    public <T> boolean getDevAlgorithmConfig(String sessionId, Integer cameraId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        return this.sendRequest(this.createRequest("/mobile/camera/getDevAlgorithmConfig.action", params, responseHandler));
    }

    public <T> boolean getFriend(String sessionId, Integer friendId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("friendId", String.valueOf(friendId));
        return this.sendRequest(this.createRequest("/mobile/friend/getFriend.action", params, responseHandler));
    }

    /**
     * Same paging fields as getMyShare, getShareToMe and getNoticeList: currId only when not null,
     * pageSize always.
     */
    public <T> boolean getFriendList(String sessionId, Integer currId, Integer pageSize, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        if(currId != null) {
            params.put("currId", String.valueOf(currId));
        }

        params.put("pageSize", String.valueOf(pageSize));
        return this.sendRequest(this.createRequest("/mobile/friend/getFriendList.action", params, responseHandler));
    }

    /**
     * Read side of setFullDayRecordSwitchStatus, keyed by cameraId.
     */
    public <T> boolean getFullDayRecordSwitchStatus(String sessionId, Integer cameraId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        return this.sendRequest(this.createRequest("/mobile/camera/getFullDayRecordSwitchStatus.action", params, responseHandler));
    }

    /**
     * Without a parentGroupId the field is omitted entirely rather than sent empty.
     */
    public <T> boolean getGroupList(String sessionId, Integer parentGroupId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        if(parentGroupId != null) {
            params.put("parentGroupId", String.valueOf(parentGroupId));
        }

        return this.sendRequest(this.createRequest("/mobile/group/getGroupList.action", params, responseHandler));
    }

    /**
     * Identifies the account by username, not phoneNo, and sends no session.
     */
    public <T> boolean getIsUserExist(String username, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("username", username);
        return this.sendRequest(this.createRequest("/mobile/user/getIsUserExist.action", params, responseHandler));
    }

    /**
     * Read side of setLightSwitchStatus; getSceneSwitchStatus and getSslSwitchStatus follow the
     * same shape.
     */
    public <T> boolean getLightSwitchStatus(String sessionId, Integer cameraId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        return this.sendRequest(this.createRequest("/mobile/camera/getLightSwitchStatus.action", params, responseHandler));
    }

    public <T> boolean getLiveClassList(String sessionId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        return this.sendRequest(this.createRequest("/mobile/live/getLiveClassList.action", params, responseHandler));
    }

    /**
     * classId is always sent, even as "null", while currId is optional.
     */
    public <T> boolean getLiveList(String sessionId, Integer currId, Integer pageSize, Integer classId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        if(currId != null) {
            params.put("currId", String.valueOf(currId));
        }

        params.put("pageSize", String.valueOf(pageSize));
        params.put("classId", String.valueOf(classId));
        return this.sendRequest(this.createRequest("/mobile/live/getLiveList.action", params, responseHandler));
    }

    /**
     * Returns a URL and sends nothing. getPageUrl already ends in a query, so liveId is joined
     * with &. Example: sessionId s1 and liveId 5 give the base plus
     * "/mobile/live/getLivePage.action?clientType=Android&version=2.6.0&sessionId=s1&liveId=5"; an
     * empty sessionId drops only that pair.
     */
    public String getLivePage(String sessionId, Integer liveId) {
        StringBuilder page = new StringBuilder();
        page.append(this.getPageUrl("/mobile/live/getLivePage.action", sessionId));
        page.append("&");
        page.append("liveId=" + liveId);
        StringBuilder logBuilder = new StringBuilder("Request Page:");
        logBuilder.append(page.toString());
        return page.toString();
    }

    /**
     * Read side of setLiveShare, without the expireTime field.
     */
    public <T> boolean getLiveShare(String sessionId, Integer cameraId, Integer shareType, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        params.put("shareType", String.valueOf(shareType));
        return this.sendRequest(this.createRequest("/mobile/live/getLiveShare.action", params, responseHandler));
    }

    /**
     * Sends only username with the client fields; login sends a code of this kind under
     * validateCode when smsCode is non-empty.
     */
    public <T> boolean getLoginSms(String username, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("username", username);
        return this.sendRequest(this.createRequest("/mobile/user/getLoginSms.action", params, responseHandler));
    }

    /**
     * sessionId is put before the client fields here, a different order from most methods, with
     * the same three keys.
     */
    public <T> boolean getMapDictionary(String sessionId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("sessionId", sessionId);
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        return this.sendRequest(this.createRequest("/mobile/camera/getMapDictionary.action", params, responseHandler));
    }

    public <T> boolean getModPhoneCode(String sessionId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        return this.sendRequest(this.createRequest("/mobile/user/getModPhoneCode.action", params, responseHandler));
    }

    public <T> boolean getMyShare(String sessionId, Integer currId, Integer pageSize, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        if(currId != null) {
            params.put("currId", String.valueOf(currId));
        }

        params.put("pageSize", String.valueOf(pageSize));
        return this.sendRequest(this.createRequest("/mobile/share/getMyShare.action", params, responseHandler));
    }

    public <T> boolean getNoticeList(String sessionId, Integer currId, Integer pageSize, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        if(currId != null) {
            params.put("currId", String.valueOf(currId));
        }

        params.put("pageSize", String.valueOf(pageSize));
        return this.sendRequest(this.createRequest("/mobile/notice/getNoticeList.action", params, responseHandler));
    }

    public <T> boolean getPresetList(String sessionId, Integer cameraId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        return this.sendRequest(this.createRequest("/mobile/camera/getPresetList.action", params, responseHandler));
    }

    /**
     * The endpoint is spelled getQRcodeURL.action; renaming the method would not change the path.
     */
    public <T> boolean getQRCodeURL(String sessionId, String mac, String appType, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("mac", mac);
        params.put("appType", appType);
        return this.sendRequest(this.createRequest("/mobile/system/getQRcodeURL.action", params, responseHandler));
    }

    public <T> boolean getRegisterSms(String phoneNo, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("phoneNo", phoneNo);
        return this.sendRequest(this.createRequest("/mobile/user/getRegisterSms.action", params, responseHandler));
    }

    /**
     * The endpoint is getResetPassCode.action; resetPassword later sends a validateCode with the
     * same phoneNo key.
     */
    public <T> boolean getResetPassCodeSms(String phoneNo, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("phoneNo", phoneNo);
        return this.sendRequest(this.createRequest("/mobile/user/getResetPassCode.action", params, responseHandler));
    }

    public <T> boolean getSceneSwitchStatus(String sessionId, Integer cameraId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        return this.sendRequest(this.createRequest("/mobile/camera/getSceneSwitchStatus.action", params, responseHandler));
    }

    public <T> boolean getShareToMe(String sessionId, Integer currId, Integer pageSize, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        if(currId != null) {
            params.put("currId", String.valueOf(currId));
        }

        params.put("pageSize", String.valueOf(pageSize));
        return this.sendRequest(this.createRequest("/mobile/share/getShareToMe.action", params, responseHandler));
    }

    public <T> boolean getSslSwitchStatus(String sessionId, Integer cameraId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        return this.sendRequest(this.createRequest("/mobile/camera/getSslSwitchStatus.action", params, responseHandler));
    }

    /**
     * alarmId is optional here and omitted when null.
     */
    public <T> boolean getUnReadAlarmCount(String sessionId, Integer alarmId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        if(alarmId != null) {
            params.put("alarmId", String.valueOf(alarmId));
        }

        return this.sendRequest(this.createRequest("/mobile/alarm/getUnReadAlarmCount.action", params, responseHandler));
    }

    public <T> boolean getUserInfo(String sessionId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        return this.sendRequest(this.createRequest("/mobile/user/getUserInfo.action", params, responseHandler));
    }

    /**
     * appType is sent as a String here, while the passengers pages take an Integer.
     */
    public <T> boolean getVersionInfo(String appType, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("appType", appType);
        return this.sendRequest(this.createRequest("/mobile/system/getVersionInfo.action", params, responseHandler));
    }

    public <T> boolean getWorkOrder(String sessionId, Integer orderId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("orderId", String.valueOf(orderId));
        return this.sendRequest(this.createRequest("/mobile/workOrder/getWorkOrder.action", params, responseHandler));
    }

    /**
     * Pages by currTime, a Long added only when not null, instead of the currId used by the other
     * list calls.
     */
    public <T> boolean getWorkOrderList(String sessionId, Integer orderStatus, Long currTime, Integer pageSize, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("orderStatus", String.valueOf(orderStatus));
        if(currTime != null) {
            params.put("currTime", String.valueOf(currTime));
        }

        params.put("pageSize", String.valueOf(pageSize));
        return this.sendRequest(this.createRequest("/mobile/workOrder/getWorkOrderList.action", params, responseHandler));
    }

    /**
     * Adds no query pairs beyond those getPageUrl builds.
     */
    public String helperPage(String sessionId) {
        return this.getPageUrl("/mobile/system/helperPage.action", sessionId);
    }

    /**
     * Sends only the session fields, so it touches nothing but the session named by sessionId.
     */
    public <T> boolean keepLife(String sessionId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        return this.sendRequest(this.createRequest("/mobile/system/keepLife.action", params, responseHandler));
    }

    /**
     * pwd goes straight to DX_AESUtil.encrypt with no MD5 step, unlike checkPassword. mac is
     * always put, and smsCode is sent as validateCode only when non-empty.
     */
    public <T> boolean login(String username, String pwd, String mac, String smsCode, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("username", username);
        params.put("password", DX_AESUtil.encrypt(pwd));
        params.put("mac", mac);
        if(!TextUtils.isEmpty(smsCode)) {
            params.put("validateCode", smsCode);
        }

        return this.sendRequest(this.createRequest("/mobile/user/login.action", params, responseHandler));
    }

    /**
     * mac is put here too, so the same device identifier sent at login reaches logout.
     */
    public <T> boolean logout(String sessionId, String mac, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("mac", mac);
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        return this.sendRequest(this.createRequest("/mobile/user/logout.action", params, responseHandler));
    }

    /**
     * memo is always put, unlike addFriend, which omits an empty memo.
     */
    public <T> boolean modFriend(String sessionId, Integer friendId, String memo, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("friendId", String.valueOf(friendId));
        params.put("memo", memo);
        return this.sendRequest(this.createRequest("/mobile/friend/modFriend.action", params, responseHandler));
    }

    /**
     * Both groupId and groupName are always sent; groupId as "null" when null.
     */
    public <T> boolean modGroup(String sessionId, Integer groupId, String groupName, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("groupId", String.valueOf(groupId));
        params.put("groupName", groupName);
        return this.sendRequest(this.createRequest("/mobile/group/modGroup.action", params, responseHandler));
    }

    /**
     * Hashes with MD5Util.getMD5String before DX_AESUtil.encrypt, the same chain as checkPassword.
     */
    public <T> boolean modPassword(String sessionId, String password, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("password", DX_AESUtil.encrypt(MD5Util.getMD5String(password)));
        return this.sendRequest(this.createRequest("/mobile/user/modPassword.action", params, responseHandler));
    }

    /**
     * phoneNo is sent as given with the session fields.
     */
    public <T> boolean modPhone(String sessionId, String phoneNo, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("phoneNo", phoneNo);
        return this.sendRequest(this.createRequest("/mobile/user/modPhone.action", params, responseHandler));
    }

    /**
     * Same fields as createShare plus shareId, made text by "" concatenation so a null shareId
     * becomes "null"; a null model returns false.
     */
    public <T> boolean modShare(String sessionId, DX_ModShareInfoReqModel model, ResponseHandler<T> responseHandler) {
        boolean result;
        if(model == null) {
            result = false;
        } else {
            Params params = new Params();
            params.put("clientType", getClientType());
            params.put("version", getVersion());
            params.put("sessionId", sessionId);
            params.put("friendIdList", model.friendIdList);
            params.put("shareCameraJson", (new Gson()).toJson(model.shareCameraJson));
            params.put("description", model.description);
            params.put("shareId", "" + model.shareId);
            result = this.sendRequest(this.createRequest("/mobile/share/modShare.action", params, responseHandler));
        }

        return result;
    }

    /**
     * The nickname argument is sent under the key nickName, with a capital N. Each of the three
     * fields is checked only against null, so an empty nickname is still sent.
     */
    public <T> boolean modUserInfo(String sessionId, String nickname, Integer pushMsg, Integer pushRing, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        if(nickname != null) {
            params.put("nickName", nickname);
        }

        if(pushMsg != null) {
            params.put("pushMsg", String.valueOf(pushMsg));
        }

        if(pushRing != null) {
            params.put("pushRing", String.valueOf(pushRing));
        }

        return this.sendRequest(this.createRequest("/mobile/user/modUserInfo.action", params, responseHandler));
    }

    /**
     * The cameraSerial argument is sent under the key cameraIdList, unchanged, so its format is
     * whatever the caller built.
     */
    public <T> boolean moveCamera(String sessionId, String cameraSerial, Integer groupId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraIdList", cameraSerial);
        params.put("groupId", String.valueOf(groupId));
        return this.sendRequest(this.createRequest("/mobile/group/moveCamera.action", params, responseHandler));
    }

    /**
     * Same cameraId and index fields as clearPreset, sent to a different endpoint.
     */
    public <T> boolean movePreset(String sessionId, Integer cameraId, Integer index, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        params.put("index", String.valueOf(index));
        return this.sendRequest(this.createRequest("/mobile/camera/movePreset.action", params, responseHandler));
    }

    /**
     * noticeId is a String appended as given, so null becomes "noticeId=null".
     */
    public String noticeDetailPage(String sessionId, String noticeId) {
        StringBuilder page = new StringBuilder();
        page.append(this.getPageUrl("/mobile/notice/getNoticeDetail.action", sessionId));
        page.append("&");
        page.append("noticeId=" + noticeId);
        StringBuilder logBuilder = new StringBuilder("Request Page:");
        logBuilder.append(page.toString());
        return page.toString();
    }

    /**
     * Identifies the camera by cameraId, whereas getCloudStoreInfo and switchCloudStore use
     * deviceSerial and chanNum; planType and buyNum are ints.
     */
    public <T> boolean openCloudStore(String sessionId, Integer cameraId, int planType, int buyNum, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("sessionId", sessionId);
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("cameraId", String.valueOf(cameraId));
        params.put("planType", String.valueOf(planType));
        params.put("buyNum", String.valueOf(buyNum));
        return this.sendRequest(this.createRequest("/mobile/camera/openCloudStore.action", params, responseHandler));
    }

    /**
     * mac and appType are appended by string concatenation, so a null value shows up as the text
     * "null" in the URL.
     */
    public String passengersHelp(String sessionId, String mac, Integer appType) {
        StringBuilder page = new StringBuilder();
        page.append(this.getPageUrl("/h5/mobile/page/passengers/help.jsp", sessionId));
        page.append("&");
        page.append("mac=" + mac);
        page.append("&");
        page.append("appType=" + appType);
        StringBuilder logBuilder = new StringBuilder("Request Page:");
        logBuilder.append(page.toString());
        return page.toString();
    }

    /**
     * Builds the same query as passengersSetting and differs only in the page path.
     */
    public String passengersPage(String sessionId, String mac, Integer appType, Integer cameraId) {
        StringBuilder page = new StringBuilder();
        page.append(this.getPageUrl("/h5/mobile/page/passengers/index.jsp", sessionId));
        page.append("&");
        page.append("mac=" + mac);
        page.append("&");
        page.append("appType=" + appType);
        page.append("&");
        page.append("cameraId=" + cameraId);
        StringBuilder logBuilder = new StringBuilder("Request Page:");
        logBuilder.append(page.toString());
        return page.toString();
    }

    /**
     * Same query layout as passengersPage: session fields, then mac, appType and cameraId.
     */
    public String passengersSetting(String sessionId, String mac, Integer appType, Integer cameraId) {
        StringBuilder page = new StringBuilder();
        page.append(this.getPageUrl("/h5/mobile/page/passengers/setting.jsp", sessionId));
        page.append("&");
        page.append("mac=" + mac);
        page.append("&");
        page.append("appType=" + appType);
        page.append("&");
        page.append("cameraId=" + cameraId);
        StringBuilder logBuilder = new StringBuilder("Request Page:");
        logBuilder.append(page.toString());
        return page.toString();
    }

    /**
     * Session-based switch carrying mac like the passengers pages; enable goes through
     * String.valueOf.
     */
    public <T> boolean passengersSwitchSet(String sessionId, String mac, Integer cameraId, Integer enable, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("mac", mac);
        params.put("cameraId", String.valueOf(cameraId));
        params.put("enable", String.valueOf(enable));
        return this.sendRequest(this.createRequest("/mobile/passenger/switchSet.action", params, responseHandler));
    }

    /**
     * command is an Integer sent as text; its meaning is left to the server.
     */
    public <T> boolean ptzMirror(String sessionId, Integer cameraId, Integer command, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        params.put("command", String.valueOf(command));
        return this.sendRequest(this.createRequest("/mobile/camera/ptzMirror.action", params, responseHandler));
    }

    /**
     * ptzStart sends direction and speed, while ptzStop only identifies the camera, so a start is
     * paired with a later stop on the same cameraId.
     */
    public <T> boolean ptzStart(String sessionId, Integer cameraId, Integer direction, Integer speed, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        params.put("direction", String.valueOf(direction));
        params.put("speed", String.valueOf(speed));
        return this.sendRequest(this.createRequest("/mobile/camera/ptzStart.action", params, responseHandler));
    }

    public <T> boolean ptzStop(String sessionId, Integer cameraId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        return this.sendRequest(this.createRequest("/mobile/camera/ptzStop.action", params, responseHandler));
    }

    /**
     * beginTime and endTime are always put, while recordType and recordPos are added only when
     * non-empty; the result is HttpClient.doGet's string, as in findPreviewUrlByUserAndCamera.
     */
    public String queryRecordServer(String cameraIndexCode, String recordType, String recordPos, String beginTime, String endTime) {
        HashMap params = new HashMap();
        params.put("cameraIndexCode", cameraIndexCode);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        if(!TextUtils.isEmpty(recordType)) {
            params.put("recordType", recordType);
        }

        if(!TextUtils.isEmpty(recordPos)) {
            params.put("recordPos", recordPos);
        }

        return HttpClient.doGet("/artemis/api/video/v1/playback", params);
    }

    /**
     * Same fields as deleteShare, different endpoint.
     */
    public <T> boolean quitShare(String sessionId, Integer shareId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("shareId", String.valueOf(shareId));
        return this.sendRequest(this.createRequest("/mobile/share/quitShare.action", params, responseHandler));
    }

    /**
     * ids is sent under alarmIdList, exactly as delAlarm does.
     */
    public <T> boolean readAlarm(String sessionId, String ids, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("alarmIdList", ids);
        return this.sendRequest(this.createRequest("/mobile/alarm/readAlarm.action", params, responseHandler));
    }

    /**
     * Carries only the session fields; no alarm list is sent.
     */
    public <T> boolean readAll(String sessionId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        return this.sendRequest(this.createRequest("/mobile/alarm/readAll.action", params, responseHandler));
    }

    /**
     * phone is sent under phoneNo, and pwd goes directly to DX_AESUtil.encrypt, matching login.
     */
    public <T> boolean register(String phone, String pwd, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("phoneNo", phone);
        params.put("password", DX_AESUtil.encrypt(pwd));
        return this.sendRequest(this.createRequest("/mobile/user/register.action", params, responseHandler));
    }

    public <T> boolean renameCamera(String sessionId, Integer cameraId, String cameraName, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        params.put("cameraName", cameraName);
        return this.sendRequest(this.createRequest("/mobile/camera/renameCamera.action", params, responseHandler));
    }

    /**
     * No session is sent; phoneNo and validateCode identify the request, and the new password goes
     * through MD5 then DX_AESUtil.encrypt.
     */
    public <T> boolean resetPassword(String phoneNo, String validateCode, String pwd, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("phoneNo", phoneNo);
        params.put("validateCode", validateCode);
        params.put("password", DX_AESUtil.encrypt(MD5Util.getMD5String(pwd)));
        return this.sendRequest(this.createRequest("/mobile/user/resetPassword.action", params, responseHandler));
    }

    /**
     * lat is sent as deviceMapBo.latitude_x and lng as deviceMapBo.latitude_y.
     * String.valueOf(double) gives, for example, "30.5" for 30.5 but "1.0E-4" for 0.0001.
     */
    public <T> boolean saveDeviceMapConfigForMob(String sessionId, double lat, double lng, Integer cameraId, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("sessionId", sessionId);
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("deviceMapBo.latitude_x", String.valueOf(lat));
        params.put("deviceMapBo.latitude_y", String.valueOf(lng));
        params.put("deviceMapBo.cameraId", String.valueOf(cameraId));
        return this.sendRequest(this.createRequest("/mobile/camera/saveDeviceMapConfigForMob.action", params, responseHandler));
    }

    /**
     * The argument order is radius, direction, angle, which differs from the order of the put
     * calls; each value is stored under its own key.
     */
    public <T> boolean saveHorizonsOfDeviceConfigForMob(String sessionId, Integer cameraId, int radius, int direction, int angle, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("sessionId", sessionId);
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("deviceMapBo.cameraId", String.valueOf(cameraId));
        params.put("deviceMapBo.direction", String.valueOf(direction));
        params.put("deviceMapBo.angle", String.valueOf(angle));
        params.put("deviceMapBo.radius", String.valueOf(radius));
        return this.sendRequest(this.createRequest("/mobile/camera/saveHorizonsOfDeviceConfigForMob.action", params, responseHandler));
    }

    /**
     * Returns the bare page URL with no extra query pairs.
     */
    public String serviceTermsPage(String sessionId) {
        return this.getPageUrl("/mobile/system/serviceTerms.action", sessionId);
    }

    /**
     * alarmSound is sent under the key type.
     */
    public <T> boolean setAlarmSound(String sessionId, Integer cameraId, String alarmSound, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        params.put("type", alarmSound);
        return this.sendRequest(this.createRequest("/mobile/camera/setAlarmSound.action", params, responseHandler));
    }

    /**
     * The extension is fixed as .jpg in the query and no extra map is passed, so the file always
     * goes as picFile.
     */
    public <T> boolean setCameraPicUrl(String sessionId, Integer cameraId, File file, ResponseHandler<T> responseHandler) {
        String sessionParam = "sessionId=" + sessionId;
        String cameraParam = "cameraId=" + cameraId;
        MultipartRequest request = new MultipartRequest(getUrl("/mobile/camera/setCameraPicUrl.action?clientType=" + getClientType()
                + "&version=" + getVersion() + "&" + sessionParam + "&" + cameraParam + "&extName=.jpg"), "picFile", file, (Map) null, responseHandler);
        request.setShouldCache(false);
        request.setRetryPolicy(
                new RetryPolicy(20000, 0)
        );
        return this.sendRequest(request);
    }

    /**
     * safeMode and enable are ints, so both are always sent as numbers.
     */
    public <T> boolean setDetectorStatus(String accessToken, String deviceSerial, String detectorSerial, int safeMode, int enable, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        params.put("detectorSerial", detectorSerial);
        params.put("safeMode", String.valueOf(safeMode));
        params.put("enable", String.valueOf(enable));
        return this.sendRequest(this.createEZApiRequest(getEZApiUrl("/lapp/detector/status/set"), params, responseHandler));
    }

    /**
     * The endpoint is setDevAlgConfig.action; type and value are passed to put as given.
     */
    public <T> boolean setDevAlgorithmConfig(String sessionId, Integer cameraId, String type, String value, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        params.put("type", type);
        params.put("value", value);
        return this.sendRequest(this.createRequest("/mobile/camera/setDevAlgConfig.action", params, responseHandler));
    }

    /**
     * enable goes through String.valueOf; the setLight, setScene and setSsl switch methods send
     * the same field.
     */
    public <T> boolean setFullDayRecordSwitchStatus(String sessionId, Integer cameraId, Integer enable, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        params.put("enable", String.valueOf(enable));
        return this.sendRequest(this.createRequest("/mobile/camera/setFullDayRecordSwitchStatus.action", params, responseHandler));
    }

    /**
     * Session-based form of setRelationToIpc: same serials and operation, plus the client and
     * session fields.
     */
    public <T> boolean setIpcRelation(String sessionId, String deviceSerial, String detectorSerial, String ipcSerial, int operation, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("deviceSerial", deviceSerial);
        params.put("detectorSerial", detectorSerial);
        params.put("ipcSerial", ipcSerial);
        params.put("operation", String.valueOf(operation));
        return this.sendRequest(this.createRequest("/mobile/detector/setIpcRelation.action", params, responseHandler));
    }

    public <T> boolean setLightSwitchStatus(String sessionId, Integer cameraId, Integer enable, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        params.put("enable", String.valueOf(enable));
        return this.sendRequest(this.createRequest("/mobile/camera/setLightSwitchStatus.action", params, responseHandler));
    }

    /**
     * expireTime is always sent here, even as "null", unlike addLive, where it is optional.
     */
    public <T> boolean setLiveShare(String sessionId, Integer cameraId, Integer shareType, Integer expireTime, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        params.put("shareType", String.valueOf(shareType));
        params.put("expireTime", String.valueOf(expireTime));
        return this.sendRequest(this.createRequest("/mobile/live/setLiveShare.action", params, responseHandler));
    }

    /**
     * Open-platform form of setIpcRelation, keyed by accessToken.
     */
    public <T> boolean setRelationToIpc(String accessToken, String deviceSerial, String detectorSerial, String ipcSerial, int operation, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        params.put("detectorSerial", detectorSerial);
        params.put("ipcSerial", ipcSerial);
        params.put("operation", String.valueOf(operation));
        return this.sendRequest(this.createEZApiRequest(getEZApiUrl("/lapp/detector/ipc/relation/set"), params, responseHandler));
    }

    public <T> boolean setSceneSwitchStatus(String sessionId, Integer cameraId, Integer enable, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        params.put("enable", String.valueOf(enable));
        return this.sendRequest(this.createRequest("/mobile/camera/setSceneSwitchStatus.action", params, responseHandler));
    }

    public <T> boolean setSslSwitchStatus(String sessionId, Integer cameraId, Integer enable, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        params.put("enable", String.valueOf(enable));
        return this.sendRequest(this.createRequest("/mobile/camera/setSslSwitchStatus.action", params, responseHandler));
    }

    /**
     * Passes null as sessionId, so getPageUrl leaves the session pair out and appType is the only
     * pair added.
     */
    public String shareFriendsPage(String appType) {
        StringBuilder page = new StringBuilder();
        page.append(this.getPageUrl("/mobile/system/shareFriends.action", null));
        page.append("&");
        page.append("appType=" + appType);
        StringBuilder logBuilder = new StringBuilder("Request Page:");
        logBuilder.append(page.toString());
        return page.toString();
    }

    /**
     * speed is always the text "4", whatever the caller passes, and the call returns
     * HttpClient.doGet's string directly.
     */
    public String startGaPtzControl(String cameraIndexCode, String action, String command) {
        HashMap params = new HashMap();
        params.put("cameraIndexCode", cameraIndexCode);
        params.put("action", action);
        params.put("command", command);
        params.put("speed", "4");
        return HttpClient.doGet("/artemis/api/video/v1/ptz", params);
    }

    /**
     * enable is sent under the key enableCloudStore, not enable.
     */
    public <T> boolean switchCloudStore(String sessionId, String deviceSerial, int chanNum, int enable, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("sessionId", sessionId);
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("deviceSerial", deviceSerial);
        params.put("chanNum", String.valueOf(chanNum));
        params.put("enableCloudStore", String.valueOf(enable));
        return this.sendRequest(this.createRequest("/mobile/camera/switchCloudStore.action", params, responseHandler));
    }

    /**
     * phoneNo is optional and omitted when null or empty; isTrust is always sent.
     */
    public <T> boolean trustCamera(String sessionId, Integer cameraId, Integer isTrust, String phoneNo, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", String.valueOf(cameraId));
        params.put("isTrust", String.valueOf(isTrust));
        if(!TextUtils.isEmpty(phoneNo)) {
            params.put("phoneNo", phoneNo);
        }
        return this.sendRequest(this.createRequest("/mobile/camera/trustCamera.action", params, responseHandler));
    }

    /**
     * Only the stream is in the body, as part userIcon with the filename nofile.jpg; the client
     * and session values go in the query string, which createRequest passes through getUrl.
     */
    public <T> boolean uploadUserIcon(String sessionId, InputStream stream, ResponseHandler<T> responseHandler) {
        Params params = new Params();
        params.put("userIcon", stream, "nofile.jpg");
        return this.sendRequest(this.createRequest("/mobile/user/uploadUserIcon.action?clientType="
                + getClientType() + "&version=" + getVersion() + "&sessionId=" + sessionId, params, responseHandler));
    }


    /**
     * Constant sent as clientType on every /mobile request and in every page URL.
     */
    private String getClientType() {
        return "Android";
    }

    /**
     * Constant sent as version; changing it changes every /mobile request and page URL at once.
     */
    private String getVersion() {
        return "2.6.0";
    }


    /**
     * Always adds clientType and version, and adds sessionId only when TextUtils.isEmpty is false.
     * Example: entry "/mobile/system/helperPage.action" with sessionId s1 gives the getUrl result
     * plus "?clientType=Android&version=2.6.0&sessionId=s1".
     */
    private String getPageUrl(String entry, String sessionId) {
        StringBuilder url = new StringBuilder();
        url.append(getUrl(entry));
        url.append("?");
        url.append("clientType=" + getClientType());
        url.append("&");
        url.append("version=" + getVersion());
        if (!TextUtils.isEmpty(sessionId)) {
            url.append("&");
            url.append("sessionId=" + sessionId);
        }
        return url.toString();
    }

    /**
     * 开放平台接口地址
     */
    private String getEZApiUrl(String path) {
        return DX_Cache.getInstance().openApiUrl + path;
    }

    private String getUrl(String url) {
        // httpUrl must not be null, since startsWith is called on it below.
        String httpUrl = DX_Cache.getInstance().httpUrl;
        StringBuilder logBuilder = new StringBuilder("Request URL:");
        logBuilder.append(httpUrl);
        logBuilder.append(url);
        // Hosts without a scheme default to https
        if (!httpUrl.startsWith("https://") && !httpUrl.startsWith("http://")) {
            httpUrl = "https://" + httpUrl + url;
        } else {
            httpUrl = httpUrl + url;
        }
        return httpUrl;
    }

}
