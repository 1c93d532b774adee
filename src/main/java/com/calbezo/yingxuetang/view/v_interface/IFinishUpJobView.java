/*
 * Callbacks for finishing up a job, where every method takes a single String.
 */
package com.calbezo.yingxuetang.view.v_interface;

public interface IFinishUpJobView {
    void finishUpJobOnLoading(String msg);

    void finishUpJobOnSuccess(String data);

    void finishUpJobOnError(String error);

    void finishUpJobOnFailure(String errorStr);

}
