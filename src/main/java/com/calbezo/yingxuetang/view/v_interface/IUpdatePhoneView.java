package com.calbezo.yingxuetang.view.v_interface;

/**
 * Callbacks for updating the phone; success returns the uid, username and name.
 */
public interface IUpdatePhoneView {

    void updatePhoneOnLoading(String msg);

    void updatePhoneOnSuccess(String uid, String username, String name);

    void updatePhoneOnError(String error);

    void updatePhoneOnFailure(String errorStr);
}
