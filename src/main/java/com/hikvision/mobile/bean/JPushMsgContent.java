/*
 * Push message payload carrying a type code and a nested message body, made Parcelable so it can
 * be passed between components. writeToParcel writes the type and then the body. The parcel
 * constructor reads them back in that same order.
 */
package com.hikvision.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 极光推送消息的内容：消息类型及消息体（Gson 从推送的附加字段解析得到）
 */
public class JPushMsgContent implements Parcelable {

    /**
     * Required by Parcelable; it rebuilds instances from a parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<JPushMsgContent> CREATOR = new Parcelable.Creator<JPushMsgContent>() {
        public JPushMsgContent createFromParcel(Parcel source) {
            return new JPushMsgContent(source);
        }

        public JPushMsgContent[] newArray(int size) {
            return new JPushMsgContent[size];
        }
    };

    /**
     * 消息类型：1 告警，3 公告，4 工单
     */
    public int msgType;

    /**
     * 消息体
     */
    public JPushMessage msgContent;

    public JPushMsgContent() {
    }

    /**
     * Reads must follow writeToParcel's order: the int first, then the Parcelable.
     */
    protected JPushMsgContent(Parcel in) {
        this.msgType = in.readInt();
        // The body's class loader is passed so the nested Parcelable class can be found when
        // unparceling.
        this.msgContent = in.readParcelable(JPushMessage.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.msgType);
        dest.writeParcelable(this.msgContent, flags);
    }
}
