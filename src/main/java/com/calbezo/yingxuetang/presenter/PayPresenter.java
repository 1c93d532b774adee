package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.PayMode;
import com.calbezo.yingxuetang.model.bean.WXPayBean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IPayMode;
import com.calbezo.yingxuetang.view.v_interface.IPayView;
import com.example.dawn.dawnsutils.NetWorkUtil;

/**
 * Presenter for the pay screen. It checks connectivity first, then forwards every PayMode callback
 * to the view unchanged.
 */
public class PayPresenter {

    //支付界面接口
    private IPayView iPayView;

    //支付构造函数
    public PayPresenter(IPayView iPayView){

        this.iPayView = iPayView;

    }


    public void toPay(Context context, String id, String token, int payType, String loginName, String nickname){

        // A network type of 0 means no connection. The view gets payOnError with the shared
        // no-network text, and no request is sent.
        int netType = NetWorkUtil.getNetWorkType(context);

        //如果网络不可用
        if(netType==0){

            iPayView.payOnError(HTTPRequestPromptText.NO_NETWORK);

        }else{

            // PayMode takes token before id, which is the reverse of this method's parameter
            // order.
            PayMode.payGetSign(new IPayMode() {
                @Override
                public void payOnLoading() {

                    iPayView.payOnLoading();

                }

                @Override
                public void payOnSuccess(WXPayBean wxPay) {

                    if (iPayView != null) iPayView.payOnSuccess(wxPay);

                }

                // This second success form carries an order number and a signed value instead of
                // a WXPayBean. Both forms reach the view as they are.
                @Override
                public void payOnSuccess(String orderNo, String value) {

                    if (iPayView != null) iPayView.payOnSuccess(orderNo, value);

                }

                @Override
                public void payOnFailure(String message) {

                    if (iPayView != null) iPayView.payOnFailure(message);

                }

                @Override
                public void payOnError(String message) {

                    if (iPayView != null) iPayView.payOnError(message);

                }
            }, token, id, payType, loginName, nickname);

        }

    }



    //释放界面接口引用
    public void destroy() {

        iPayView = null;

    }
}
