/*
 * Holds one camera or device record as public fields, with constant sets for its int and string
 * codes and small predicates that each compare one field to a constant. It implements Parcelable
 * so it can be passed between Android components. writeToParcel and the Parcel constructor move
 * the same 27 fields in the same order, including the nested DX_CameraPrivilege, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.hikvision.dxopensdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 摄像机/设备信息
 */
public class DX_CameraInfo implements Parcelable {

    /**===视频质量===*/
    public static final int VIDEO_LEVEL_FLUENCY = 0;
    public static final int VIDEO_LEVEL_BALANCE = 1;
    public static final int VIDEO_LEVEL_HIGH = 2;

    /**===布防状态===*/
    public static final int DEFENCE_SLEEP = 0;
    /**
     * DEFENCE_SLEEP shares 0 with DEFENCE_NO, and isDefense tests only for DEFENCE_YES (1), so a
     * defence of 8 or 16 makes isDefense return false.
     */
    public static final int DEFENCE_HOME = 8;
    public static final int DEFENCE_OUT = 16;
    public static final int DEFENCE_NO = 0;
    public static final int DEFENCE_YES = 1;

    public static final int ONLINE_NO = 0;
    public static final int ONLINE_YES = 1;

    /**===流量包 状态===*/
    public static final int FLOW_STATUS_OFF = 0;
    public static final int FLOW_STATUS_ON = 1;

    public static final int ENCRYPT_NO = 0;
    public static final int ENCRYPT_YES = 1;

    public static final int PASSENGER_NO = 0;
    public static final int PASSENGER_YES = 1;

    public static final int SHARED_NO = 0;
    public static final int SHARED_YES = 1;
    public static final int SHARED_ACCEPT = 2;//==接受共享

    /**==是否可信任==*/
    public static final int TRUST_CAMERA_NO = 0;
    public static final int TRUST_CAMERA_YES = 1;

    /**
     * isEnable is true only for STATUS_ENABLE; STATUS_SUPER_DISABLE (-1) and STATUS_DISABLE (0)
     * both give false.
     */
    public static final int STATUS_SUPER_DISABLE = -1;
    public static final int STATUS_DISABLE = 0;
    public static final int STATUS_ENABLE = 1;

    /**===声音模式===*/
    public static final int SOUND_MODE_REMIND = 0; // 提示声
    public static final int SOUND_MODE_ALARM = 1; // 警告声
    public static final int SOUND_MODE_MUTE = 2; // 静音

    /**
     * isOriginHik compares exactly with "hik", and the origin field starts as ORIGIN_YS7 when
     * built with the no-argument constructor.
     */
    public static final String ORIGIN_HIK = "hik";
    public static final String ORIGIN_YS7 = "ys7";

    /**
     * Only MODEL_ALARM has a predicate here, isModelAlarm, which puts the constant on the left so
     * a null model gives false.
     */
    public static final String MODEL_ALARM = "ALARM";
    public static final String MODEL_CAMERA = "CAMERA";
    public static final String MODEL_NCGCAMERA = "NCGCAMERA";

    /**
     * 设备序列号
     */
    public String deviceSerial;

    /**
     * 设备图片
     */
    public String picUrl;

    /**
     * 萤石摄像机ID
     */
    public String ysCameraId;

    /**
     * 摄像机ID
     */
    public int cameraId;

    /**
     * 通道号
     */
    public int chanNum;

    /**
     * 是否布防
     */
    public int defence;

    /**
     * 是否加密
     */
    public int isEncrypt;

    /**
     * 在线状态 1在线
     */
    public int onlineStatus;

    /**
     * 相机名字
     */
    public String cameraName;

    /**
     * 相机组号
     */
    public int groupId;

    /**
     * 视频质量
     */
    public int videoLevel;

    /**
     * 1 可用 ，0 不可用
     */
    public int status;

    /**
     * 1 已分享
     */
    public int isShared;

    /**==是否可信任==*/
    public int isTrust;
    /**==分享过期时间==*/
    public String expireTime;
    /**==验证码==*/
    public String validateCode;

    /**
     * 分享者
     */
    public String fromFriend;

    /**
     * 分享的权限
     */
    public DX_CameraPrivilege privilege;

    /**
     * 设备类型
     */
    public String model;

    /**
     * 0 非套餐包用户 ，1 套餐包用户
     */
    public int flowstatus;

    /**
     * 0 非过客 ，1 过客
     */
    public int ispassenger;

    /**
     * 来源
     */
    public String origin = ORIGIN_YS7;

    /**
     * 声音模式 0：提示 1：警告 2:静音
     */
    public int alarmSoundMode;
    /**
     * 方向
     */
    public String direction;
    /**
     * 角度
     */
    public String angle;
    /**
     * 半径
     */
    public String radius;

    /**
     * 区域
     */
    public String recLocation;

    public DX_CameraInfo() {
    }

    /**
     * Reads must follow exactly the order writeToParcel writes; one insertion or swap on either
     * side shifts every later read. origin is replaced by whatever string was written, null
     * included, so the ORIGIN_YS7 default does not survive a null.
     */
    public DX_CameraInfo(Parcel in) {
        defence = in.readInt();
        isEncrypt = in.readInt();
        onlineStatus = in.readInt();
        cameraName = in.readString();
        ysCameraId = in.readString();
        chanNum = in.readInt();
        cameraId = in.readInt();
        picUrl = in.readString();
        groupId = in.readInt();
        deviceSerial = in.readString();
        videoLevel = in.readInt();
        status = in.readInt();
        isShared = in.readInt();
        fromFriend = in.readString();
        // Passes DX_CameraPrivilege's class loader so its CREATOR can be found; a null privilege
        // written by writeParcelable reads back as null.
        privilege = in.readParcelable(DX_CameraPrivilege.class.getClassLoader());
        model = in.readString();
        isTrust = in.readInt();
        expireTime = in.readString();
        validateCode = in.readString();
        flowstatus = in.readInt();
        ispassenger = in.readInt();
        alarmSoundMode = in.readInt();
        direction = in.readString();
        angle = in.readString();
        radius= in.readString();
        origin = in.readString();
        recLocation = in.readString();
    }

    /**
     * 是否开启了流量
     */
    public boolean isFlowOn() {
        // Only flowstatus 1 counts; any other value, including an unset 0, gives false.
        return flowstatus == FLOW_STATUS_ON;
    }

    /**
     * 是否过客
     */
    public boolean isPassengers() {
        return ispassenger == PASSENGER_YES;
    }

    /**
     * 是否布防
     */
    public boolean isDefense() {
        return defence == DEFENCE_YES;
    }

    /**
     * 是否在线
     */
    public boolean isOnline() {
        return onlineStatus == ONLINE_YES;
    }

    /**
     * 是否可用
     */
    public boolean isEnable() {
        return status == STATUS_ENABLE;
    }

    /**
     * 是否是ALARM 类型
     */
    public boolean isModelAlarm() {
        return MODEL_ALARM.equals(model);
    }

    /**
     * 是否他人分享给我的
     */
    public boolean isShareToMe() {
        // False only for a null or "" fromFriend; a blank string such as " " still returns true.
        return !(fromFriend == null || "".equals(fromFriend));
    }

    /**
     * 是否海康来源
     */
    public boolean isOriginHik(){
        return ORIGIN_HIK.equals(origin);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(defence);
        dest.writeInt(isEncrypt);
        dest.writeInt(onlineStatus);
        dest.writeString(cameraName);
        dest.writeString(ysCameraId);
        dest.writeInt(chanNum);
        dest.writeInt(cameraId);
        dest.writeString(picUrl);
        dest.writeInt(groupId);
        dest.writeString(deviceSerial);
        dest.writeInt(videoLevel);
        dest.writeInt(status);
        dest.writeInt(isShared);
        dest.writeString(fromFriend);
        // writeParcelable writes the privilege's class name and then its own writeToParcel output,
        // so DX_CameraPrivilege's format is nested inside this one.
        dest.writeParcelable(privilege, flags);
        dest.writeString(model);
        dest.writeInt(isTrust);
        dest.writeString(expireTime);
        dest.writeString(validateCode);
        dest.writeInt(flowstatus);
        dest.writeInt(ispassenger);
        dest.writeInt(alarmSoundMode);
        dest.writeString(direction);
        dest.writeString(angle);
        dest.writeString(radius);
        dest.writeString(origin);
        dest.writeString(recLocation);
    }
    /**
     * Android's Parcelable mechanism looks up this static field to rebuild DX_CameraInfo objects
     * and arrays; newArray returns an array of nulls.
     */
    public static final Creator<DX_CameraInfo> CREATOR = new Creator<DX_CameraInfo>() {
        @Override
        public DX_CameraInfo createFromParcel(Parcel in) {
            return new DX_CameraInfo(in);
        }
        @Override
        public DX_CameraInfo[] newArray(int size) {
            return new DX_CameraInfo[size];
        }
    };
}
