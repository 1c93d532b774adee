/*
 * Builds a request with any method name, taking its body from an explicit RequestBody or from a
 * text string.
 */
package com.calbezo.yingxuetang.utils.http.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request with any method; its body is requestBody, else content as text/plain, else none.
 */
public class OtherRequest extends OkHttpRequest {
    private RequestBody requestBody;
    private String content;
    private String method;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // An explicit requestBody wins even when content is also set, and when both are null the
        // body is null.
        if (requestBody == null && content != null) {
            return RequestBody.create(MediaType.get("text/plain; charset=utf-8"), content);
        }
        return requestBody;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        // OkHttp checks the method and body pair here: POST and similar methods throw
        // IllegalArgumentException on a null body, and GET and HEAD throw it on a non-null one.
        return builder.method(method, requestBody).build();
    }
}
