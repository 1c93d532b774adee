/*
 * Changes the signed-in user's password and reports the result to an IUpdatePwdView. updatePwd
 * checks the network type and reports NO_NETWORK through updatePwdOnError when it is 0. Otherwise
 * it calls UpdatePwdMode.updatePwd with an anonymous IUpdatePwdMode forwarding loading, success,
 * failure and error messages. newPwd comes before oldPwd both here and in the mode call, so
 * swapping them in either place would send each password in the other's slot.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.UpdatePwdMode;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IUpdatePwdMode;
import com.calbezo.yingxuetang.view.v_interface.IUpdatePwdView;
import com.example.dawn.dawnsutils.NetWorkUtil;

public class UpdatePwdPresenter {

    //修改密码界面接口
    private IUpdatePwdView iUpdatePwdView;

    public UpdatePwdPresenter(IUpdatePwdView iUpdatePwdView) {

        this.iUpdatePwdView = iUpdatePwdView;

    }

    //修改密码
    public void updatePwd(Context context, String newPwd, String oldPwd, String token){

        // Only a type of 0 blocks the request.
        int netType = NetWorkUtil.getNetWorkType(context);

        //如果网络不可用
        if(netType==0){

           iUpdatePwdView.updatePwdOnError(HTTPRequestPromptText.NO_NETWORK);

        }else{
            // No method name is passed here, unlike the other presenters. UpdatePwdMode takes only
            // newPwd, oldPwd and token.
            UpdatePwdMode.updatePwd(new IUpdatePwdMode() {
                @Override
                public void updatePwdOnLoading(String message) {

                    iUpdatePwdView.updatePwdOnLoading(message);

                }

                @Override
                public void updatePwdOnSuccess(String message) {

                    // The success message from UpdatePwdMode reaches the view unchanged.
                    if (iUpdatePwdView != null) iUpdatePwdView.updatePwdOnSuccess(message);

                }

                @Override
                public void updatePwdOnFailure(String message) {

                    if (iUpdatePwdView != null) iUpdatePwdView.updatePwdOnFailure(message);

                }

                @Override
                public void updatePwdOnError(String message) {

                    if (iUpdatePwdView != null) iUpdatePwdView.updatePwdOnError(message);

                }
            }, newPwd, oldPwd, token);
        }

    }


    //释放界面接口引用
    public void destroy() {

        // The null-checked callbacks then drop any result that comes back later.
        iUpdatePwdView = null;

    }


}
