/*
 * Callbacks for closing an order, where every method, success included, takes one String.
 */
package com.calbezo.yingxuetang.view.v_interface;

public interface ICloseOrderView {
    void closeOrderOnLoading(String msg);

    void closeOrderOnSuccess(String data);

    void closeOrderOnError(String error);

    void closeOrderOnFailure(String errorStr);

}
