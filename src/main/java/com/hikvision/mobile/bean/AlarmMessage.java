/*
 * Builds one alarm or notice record from one of three sources (an SDK alarm, an SDK notice or a
 * push payload) and carries it between Android components as a Parcelable. Each source constructor
 * fills only the fields that source has and leaves the rest at Java defaults, null or 0. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, with the picture
 * bytes last behind a length prefix. Any field added to one method must therefore be added to the
 * other at the same position.
 */
package com.hikvision.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dxopensdk.model.DX_AlarmInfo;
import com.hikvision.dxopensdk.model.DX_NoticeInfo;

/**
 * 告警消息
 */
public class AlarmMessage implements Parcelable {
    
    public static final int CHECKED_NO = 0;
    
    public static final int CHECKED_YES = 1;
    
    public static final int ENCRYPT_NO = 0;
    
    public static final int ENCRYPT_YES = 1;
    
    /**
     * 人体告警类型代码
     */
    public static final int ALARM_TYPE_CODE_BODY = 10000;
    
    /**
     * 移动侦测告警类型代码
     */
    public static final int ALARM_TYPE_CODE_MOVE = 10002;
    
    /**
     * 人脸告警
     */
    public static final int ALARM_TYPE_CODE_FACE = 10015;
	
    /**
     * Android uses this to rebuild instances; createFromParcel hands the Parcel to the protected
     * constructor below.
     */
    public static final Parcelable.Creator<AlarmMessage> CREATOR = new Parcelable.Creator<AlarmMessage>() {
        public AlarmMessage createFromParcel(Parcel source) {
            return new AlarmMessage(source);
        }
        
        public AlarmMessage[] newArray(int size) {
            return new AlarmMessage[size];
        }
        
    };

    /**
     * id
     */
    public String id;

    /**
     * 图片URL
     */
    public String picUrl;

    /**
     * 是否已读
     * @see #CHECKED_NO
     * @see #CHECKED_YES
     */
    public int isRead;

    /**
     * 标题
     */
    public String title;

    /**
     * 创建时间
     */
    public String createTime;

    /**
     * 详情
     */
    public String detail;

    /**
     * 报警设备名称
     */
    public String deviceName;
    
    /**
     * 序列号
     */
    public String deviceSerial;

    /**
     * 报警时间
     */
    public String alarmTime;

    /**
     * 通道号
     */
    public int channelNo;

    /**
     * 告警类型代码
     */
    public int alarmTypeCode;

    /**
     * 类型名称
     */
    public String alarmTypeName;
    
    /**
     * 是否属于加密信息
     * @see #ENCRYPT_YES
     * @see #ENCRYPT_NO
     * @see #isMsgEncrypt()
     */
    public int isEncrypt;
    
    /**
     * 消息短链接
     */
    public String shortUrl;
    
    /**
     * 验证码
     */
    public String validateCode;

    /**
     * 图片数据
     */
    public byte[] picData = null;
    
    /**
     * 公告用。
     */
    public String contentHead;
    
    /**
     * Compares against ENCRYPT_YES only, so any isEncrypt value other than 1 counts as not
     * encrypted.
     */
    public boolean isMsgEncrypt() {
        return ENCRYPT_YES == isEncrypt;
    }
    
    /**
     * True only when alarmTypeCode equals the face alarm code; the body and motion codes return
     * false.
     */
    public boolean isMsgFromHikXYDevice() {
    	return ALARM_TYPE_CODE_FACE == alarmTypeCode;
    }

    /**
     * Copies the alarm fields from the SDK object. title, createTime, detail and contentHead stay
     * null, and isRead takes whatever isChecked value the SDK reported.
     */
    public AlarmMessage(DX_AlarmInfo alarmInfo) {
        this.id = alarmInfo.alarmId;
        this.picUrl = alarmInfo.picUrl;
        this.isRead = alarmInfo.isChecked;
        this.deviceName = alarmInfo.deviceName;
        this.deviceSerial = alarmInfo.deviceSerial;
        this.alarmTypeCode = alarmInfo.alarmTypeCode;
        this.alarmTime = alarmInfo.alarmTime;
        this.channelNo = alarmInfo.channelNo;
        this.alarmTypeName = alarmInfo.alarmTypeName;
        // 告警图片是否加密，及校验码
        this.isEncrypt = alarmInfo.isEncrypt;
        this.shortUrl = alarmInfo.shortUrl;
        this.validateCode = alarmInfo.validateCode;
        this.picData = null;
    }
    
    /**
     * Notices fill only the title, time, picture, detail and header fields. alarmTypeCode
     * therefore stays 0 and isEncrypt stays 0, so isMsgEncrypt() returns false.
     */
    public AlarmMessage(DX_NoticeInfo noticeInfo) {
        this.id = noticeInfo.noticeId;
        this.title = noticeInfo.title;
        this.createTime = noticeInfo.createTime;
        this.picUrl = noticeInfo.picUrl;
        this.detail = noticeInfo.detailUrl;
        this.contentHead = noticeInfo.contentHead;
        // 公告 默认设置为已读
        this.isRead = CHECKED_YES;
    }
    
    /**
     * 极光推送时收到的告警消息
     * @param msgContent
     */
    public AlarmMessage(JPushMsgContent msgContent) {
        // String.valueOf turns the payload's alarm id into text, matching the String id the other
        // constructors store.
        this.id = String.valueOf(msgContent.msgContent.alarmId);
        this.alarmTime = msgContent.msgContent.alarmTime;
        this.alarmTypeCode = msgContent.msgContent.alarmTypeCode;
        this.channelNo = msgContent.msgContent.channelNo;
        this.deviceName = msgContent.msgContent.deviceName;
        this.deviceSerial = msgContent.msgContent.deviceSerial;
        this.isEncrypt = msgContent.msgContent.isEncrypt;
        this.shortUrl = msgContent.msgContent.shortUrl;
        this.validateCode = msgContent.msgContent.validateCode;
        this.picUrl = msgContent.msgContent.picUrl;
        this.alarmTypeName = msgContent.msgContent.alarmTypeName;
        
        //推送消息默认已读
        this.isRead = CHECKED_YES;
        this.picData = null;
    }

    public int describeContents() {
        return 0;
    }
    
    /**
     * Reads fields in the same order and types that writeToParcel writes them; one misplaced read
     * would shift every later value into the wrong field.
     */
    protected AlarmMessage(Parcel in) {
        this.id = in.readString();
        this.picUrl = in.readString();
        this.isRead = in.readInt();
        this.title = in.readString();
        this.createTime = in.readString();
        this.detail = in.readString();
        this.deviceName = in.readString();
        this.deviceSerial = in.readString();
        this.alarmTime = in.readString();
        this.channelNo = in.readInt();
        this.alarmTypeCode = in.readInt();
        this.alarmTypeName = in.readString();
        this.isEncrypt = in.readInt();
        this.shortUrl = in.readString();
        this.validateCode = in.readString();
        // A length of 0 stands for a missing picture, and picData then stays null. A positive
        // length sizes the array that readByteArray fills.
        int dataLen = in.readInt();
        if (dataLen > 0) {
            this.picData = new byte[dataLen];
            in.readByteArray(this.picData);
        }
    }
    
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.picUrl);
        dest.writeInt(this.isRead);
        dest.writeString(this.title);
        dest.writeString(this.createTime);
        dest.writeString(this.detail);
        dest.writeString(this.deviceName);
        dest.writeString(this.deviceSerial);
        dest.writeString(this.alarmTime);
        dest.writeInt(this.channelNo);
        dest.writeInt(this.alarmTypeCode);
        dest.writeString(this.alarmTypeName);
        dest.writeInt(this.isEncrypt);
        dest.writeString(this.shortUrl);
        dest.writeString(this.validateCode);
        // The length goes before the bytes so the reader knows whether to read an array and how
        // large to allocate it; null is written as 0.
        if (null == this.picData) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.picData.length);
        }
        if (null != this.picData) {
            dest.writeByteArray(this.picData);
        }
    }

}
