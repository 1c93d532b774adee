/*
 * Callbacks for logging out; loading, success, error and failure each take a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

public interface ILoginOutMode {
    void loginOutOnLoading(String msg);

    void loginOutOnSuccess(String msg);

    void loginOutOnError(String msg);

    void loginOutOnFailure(String msg);
}
