package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.WXPayBean;

/**
 * Two success overloads: a WXPayBean, or a pay JSON string plus an API string.
 */
public interface IPayMode {
    void payOnLoading();

    void payOnSuccess(WXPayBean wxPayBean);

    void payOnSuccess(String payJson, String payApi);

    void payOnError(String msg);

    void payOnFailure(String msg);
}
