package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.WXPayBean;

/**
 * Two success overloads: a WXPayBean, or an order number plus a signed value string.
 */
public interface IPayMode {
    void payOnLoading();

    void payOnSuccess(WXPayBean wxPayBean);

    void payOnSuccess(String orderNo, String value);

    void payOnError(String msg);

    void payOnFailure(String msg);
}
