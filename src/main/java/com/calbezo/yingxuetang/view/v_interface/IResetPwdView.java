/*
 * Callbacks for resetting a password, where every method takes one String.
 */
package com.calbezo.yingxuetang.view.v_interface;

public interface IResetPwdView {
    void resetPwdOnLoading(String msg);

    void resetPwdOnSuccess(String data);

    void resetPwdOnError(String error);

    void resetPwdOnFailure(String errorStr);
}
