/*
 * Glide listener for unencrypted covers that leaves both outcomes to Glide. Each method returns
 * false, so Glide shows the loaded image itself or applies the request's own error handling.
 */
package hik.business.ga.hikan.common.util;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 云录像封面（未加密）的加载监听：加载失败时记录原因，由请求显示错误占位图
 */
public final class CoverPicCallback implements RequestListener<String, GlideDrawable> {

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        new StringBuilder("封面加载失败: ").append(model).append(" ").append(e);
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        // Returning false lets Glide set the resource on the target as usual.
        return false;
    }
}
