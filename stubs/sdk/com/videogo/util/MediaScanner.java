// Stand-in for the device and video SDK (com.videogo): adds a saved picture or video to the
// system's media store.
package com.videogo.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanner {

    private final Context context;

    public MediaScanner(Context context) {
        this.context = context;
    }

    /** type 为扩展名: jpg / jpeg / mp4 */
    public void scanFile(String path, String type) {
        if (path == null) {
            return;
        }
        String mimeType = "mp4".equalsIgnoreCase(type) ? "video/mp4" : "image/jpeg";
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mimeType}, null);
    }
}
