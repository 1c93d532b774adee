/*
 * Wrong book details callbacks: success passes a single AnswerBean, and loading, error and failure
 * each take a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.AnswerBean;

public interface IWrongBookDetailsMode {
    void loading(String msg);

    void onSuccess(AnswerBean answerBeans);

    void onError(String msg);

    void onFailure(String msg);
}
