/*
 * Picks one of three ways to show a cloud-recording cover in an ImageView, based on whether
 * encryption and key are empty. A plain cover loads straight through Glide with the record
 * placeholder. An encrypted cover without a key only shows the encrypted placeholder and starts no
 * request. An encrypted cover with a key loads as a bitmap and passes through
 * DecodeKeyCoverCallback, which gets the url, the key and the context.
 */
package com.hikvision.mobile.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hikvision.security.mobile.lanzhouts.R;

import hik.business.ga.hikan.common.util.CoverPicCallback;
import hik.business.ga.hikan.common.util.DecodeKeyCoverCallback;
import hik.business.ga.hikan.common.util.EncryptedCoverCallback;

/**
 * 云录像封面加载：未加密的直接加载；加密但没有密码的显示加密占位图；有密码的取回后用密码解密
 */
public final class CoverImageLoader {

    private CoverImageLoader() {
    }

    public static void load(Context context, ImageView cover, String url, String encryption, String key) {
        if (TextUtils.isEmpty(encryption)) {
            Glide.with(context).load(url).placeholder(R.drawable.record_placeholder_pic)
                    .listener(new CoverPicCallback())
                    .error(R.drawable.record_placeholder_pic).into(cover);
        } else if (TextUtils.isEmpty(key)) {
            // Sets the drawable directly, so no network request is made when there is no key to
            // decrypt with.
            cover.setImageResource(R.drawable.placeholder_dev_encrypt_small);
        } else {
            // asBitmap makes the request produce a Bitmap that the transformation can work on.
            // DiskCacheStrategy.RESULT caches the transformed result, so later loads skip the
            // decryption step.
            Glide.with(context).load(url).asBitmap().listener(new EncryptedCoverCallback())
                    .placeholder(R.drawable.placeholder_dev_encrypt_small)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.drawable.placeholder_dev_encrypt_small)
                    .transform(new DecodeKeyCoverCallback(url, key, context))
                    .into(cover);
        }
    }
}
