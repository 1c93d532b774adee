/*
 * Callbacks for adding and removing a collection entry: add and delete each get their own success,
 * error and failure callbacks, and both share one loading callback.
 */
package com.calbezo.yingxuetang.model.m_interface;

public interface ICollectMode {
    void addCollectOnSuccess(String msg);

    void addCollectOnError(String msg);

    void addCollectOnFailure(String msg);

    void delCollectOnSuccess(String msg);

    void delCollectOnError(String msg);

    void delCollectOnFailure(String msg);

    void addAndCollectOnLoading(String msg);
}
