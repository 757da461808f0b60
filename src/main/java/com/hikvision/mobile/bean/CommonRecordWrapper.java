/*
 * Wraps one playback record of any of three record types, together with an origin tag and a
 * storage position. It also offers a helper that picks a storage location from a '?'-separated
 * list. Callers set whichever record field matches the source, and nothing here checks that the
 * chosen field agrees with origin.
 */
package com.hikvision.mobile.bean;

import android.text.TextUtils;

import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

public class CommonRecordWrapper {
    
    public static final String ORIGIN_YS7 = "ys7";
    
    public static final String ORIGIN_HIK = "hik";
    
    public static final int RECORDPOS_CENTERAL = 0;
    
    public static final int RECORDPOS_DEVICE = 1;
    
    public static final int RECORDPOS_CVR = 3;
    
    public static final int RECORDPOS_CLOUD = 6;
    
    /**
     * 录像信息来源
     */
    public String origin = ORIGIN_HIK;
    
    
    public EZDeviceRecordFile deviceRecord;
    
    public EZCloudRecordFile cloudRecord;
    
    public HangyeRecordFile hangyeRecord;
    
    public int recordPos = 2;
    
    public boolean isCloud = true;
    
    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public EZDeviceRecordFile getDeviceRecord() {
        return deviceRecord;
    }

    public void setDeviceRecord(EZDeviceRecordFile deviceRecord) {
        this.deviceRecord = deviceRecord;
    }

    public EZCloudRecordFile getCloudRecord() {
        return cloudRecord;
    }

    public void setCloudRecord(EZCloudRecordFile cloudRecord) {
        this.cloudRecord = cloudRecord;
    }

    public HangyeRecordFile getHangyeRecord() {
        return hangyeRecord;
    }

    public void setHangyeRecord(HangyeRecordFile hangyeRecord) {
        this.hangyeRecord = hangyeRecord;
    }
    
    /**
     * Returns the first of at most three '?'-separated entries that is neither the device value
     * "1" nor the cloud value "6", and otherwise falls back to RECORDPOS_CVR as "3". For example,
     * "1?6?0" gives "0", "6?1" gives "3", and null or "" gives "3"; entries after the third are
     * never examined.
     */
    public static String getCloudRecLocations(String locationString) {
        
        String recLocationsString = CommonRecordWrapper.RECORDPOS_CVR+"";
        if (TextUtils.isEmpty(locationString)) {
            return recLocationsString;
        }
        
        // The separator is escaped because split takes a regular expression, in which a bare ? is
        // a quantifier.
        String locations[] = locationString.split("\\?");
        if (locations != null && locations.length > 0) {
            // 判断获取到的第一个录像位置是否不为设备存储和云存储，如果满足条件。就使用这个录像位置
            if (!"1".equals(locations[0]) && !"6".equals(locations[0])) {
                recLocationsString = locations[0];
            // 判断第一个录像位置是否为设备存储或是云存储，若是，则使用第二个录像位置
            } else {
                if (locations.length > 1) {
                    if (!"1".equals(locations[1]) && !"6".equals(locations[1])) {
                        recLocationsString = locations[1];
                    } else {
                        if (locations.length > 2) {
                            if (!"1".equals(locations[2]) && !"6".equals(locations[2])) {
                                recLocationsString = locations[2];
                            } 
                        }
                    }
                } 
            }
            
        }
        
        return recLocationsString;
    }
}
