package com.calbezo.yingxuetang.view.v_interface;

/**
 * Callbacks for updating user info; success also returns an imageUrl.
 */
public interface IUpdateUserInfoView {
    void upDateUserInfoOnLoading(String msg);

    void upDateUserInfoOnSuccess(String data, String imageUrl);

    void upDateUserInfoOnError(String error);

    void upDateUserInfoOnFailure(String errorStr);
}
