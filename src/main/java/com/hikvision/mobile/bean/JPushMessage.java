/*
 * Carries the fields of a push notification as one flat Parcelable. It has an alarm part (device,
 * channel, alarm type, picture and encryption data) and a work-order part (ids, status, people and
 * times). Which part is filled depends on the message. Unused fields keep their Java defaults,
 * except alarmId, which starts at -1. The Parcel constructor and writeToParcel walk the fields in
 * the same fixed order, so the two must change together.
 */
package com.hikvision.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JPushMessage implements Parcelable {
	
	/**
	 * Rebuilds instances through the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<JPushMessage> CREATOR = new Parcelable.Creator<JPushMessage>() {
		public JPushMessage createFromParcel(Parcel source) {
			return new JPushMessage(source);
		}

		public JPushMessage[] newArray(int size) {
			return new JPushMessage[size];
		}
	};

	/**
	 * 报警记录 id
	 */
	public int alarmId = -1;

	/**
	 * 报警时间
	 */
	public String alarmTime;

	/**
	 * 報警类型 code 
	 */
	public int alarmTypeCode;

	/**
	 * 报警类型 名字
	 */
	public String alarmTypeName;

	/**
	 * 报警通道号
	 */
	public int channelNo;

	/**
	 * 设备名
	 */
	public String deviceName;

	/**
	 * 设备的序列号
	 */
	public String deviceSerial;

	/**
	 * 是否为加密消息，0不加密 1加密
	 */
	public int isEncrypt;

	/**
	 * 报警图片
	 */
	public String picUrl;

	/**
	 * 短链接
	 */
	public String shortUrl;

	/**
	 * 验证码
	 */
	public String validateCode;
	
	/**
	 * 详情页面设备
	 */
	public String detailUrl;
	
    /**
     * 工单id
     */
    public int orderId;

    /**
     * 工单update时间
     */
    public long updateTime;
    
    /**
     * 工单编号
     */
    public String orderNo;

    /**
     * 工单类型
     */
    public int orderType;

    /**
     * 工单标题
     */
    public String title;

    /**
     * 工单地址
     */
    public String address;

    /**
     * 工单联系人名称
     */
    public String contactName;

    /**
     * 工单联系人
     */
    public String contact;

    /**
     * 工单状态
     */
    public int orderStatus;

    /**
     * 工单内容
     */
    public String orderContent;

    /**
     * 工单创建时间
     */
    public long createTime;

    /**
     * 工单截止时间
     */
    public long endTime;

    /**
     * 工单是否紧急工单，0:不紧急，1:紧急
     */
    public int isEmerg;

    /**
     * 工单创建人工号
     */
    public String creator;

    /**
     * 执行人工号
     */
    public String executor;

	/**
	 * Creates an empty message whose public fields are then assigned directly.
	 */
	public JPushMessage() {

	}

	/**
	 * Reads in exactly writeToParcel's order and types. A Parcel has no field names, so the ints,
	 * Strings and longs must line up one for one, and a single misplaced read shifts every later
	 * value.
	 */
	protected JPushMessage(Parcel in) {

		this.alarmId = in.readInt();
		this.alarmTime = in.readString();
		this.alarmTypeCode = in.readInt();
		this.alarmTypeName = in.readString();
		this.channelNo = in.readInt();
		this.deviceName = in.readString();
		this.deviceSerial = in.readString();
		this.isEncrypt = in.readInt();
		this.picUrl = in.readString();
		this.shortUrl = in.readString();
		this.validateCode = in.readString();
		this.detailUrl = in.readString();
        this.orderId = in.readInt();
        // updateTime, createTime and endTime are read as longs to match writeLong; reading them as
        // ints would throw off every later read.
        this.updateTime = in.readLong();
        this.orderNo = in.readString();
        this.orderType = in.readInt();
        this.title = in.readString();
        this.address = in.readString();
        this.contactName = in.readString();
        this.contact = in.readString();
        this.orderStatus = in.readInt();
        this.orderContent = in.readString();
        this.createTime = in.readLong();
        this.endTime = in.readLong();
        this.isEmerg = in.readInt();
        this.creator = in.readString();
        this.executor = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the alarm fields first and the work-order fields after them; any new field must go at
	 * the same position in both methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.alarmId);
		dest.writeString(this.alarmTime);
		dest.writeInt(this.alarmTypeCode);
		dest.writeString(this.alarmTypeName);
		dest.writeInt(this.channelNo);
		dest.writeString(this.deviceName);
		dest.writeString(this.deviceSerial);
		dest.writeInt(this.isEncrypt);
		dest.writeString(this.picUrl);
		dest.writeString(this.shortUrl);
		dest.writeString(this.validateCode);
		dest.writeString(this.detailUrl);
        dest.writeInt(this.orderId);
        dest.writeLong(this.updateTime);
        dest.writeString(this.orderNo);
        dest.writeInt(this.orderType);
        dest.writeString(this.title);
        dest.writeString(this.address);
        dest.writeString(this.contactName);
        dest.writeString(this.contact);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.orderContent);
        dest.writeLong(this.createTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.isEmerg);
        dest.writeString(this.creator);
        dest.writeString(this.executor);
	}
}
