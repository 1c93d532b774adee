/*
 * Callbacks for answer data: loading takes no argument, success passes an AnswerBean, and error
 * and failure each pass a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.AnswerBean;

public interface IGetAnswerDataMode {
    void getAnswerDataOnLoading();

    void getAnswerDataOnSuccess(AnswerBean answerBean);

    void getAnswerDataOnError(String msg);

    void getAnswerDataOnFailure(String msg);
}
