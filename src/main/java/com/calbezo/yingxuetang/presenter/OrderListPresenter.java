/*
 * Loads a page of orders through OrderListMode and relays loading, success, failure and error to
 * the view. A network type of 0 sends HTTPRequestPromptText.NO_NETWORK straight to the view, and
 * no request is made. On success the view receives the ArrayList of OrderBean.ListBean items from
 * the model. destroy nulls the view, and the success, failure and error callbacks then drop their
 * replies.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.OrderListMode;
import com.calbezo.yingxuetang.model.bean.OrderBean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IOrderListMode;
import com.calbezo.yingxuetang.view.v_interface.IOrderListView;
import com.example.dawn.dawnsutils.NetWorkUtil;

import java.util.ArrayList;

/**********************************
 * >>  订单列表的 presenter
 **********************************/
public class OrderListPresenter {
    /**
     * Set by the constructor and cleared by destroy.
     */
    private IOrderListView iOrderListView;

    public OrderListPresenter(IOrderListView iOrderListView) {
        this.iOrderListView = iOrderListView;
    }

    /**
     * Offline, the error goes to the view at once. Otherwise type, currPage, pageSize and token are
     * forwarded in that order.
     */
    public void getOrderData(Context context,String type,String currPage,String pageSize,String token){
        if (NetWorkUtil.getNetWorkType(context) == 0){
            // The view is called here without a null check.
            iOrderListView.orderListOnError(HTTPRequestPromptText.NO_NETWORK);
        } else {
            OrderListMode.getOrderData(new IOrderListMode() {
                @Override
                public void loading(String message) {
                    // Loading is forwarded without a null check, unlike the other callbacks.
                    iOrderListView.loading(message);
                }

                @Override
                public void orderListOnSuccess(ArrayList<OrderBean.ListBean> beanList) {
                    // Elements are the nested ListBean type, not OrderBean itself. The list is
                    // passed through as given.
                    if (iOrderListView != null) iOrderListView.orderListOnSuccess(beanList);
                }

                @Override
                public void orderListOnFailure(String message) {
                    if (iOrderListView != null) iOrderListView.orderListOnFailure(message);
                }

                @Override
                public void orderListOnError(String message) {
                    if (iOrderListView != null) iOrderListView.orderListOnError(message);
                }
            },type,currPage,pageSize,token);
        }

    }

    /**
     * After this, pending success, failure and error replies are ignored.
     */
    public void destroy(){
        iOrderListView = null;
    }

}
