/*
 * Callbacks for the F question details request: success delivers one AnswerBean, and the other
 * three each take a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.AnswerBean;

public interface IFQuestionDetailsMode {
    void getFQDOnLoading(String msg);

    void getFQDOnSuccess(AnswerBean answerBean);

    void getFQDOnError(String msg);

    void getFQDOnFailure(String msg);
}
