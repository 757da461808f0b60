/*
 * Downloads the stored URL itself inside transform rather than using the bitmap Glide passes in,
 * which serves only as the fallback. The bytes go through DXOpenSDK.decryptData with the stored
 * password and then through BitmapFactory. The download, the decryption and the decoding run in
 * that order, and the first null among them returns the input bitmap unchanged.
 */
package hik.business.ga.hikan.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 加密封面的变换：在 Glide 的后台线程里重新取封面数据，用设备密码经 SDK 解密后解码成图片；
 * 取不到或解不开时保留原图
 */
public final class DecodeKeyCoverCallback extends BitmapTransformation {
    private final String url;
    private final String password;

    public DecodeKeyCoverCallback(String url, String password, Context context) {
        super(context);
        this.url = url;
        this.password = password;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        byte[] data = download(url);
        if (data == null) {
            return toTransform;
        }
        byte[] decrypted = DXOpenSDK.getInstance().decryptData(data, password);
        if (decrypted == null) {
            return toTransform;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(decrypted, 0, decrypted.length);
        // BitmapFactory returns null for bytes it cannot decode, which also falls back to the
        // input bitmap.
        return bitmap != null ? bitmap : toTransform;
    }

    /**
     * Reads the whole response body into memory in 4096-byte chunks. Any exception is printed and
     * turned into null, including the one getInputStream throws for an HTTP error status.
     */
    private static byte[] download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public String getId() {
        // 缓存按地址和密码区分
        return "DecodeKeyCoverCallback" + url + password;
    }
}
