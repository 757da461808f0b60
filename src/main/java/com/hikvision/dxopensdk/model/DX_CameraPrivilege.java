/*
 * Holds a camera's permission string, a timer period and a list of DX_TimerZone entries, and
 * carries them across a Parcel as two strings followed by a typed array.
 */
package com.hikvision.dxopensdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

/**
 * 摄像机权限
 */
public class DX_CameraPrivilege implements Parcelable {

    public String permission;

    public String timerPeriod;

    public List<DX_TimerZone> timerZone;

    public DX_CameraPrivilege(){

    }

    public DX_CameraPrivilege(Parcel in) {
        permission = in.readString();
        timerPeriod = in.readString();
        Parcelable[] temp = in.readParcelableArray(DX_TimerZone.class.getClassLoader());
        // Copies the Parcelable[] into a DX_TimerZone[] of the same length and wraps it with
        // Arrays.asList, so timerZone comes back as a fixed-size list on which add or remove
        // throws UnsupportedOperationException.
        timerZone = Arrays.asList(Arrays.asList(temp).toArray(new DX_TimerZone[temp.length]));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permission);
        dest.writeString(timerPeriod);
        // A null timerZone or an empty list writes an empty array and reads back as
        // an empty list.
        dest.writeParcelableArray(timerZone == null ? new DX_TimerZone[0]
                : timerZone.toArray(new DX_TimerZone[timerZone.size()]), flags);
    }

    /**
     * Rebuilds privileges through the Parcel constructor, which DX_CameraInfo reaches through
     * readParcelable.
     */
    public static final Creator<DX_CameraPrivilege> CREATOR = new Creator<DX_CameraPrivilege>() {
        @Override
        public DX_CameraPrivilege createFromParcel(Parcel in) {
            return new DX_CameraPrivilege(in);
        }

        @Override
        public DX_CameraPrivilege[] newArray(int size) {
            return new DX_CameraPrivilege[size];
        }
    };
}
