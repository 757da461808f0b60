/*
 * Holds one string field whose content the existing note describes.
 */
package com.hikvision.dxopensdk.http.responseModel;

/**
 * 地图数据的应答
 */
public class DX_MapInfoRspModel {
    public String mapInfo; // gzip压缩的数据，按ISO-8859-1存放
}

