/*
 * Returns the whole response body as one string, read fully by OkHttp's string().
 */
package com.calbezo.yingxuetang.utils.http.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
