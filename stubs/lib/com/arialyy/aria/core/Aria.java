// Stand-in for Aria before 3.8 (com.arialyy.aria.core.Aria): the entry point, Aria.download(obj).
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

public class Aria {

    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }
}
