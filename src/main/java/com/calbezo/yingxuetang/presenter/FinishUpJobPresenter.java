/*
 * Submits the results of a finished chapter test and relays the server's answer to a view.
 * finishUpJob returns early through the view's error callback with the no-network text when the
 * network type is 0. Otherwise FinishUpJobMode gets the token, the result bean and a listener.
 * That listener passes loading, success, failure and error strings to the view, and each callback
 * is skipped once destroy() has cleared the view.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.FinishUpJobMode;
import com.calbezo.yingxuetang.model.bean.FinishUpJobBean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IFinishUpJobMode;
import com.calbezo.yingxuetang.view.v_interface.IFinishUpJobView;
import com.example.dawn.dawnsutils.NetWorkUtil;

/**
 * Description：章节测试结束
 */

public class FinishUpJobPresenter {
    private IFinishUpJobView iFinishUpJobView;

    public FinishUpJobPresenter(IFinishUpJobView iFinishUpJobView) {
        this.iFinishUpJobView = iFinishUpJobView;
    }

    /**
     * finishUpJobBean goes to the model as is; nothing here reads or checks its fields.
     */
    public void finishUpJob(Context context,String token, FinishUpJobBean finishUpJobBean) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {
            iFinishUpJobView.finishUpJobOnError(HTTPRequestPromptText.NO_NETWORK);
        } else {
            FinishUpJobMode.finishUpJob(new IFinishUpJobMode() {
                @Override
                public void finishUpJobOnLoading(String loading) {
                    if (iFinishUpJobView != null) iFinishUpJobView.finishUpJobOnLoading(loading);
                }
                @Override
                public void finishUpJobOnSuccess(String msg) {
                    if (iFinishUpJobView != null) iFinishUpJobView.finishUpJobOnSuccess(msg);
                }
                @Override
                public void finishUpJobOnFailure(String error) {
                    if (iFinishUpJobView != null) iFinishUpJobView.finishUpJobOnFailure(error);
                }
                @Override
                public void finishUpJobOnError(String error) {
                    if (iFinishUpJobView != null) iFinishUpJobView.finishUpJobOnError(error);
                }
            }, token,finishUpJobBean);
        }
    }

    public void destroy() {
        iFinishUpJobView = null;
    }
}
