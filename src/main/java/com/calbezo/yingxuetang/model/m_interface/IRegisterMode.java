/*
 * Callbacks for registration: success delivers a UserBean, and loading, error and failure each
 * take a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.UserBean;

public interface IRegisterMode {
    void registerOnLoading(String msg);

    void registerOnSuccess(UserBean userBean);

    void registerOnError(String msg);

    void registerOnFailure(String msg);
}
