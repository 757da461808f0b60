/*
 * Holds a timer period as start and end strings and passes it through an Android Parcel, writing
 * both strings and reading them back in the same order.
 */
package com.hikvision.dxopensdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 定时器时间段
 */

public class DX_TimerZone implements Parcelable {
    public String timerStart;//定时器开始
    public String timerEnd;//定时器结束

    public DX_TimerZone() {
    }

    public static final Creator<DX_TimerZone> CREATOR = new Creator<DX_TimerZone>() {
        @Override
        public DX_TimerZone createFromParcel(Parcel source) {
            return new DX_TimerZone(source);
        }

        @Override
        public DX_TimerZone[] newArray(int size) {
            return new DX_TimerZone[size];
        }
    };

    /**
     * Public, so callers can build an instance straight from a Parcel whose next values are
     * timerStart then timerEnd.
     */
    public DX_TimerZone(Parcel in) {
        timerStart = in.readString();
        timerEnd = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timerStart);
        dest.writeString(timerEnd);
    }
}
