/*
 * Callbacks for logging out, where every method takes one String.
 */
package com.calbezo.yingxuetang.view.v_interface;

public interface ILoginOutView {
    void loginOutOnLoading(String msg);

    void loginOutOnSuccess(String data);

    void loginOutOnError(String error);

    void loginOutOnFailure(String errorStr);
}
