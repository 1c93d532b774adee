package com.calbezo.yingxuetang.view.v_interface;

/**
 * Callbacks for updating user info; success returns the new value and the name of its field.
 */
public interface IUpdateUserInfoView {
    void upDateUserInfoOnLoading(String msg);

    void upDateUserInfoOnSuccess(String value, String field);

    void upDateUserInfoOnError(String error);

    void upDateUserInfoOnFailure(String errorStr);
}
