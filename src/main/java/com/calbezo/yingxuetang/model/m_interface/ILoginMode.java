package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.UserBean;

/**
 * Login callbacks; success delivers the UserBean together with the server message.
 */
public interface ILoginMode {
    void loginOnLoading(String msg);

    void loginOnSuccess(UserBean userBean,String message);

    void loginOnError(String msg);

    void loginOnFailure(String msg);
}
