/*
 * Callbacks for finishing up a job; each of the four callbacks receives a message string.
 */
package com.calbezo.yingxuetang.model.m_interface;

public interface IFinishUpJobMode {
    void finishUpJobOnLoading(String msg);

    void finishUpJobOnSuccess(String msg);

    void finishUpJobOnError(String msg);

    void finishUpJobOnFailure(String msg);
}
