/*
 * Callbacks for resetting a password; all four receive a message string.
 */
package com.calbezo.yingxuetang.model.m_interface;

public interface IResetPwdMode {
    void resetPwdOnLoading(String msg);

    void resetPwdOnSuccess(String msg);

    void resetPwdOnError(String msg);

    void resetPwdOnFailure(String msg);
}
