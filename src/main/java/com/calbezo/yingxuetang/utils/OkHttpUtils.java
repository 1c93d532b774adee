/*
 * Holds the one OkHttpClient and the main-thread executor that every RequestCall gets through
 * getInstance, while get and postString hand out a fresh builder for each request, whose build
 * ends in a RequestCall.
 */
package com.calbezo.yingxuetang.utils;

import android.os.Handler;
import android.os.Looper;

import com.calbezo.yingxuetang.utils.http.builder.GetBuilder;
import com.calbezo.yingxuetang.utils.http.builder.PostStringBuilder;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * Entry of the utils.http helper: one OkHttpClient for all requests, and a main-thread executor
 * through which the callbacks are delivered.
 */
public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Executor delivery = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posting to the main looper queues each callback behind any work already waiting on
            // the main thread.
            handler.post(command);
        }
    };

    /**
     * Synchronized so two threads calling it first cannot create two instances, which would split
     * requests across two clients and their connection pools.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Executor getDelivery() {
        return delivery;
    }
}
