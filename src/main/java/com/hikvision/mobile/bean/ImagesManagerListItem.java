/*
 * Groups an album's images under one date string; the item keeps the given list by reference.
 */
package com.hikvision.mobile.bean;

import java.util.ArrayList;

/**
 * 相册中同一天的图片
 */
public final class ImagesManagerListItem {

    /**
     * 日期
     */
    private String date;

    /**
     * 图片列表
     */
    private ArrayList<Image> imageList;

    public ImagesManagerListItem(String date, ArrayList<Image> imageList) {
        this.date = date;
        this.imageList = imageList;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<Image> getImageList() {
        return imageList;
    }

    /**
     * 清空图片列表和日期
     */
    public void clear() {
        // The list is emptied before being dropped, so any other holder of the same list sees it
        // emptied too. After clear, both getters return null.
        if (imageList != null) {
            imageList.clear();
            imageList = null;
        }
        date = null;
    }
}
