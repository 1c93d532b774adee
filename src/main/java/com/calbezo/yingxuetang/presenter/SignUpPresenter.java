/*
 * Fetches sign-up information for a course and gives the resulting list to an ISignUpView.
 * toSignUp checks the network type and reports NO_NETWORK through signUpOnError when it is 0.
 * Otherwise it calls SignUpMode.signUp with token, courseId and target in its own parameter order.
 * The callback here has no loading step, so only success, failure and error reach the view.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.SignUpMode;
import com.calbezo.yingxuetang.model.bean.SignUpBean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.ISignUpMode;
import com.calbezo.yingxuetang.view.v_interface.ISignUpView;
import com.example.dawn.dawnsutils.NetWorkUtil;

import java.util.ArrayList;

public class SignUpPresenter {

    //报名界面接口
    private ISignUpView iSignUpView;

    public SignUpPresenter(ISignUpView iSignUpView) {

        this.iSignUpView = iSignUpView;

    }

    //获取报名信息
    public void toSignUp(Context context, String token, String courseId, String target){

        // Only 0 counts as no network.
        int netType = NetWorkUtil.getNetWorkType(context);

        //如果网络不可用
        if(netType==0){

            iSignUpView.signUpOnError(HTTPRequestPromptText.NO_NETWORK);

        }else{
            SignUpMode.signUp(new ISignUpMode() {

                @Override
                public void signUpOnSuccess(ArrayList<SignUpBean> signUpBeanList) {

                    // The ArrayList of SignUpBean is forwarded unchanged; an empty list is passed
                    // on like any other.
                    if(iSignUpView!=null)
                        iSignUpView.signUpOnSuccess(signUpBeanList);

                }

                @Override
                public void signUpOnFailure(String message) {

                    if(iSignUpView!=null)
                        iSignUpView.signUpOnFailure(message);

                }

                @Override
                public void signUpOnError(String message) {

                    if(iSignUpView!=null)
                        iSignUpView.signUpOnError(message);

                }

            },token,courseId, target);

        }

    }

    //释放界面接口引用
    public void destroy() {

        // After this, each callback finds the view null and drops its result.
        iSignUpView = null;

    }


}
