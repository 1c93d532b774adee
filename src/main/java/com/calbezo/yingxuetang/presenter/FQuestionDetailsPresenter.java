/*
 * Fetches the answer data of one open-course question and passes it to a view. getFQDData checks
 * connectivity first. With a network type of 0, it calls the view's error callback with a fixed
 * prompt string and skips the model. Otherwise FQuestionDetailsMode receives an anonymous listener
 * whose four callbacks each forward to the matching view method. Calling destroy() drops the view,
 * so later guarded callbacks do nothing.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.FQuestionDetailsMode;
import com.calbezo.yingxuetang.model.bean.AnswerBean;
import com.calbezo.yingxuetang.model.m_interface.IFQuestionDetailsMode;
import com.calbezo.yingxuetang.view.v_interface.IFQuestionDetailsView;
import com.example.dawn.dawnsutils.NetWorkUtil;

public class FQuestionDetailsPresenter {
    /**
     * Held until destroy() sets it to null. Each callback reads it afresh when it fires.
     */
    private IFQuestionDetailsView ifQuestionDetailsView;

    public FQuestionDetailsPresenter(IFQuestionDetailsView ifQuestionDetailsView) {
        this.ifQuestionDetailsView = ifQuestionDetailsView;
    }

    public void getFQDData(Context context, String knowId, String courseId, String token) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {
            ifQuestionDetailsView.getFQDOnError("请求失败，请检查网络环境！");
        } else {
            // knowId, courseId and token reach the model unchanged and in this order.
            FQuestionDetailsMode.getFQDData(new IFQuestionDetailsMode() {
                @Override
                public void getFQDOnLoading(String loading) {
                    ifQuestionDetailsView.getFQDOnLoading(loading);
                }

                @Override
                public void getFQDOnSuccess(AnswerBean bean) {
                    if (ifQuestionDetailsView != null) ifQuestionDetailsView.getFQDOnSuccess(bean);
                }

                @Override
                public void getFQDOnFailure(String message) {
                    if (ifQuestionDetailsView != null) ifQuestionDetailsView.getFQDOnFailure(message);
                }

                @Override
                public void getFQDOnError(String error) {
                    if (ifQuestionDetailsView != null) ifQuestionDetailsView.getFQDOnError(error);
                }
            }, knowId, courseId, token);
        }
    }

    /**
     * Call this when the view goes away. The success, failure and error callbacks then skip the
     * view.
     */
    public void destroy() {
        ifQuestionDetailsView = null;
    }
}
