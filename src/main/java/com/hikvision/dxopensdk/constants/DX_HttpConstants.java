/*
 * Holds the string keys, default values and numeric status codes used when building requests, so
 * each HTTP parameter name and result code is spelled in one place. The fields are compile-time
 * constants, so Java copies their values into the classes that use them, and changing one needs
 * those classes rebuilt. Several names resolve to the same key. Keys containing a dot address
 * fields of one nested object rather than top-level parameters.
 */
package com.hikvision.dxopensdk.constants;

/**
 * Holds only static final fields and no methods, so it is used through its name and needs no
 * instance.
 */
public class DX_HttpConstants {
    /** 请求的两种前缀 */
    public static final String DX_REQ_URL_PREFIX_HTTPS = "https://";
    /**
     * HttpClient.init strips these two prefixes from a configured domain using its own literal
     * strings, not these fields, so editing them here does not change that stripping.
     */
    public static final String DX_REQ_URL_PREFIX_HTTP = "http://";

    /** 参数名定义 */
    public static final String DX_REQ_KEY_APPKEY = "appKey";
    public static final String DX_REQ_KEY_APPSECRET = "appSecret";
    public static final String DX_REQ_KEY_SESSION_ID = "sessionId";
    public static final String DX_REQ_KEY_PASSWORD = "password";
    public static final String DX_REQ_KEY_PHONE_NO = "phoneNo";
    public static final String DX_REQ_KEY_MAC = "mac";
    public static final String DX_REQ_KEY_USERNAME = "username";
    /**
     * COMMAND and APIGATE_PTZ_COMMAND share the value "command". SPEED and APIGATE_PTZ_SPEED share
     * "speed". A Map keyed by these strings keeps one value per key, so both members of a pair
     * cannot be set in one request.
     */
    public static final String DX_REQ_KEY_COMMAND = "command";
    public static final String DX_REQ_KEY_DEVICE_SERIAL = "deviceSerial";
    public static final String DX_REQ_KEY_CHANNEL_NO = "channelNo";
    /**
     * ALGORITHM_TYPE and SOUND_TYPE both resolve to "type", so the same one-value-per-map limit
     * applies to them.
     */
    public static final String DX_REQ_KEY_ALGORITHM_TYPE = "type";
    public static final String DX_REQ_KEY_ACCESS_TOKEN = "accessToken";
    public static final String DX_REQ_KEY_ORDER_STATUS = "orderStatus";
    public static final String DX_REQ_KEY_ORDER_ID = "orderId";
    public static final String DX_REQ_KEY_OPERATION = "operation";
    public static final String DX_REQ_KEY_DIRECTION = "direction";
    public static final String DX_REQ_KEY_SPEED = "speed";
    public static final String DX_REQ_KEY_APIGATE_PTZ_ACTION = "action";
    public static final String DX_REQ_KEY_APIGATE_PTZ_COMMAND = "command";
    public static final String DX_REQ_KEY_APIGATE_PTZ_SPEED = "speed";
    public static final String DX_REQ_KEY_INDEX = "index";
    public static final String DX_REQ_KEY_VALUE = "value";
    public static final String DX_REQ_KEY_DEFENCE = "defence";
    public static final String DX_REQ_KEY_CAMERA_ID = "cameraId";
    public static final String DX_REQ_KEY_ALARM_STATUS = "alarmStatus";
    public static final String DX_REQ_KEY_ALARM_ID = "alarmId";
    public static final String DX_REQ_KEY_ALARM_ID_LIST = "alarmIdList";
    public static final String DX_REQ_KEY_APP_TYPE = "appType";
    public static final String DX_REQ_KEY_CURRENT_ID = "currId";
    public static final String DX_REQ_KEY_PAGE_SIZE = "pageSize";
    public static final String DX_REQ_KEY_STOP_TIME = "stopTime";
    public static final String DX_REQ_KEY_START_TIME = "startTime";
    public static final String DX_REQ_KEY_EXPIRE_TIME = "expireTime";
    public static final String DX_REQ_KEY_BUY_NUM = "buyNum";
    public static final String DX_REQ_KEY_CLIENT_TYPE = "clientType";
    public static final String DX_REQ_KEY_SAFE_MODE = "safeMode";
    public static final String DX_REQ_KEY_SHARE_CAMERA_JSON = "shareCameraJson";
    public static final String DX_REQ_KEY_PLAN_TYPE = "planType";
    public static final String DX_REQ_KEY_SOUND_TYPE = "type";
    public static final String DX_REQ_KEY_PUSH_MSG = "pushMsg";
    public static final String DX_REQ_KEY_PUSH_RING = "pushRing";
    public static final String DX_REQ_KEY_VOICE_ON = "voiceOn";
    public static final String DX_REQ_KEY_TOP_ON = "topOn";
    public static final String DX_REQ_KEY_FEEDBACK = "feedback";
    public static final String DX_REQ_KEY_FINISH_DESC = "finishDesc";
    public static final String DX_REQ_KEY_NOTICE_ID = "noticeId";
    public static final String DX_REQ_KEY_VERSION = "version";
    public static final String DX_REQ_KEY_MAC_ADDRESS = "macAddress";
    public static final String DX_REQ_KEY_CLASS_ID = "classId";
    public static final String DX_REQ_KEY_LIVE_NAME = "liveName";
    public static final String DX_REQ_KEY_LIVE_ID = "liveId";
    public static final String DX_REQ_KEY_MEMO = "memo"; // 直播房间简介
    public static final String DX_REQ_KEY_ENABLE_CLOUD_STORE = "enableCloudStore";
    public static final String DX_REQ_KEY_ENABLE = "enable";
    public static final String DX_REQ_KEY_GROUP_ID = "groupId";
    public static final String DX_REQ_KEY_GROUP_NAME = "groupName";
    public static final String DX_REQ_KEY_PARENT_GROUP_ID = "parentGroupId";
    public static final String DX_REQ_KEY_CAMERA_ID_LIST = "cameraIdList";
    public static final String DX_REQ_KEY_SUB_STREAM = "subStream";
    public static final String DX_REQ_KEY_NICKNAME = "nickName";
    public static final String DX_REQ_KEY_FRIEND_ID = "friendId";
    public static final String DX_REQ_KEY_FRIEND_ID_LIST = "friendIdList";
    public static final String DX_REQ_KEY_IPC_SERIAL = "ipcSerial";
    public static final String DX_REQ_KEY_REMARK = "remark";
    public static final String DX_REQ_KEY_PROTOCOL = "protocol";
    public static final String DX_REQ_KEY_CURRENT_TIME = "currTime";
    public static final String DX_REQ_KEY_DESCRIPTION = "description";
    public static final String DX_REQ_KEY_VALIDATE_CODE = "validateCode";
    public static final String DX_REQ_KEY_CHAN_NUM = "chanNum";
    /**
     * Each of these keys carries the deviceMapBo. prefix, so the values target fields of that one
     * nested object instead of top-level parameters.
     */
    public static final String DX_REQ_KEY_MAP_CAMERA_ID = "deviceMapBo.cameraId";
    public static final String DX_REQ_KEY_MAP_CAMERA_DIRECTION = "deviceMapBo.direction";
    public static final String DX_REQ_KEY_MAP_CAMERA_ANGLE = "deviceMapBo.angle";
    public static final String DX_REQ_KEY_MAP_CAMERA_RADIUS = "deviceMapBo.radius";
    /**
     * The latitude key sends latitude_x and the longitude key sends latitude_y. The receiver sees
     * only these strings, so the string values, not the constant names, decide which coordinate it
     * gets.
     */
    public static final String DX_REQ_KEY_LANTITUDE = "deviceMapBo.latitude_x";
    public static final String DX_REQ_KEY_LONGITUDE = "deviceMapBo.latitude_y";
    public static final String DX_REQ_KEY_PRESET_NAME = "presetName";
    public static final String DX_REQ_KEY_SHARE_ID = "shareId";
    public static final String DX_REQ_KEY_OPERATION_FLAG = "operationFlag";
    public static final String DX_REQ_KEY_NEW_NAME = "newName";
    public static final String DX_REQ_KEY_PERMISSION = "permission";
    public static final String DX_REQ_KEY_FILE_EXTNAME = "extName";
    /**
     * The generic file key has the value "userIcon", so a part sent with it arrives under that
     * name. PIC_FILE gives "picFile" instead.
     */
    public static final String DX_REQ_KEY_FILE = "userIcon";
    public static final String DX_REQ_KEY_PIC_FILE = "picFile";
    public static final String DX_REQ_KEY_SHARE_TYPE = "shareType";
    public static final String DX_REQ_KEY_IS_TRUST = "isTrust";
    public static final String DX_REQ_KEY_SHARE_PERIOD = "sharePeriod";
    public static final String DX_REQ_KEY_CAMERA_MODE = "mode";
    public static final String DX_REQ_KEY_CAMERA_NAME = "cameraName";
    public static final String DX_REQ_KEY_INDEX_CODE = "cameraIndexCode";
    public static final String DX_REQ_KEY_IMAGES = "images";
    public static final String DX_REQ_KEY_DETECTOR_SERIAL = "detectorSerial";


    /** 默认值 */
    public static final String DX_REQ_VALUE_FILE = "nofile.jpg";
    /**
     * These values are for the operationFlag key: 0 refuses and 1 accepts. They are ints, so they
     * must be turned into strings before going into the String-valued parameter maps.
     */
    public static final int DX_REQ_VALUE_OPERATION_FLAG_REFUSE = 0;
    public static final int DX_REQ_VALUE_OPERATION_FLAG_ACCEPT = 1;
    /**
     * The client type and version are fixed strings, so requests built from them report these
     * values rather than ones read at runtime.
     */
    public static final String DX_REQ_VALUE_CLIENT_TYPE = "Android";
    public static final String DX_REQ_VALUE_VERSION = "2.6.0";

    /** 返回结果定义 */
    public static final int DX_RSP_STATUS_ERROR_SESSION_ID_TIMEOUT = 206;
    public static final int DX_RSP_STATUS_SUCCESS = 200;
    /**
     * An int field that was never assigned also holds 0, so by value alone an unset code cannot be
     * told apart from a network timeout.
     */
    public static final int DX_RSP_STATUS_ERROR_NETWORK_TIMEOUT = 0;
    public static final int DX_RSP_STATUS_ERROR_PARAMS = -5;
    public static final int DX_RSP_STATUS_ERROR_LOGIN = -4;
    public static final int DX_RSP_STATUS_ERROR_SESSION_ID = -3;
    public static final int DX_RSP_STATUS_ERROR_NETWORK = -2;
    public static final int DX_RSP_STATUS_ERROR_INIT_SDK = -6;
    public static final int DX_RSP_STATUS_DEFAULT = -1;
    public static final String DX_RSP_DESCRIPTION_SUCCESS = "success";
    public static final int DX_SUCCESS_AUTHORITY_CHECK = 1000000;
}
