// Stand-in for Aria before 3.8 (com.arialyy.aria.core.download.DownloadReceiver and DownloadTarget, merged):
// register() finds the generated <class of obj>$$DownloadListenerProxy and binds it to obj;
// load(url).setFilePath(path).start() starts a DownloadTask, whose events go to every registered proxy
// (those of destroyed activities are dropped).
package com.arialyy.aria.core.download;

import android.app.Activity;

import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

public class DownloadReceiver {

    private static final Map<Object, AbsSchedulerListener<DownloadTask, ?>> LISTENERS = new IdentityHashMap<>();
    private final Object mObj;
    private String mUrl;
    private String mFilePath;

    public DownloadReceiver(Object obj) {
        mObj = obj;
    }

    @SuppressWarnings("unchecked")
    public void register() {
        try {
            AbsSchedulerListener<DownloadTask, ?> proxy = (AbsSchedulerListener<DownloadTask, ?>)
                    Class.forName(mObj.getClass().getName() + "$$DownloadListenerProxy").newInstance();
            proxy.setListener(mObj);
            LISTENERS.put(mObj, proxy);
        } catch (Exception e) {
            throw new IllegalStateException("no download listener proxy for " + mObj.getClass().getName(), e);
        }
    }

    public DownloadReceiver load(String url) {
        mUrl = url;
        return this;
    }

    public DownloadReceiver setFilePath(String filePath) {
        mFilePath = filePath;
        return this;
    }

    public void start() {
        new DownloadTask(mUrl, mFilePath).start();
    }

    /** Runs on the main thread. */
    static void dispatch(DownloadTask task, boolean complete) {
        for (Iterator<Map.Entry<Object, AbsSchedulerListener<DownloadTask, ?>>> it = LISTENERS.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Object, AbsSchedulerListener<DownloadTask, ?>> e = it.next();
            if (e.getKey() instanceof Activity && ((Activity) e.getKey()).isDestroyed()) {
                it.remove();
            } else if (complete) {
                e.getValue().onTaskComplete(task);
            } else {
                e.getValue().onTaskRunning(task);
            }
        }
    }
}
