package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.WXPayBean;

/**
 * payOnSuccess is overloaded: an order number with a signed value string, or a WXPayBean.
 */
public interface IPayView {
    void payOnLoading();

    void payOnSuccess(String orderNo, String value);

    void payOnSuccess(WXPayBean data);

    void payOnError(String error);

    void payOnFailure(String errorStr);
}
