/*
 * Describes one media-library item (picture, audio or video) by name, thumbnail path, full-size
 * path and day label, and can cross Android components as a Parcelable or be serialized. Several
 * methods derive data by parsing these strings. The camera id comes from the last path segment,
 * the display date from the first fourteen characters of the name, and the sort key from the
 * numeric thumbnail file name. Because the class is its own Comparator, any instance can sort a
 * list of images newest first.
 */
package com.hikvision.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 媒体库 图片实体类
 */
public class Image implements Parcelable, Serializable, Comparator<Image> {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * 媒体库图片
     */
    public static final int PICTURE_TYPE = 1;
    
    /**
     * 媒体库音频
     */
    public static final int AUDIO_TYPE = 2;
    
    /**
     * 媒体库视频
     */
    public static final int VIDEO_TYPE = 3;
    
    private int mType = PICTURE_TYPE;
    
    private String mName = "";
    
    private String mThumbnailsPath = "";
    
    private String mBigImagePath = "";
    
    private String mDay = "";
    
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }
        
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
    
    public Image() {
        
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    private Image(Parcel in) {
        this.mType = in.readInt();
        this.mName = in.readString();
        this.mThumbnailsPath = in.readString();
        this.mBigImagePath = in.readString();
        this.mDay = in.readString();
    }
    
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mType);
        dest.writeString(this.mName);
        dest.writeString(this.mThumbnailsPath);
        dest.writeString(this.mBigImagePath);
        dest.writeString(this.mDay);
    }
    
    public int describeContents() {
        return 0;
    }
    
    public String getBigImagePath() {
        return this.mBigImagePath;
    }
    
    /**
     * Uses the thumbnail path, or the full-size path when the thumbnail is empty, and returns -1
     * when both are empty. It then takes the text between the first and second underscore of the
     * last segment: "/a/20200101_5_x.jpg" gives "/20200101_5_x.jpg", then "5", then 5. A segment
     * without an integer there makes this throw.
     */
    public int getCameraId() {
        String pathString = mThumbnailsPath;
        if (null == mThumbnailsPath || mThumbnailsPath.isEmpty()) {
            pathString = mBigImagePath;
        }
        
        if (null == pathString || pathString.isEmpty()) {
            return -1;
        }
        
        pathString = pathString.substring(pathString.lastIndexOf('/'), pathString.length());
        pathString = pathString.split("_")[1];
        return Integer.valueOf(pathString);
    }
    
    public String getDay() {
        return this.mDay;
    }
    
    /**
     * 获取详细图片信息
     * @return
     */
    public String getImageDetailDateInfo() {
        // Returns null only when both paths are empty. Otherwise mName must start with at least 14
        // digits laid out as yyyyMMddHHmmss, so "20200101123045" becomes "2020/01/01 12:30:45".
        if ((null == mThumbnailsPath || mThumbnailsPath.isEmpty())
                && (null == mBigImagePath || mBigImagePath.isEmpty())) {
            return null;
        }
        String year = this.mName.substring(0, 4);
        String month = this.mName.substring(4, 6);
        String day = this.mName.substring(6, 8);
        String hour = this.mName.substring(8, 10);
        String minute = this.mName.substring(10, 12);
        String second = this.mName.substring(12, 14);
        StringBuilder reBuilder = new StringBuilder();
        reBuilder.append(year).append('/').append(month).append('/').append(day)
                .append(' ').append(hour).append(':').append(minute).append(':')
                .append(second);
        return reBuilder.toString();
    }
    
    public String getName() {
        return this.mName;
    }
    
    public String getThumbnailsPath() {
        return this.mThumbnailsPath;
    }
    
    public int getType() {
        return this.mType;
    }
    
    public void setBigImagePath(String bigImagePath) {
        this.mBigImagePath = bigImagePath;
    }
    
    public void setDay(String day) {
        this.mDay = day;
    }
    
    public void setName(String name) {
        this.mName = name;
    }
    
    public void setThumbnailsPath(String thumbnailsPath) {
        this.mThumbnailsPath = thumbnailsPath;
    }
    
    public void setType(int type) {
        this.mType = type;
    }
    
    @Override
    public String toString() {
        return "Image [mType=" + mType + ", mName=" + mName
                + ", mThumbnailsPath=" + mThumbnailsPath + ", mBigImagePath="
                + mBigImagePath + ", mDay=" + mDay + "]";
    }

    /**
     * Orders images by the first 17 characters of each thumbnail file name read as a number, and
     * returns 1 when image2 is later, so sorting puts the newest first. Any parse failure is
     * caught and the pair is treated as equal. This includes a missing thumbnail path, which
     * leaves a string null.
     */
    @Override
    public int compare(Image image1, Image image2) {
        int reInt = 0;
        String timeString1 = null;
        String timeString2 = null;
        try {
        if (image1 != null && image1.getThumbnailsPath() != null
                && image1.getDate(image1.getThumbnailsPath().trim()) != null) {
            timeString1 = image1.getDate(image1.getThumbnailsPath().trim()).substring(
                    0, 17);
        }
        
        if (image2 != null && image2.getThumbnailsPath() != null
                && image2.getThumbnailsPath().trim() != null) {
            timeString2 = image2.getDate(image2.getThumbnailsPath().trim()).substring(
                    0, 17);
        }
        
            long image1Time = Long.parseLong(timeString1);
            long image2Time = Long.parseLong(timeString2);
            reInt = image2Time > image1Time ? 1 : (image2Time < image1Time ? -1 : 0);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reInt;
    }
    
    /**
     * Strips the directory and the last extension: "/x/20200101123045123.jpg" gives
     * "20200101123045123".
     */
    private String getDate(String imagePath) {
        String dateString = imagePath.substring(imagePath.lastIndexOf("/") + 1,
                imagePath.length());
        return dateString.substring(0, dateString.lastIndexOf("."))
                .trim();
    }
}
