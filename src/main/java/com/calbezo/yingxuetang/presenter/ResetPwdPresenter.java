/*
 * Resets an account password and reports the result to an IResetPwdView. resetPwd checks the
 * network type and reports NO_NETWORK through resetPwdOnError when it is 0. Otherwise it calls
 * ResetPwdMode.resetPwd with an anonymous IResetPwdMode that forwards loading, success, failure
 * and error messages to the view. All four outcomes are plain strings. destroy clears the view
 * reference.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.ResetPwdMode;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IResetPwdMode;
import com.calbezo.yingxuetang.view.v_interface.IResetPwdView;
import com.example.dawn.dawnsutils.NetWorkUtil;

public class ResetPwdPresenter {

    //重设密码界面接口
    private IResetPwdView iResetPwdView;

    public ResetPwdPresenter(IResetPwdView iResetPwdView) {

        this.iResetPwdView = iResetPwdView;

    }

    //重设密码
    public void resetPwd(Context context, String loginName, String verifyCode, String loginPasswd, String token){

        // A type of 0 means no request is made; any other value goes on to ResetPwdMode.
        int netType = NetWorkUtil.getNetWorkType(context);

        //如果网络不可用
        if(netType==0){

            iResetPwdView.resetPwdOnError(HTTPRequestPromptText.NO_NETWORK);

        }else{

           // The arguments keep this method's order: loginName, verifyCode, loginPasswd, then
           // token.
           ResetPwdMode.resetPwd(new IResetPwdMode() {
               @Override
               public void resetPwdOnLoading(String message) {

                   iResetPwdView.resetPwdOnLoading(message);

               }

               @Override
               public void resetPwdOnSuccess(String message) {

                   // The success message comes from ResetPwdMode and is passed on unchanged.
                   if (iResetPwdView != null) iResetPwdView.resetPwdOnSuccess(message);

               }

               @Override
               public void resetPwdOnFailure(String message) {

                   if (iResetPwdView != null) iResetPwdView.resetPwdOnFailure(message);

               }

               @Override
               public void resetPwdOnError(String message) {

                   if (iResetPwdView != null) iResetPwdView.resetPwdOnError(message);

               }
           }, loginName, verifyCode, loginPasswd, token);

        }

    }

    //释放界面接口引用
    public void destroy() {

        // The null-checked callbacks stop forwarding after this.
        iResetPwdView = null;

    }

}
