/*
 * Carries a live share's URL, id, type and validity window and flattens it into an Android Parcel,
 * writing and reading the fields in one fixed order.
 */
package com.hikvision.dxopensdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DX_LiveShareInfo implements Parcelable {
    public String shareUrl;
    public Integer shareId;
    public Integer shareType;
    public Long beginTime;
    public Long  endTime;

    /**
     * Boxed fields are read as plain primitives with no presence byte, matching what writeToParcel
     * puts down.
     */
    protected DX_LiveShareInfo(Parcel in) {
        shareUrl = in.readString();
        shareId = in.readInt();
        shareType = in.readInt();
        beginTime = in.readLong();
        endTime = in.readLong();
    }

    public static final Creator<DX_LiveShareInfo> CREATOR = new Creator<DX_LiveShareInfo>() {
        @Override
        public DX_LiveShareInfo createFromParcel(Parcel in) {
            return new DX_LiveShareInfo(in);
        }

        @Override
        public DX_LiveShareInfo[] newArray(int size) {
            return new DX_LiveShareInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boxed field is unboxed when written, so shareId, shareType, beginTime and endTime must
     * be non-null before this call or it throws NullPointerException.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareUrl);
        dest.writeInt(shareId);
        dest.writeInt(shareType);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
    }
}
