/*
 * Asks CloseOrderMode to close an order and passes the outcome to an ICloseOrderView as a loading,
 * success, failure or error message. The check for network type 0 comes first, so an offline call
 * never reaches the model. The success, failure and error callbacks each read the view field when
 * they fire and do nothing once destroy has set it to null. This keeps the result of a close still
 * in flight away from a released view.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.CloseOrderMode;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.ICloseOrderMode;
import com.calbezo.yingxuetang.view.v_interface.ICloseOrderView;
import com.example.dawn.dawnsutils.NetWorkUtil;

public class CloseOrderPresenter {
    private ICloseOrderView iCloseOrderView;

    public CloseOrderPresenter(ICloseOrderView iCloseOrderView) {
        this.iCloseOrderView = iCloseOrderView;
    }

    /**
     * Type 0 means offline. closeOrderOnError gets the shared no-network prompt and no close
     * request is sent. Otherwise id and token go to the model in that order.
     */
    public void closeOrder(Context context, String id, String token) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {
            iCloseOrderView.closeOrderOnError(HTTPRequestPromptText.NO_NETWORK);
        } else {
            CloseOrderMode.closeOrder(new ICloseOrderMode() {
                @Override
                public void closeOrderOnLoading(String msg) {
                    iCloseOrderView.closeOrderOnLoading(msg);
                }

                @Override
                public void closeOrderOnSuccess(String msg) {
                    if (iCloseOrderView != null) iCloseOrderView.closeOrderOnSuccess(msg);
                }

                @Override
                public void closeOrderOnFailure(String msg) {
                    if (iCloseOrderView != null) iCloseOrderView.closeOrderOnFailure(msg);
                }

                @Override
                public void closeOrderOnError(String msg) {
                    if (iCloseOrderView != null) iCloseOrderView.closeOrderOnError(msg);
                }
            }, id, token);
        }
    }

    public void destroy() {
        iCloseOrderView = null;
    }
}
