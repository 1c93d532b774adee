package com.calbezo.yingxuetang.model.m_interface;

/**
 * Phone update callbacks; success also passes a field string and a value string.
 */
public interface IUpdatePhoneMode {
    void updatePhoneOnLoading(String msg);

    void updatePhoneOnSuccess(String msg, String field, String value);

    void updatePhoneOnError(String msg);

    void updatePhoneOnFailure(String msg);
}
