/*
 * Lets request builders take string parameters singly or as a map, each call returning an
 * OkHttpRequestBuilder.
 */
package com.calbezo.yingxuetang.utils.http.builder;

import java.util.Map;

public interface HasParamsable
{
    public abstract OkHttpRequestBuilder addParams(String key, String val);
    public abstract OkHttpRequestBuilder params(Map<String, String> params);
}
