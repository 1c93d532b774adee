package com.calbezo.yingxuetang.model.m_interface;

/**
 * VCode callbacks; the loading callback takes the loading message.
 */
public interface IGetVCodeMode {
    void getVCodeOnLoading(String msg);

    void getVCodeOnSuccess(String msg);

    void getVCodeOnError(String err);

    void getVCodeOnFailure(String msg);
}
