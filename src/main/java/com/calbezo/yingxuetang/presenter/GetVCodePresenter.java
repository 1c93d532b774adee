/*
 * Requests a verification code for a phone number and relays the model's loading, success, failure
 * and error callbacks to the view. getVCode checks the network type first; when it is 0, the view
 * gets an error at once and GetVCodeMode is never called. destroy clears the view reference. After
 * that, the success, failure and error callbacks are dropped because each one checks for null.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.GetVCodeMode;
import com.calbezo.yingxuetang.model.m_interface.IGetVCodeMode;
import com.calbezo.yingxuetang.view.v_interface.IGetVCodeView;
import com.example.dawn.dawnsutils.NetWorkUtil;

/*********************************
 * >> 获取验证码的 Presenter
 *********************************/
public class GetVCodePresenter {

    /**
     * Set by the constructor and cleared by destroy. The anonymous callbacks read it when the
     * model replies, not when the request starts.
     */
    private IGetVCodeView iGetVCodeView;

    public GetVCodePresenter(IGetVCodeView iGetVCodeView){
        this.iGetVCodeView = iGetVCodeView;
    }

    public void getVCode(Context context, String phone){
        //判断网络情况
        if (NetWorkUtil.getNetWorkType(context) == 0){
            iGetVCodeView.getVCodeOnError("请求失败，请检查网络环境！");
        }
        else {
            GetVCodeMode.getVCode(new IGetVCodeMode() {
                @Override
                public void getVCodeOnLoading(String message) {
                    iGetVCodeView.getVCodeOnLoading(message);
                }

                @Override
                public void getVCodeOnSuccess(String message) {
                    if (iGetVCodeView != null) iGetVCodeView.getVCodeOnSuccess(message);
                }

                @Override
                public void getVCodeOnFailure(String message) {
                    if (iGetVCodeView != null) iGetVCodeView.getVCodeOnFailure(message);
                }

                @Override
                public void getVCodeOnError(String message) {
                    if (iGetVCodeView != null) iGetVCodeView.getVCodeOnError(message);
                }
            },phone);
        }
    }

    public void destroy(){
        iGetVCodeView = null;
    }

}
