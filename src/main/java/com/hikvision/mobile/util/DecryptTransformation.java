/*
 * A Glide transformation that returns the bitmap unchanged. Its only effect is the fixed id from
 * getId, which Glide adds to the cache key, so these requests are cached apart from requests that
 * have no transformation.
 */
package com.hikvision.mobile.util;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

/**
 * 加密告警图片请求的变换：能直接解码的图片原样保留（解密在 DecryptLoadListener 中完成），
 * 以单独的缓存键区分于普通图片请求。
 */
public class DecryptTransformation implements Transformation<Bitmap> {

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public String getId() {
        // Changing this string changes the cache key, so results cached under the old id are no
        // longer found.
        return "com.hikvision.mobile.util.DecryptTransformation";
    }
}
