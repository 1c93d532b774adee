/*
 * Callbacks for getting a VCode, where every method takes one String.
 */
package com.calbezo.yingxuetang.view.v_interface;

public interface IGetVCodeView {
    void getVCodeOnLoading(String msg);

    void getVCodeOnSuccess(String data);

    void getVCodeOnError(String error);

    void getVCodeOnFailure(String errorStr);
}
