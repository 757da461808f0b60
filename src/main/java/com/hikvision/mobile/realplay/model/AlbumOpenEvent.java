package com.hikvision.mobile.realplay.model;

/**
 * 打开相册事件
 */
public class AlbumOpenEvent {
}
