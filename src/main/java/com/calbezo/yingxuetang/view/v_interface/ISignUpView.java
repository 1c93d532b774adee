/*
 * Callbacks for sign-up data, where success delivers SignUpBean items and no loading method is
 * declared.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.SignUpBean;

import java.util.ArrayList;

public interface ISignUpView {
    void signUpOnSuccess(ArrayList<SignUpBean> data);

    void signUpOnError(String error);

    void signUpOnFailure(String errorStr);
}
