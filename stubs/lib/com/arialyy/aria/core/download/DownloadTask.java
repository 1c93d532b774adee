// Stand-in for Aria before 3.8 (com.arialyy.aria.core.download.DownloadTask): fetches the URL with OkHttp on a
// background thread into the file path, and posts running (on each new percent) and complete to the main
// thread for the registered listeners. A failed download reports nothing.
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.inf.AbsNormalEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String mUrl;
    private final AbsNormalEntity mEntity;
    private volatile int mPercent;

    DownloadTask(String url, String filePath) {
        mUrl = url;
        mEntity = new AbsNormalEntity(filePath);
    }

    public int getPercent() {
        return mPercent;
    }

    /** The file name, as Aria names download tasks. */
    public String getTaskName() {
        return new File(mEntity.getDownloadPath()).getName();
    }

    public AbsNormalEntity getEntity() {
        return mEntity;
    }

    void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(mEntity.getDownloadPath());
                file.getParentFile().mkdirs();
                try (Response response = CLIENT.newCall(new Request.Builder().url(mUrl).build()).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        return;
                    }
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    // Opens the file anew and writes it from its first byte each time, whereas
                    // Aria resumes an unfinished download from where it stopped.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != mPercent) {
                                mPercent = percent;
                                post(false);
                            }
                        }
                    }
                    mPercent = 100;
                    post(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void post(final boolean complete) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DownloadReceiver.dispatch(DownloadTask.this, complete);
            }
        });
    }
}
