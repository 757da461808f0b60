// Stand-in for the device and video SDK (com.videogo): one picture quality a camera offers.
package com.videogo.openapi.bean;

public class EZVideoQualityInfo {

    private int streamType;
    private int videoLevel;
    private String videoQualityName;

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getVideoLevel() {
        return videoLevel;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    public String getVideoQualityName() {
        return videoQualityName;
    }

    public void setVideoQualityName(String videoQualityName) {
        this.videoQualityName = videoQualityName;
    }
}
