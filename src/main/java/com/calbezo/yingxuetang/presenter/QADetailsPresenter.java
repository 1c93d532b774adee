/*
 * Loads the details of one question by id and hands the outcome to an IQADetailsView.
 * getQADetailsData checks the network type first and reports NO_NETWORK when it is 0. Otherwise
 * QADetailsMode.getQADetailsData gets an anonymous IQADetailsMode whose loading, success, failure
 * and error callbacks forward to the view. destroy clears the view reference, which is the only
 * state.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.QADetailsMode;
import com.calbezo.yingxuetang.model.bean.QADetailsBean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IQADetailsMode;
import com.calbezo.yingxuetang.view.v_interface.IQADetailsView;
import com.example.dawn.dawnsutils.NetWorkUtil;

public class QADetailsPresenter {

    //问答界面接口
    private IQADetailsView iqaDetailsView;

    public QADetailsPresenter(IQADetailsView iqaDetailsView) {

        this.iqaDetailsView = iqaDetailsView;

    }

    //获取问答详情界面数据
    public void getQADetailsData(Context context, String token, String id){

        // A type of 0 stops the request, and the view gets NO_NETWORK through onError, the same
        // callback the mode uses for its own errors.
        int netType = NetWorkUtil.getNetWorkType(context);

        //如果网络不可用
        if(netType==0){

            iqaDetailsView.onError(HTTPRequestPromptText.NO_NETWORK);

        }else{

            // The arguments go in as token then id, the same order as this method's
            // parameters.
            QADetailsMode.getQADetailsData(new IQADetailsMode() {
                @Override
                public void loading(String message) {

                    iqaDetailsView.loading(message);

                }

                @Override
                public void onSuccess(QADetailsBean qaDetailsBean) {

                    // The QADetailsBean is passed through unchanged.
                    if (iqaDetailsView != null) iqaDetailsView.onSuccess(qaDetailsBean);

                }

                @Override
                public void onFailure(String message) {

                    if (iqaDetailsView != null) iqaDetailsView.onFailure(message);

                }

                @Override
                public void onError(String message) {

                    if (iqaDetailsView != null) iqaDetailsView.onError(message);

                }

            },token,id);

        }

    }



    //释放界面接口引用
    public void destroy() {

        // After this, success, failure and error results from a request already made are dropped
        // by their null checks.
        iqaDetailsView = null;

    }

}
