/*
 * Decodes the whole response body stream into a Bitmap with BitmapFactory, and that image becomes
 * the callback's result.
 */
package com.calbezo.yingxuetang.utils.http.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

public abstract class BitmapCallback extends Callback<Bitmap> {
    @Override
    public Bitmap parseNetworkResponse(Response response, int id) throws Exception {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
