/*
 * Callbacks for updating a password; all four receive a message string.
 */
package com.calbezo.yingxuetang.model.m_interface;

public interface IUpdatePwdMode {
    void updatePwdOnLoading(String msg);

    void updatePwdOnSuccess(String msg);

    void updatePwdOnError(String msg);

    void updatePwdOnFailure(String msg);
}
