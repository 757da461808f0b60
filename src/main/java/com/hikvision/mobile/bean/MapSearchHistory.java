/*
 * Holds one saved map search for a user: the entered text, a longitude and latitude pair, and a
 * camera id with a camera-search flag. These values are exposed both as public fields and through
 * getters and setters.
 */
package com.hikvision.mobile.bean;

public class MapSearchHistory {

    /**
     * A boxed Long, so it can be null, unlike the primitive fields, which default to 0 or false.
     */
    public Long id;

    public int userId;
    
    public String searchContent;

    public double longitude;

    public double latitude;
    
    public int cameraId;
    
    public boolean cameraSearchType;
    
    public MapSearchHistory() {
        super();
    }

    /**
     * Assigns every field in declaration order. The parameters run id, userId, searchContent,
     * longitude, latitude, so swapping the two coordinates still compiles.
     */
    public MapSearchHistory(Long id, int userId, String searchContent, double longitude, double latitude, int cameraId, boolean cameraSearchType) {
        super();
        this.id = id;
        this.userId = userId;
        this.searchContent = searchContent;
        this.longitude = longitude;
        this.latitude = latitude;
        this.cameraId = cameraId;
        this.cameraSearchType = cameraSearchType;
    }

    public int getCameraId() {
        return cameraId;
    }

    /**
     * Uses the get prefix rather than is for this boolean.
     */
    public boolean getCameraSearchType() {
        return cameraSearchType;
    }

    public Long getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public int getUserId() {
        return userId;
    }
    
    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }
    
    public void setCameraSearchType(boolean cameraSearchType) {
        this.cameraSearchType = cameraSearchType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
    
}
