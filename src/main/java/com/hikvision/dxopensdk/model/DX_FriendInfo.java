/*
 * Holds one friend's id, name, icon, phone number and memo for sharing, and flattens them into an
 * Android Parcel so the object can travel in an Intent or across processes. writeToParcel writes
 * the five fields in a fixed order, and the Parcel constructor reads them back in that same order.
 */
package com.hikvision.dxopensdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 说明：分享所需好友信息
 */

public class DX_FriendInfo implements Parcelable {

    public int friendId;
    public String friendName;
    public String friendIcon;
    public String phoneNo;
    public String memo;

    /**
     * Empty constructor for callers that fill the public fields directly.
     */
    public DX_FriendInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, since a Parcel carries no field names;
     * adding or moving a field means changing both methods together.
     */
    protected DX_FriendInfo(Parcel in) {
        friendId = in.readInt();
        friendName = in.readString();
        friendIcon = in.readString();
        phoneNo = in.readString();
        memo = in.readString();
    }

    public static final Creator<DX_FriendInfo> CREATOR = new Creator<DX_FriendInfo>() {
        @Override
        public DX_FriendInfo createFromParcel(Parcel in) {
            return new DX_FriendInfo(in);
        }

        @Override
        public DX_FriendInfo[] newArray(int size) {
            return new DX_FriendInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(friendId);
        dest.writeString(friendName);
        dest.writeString(friendIcon);
        dest.writeString(phoneNo);
        dest.writeString(memo);
    }
}
