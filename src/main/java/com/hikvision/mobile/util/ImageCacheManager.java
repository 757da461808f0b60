/*
 * Holds two lazily created, process-wide objects: the manager instance and a shared Glide
 * LruBitmapPool. getBitmapPool builds the pool on its first call and returns that same pool
 * afterwards.
 */
package com.hikvision.mobile.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 管理缓存图片
 */
public final class ImageCacheManager {
    private static ImageCacheManager instance;
    private static com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool bitmapPool;

    private Map<String, String> attributes = new HashMap<String, String>();

    private ImageCacheManager() {
    }

    public static com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool getBitmapPool(Context context) {
        if (bitmapPool == null) {
            // Glide's MemorySizeCalculator derives the pool's byte limit from the device. Once the
            // pool exists, contexts passed in later calls are ignored.
            int maxSize = new com.bumptech.glide.load.engine.cache.MemorySizeCalculator(context).getBitmapPoolSize();
            bitmapPool = new com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool(maxSize);
        }
        return bitmapPool;
    }

    public static ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }
}
