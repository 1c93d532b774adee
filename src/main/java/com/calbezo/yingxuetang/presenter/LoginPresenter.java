/*
 * Logs a user in either with account credentials or with WeChat profile data. Both paths go
 * through overloads of LoginMode.toLogin, and the loading, success, failure and error callbacks
 * are relayed to one shared view. Each method first checks the network type; a value of 0 sends an
 * error to the view and skips the model. On success the view receives the UserBean together with a
 * message. destroy nulls the view, so success, failure and error replies that arrive afterwards
 * are dropped.
 */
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
     * Shared by both login paths and read inside every anonymous callback.
     */
    private ILoginView iLoginView;

    public LoginPresenter(ILoginView iLoginView){
        this.iLoginView = iLoginView;
    }

    /**
     * Sends loginName, password, loginType and platform through LoginMode.toLogin. Offline, it
     * reports an error instead and makes no request.
     */
    public void toRegister(String loginName, String password, String loginType, String platform, Context context){
        if (NetWorkUtil.getNetWorkType(context) == 0){
            // The view is called without a null check here, so both login methods expect to run
            // before destroy.
            iLoginView.loginOnError("登录失败，请检查网络环境！");
        } else {
            LoginMode.toLogin(new ILoginMode() {
                @Override
                public void loginOnLoading(String message) {
                    // Loading is forwarded without the null check the other three callbacks use,
                    // so the view must still be attached when the model reports it.
                    iLoginView.loginOnLoading(message);
                }

                @Override
                public void loginOnSuccess(UserBean userBean, String message) {
                    if (iLoginView != null) {
                        // The UserBean is passed through untouched. The presenter neither stores
                        // nor inspects it.
                        iLoginView.loginOnSuccess(userBean, message);
                    }
                }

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
            },loginName,password,loginType,platform);
        }

    }

    /**
     * WeChat path using the six-argument toLogin. The arguments go in order loginName, loginType,
     * platform, avatar, nickname, sex, and all six are sent.
     */
    public void toWeChatLogin(String loginName, String loginType, String platform, String avatar,
                              String nickname, String sex, Context context){
        if (NetWorkUtil.getNetWorkType(context) == 0){
            iLoginView.loginOnError("登录失败，请检查网络环境！");
        } else {
            // This overload takes six strings and no password, unlike the four-argument call in
            // toRegister.
            LoginMode.toLogin(new ILoginMode() {
                @Override
                public void loginOnLoading(String message) {
                    // As in toRegister, loading is forwarded without a null check.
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
            },loginName,loginType,platform,avatar,nickname,sex);
        }

    }

    /**
     * Shared by both login paths: one call stops delivery for whichever request is pending.
     */
    public void destroy(){
        this.iLoginView = null;
    }


}
