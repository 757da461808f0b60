/*
 * Carries a live-stream address entry for a device channel and moves it through an Android Parcel.
 * writeToParcel and the Parcel constructor must list the fields in the same order. The boxed
 * fields topOn, expireTime, beginTime and endTime are each preceded by a presence byte so that
 * null survives the round trip, while the string fields rely on Parcel's own null handling for
 * strings. The only constructor takes a Parcel, so instances here come from CREATOR.
 */
package com.hikvision.dxopensdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 说明：直播地址信息
 */

public class DX_LiveInfo implements Parcelable {
    public int liveId;// 直播地址自增序列
    public String deviceSerial;// 设备序列号
    public String cameraName;// 通道对应名称
    public String className;// 直播地址类型
    public String liveName;// 直播地址名称（设备昵称）
    public String liveAddress;// 直播地址
    public String macAddress;// 设备关联的mac地址
    public String picUrl;// 直播地址缩略图url
    public Integer topOn;// 直播置顶状态
    public Integer expireTime;// 直播过期时间
    public String userName;// 添加分享的用户名
    public Long beginTime;// 直播有效开始时间时间戳
    public Long endTime;// 直播有效结束时间时间戳
    public String ezopenLiveAddress;// ezopen 直播地址

    protected DX_LiveInfo(Parcel in) {
        liveId = in.readInt();
        deviceSerial = in.readString();
        cameraName = in.readString();
        className = in.readString();
        liveName = in.readString();
        liveAddress = in.readString();
        macAddress = in.readString();
        picUrl = in.readString();
        // A zero byte means the sender had null; any other byte means a value follows, so the byte
        // must be consumed before the int or every later field shifts.
        if (in.readByte() == 0) {
            topOn = null;
        } else {
            topOn = in.readInt();
        }
        if (in.readByte() == 0) {
            expireTime = null;
        } else {
            expireTime = in.readInt();
        }
        userName = in.readString();
        if (in.readByte() == 0) {
            beginTime = null;
        } else {
            beginTime = in.readLong();
        }
        if (in.readByte() == 0) {
            endTime = null;
        } else {
            endTime = in.readLong();
        }
        ezopenLiveAddress = in.readString();
    }

    public static final Creator<DX_LiveInfo> CREATOR = new Creator<DX_LiveInfo>() {
        @Override
        public DX_LiveInfo createFromParcel(Parcel in) {
            return new DX_LiveInfo(in);
        }

        @Override
        public DX_LiveInfo[] newArray(int size) {
            return new DX_LiveInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, because Parcel data is read
        // back purely by position.
        dest.writeInt(liveId);
        dest.writeString(deviceSerial);
        dest.writeString(cameraName);
        dest.writeString(className);
        dest.writeString(liveName);
        dest.writeString(liveAddress);
        dest.writeString(macAddress);
        dest.writeString(picUrl);
        // Example: topOn null writes only the byte 0; topOn 1 writes byte 1 then int 1, which the
        // reader turns back into Integer 1.
        if (topOn == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(topOn);
        }
        if (expireTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(expireTime);
        }
        dest.writeString(userName);
        if (beginTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(beginTime);
        }
        if (endTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(endTime);
        }
        dest.writeString(ezopenLiveAddress);
    }
}
