/*
 * Callbacks for registration, where success delivers a UserBean and the rest take one string.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.UserBean;

public interface IRegisterView {
    void registerOnLoading(String msg);

    void registerOnSuccess(UserBean data);

    void registerOnError(String error);

    void registerOnFailure(String errorStr);
}
