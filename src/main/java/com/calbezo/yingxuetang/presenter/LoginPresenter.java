package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.LoginMode;
import com.calbezo.yingxuetang.model.bean.UserBean;
import com.calbezo.yingxuetang.model.m_interface.ILoginMode;
import com.calbezo.yingxuetang.view.v_interface.ILoginView;
import com.example.dawn.dawnsutils.NetWorkUtil;

/**********************************
 * >>  点击登录的 Presenter
 **********************************/
public class LoginPresenter {
    /**
     * Login view that receives results from both login paths; cleared by destroy.
     */
    private ILoginView iLoginView;

    public LoginPresenter(ILoginView iLoginView){
        this.iLoginView = iLoginView;
    }

    /**
     * Sends user, password, typeToken and deviceToken through LoginMode.toLogin. Offline, it
     * reports an error instead and makes no request.
     */
    public void toRegister(String user, String password, String typeToken, String deviceToken, Context context){
        // Network type 0 is treated as offline.
        if (NetWorkUtil.getNetWorkType(context) == 0){
            iLoginView.loginOnError("登录失败，请检查网络环境！");
        } else {
            LoginMode.toLogin(new ILoginMode() {
                @Override
                public void loginOnLoading(String message) {
                    iLoginView.loginOnLoading(message);
                }

                @Override
                public void loginOnSuccess(UserBean userBean, String message) {
                    if (iLoginView != null) {
                        iLoginView.loginOnSuccess(userBean, message);
                    }
                }

                // These failure and error callbacks skip the view after destroy.
                @Override
                public void loginOnFailure(String message) {
                    if (iLoginView != null) {
                        iLoginView.loginOnFailure(message);
                    }
                }

                @Override
                public void loginOnError(String message) {
                    if (iLoginView != null) {
                        iLoginView.loginOnError(message);
                    }
                }
            },user,password,typeToken,deviceToken);
        }

    }

    /**
     * WeChat path using the six-argument toLogin. The arguments go in order headUrl, userName,
     * userHead, openId, unionid, tokenType, and both headUrl and userHead are sent.
     */
    public void toWeChatLogin(String headUrl, String userName, String userHead, String openId,
                              String unionid, String tokenType, Context context){
        if (NetWorkUtil.getNetWorkType(context) == 0){
            iLoginView.loginOnError("登录失败，请检查网络环境！");
        } else {
            LoginMode.toLogin(new ILoginMode() {
                @Override
                public void loginOnLoading(String message) {
                    iLoginView.loginOnLoading(message);
                }

                @Override
                public void loginOnSuccess(UserBean userBean, String message) {
                    if (iLoginView != null) iLoginView.loginOnSuccess(userBean, message);
                }

                @Override
                public void loginOnFailure(String message) {
                    if (iLoginView != null) iLoginView.loginOnFailure(message);
                }

                @Override
                public void loginOnError(String message) {
                    if (iLoginView != null) iLoginView.loginOnError(message);
                }
            },headUrl,userName,userHead,openId,unionid,tokenType);
        }

    }

    /**
     * Clears the view reference.
     */
    public void destroy(){
        this.iLoginView = null;
    }


}
