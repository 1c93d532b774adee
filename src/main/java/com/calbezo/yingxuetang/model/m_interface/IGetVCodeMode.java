package com.calbezo.yingxuetang.model.m_interface;

/**
 * VCode callbacks; the loading callback takes a phone string instead of a message.
 */
public interface IGetVCodeMode {
    void getVCodeOnLoading(String phone);

    void getVCodeOnSuccess(String msg);

    void getVCodeOnError(String err);

    void getVCodeOnFailure(String msg);
}
