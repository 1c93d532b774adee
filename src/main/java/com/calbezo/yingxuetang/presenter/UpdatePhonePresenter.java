/*
 * Changes the phone number tied to an account and reports the result to an IUpdatePhoneView.
 * updatePhone checks the network type and reports NO_NETWORK through updatePhoneOnError when it is
 * 0. Otherwise it calls UpdatePhoneMode.updatePhone with loginName, verifyCode and token. The
 * anonymous IUpdatePhoneMode forwards loading, a three-value success, failure and error to the
 * view. destroy clears the view reference.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.UpdatePhoneMode;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IUpdatePhoneMode;
import com.calbezo.yingxuetang.view.v_interface.IUpdatePhoneView;
import com.example.dawn.dawnsutils.NetWorkUtil;

public class UpdatePhonePresenter {

    //修改手机号界面接口
    private IUpdatePhoneView iUpdatePhoneView;

    public UpdatePhonePresenter(IUpdatePhoneView iUpdatePhoneView) {

        this.iUpdatePhoneView = iUpdatePhoneView;

    }

    //修改手机号
    public void updatePhone(Context context, String loginName, String verifyCode, String token){

        // A type of 0 stops here, before the verification code is sent anywhere.
        int netType = NetWorkUtil.getNetWorkType(context);

        //如果网络不可用
        if(netType==0){

            iUpdatePhoneView.updatePhoneOnError(HTTPRequestPromptText.NO_NETWORK);

        }else{
            UpdatePhoneMode.updatePhone(new IUpdatePhoneMode() {
                @Override
                public void updatePhoneOnLoading(String message) {

                    iUpdatePhoneView.updatePhoneOnLoading(message);

                }

                // Success carries three values: uid, username and name. They go to the view
                // unchanged and in the same order.
                @Override
                public void updatePhoneOnSuccess(String uid, String username, String name) {

                    if (iUpdatePhoneView != null) {
                        iUpdatePhoneView.updatePhoneOnSuccess(uid, username, name);
                    }

                }

                @Override
                public void updatePhoneOnFailure(String message) {

                    if (iUpdatePhoneView != null) {
                        // Failure and error each carry a message string, and both are passed on
                        // unchanged.
                        iUpdatePhoneView.updatePhoneOnFailure(message);
                    }

                }

                @Override
                public void updatePhoneOnError(String message) {

                    if (iUpdatePhoneView != null) {
                        // The no-network case above uses this same view callback, so both routes
                        // end in updatePhoneOnError.
                        iUpdatePhoneView.updatePhoneOnError(message);
                    }

                }
            }, loginName, verifyCode, token);

        }

    }


    //释放界面接口引用
    public void destroy() {

        // Once cleared, the null-checked success, failure and error callbacks skip the view.
        iUpdatePhoneView = null;

    }

}
