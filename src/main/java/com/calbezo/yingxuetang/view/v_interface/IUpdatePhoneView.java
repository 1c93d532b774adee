package com.calbezo.yingxuetang.view.v_interface;

/**
 * Callbacks for updating the phone; success also returns the phone and an imageUrl.
 */
public interface IUpdatePhoneView {

    void updatePhoneOnLoading(String msg);

    void updatePhoneOnSuccess(String data, String phone, String imageUrl);

    void updatePhoneOnError(String error);

    void updatePhoneOnFailure(String errorStr);
}
