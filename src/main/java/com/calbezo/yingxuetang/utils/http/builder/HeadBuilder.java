/*
 * Turns the url, tag, params, headers and id it inherits into a HEAD OtherRequest, passing null as
 * the first two arguments, and returns that request's RequestCall.
 */
package com.calbezo.yingxuetang.utils.http.builder;

import com.calbezo.yingxuetang.utils.http.request.OtherRequest;
import com.calbezo.yingxuetang.utils.http.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
