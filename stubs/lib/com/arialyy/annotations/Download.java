// Stand-in for Aria before 3.8 (com.arialyy.annotations.Download): marks download callback methods. Aria's
// annotation processor turned them into the committed <Class>$$DownloadListenerProxy classes.
package com.arialyy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

public @interface Download {

    @Target(ElementType.METHOD)
    @interface onTaskRunning {
    }

    @Target(ElementType.METHOD)
    @interface onTaskComplete {
    }
}
