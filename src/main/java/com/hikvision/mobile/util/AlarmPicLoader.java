/*
 * Does its work from the constructor. It reads the verification code saved under the alarm's
 * device serial. If both that code and the picture URL are present, an AsyncTask downloads the
 * bytes and decrypts them with DXOpenSDK. Back on the main thread, it stores the result in the
 * alarm and calls onComplete. A failed request, an empty download or an empty decryption result
 * ends with no callback.
 */
package com.hikvision.mobile.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.bean.AlarmMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 加密告警图片的预加载：用本地保存的该设备校验码下载并解密告警图片，结果存入
 * alarmMessage.picData（详情页直接显示），完成后回调。没有保存校验码时不加载，由详情页让用户输入。
 */
public class AlarmPicLoader {

    private final AlarmMessage alarmMessage;
    private final LoadCallback callback;

    public AlarmPicLoader(Context context, AlarmMessage alarmMessage, LoadCallback callback) {
        this.alarmMessage = alarmMessage;
        this.callback = callback;
        // The device serial is the preference key. If the stored value or the URL is empty, no
        // task starts and the callback never runs.
        String code = (String) SharedPrefs.get(alarmMessage.deviceSerial, "");
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(alarmMessage.picUrl)) {
            new LoadTask(code).execute(alarmMessage.picUrl);
        }
    }

    /**
     * 加载成功后调用，默认通知回调
     */
    protected void onComplete() {
        // Subclasses may override this. When the callback is null, a successful load is only
        // stored in picData.
        if (callback != null) {
            callback.onComplete();
        }
    }

    private final class LoadTask extends AsyncTask<String, Void, byte[]> {
        private final String code;

        LoadTask(String code) {
            this.code = code;
        }

        @Override
        protected byte[] doInBackground(String... urls) {
            // Runs off the main thread. A null or zero-length download skips decryption.
            byte[] data = download(urls[0]);
            if (data == null || data.length == 0) {
                return null;
            }
            return DXOpenSDK.getInstance().decryptData(data, code);
        }

        @Override
        protected void onPostExecute(byte[] data) {
            // Runs on the main thread, so picData is written and onComplete called there. A null
            // or empty decryption result leaves picData unchanged.
            if (data != null && data.length > 0) {
                alarmMessage.picData = data;
                onComplete();
            }
        }
    }

    /**
     * 下载图片数据，失败返回null
     */
    static byte[] download(String picUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(picUrl).openConnection();
            // Connecting and reading each have their own 10000 ms limit.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 returns null without reading a body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Reads in chunks of up to 4096 bytes until the end of the stream. A 10000-byte image
            // needs at least three reads, for example 4096, 4096 and 1808.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                // The connection is released on every path, including the null returns above.
                connection.disconnect();
            }
        }
    }
}
