/*
 * Callbacks for answer data, where loading takes no message and success delivers an AnswerBean.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.AnswerBean;

public interface IGetAnswerDataView {
    void getAnswerDataOnLoading();

    void getAnswerDataOnSuccess(AnswerBean data);

    void getAnswerDataOnError(String error);

    void getAnswerDataOnFailure(String errorStr);

}
