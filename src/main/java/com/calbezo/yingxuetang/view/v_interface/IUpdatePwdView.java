/*
 * Callbacks for updating a password, where every method takes one String.
 */
package com.calbezo.yingxuetang.view.v_interface;

public interface IUpdatePwdView {
    void updatePwdOnLoading(String msg);

    void updatePwdOnSuccess(String data);

    void updatePwdOnError(String error);

    void updatePwdOnFailure(String errorStr);
}
