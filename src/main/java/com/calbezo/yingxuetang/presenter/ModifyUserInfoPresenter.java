/*
 * Sends a user-profile update through UpdateUserInfoMode and relays loading, success, failure and
 * error to the view. When the network type is 0, the view gets HTTPRequestPromptText.NO_NETWORK
 * and the model is not called. A successful reply carries two strings, value and field, which are
 * passed to the view unchanged. destroy nulls the view; the success, failure and error callbacks
 * then drop their replies.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.UpdateUserInfoMode;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IUpdateUserInfoMode;
import com.calbezo.yingxuetang.view.v_interface.IUpdateUserInfoView;
import com.example.dawn.dawnsutils.NetWorkUtil;

/**********************************
 * >>  修改用户信息的 Presenter
 **********************************/
public class ModifyUserInfoPresenter {

    /**
     * Held until destroy clears it, and read when each callback fires.
     */
    private IUpdateUserInfoView iUpdateUserInfoView;

    public ModifyUserInfoPresenter(IUpdateUserInfoView iUpdateUserInfoView) {
        this.iUpdateUserInfoView = iUpdateUserInfoView;
    }

    /**
     * nickname, sex, avatar and token go to the model in that order.
     */
    public void modifyUserInfo(Context context, final String nickname,final String sex,String avatar,String token){
        if (NetWorkUtil.getNetWorkType(context) == 0){
            // The offline message comes from a shared constant rather than a literal string. The
            // view is called without a null check.
            iUpdateUserInfoView.upDateUserInfoOnError(HTTPRequestPromptText.NO_NETWORK);
        }
        else {
            UpdateUserInfoMode.modifyUserInfo(new IUpdateUserInfoMode() {
                @Override
                public void upDateUserInfoOnLoading(String message) {
                    // Loading is passed to the view without checking for null.
                    iUpdateUserInfoView.upDateUserInfoOnLoading(message);
                }

                @Override
                public void upDateUserInfoOnSuccess(String value, String field) {
                    // Both strings keep the order the model gave: value first, then field.
                    if (iUpdateUserInfoView != null) iUpdateUserInfoView.upDateUserInfoOnSuccess(value, field);
                }

                @Override
                public void upDateUserInfoOnFailure(String message) {
                    if (iUpdateUserInfoView != null) iUpdateUserInfoView.upDateUserInfoOnFailure(message);
                }

                @Override
                public void upDateUserInfoOnError(String message) {
                    if (iUpdateUserInfoView != null) iUpdateUserInfoView.upDateUserInfoOnError(message);
                }
            },nickname,sex,avatar,token);
        }
    }

    /**
     * After this, only the loading callback would still reach the field without a check.
     */
    public void destroy(){
        iUpdateUserInfoView = null;
    }

}
