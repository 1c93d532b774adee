package com.calbezo.yingxuetang.model.m_interface;

/**
 * User info update callbacks; success passes the new value and the name of its field.
 */
public interface IUpdateUserInfoMode {
    void upDateUserInfoOnLoading(String msg);

    void upDateUserInfoOnSuccess(String value, String field);

    void upDateUserInfoOnError(String msg);

    void upDateUserInfoOnFailure(String msg);
}
