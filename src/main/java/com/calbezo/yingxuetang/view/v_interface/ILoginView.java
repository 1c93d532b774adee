package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.UserBean;

/**
 * Callbacks for login; success delivers a UserBean and a VideoState string.
 */
public interface ILoginView {
    void loginOnLoading(String msg);

    void loginOnSuccess(UserBean data, String VideoState);

    void loginOnError(String error);

    void loginOnFailure(String errorStr);
}
