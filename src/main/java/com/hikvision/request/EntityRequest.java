/*
 * Sends a request whose body, content type and headers come from an Apache HttpEntity and Header
 * array when those are set, and from the base Request otherwise. Everything about the result goes
 * to one ResponseHandler: it parses the raw network response, receives the parsed value on
 * success, is told of failures through the error listener built in the public constructor, and
 * gets progress updates.
 */
package com.hikvision.request;

import com.hikvision.request.core.NetworkResponse;
import com.hikvision.request.core.Request;
import com.hikvision.request.core.RequestError;
import com.hikvision.request.core.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public final class EntityRequest<T> extends Request<T> {
    private Header[] headers;
    public HttpEntity entity;
    /**
     * Fallback used when no handler is given. Its processData returns null, and its other
     * callbacks are the empty defaults from ResponseHandler.
     */
    private ResponseHandler<T> listener = new ResponseHandler<T>() {
        public final Response<T> processData(NetworkResponse response) {
            return null;
        }
    };
    private String contentType;
    Map<String, String> params = new HashMap<>();
    String paramString = null;

    private EntityRequest(String url, Response.ErrorListener errorListener) {
        super(1, url, errorListener);
    }

    public EntityRequest(String url,final ResponseHandler<T> handler) {
        // Turns each RequestError into the handler's onFail call, passing the error's status code
        // and message. With a null handler, errors are dropped.
        this(url, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(RequestError error) {
                if (handler != null) {
                    handler.onFail(error.statusCode, error.getMessage());
                }
            }
        });
        // Keeps the fallback listener when handler is null, so deliverResponse, onLoading and
        // parseNetworkResponse never call through a null reference.
        if (handler != null) {
            this.listener = handler;
        }
    }

    @Override
    protected final void deliverResponse(T response) {
        this.listener.onSuccess(response);
    }

    @Override
    public final byte[] getBody() {
        // Writes the whole entity into memory on every call. If writeTo throws
        // IllegalStateException or IOException, the stack trace is printed and the base body is
        // returned instead.
        if (this.entity != null) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                this.entity.writeTo(outputStream);
                return outputStream.toByteArray();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return super.getBody();
    }

    @Override
    public final String getBodyContentType() {
        // Order of precedence: an explicit contentType first, then the entity's Content-Type
        // header, then the base default.
        if (this.contentType != null) {
            return this.contentType;
        }
        if (this.entity != null && this.entity.getContentType() != null) {
            return this.entity.getContentType().getValue();
        }
        return super.getBodyContentType();
    }

    @Override
    public final Map<String, String> getHeaders() {
        // A null or empty array falls through to the base headers. When two headers share a name,
        // the later one in the array wins, because put overwrites the earlier value.
        if ((this.headers != null) && (this.headers.length > 0)) {
            Map<String, String> headerMap = new HashMap<>();
            Header[] headerArray = this.headers;
            int length = headerArray.length;
            int index = 0;
            while (index < length) {
                Header header = headerArray[index];
                headerMap.put(header.getName(), header.getValue());
                index++;
            }
            return headerMap;
        }
        return super.getHeaders();
    }

    @Override
    public final HttpEntity getHttpEntity() {
        return this.entity;
    }

    @Override
    @Deprecated
    public final byte[] getPostBody() {
        if (this.entity != null) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                this.entity.writeTo(outputStream);
                return outputStream.toByteArray();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return super.getPostBody();
    }

    @Override
    @Deprecated
    public final String getPostBodyContentType() {
        // Unlike getBodyContentType, this never looks at the entity's own Content-Type.
        if (this.contentType != null) {
            return this.contentType;
        }
        return super.getPostBodyContentType();
    }

    @Override
    public final void onLoading(long count, long current, boolean done) {
        this.listener.onLoading(count, current, done);
    }

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        // The handler builds the Response. With no handler, this returns null.
        return this.listener.processData(response);
    }
}
