/*
 * Registers a user account and reports the outcome to an IRegisterView. toRegister checks the
 * network type. When it is 0, it reports a fixed literal message through registerOnError.
 * Otherwise it calls RegisterMode.toRegister with an anonymous IRegisterMode that forwards
 * loading, the resulting UserBean, failure and error to the view. destroy clears the view
 * reference.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.RegisterMode;
import com.calbezo.yingxuetang.model.bean.UserBean;
import com.calbezo.yingxuetang.model.m_interface.IRegisterMode;
import com.calbezo.yingxuetang.view.v_interface.IRegisterView;
import com.example.dawn.dawnsutils.NetWorkUtil;

public class RegisterPresenter {

    //注册界面接口
    private IRegisterView iRegisterView;

    public RegisterPresenter(IRegisterView iRegisterView) {

        this.iRegisterView = iRegisterView;

    }

    //注册
    public void toRegister(String loginName, String loginPasswd, String verifyCode, Context context){

        int netType = NetWorkUtil.getNetWorkType(context);

        //如果网络不可用
        if(netType==0){

            // This literal string, not HTTPRequestPromptText.NO_NETWORK, is what the view receives
            // when the network type is 0, so changing the shared constant does not change this
            // message.
            iRegisterView.registerOnError("注册失败，请检查网络环境！");

        }else{

            // The context is used only for the network check. RegisterMode gets loginName,
            // loginPasswd and verifyCode.
            RegisterMode.toRegister(new IRegisterMode() {

                @Override
                public void registerOnLoading(String message) {

                    iRegisterView.registerOnLoading(message);

                }

                @Override
                public void registerOnSuccess(UserBean userBean) {

                    // The UserBean built by RegisterMode is forwarded as is.
                    if (iRegisterView != null) iRegisterView.registerOnSuccess(userBean);

                }

                @Override
                public void registerOnFailure(String message) {

                    if (iRegisterView != null) iRegisterView.registerOnFailure(message);

                }

                @Override
                public void registerOnError(String message) {

                    if (iRegisterView != null) iRegisterView.registerOnError(message);

                }

            }, loginName, loginPasswd, verifyCode);

        }

    }


    //释放界面接口引用
    public void destroy() {

        // Clears the only state held; the null-checked callbacks then skip the view.
        iRegisterView = null;

    }
}
