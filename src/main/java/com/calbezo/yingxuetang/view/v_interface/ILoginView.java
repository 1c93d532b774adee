package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.UserBean;

/**
 * Callbacks for login; success delivers a UserBean and the server message.
 */
public interface ILoginView {
    void loginOnLoading(String msg);

    void loginOnSuccess(UserBean data, String message);

    void loginOnError(String error);

    void loginOnFailure(String errorStr);
}
