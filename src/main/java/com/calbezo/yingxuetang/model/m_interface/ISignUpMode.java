/*
 * Sign-up callbacks with no loading step: success delivers an ArrayList of SignUpBean, and error
 * and failure each pass a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.SignUpBean;

import java.util.ArrayList;

public interface ISignUpMode {
    void signUpOnSuccess(ArrayList<SignUpBean> beans);

    void signUpOnError(String msg);

    void signUpOnFailure(String msg);
}
