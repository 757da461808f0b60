/*
 * Sends stored analytics records on each broadcast. onReceive checks on the calling thread that
 * the agent exists, that refreshAlarmManager reports INFO_REQUIRED_HAVE and that a URL is set. It
 * then queues the query, post and delete on the single database thread, so they run in order with
 * other database tasks. Rows are removed only after a successful post, and on failure they stay
 * for the next broadcast.
 */
package com.example.tracksdk.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.tracksdk.MobileAgent;
import com.example.tracksdk.db.OnlyOneThreadDBPool;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 定时上报: 收到 sdk_broad_cast_post 时重新定时; 用户信息齐全时把库中的记录以表单字段 data (JSON 数组)
 * POST 到上报地址, 成功 (HTTP 200) 后清空本地记录
 */
public class PostReceiver extends BroadcastReceiver {

    private static final int TIMEOUT = 15 * 1000;

    @Override
    public void onReceive(Context context, Intent intent) {
        final MobileAgent agent = MobileAgent.getInstance();
        // refreshAlarmManager runs before any check on the URL, so it is called on every broadcast
        // while the agent exists.
        if (agent == null || agent.refreshAlarmManager() != MobileAgent.INFO_REQUIRED_HAVE) {
            return;
        }
        final String url = agent.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        OnlyOneThreadDBPool.getInstance().runTask(new Runnable() {
            @Override
            public void run() {
                List<RequestBean> data = agent.queryAllData();
                // An empty table sends nothing. The order matters: if removeData came before post,
                // a failed post would lose the rows.
                if (!data.isEmpty() && post(url, new Gson().toJson(data))) {
                    agent.removeData();
                }
            }
        });
    }

    /**
     * Returns true only for HTTP 200. Any IOException, including a timeout or bad URL, returns
     * false, and disconnect runs in every case.
     */
    private static boolean post(String url, String json) {
        HttpURLConnection connection = null;
        try {
            // The JSON is URL-encoded as one form value. For example, the array [1] becomes the
            // body data=%5B1%5D, encoded as UTF-8 bytes.
            byte[] body = ("data=" + URLEncoder.encode(json, "UTF-8")).getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each have their own 15000 ms limit, so one attempt can take up to
            // about 30 seconds.
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
