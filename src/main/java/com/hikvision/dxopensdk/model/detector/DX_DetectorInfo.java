/*
 * Carries one detector's description between Android components as a Parcelable, together with the
 * int and string codes its fields take. The Parcel constructor reads back the twelve fields in
 * exactly the order writeToParcel writes them, so any added, removed or reordered field must
 * change both methods the same way, or values land in the wrong fields. CREATOR is what Android
 * uses to rebuild instances and arrays from a Parcel.
 */
package com.hikvision.dxopensdk.model.detector;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Function: 探测器信息<br>
 */

public class DX_DetectorInfo implements Parcelable{

    /**
     * Values for detectorState: 0 means not connected and 1 means connected.
     */
    public static final int DETECTOR_STATE_UN_CONNECT = 0;
    public static final int DETECTOR_STATE_CONNECT = 1;

    /**
     * Each status pair below uses 0 for the recover state and 1 for the generate state, for
     * zfStatus, uvStatus, iwcStatus and olStatus in turn.
     */
    public static final int ZF_STATUS_RECOVER = 0;
    public static final int ZF_STATUS_GENERATE = 1;

    public static final int UV_STATUS_RECOVER = 0;
    public static final int UV_STATUS_GENERATE = 1;

    public static final int IWC_STATUS_RECOVER = 0;
    public static final int IWC_STATUS_GENERATE = 1;

    public static final int OL_STATUS_RECOVER = 0;
    public static final int OL_STATUS_GENERATE = 1;

    /**
     * Enable flags for the three safe-mode fields atHomeEnable, outerEnable and sleepEnable; 0 is
     * off and 1 is on.
     */
    public static final int AT_HOME_ENABLE_OFF = 0;
    public static final int AT_HOME_ENABLE_ON = 1;
    public static final int OUTER_ENABLE_OFF = 0;
    public static final int OUTER_ENABLE_ON = 1;
    public static final int SLEEP_ENABLE_OFF = 0;
    public static final int SLEEP_ENABLE_ON = 1;

    /**
     * Safe modes are numbered 0 to 2, so they can index a three-element array in the order at
     * home, outer, sleep.
     */
    public static final int SAFE_MODE_AT_HOME = 0;
    public static final int SAFE_MODE_OUTER = 1;
    public static final int SAFE_MODE_SLEEP = 2;

    /**
     * String codes compared against detectorType; they are plain lower-case words.
     */
    public static String DETECTOR_TYPE_V = "v";
    public static String DETECTOR_TYPE_I = "i";
    public static String DETECTOR_TYPE_O = "o";
    public static String DETECTOR_TYPE_PIR = "pir";
    public static String DETECTOR_TYPE_FIRE = "fire";
    public static String DETECTOR_TYPE_MAGNETOMETER = "magnetometer";
    public static String DETECTOR_TYPE_GAS = "gas";
    public static String DETECTOR_TYPE_WATERLOGGING = "waterlogging";
    public static String DETECTOR_TYPE_CALLHELP = "callhelp";
    public static String DETECTOR_TYPE_TELECONTROL = "telecontrol";
    public static String DETECTOR_TYPE_ALERTOR = "alertor";
    public static String DETECTOR_TYPE_KEYBOARD = "keyboard";
    public static String DETECTOR_TYPE_CURTAIN = "curtain";
    public static String DETECTOR_TYPE_MOVE_MAGNETOMETER = "move_magnetometer";

    /** 探测器SN序列号 */
    public String detectorSerial;
    /** 探测器类型 */
    public String detectorType;
    /** 探测器状态，0-未连接、1-连接 */
    public int detectorState;
    /** 探测器类型名  */
    public String detectorTypeName;
    /** 位置信息 */
    public String location;

    /** 振动正常通用、低功耗1路 */
    public int zfStatus;
    /** 紫外 */
    public int uvStatus;
    /** 红外通用、热成像所需字段*/
    public int iwcStatus;
    /** 电池电量不足  低功耗1路 */
    public int olStatus;

    /** 在家   安防模式设置所需字段*/
    public int atHomeEnable;
    /** 外出 */
    public int outerEnable;
    /** 就寝 */
    public int sleepEnable;


    /**
     * The no-argument constructor leaves strings null and ints 0, which reads as not connected,
     * recovered statuses and all modes off.
     */
    public DX_DetectorInfo(){

    }


    /**
     * Returns 0 because no field is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Strings are written with writeString, so null values survive the round trip and come back as
     * null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(detectorSerial);
        dest.writeString(detectorType);
        dest.writeInt(detectorState);
        dest.writeString(detectorTypeName);
        dest.writeString(location);
        dest.writeInt(zfStatus);
        dest.writeInt(uvStatus);
        dest.writeInt(iwcStatus);
        dest.writeInt(olStatus);
        dest.writeInt(atHomeEnable);
        dest.writeInt(outerEnable);
        dest.writeInt(sleepEnable);
    }

    /**
     * Android requires this public static CREATOR field to unparcel the class; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<DX_DetectorInfo> CREATOR = new Creator<DX_DetectorInfo>() {
        public DX_DetectorInfo createFromParcel(Parcel source) {
            return new DX_DetectorInfo(source);
        }

        // Returns an array of nulls of the requested size, which Android fills when it unparcels
        // arrays.
        public DX_DetectorInfo[] newArray(int size) {
            return new DX_DetectorInfo[size];
        }
    };

    /**
     * Reads must mirror writeToParcel: three strings and ints in the same sequence, starting with
     * the serial and ending with sleepEnable.
     */
    public DX_DetectorInfo(Parcel source) {
        this.detectorSerial = source.readString();
        this.detectorType = source.readString();
        this.detectorState = source.readInt();
        this.detectorTypeName = source.readString();
        this.location = source.readString();

        this.zfStatus = source.readInt();
        this.uvStatus = source.readInt();
        this.iwcStatus = source.readInt();
        this.olStatus = source.readInt();

        this.atHomeEnable = source.readInt();
        this.outerEnable = source.readInt();
        this.sleepEnable = source.readInt();
    }
}
