/*
 * Builds a GET RequestCall through GetRequest, from the url and the other fields held by the
 * shared builder base.
 */
package com.calbezo.yingxuetang.utils.http.builder;

import com.calbezo.yingxuetang.utils.http.request.GetRequest;
import com.calbezo.yingxuetang.utils.http.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new GetRequest(url, tag, params, headers, id).build();
    }
}
