/*
 * Listener for encrypted bitmap covers that returns false from both callbacks, so Glide handles
 * success and failure in its default way, such as applying an error placeholder set on the
 * request.
 */
package hik.business.ga.hikan.common.util;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 加密封面的加载监听：加载或解密失败时记录原因，由请求显示加密占位图
 */
public final class EncryptedCoverCallback implements RequestListener<String, Bitmap> {

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        new StringBuilder("加密封面加载失败: ").append(model).append(" ").append(e);
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
