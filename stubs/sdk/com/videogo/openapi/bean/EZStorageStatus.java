// Stand-in for the device and video SDK (com.videogo): the state of one storage card of a device.
package com.videogo.openapi.bean;

public class EZStorageStatus {

    private final int index;
    /** 0: 正常, 1: 存储介质错误, 2: 未格式化, 3: 正在格式化 */
    private final int status;
    /** 格式化进度 0 - 100 */
    private final int formatRate;

    public EZStorageStatus(int index, int status, int formatRate) {
        this.index = index;
        this.status = status;
        this.formatRate = formatRate;
    }

    public int getIndex() {
        return index;
    }

    public int getStatus() {
        return status;
    }

    public int getFormatRate() {
        return formatRate;
    }
}
