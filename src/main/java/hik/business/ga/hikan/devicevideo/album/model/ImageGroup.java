package hik.business.ga.hikan.devicevideo.album.model;

import java.util.ArrayList;

/**
 * 相册图集的
 */
public final class ImageGroup
{

    /**
     * 日期
     */
    public String day;

    /**
     * 图片列表
     */
    public ArrayList<ImageItem> images;

    /**
     * Instantiates a new Image group.
     *
     * @param day the day
     * @param images the images
     */
    public ImageGroup(String day, ArrayList<ImageItem> images)
    {
        // Keeps the caller's list reference rather than a copy, so images the loader adds later
        // show up in this group.
        this.day = day;
        this.images = images;
    }

}
