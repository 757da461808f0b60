/*
 * Inflates a gzip byte array in memory and returns the result as UTF-8 text.
 */
package com.hikvision.mobile.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * gzip 数据解压
 */
public final class GzipUtil {

    private GzipUtil() {
    }

    /**
     * 解压为 UTF-8 文本
     */
    public static String decompress(byte[] data) throws IOException {
        // The constructor reads the gzip header, so data that is not gzip throws IOException here,
        // before anything is read.
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Closing the gzip stream also closes the byte array source. The output stream holds
            // only memory and is not closed.
            in.close();
        }
        return out.toString("UTF-8");
    }
}
