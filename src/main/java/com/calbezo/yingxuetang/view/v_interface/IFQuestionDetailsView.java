/*
 * Callbacks for question details, where success delivers a single AnswerBean.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.AnswerBean;

public interface IFQuestionDetailsView {
    void getFQDOnLoading(String msg);

    void getFQDOnSuccess(AnswerBean data);

    void getFQDOnError(String error);

    void getFQDOnFailure(String errorStr);

}
