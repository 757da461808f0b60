// Stand-in for the device and video SDK (com.videogo): its global settings.
package com.videogo.constant;

public class Config {

    /** 是否打印 SDK 日志 */
    public static boolean LOGGING = false;
}
