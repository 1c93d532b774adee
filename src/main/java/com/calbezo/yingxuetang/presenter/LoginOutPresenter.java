/*
 * Logs the user out through LoginOutMode and relays the loading, success, failure and error
 * callbacks to the view. When the network type is 0, the view gets an error immediately and no
 * request is sent. Every model callback checks the view for null first, so replies after destroy
 * are dropped.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.LoginOutMode;
import com.calbezo.yingxuetang.model.m_interface.ILoginOutMode;
import com.calbezo.yingxuetang.view.v_interface.ILoginOutView;
import com.example.dawn.dawnsutils.NetWorkUtil;

/****************************
 * >>  退出登录的 Presenter
 ****************************/
public class LoginOutPresenter {

    /**
     * Held from construction until destroy sets it to null.
     */
    private ILoginOutView iLoginOutView;

    public LoginOutPresenter(ILoginOutView iLoginOutView) {
        this.iLoginOutView = iLoginOutView;
    }

    /**
     * Offline, the error is reported to the view without calling the model; otherwise studentId,
     * platform and token are forwarded in that order.
     */
    public void loginOut(Context context, final String studentId,final String platform, String token){
        if (NetWorkUtil.getNetWorkType(context) == 0){
            // This path calls the view with no null check, so loginOut should not be called after
            // destroy.
            iLoginOutView.loginOutOnError("登录失败，请检查网络环境！");
        } else {
            // studentId and platform are declared final but are only passed as arguments; the
            // callbacks do not capture them.
            LoginOutMode.loginOut(new ILoginOutMode() {
                @Override
                public void loginOutOnLoading(String message) {
                    if (iLoginOutView != null) {
                        iLoginOutView.loginOutOnLoading(message);
                    }
                }

                @Override
                public void loginOutOnSuccess(String message) {
                    if (iLoginOutView != null) {
                        iLoginOutView.loginOutOnSuccess(message);
                    }
                }

                @Override
                public void loginOutOnFailure(String message) {
                    if (iLoginOutView != null) {
                        iLoginOutView.loginOutOnFailure(message);
                    }
                }

                @Override
                public void loginOutOnError(String message) {
                    if (iLoginOutView != null) {
                        iLoginOutView.loginOutOnError(message);
                    }
                }
            },studentId,platform,token);
        }

    }

    /**
     * Clearing the field makes every pending callback of the logout request a no-op.
     */
    public void destroy(){
        this.iLoginOutView = null;
    }
}
