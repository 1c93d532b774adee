package com.calbezo.yingxuetang.model.m_interface;

/**
 * Phone update callbacks; success passes the uid, username and name that the server returns.
 */
public interface IUpdatePhoneMode {
    void updatePhoneOnLoading(String msg);

    void updatePhoneOnSuccess(String uid, String username, String name);

    void updatePhoneOnError(String msg);

    void updatePhoneOnFailure(String msg);
}
