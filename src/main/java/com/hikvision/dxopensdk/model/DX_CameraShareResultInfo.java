/*
 * Holds a camera's identifiers, name, picture, permission, timer period and three start/end time
 * pairs, all as public fields. It implements Parcelable by writing two ints and twelve strings in
 * one fixed order. The Parcel constructor, which CREATOR calls, reads them back in that same
 * order.
 */
package com.hikvision.dxopensdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DX_CameraShareResultInfo implements Parcelable {

    public int cameraId;
    public String cameraName;
    public String ysCameraId;
    public String deviceSerial;
    public int chanNum;
    public String picUrl;
    public String permission;
    public String timerPeriod;
    /**
     * The timer windows are three flat string pairs rather than a list; nothing here checks that a
     * start precedes its end or that the pairs are filled in order.
     */
    public String timerStart1;
    public String timerEnd1;
    public String timerStart2;
    public String timerEnd2;
    public String timerStart3;
    public String timerEnd3;

    public DX_CameraShareResultInfo() {
    }

    /**
     * Reads must mirror writeToParcel's order; swapping two strings such as timerStart1 and
     * timerEnd1 on one side would silently exchange their values, since both have the same type.
     */
    public DX_CameraShareResultInfo(Parcel in) {
        cameraId = in.readInt();
        cameraName = in.readString();
        ysCameraId = in.readString();
        deviceSerial = in.readString();
        chanNum = in.readInt();
        picUrl = in.readString();
        permission = in.readString();
        timerPeriod = in.readString();
        timerStart1 = in.readString();
        timerEnd1 = in.readString();
        timerStart2 = in.readString();
        timerEnd2 = in.readString();
        timerStart3 = in.readString();
        timerEnd3 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cameraId);
        dest.writeString(cameraName);
        dest.writeString(ysCameraId);
        dest.writeString(deviceSerial);
        dest.writeInt(chanNum);
        dest.writeString(picUrl);
        dest.writeString(permission);
        dest.writeString(timerPeriod);
        dest.writeString(timerStart1);
        dest.writeString(timerEnd1);
        dest.writeString(timerStart2);
        dest.writeString(timerEnd2);
        dest.writeString(timerStart3);
        dest.writeString(timerEnd3);
    }

    public static final Creator<DX_CameraShareResultInfo> CREATOR = new Creator<DX_CameraShareResultInfo>() {
        @Override
        public DX_CameraShareResultInfo createFromParcel(Parcel in) {
            return new DX_CameraShareResultInfo(in);
        }
        @Override
        public DX_CameraShareResultInfo[] newArray(int size) {
            return new DX_CameraShareResultInfo[size];
        }
    };
}
