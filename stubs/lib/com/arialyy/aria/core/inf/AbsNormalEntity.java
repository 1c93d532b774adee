// Stand-in for Aria before 3.8 (com.arialyy.aria.core.inf.AbsNormalEntity): the task's record; here only the
// path the file is written to.
package com.arialyy.aria.core.inf;

public class AbsNormalEntity {

    private final String mDownloadPath;

    public AbsNormalEntity(String downloadPath) {
        mDownloadPath = downloadPath;
    }

    public String getDownloadPath() {
        return mDownloadPath;
    }
}
