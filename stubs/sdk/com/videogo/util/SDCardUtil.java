// Stand-in for the device and video SDK (com.videogo): external storage checks.
package com.videogo.util;

import android.os.Environment;

import java.io.File;

public class SDCardUtil {

    public static boolean isSDCardUseable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 外部存储剩余字节数 */
    public static long getSDCardRemainSize() {
        File dir = Environment.getExternalStorageDirectory();
        if (dir == null) {
            return 0L;
        }
        return dir.getUsableSpace();
    }
}
