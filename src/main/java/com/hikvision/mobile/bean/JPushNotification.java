package com.hikvision.mobile.bean;

/**
 * 极光推送附加字段（JSON）的外层：msgInfo 为消息内容
 */
public class JPushNotification {

    /**
     * 消息内容
     */
    public JPushMsgContent msgInfo;
}
