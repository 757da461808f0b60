/*
 * An announcement record: id, title, creation time, picture and detail links, and lead text.
 */
package com.hikvision.dxopensdk.model;

/**
 * 公告信息
 */
public class DX_NoticeInfo {
    public String noticeId;
    public String title;
    public String createTime;
    public String picUrl;
    public String detailUrl;
    public String contentHead;
}

