/*
 * Fetches details for one exam paper through MZDetailsMode and passes the loading, success,
 * failure and error callbacks to the view. A network type of 0 sends an error straight to the view
 * and skips the request. On success the view receives a single TrueQuestionBean. destroy nulls the
 * view; the success, failure and error callbacks check for null, so late replies are dropped.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.MZDetailsMode;
import com.calbezo.yingxuetang.model.bean.TrueQuestionBean;
import com.calbezo.yingxuetang.model.m_interface.IMZDetailsMode;
import com.calbezo.yingxuetang.view.v_interface.IMZDetailsView;
import com.example.dawn.dawnsutils.NetWorkUtil;

/******************************************
 * >>  模拟练习获取数据的 Presenter
 ******************************************/
public class MZDetailsPresenter {

    /**
     * Set in the constructor and cleared by destroy.
     */
    private IMZDetailsView imzDetailsView;

    public MZDetailsPresenter(IMZDetailsView imzDetailsView) {
        this.imzDetailsView = imzDetailsView;
    }

    /**
     * Offline, the error goes to the view and no request is made; otherwise exampagerId and token
     * go to the model.
     */
    public void getMZDetailsData(Context context, final String exampagerId, String token){
        //判断网络情况
        if (NetWorkUtil.getNetWorkType(context) == 0){
            imzDetailsView.mzDetailsDataOnError("数据请求失败，请检查网络环境！");
        } else {
            // exampagerId is final but only passed as an argument, not captured by the callbacks.
            MZDetailsMode.mzGetDetailsData(new IMZDetailsMode() {
                @Override
                public void mzDetailsDataOnLoading(String message) {
                    // Forwarded without a null check, so the view must be attached when loading is
                    // reported.
                    imzDetailsView.mzDetailsDataOnLoading(message);
                }

                @Override
                public void mzDetailsDataOnSuccess(TrueQuestionBean trueQuestionBean) {
                    // The bean is handed over as received from the model.
                    if (imzDetailsView != null) imzDetailsView.mzDetailsDataOnSuccess(trueQuestionBean);
                }

                @Override
                public void mzDetailsDataOnFailure(String message) {
                    if (imzDetailsView != null) imzDetailsView.mzDetailsDataOnFailure(message);
                }

                @Override
                public void mzDetailsDataOnError(String message) {
                    if (imzDetailsView != null) imzDetailsView.mzDetailsDataOnError(message);
                }
            },exampagerId,token);
        }
    }

    /**
     * Pending success, failure and error replies become no-ops after this.
     */
    public void destroy(){
        imzDetailsView = null;
    }

}
