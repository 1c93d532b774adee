/*
 * Order list callbacks: success delivers an ArrayList of OrderBean.ListBean items, while loading,
 * error and failure each take a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.OrderBean;

import java.util.ArrayList;

public interface IOrderListMode {
    void loading(String msg);

    void orderListOnSuccess(ArrayList<OrderBean.ListBean> list);

    void orderListOnError(String msg);

    void orderListOnFailure(String msg);
}
