/*
 * Declares the SDK surface in two styles. Most methods return void and report through a
 * DXCallBack, which gets onSuccess with a code and data or onError with a code and message. The
 * rest return their result directly: device-level calls often throw BaseException instead of using
 * a callback, and page and URL getters return a String at once. Player methods hand out DXPlayer
 * objects that callers later pass to releasePlayer.
 */
package com.hikvision.dxopensdk.api;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXPlayer;
import com.hikvision.dxopensdk.http.requestModel.DX_AddLiveReqModel;
import com.hikvision.dxopensdk.http.requestModel.DX_ModShareInfoReqModel;
import com.hikvision.dxopensdk.http.requestModel.DX_ShareInfoReqModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PreviewUrlRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PtzControlGaRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_RecordListRspModel;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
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
import java.util.Calendar;
import java.util.List;

/**
 * 开放SDK接口：账号、设备、分享、告警、工单等服务端接口，以及设备SDK的播放、配网和设备操作
 */
public interface IDXOpenSDK {

    /**
     * Like every void method here that takes a DXCallBack, it delivers its outcome only through
     * callBack. isRead is a boxed Integer, so null compiles.
     */
    void acceptWorkOrder(Integer id, Integer isRead, DXCallBack callBack);

    void addCamera(String verification, String id, DXCallBack callBack);

    void addFriend(String from, String reason, DXCallBack callBack);

    void addGroup(Integer isPublic, String address, DXCallBack callBack);

    /**
     * Takes its fields from one DX_AddLiveReqModel. Its numeric fields are boxed, so any unset
     * ones stay null.
     */
    void addLive(DX_AddLiveReqModel request, DXCallBack callBack);

    /**
     * One of three methods taking file content, along with finishWorkOrder and setCameraPicUrl.
     * uploadUserIcon takes an InputStream instead.
     */
    void addPreset(Integer id, String key, File file, String camera, DXCallBack callBack);

    void advertPage(DXCallBack callBack);

    void cancelAlarm(String alarmId, DXCallBack callBack);

    void changeDetectorName(String deviceSerial, String detectorSerial, String detectorDisplayName, DXCallBack callBack);

    void checkModPhoneCode(String code, DXCallBack callBack);

    void checkPassword(String oldPassword, DXCallBack callBack);

    void checkRegisterSms(String phone, String code, DXCallBack callBack);

    void checkValidateCode(String account, String code, DXCallBack callBack);

    void clearPreset(Integer presetId, Integer presetType, DXCallBack callBack);

    /**
     * Takes no arguments and returns nothing, so the caller gets no signal of its outcome.
     */
    void clearStreamInfoCache();

    void commonMobConfig(DXCallBack callBack);

    /**
     * Synchronous pan-tilt control: it takes a serial and an int channel and returns a boolean.
     * ptzStart and ptzStop instead take a boxed channel and report through a callback.
     */
    boolean controlPTZ(String deviceSerial, int channelNo, EZConstants.EZPTZCommand command, EZConstants.EZPTZAction action, int speed) throws BaseException;

    /**
     * Each returned DXPlayer holds its own underlying player, so it should later be passed to
     * releasePlayer.
     */
    DXPlayer createPlayer(String deviceSerial, int channelNo);

    /**
     * Counterpart of createPlayer that is keyed by one address string instead of a serial and a
     * channel.
     */
    DXPlayer createPlayerWithUrl(String url);

    /**
     * createShare takes the base share fields. modShare takes the subclass that adds shareId.
     */
    void createShare(DX_ShareInfoReqModel dxShareInfoReqModel, DXCallBack callBack);

    /**
     * Works on raw bytes keyed by deviceId and returns a new array, with no callback and no
     * declared exception.
     */
    byte[] decryptData(byte[] data, String deviceId);

    void defence(Integer defenceMode, String detectorSerial, DXCallBack callBack);

    void delAlarm(String alarmId, DXCallBack callBack);

    void delCamera(String cameraId, DXCallBack callBack);

    void delFriend(Integer friendId, DXCallBack callBack);

    void delGroup(Integer groupId, DXCallBack callBack);

    void deleteDetector(String detectorId, String detectorSerial, DXCallBack callBack);

    void deleteShare(Integer shareId, DXCallBack callBack);

    void deleteSingleUser(DXCallBack callBack);

    void detectorCancelAlarm(String detectorSerial, DXCallBack callBack);

    void encryptOff(String deviceSerial, String validateCode, DXCallBack callBack);

    void encryptOn(String deviceSerial, DXCallBack callBack);

    void feedback(String userInfomation, DXCallBack callBack);

    /**
     * Returns the model directly. The stream address is read through getPlayrealUrl.
     */
    DX_PreviewUrlRspModel findPreviewUrlByUserAndCamera(String sessionId, String protocol, String cameraId);

    void findUserForFriend(String friendName, DXCallBack callBack);

    /**
     * pics is a list, so one call can carry several images.
     */
    void finishWorkOrder(Integer id, String feedback, List<File> pics, DXCallBack callBack);

    /**
     * Synchronous. safeCode is a plain int and the result comes back as a boolean.
     */
    boolean formatStorage(String deviceSerial, int safeCode) throws BaseException;

    void getAlarm(Integer id, DXCallBack callBack);

    /**
     * startTime and endTime are passed as strings. id and pageSize are boxed, so either can be
     * null.
     */
    void getAlarmList(Integer id, Integer pageSize, Integer alarmType, Integer status, String startTime, String endTime, DXCallBack callBack);

    void getBindableCameraList(String deviceSerial, DXCallBack callBack);

    void getBoundCameraList(String deviceSerial, String camerSn, DXCallBack callBack);

    void getBindIpcList(String deviceSerial, String camerSn, DXCallBack callBack);

    void getCamera(Integer id, DXCallBack callBack);

    /**
     * pageSize is a String here, while getCameraListByGroup takes it as an Integer.
     */
    void getCameraList(Integer id, String pageSize, Integer cameraType, String cameraSn, DXCallBack callBack);

    void getCameraBySn(String deviceSerial, String camerSn, DXCallBack callBack);

    void getCameraListByGroup(Integer serial, Integer cameraType, Integer pageSize, DXCallBack callBack);

    void getCameraPicUrl(Integer cameraType, DXCallBack callBack);

    void getCloudStoreInfo(String deviceSerial, int size, DXCallBack callBack);

    void getBindableIpcList(String deviceSerial, DXCallBack callBack);

    void getDetectorList(String deviceSerial, DXCallBack callBack);

    void getDetectorList2(String deviceSerial, DXCallBack callBack);

    void getDevAlgorithmConfig(Integer deviceId, DXCallBack callBack);

    /**
     * This and the next two calls return library beans directly and throw BaseException on
     * failure.
     */
    EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException;

    EZDeviceUpgradeStatus getDeviceUpgradeStatus(String deviceSerial) throws BaseException;

    EZDeviceVersion getDeviceVersion(String deviceSerial) throws BaseException;

    void getFriend(Integer friendType, DXCallBack callBack);

    void getFriendList(Integer cn, Integer friend, DXCallBack callBack);

    void getFullDayRecordSwitchStatus(Integer channelNo, DXCallBack callBack);

    void getGroupList(Integer groupType, DXCallBack callBack);

    void getIsUserExist(String user, DXCallBack callBack);

    void getLightSwitchStatus(Integer channelNo, DXCallBack callBack);

    void getLiveClassList(DXCallBack callBack);

    void getLiveList(Integer page, Integer size, Integer category, DXCallBack callBack);

    /**
     * Returns a String at once. The same holds for getNoticeDetail, helperPage, the passengers
     * pages, serviceTerms and shareFriends.
     */
    String getLivePage(Integer category);

    void getLiveShare(Integer page, Integer size, DXCallBack callBack);

    void getLoginSms(String user, DXCallBack callBack);

    void getMapDictionary(DXCallBack callback);

    void getModPhoneCode(DXCallBack callBack);

    void getMyShare(Integer page, Integer size, DXCallBack callBack);

    String getNoticeDetail(String id);

    void getNoticeList(Integer page, Integer size, DXCallBack callBack);

    void getPresetList(Integer channelNo, DXCallBack callBack);

    void getQRCodeURL(String cn, String free, DXCallBack callBack);

    void getRegisterSms(String user, DXCallBack callBack);

    void getResetPassCodeSms(String phone, DXCallBack callBack);

    void getSceneSwitchStatus(Integer sceneId, DXCallBack callBack);

    void getShareToMe(Integer page, Integer limit, DXCallBack callBack);

    void getSslSwitchStatus(Integer showId, DXCallBack callBack);

    /**
     * Synchronous, returning a list of storage entries, one element per status object.
     */
    List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException;

    void getUnReadAlarmCount(Integer lastId, DXCallBack callBack);

    void getUserInfo(DXCallBack callBack);

    void getVersionInfo(String type, DXCallBack callBack);

    void getWorkOrder(Integer orderType, DXCallBack callBack);

    /**
     * lastId is a Long, unlike the Integer ids elsewhere.
     */
    void getWorkOrderList(Integer status, Long lastId, Integer endFlag, DXCallBack callBack);

    String helperPage();

    /**
     * Every argument is a String and the result arrives through callBack.
     */
    void login(String phone, String password, String isoCode, String clientType, DXCallBack callBack);

    void logout(String registrationId, DXCallBack callBack);

    void modFriend(Integer sharedUserId, String alias, DXCallBack callBack);

    void modGroup(Integer showId, String groupName, DXCallBack callBack);

    void modPassword(String password, DXCallBack callBack);

    void modPhone(String otherPhone, DXCallBack callBack);

    void modShare(DX_ModShareInfoReqModel requestParam, DXCallBack callBack);

    void modUserInfo(String userInfo, Integer userSex, Integer userAge, DXCallBack callBack);

    void moveCamera(String deviceSerial, Integer direction, DXCallBack callBack);

    void movePreset(Integer channelNo, Integer presetIndex, DXCallBack callBack);

    /**
     * Returns nothing, so failure shows only as a BaseException.
     */
    void openCloudPage(String deviceSerial) throws BaseException;

    void openCloudStore(Integer channelNo, int pageStart, int pageSize, DXCallBack callBack);

    /**
     * The page variants share electroType and maxPersent. The help page takes nothing else, while
     * the other two add type or picQuality.
     */
    String passengersHelpPage(String electroType, Integer maxPersent);

    String passengersPage(String electroType, Integer maxPersent, Integer type);

    String passengersSettingPage(String electroType, Integer maxPersent, Integer picQuality);

    void passengersSwitchSet(String electroType, Integer maxPersent, Integer switchVal, DXCallBack callBack);

    EZProbeDeviceInfo probeDeviceInfo(String deviceSerial) throws BaseException;

    void ptzMirror(Integer channelNo, Integer screenType, DXCallBack callBack);

    void ptzStart(Integer channelNo, Integer direction, Integer speed, DXCallBack callBack);

    void ptzStop(Integer channelNo, DXCallBack callBack);

    /**
     * Every filter is passed as a String, and the result model comes back directly.
     */
    DX_RecordListRspModel queryRecordServer(String deviceSerial, String channelNo, String recoderType, String lastest, String latest);

    void quitShare(Integer recoderId, DXCallBack callBack);

    void readAlarm(String alarmIds, DXCallBack callBack);

    void readAll(DXCallBack callBack);

    void register(String email, String captcha, DXCallBack callBack);

    /**
     * Counterpart to createPlayer and createPlayerWithUrl.
     */
    void releasePlayer(DXPlayer dxPlayer);

    void renameCamera(Integer channelNo, String cameraName, DXCallBack callBack);

    void resetPassword(String userAccount, String verifyCode, String newPassword, DXCallBack callBack);

    /**
     * The coordinates are doubles, and mark is a boxed Integer.
     */
    void saveDeviceMapConfigForMob(double x, double y, Integer mark, DXCallBack callBack);

    /**
     * The horizon values are plain ints, so none of them can be null.
     */
    void saveHorizonsOfDeviceConfigForMob(Integer cameraId, int horizonStart, int horizonEnd, int horizontalUncovered, DXCallBack callBack);

    /**
     * Cloud and device searches take the same Calendar range but return different bean types.
     */
    List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int channelNo, Calendar startTime, Calendar endTime) throws BaseException;

    List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime) throws BaseException;

    String serviceTerms();

    void setAlarmSound(Integer cameraId, String enable, DXCallBack callBack);

    void setCameraPicUrl(Integer cameraId, File pictures, DXCallBack callBack);

    void setDetectorStatus(String sysCode, String deviceSn, int deviceStatus, int securityStatus, DXCallBack callBack);

    void setDevAlgConfig(Integer cameraId, String algorithm, String algParam, DXCallBack callBack);

    void setFullDayRecordSwitchStatus(Integer cameraId, Integer enable, DXCallBack callBack);

    void setIpcRelation(String deviceSn, String cameraSn, String state, int alarmType, DXCallBack callBack);

    void setLightSwitchStatus(Integer cameraId, Integer enable, DXCallBack callBack);

    void setLiveShare(Integer cameraId, Integer state, Integer hours, DXCallBack callBack);

    void setRelationToIpc(String sysCode, String cameraSn, String state, int alarmType, DXCallBack callBack);

    void setSceneSwitchStatus(Integer cameraId, Integer enable, DXCallBack callBack);

    void setSslSwitchStatus(Integer cameraId, Integer enable, DXCallBack callBack);

    /**
     * Synchronous setting that takes an int level and returns a boolean.
     */
    boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException;

    String shareFriends(String deviceSerial);

    /**
     * Reports through the library's own Wi-Fi callback rather than DXCallBack. stopConfigWiFi ends
     * the process.
     */
    void startConfigWifi(Context context, String deviceSerial, String wifiName, String wifiPassword, EZOpenSDKListener.EZStartConfigWifiCallback startConfigWifiCallback);

    /**
     * The returned model declares no fields.
     */
    DX_PtzControlGaRspModel startGaPtzControl(String deviceSerial, String channelNo, String command);

    void stopConfigWiFi();

    /**
     * isOpen and cameraId are plain ints, unlike the boxed flags of the other switch setters.
     */
    void switchCloudStore(String deviceSn, int cameraId, int isOpen, DXCallBack callBack);

    void trustCamera(Integer cameraId, Integer enable, String password, DXCallBack callBack);

    /**
     * Starts an upgrade and returns nothing. getDeviceUpgradeStatus is the call that reads
     * progress.
     */
    void upgradeDevice(String deviceSerial) throws BaseException;

    /**
     * Takes the image as an InputStream rather than a File.
     */
    void uploadUserIcon(InputStream userIcon, DXCallBack callBack);
}
