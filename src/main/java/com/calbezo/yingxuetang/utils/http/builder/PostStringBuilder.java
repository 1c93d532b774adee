/*
 * Builds a POST whose body is the content string.
 */
package com.calbezo.yingxuetang.utils.http.builder;

import com.calbezo.yingxuetang.utils.http.request.OtherRequest;
import com.calbezo.yingxuetang.utils.http.request.RequestCall;

/**
 * POST of a string body (sent as text/plain; charset=utf-8).
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        // requestBody is passed as null so OtherRequest uses content, and content must be set
        // first because OkHttp refuses a POST with no body.
        return new OtherRequest(null, content, "POST", url, tag, params, headers, id).build();
    }
}
