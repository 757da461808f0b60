/*
 * Builds a multipart form body from files and string fields once, inside the constructor, then
 * serves that same entity as the request body and its content type. One ResponseHandler receives
 * every outcome. Failures reach it through the listener handed to the superclass, raw responses go
 * to its processData, and parsed results go to onSuccess. Because getBody and getBodyContentType
 * read the same entity, the body and its declared boundary always agree.
 */
package com.hikvision.dxopensdk.http;

import com.hikvision.request.ResponseHandler;
import com.hikvision.request.core.Logger;
import com.hikvision.request.core.NetworkResponse;
import com.hikvision.request.core.Request;
import com.hikvision.request.core.RequestError;
import com.hikvision.request.core.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class MultipartRequest<T> extends Request<T> {
    private static final String TAG = "MultipartRequest";
    private List<File> mFileParts;
    private String mFilePartName;
    private Map<String, String> mParams;
    //创建MultipartEntity对象
    private MultipartEntity entity = new MultipartEntity();
    private ResponseHandler<T> mCallBack;

    public MultipartRequest(
            String url, String filePartName, List<File> files, Map<String, String> params,
            final ResponseHandler<T> callBack) {
        super(1, url, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(RequestError error) {
                // The null check lets callers pass no handler, in which case errors are dropped.
                if (callBack != null) {
                    callBack.onFail(error.errorCode, error.getMessage());
                }
            }
        });
        mFileParts = files;
        mFilePartName = filePartName;
        mParams = params;
        mCallBack = callBack;
        buildMultipartEntity();
    }

    public MultipartRequest(
            String url, String filePartName, File file, Map<String, String> params,
            final ResponseHandler<T> callBack) {
        super(1, url, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(RequestError error) {
                if (callBack != null) {
                    callBack.onFail(error.errorCode, error.getMessage());
                }
            }
        });
        // A null or missing file leaves the list empty, so the body then holds only the string
        // fields.
        mFileParts = new ArrayList<File>();
        if (file != null && file.exists()) {
            mFileParts.add(file);
        }
        mFilePartName = filePartName;
        mParams = params;
        mCallBack = callBack;
        buildMultipartEntity();
    }

    private void buildMultipartEntity() {
        // Every file is added under the same part name, so several files become repeated fields
        // with that one name.
        if (mFileParts != null && mFileParts.size() > 0) {
            for (File file : mFileParts) {
                entity.addPart(mFilePartName, new FileBody(file));
            }
            long l = entity.getContentLength();
            new StringBuilder("共有").append(mFileParts.size()).
                    append("个文件，长度：").append(l);
        }
        // If building a StringBody throws, the loop stops at that entry. Fields after it are left
        // out, while those added earlier stay in the entity.
        try {
            if (mParams != null && mParams.size() > 0) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    entity.addPart(entry.getKey(),
                            new StringBody(entry.getValue(),
                                    Charset.forName("UTF-8")));
                }
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error("UnsupportedEncodingException");
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mCallBack != null) {
            mCallBack.onSuccess(response);
        }
    }

    @Override
    public byte[] getBody() {
        // Serializes the entity afresh on each call. On an IOException, the bytes written before
        // the failure are returned.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(bos);
        } catch (IOException e) {
            Logger.error("IOException writing to ByteArrayOutputStream");
        }
        return bos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        // The value includes the boundary MultipartEntity chose, which matches the one written by
        // getBody because both read the same entity.
        return entity.getContentType().getValue();
    }

    @Override
    public Map<String, String> getHeaders() {
        Logger.debug("getHeaders");
        Map<String, String> headers = super.getHeaders();

        // equals matches any empty map, including the immutable Collections.emptyMap. A null or
        // empty result is therefore replaced by a new HashMap that accepts additions.
        if (headers == null
                || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }

        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Parsing is left entirely to the handler. Unlike the error and delivery paths, there is
        // no null check here, so a handler must be given for parsing to work.
        return mCallBack.processData(response);
    }
}
