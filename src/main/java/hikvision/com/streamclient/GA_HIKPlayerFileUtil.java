/*
 * Static file and bitmap helpers used for recording and snapshots. createFile and createFileDir
 * return an absolute path, or an empty string for a null or empty path or on any exception.
 * removeFile and the two writeDataToFile overloads replace files on disk. They print failures, and
 * the writers also return false. getWatermarkBitmap decodes image bytes at a reduced sample size,
 * scales them to the requested size and draws the result over white.
 */
package hikvision.com.streamclient;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件处理类
 */
public class GA_HIKPlayerFileUtil {

    private static final String TAG = GA_HIKPlayerFileUtil.class.getSimpleName();

    /**
     * create the file if it does not exist and return its absolute path
     */
    public static String createFile(String filePath) {
        // An existing file is kept as it is, not truncated, and its path is returned either way.
        if (filePath == null || filePath.equals("")) return "";
        File fFile = null;
        try {
            fFile = new File(filePath);
            if (!fFile.exists()) fFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return fFile.getAbsolutePath();
    }

    /**
     * get total file name with new directory
     */
    public static String createFileDir(String filePath) {
        if (filePath == null || filePath.equals("")) return "";
        File fFile = null;
        try {
            fFile = new File(filePath);
            // Missing parent directories are created too. A path that already exists is returned
            // unchanged.
            if (!fFile.exists()) fFile.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return fFile.getAbsolutePath();
    }

    /**
     * get water marker image
     */
    public static Bitmap getWatermarkBitmap(int wmImgWidth, int wmImgHeight, byte[] bmpBuf, int bufLen, int dataSize) {
        Bitmap finalBitmap = null;
        if (bmpBuf == null || bmpBuf.length <= 0) return finalBitmap;
        BitmapFactory.Options op = new BitmapFactory.Options();
        // The sample size is the square root of dataSize divided by an RGB frame of the target
        // size, minus 0.5, with the fraction cut off. For a 640×480 target the frame is 921,600.
        // With dataSize 3,686,400 that gives sqrt(4) = 2, then 1.5, so inSampleSize is 1.
        double wmDib = wmImgWidth * wmImgHeight * 3.0;
        double a = Math.sqrt((dataSize / wmDib));
        op.inSampleSize = (int) Math.abs(a - 0.5);

        Bitmap waterMarkBitmap = BitmapFactory.decodeByteArray(bmpBuf, 0, bufLen, op);
        if (waterMarkBitmap == null)
            return finalBitmap;

        Bitmap BackgroundBitmap = null;
        Bitmap sourceOriBmp = Bitmap.createScaledBitmap(waterMarkBitmap, wmImgWidth, wmImgHeight, true);
        if (waterMarkBitmap != null && !waterMarkBitmap.isRecycled())
            waterMarkBitmap.recycle();

        if (sourceOriBmp == null)
            return finalBitmap;

        // The result is an ARGB_4444 bitmap the same size as the scaled image. It is filled white
        // and the scaled image is drawn at the origin, so transparent areas come out white.
        BackgroundBitmap = Bitmap.createBitmap(sourceOriBmp.getWidth() + 0, sourceOriBmp.getHeight() + 0, Bitmap.Config.ARGB_4444);

        if (BackgroundBitmap == null) {
            if (sourceOriBmp != null && !sourceOriBmp.isRecycled())
                sourceOriBmp.recycle();
            return finalBitmap;
        }

        Canvas cv = new Canvas(BackgroundBitmap);
        cv.drawColor(Color.WHITE);
        cv.drawBitmap(sourceOriBmp, 0, 0, null);

        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();

        return BackgroundBitmap;
    }

    public static void removeFile(File file) {
        // A null file or a missing file is ignored.
        if (file == null || (file != null && !file.exists()))
            return;

        try {
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean writeDataToFile(File file, Bitmap tmpBm) {
        // Returns false for a null file or a write error, which is printed.
        // PNG is lossless, so the quality value 90 has no effect.
        if (file == null)
            return false;

        // The old file is deleted first, so the PNG replaces it.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            tmpBm.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * write data to a file
     *
     * @param size The size of writed data in bytes.
     * @return return false if data is null, size is not positive, file is null or writing fails, otherwise return true
     */
    public static boolean writeDataToFile(File file, byte[] data, int size) {
        if (data == null || size <= 0)
            return false;

        if (file == null)
            return false;

        FileOutputStream fos = null;

        try {
            // A missing file is created first. FileOutputStream then truncates it, so the file
            // ends up holding exactly the first size bytes of data.
            if (!file.exists() && !file.createNewFile())
                return false;

            fos = new FileOutputStream(file);
            fos.write(data, 0, size);

            fos.flush();
            fos.close();

            // After closing the file, the method waits 50 ms before returning true. An interrupt
            // during that wait returns false even though the data is already written.
            Thread.sleep(50);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }
}
