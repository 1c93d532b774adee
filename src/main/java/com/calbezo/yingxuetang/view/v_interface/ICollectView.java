/*
 * Callbacks for adding and removing a collection entry: one shared loading method, then separate
 * success, error and failure methods for add and for delete.
 */
package com.calbezo.yingxuetang.view.v_interface;

public interface ICollectView {
    void addAndCollectOnLoading(String msg);

    void addCollectOnSuccess(String data);

    void delCollectOnSuccess(String data);

    void addCollectOnError(String error);

    void delCollectOnError(String error);

    void addCollectOnFailure(String errorStr);

    void delCollectOnFailure(String errorStr);
}
