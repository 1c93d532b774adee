package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.WXPayBean;

/**
 * payOnSuccess is overloaded: a string with an order id, or a WXPayBean.
 */
public interface IPayView {
    void payOnLoading();

    void payOnSuccess(String data, String order_id);

    void payOnSuccess(WXPayBean data);

    void payOnError(String error);

    void payOnFailure(String errorStr);
}
