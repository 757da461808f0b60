/*
 * A camera's map position stored per user: a nullable row id, longitude, latitude, camera id and
 * user id. It has a full constructor plus getters and setters.
 */
package com.hikvision.mobile.bean;

/**
 * 监控点在地图上的位置（本地数据库保存，按用户区分）
 */
public class CameraPointInfo {

    /**
     * Boxed, so it can be null, which the full constructor also accepts.
     */
    public Long id;

    public double longitude;

    public double latitude;

    public int cameraId;

    public int userId;

    /**
     * Leaves the id null and all numbers zero.
     */
    public CameraPointInfo() {
    }

    /**
     * Arguments come in id, longitude, latitude, camera id, user id order; note that longitude
     * comes before latitude.
     */
    public CameraPointInfo(Long id, double longitude, double latitude, int cameraId, int userId) {
        this.id = id;
        this.longitude = longitude;
        this.latitude = latitude;
        this.cameraId = cameraId;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
