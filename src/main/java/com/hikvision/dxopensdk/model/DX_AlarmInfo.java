/*
 * Holds one alarm record as public fields with no logic; isEncrypt and isChecked are ints meant to
 * hold the 0/1 values of the constants declared here.
 */
package com.hikvision.dxopensdk.model;

public class DX_AlarmInfo {

    public static final int ENCRYPT_NO = 0;
    public static final int ENCRYPT_YES = 1;

    public static final int CHECKED_NO = 0;
    public static final int CHECKED_YES = 1;

    public String alarmId;

    public String alarmTime;

    public String deviceSerial;

    public String deviceName;

    public String alarmTypeName;

    public int alarmTypeCode;

    public int channelNo;

    public String picUrl;

    public String shortUrl;

    public String validateCode;

    public int isEncrypt;

    public int isChecked;


}
