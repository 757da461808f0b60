/*
 * A Glide request listener for alarm pictures that cannot be decoded directly. On failure it
 * downloads the raw bytes again with AlarmPicLoader, decrypts them with the stored key through the
 * SDK, and hands the decoded bitmap to the request's target. The work runs in an AsyncTask, so
 * downloading and decrypting stay off the main thread, and the bitmap reaches the target in
 * onPostExecute on the main thread.
 */
package com.hikvision.mobile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

/**
 * 加密告警图片的加载监听：图片无法直接解码（加密）时，用校验码下载并解密后显示到目标上。
 */
public class DecryptLoadListener implements RequestListener<String, Bitmap> {

    /**
     * Check code passed to the SDK's decryptData for every failed load this listener handles.
     */
    private final String key;
    /**
     * Fetched again on failure instead of the model Glide passes in, so it must be the same
     * address as the request's.
     */
    private final String picUrl;

    public DecryptLoadListener(String key, Context context, String picUrl) {
        this.key = key;
        this.picUrl = picUrl;
    }

    @Override
    public boolean onException(Exception e, String model, final Target<Bitmap> target, boolean isFirstResource) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                byte[] data = AlarmPicLoader.download(picUrl);
                if (data == null || data.length == 0) {
                    return null;
                }
                // A null result from decryption becomes a null bitmap, which onPostExecute
                // ignores.
                data = DXOpenSDK.getInstance().decryptData(data, key);
                return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // 解密失败时保留加密占位图
                if (bitmap != null) {
                    target.onResourceReady(bitmap, null);
                }
            }
        }.execute();
        // Returning true tells Glide the failure is handled, so Glide does not put its error
        // drawable over the target while the decrypted image is still on its way.
        return true;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        // Returning false lets Glide deliver a picture that decoded directly to the target in the
        // normal way.
        return false;
    }
}
