/*
 * Resolves the app's storage folders from one root: the external app files folder, or the internal
 * files folder when the external one is null. The album-related names all return that root itself,
 * while Temp, Photo, Cover and Preset are fixed subfolders of it. None of these methods create a
 * folder, so callers must create it before writing.
 */
package com.hikvision.mobile.util;

import android.content.Context;

import java.io.File;

/**
 * 应用的存储目录
 * <p>
 * 抓图、录像按日期存放在存储根目录下（根目录/yyyyMMdd/文件，缩略图在其 thumbnails 子目录），相册扫描的也是这个目录。
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 存储根目录：外部存储上的应用目录，不可用时为内部文件目录
     */
    public static File getStorageDirectory(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable. The fallback keeps
        // the root non-null.
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * 相册目录：抓图和录像
     */
    public static File getPictureDir(Context context) {
        // Returns the root itself. Album files and the Temp, Photo, Cover and Preset subfolders
        // therefore share one parent, so whatever scans the album can also meet those subfolders.
        return getStorageDirectory(context);
    }

    public static File getPicDir(Context context) {
        return getPictureDir(context);
    }

    public static File getSaveDirectory(Context context) {
        return getPictureDir(context);
    }

    public static File getSnapshotDir(Context context) {
        return getPictureDir(context);
    }

    public static File getVideoDir(Context context) {
        return getPictureDir(context);
    }

    /**
     * 临时文件：相机拍摄的原图
     */
    public static File getTempDir(Context context) {
        return new File(getStorageDirectory(context), "Temp");
    }

    public static File getDir(Context context) {
        return getTempDir(context);
    }

    /**
     * 压缩后待上传的照片
     */
    public static File getPhotoDir(Context context) {
        return new File(getStorageDirectory(context), "Photo");
    }

    /**
     * 设备封面
     */
    public static File getCoverDir(Context context) {
        return new File(getStorageDirectory(context), "Cover");
    }

    /**
     * 预置点图片
     */
    public static File getPresetDir(Context context) {
        return new File(getStorageDirectory(context), "Preset");
    }

    public static File getCacheDir(Context context) {
        // Unlike the others, this is the system cache folder, which the platform may clear when
        // storage runs low.
        return context.getCacheDir();
    }
}
