/*
 * Describes one share record, with its cameras and the friends it was shared with, and flattens it
 * into an Android Parcel. Nested lists are written with writeTypedList and rebuilt through each
 * element type's CREATOR, so DX_CameraShareResultInfo and DX_FriendInfo parcel their own fields.
 */
package com.hikvision.dxopensdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DX_ShareInfo implements Parcelable {
    public int shareId;
    public String shareDate;
    public String description;
    public ArrayList<DX_CameraShareResultInfo> cameraList;
    public ArrayList<DX_FriendInfo> friendList;

    public DX_ShareInfo() {
    }

    /**
     * Read order is description, shareDate, cameraList, friendList, shareId; it differs from the
     * field declaration order but matches writeToParcel, and both must change together.
     */
    protected DX_ShareInfo(Parcel in) {
        description = in.readString();
        shareDate = in.readString();
        cameraList = in.createTypedArrayList(DX_CameraShareResultInfo.CREATOR);
        friendList = in.createTypedArrayList(DX_FriendInfo.CREATOR);
        shareId = in.readInt();
    }

    public static final Creator<DX_ShareInfo> CREATOR = new Creator<DX_ShareInfo>() {
        @Override
        public DX_ShareInfo createFromParcel(Parcel in) {
            return new DX_ShareInfo(in);
        }

        @Override
        public DX_ShareInfo[] newArray(int size) {
            return new DX_ShareInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(shareDate);
        dest.writeTypedList(cameraList);
        dest.writeTypedList(friendList);
        dest.writeInt(shareId);
    }
}
