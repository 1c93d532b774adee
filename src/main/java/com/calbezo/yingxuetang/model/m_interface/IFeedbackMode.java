/*
 * Callbacks for sending feedback; loading, success, error and failure each receive a message
 * string.
 */
package com.calbezo.yingxuetang.model.m_interface;

public interface IFeedbackMode {
    void sendFeedbackOnLoading(String msg);

    void sendFeedbackOnSuccess(String msg);

    void sendFeedbackOnError(String msg);

    void sendFeedbackOnFailure(String msg);
}
