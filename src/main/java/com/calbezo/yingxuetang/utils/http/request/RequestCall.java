/*
 * Sends a built Request on the shared OkHttpClient and routes the outcome to a Callback, parsing
 * on OkHttp's thread and posting onResponse or onError to the main thread through the shared
 * executor.
 */
package com.calbezo.yingxuetang.utils.http.request;

import com.calbezo.yingxuetang.utils.OkHttpUtils;
import com.calbezo.yingxuetang.utils.http.callback.Callback;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request, run asynchronously by execute.
 */
public class RequestCall {
    private final Request request;
    private final int id;

    RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    /**
     * Calls onBefore, then sends the request. A transport failure, a non-2xx status or an
     * exception from parseNetworkResponse ends in onError; else the parsed result goes to
     * onResponse. Both arrive on the main thread.
     */
    public void execute(final Callback callback) {
        final Executor delivery = OkHttpUtils.getInstance().getDelivery();
        // Called before the request is queued, so it always comes before any onResponse or
        // onError.
        callback.onBefore(request, id);
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // isSuccessful covers 200 to 299, so a 404, for example, becomes an
                        // IOException naming code 404 and reaches onError through the catch.
                        throw new IOException("request failed, response code: " + response.code());
                    }
                    // Parsing happens here, before the response is closed in finally, so the body
                    // must be fully read now; the posted Runnable only receives the result.
                    final Object result = callback.parseNetworkResponse(response, id);
                    delivery.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    deliverError(call, e);
                } finally {
                    // Closes the response on every path, errors included, which releases its
                    // connection.
                    response.close();
                }
            }

            // Shared by transport failures and the catch, so both reach onError on the main
            // thread.
            private void deliverError(final Call call, final Exception e) {
                delivery.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, id);
                    }
                });
            }
        });
    }
}
