/*
 * Mutable holder for one PTZ action's outcome and error details.
 */
package com.hikvision.mobile.realplay.model;

/**
 * 云台控制结果
 */
public class PtzResult {
    public int action;
    public boolean success;
    public int errorCode;
    public String errorMessage;
}
