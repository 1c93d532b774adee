/*
 * Loads a page of mock-exam questions through ModelTestMode and relays loading, success, failure
 * and error callbacks to the view. A network type of 0 produces an immediate error and no request.
 * Paging values and type are forwarded as strings without parsing. On success the view receives an
 * ArrayList of TrueQuestionBean. destroy nulls the view so that late success, failure and error
 * replies are ignored.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.ModelTestMode;
import com.calbezo.yingxuetang.model.bean.TrueQuestionBean;
import com.calbezo.yingxuetang.model.m_interface.IModelTestMode;
import com.calbezo.yingxuetang.view.v_interface.IModelTestView;
import com.example.dawn.dawnsutils.NetWorkUtil;

import java.util.ArrayList;

/*******************************
 * >>  模拟考试的 Presenter
 *******************************/
public class ModelTestPresenter {
    /**
     * Set by the constructor and nulled by destroy.
     */
    private IModelTestView iModelTestView;

    public ModelTestPresenter(IModelTestView iModelTestView) {
        this.iModelTestView = iModelTestView;
    }

    /**
     * Offline, the error is reported at once. Otherwise courseId, currPage, pageSize, type and
     * token are forwarded in that order.
     */
    public void getModelTestData(Context context, final String courseId, String currPage,
                                 String pageSize, String type, final String token){

        //判断网络情况
        if (NetWorkUtil.getNetWorkType(context) == 0){
            iModelTestView.onError("数据请求失败，请检查网络环境！");
        } else {
            // courseId and token are final, but the anonymous callback does not read them; they
            // are only forwarded.
            ModelTestMode.getModelTestData(new IModelTestMode() {
                @Override
                public void loading(String message) {
                    // Loading is forwarded without a null check, unlike the other three callbacks.
                    iModelTestView.loading(message);
                }

                @Override
                public void onSuccess(ArrayList<TrueQuestionBean> subjectBean) {
                    // The list from the model goes to the view as is, with no copy or filtering.
                    if (iModelTestView != null) iModelTestView.onSuccess(subjectBean);
                }

                @Override
                public void onFailure(String message) {
                    if (iModelTestView != null) iModelTestView.onFailure(message);
                }

                @Override
                public void onError(String message) {
                    if (iModelTestView != null) iModelTestView.onError(message);
                }
            },courseId,currPage,pageSize,type,token);
        }
    }


    /**
     * Only the success, failure and error callbacks guard against the null this leaves behind.
     */
    public void destroy(){
        iModelTestView = null;
    }
}
