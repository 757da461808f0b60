/*
 * Runs each added request on a fixed pool of worker threads. perform calls execute, which retries
 * open on socket timeouts. It then lets the request parse the result and posts success or error to
 * the main thread through mainHandler. open sends the request over HttpURLConnection and turns any
 * non-2xx status into a RequestError. read collects the body with buffers from one shared
 * ByteArrayPool.
 */
package com.hikvision.request.core;

import android.os.Handler;
import android.os.Looper;

import com.hikvision.request.ByteArrayPool;
import com.hikvision.request.PooledByteArrayOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求队列：在工作线程上执行请求，在主线程上分发结果
 */
public class RequestQueue {
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by all worker threads, and keeps at most 4096 bytes of spare buffers.
     */
    private final ByteArrayPool pool = new ByteArrayPool(4096);

    public RequestQueue(int threadCount) {
        executor = Executors.newFixedThreadPool(threadCount);
    }

    /**
     * Returns at once; the request runs later on a worker thread, and its callbacks arrive on the
     * main thread.
     */
    public <T> Request<T> add(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return request;
    }

    private <T> void perform(final Request<T> request) {
        Response<T> response;
        try {
            response = request.parseNetworkResponse(execute(request));
        } catch (RequestError error) {
            response = Response.error(error);
        } catch (RuntimeException e) {
            // Runtime failures from sending or parsing still reach the error listener, with code
            // −1.
            Logger.error("parse failed: " + e);
            response = Response.error(new RequestError(null, -1));
        }
        // 处理器未给出结果时不分发
        if (response == null) {
            return;
        }
        final Response<T> result = response;
        // Parsing stays on the worker thread; only delivery runs on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccess()) {
                    request.deliverResponse(result.result);
                } else {
                    request.deliverError(result.error);
                }
            }
        });
    }

    private NetworkResponse execute(final Request<?> request) throws RequestError {
        RetryPolicy policy = request.getRetryPolicy();
        // Only socket timeouts retry, so with getMaxRetries() of 1 a request makes at most two
        // attempts. Other I/O failures end at once with code 0, and a RequestError for a non-2xx
        // status passes straight through.
        for (int attempt = 0; ; attempt++) {
            try {
                return open(request, policy.getCurrentTimeout());
            } catch (SocketTimeoutException e) {
                if (attempt >= policy.getMaxRetries()) {
                    throw new RequestError(e.toString(), 0);
                }
            } catch (IOException e) {
                throw new RequestError(e.toString(), 0);
            }
        }
    }

    /**
     * 与设备上的 HttpURLConnection 一样，把地址里的非 ASCII 字符和空白按 UTF-8 百分号编码
     * （如 addPreset 放在查询串中的预置点名称）
     */
    static String asciiUrl(String url) {
        StringBuilder ascii = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            // Masking turns the signed byte into 0–255; a negative int would format as eight hex
            // digits.
            int c = b & 0xff;
            // Example: é is C3 A9 in UTF-8 and becomes %C3%A9. An existing % is left alone, so
            // text that is already encoded passes through unchanged.
            if (c <= 0x20 || c >= 0x7f) {
                ascii.append(String.format("%%%02X", c));
            } else {
                ascii.append((char) c);
            }
        }
        return ascii.toString();
    }

    private NetworkResponse open(final Request<?> request, int timeoutMs) throws IOException, RequestError {
        HttpURLConnection connection = (HttpURLConnection) new URL(asciiUrl(request.getUrl())).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            // Headers are set before any body is written, because the connection accepts no
            // properties once output starts.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getMethod() == Request.POST) {
                connection.setRequestMethod("POST");
                final byte[] body = request.getBody();
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                    // Reported once, after the whole body is written; a 500-byte body gives
                    // onLoading(500, 500, true).
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.onLoading(body.length, body.length, true);
                        }
                    });
                }
            }
            int statusCode = connection.getResponseCode();
            // Keys ignore case, so a lookup of "Content-Type" matches however the server wrote it.
            // Only the first value of a repeated header is kept, and the status line's null key is
            // skipped.
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            // Throws before the body is read, so the status itself reaches the error listener.
            if (statusCode < 200 || statusCode > 299) {
                throw new RequestError(null, statusCode);
            }
            return new NetworkResponse(statusCode, read(connection.getInputStream(), connection.getContentLength()), headers);
        } finally {
            connection.disconnect();
        }
    }

    private byte[] read(InputStream in, int length) throws IOException {
        // getContentLength returns −1 when the length is unknown, so the size hint is clamped to
        // 0.
        PooledByteArrayOutputStream bytes = new PooledByteArrayOutputStream(pool, Math.max(length, 0));
        // The borrowed buffer may be longer than 1024 bytes, and it goes back to the pool in
        // finally even when reading throws.
        byte[] buffer = pool.getBuf(1024);
        try {
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
            pool.returnBuf(buffer);
            bytes.close();
        }
    }
}
