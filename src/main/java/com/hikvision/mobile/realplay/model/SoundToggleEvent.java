package com.hikvision.mobile.realplay.model;

/**
 * 抓图开始事件，收到后播放拍照音效
 */
public class SoundToggleEvent {
}
