/*
 * Callbacks for closing an order; all four, from loading through failure, take a message string.
 */
package com.calbezo.yingxuetang.model.m_interface;

public interface ICloseOrderMode {
    void closeOrderOnLoading(String msg);

    void closeOrderOnSuccess(String msg);

    void closeOrderOnError(String msg);

    void closeOrderOnFailure(String msg);
}
