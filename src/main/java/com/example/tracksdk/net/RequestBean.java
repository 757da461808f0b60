/*
 * Flat record that Gson turns into one element of the posted JSON array. Field names become the
 * JSON keys as written, and latitude and longitude travel as strings.
 */
package com.example.tracksdk.net;

/**
 * 上报的一条统计记录 (以 JSON 数组发送)
 */
public class RequestBean {

    public int appCode;
    public String appName;
    public String appkey;
    public long collectTime;
    public int functionType;
    public String functionName;
    public String functionDetail;
    public long strandTime;
    public String latitude;
    public String longitude;
    public String userName;
    public int userSystem;
}
