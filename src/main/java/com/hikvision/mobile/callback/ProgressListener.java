/*
 * Two setters that each take an int flag; the implementer decides how the value is applied.
 */
package com.hikvision.mobile.callback;

/**
 * 消息推送与声音提醒的开关（1 开，0 关）
 */
public interface ProgressListener {
    void setPushRing(int value);
    void setPushSwitch(int value);
}
