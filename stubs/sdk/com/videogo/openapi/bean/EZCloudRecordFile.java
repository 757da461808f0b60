// Stand-in for the device and video SDK (com.videogo): one recording kept in cloud storage.
package com.videogo.openapi.bean;

import java.util.Calendar;

public class EZCloudRecordFile {

    private Calendar startTime;
    private Calendar stopTime;
    /** 封面地址, 没有封面时为 null */
    private String coverPic;
    /** 封面加密标记, 未加密时为 null */
    private String encryption;

    public EZCloudRecordFile(Calendar startTime, Calendar stopTime, String coverPic, String encryption) {
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.coverPic = coverPic;
        this.encryption = encryption;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.stopTime = stopTime;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getEncryption() {
        return encryption;
    }
}
