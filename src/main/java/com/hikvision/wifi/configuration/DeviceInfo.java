/*
 * Mutable holder for one discovered device, filled field by field through setters; only the serial
 * number, IP address and state can be read back.
 */
package com.hikvision.wifi.configuration;

/**
 * Description : bonjour查找到的设备信息.
 */
public class DeviceInfo {

    /**
     * 设备状态: NOTH 未配置, WIFI 已连上wifi, PLAT 已注册到平台, REPORT 报警上报.
     */
    public enum DevceState {
        /**
         * The constants are declared in a different order from the states listed above, so ordinal
         * values do not follow that progression; compare by constant, not by ordinal.
         */
        NOTH, PLAT, REPORT, WIFI
    }

    private String name;
    private String type;
    private String serialNo;
    private String ip;
    private int port;
    private DevceState state;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * Null until setIp is called.
     */
    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public DevceState getState() {
        return state;
    }

    public void setState(DevceState state) {
        this.state = state;
    }
}
