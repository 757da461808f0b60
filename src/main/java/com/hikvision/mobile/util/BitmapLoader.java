/*
 * Reads image files at a reduced size, turns a gallery Uri into a file path, and saves bitmaps as
 * JPEG through ImageFileUtil. The three static methods do not depend on each other. loadBitmap
 * decodes the file twice: first for its bounds only, then for its pixels.
 */
package com.hikvision.mobile.util;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.hikvision.mobile.base.MainApplication;

/**
 * 照片的读取、压缩与保存
 */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    /**
     * 按长边不超过 maxSize 像素读取图片
     */
    public static Bitmap loadBitmap(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while the longer side at the next step would still reach
        // maxSize. For example, with a 4000 px side and maxSize 1000, 4000/2=2000 and 4000/4=1000
        // pass, and 4000/8=500 fails. So sampleSize is 4 and the decoded long side is about 1000.
        // maxSize is expected to be positive. If the bounds decode fails, the sizes are negative
        // and the loop does not run.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 相册返回的图片地址对应的文件路径
     */
    public static String getPathFromUri(Uri uri) {
        // A file Uri already carries the path. Any other Uri is looked up in the content
        // resolver's DATA column, and null comes back when the query or the first row is missing.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = MainApplication.getInstance().getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        ImageFileUtil.saveJpeg(bitmap, path);
    }
}
