/*
 * Shared base of the request types: the constructor fills builder, then build asks the subclass
 * for a body first and the finished Request second, and wraps that Request with id in a
 * RequestCall.
 */
package com.calbezo.yingxuetang.utils.http.request;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request: url, tag and headers go into builder; subclasses add the method and body.
 */
public abstract class OkHttpRequest {
    protected Request.Builder builder = new Request.Builder();
    protected int id;

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.id = id;
        builder.url(url).tag(tag);
        if (headers != null) {
            // Headers.of replaces any headers already on builder with the whole map.
            builder.headers(Headers.of(headers));
        }
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(buildRequest(buildRequestBody()), id);
    }
}
