/*
 * Callbacks for the order list, where success delivers OrderBean.ListBean items and loading keeps
 * a generic name.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.OrderBean;

import java.util.ArrayList;

public interface IOrderListView {
    void loading(String msg);

    void orderListOnSuccess(ArrayList<OrderBean.ListBean> data);

    void orderListOnError(String error);

    void orderListOnFailure(String errorStr);
}
