/*
 * Builds paths without extensions for captures and recordings, and writes bitmaps as JPEG at
 * quality 90. generateFilePath gives the file path, getThumbnailPath derives the matching
 * thumbnail path from it, and saveThumbnail writes both. saveJpeg is the shared writer, which
 * BitmapLoader also uses.
 */
package com.hikvision.mobile.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.videogo.exception.InnerException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 抓图、录像文件的命名与保存
 * <p>
 * 文件名为“时间_通道号_序列号”（时间为 yyyyMMddHHmmssSSS），放在目录下的日期子目录中，
 * 缩略图同名放在其 thumbnails 子目录；路径均不带扩展名，由调用方加上。
 */
public final class ImageFileUtil {

    /**
     * 缩略图的宽度（像素）
     */
    private static final int THUMBNAIL_WIDTH = 320;

    private ImageFileUtil() {
    }

    public static String generateFilePath(String dir, String cameraId, String deviceSerial) {
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        // A single Date feeds both formats, so the day folder and the time prefix cannot disagree
        // when a capture happens across midnight.
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd").format(now);
        String name = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(now) + "_" + cameraId + "_" + deviceSerial;
        // For root folder R, camera 1 and serial S, the result is R/<day>/<time>_1_S with no
        // extension. An empty dir returns null instead.
        return new File(new File(dir, day), name).getAbsolutePath();
    }

    public static String getThumbnailPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        // Puts the thumbnail in a thumbnails folder next to the file, with the same name:
        // R/<day>/name becomes R/<day>/thumbnails/name.
        return new File(new File(file.getParentFile(), "thumbnails"), file.getName()).getAbsolutePath();
    }

    /**
     * 保存原图及缩略图，路径为空的一项不保存；写文件失败时抛出 InnerException
     */
    public static void saveThumbnail(String imagePath, String thumbnailPath, Bitmap bitmap) throws InnerException {
        // The original is written first, so if that fails, the method throws before it attempts
        // the thumbnail.
        if (!TextUtils.isEmpty(imagePath) && !saveJpeg(bitmap, imagePath)) {
            throw new InnerException("保存图片失败: " + imagePath);
        }
        if (!TextUtils.isEmpty(thumbnailPath)) {
            // Scales to 320 px wide and keeps the aspect ratio: 1920x1080 gives 1080*320/1920 =
            // 180. The Math.max calls prevent a division by zero width and keep the height at
            // least 1.
            int height = bitmap.getHeight() * THUMBNAIL_WIDTH / Math.max(1, bitmap.getWidth());
            Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, THUMBNAIL_WIDTH, Math.max(1, height), true);
            if (!saveJpeg(thumbnail, thumbnailPath)) {
                throw new InnerException("保存图片失败: " + thumbnailPath);
            }
        }
    }

    static boolean saveJpeg(Bitmap bitmap, String path) {
        File file = new File(path);
        // Creates the day and thumbnails folders on the first write. The result of mkdirs is not
        // checked; if the folders are missing, opening the stream fails and the method returns
        // false.
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress returns false when encoding fails, and callers treat that the same as a
            // write error.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
