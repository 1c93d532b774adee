package com.calbezo.yingxuetang.model.m_interface;

/**
 * User info update callbacks; success also passes a field string alongside the message.
 */
public interface IUpdateUserInfoMode {
    void upDateUserInfoOnLoading(String msg);

    void upDateUserInfoOnSuccess(String msg, String field);

    void upDateUserInfoOnError(String msg);

    void upDateUserInfoOnFailure(String msg);
}
