/*
 * Keeps returned byte arrays for reuse while their total length stays within sizeLimit; both
 * methods are synchronized, so threads can share one pool.
 */
package com.hikvision.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 字节数组缓冲池：归还的数组在总大小上限内留待复用
 */
public class ByteArrayPool {
    private final List<byte[]> buffers = new ArrayList<byte[]>();
    private final int sizeLimit;
    private int currentSize = 0;

    public ByteArrayPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    /**
     * First fit in the order arrays were returned, so the array may be longer than len; when
     * nothing fits, a new array is made.
     */
    public synchronized byte[] getBuf(int len) {
        for (int i = 0; i < buffers.size(); i++) {
            byte[] buf = buffers.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                buffers.remove(i);
                return buf;
            }
        }
        return new byte[len];
    }

    public synchronized void returnBuf(byte[] buf) {
        if (buf == null || buf.length > sizeLimit) {
            return;
        }
        buffers.add(buf);
        currentSize += buf.length;
        // The oldest arrays go first: with a limit of 4096 and 3000 held, returning 2000 drops the
        // 3000.
        while (currentSize > sizeLimit) {
            currentSize -= buffers.remove(0).length;
        }
    }
}
